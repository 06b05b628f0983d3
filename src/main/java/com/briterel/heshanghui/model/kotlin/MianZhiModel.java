/*
 * A float mianzhi value and an isSelect flag, both public.
 */
package com.briterel.heshanghui.model.kotlin;

public class MianZhiModel {
    public float mianzhi;
    public boolean isSelect;
}
