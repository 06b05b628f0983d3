/*
 * Offers sharing of one product to WeChat chat as a mini-program card, to QQ as a web link, and to
 * WeChat Moments as either a poster or text with pictures. At creation it builds an off-screen
 * poster view from the product model. A poster share first requests a mini-program code image from
 * the server, places it in that poster, then renders the poster to a bitmap and shares it. Each
 * share path first checks that the target app is installed. Most paths close the popup straight
 * away, so their asynchronous image loads, dialogs and network callbacks finish after it is gone.
 * The logged-in customer ID, or "0" when nobody is logged in, is put into every link or path.
 */
package com.briterel.heshanghui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.ProductDetailModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.CheckInstallUtil;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.SxUtils;
import com.briterel.heshanghui.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;

import rx.functions.Action1;

public class SharePopupWindow extends BasePopupWomdow {
    /**
     * The product whose picture, name, prices, ID, share text and share pictures feed the poster
     * and every share.
     */
    private ProductDetailModel mModel;
    private static final String TAG = "SharePopupWindow";
    private View shareView;
    private ImageView shareIv;
    private ImageView shareCodeIv;

    public SharePopupWindow(Activity activity, ProductDetailModel model) {
        super();
        this.mModel = model;
        // mModel is assigned before onCreat, so it is already set if that leads into initView and
        // the poster build, both of which read it.
        super.onCreat(activity);

    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_share;
    }

    @Override
    protected void initView(View view) {
        // The poster is built once, at creation, so its product image starts loading before any
        // share option is picked.
        initPosterView();
        initPopupView(view);
    }

