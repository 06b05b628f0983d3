/*
 * Shows an agreement prompt over an Activity, with two clickable agreement links and buttons to
 * quit or agree. Callers set the URLs, the web activity class and the agree action through the
 * constructor or the chained setters before calling show, which sizes the window, wires the click
 * handlers and builds the linked text. Quitting dismisses the dialog and finishes the host
 * Activity. Agreeing dismisses it, schedules the agree action, sets the agreed flag and notifies
 * the optional listener.
 */
package com.zendarel.welcomedialoglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class WelcomeDialog extends AlertDialog {
    private Activity context;

    private String registerUrl;
    private String privacyUrl;
    private Runnable agreeAction;
    private Class<? extends Activity> webActivity;

    private boolean isAgree = false;

    public WelcomeDialog(@NonNull Context context) {
        super(context);
        // The cast requires an Activity as the Context, because show later uses its window manager
        // and finish, and otherwise this line throws ClassCastException.
        this.context = (Activity) context;
        setView(this.context.getLayoutInflater().inflate(R.layout.dialog_welcome, null, false));
    }

    public WelcomeDialog(@NonNull Context context, Runnable agreeAction, Class<? extends Activity> webActivity, String registerUrl, String privacyUrl) {
        super(context);
        this.context = (Activity) context;
        this.agreeAction = agreeAction;
        this.webActivity = webActivity;
        this.registerUrl = registerUrl;
        this.privacyUrl = privacyUrl;
        setView(this.context.getLayoutInflater().inflate(R.layout.dialog_welcome, null, false));
    }

    public WelcomeDialog setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
        return this;
    }

    public WelcomeDialog setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }

    public WelcomeDialog setAgreeTo(Runnable runnable) {
        this.agreeAction = runnable;
        return this;
    }

    public WelcomeDialog setWebActivity(Class<? extends Activity> activity) {
        this.webActivity = activity;
        return this;
    }

    @Override
    public void show() {
        // Window changes and view lookups come after super.show(), since AlertDialog builds its
        // window content when it is first shown.
        super.show();
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.welcome_dialog);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_welcome_bg);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is four fifths of the display width, so a 1080-pixel-wide display gives an
        // 864-pixel dialog.
        lp.width = (int) (display.getWidth() * 4 / 5f);
        getWindow().setAttributes(lp);

        TextView content = getWindow().getDecorView().findViewById(R.id.content);
        TextView quit = getWindow().getDecorView().findViewById(R.id.quitTv);
        TextView agree = getWindow().getDecorView().findViewById(R.id.agreeTv);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Quitting finishes the host Activity as well as the dialog.
                context.finish();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                toMain();
                // The flag is set only here, so getAgree stays false until the agree button is
                // tapped.
                isAgree = true;
                if (listener != null) {
                    listener.agree();
                }
            }
        });

        String str = "欢迎使用流量达人APP，在您使用前请仔细阅读《流量达人用户协议》和《隐私协议》,流量达人将严格遵守您同意的各项条款使用您的信息,以便为您提供更好的服务。点击“同意”意味着您自愿遵守《流量达人用户协议》和《隐私协议》";
        SpannableString spanableInfo = new SpannableString(str);
        ClickableSpan clickableSpan_reg = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // This opens webActivity with the "title" and "weburl" extras, so webActivity must
                // be set before a link is tapped.
                context.startActivity(new Intent(context, webActivity).putExtra("title", "注册协议").putExtra("weburl", registerUrl));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline while keeping the span's default link color.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan_pri = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, webActivity).putExtra("title", "隐私协议").putExtra("weburl", privacyUrl));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        //给spanableInfo加入ClickableSpan
        spanableInfo.setSpan(clickableSpan_reg, 22, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These span offsets are fixed character indices into str, so any edit to the text must
        // update them or the clickable ranges will shift.
        spanableInfo.setSpan(clickableSpan_pri, 33, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置textView可点击
        content.setMovementMethod(new LinkMovementMethod());
        // The LinkMovementMethod set above is what routes touches to the ClickableSpans, so
        // without it the links would not respond.
        content.setText(spanableInfo);
    }

    public boolean getAgree() {
        return isAgree;
    }

    private OnAgreeListener listener;

    public WelcomeDialog setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * new Handler() binds to the calling thread's Looper, which here is the UI thread running the
     * click listener.
     */
    private void toMain() {
        //延迟1秒执行同意后的操作
        new Handler().postDelayed(agreeAction, 1000);
    }

    public interface OnAgreeListener {
        void agree();
    }
}
