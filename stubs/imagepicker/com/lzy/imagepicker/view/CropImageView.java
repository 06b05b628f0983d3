// Working replacement for the lzy ImagePicker: holds the crop-frame shape option.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE }
}
