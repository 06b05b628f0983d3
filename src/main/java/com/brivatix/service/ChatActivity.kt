/*
 * Runs a support chat screen that loads message history, receives pushed messages through a socket
 * client, and sends text, hot-question, image, video and file messages. Messages live in msgData,
 * which messageAdapter displays. Outgoing messages are appended locally first and then sent or
 * uploaded through Control; on failure the row is removed, and on success it is marked sent.
 * Pushed messages go to cacheMsg while isLoadHistoryOver is false. A bottom panel as tall as the
 * soft keyboard slides up with ObjectAnimators, and offsetAnimation moves the list only as far as
 * its rows would be covered.
 */
package com.brivatix.service

import android.animation.ObjectAnimator
import android.content.ContentValues
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager

import com.brivatix.service.databinding.ActivityChatBinding
import com.brivatix.service.param.MsgParamFactory
import com.brivatix.service.param.SendMsgParam
import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.signalr.IMClient
import com.brivatix.service.signalr.WsIMClient
import com.brivatix.service.util.MySafUtil

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

class ChatActivity : AppCompatActivity() {
    private lateinit var viewBinder: ActivityChatBinding
    /**
     * Backing list of messageAdapter; every add or remove here must be followed by the matching
     * notify call on the adapter.
     */
    private val msgData = ArrayList<HistoryMsg>()
    private val messageAdapter = MessageAdapter(msgData)
    private val control = Control()
    /**
     * Holds pushed messages that arrive while isLoadHistoryOver is still false, instead of adding
     * them to msgData.
     */
    internal val cacheMsg = ArrayList<HistoryMsg>()


    /**
     * Read from the launching intent, defaulting to 0. It sets the panel height, the bottomView
     * bottom margin and the largest list shift. With 0 the panel has no height and the animations
     * move nothing.
     */
    private var softKeyBroadHeight = 0f
    private var isKeyBoardShow = false
    private var isMoreBoardShow = false
    private lateinit var moreBoardAnimate: ObjectAnimator
    private lateinit var recyclerViewAnimate: ObjectAnimator
    /**
     * True once the computed list shift reached softKeyBroadHeight. getRealHeight then returns
     * Integer.MAX_VALUE, so later computations stay at the full shift.
     */
    private var offsetValueMax = false
    /**
     * Set by an insert-time computation when the shift did not change, so insertMessage does not
     * replay the list animation.
     */
    private var offsetValueEqual = false
    /**
     * Last shift applied to the list, in positive pixels. The short insert animation starts from
     * it.
     */
    private var lastValue = 0f

    /**
     * onReceived routes each pushed message either into cacheMsg or straight into the list,
     * depending on isLoadHistoryOver. onFail only shows a retry toast.
     */
    private val pushClient = WsIMClient(object : IMClient.OnReceiveMessageListener {
        override fun onReceived(msg: HistoryMsg) {
            if (!isLoadHistoryOver) cacheMsg.add(msg) else insertMessage(msg)
        }

        override fun onFail(exception: Throwable) {
            Toast.makeText(this@ChatActivity, "客服系统链接失败，正在重试", Toast.LENGTH_SHORT)
                .show()
        }

        override fun onConn() {}

        override fun onClosed(exception: Throwable) {}
    })
    /**
     * Pattern.matches needs the whole path to match, so a path qualifies when it ends in one of
     * these suffixes after at least one other character, e.g. /a/b.mp4. upImage sends such paths
     * through upFile.
     */
    var videoRegex = "^.*.(mp4|rmvb|flv|mpeg|avi)\$"

