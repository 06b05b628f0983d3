/*
 * Shows a bottom-style popup that lists the given WhyReturnModel items, each with a checked or
 * unchecked image taken from its isSelect flag. Tapping a row makes it the only flagged row and
 * closes the popup. Every call to dismiss reports the current selection through OnSetSelectModel.
 * While the popup is open, the host activity's window is dimmed by animating its alpha from 1.0 to
 * 0.4, and the dismiss listener animates it back to 1.0.
 */
package com.briterel.heshanghui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.itemdecoration.RecycleViewDivider;
import com.briterel.heshanghui.model.WhyReturnModel;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.List;

public class SelectChangeProWhyPopupWindow extends PopupWindow {

    private Activity activity;
    private View myView;
    private RecyclerView recycler;
    /**
     * This is the activity window's own attributes object; both animators change its alpha and
     * then push it back with window.setAttributes.
     */
    private WindowManager.LayoutParams lp;
    private Window window;
    private OnSetSelectModel setSelectModel;
    /**
     * The item handed to the callback on every dismiss. It starts as the first list item and is
     * replaced on each row tap.
     */
    private WhyReturnModel selectModel;

    /**
     * A private list, but addAll copies references only, so the isSelect flags written here change
     * the caller's WhyReturnModel objects too.
     */
    List<WhyReturnModel> stringList = new ArrayList<>();

    public void setOnSetSelectModel(OnSetSelectModel setSelectModel) {
        this.setSelectModel = setSelectModel;
    }

    public SelectChangeProWhyPopupWindow(Activity activity, List<WhyReturnModel> lists) {
        this.activity = activity;
        // The list must be filled before initView, which reads its first element.
        stringList.addAll(lists);
        initView();
    }

    private void initView() {
        myView = activity.getLayoutInflater().inflate(R.layout.popup_select_change_pro_why, null);

        TextView tv_dismiss = myView.findViewById(R.id.tv_dismiss);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recycler = myView.findViewById(R.id.recycler);
        // The list must not be empty, or get(0) throws IndexOutOfBoundsException. Closing without
        // a tap reports this first item even if its isSelect flag is false.
        selectModel = stringList.get(0);
        adapter = new CommonAdapter<WhyReturnModel>(activity, R.layout.recycleitem_city, stringList) {
            @Override
            protected void convert(ViewHolder holder, WhyReturnModel model, int position) {
                holder.setText(R.id.cityitem_name, model.Key);
                // Every row shows the selection image. Only the drawable changes with the item's
                // flag.
                holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                ImageView iv_select = holder.getView(R.id.iv_select);
                if (model.isSelect) {
                    iv_select.setImageResource(R.mipmap.cb_s);
                } else {
                    iv_select.setImageResource(R.mipmap.cb_n);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // All flags are cleared before one is set, so after a tap only the tapped row
                // shows the checked image.
                for (int i = 0; i < stringList.size(); i++) {
                    stringList.get(i).isSelect = false;
                }
                stringList.get(position).isSelect = true;
                selectModel = stringList.get(position);
                adapter.notifyDataSetChanged();

                // Goes through the overridden dismiss, which passes the new selectModel to the
                // callback.
                SelectChangeProWhyPopupWindow.this.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL));

        this.setContentView(myView);
        //设置布局宽度与高度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可点击
        this.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        window = activity.getWindow();
        // Must run after the window is fetched. The alpha animations write into this same object.
        lp = window.getAttributes();
        this.setClippingEnabled(false);
        //设置气泡背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        // Every dismissal, whether from the button or a row tap, fades the activity back to full
        // brightness here.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * Declared here but created in initView. The row-click listener reaches it through this field
     * to refresh the rows.
     */
    CommonAdapter<WhyReturnModel> adapter;

    @Override
    public void dismiss() {
        // The window closes first, which also fires the OnDismissListener fade-back. Only then is
        // the listener told the selection, and it is sent even when nothing was tapped.
        super.dismiss();
        if (setSelectModel != null) {
            setSelectModel.SkuSelect(selectModel);
        }
    }

    /**
     * 对popWindow进行显示，渐变背景色然后弹出PopWindow(向上)
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming starts only after the popup has been shown.
        changeLight2Show();
    }

    public interface OnSetSelectModel {
        void SkuSelect(WhyReturnModel selectModel);
    }

    private void changeLight2close() {
        // Over 300 ms with the default accelerate-decelerate interpolator. At 150 ms the fraction
        // is 0.5, so alpha is 0.4 + 0.5 × 0.6 = 0.7.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
        mValueAnimator.setDuration(300);
        mValueAnimator.start();
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    private void changeLight2Show() {
        // The mirror of changeLight2close: it goes from 1.0 down to 0.4 over 300 ms, writing alpha
        // on every frame.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
        mValueAnimator.setDuration(300);
        mValueAnimator.start();
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }
}
