/*
 * Holds one Wi-Fi entry's name, level, state and capabilities as strings, each set and read
 * through its own setter and getter. It orders itself by level parsed as an integer, so a list of
 * entries can be sorted with Collections.sort.
 */
package com.briterel.heshanghui.model;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WifiBean implements Comparable<WifiBean> {

    /**
     * All four fields start null because the constructor sets nothing. So level must hold a
     * decimal integer before compareTo runs on this object or the one it is compared with.
     */
    private String wifiName;//wifi名
    private String level; //wifi等级
    private String state; //wifi 信号
    private String capabilities; //是否有锁

    public WifiBean() {
    }

    public String getWifiName() {

        Single.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        return wifiName;
    }

    public String getLevel() {
        return level;
    }

    public String getState() {
        return state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override//通过level的大小比较两个WifiBean
    public int compareTo(WifiBean wifiBean) {
        // Example: levels "3" and "5" give 3 - 5 = -2, so the first sorts ahead of the second in
        // ascending order. A null or non-numeric level makes Integer.parseInt throw
        // NumberFormatException.
        return (Integer.parseInt(this.getLevel())) - (Integer.parseInt(wifiBean.getLevel()));
    }


}
