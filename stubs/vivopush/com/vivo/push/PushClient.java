// Stand-in for the vivo push SDK: turning push on reports failure, and there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(1);
    }

    public String getRegId() {
        return null;
    }
}
