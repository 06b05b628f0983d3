/*
 * Shows the detail page for one lease product, fetched by its ID from the network. newInstance
 * puts the ID into the fragment arguments, and onCreateView reads it back into flowProductID.
 * initView sizes the image and starts requestData. On success the response is stored in model, and
 * initData fills the image, title, deposit, monthly rent and the WebView from it. On a login or
 * failure reply, the server message is shown instead.
 */
package com.briterel.heshanghui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseFragmentNoTitle;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowProductModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

public class LeaseFragment extends BaseFragmentNoTitle {

    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.tv_lease_pirce)
    TextView tvLeasePrice;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Filled from the arguments bundle in onCreateView, before the view is created, so requestData
     * has it to send.
     */
    private String flowProductID;
    /**
     * Holds the last successful response; while it is null, initData leaves every view untouched.
     */
    FlowProductModel model;

    @Override
    protected void initView() {
        // Sets the image height to the screen width in pixels, so a 1080-pixel-wide screen gives a
        // 1080-pixel-tall image.
        productImg.getLayoutParams().height = LD_SystemUtils.getScreenWidth(getActivity());
        requestData();
    }

    private void initData() {
        if (model != null) {
            // The _content field is used as a URL and loaded straight into the WebView.
            webView.loadUrl(model._content);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            productTitle.setText(model._productname);
            // The deposit comes from _price and the monthly rent from _calcamount, each shown
            // after its label and a yuan sign.
            productPrice.setText("押金：￥" + model._price);
            tvLeasePrice.setText("月租金：￥" + model._calcamount);
            GlideImageLoader.getInstance().displayImage(getContext(), model._picpath, productImg, false, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may already have been cleared here, and resetting it makes any later pass skip
        // the destroy.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void requestData() {
        // Each of the three callbacks below dismisses the dialog shown here.
        dialogShow();
        NewNetRequest<FlowProductModel> netRequest = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowProductID", flowProductID);
        // A visitor with no login model sends CustomerID 0.
        map.put("CustomerID", BaseApplication.loginModel == null ? Integer.valueOf(0) : BaseApplication.loginModel.CustomerID);
        netRequest.queryModel(NEWURLAPI.FLOWPRODUCTDETAIL, FlowProductModel.class, map, new NewNetRequest.OnQueryModelListener<FlowProductModel>() {
            @Override
            public void success(FlowProductModel m) {
                dialogDismiss();
                model = m;
                initData();
            }

            @Override
            public void login(String message) {
                dialogDismiss();
                displayMessage(message);
            }

            @Override
            public void fail(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }

    /**
     * Passing the ID through arguments rather than a field lets it survive when the system
     * re-creates the fragment.
     */
    public static LeaseFragment newInstance(String flowProductID) {
        LeaseFragment leaseFragment = new LeaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flowProductID", flowProductID);
        leaseFragment.setArguments(bundle);
        return leaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flowProductID = getArguments().getString("flowProductID");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lease;
    }
}
