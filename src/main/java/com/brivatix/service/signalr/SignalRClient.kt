/*
 * Keeps one SignalR hub connection to the chat server and turns pushed messages into listener
 * calls. startConn and retry each build the connection on a new background thread, register the
 * ReceiveMessage handler and call ConnectedOn. Incoming JSON passes through a main-looper Handler,
 * is parsed as PushMsg and is delivered as HistoryMsg. The connection field, isConnection and
 * stopRequested are shared across threads.
 */
package com.brivatix.service.signalr

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.google.gson.Gson
import com.brivatix.service.MessageConfig
import com.brivatix.service.param.ChatMessage
import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.result.PushMsg
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder

import kotlin.concurrent.thread

class SignalRClient(val receiveListener: IMClient.OnReceiveMessageListener) : IMClient {

    private var connection: HubConnection? = null
    /**
     * When app.host is set, "chathub" is appended to it with no separator; otherwise the debug
     * flag chooses between two fixed URLs.
     */
    private val url:String = System.getProperty("app.host")?.plus("chathub") ?: if (MessageConfig.BaseConfig.debug) "http://203.0.113.147:9991/chathub" else "https://chat.example/chathub"
    /**
     * Starts true; any failure or close sets it false, and only a successful retry sets it true
     * again.
     */
    var isConnection:Boolean = true
    /**
     * Written by stopConn on the caller's thread and read by the connecting thread after the
     * handshake.
     */
    @Volatile private var stopRequested = false

    private val mainThreadHandler: Handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.obj == null) {
                Log.d("handleMessage", "null")
                return
            }
            val msgStr = msg.obj.toString()
            Log.d("handleMessage", "handleMessage: ${msgStr}")
            val msg = Gson().fromJson(msgStr, PushMsg::class.java)
            // Only the first pushed element is checked. An assign system message records
            // assign_nick, and every later HistoryMsg then carries that nick.
            if (msg.push_msgs.isNotEmpty() && (msg.push_msgs[0] as ChatMessage).type == "TIMSystemElem") {
                ((msg.push_msgs[0] as ChatMessage).content).also {
                    if (it.type == "assign") {
                        MessageConfig.Service.lastServiceNick = it.assign_nick
                    }
                }
            }

            receiveListener.onReceived(
                HistoryMsg(msg.push_msgs, msg.from_account, 1,
                    msg.msg_id, msg.ts, MessageConfig.Service.lastServiceNick, false)
            )
        }

    }


    override fun startConn(id: String) {
        stopRequested = false
        thread {
            try {
                // Kept in a local as well, since stopConn may clear the field while this connects.
                val conn = HubConnectionBuilder.create(url).build()
                connection = conn

                conn.on("ReceiveMessage", { from: String, msg: String ->
                    Log.d("TAG", "ReceiveMessage: ${msg}")
                    // Runs on a SignalR thread, so the raw JSON is handed to the main-thread
                    // handler; the sender argument is ignored.
                    val message = Message.obtain()
                    message.obj = msg
                    mainThreadHandler.sendMessage(message)
                }, String::class.java, String::class.java)

                conn.start().blockingAwait()
                // stopConn may have run during the handshake. In that case the new connection is
                // stopped, and the thread returns before ConnectedOn and before onClosed is
                // registered.
                if (stopRequested) {
                    conn.stop()
                    return@thread
                }
                conn.invoke("ConnectedOn", id)
            } catch (e: Exception) {
                // Failures reach the listener on the main thread. Execution continues after the
                // catch, so the onClosed handler below is still registered on whatever connection
                // exists.
                isConnection = false
                mainThreadHandler.post {
                    receiveListener.onFail(e)
                }
            }

            // The close callback calls the listener directly on SignalR's thread, not through
            // mainThreadHandler as onFail does; a null cause is replaced by a new Exception.
            connection?.onClosed {
                isConnection = false
                if (it == null) {
                    receiveListener.onClosed(Exception("连接被关闭"))
                } else {
                    receiveListener.onClosed(it)

                }
            }
        }
    }



    /**
     * Stops any current connection and connects afresh for MessageConfig.User.tid, not a passed
     * id; it does not check stopRequested.
     */
    override fun retry() {
        thread {
            try {
                connection?.stop()
                connection = HubConnectionBuilder.create(url).build()
                connection?.on("ReceiveMessage", { from: String, msg: String ->
                    val message = Message.obtain()
                    message.obj = msg
                    mainThreadHandler.sendMessage(message)
                }, String::class.java, String::class.java)
                connection?.start()?.blockingAwait()
                connection?.invoke("ConnectedOn", MessageConfig.User.tid)
                isConnection = true
            } catch (e: Exception) {
                isConnection = false
                mainThreadHandler.post {
                    receiveListener.onFail(e)
                }
            }

            connection?.onClosed {
                isConnection = false
                if (it == null) {
                    receiveListener.onClosed(Exception("连接被关闭"))
                } else {
                    receiveListener.onClosed(it)

                }
            }
        }
    }

    override fun stopConn() {
        stopRequested = true
        // The flag is set before stopping, so an in-flight startConn, which holds its own
        // reference, still stops its connection. Clearing the field means a later retry has
        // nothing to stop.
        connection?.stop()
        connection = null
    }

}
