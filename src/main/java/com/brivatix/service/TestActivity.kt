/*
 * Shows a test screen that creates a chat dialog and opens ChatActivity with a measured soft
 * keyboard height. A global layout listener records the first visible window height as a baseline,
 * and any later height that differs from it is stored as the keyboard height. Clicking the dialog
 * button copies the tid and nick inputs into MessageConfig.User and sends a createDialog request.
 * On success it starts ChatActivity with the latest height, so the keyboard must have been shown
 * beforehand or 0 is sent.
 */
package com.brivatix.service

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.brivatix.service.databinding.ActivityTestBinding
import com.brivatix.service.param.CreateDialogParam
import com.brivatix.service.service.HandleResponseCallback
import com.brivatix.service.service.NetWorkByRetrofit
import com.brivatix.service.service.Service
import com.tbruyelle.rxpermissions3.RxPermissions

class TestActivity:AppCompatActivity() {
    var softKeyboardHeight:Int = 0
    private var mWindowHeight:Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTestBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        val decorView = window.decorView
        // Registering before any click lets the first layout pass set the baseline height.
        decorView.viewTreeObserver.addOnGlobalLayoutListener (mGlobalLayoutListener)
        // The permission result is ignored, so the rest of the screen works whether or not access
        // is granted.
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ).subscribe{}

        binding.dialog.setOnClickListener {
            val l = System.currentTimeMillis() / 1000
            MessageConfig.User.tid = binding.tid.text.toString().trim()
            MessageConfig.User.nick = binding.nick.text.toString().trim()
            MessageConfig.User.wp_nick_3rd = binding.nick.text.toString().trim()
            val param = CreateDialogParam()
            Log.d("TAG", "onCreate: ")
            NetWorkByRetrofit.retrofit.create(Service::class.java).createDialog(param).enqueue(object:
                HandleResponseCallback<String>(){
                override fun onSuccess(respMsg: String) {

                    startActivity(Intent(this@TestActivity, ChatActivity::class.java).apply {
                        // Sent as a Float, the same extra type CustomerSupport.go uses.
                        putExtra("softKeyBroadHeight",softKeyboardHeight.toFloat())
                    })
                }
                override fun onFail() {
                    Log.d("TAG", "onCreate: ")
                }
            })
        }
    }

    private val mGlobalLayoutListener=object :ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val nowHeight=r.height()
            Log.d("dispatchTouchEvent","height:$nowHeight ")
            // The baseline is set only once; for example, baseline 2000 and keyboard-open height
            // 1200 give 800, and when the keyboard closes the height matches the baseline again,
            // so 800 is kept.
            if(mWindowHeight==0){
                mWindowHeight=nowHeight
            }else if(mWindowHeight!=nowHeight){
                //两次的窗口高度不相同，即可视高度变化了，可以比较此时窗口高度与原始高度，得出软件盘的高度
                softKeyboardHeight=mWindowHeight-nowHeight
                Log.d("TAG","SoftKeyboard height = $softKeyboardHeight")
            }
        }
    }
}
