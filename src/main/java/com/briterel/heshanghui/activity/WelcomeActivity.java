package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.heshanghui.activity.kotact.AdSplashActivity;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.util.SDKLauncher;
import com.zendarel.welcomedialoglib.WelcomeDialog;

/**
 * Launcher: asks for consent; the SDKs start only after "agree", then the ad splash leads on to
 * MainActivity. "quit" finishes this screen through the dialog.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WelcomeDialog(this, new Runnable() {
            @Override
            public void run() {
                SDKLauncher.getLauncher().init();
                startActivity(new Intent(WelcomeActivity.this, AdSplashActivity.class));
                finish();
            }
        }, WebActivity.class, URLAPI.ZHUCE, URLAPI.YINSI).show();
    }
}
