package tmpscreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.heshanghui.activity.*;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.*;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensSmoke {
    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
        return b.toString();
    }

    static String post(String url, String parm, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(("ParmGet=" + URLEncoder.encode(parm, "UTF-8")).getBytes("UTF-8")); }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static void print(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), sb);
    }

    void run(Class<? extends Activity> cls, Intent i) {
        try {
            Activity a = Robolectric.buildActivity(cls, i.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
            for (int k = 0; k < 30; k++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
            StringBuilder sb = new StringBuilder();
            print(a.getWindow().getDecorView(), sb);
            System.out.println("[OK] " + cls.getSimpleName() + (a.isFinishing() ? " (finishing)" : "") + ": " + (sb.length() > 300 ? sb.substring(0, 300) : sb));
        } catch (Throwable t) {
            System.out.println("[FAIL] " + cls.getSimpleName() + ": " + t);
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.briterel") || e.getClassName().startsWith("butterknife")) { System.out.println("    at " + e); }
            System.out.println("    root: " + c);
        }
    }

    @Test
    public void screens() throws Exception {
        StandInServer s = StandInServer.shared();
        String host = s.url();
        run(WelcomeActivity.class, new Intent());
        run(VideoActivity.class, new Intent().putExtra("videoUrl", "http://x.example/a.mp4"));
        run(CouponActivity.class, new Intent());
        run(EvaluateListActivity.class, new Intent().putExtra("productId", "101"));
        run(BindPhoneActivity.class, new Intent().putExtra("openId", "q1"));
        run(LiuliangBaoKeFuActivity.class, new Intent().putExtra("weburl", host + "Customer/KefuPage"));
        run(ProductDetailActivity.class, new Intent().putExtra("productId", "101"));
        run(GoodsListActivity.class, new Intent());
        run(WebActivity.class, new Intent().putExtra("weburl", "https://appapi.example/System/Privacy"));
        // log in
        String r = post(host + "Customer/MobileLogin", "{\"Mobile\":\"13800000001\",\"Password\":\"" + md5("TPSHOP123456") + "\"}", null);
        JsonObject data = new Gson().fromJson(r, JsonObject.class).getAsJsonObject("data");
        LoginModel lm = new Gson().fromJson(data, LoginModel.class);
        BaseApplication.loginModel = lm;
        LD_PreferencesUtil.saveStringData("Token", lm.LoginToken);
        System.out.println("login: " + lm.CustomerID + " " + lm.LoginToken);
        run(MainActivity.class, new Intent());
        run(ShopCartActivity.class, new Intent());
        run(MyOrderActivity.class, new Intent());
        run(AddressListActivity.class, new Intent().putExtra("isSelect", true));
        run(CardHistoryActivity.class, new Intent());
        run(SignInActivity.class, new Intent());
        ScoreProductModel sp = new ScoreProductModel(); sp._productname = "x"; sp._content = "y"; sp._productid = "1";
        run(PointExchangeActivity.class, new Intent().putExtra("model", sp).putExtra("allScore", "120"));
        LiuliangkaStatisBean bean = new LiuliangkaStatisBean(); bean.iccid = "8986"; bean.isFrozen = "1";
        run(LLBAndLLKUnbindActivity.class, new Intent().putExtra("bean", bean));
        run(SuperZdActivity.class, new Intent().putExtra("bean", bean));
        run(SuperZdActivity.class, new Intent());
        run(LLKPostInfoActivity.class, new Intent().putExtra("IdCard", "1").putExtra("UserName", "张三"));
        run(VipSMActivity.class, new Intent());
        run(LLKBalanceActivity.class, new Intent().putExtra("bean", bean));
        FlowOrderModel fo = new FlowOrderModel(); fo._floworderid = "1"; fo._orderstatus = 2;
        run(ReturnDeviceActivity.class, new Intent().putExtra("model", fo));
        fo._orderstatus = 3; fo._expresscode = "SF1";
        run(ReturnDeviceActivity.class, new Intent().putExtra("model", fo));
        OrderDetailModel d = new OrderDetailModel(); d._productname = "p"; d._skuname = "s"; d._qty = "2"; d._price = 9.5f; d._detailid = "d1";
        ArrayList<OrderDetailModel> pros = new ArrayList<>(); pros.add(d);
        run(ApplyReturnActivity.class, new Intent().putExtra("pros", pros).putExtra("orderId", "1").putExtra("type", 1).putExtra("withFreight", true).putExtra("expressamount", 6f));
        pros.add(d);
        run(ApplyReturnActivity.class, new Intent().putExtra("pros", pros).putExtra("orderId", "1").putExtra("type", 2));
        run(SelectProductListActivity.class, new Intent().putExtra("pros", pros).putExtra("orderId", "1").putExtra("mode", 0));
        run(SelectServiceTypeActivity.class, new Intent().putExtra("pros", pros).putExtra("orderId", "1"));
        OrderConfirmModel oc = new OrderConfirmModel(); oc._order_detail = pros; oc._payamount = 19f;
        Bundle b = new Bundle(); b.putSerializable("orderConfirmModel", oc); b.putString("requestStr", "{\"Sku\":[{\"SkuID\":\"1\",\"Count\":1}]}");
        run(OrderConfirmActivity.class, new Intent().putExtras(b));
        OrderSaveModel os = new OrderSaveModel(); os.Amount = 19f; os.OrderID = "1";
        run(PayActivity.class, new Intent().putExtra("model", os).putExtra("isOrder", true));
        run(VipPaymentActivity.class, new Intent().putExtra("pay_way", 1).putExtra("orderid", "1"));
        OrderListModel ol = new OrderListModel(); ol._orderid = "1"; ol._order_detail = pros;
        Bundle b2 = new Bundle(); b2.putSerializable("orderModel", ol);
        run(OrderDetailActivity.class, new Intent().putExtras(b2));
        run(LLBOrderConfirmActivity.class, new Intent());
    }
}