    private lateinit var copyWindow: CopyPopupWindow
    /**
     * Order matters here. The adapter gets copyWindow and the hot-question callback before it is
     * attached. softKeyBroadHeight is read before the animators are built, because ofFloat
     * captures -softKeyBroadHeight at creation. The push connection starts before history loads,
     * so early messages are cached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinder = ActivityChatBinding.inflate(layoutInflater)
        copyWindow = CopyPopupWindow(this)
        messageAdapter.copyWindow = copyWindow
        // The send parameter and the local row share the same ts. The row is inserted first, and
        // its returned index is passed along to sendMessage.
        messageAdapter.onHotQuestionClick = object : (String) -> Unit {
            override fun invoke(content: String) {
                val sendMsgParam = MsgParamFactory.createTextMsg(content)
                val msg = MsgParamFactory.createLocalTextMsg(content, sendMsgParam.ts)
                val insertMsgPosition = insertMessage(msg)
                sendMessage(sendMsgParam, msg, insertMsgPosition)
            }
        }
        setContentView(viewBinder.root)

        softKeyBroadHeight = intent.getFloatExtra("softKeyBroadHeight", 0f)

        pushClient.startConn(MessageConfig.User.tid)

        viewBinder.back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        viewBinder.msgContent.adapter = messageAdapter
        // Both animators move translationY from its current value to -softKeyBroadHeight in 350
        // ms, and reverse() slides them back. offsetAnimation later rewrites the values of
        // recyclerViewAnimate.
        moreBoardAnimate =
            ObjectAnimator.ofFloat(viewBinder.bottomView, "translationY", -softKeyBroadHeight)
                .apply {
                    this.duration = 350
                }
        recyclerViewAnimate =
            ObjectAnimator.ofFloat(viewBinder.msgContent, "translationY", -softKeyBroadHeight)
                .apply {
                    this.duration = 350
                }

        // The panel takes exactly the keyboard's height, so it can stand in for the keyboard at
        // the same place.
        viewBinder.moreView.layoutParams = viewBinder.moreView.layoutParams.apply {
            height = softKeyBroadHeight.toInt()
        }

        (viewBinder.bottomView.layoutParams as RelativeLayout.LayoutParams).apply {
            // The negative margin keeps softKeyBroadHeight pixels of bottomView below the layout's
            // bottom edge until moreBoardAnimate lifts it by the same amount.
            this.bottomMargin = -softKeyBroadHeight.toInt()
        }

        viewBinder.input.addTextChangedListener(InputTextWatcher(viewBinder))

        viewBinder.refresh.setOnRefreshListener(RefreshListener(viewBinder, this))
        loadHistoryData()
        // If the keyboard is flagged as shown, the first tap only closes it and leaves the panel
        // as it is. Otherwise the tap toggles the panel. The list animation is posted, so it runs
        // after offsetAnimation's posted computation has set its values.
        viewBinder.moreTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isKeyBoardShow) {
                    isKeyBoardShow = false
                    closeKeyboard()
                    return
                }
                if (isMoreBoardShow) {
                    offsetAnimation()
                    viewBinder.root.post { recyclerViewAnimate.reverse() }
                    moreBoardAnimate.reverse()
                    isMoreBoardShow = false
                } else {
                    offsetAnimation()
                    viewBinder.root.post { recyclerViewAnimate.start() }
                    moreBoardAnimate.start()
                    isMoreBoardShow = true
                }
            }
        })

        viewBinder.sendMsg.setOnClickListener(SendMsgListener(viewBinder, this))

        // Request codes 10001, 10005 and 10006 are matched in onActivityResult.
        viewBinder.photoAlbum.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, 10001)
        }

        viewBinder.sendFile.setOnClickListener {
            //注意文件选择器的选择，这里选取*/*，那么将打开全部文件类型
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            getContentIntent.setType("*/*")
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(getContentIntent, 10005)
        }

        viewBinder.takePhoto.setOnClickListener {
            openCamera()
        }

        viewBinder.humanServices.setOnClickListener(HumanServicesListener(this))
    }

    private fun loadHistoryData() {

        // Passes the current time plus 2500 ms as the first argument. The error lambda only shows
        // a toast, and results go to LoadHistoryDataCallback.
        control.loadHistoryMsg(System.currentTimeMillis() + 2500,
            {
                Toast.makeText(this, "聊天记录加载失败", Toast.LENGTH_SHORT).show()
            },
            LoadHistoryDataCallback(this)
        )
    }

    internal var isLoadHistoryOver = false


    /**
     * An empty result adds nothing. Otherwise one local hot-question row is appended.
     */
    internal fun loadHotQuestion() {
        control.loadHotQuestion(LoadHotQuestionFallback, {
            if (it.isEmpty()) return@loadHotQuestion
            insertMessage(MsgParamFactory.createLocalHotQuestion(it))
        })
    }

    /**
     * messagePosition is passed on, but both outcome handlers find the row by identity instead.
     */
    internal fun sendMessage(
        sendMsgParam: SendMsgParam,
        historyMsg: HistoryMsg,
        messagePosition: Int
    ) {
        control.sendSingleMsg(sendMsgParam, {
            sendSuccess(historyMsg, messagePosition)
        }, {
            sendFail(historyMsg, messagePosition)
        })
    }


    /**
     * Clears the pending flag and redraws the row only if it is still in the list.
     */
    private fun sendSuccess(msg: HistoryMsg, messagePosition: Int) {
        msg.noSuccess = false
        val position = msgData.indexOfFirst { it === msg }
        if (position >= 0) messageAdapter.notifyItemChanged(position)
    }

    /**
     * Failure removes the optimistic row entirely, after a toast. A message that is no longer
     * present is ignored.
     */
    private fun sendFail(msg: HistoryMsg, messagePosition: Int) {
        Toast.makeText(this, "消息发送失败", Toast.LENGTH_SHORT).show()
        // The row is found by the message it holds, since earlier removals shift indexes.
        val position = msgData.indexOfFirst { it === msg }
        if (position < 0) return
        msgData.removeAt(position)
        messageAdapter.notifyItemRemoved(position)
    }


    /**
     * Appends the row, notifies the adapter, and posts the scroll so it runs after the new row is
     * laid out. With the panel open, the list offset is recomputed for the taller content. The
     * flags checked here are the ones left by the previous computation, because offsetAnimation's
     * work is posted.
     */
    internal fun insertMessage(msg: HistoryMsg): Int {
        msgData.add(msg)
        messageAdapter.notifyItemRangeInserted(msgData.size - 1, 1)
        viewBinder.msgContent.post(object : Runnable {
            override fun run() {
                viewBinder.msgContent.scrollToPosition(msgData.size - 1)
            }
        })

        if (isMoreBoardShow) {
            offsetAnimation(true)
            if (!offsetValueMax && !offsetValueEqual) {
                recyclerViewAnimate.start()
            }
        }
        // This is the index the row was inserted at.
        return msgData.size - 1
    }


    /**
     * Computes how far the list must rise so its last rows stay above the panel. Example: list
     * height 1000, moreView 300, rows 850. The visible area is 700, the overflow is 150, and
     * min(150, 300) gives a shift of 150. With rows 600 the target is 0. With rows 1200 the
     * overflow of 500 is capped at 300 and offsetValueMax becomes true.
     */
    private fun offsetAnimation(isInsert: Boolean = false) {
        viewBinder.root.post(object : Runnable {
            override fun run() {
                offsetValueEqual = false
                if (getRealHeight() >= (viewBinder.msgContent.height - viewBinder.moreView.height)) {
                    var value =
                        min(
                            (getRealHeight() - (viewBinder.msgContent.height - viewBinder.moreView.height)).toFloat(),
                            softKeyBroadHeight
                        )
                    if (value >= softKeyBroadHeight) value = softKeyBroadHeight
                    offsetValueMax = value == softKeyBroadHeight
                    // On insert, the list animates from the previous shift to the new one in 50
                    // ms. If the shift is unchanged, only offsetValueEqual is set.
                    if (isInsert) {
                        if (lastValue == value) {
                            offsetValueEqual = true
                        } else {
                            offsetValueEqual = false
                            recyclerViewAnimate.setFloatValues(-lastValue, -value)
                            recyclerViewAnimate.duration = 50
                            lastValue = value
                        }
                    } else {
                        if (offsetValueMax) {
                            lastValue = softKeyBroadHeight
                        }
                        lastValue = value
                        recyclerViewAnimate.duration = 350
                        recyclerViewAnimate.setFloatValues(-lastValue)
                    }
                } else {
                    // The rows fit above the panel, so the list target is its resting position.
                    recyclerViewAnimate.setFloatValues(0f)
                }
            }
        })
    }

    /**
     * Sums the heights and vertical margins of the child views currently attached to the
     * RecyclerView, so only laid-out rows count. Once offsetValueMax is set, it returns
     * Integer.MAX_VALUE, which forces the condition true and the min to softKeyBroadHeight.
     */
    private fun getRealHeight(): Int {
        if (offsetValueMax) {
            return Integer.MAX_VALUE
        }
        return if (viewBinder.msgContent.childCount == 0) {
            0
        } else {
            var realHeight = 0
            for (i in 0 until viewBinder.msgContent.childCount) {
                val child = viewBinder.msgContent[i]
                realHeight += (child.height
                        + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                        + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
            }
            realHeight
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view holds focus.
     */
    private fun closeKeyboard() {
        val inputManager: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val focusView: View = window.decorView
        inputManager.hideSoftInputFromWindow(focusView.windowToken, 0)
    }


    /**
     * Sees every touch event before child views do. A touch outside bottomView closes both the
     * keyboard and the panel. A touch on the input opens the panel if it is closed, sets the
     * keyboard flag and scrolls to the last message. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val moreViewRect = Rect()
        val inputRect = Rect()
        val msgContentRect = Rect()
        viewBinder.bottomView.getGlobalVisibleRect(moreViewRect)
        viewBinder.input.getGlobalVisibleRect(inputRect)
        viewBinder.msgContent.getGlobalVisibleRect(msgContentRect)
        if (!moreViewRect.contains(ev.x.toInt(), ev.y.toInt())) {
            if (isKeyBoardShow) {
                closeKeyboard()
            }
            if (isMoreBoardShow) {
                offsetAnimation()
                moreBoardAnimate.reverse()
                viewBinder.root.post { recyclerViewAnimate.reverse() }
            }
            isKeyBoardShow = false
            isMoreBoardShow = false
        } else {
            if (inputRect.contains(ev.x.toInt(), ev.y.toInt())) {
                isKeyBoardShow = true
                if (!isMoreBoardShow) {
                    offsetAnimation()
                    viewBinder.root.post { recyclerViewAnimate.start() }
                    moreBoardAnimate.start()
                    (viewBinder.msgContent.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        msgData.size - 1,
                        0
                    )
                    isMoreBoardShow = true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Gallery picks (10001) go to upImage, which routes videos to upFile. File picks (10005) with
     * no resolvable path show a toast. Camera shots (10006) are read from mCameraUri, which was
     * saved before launch. A null path from the gallery or camera is silently ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            val uri2FilePath = MySafUtil.getPath(this, uri)
            uri2FilePath?.let { upImage(it) }
        } else if (requestCode == 10005 && resultCode == RESULT_OK) {
            val uri2FilePath: String? = MySafUtil.getPath(this, uri)
            Log.d("TAG", "onActivityResult: $uri2FilePath")
            if (uri2FilePath.isNullOrEmpty()) {
                Toast.makeText(this, "此文件无法上传", Toast.LENGTH_SHORT).show()
                return
            }
            upFile(uri2FilePath)
        } else if (requestCode == 10006 && resultCode == RESULT_OK) {
            MySafUtil.getPath(this, mCameraUri)?.let { upImage(it) }
        }
    }

    /**
     * The local file row is inserted first with its path, name and size. After upload, its first
     * dialog message gets the returned URL and is sent. An upload failure removes the row the same
     * way as sendFail.
     */
    private fun upFile(uri2FilePath: String) {
        Log.d("TAG", "upFile: $uri2FilePath")
        val file = File(uri2FilePath)
        val msg = MsgParamFactory.createLocalFileMsg(
            uri2FilePath,
            file.name,
            file.length(),
            System.currentTimeMillis()
        )
        val insertMsgPosition = insertMessage(msg)
        control.upLoadFile(file, {
            (msg.dialog_msgs[0]).content.file_url = it
            sendMessage(
                MsgParamFactory.createFileMsg(it, file.name, file.length()),
                msg,
                insertMsgPosition
            )
        }, {
            sendFail(msg, insertMsgPosition)
        })
    }


    /**
     * Images show a local row and then send the uploaded URL as an image message. Upload failure
     * removes the row.
     */
    private fun upImage(path: String) {
        if (Pattern.matches(videoRegex, path)) {
            upFile(path);
            return
        }
        val msg = MsgParamFactory.createLocalImgMsg(path, System.currentTimeMillis())
        val insertMsgPosition = insertMessage(msg)
        control.upLoadFile(File(path), {
            sendMessage(MsgParamFactory.createSingleImgMsg(it), msg, insertMsgPosition)
        }, {
            sendFail(msg, insertMsgPosition)
        })
    }

    internal fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Set in openCamera before the camera starts, and read when request 10006 returns.
     */
    private var mCameraUri: Uri? = null
    private var mCameraImagePath: String? = null
    private val isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Nothing happens if no camera app resolves the intent. From Android Q on, the photo target is
     * a new MediaStore entry. Before Q it is a file in the app's pictures folder, exposed through
     * FileProvider from Android N on; that authority must match a provider declared for this app.
     * The camera is launched only when a URI exists.
     */
    private fun openCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // 判断是否有相机
        if (captureIntent.resolveActivity(packageManager) != null) {
            var photoUri: Uri? = null
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri()
            } else {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.absolutePath
                    //适配Android 7.0文件共享
                    photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        /**
                         * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                         */
                        FileProvider.getUriForFile(
                            this, "com.brivatix.service.provider",
                            photoFile
                        )
                    } else {
                        Uri.fromFile(photoFile)
                    }
                }
            }
            mCameraUri = photoUri
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // 授予相机应用写入该Uri的权限
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(captureIntent, 10006)
            }
        }
    }

    // 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
    private fun createImageUri(): Uri? {
        // Inserts an empty row into the external image collection when storage is mounted, and
        // into the internal one otherwise. The insert can return null, in which case openCamera
        // does not launch.
        val status = Environment.getExternalStorageState()
        // 判断是否有存储卡
        return if (status == Environment.MEDIA_MOUNTED) {
            // 输出到公用照片目录
            getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()
            )
        } else getContentResolver()
            .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
    }

    // 创建保存图片的文件
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // The name is the second-resolution timestamp with no extension, so two shots in the same
        // second share a file. Null is returned when the file's storage is not mounted.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (!storageDir!!.exists()) storageDir.mkdir()
        val tempFile = File(storageDir, timeStamp)
        return if (!Environment.MEDIA_MOUNTED.equals(
                EnvironmentCompat.getStorageState(
                    tempFile
                )
            )
        ) {
            null
        } else tempFile
    }

    /**
     * Back closes the panel and the keyboard and consumes the key only while the panel is open.
     * Otherwise the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMoreBoardShow) {
                if (isKeyBoardShow) {
                    closeKeyboard()
                }
                if (isMoreBoardShow) {
                    offsetAnimation()
                    moreBoardAnimate.reverse()
                    viewBinder.root.post { recyclerViewAnimate.reverse() }
                }
                isKeyBoardShow = false
                isMoreBoardShow = false
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops the push connection started in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        pushClient.stopConn()
    }

}
