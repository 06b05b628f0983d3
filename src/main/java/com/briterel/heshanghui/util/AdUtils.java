/*
 * Builds a Pangle AdSlot from a code id and orientation, and gets a TTAdNative loader from the
 * SDK's ad manager for a Context; neither sets anything beyond its arguments.
 */
package com.briterel.heshanghui.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Pangle ad helpers for the rewarded ("激励") video.
 */
public class AdUtils {

    public static AdSlot getJiLiAdSlot(String codeId, int orientation) {
        return new AdSlot.Builder().setCodeId(codeId).setOrientation(orientation).build();
    }

    public static TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