    private void initPopupView(View view) {
        LinearLayout wx = view.findViewById(R.id.share_popup_wx);
        LinearLayout qq = view.findViewById(R.id.share_popup_qq);
        LinearLayout pyq = view.findViewById(R.id.share_popup_pyq);
        RelativeLayout popupFather = view.findViewById(R.id.popup_father);

        popupFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShare();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqShare();
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pyqShare();
            }
        });
    }


    private void initPosterView() {
        // Inflated with no parent and never attached. Its only use is to be drawn into a bitmap by
        // SxUtils.getBitmapFromView for the poster share.
        shareView = LayoutInflater.from(context).inflate(R.layout.share_poster_view, null, false);
        shareIv = shareView.findViewById(R.id.poster_view_img);
        shareCodeIv = shareView.findViewById(R.id.poster_view_code);
        TextView name = shareView.findViewById(R.id.poster_view_name);
        TextView oprice = shareView.findViewById(R.id.poster_view_oprice);
        TextView vipprice = shareView.findViewById(R.id.poster_view_vipprice);

        // The picture arrives later through this Glide callback. Until then shareIv shows nothing
        // from the product.
        Glide.with(context).load(mModel._picpath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareIv.setImageBitmap(resource);
            }
        });

        name.setText(mModel._productname);
        oprice.setText("原价 ￥"+mModel._oprice);
        vipprice.setText("VIP价格 ￥"+mModel._vipprice);
    }

    /**
     * isShareTuWen true saves the returned code image to the gallery. False puts it in the poster
     * and shares the rendered poster to Moments.
     */
    private void requestMiNiCode(final boolean isShareTuWen) {
        NewNetRequest<String> newNetRequest = new NewNetRequest<>();
        HashMap<String,Object> map = new HashMap<>();
        String loginId = BaseApplication.loginModel == null ? "0": BaseApplication.loginModel.CustomerID;
        // The scene is "productId,customerId". For example, product 123 and customer 456 give
        // "123,456", and a logged-out user gives "123,0".
        map.put("scene",mModel._productid+","+loginId);
        map.put("page","pages/product/productdetail");
        newNetRequest.queryStringNo(NEWURLAPI.GETUNLIMITED, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void login(String errorStr) {

            }

            @Override
            public void success(String responseStr) {
                LogUtil.d("Tag","success:"+responseStr);
                Bitmap mBitmap = SxUtils.stringtoBitmap(responseStr);
                if (mBitmap!=null){
                    // A copy is shown because mBitmap is recycled at the end of this callback. The
                    // copy stays valid inside the poster.
                    shareCodeIv.setImageBitmap(mBitmap.copy(mBitmap.getConfig(), false));
                }
                if(isShareTuWen){
                    //保存到相册
                    SxUtils.saveImageToGallery(context,mBitmap);
                }else{
                    //分享
                    SxUtils.stringToClip(context,mModel._sharedesc);
                    // The poster is drawn after the code image has been set, so the snapshot
                    // includes it. The share text is copied to the clipboard just before.
                    shareImage(SxUtils.getBitmapFromView(shareView));
                }
                if (mBitmap!=null){
                    mBitmap.recycle();
                }
            }

            @Override
            public void fail(String errorStr) {
                // On failure only a toast with the server's message appears, and nothing is saved
                // or shared.
                ToastUtil.showShortToast(context,errorStr);
            }
        });
    }

    /**
     * 微信小程序分享
     */
    private void wxShare() {

        // Stops with a toast when the WeChat app is not installed, and in that case the popup
        // stays open.
        boolean install = CheckInstallUtil.checkIsInstallWechat(SHARE_MEDIA.WEIXIN);
        if (!install) {
            ToastUtil.showShortToast(context, "请先安装微信");
            return;
        }
        //先校验是否绑定微信
        if (BaseApplication.loginModel != null && !BaseApplication.loginModel.WXOpenID.equals("")) {
            // Needs a logged-in user with a non-empty WXOpenID. shareWhenScale recycles what it
            // receives, so it gets a copy and Glide's own bitmap is left alone.
            Glide.with(context).load(mModel._picpath).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    shareWhenScale(resource.copy(resource.getConfig(), false));
                }
            });
        }else{
            ToastUtil.showShortToast(context, "请先绑定微信");
        }

        // Runs once the install check passes, on both branches, so the image load and the send
        // finish after the popup has closed.
        dismiss();

    }

    /**
     * 按0.95递归缩小，直到不超过1250000字节后分享到小程序
     */
    private void shareWhenScale(Bitmap resource) {
        // Each pass scales both sides by 0.95, so the byte count drops to about 90.25%. A
        // 1000×1000 ARGB_8888 bitmap, 4,000,000 bytes, takes 12 passes to reach about 540×540,
        // roughly 1,166,400 bytes.
        if (resource.getByteCount() > 1250000) {
            Matrix matrix = new Matrix();
            matrix.postScale(0.95f, 0.95f);
            Bitmap newbmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
            // Each larger intermediate is recycled once its smaller copy exists. Only the final
            // bitmap goes on to be sent.
            resource.recycle();
            shareWhenScale(newbmp);
        } else {
            shareToMiniWX(resource);
            resource.recycle();
        }
    }


    /**
     * QQ分享
     * 权限获取、
     */
    private void qqShare() {
        // The QQ check uses the same helper, given SHARE_MEDIA.QQ.
        boolean install = CheckInstallUtil.checkIsInstallWechat(SHARE_MEDIA.QQ);
        if (!install) {
            ToastUtil.showShortToast(context, "请先安装QQ");
            return;
        }

        // The link is shared only if write-storage permission is granted. If it is refused, a long
        // toast appears and the popup stays open.
        RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    shareAction(SHARE_MEDIA.QQ);
                    dismiss();
                }else{
                    ToastUtil.showLongToast(context,"权限被拒绝无法正常分享");
                }
            }
        });

    }

    /**
     * 朋友圈分享
     * 存储权限、分享海报
     */
    private void pyqShare() {

        boolean install = CheckInstallUtil.checkIsInstallWechat(SHARE_MEDIA.WEIXIN);
        if (!install) {
            ToastUtil.showShortToast(context, "请先安装微信");
            return;
        }
        // The sheet offers a poster at index 1 and text with pictures at index 2. The popup is
        // dismissed right after the sheet opens, so this callback runs after it has closed.
        LD_DialogUtil.showActionSheet(context, "取消", new LD_ActionSheet.Builder.OnActionSheetselectListener() {
            @Override
            public void itemSelect(Dialog actionSheet, int index) {
                if (index == 1) {//分享海报
                    requestMiNiCode(false);
                } else if (index == 2) {//分享图文
                    try {
                        // Products with share pictures go through the saved-pictures guide.
                        // Products without them fall back to a Moments web-link share.
                        if (mModel._prosharepic != null && mModel._prosharepic.size() != 0) {
                            canShareImage();
                        } else {
                            shareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "分享海报", "分享图文");
        dismiss();
    }

    private void canShareImage() {
        // Each share-picture path is handed to SxUtils.loadImage, one call per picture.
        for (int i = 0; i < mModel._prosharepic.size(); i++) {
            SxUtils.loadImage(context, mModel._prosharepic.get(i)._productsharepicpath);
        }
        final View shareview = LayoutInflater.from(context).inflate(R.layout.share_dialog, null, false);
        // The share text goes to the clipboard so the user can paste it into Moments.
        SxUtils.stringToClip(context, mModel._sharedesc);
        // The guide dialog appears 1.5 s later. The code request below starts at once and does not
        // wait for it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LD_DialogUtil.showDialog(context, "朋友圈分享攻略", shareview, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳入微信  最好设置为跳入微信朋友圈页面
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        // Only the component of WeChat's launch intent is reused. It is launched
                        // as a new task from the launcher entry.
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setComponent(intent.getComponent());
                        context.startActivity(intent2);
                    }
                });
            }
        }, 1500);
        // true: the returned mini-program code is saved to the gallery next to the product
        // pictures.
        requestMiNiCode(true);
    }


    //分享到小程序
    private void shareToMiniWX(Bitmap resource) {
        // The card opens the released mini-program. webpageUrl is set in the same object next to
        // it.
        final WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = "http://www.qq.com";

        object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        object.userName = "gh_xxxxxxxxxxxx";

        String loginId = BaseApplication.loginModel == null ? "0": BaseApplication.loginModel.CustomerID;
        // For example, product 123 and customer 456 give the path ending "ID=123,456". A
        // logged-out user gives "ID=123,0".
        object.path = "/pages/product/productdetail?ID="+mModel._productid+","+loginId;

        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = mModel._productname;
        msg.description = mModel._productname;

        // The thumbnail is first forced to 330×330. If SomeUtil.getBitmapSize reports more than
        // 300 KB, it is cut again to 285×285.
        Bitmap bmp = Bitmap.createScaledBitmap(resource, 330, 330, true);
        if ((SomeUtil.getBitmapSize(bmp) / 1024) > 300) {
            bmp = Bitmap.createScaledBitmap(bmp, 285, 285, true);
        }
        // The scaled copy holds the pixels now, so the incoming bitmap is released before the
        // bytes are made.
        resource.recycle();
        msg.thumbData = SomeUtil.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction ID.
        req.transaction = "" + System.currentTimeMillis(); //transaction字段用于唯一标识一个请求(必须)
        req.message = msg;
        // The card goes to a WeChat chat session, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;        //目前只支持会话
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, Constants.AppID_WEIXIN);
        iwxapi.sendReq(req);
        // Recycled once sendReq has been called with the thumbnail bytes.
        bmp.recycle();

    }

    /*
      * @Description: 分享图片
      */
    private void shareImage(Bitmap bitmap) {
        // The rendered poster bitmap is posted to Moments with no text and no result callback.
        UMImage image = new UMImage(context, bitmap);

        new ShareAction(context)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .withMedia(image)//分享的内容
                .share();
    }

    private void shareAction(SHARE_MEDIA platform) {
        UMImage image = new UMImage(context, com.brivatix.service.R.mipmap.logo);//资源文件
        String loginId = BaseApplication.loginModel == null ? "0": BaseApplication.loginModel.CustomerID;
        // The link carries the product ID and the customer ID, with "0" for a logged-out user.
        UMWeb web = new UMWeb("http://web.app.example/home/ProductDetail2?ProductID="+mModel._productid+"&customerid="+loginId);
        String des = mModel._productname;
        String picpath = mModel._picpath;
        // An empty product name is replaced by a fixed text for the description and the share
        // text. The title still uses the raw name.
        if (TextUtils.isEmpty(des)) {
            des = "流量达人";
        }
        web.setTitle(mModel._productname);//标题
        web.setDescription(des);//描述
        // Uses the product picture URL when present, otherwise the bundled logo resource.
        if (TextUtils.isEmpty(picpath)) {
            web.setThumb(image);  //缩略图
        } else {
            web.setThumb(new UMImage(context, picpath));
        }
        new ShareAction(context)
                .withText(des)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Callback logs use ProductDetailActivity's simple name as the tag, not
                        // this class's TAG.
                        Log.i(ProductDetailActivity.class.getSimpleName(), "onStart--->" + share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i(ProductDetailActivity.class.getSimpleName(), "onResult--->" + share_media.toString());
                        ToastUtil.showShortToast(context, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i(ProductDetailActivity.class.getSimpleName(), "onError--->" + share_media.toString());
                        Log.i(ProductDetailActivity.class.getSimpleName(), "onError--->" + throwable.getMessage());
                        String message = throwable.getMessage();
                        // A toast appears only when the error message contains "2008", and only
                        // for WEIXIN, WEIXIN_CIRCLE, QQ and SINA. Any other error is just logged.
                        if (!TextUtils.isEmpty(message) && message.contains("2008")) {
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                ToastUtil.showShortToast(context, "您还未安装微信");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                ToastUtil.showShortToast(context, "您还未安装微信");
                            }
                            if (share_media == SHARE_MEDIA.QQ) {
                                ToastUtil.showShortToast(context, "您还未安装QQ");
                            }
                            if (share_media == SHARE_MEDIA.SINA) {
                                ToastUtil.showShortToast(context, "您还未安装微博");
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i(ProductDetailActivity.class.getSimpleName(), "onCancel--->" + share_media.toString());
                    }
                }).share();
    }
}
