/*
 * Bridges a WebView's file-upload requests to the device's picker, camera and video recorder. The
 * chrome client stores the page's pending callback, lets the user choose a source, and starts an
 * activity for a result. The host activity must forward its onActivityResult to this class so the
 * stored Uri reaches the page. The shared field currentFileUri holds the capture target between
 * starting the camera and reading its result.
 */
package com.briterel.heshanghui.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Holds one pending upload at a time, either the single-Uri callback or the Uri-array callback,
 * and clears each one once it is answered.
 */
public class WebChooser {
    private static final int PICK_PHOTO = 3;
    private static final int TAKE_PHOTO = 2;//拍照
    private static final int SHOOTING_VIDEO = 1;//录像
    private WebView webView;
    private Uri currentFileUri;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Activity activity;
    /**
     * Set only when recording starts, and never read again inside this class.
     */
    File videoFile;

    public WebChooser(WebView webView) {
        this.webView = webView;
        // The WebView must be built with an Activity context, or this cast throws
        // ClassCastException.
        activity = (Activity) webView.getContext();
        webViewConfigSet();
    }

    private void webViewConfigSet() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //适配不安全的http
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms the alert at once and returns true, so page alerts close without
                // showing any dialog.
                result.confirm();
                return true;
            }

            // These overloads carry no @Override; each stores the single-Uri callback and opens
            // the picker with the given type, or an empty type for the one-argument form.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity("");
            }


            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity(acceptType);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathValue,
                                             FileChooserParams fileChooserParams) {
                // Returning true below commits the app to answering this callback; each menu
                // choice ends in a picker or capture result, or in setCancel.
                uploadMessageAboveL = filePathValue;
                Log.d("TAG", "onShowFileChooser: ");
                new AlertDialog.
                        Builder(activity)
                        .setItems(new CharSequence[]{"相册", "拍照", "录制", "取消"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            openImageChooserActivity("image/*");
                                        } else if (which == 1) {
                                            takePhoto();
                                        } else if (which == 2) {
                                            startRecording();
                                        } else {
                                            setCancel();
                                        }
                                    }
                                })
                        .setCancelable(false)
                        .show();
                return true;
            }
        });
    }

    private void openImageChooserActivity(final String acceptType) {//选择文件
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        // The chooser result comes back under PICK_PHOTO, but onActivityResult does not check the
        // request code.
        activity.startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                PICK_PHOTO);
    }

    private void takePhoto() {
        if (permissionCheck()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The empty file is made first so the camera app has a Uri to write into, and that
            // same Uri is later returned to the page.
            File file = makeFile(".jpg");
            makeUriByFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, currentFileUri);
            activity.startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    private void startRecording() {
        if (permissionCheck()) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The duration limit is in seconds, so recordings stop at 10 seconds; quality 1 asks
            // for high quality.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            videoFile = makeFile(".mp4");
            makeUriByFile(videoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, currentFileUri);
            activity.startActivityForResult(intent, SHOOTING_VIDEO);
        }
    }


    private boolean permissionCheck() {
        int flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (flag == PackageManager.PERMISSION_DENIED) {
            // The permission request does not retry the capture; the pending callback is cancelled
            // at once so the page is not left waiting, and the user must choose again after
            // granting.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
            setCancel();
            return false;
        }
        return true;
    }

    private File makeFile(String type) {
        // Names the file by the current time in milliseconds plus the extension, for example
        // 12345.jpg in the app's external cache.
        File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + type);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void makeUriByFile(File file) {
        // From API 24 on, a content Uri from FileProvider replaces the file Uri handed to the
        // camera app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentFileUri = FileProvider.getUriForFile(activity,
                    //与配置文件中的provider的authorities保持一致,不然会报错
                    "com.renbeza.liuliangdaren.FileProvider", file);
        } else {
            currentFileUri = Uri.fromFile(file);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns early when no upload is pending, such as a second result after the callback was
        // already answered.
        if (uploadMessage == null && uploadMessageAboveL == null) return;
        if (resultCode == Activity.RESULT_OK) {//选择取消为RESULT_CANCELED
            Uri result = null;
            if (intent != null) {
                result = intent.getData();
            } else {
                // Capture apps given EXTRA_OUTPUT may return no intent, so the Uri of the file
                // made earlier is used.
                result = currentFileUri;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, intent);
            }
        } else {
            setCancel();
        }
    }

    private void setCancel() {
        if (uploadMessage != null) {
            // Only one callback is answered per call: the single-Uri one if present, otherwise the
            // array one.
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void onActivityResultAboveL(int requestCode, Intent intent) {
        Uri[] results = null;
        // A picked file arrives as intent data; otherwise the capture target is sent back as a
        // one-element array.
        if (intent != null && intent.getData() != null) {
            results = new Uri[]{intent.getData()};
        } else {
            results = new Uri[]{currentFileUri};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
