/*
 * Holds a fixed tab title and type id for the flyco tab layout; both icon getters return 0, which
 * is never a valid resource id, so the tab shows text only.
 */
package com.briterel.heshanghui.util;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab that carries the card type it stands for.
 */
public class MyTabEntry implements CustomTabEntity {
    private final String title;
    private final int typeId;

    public MyTabEntry(String title, int typeId) {
        this.title = title;
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
