/*
 * Builds the outgoing chat request bodies and the local history entries for the message list. Each
 * send builder wraps a ChatMessage in SendMsgParam; the ChatMessage holds a type tag and a
 * Content. System commands all use TIMSystemElem and differ only by Content.type. Local builders
 * wrap one ChatMessage in a HistoryMsg with noSuccess set to true. The File and String extensions
 * turn files into multipart parts named "file" for uploads.
 */
package com.brivatix.service.param

import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.result.HotQuestion

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object MsgParamFactory {

    /**
     * The raw text goes into Content.text unchanged, so an empty string still produces a message.
     */
    fun createTextMsg(msg: String): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMTextElem",
                        content = Content(
                                text = msg
                        ))
        )
    }

    /**
     * Only the URL is set, so width, hight and size stay at ImageContent's defaults of 0.
     */
    fun createSingleImgMsg(url: String): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMImageElem",
                        content = Content(
                                image_info_array = listOf(ImageContent(url))
                        ))
        )
    }

    /**
     * The URL, name and size go into Content as given; fileSize is a Long, so large files do not
     * overflow.
     */
    fun createFileMsg(url: String, fileName: String, fileSize: Long): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMFileElem",
                        content = Content(
                                file_name = fileName,
                                file_size = fileSize,
                                file_url = url
                        ))
        )
    }

    /**
     * Content.type picks the kind of system message, and order_content is passed through without
     * any change.
     */
    fun createOrderMsg(orderId: String, orderContent: String): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "xiaoduo_order",
                                order_id = orderId,
                                order_content = orderContent
                        ))
        )
    }

    /**
     * Requests history relative to ts, capped at limit. Called with no arguments, it uses the
     * current time and 30.
     */
    fun createHistoryMessage(ts: Long = System.currentTimeMillis(), limit: Int = 30): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "query_dialog_msg",
                                msg_ts = ts,
                                limit = limit
                        ))
        )
    }

    fun createHotQuestionMessage(): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "hot_question"
                        ))
        )
    }

    fun createCloseMsg(ts: Long = System.currentTimeMillis(), limit: Int = 30): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "close"
                        ))
        )
    }

    /**
     * Like the hot question and close commands, this sends only its Content.type, with no other
     * fields.
     */
    fun createHumanMsg(): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "c_transfer_ask"
                        ))
        )
    }

    fun createBuser(): SendMsgParam {
        return SendMsgParam(
                req_msg = ChatMessage(
                        type = "TIMSystemElem",
                        content = Content(
                                type = "query_buser_info"
                        ))
        )
    }

    /**
     * Sets the same ts on both Content.msg_ts and HistoryMsg.msg_ts, so the entry and its message
     * share one timestamp.
     */
    fun createLocalTextMsg(text: String, ts: Long): HistoryMsg {
        val content = Content(
                text = text,
                msg_ts = ts
        )

        // The arguments are positional: first the type, then the content, then 0L for
        // ChatMessage's third field.
        val chat_message = ChatMessage(
                "TIMTextElem",
                content,
                0L)

        return HistoryMsg(
                dialog_msgs = listOf(chat_message),
                msg_ts = ts,
                noSuccess = true
        )
    }

    /**
     * The local filePath is stored as the ImageContent url, in the slot where createSingleImgMsg
     * puts a remote URL.
     */
    fun createLocalImgMsg(filePath: String, ts: Long): HistoryMsg {
        val content = Content(
                image_info_array = arrayListOf(ImageContent(filePath)),
                msg_ts = ts
        )

        val chat_message = ChatMessage(
                "TIMImageElem",
                content,
                0L)

        return HistoryMsg(
                dialog_msgs = listOf(chat_message),
                msg_ts = ts,
                noSuccess = true
        )
    }

    /**
     * Unlike the other local builders, this takes its timestamp at call time and sets
     * from_account_type to 1.
     */
    fun createLocalHotQuestion(hotQuestions: ArrayList<HotQuestion>): HistoryMsg {

        val content = Content(
                type = "hot_question",
                hot_question = hotQuestions)

        val chat_message = ChatMessage(
                "TIMSystemElem",
                content,
                0L)

        return HistoryMsg(
                dialog_msgs = listOf(chat_message),
                msg_ts = System.currentTimeMillis(),
                from_account_type = 1,
                noSuccess = true
        )
    }

    /**
     * fileUrl defaults to empty, so an entry can be built from just the name, size and ts.
     */
    fun createLocalFileMsg(fileUrl: String = "", fileName: String, fileSize: Long, ts: Long): HistoryMsg {
        val content = Content(
                file_url = fileUrl,
                file_name = fileName,
                file_size = fileSize,
                msg_ts = ts
        )

        val chat_message = ChatMessage(
                "TIMFileElem",
                content,
                0L)

        return HistoryMsg(
                dialog_msgs = listOf(chat_message),
                msg_ts = ts,
                noSuccess = true
        )
    }

    fun File.imgPart(): MultipartBody.Part {
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/*"), this))
    }

    fun File.filePart(): MultipartBody.Part {
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("*/*"), this))
    }

    /**
     * Treats the string as a path. No existence check is made here, so a missing file shows up
     * only when the body is written.
     */
    fun String.filePart(): MultipartBody.Part {
        val file = File(this)
        return MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("*/*"), file))
    }

}
