/*
 * Vivo push receiver that uses OpenClientPushMessageReceiver's behavior unchanged.
 */
package com.renbeza.liuliangdaren.push

import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMessageReceiver : OpenClientPushMessageReceiver() {
}
