package com.briterel.heshanghui.paymodule;

/**
 * Pay ways as sent to the server: 1 Alipay, 2 WeChat, 3 the second Alipay option.
 */
public enum PaywayType {
    ALI_PAY(1), WECHAT_PAY(2), ALI_MY(3);

    private final int type;

    PaywayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
