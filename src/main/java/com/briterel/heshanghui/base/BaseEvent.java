/*
 * Empty root type for the events the base screens' event method receives.
 */
package com.briterel.heshanghui.base;

public class BaseEvent {
}
