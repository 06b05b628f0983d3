/*
 * Handles Xiaomi MiPush callbacks by copying message and command data into instance fields:
 * message content, the topic, alias or user account, the registration ID and an accepted time
 * window. Message callbacks and command callbacks write the same fields, so each field holds
 * whatever the latest callback set. Commands update fields only when their result code is zero,
 * and only onReceiveRegisterResult stores anything beyond this instance, saving the registration
 * ID in preferences under "ClientID".
 */
package com.renbeza.liuliangdaren.push

import android.content.Context
import android.text.TextUtils
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LogUtil
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * Top-level and private, so only this file sees it, and its value is the same tag PushLauncher
 * uses.
 */
private const val TAG = "PushLauncher"

class XMPushMessageReceiver : PushMessageReceiver() {

    private var mRegId: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mUserAccount: String? = null
    private var mTopic: String? = null
    private var mMessage: String? = null
    private var mAlias: String? = null
    private var mCommand: String? = null
    private var mReason: String? = null
    private val mResultCode: Long = -1

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        LogUtil.d(TAG, "onReceivePassThroughMessage: " )
        mMessage = message.content
        // Only the first non-empty of topic, alias and user account is stored, so a message with
        // topic "news" and alias "a" updates mTopic and leaves mAlias as it was.
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }

    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        LogUtil.d(TAG, "onNotificationMessageClicked: " + message)
        mMessage = message.content
        // Same precedence as for pass-through messages.
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }



    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        LogUtil.d(TAG, "onNotificationMessageArrived: " )

        mMessage = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }


    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        LogUtil.d(TAG, "onCommandResult: " )
        val command = message.command
        val arguments = message.commandArguments
        // Index guards keep short or null argument lists from throwing, so a one-element list
        // gives a cmdArg1 and a null cmdArg2.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        // Commands are matched by their exact string names, and an unrecognized command changes
        // nothing.
        if ("register" == command) {
            // Any nonzero result code is treated as failure and leaves the field unchanged.
            if (message.resultCode.toInt() == 0) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            if (message.resultCode.toInt() == 0) {
                mAlias = cmdArg1
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode.toInt() == 0) {
                mAlias = cmdArg1
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode.toInt() == 0) {
                mTopic = cmdArg1
            }

        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode.toInt() == 0) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            // accept-time carries two arguments, the start and end of the window.
            if (message.resultCode.toInt() == 0) {
                mStartTime = cmdArg1
                mEndTime = cmdArg2

            }
        }

    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        LogUtil.d(TAG, "onReceiveRegisterResult: "+message.resultCode )
        // Repeats the register branch of onCommandResult and also saves the ID through
        // LD_PreferencesUtil.
        if ("register" == command) {
            if (message.resultCode.toInt() == 0) {
                mRegId = cmdArg1
                LogUtil.d(TAG, "onReceiveRegisterResult: "+mRegId )
                //保存注册ID
                LD_PreferencesUtil.saveStringData("ClientID",mRegId)
            }


        }

    }

    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        super.onRequirePermissions(context, permissions)
        LogUtil.d(TAG, "onRequirePermissions: "+permissions )
    }
}
