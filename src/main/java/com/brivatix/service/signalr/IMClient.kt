/*
 * Chat connection contract: start for an id, stop, or retry, while a listener receives messages,
 * connect, failure and close events.
 */
package com.brivatix.service.signalr

import com.brivatix.service.result.HistoryMsg

interface IMClient {
    fun startConn(id: String)

    fun stopConn()

    fun retry()

    interface OnReceiveMessageListener {

        fun onReceived(msg: HistoryMsg)

        fun onConn()

        fun onFail(exception: Throwable)


        fun onClosed(exception: Throwable)
    }

    val TAG: String
        get() = "IMClient"

}
