package com.briterel.heshanghui.sxadapter;

/**
 * Chooses the item layout per row for SxCommonAdapter; the layout id doubles as the view type.
 */
public interface MultiTypeSupport<T> {
    int getLayoutId(T item);
}
