package com.briterel.heshanghui.sxadapter;

import android.view.View;

/** The row holder SxCommonAdapter hands out: the same view lookup and setText as adapter.ViewHolder. */
public class ViewHolder extends com.briterel.heshanghui.adapter.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
