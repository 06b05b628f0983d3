// Working replacement for FlycoTabLayout: the data of one tab (title, selected and unselected icon; 0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
    int getTabSelectedIcon();
    int getTabUnselectedIcon();
}
