/*
 * Empty class with no fields, methods or superclass beyond Object.
 */
package com.briterel.heshanghui.model;

public class LikeProductModel {
}
