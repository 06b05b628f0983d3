package com.brivatix.service

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivatix.service.databinding.ActivityChatBinding
import com.brivatix.service.param.MsgParamFactory
import com.brivatix.service.result.HistoryMsg

/** Sends the typed text the way a hot-question tap does, then clears the input. */
class SendMsgListener(private val viewBinder: ActivityChatBinding, private val activity: ChatActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val content = viewBinder.input.text.toString().trim()
        if (content.isEmpty()) return
        val sendMsgParam = MsgParamFactory.createTextMsg(content)
        val msg = MsgParamFactory.createLocalTextMsg(content, sendMsgParam.ts)
        activity.sendMessage(sendMsgParam, msg, activity.insertMessage(msg))
        viewBinder.input.setText("")
    }
}

/** The send button is enabled only while there is text to send. */
class InputTextWatcher(private val viewBinder: ActivityChatBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        viewBinder.sendMsg.isEnabled = !s.isNullOrBlank()
    }
}

/** Pulling down loads the history again while it has not loaded yet. */
class RefreshListener(private val viewBinder: ActivityChatBinding, private val activity: ChatActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewBinder.refresh.isRefreshing = false
        if (!activity.isLoadHistoryOver) Control().loadHistoryMsg(System.currentTimeMillis() + 2500,
            { activity.showToast("聊天记录加载失败") }, LoadHistoryDataCallback(activity))
    }
}

/** Asks for a human agent; the agent's arrival comes later as a pushed "assign" message. */
class HumanServicesListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Control().transferToHuman({ activity.showToast("转人工失败") }) {
            activity.showToast(if (it.is_transfer == 1) "正在为您转接人工客服" else "排队中，前面还有${it.waiting_queue_num}人")
        }
    }
}

/** Shows the history oldest first, ends the buffering of pushed messages and asks for the hot questions. */
class LoadHistoryDataCallback(private val activity: ChatActivity) : (List<HistoryMsg>) -> Unit {
    override fun invoke(history: List<HistoryMsg>) {
        if (activity.isLoadHistoryOver) return
        history.filter { !it.dialog_msgs.isNullOrEmpty() }.sortedBy { it.msg_ts }.forEach { activity.insertMessage(it) }
        activity.isLoadHistoryOver = true
        // pushes that arrived while history loaded, unless history already holds them
        activity.cacheMsg.filter { c -> history.none { it.msg_ts == c.msg_ts } }.forEach { activity.insertMessage(it) }
        activity.cacheMsg.clear()
        activity.loadHotQuestion()
    }
}

/** Without hot questions the chat simply shows none. */
object LoadHotQuestionFallback : () -> Unit {
    override fun invoke() {}
}
