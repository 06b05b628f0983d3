// Stand-in for the Shanyan one-click login SDK: a result callback (code, result text).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
