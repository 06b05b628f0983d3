/*
 * Shows a splash ad from the ad SDK, then opens MainActivity and finishes. A load error or timeout
 * leaves at once. A loaded ad is placed in the container and starts a countdown timer, and the
 * timer's end leaves just as the skip button does. Every exit goes through toMain, which ignores
 * calls once the activity is finishing, so the several triggers cannot open MainActivity twice.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.jaeger.library.StatusBarUtil
import com.briterel.heshanghui.activity.MainActivity
import com.briterel.heshanghui.util.LD_SystemUtils
import com.renbeza.liuliangdaren.R

class AdSplashActivity : AppCompatActivity() {

    private lateinit var mSplashContainer: FrameLayout
    private lateinit var goBtn : Button
    private lateinit var tip : View
    private lateinit var root : FrameLayout

    /**
     * The timer runs about five seconds with one-second ticks; the extra 50 ms makes the first
     * label 5050/1000 = 5 rather than 4.
     */
    private val timer = object : CountDownTimer(5050, 1000){
        override fun onTick(millisUntilFinished: Long) {
            goBtn.text = "跳过${millisUntilFinished/1000}s"
        }

        override fun onFinish() {
            goBtn.text = "跳过"
            toMain()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_splash)

        mSplashContainer = findViewById(R.id.adRoot)
        goBtn = findViewById(R.id.splash_go)
        tip = findViewById(R.id.tip)
        root = findViewById(R.id.root)

        goBtn.setOnClickListener{
            toMain()
        }

        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // Requests a splash image sized to the whole screen, with a 3500 ms timeout; onError and
        // onTimeout both go straight to MainActivity.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(
            AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setDownloadType(1)
                .setImageAcceptedSize(LD_SystemUtils.getScreenWidth(this), LD_SystemUtils.getScreenHeight(this))
                .build(),
            object : TTAdNative.SplashAdListener{
                override fun onError(code: Int, message: String) {
                    toMain()
                }

                override fun onTimeout() {
                    toMain()
                }

                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    if (ad == null){
                        return
                    }
                    // The countdown starts only once an ad has loaded, and it runs even when the
                    // activity is already finishing; onDestroy cancels it.
                    timer.start()
                    val view = ad.splashView

                    if (!isFinishing){
                        // The container is cleared first so that only the ad's own view fills it.
                        mSplashContainer.removeAllViews()
                        mSplashContainer.addView(view)
                        ad.setNotAllowSdkCountdown()
                    }else{
                        toMain()
                    }

                }

            },
            3500
        )
    }

    /**
     * Reached from skip, countdown end and ad callbacks. finish keeps the splash off the back
     * stack, and once it is finishing a later call opens nothing.
     */
    private fun toMain(){
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps later ticks and onFinish from touching goBtn or calling toMain after
        // destruction.
        timer.cancel()
    }
}
