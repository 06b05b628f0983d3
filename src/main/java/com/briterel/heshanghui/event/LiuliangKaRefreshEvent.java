/*
 * An empty BaseEvent subtype; it holds no fields, so its class is the message.
 */
package com.briterel.heshanghui.event;

import com.briterel.heshanghui.base.BaseEvent;

public class LiuliangKaRefreshEvent extends BaseEvent {
}
