/*
 * Marker annotation for classes, kept at run time so reflection can read it.
 */
package com.briterel.heshanghui.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PushReceivedToMain {
}
