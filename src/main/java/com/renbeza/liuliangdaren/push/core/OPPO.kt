/*
 * Registers with OPPO's push service and reports the outcome through the shared PushCore hooks. A
 * result code of 0 passes the registration ID to saveClientId, and any other code calls failure.
 */
package com.renbeza.liuliangdaren.push.core

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class OPPO : PushCore() {
    override fun launch(context: Context) {
        HeytapPushManager.init(context, true)
        // On devices without push support, launch returns without registering, and neither
        // saveClientId nor failure is called.
        if(!HeytapPushManager.isSupportPush())return
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
        "YOUR_OPPO_APP_SECRET", object : ICallBackResultService {
            override fun onUnRegister(code: Int) {

            }



            override fun onGetNotificationStatus(p0: Int, p1: Int) {

            }

            override fun onRegister(code: Int, regsId: String) {
                if(code == 0) {
                    saveClientId(regsId)
                } else {
                    failure(context)
                }
            }

            override fun onGetPushStatus(p0: Int, p1: Int) {

            }

            override fun onSetPushTime(p0: Int, p1: String?) {

            }


        })
    }
}
