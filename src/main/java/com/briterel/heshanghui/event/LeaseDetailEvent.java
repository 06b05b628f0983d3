/*
 * An empty BaseEvent subtype with no fields; its type is the whole signal.
 */
package com.briterel.heshanghui.event;

import com.briterel.heshanghui.base.BaseEvent;

public class LeaseDetailEvent extends BaseEvent {
}
