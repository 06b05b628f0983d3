/*
 * Keeps one OkHttp WebSocket for push messages and turns each open, message, close and failure
 * into a listener call posted to the main thread. The stopped flag is set by stopConn and cleared
 * by startConn, and every posted callback checks it, so nothing reaches the listener after
 * stopping. stopConn also drops any pending posts. retry cancels the current socket and opens a
 * new one. Only a failure of the socket still held in socket schedules the next retry.
 */
package com.brivatix.service.signalr

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.brivatix.service.MessageConfig
import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.result.PushMessageWrapper
import com.brivatix.service.result.PushMsg
import com.brivatix.service.service.ClientManager

import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The same push contract as SignalRClient over a plain WebSocket. Every frame is a PushMessageWrapper:
 * the client sends MessageType "ConnectedOn" with SenderID = tid once open; the server sends
 * "ReceiveMessage" frames whose Content is the PushMsg JSON. A failed socket is retried after 5 s
 * until stopConn.
 */
class WsIMClient(val receiveListener: IMClient.OnReceiveMessageListener) : IMClient {

    /**
     * The system property app.host gets "ws" appended directly, with no separator added. The fixed
     * default applies only when the property is unset.
     */
    private val url: String = System.getProperty("app.host")?.plus("ws") ?: "https://chat.example/ws"
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null
    private var stopped = false

    override fun startConn(id: String) {
        stopped = false
        socket = ClientManager.client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(Gson().toJson(PushMessageWrapper(id, "", "ConnectedOn", "")))
                mainThreadHandler.post { if (!stopped) receiveListener.onConn() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "ReceiveMessage: $text")
                val msg = try {
                    val wrapper = Gson().fromJson(text, PushMessageWrapper::class.java)
                    // Frames with any other MessageType are ignored, and return leaves onMessage.
                    // A malformed wrapper or Content lands in the catch below and is only logged.
                    if (wrapper.MessageType != "ReceiveMessage") return
                    Gson().fromJson(wrapper.Content, PushMsg::class.java)
                } catch (e: Exception) {
                    Log.d(TAG, "onMessage: $e")
                    return
                }
                // Only the first push element is checked for the assign case. A message with no
                // elements is dropped, yet the whole list is passed on to HistoryMsg.
                val first = msg.push_msgs.firstOrNull() ?: return
                mainThreadHandler.post {
                    if (stopped) return@post
                    // A system "assign" element updates the shared nick before the HistoryMsg reads it.
                    if (first.type == "TIMSystemElem" && first.content.type == "assign") {
                        MessageConfig.Service.lastServiceNick = first.content.assign_nick
                    }
                    receiveListener.onReceived(
                        HistoryMsg(msg.push_msgs, msg.from_account, 1,
                            msg.msg_id, msg.ts, MessageConfig.Service.lastServiceNick, false)
                    )
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                mainThreadHandler.post { if (!stopped) receiveListener.onClosed(Exception("连接被关闭")) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                mainThreadHandler.post {
                    // A failure from a socket that retry or startConn has already replaced is
                    // ignored, so the old socket schedules no extra retry.
                    if (stopped || webSocket != socket) return@post
                    receiveListener.onFail(t)
                    // The 5000 ms delay re-checks stopped when it fires. stopConn's
                    // removeCallbacksAndMessages also removes it before then.
                    mainThreadHandler.postDelayed({ if (!stopped) retry() }, 5000)
                }
            }
        })
    }

    /** Reconnects with MessageConfig.User.tid, like SignalRClient.retry. */
    override fun retry() {
        // cancel drops the old socket at once. Any failure it reports afterwards fails the socket
        // check in onFailure, because socket then points at the new one.
        socket?.cancel()
        startConn(MessageConfig.User.tid)
    }

    override fun stopConn() {
        stopped = true
        // The null token removes every pending post, so queued messages, close notices and a
        // scheduled retry are all dropped.
        mainThreadHandler.removeCallbacksAndMessages(null)
        // Closes with the normal closure code 1000. Clearing socket lets a later retry call cancel
        // on nothing.
        socket?.close(1000, null)
        socket = null
    }
}
