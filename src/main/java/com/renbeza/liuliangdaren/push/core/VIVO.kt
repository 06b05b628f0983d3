/*
 * Turns on vivo push and waits for the state callback. A state of 0 reads the registration ID from
 * PushClient and saves it, and any other state calls failure.
 */
package com.renbeza.liuliangdaren.push.core

import android.content.Context
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class VIVO : PushCore() {
    override fun launch(context: Context) {
        // The client is initialized before turnOnPush registers the listener below.
        PushClient.getInstance(context).initialize()
        PushClient.getInstance(context.applicationContext)
                .turnOnPush( object : IPushActionListener {
                    override fun onStateChanged(state: Int) {
                        if(state == 0) {
                            val regId = PushClient.getInstance(context).getRegId()
                            saveClientId(regId)
                        } else {
                            failure(context)
                        }
                    }
                })
    }
}
