/*
 * Binds a list of chat history records into a RecyclerView with three row layouts: user messages,
 * service messages and system notices. getItemViewType picks the layout from the record's account
 * type and the element type of its first message. onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder sends it to bindUser, bindService or bindSystem, which switch on the
 * element or notice type to show text, HTML, an image, a file row or hot questions. Taps and long
 * presses reach the outside through the callback properties and the shared copyWindow, while
 * images and files are opened through startActivity and openVideo. The handled branches set the
 * visibility of each content view because a recycled holder keeps whatever the row it showed
 * before left behind.
 */
package com.brivatix.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivatix.service.databinding.ItemHotQuestionBinding
import com.brivatix.service.param.ChatMessage
import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.util.dp
import java.util.regex.Pattern

/**
 * Keeps the passed list by reference rather than copying it. Callers that change the list have to
 * call the adapter's notify methods so that getItemCount and the positions stay in step.
 */
class MessageAdapter(private val msgData: List<HistoryMsg>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder. Any code
     * other than the service or user code falls through to the system layout.
     */
    private var type_service = 0
    private val type_user = 1
    private val type_system = 2

    /**
     * Receives the position of the bound row when any part of the row is tapped. The value is
     * captured at bind time, not read when the tap happens.
     */
    var onClickListener: ((Int) -> Unit)? = null
    /**
     * Receives the question text of a tapped hot-question entry.
     */
    var onHotQuestionClick: ((String) -> Unit)? = null

    /**
     * Assigned from outside. Long-press handlers write the pressed text into clipStr and then show
     * the window at the pressed view. While it is null, long presses are still consumed but
     * nothing appears.
     */
    var copyWindow: CopyPopupWindow? = null
    private var hotQuestionInit = false

    /**
     * 视频地址正则匹配
     */
    private val regex = "^.*\\.(mp4|rmvb|flv|mpeg|avi)$"

    /**
     * Inflates the layout with attachToRoot false because RecyclerView adds the row view to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == type_service) {
            val service =
                LayoutInflater.from(parent.context).inflate(R.layout.item_msg_service, parent, false)
            return ServiceViewHolder(service)
        } else if (viewType == type_user) {
            val user = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_user, parent, false)
            return UserViewHolder(user)

        } else {
            val sys = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_system, parent, false)
            return SystemViewHolder(sys)
        }
    }

    /**
     * Sets the row click listener again on every bind, which replaces the listener left by the
     * holder's previous row. It then checks the holder class to pick a binder, and that class
     * always matches the layout chosen for this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            onClickListener?.invoke(position)
        }

        if (holder is ServiceViewHolder)
            bindService(holder, msgData[position])
        else if (holder is UserViewHolder)
            bindUser(holder, msgData[position])
        else if (holder is SystemViewHolder)
            bindSystem(holder, msgData[position])
    }

    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serviceFace: ImageView = itemView.findViewById(R.id.serviceFace)
        val serviceName: TextView = itemView.findViewById(R.id.serviceName)
        val serviceMsgTxt: TextView = itemView.findViewById(R.id.serviceMsgTxt)
        val serviceMsgFile: LinearLayout = itemView.findViewById(R.id.serviceMsgFile)
        val serviceMsgImg: ImageView = itemView.findViewById(R.id.serviceMsgImg)

        val serviceMsgFileType: TextView = itemView.findViewById(R.id.serviceMsgFileType)
        val serviceMsgFileIcon: ImageView = itemView.findViewById(R.id.serviceMsgFileIcon)
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userMsgText: TextView = itemView.findViewById(R.id.userMsgText)
        val userMsgFile: LinearLayout = itemView.findViewById(R.id.userMsgFile)
        val userMsgFileType: TextView = itemView.findViewById(R.id.userMsgFileType)
        val userMsgFileIcon: ImageView = itemView.findViewById(R.id.userMsgFileIcon)
        val userMsgImg: ImageView = itemView.findViewById(R.id.userMsgImg)
        val progress: ProgressBar = itemView.findViewById(R.id.progress)
    }

    class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sysMsg: TextView = itemView.findViewById(R.id.sysMsg)
        val sysMsgHotQuestion: LinearLayout = itemView.findViewById(R.id.sysMsgHotQuestion)
        val sysMsgHotQuestionContent: LinearLayout =
            itemView.findViewById(R.id.sysMsgHotQuestionContent)
    }

    /**
     * from_account_type 2 means a user row. Otherwise a first message of type TIMSystemElem means
     * a system row, and anything else is a service row. dialog_msgs must hold at least one element
     * and the first must be a ChatMessage, or the index or the cast throws. The user check runs
     * first, so a user record never shows as a system notice.
     */
    override fun getItemViewType(position: Int): Int {
        return if (msgData[position].from_account_type == 2)
            type_user
        else if ((msgData[position].dialog_msgs[0] as ChatMessage).type == "TIMSystemElem")
            type_system
        else
            type_service
    }

    override fun getItemCount(): Int = msgData.size

    /**
     * Shows the spinner while noSuccess is set, then fills the text, image or file view according
     * to the first message's type and hides the other two. Image and file URLs are used exactly as
     * stored, with no https: prefix as in bindService.
     */
    private fun bindUser(holder: UserViewHolder, historyMsg: HistoryMsg) {
        if (historyMsg.noSuccess) {
            holder.progress.visibility = View.VISIBLE
        } else {
            holder.progress.visibility = View.GONE
        }
        val content = (historyMsg.dialog_msgs[0] as ChatMessage).content
        when ((historyMsg.dialog_msgs[0] as ChatMessage).type) {
            "TIMTextElem" -> {
                holder.userMsgText.text = content.text
                holder.userMsgText.visibility = View.VISIBLE
                holder.userMsgImg.visibility = View.GONE
                holder.userMsgFile.visibility = View.GONE
                //添加长按监听
                holder.userMsgText.setOnLongClickListener {
                    copyWindow?.clipStr = content.text
                    Log.d("TAG", "bindUser: " + content.text)
                    copyWindow?.showAtLocation(it)
                    // Returning true consumes the long press, so the row's click listener does not
                    // fire after it.
                    true
                }
            }
            "TIMImageElem" -> {
                Log.d("TAG", "bindUser:" + content.image_info_array[0].url)
                Glide.with(holder.userMsgImg.context).load(content.image_info_array[0].url)
                    .into(holder.userMsgImg)
                holder.userMsgImg.setOnClickListener {
                    // Opens ImageLookActivity and passes the same URL that Glide loaded as the url
                    // extra.
                    this.startActivity(holder.userMsgImg, ImageLookActivity::class.java) { intent ->
                        intent.putExtra("url", content.image_info_array[0].url)
                    }
                }

                holder.userMsgText.visibility = View.GONE
                holder.userMsgImg.visibility = View.VISIBLE
                holder.userMsgFile.visibility = View.GONE
            }
            "TIMFileElem" -> {
                holder.userMsgText.visibility = View.GONE
                holder.userMsgImg.visibility = View.GONE

                val url = content.file_url

                // Pattern.matches needs the whole URL to match, and the match is case-sensitive. A
                // URL ending in .mp4 counts as video, while one ending in .MP4, or with a query
                // string after the extension, is shown as a plain file.
                if (Pattern.matches(regex, url)) {
                    holder.userMsgFileIcon.setImageResource(R.drawable.video)
                    holder.userMsgFileType.text = "视频文件"
                    // Passes noSuccess through so that a tap while the upload is still pending
                    // shows a notice instead of opening the video.
                    holder.userMsgFile.setOnClickListener { this.openVideo(historyMsg.noSuccess,it, url) }
                } else {
                    holder.userMsgFileIcon.setImageResource(R.drawable.file)
                    holder.userMsgFileType.text = "文件消息"
                    // Clears any listener this recycled holder may still carry from an earlier
                    // video row.
                    holder.userMsgFile.setOnClickListener(null)
                }
                holder.userMsgFile.visibility = View.VISIBLE
            }
            "TIMHtmlElem" -> {
                // The TextView shows the rendered HTML, but the long press below copies the raw
                // markup in content.text.
                holder.userMsgText.text = Html.fromHtml(content.text)
                holder.userMsgImg.visibility = View.GONE
                holder.userMsgFile.visibility = View.GONE
                holder.userMsgText.visibility = View.VISIBLE

                holder.userMsgText.setOnLongClickListener {
                    copyWindow?.clipStr = content.text
                    copyWindow?.showAtLocation(it)
                    true
                }
            }

        }
    }

    /**
     * Switches on the notice's content.type rather than the element type. Each branch shows either
     * the single text line or the hot-question block and hides the other. content.type values not
     * listed here leave both views as they were.
     */
    private fun bindSystem(holder: SystemViewHolder, historyMsg: HistoryMsg) {
        val content = (historyMsg.dialog_msgs[0] as ChatMessage).content
        when (content.type) {
            //对话关闭
            "close" -> {
                holder.sysMsg.visibility = View.VISIBLE
                holder.sysMsgHotQuestion.visibility = View.GONE
                holder.sysMsg.text = "对话关闭"
            }

            //分配客服
            "assign" -> {
                // When assign_robot is 1, the assigned nick is shown before a fixed suffix. Any
                // other value shows a fixed text with no name.
                if (content.assign_robot == 1)
                    holder.sysMsg.text = content.assign_nick + "为您服务"
                else
                    holder.sysMsg.text = "智能客服为您服务"

                holder.sysMsg.visibility = View.VISIBLE
                holder.sysMsgHotQuestion.visibility = View.GONE
            }

            //客服输入通知
            "typing_notify" -> {
                holder.sysMsg.visibility = View.VISIBLE
                holder.sysMsgHotQuestion.visibility = View.GONE
                holder.sysMsg.text = "客服正在输入"
            }

            //客服邀请评价
            "b_invite_scoring" -> {
                holder.sysMsg.visibility = View.VISIBLE
                holder.sysMsgHotQuestion.visibility = View.GONE
                holder.sysMsg.text = "客服邀请评价"
            }

            //发送热点问题
            "hot_question" -> {
                holder.sysMsg.visibility = View.GONE
                holder.sysMsgHotQuestion.visibility = View.VISIBLE

                // Removes entries from an earlier bind. Without this, a recycled holder would
                // append a second copy of the questions.
                holder.sysMsgHotQuestionContent.removeAllViews()

                // Inflates one entry per question in list order. An empty list leaves the block
                // visible but empty.
                content.hot_question.forEach { hotQuestion ->
                    val itemView = ItemHotQuestionBinding.inflate(
                        LayoutInflater.from(holder.sysMsgHotQuestionContent.context),
                        holder.sysMsgHotQuestionContent,
                        false
                    )
                    itemView.hotQuestionItem.text = hotQuestion.question
                    holder.sysMsgHotQuestionContent.addView(itemView.root)

                    itemView.root.setOnClickListener {
                        onHotQuestionClick?.invoke(hotQuestion.question)
                    }
                }
            }

            //排队超时，退出排队
            "quit_queue" -> {
                holder.sysMsg.visibility = View.VISIBLE
                holder.sysMsgHotQuestion.visibility = View.GONE
                holder.sysMsg.text = "排队超时，退出排队"
            }

        }
    }

    /**
     * Always sets the sender nick first, then fills the content by element type. Image and file
     * URLs have https: joined in front of the stored value unchanged. Types not listed fall into
     * the empty else branch, which leaves the content views untouched.
     */
    private fun bindService(holder: ServiceViewHolder, historyMsg: HistoryMsg) {
        val content = (historyMsg.dialog_msgs[0] as ChatMessage).content
        holder.serviceName.text = historyMsg.nick
        when ((historyMsg.dialog_msgs[0] as ChatMessage).type) {
            //图片
            "TIMImageElem" -> {
                // A null or empty array shows the failure drawable with 50 dp of padding on every
                // side and no tap action. The other branch resets the padding to 0, because the
                // holder may come from a failed row.
                if (content.image_info_array.isNullOrEmpty()) {
                    //没有图片时显示加载失败图
                    holder.serviceMsgImg.setPadding(50.dp.toInt(),50.dp.toInt(),50.dp.toInt(),50.dp.toInt())
                    holder.serviceMsgImg.setOnClickListener(null)
                    Glide
                        .with(holder.serviceMsgImg.context)
                        .load(R.drawable.iamge_load_fail)
                        .into(holder.serviceMsgImg)
                } else {
                    //加载图片
                    holder.serviceMsgImg.setPadding(0, 0, 0, 0)
                    Glide
                        .with(holder.serviceMsgImg.context)
                        .load("https:" + content.image_info_array[0].url)
                        .into(holder.serviceMsgImg)

                    holder.serviceMsgImg.setOnClickListener {
                        this.startActivity(it, ImageLookActivity::class.java) { intent ->
                            intent.putExtra("url", "https:" + content.image_info_array[0].url)
                        }
                    }
                }

                holder.serviceMsgTxt.visibility = View.GONE
                holder.serviceMsgImg.visibility = View.VISIBLE
                holder.serviceMsgFile.visibility = View.GONE
            }
            //文件
            "TIMFileElem" -> {
                holder.serviceMsgTxt.visibility = View.GONE
                holder.serviceMsgImg.visibility = View.GONE

                val url = "https:" + content.file_url

                // Names longer than 18 characters keep only their last 10. For example, a
                // 25-character name shows characters 16 to 25, while a name of exactly 18
                // characters stays whole.
                val file_name = if (content.file_name.length > 18)
                    content.file_name.substring(content.file_name.length - 10)
                else
                    content.file_name


                // The match runs on the prefixed URL, and only the extension at its end decides
                // whether the row shows a video or a file icon.
                if (Pattern.matches(regex, url)) {
                    holder.serviceMsgFileIcon.setImageResource(R.drawable.video)
                    holder.serviceMsgFileType.text = "视频文件(${file_name})"
                    holder.serviceMsgFile.setOnClickListener { this.openVideo(historyMsg.noSuccess, it, url) }
                } else {
                    holder.serviceMsgFileIcon.setImageResource(R.drawable.file)
                    holder.serviceMsgFileType.text = "文件消息(${file_name})"
                    holder.serviceMsgFile.setOnClickListener {
                        // A non-video file is handed to whichever app handles ACTION_VIEW for the
                        // URL.
                        val intent = Intent(Intent.ACTION_VIEW)

                        intent.data = Uri.parse(url)
                        holder.serviceMsgFile.context.startActivity(intent)
                    }
                }
                holder.serviceMsgFile.visibility = View.VISIBLE
            }
            //文本
            "TIMTextElem" -> {
                holder.serviceMsgTxt.text = content.text
                //消息文本长按监听
                holder.serviceMsgTxt.setOnLongClickListener {
                    // Copies the text captured when this row was bound.
                    copyWindow?.clipStr = content.text
                    copyWindow?.showAtLocation(it)
                    true
                }
                holder.serviceMsgTxt.visibility = View.VISIBLE
                holder.serviceMsgImg.visibility = View.GONE
                holder.serviceMsgFile.visibility = View.GONE
            }
            "TIMHtmlElem" -> {
                // As with user rows, the rendered HTML is displayed while a long press copies the
                // raw content.text.
                holder.serviceMsgTxt.text = Html.fromHtml(content.text)

                holder.serviceMsgImg.visibility = View.GONE
                holder.serviceMsgFile.visibility = View.GONE
                holder.serviceMsgTxt.visibility = View.VISIBLE
                holder.serviceMsgTxt.setOnLongClickListener {
                    copyWindow?.clipStr = content.text
                    copyWindow?.showAtLocation(it)
                    true
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds an explicit Intent for the target Activity and applies function to it. The Intent
     * overload then applies function a second time before launching. The callers only put an
     * extra, so the second pass writes the same value again.
     */
    private fun startActivity(view: View, to: Class<out Activity>, function: (Intent) -> Unit = {}) {
        val intent = Intent(view.context, to)
        function(intent)
        startActivity(view, intent, function)
    }

    /**
     * Applies function and then launches the intent from the view's context.
     */
    private fun startActivity(view: View, intent: Intent, function: (Intent) -> Unit = {}) {
        function(intent)
        view.context.startActivity(intent)
    }

    internal fun openVideo(noSuccess:Boolean, view: View, url: String) {
        if (!noSuccess) {
            Log.d("TAG", "openVideo: $url")
            startActivity(view, Intent(Intent.ACTION_VIEW)) {
                val uri = Uri.parse(url)
                Log.d("TAG", "openVideo: $uri")
                it.setDataAndType(uri, "video/*")
            }
        } else {
            Toast.makeText(view.context, "视频上传中请稍等", Toast.LENGTH_SHORT).show()
        }
    }
}
