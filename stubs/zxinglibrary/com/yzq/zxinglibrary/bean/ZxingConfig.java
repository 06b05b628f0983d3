// Working replacement for the yzq zxing scanner library: the scan-screen options passed as the "zxingConfig" extra.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean fullScreenScan, showbottomLayout = true, shake = true;

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }
}
