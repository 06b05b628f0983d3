/*
 * Two public int fields, _isstrong and _versioncode, both 0 by default.
 */
package com.briterel.heshanghui.model;

public class VersionModel {
    public int _isstrong;
    public int _versioncode;
}
