/*
 * Receives four values pushed from page JavaScript and keeps the latest of each for toString to
 * report. Each method can be called from the page through @JavascriptInterface once an instance is
 * added to a WebView. Despite the get prefix, each method stores its argument and logs it rather
 * than returning anything.
 */
package com.briterel.heshanghui.util;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavascriptInterfaces {
    /**
     * Each field stays null until the page calls its method, and toString then prints the word
     * null for it.
     */
    private String phone;

    private String name;

    private String id;

    private String address;

    @JavascriptInterface
    public void getPhone(String phone) {
        this.phone = phone;

        Log.d("JavascriptInterfaces", "getPhone: " + phone);
    }

    @JavascriptInterface
    public void getName(String name) {
        this.name = name;

        Log.d("JavascriptInterfaces", "getName: " + name);
    }

    @JavascriptInterface
    public void getId(String id) {
        this.id = id;

        Log.d("JavascriptInterfaces", "getId: " + id);
    }

    @JavascriptInterface
    public void getAddress(String address) {
        this.address = address;

        Log.d("JavascriptInterfaces", "getAddress: " + address);
    }

    @Override
    public String toString() {
        return "JavascriptInterfaces{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
