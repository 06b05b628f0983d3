/*
 * Connects the views of a "mine" screen layout to fields of a MineFragment and sends their clicks
 * to one handler on that fragment. The constructor first lets the base binding bind its own fields
 * from the same source view. It then looks up each view by resource id, casts it to the field's
 * declared type and stores it on the target. For each clickable view it also keeps the view in a
 * private field and attaches a debouncing listener that forwards to target.onViewClicked. unbind
 * reverses this by clearing the fragment's fields, detaching every stored listener and then
 * delegating to the base unbind. It may run only once per binding.
 */
package com.briterel.heshanghui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends the base binding so the base class's views are bound before these and released after
 * them, because super is called first in the constructor and last in unbind.
 */
public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind. Its being null is how unbind
   * recognises a repeated call.
   */
  private MineFragment target;

  /**
   * Each of these 24 fields holds one view that received a click listener in the constructor, so
   * unbind can detach exactly those listeners without looking the views up again.
   */
  private View mineImgMsgClickView;
  private View mineImgSetClickView;
  private View mineLlGoMyInfoClickView;
  private View mineTxtGoJifenClickView;
  private View mineTxtGoLiuliangbaoClickView;
  private View mineTxtGoLiuliangKaClickView;
  private View mineTxtGoQuanClickView;
  private View mineTxtGoAllOrderClickView;
  private View mineTxtGoPayClickView;
  private View mineTxtGoSendClickView;
  private View mineTxtGoDeliveryClickView;
  private View mineTxtGoRemarkClickView;
  private View mineTxtGoEndClickView;
  private View mineLlGoMyCollectClickView;
  private View mineLlGoSafetyClickView;
  private View mineLlGoAddressClickView;
  private View mineLlGoKefuClickView;
  private View mineLlUnknownClickView;
  private View mineTxtSuperSharerClickView;
  private View mineTxtTjcodeClickView;
  private View mineTxtIncomeClickView;
  private View mineLlGoSvipClickView;
  private View mineLlGoMyLeaseClickView;
  private View mineLlGoMyAttentionClickView;

  /**
   * Every view id used here must exist in source. findRequiredView and castView stop binding with
   * an IllegalStateException whose message includes the description string when a view is missing
   * or has the wrong type.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);

    this.target = target;

    // A scratch reference reused for each clickable lookup, so it is only meaningful between a
    // findRequiredView call and the listener set on it.
    View view;
    // The description names both the field and the method, so a missing view reports that the
    // field and the click handler both depended on it.
    view = Utils.findRequiredView(source, R.id.mine_img_msg, "field 'mineImgMsg' and method 'onViewClicked'");
    // The view is looked up once and then cast, instead of using findRequiredViewAsType, because
    // the same uncast reference is also needed for the listener and for unbind.
    target.mineImgMsg = Utils.castView(view, R.id.mine_img_msg, "field 'mineImgMsg'", ImageView.class);
    mineImgMsgClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the re-enable posted
    // by an earlier click has run. The flag it checks is shared by all such listeners, so a quick
    // second tap on any view in this screen is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as the argument, so onViewClicked
        // has to tell the views apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_img_set, "field 'mineImgSet' and method 'onViewClicked'");
    target.mineImgSet = Utils.castView(view, R.id.mine_img_set, "field 'mineImgSet'", ImageView.class);
    mineImgSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and cast in
    // one call. No private reference is kept because unbind has no listener to remove from them.
    target.mineImgVip = Utils.findRequiredViewAsType(source, R.id.mine_img_vip, "field 'mineImgVip'", ImageView.class);
    target.mineTxtTel = Utils.findRequiredViewAsType(source, R.id.mine_txt_tel, "field 'mineTxtTel'", TextView.class);
    target.mineTxtJifen = Utils.findRequiredViewAsType(source, R.id.mine_txt_jifen, "field 'mineTxtJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_ll_goMyInfo, "field 'mineLlGoMyInfo' and method 'onViewClicked'");
    // This row is cast to RelativeLayout, so changing its layout type in XML without changing the
    // field makes castView throw at bind time.
    target.mineLlGoMyInfo = Utils.castView(view, R.id.mine_ll_goMyInfo, "field 'mineLlGoMyInfo'", RelativeLayout.class);
    mineLlGoMyInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goJifen, "field 'mineTxtGoJifen' and method 'onViewClicked'");
    target.mineTxtGoJifen = Utils.castView(view, R.id.mine_txt_goJifen, "field 'mineTxtGoJifen'", TextView.class);
    mineTxtGoJifenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goLiuliangbao, "field 'mineTxtGoLiuliangbao' and method 'onViewClicked'");
    target.mineTxtGoLiuliangbao = Utils.castView(view, R.id.mine_txt_goLiuliangbao, "field 'mineTxtGoLiuliangbao'", TextView.class);
    mineTxtGoLiuliangbaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The goLiuliangbao and goLiuliangKa ids differ only in the suffix. Swapping them in the
    // layout would bind each field to the other view without any error.
    view = Utils.findRequiredView(source, R.id.mine_txt_goLiuliangKa, "field 'mineTxtGoLiuliangKa' and method 'onViewClicked'");
    target.mineTxtGoLiuliangKa = Utils.castView(view, R.id.mine_txt_goLiuliangKa, "field 'mineTxtGoLiuliangKa'", TextView.class);
    mineTxtGoLiuliangKaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goQuan, "field 'mineTxtGoQuan' and method 'onViewClicked'");
    target.mineTxtGoQuan = Utils.castView(view, R.id.mine_txt_goQuan, "field 'mineTxtGoQuan'", TextView.class);
    mineTxtGoQuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goAllOrder, "field 'mineTxtGoAllOrder' and method 'onViewClicked'");
    target.mineTxtGoAllOrder = Utils.castView(view, R.id.mine_txt_goAllOrder, "field 'mineTxtGoAllOrder'", TextView.class);
    mineTxtGoAllOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order-status shortcuts bind the text views with listeners. Their enclosing mine_ll_go*
    // rows are bound further down with no listener attached here.
    view = Utils.findRequiredView(source, R.id.mine_txt_goPay, "field 'mineTxtGoPay' and method 'onViewClicked'");
    target.mineTxtGoPay = Utils.castView(view, R.id.mine_txt_goPay, "field 'mineTxtGoPay'", TextView.class);
    mineTxtGoPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goSend, "field 'mineTxtGoSend' and method 'onViewClicked'");
    target.mineTxtGoSend = Utils.castView(view, R.id.mine_txt_goSend, "field 'mineTxtGoSend'", TextView.class);
    mineTxtGoSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goDelivery, "field 'mineTxtGoDelivery' and method 'onViewClicked'");
    target.mineTxtGoDelivery = Utils.castView(view, R.id.mine_txt_goDelivery, "field 'mineTxtGoDelivery'", TextView.class);
    mineTxtGoDeliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goRemark, "field 'mineTxtGoRemark' and method 'onViewClicked'");
    target.mineTxtGoRemark = Utils.castView(view, R.id.mine_txt_goRemark, "field 'mineTxtGoRemark'", TextView.class);
    mineTxtGoRemarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_goEnd, "field 'mineTxtGoEnd' and method 'onViewClicked'");
    target.mineTxtGoEnd = Utils.castView(view, R.id.mine_txt_goEnd, "field 'mineTxtGoEnd'", TextView.class);
    mineTxtGoEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_goMyCollect, "field 'mineLlGoMyCollect' and method 'onViewClicked'");
    target.mineLlGoMyCollect = Utils.castView(view, R.id.mine_ll_goMyCollect, "field 'mineLlGoMyCollect'", LinearLayout.class);
    mineLlGoMyCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_goSafety, "field 'mineLlGoSafety' and method 'onViewClicked'");
    target.mineLlGoSafety = Utils.castView(view, R.id.mine_ll_goSafety, "field 'mineLlGoSafety'", LinearLayout.class);
    mineLlGoSafetyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_goAddress, "field 'mineLlGoAddress' and method 'onViewClicked'");
    target.mineLlGoAddress = Utils.castView(view, R.id.mine_ll_goAddress, "field 'mineLlGoAddress'", LinearLayout.class);
    mineLlGoAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_goKefu, "field 'mineLlGoKefu' and method 'onViewClicked'");
    target.mineLlGoKefu = Utils.castView(view, R.id.mine_ll_goKefu, "field 'mineLlGoKefu'", LinearLayout.class);
    mineLlGoKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through mineNsvScroll the views are bound for display or layout control only, and
    // none of them gets a listener from this class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These pay, send, delivery, remark and end rows pair with the clickable text views bound
    // above. A tap on a row outside its text view does not reach onViewClicked through this
    // binding.
    target.mineLlGoPay = Utils.findRequiredViewAsType(source, R.id.mine_ll_goPay, "field 'mineLlGoPay'", LinearLayout.class);
    target.mineLlGoSend = Utils.findRequiredViewAsType(source, R.id.mine_ll_goSend, "field 'mineLlGoSend'", LinearLayout.class);
    target.mineLlGoDelivery = Utils.findRequiredViewAsType(source, R.id.mine_ll_goDelivery, "field 'mineLlGoDelivery'", LinearLayout.class);
    target.mineLlGoRemark = Utils.findRequiredViewAsType(source, R.id.mine_ll_goRemark, "field 'mineLlGoRemark'", LinearLayout.class);
    target.driver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driver'", LinearLayout.class);
    target.mineLlGoEnd = Utils.findRequiredViewAsType(source, R.id.mine_ll_goEnd, "field 'mineLlGoEnd'", LinearLayout.class);
    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHead'", CircleImageView.class);
    target.mineLikeLl = Utils.findRequiredViewAsType(source, R.id.mine_like_ll, "field 'mineLikeLl'", LinearLayout.class);
    target.mineRecycler = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'mineRecycler'", RecyclerView.class);
    target.mineNsvScroll = Utils.findRequiredViewAsType(source, R.id.mine_nsv_scroll, "field 'mineNsvScroll'", NestedScrollView.class);
    // The field name mine_ll_unknown is used as written in both the lookup message and the cast.
    view = Utils.findRequiredView(source, R.id.mine_ll_unknown, "field 'mine_ll_unknown' and method 'onViewClicked'");
    target.mine_ll_unknown = Utils.castView(view, R.id.mine_ll_unknown, "field 'mine_ll_unknown'", LinearLayout.class);
    mineLlUnknownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every other clickable view, the super sharer, tjcode and income text views only forward
    // to onViewClicked. Any difference in behaviour between them comes from the handler, not from
    // this binding.
    view = Utils.findRequiredView(source, R.id.mine_txt_super_sharer, "field 'mineTxtSuperSharer' and method 'onViewClicked'");
    target.mineTxtSuperSharer = Utils.castView(view, R.id.mine_txt_super_sharer, "field 'mineTxtSuperSharer'", TextView.class);
    mineTxtSuperSharerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_txt_tjcode, "field 'mineTxtTjcode' and method 'onViewClicked'");
    target.mineTxtTjcode = Utils.castView(view, R.id.mine_txt_tjcode, "field 'mineTxtTjcode'", TextView.class);
    mineTxtTjcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener between two clickable views, so nothing is stored for it in a
    // private field.
    target.unknownTv = Utils.findRequiredViewAsType(source, R.id.unknownTv, "field 'unknownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_txt_income, "field 'mineTxtIncome' and method 'onViewClicked'");
    target.mineTxtIncome = Utils.castView(view, R.id.mine_txt_income, "field 'mineTxtIncome'", TextView.class);
    mineTxtIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The svip time text is display only, while the svip row just below is clickable.
    target.mineTxtSviptime = Utils.findRequiredViewAsType(source, R.id.mine_txt_sviptime, "field 'mineTxtSviptime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_ll_goSvip, "field 'mineLlGoSvip' and method 'onViewClicked'");
    target.mineLlGoSvip = Utils.castView(view, R.id.mine_ll_goSvip, "field 'mineLlGoSvip'", LinearLayout.class);
    mineLlGoSvipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named in the message because the fragment has no field for this view. The
    // private reference is the sole handle that unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.mine_ll_goMyLease, "method 'onViewClicked'");
    mineLlGoMyLeaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as the lease row: a listener with no target field, so only this binding keeps the view.
    view = Utils.findRequiredView(source, R.id.mine_ll_goMyAttention, "method 'onViewClicked'");
    mineLlGoMyAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once, after the constructor has finished. Fields of the fragment bound here are
   * null afterwards, so fragment code that reads them later gets a NullPointerException.
   */
  @Override
  public void unbind() {
    // The fragment is copied to a local before this.target is cleared, so the rest of the method
    // can still reach its fields.
    MineFragment target = this.target;
    // A second call finds target already null and throws here, before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the destroyed view hierarchy, so
    // the views can be collected while the fragment instance stays alive.
    target.mineImgMsg = null;
    target.mineImgSet = null;
    target.mineImgVip = null;
    target.mineTxtTel = null;
    target.mineTxtJifen = null;
    target.mineLlGoMyInfo = null;
    target.mineTxtGoJifen = null;
    target.mineTxtGoLiuliangbao = null;
    target.mineTxtGoLiuliangKa = null;
    target.mineTxtGoQuan = null;
    target.mineTxtGoAllOrder = null;
    target.mineTxtGoPay = null;
    target.mineTxtGoSend = null;
    target.mineTxtGoDelivery = null;
    target.mineTxtGoRemark = null;
    target.mineTxtGoEnd = null;
    target.mineLlGoMyCollect = null;
    target.mineLlGoSafety = null;
    target.mineLlGoAddress = null;
    target.mineLlGoKefu = null;
    // The display-only views are cleared too, although they have no listeners.
    target.refreshLayout = null;
    target.mineLlGoPay = null;
    target.mineLlGoSend = null;
    target.mineLlGoDelivery = null;
    target.mineLlGoRemark = null;
    target.driver = null;
    target.mineLlGoEnd = null;
    target.mineHead = null;
    target.mineLikeLl = null;
    target.mineRecycler = null;
    target.mineNsvScroll = null;
    target.mine_ll_unknown = null;
    target.mineTxtSuperSharer = null;
    target.mineTxtTjcode = null;
    target.unknownTv = null;
    target.mineTxtIncome = null;
    target.mineTxtSviptime = null;
    target.mineLlGoSvip = null;

    // Each anonymous listener captures the fragment. Removing it breaks the path from each view
    // back to the fragment, and nulling the private field then releases the view from this
    // binding.
    mineImgMsgClickView.setOnClickListener(null);
    mineImgMsgClickView = null;
    mineImgSetClickView.setOnClickListener(null);
    mineImgSetClickView = null;
    mineLlGoMyInfoClickView.setOnClickListener(null);
    mineLlGoMyInfoClickView = null;
    mineTxtGoJifenClickView.setOnClickListener(null);
    mineTxtGoJifenClickView = null;
    mineTxtGoLiuliangbaoClickView.setOnClickListener(null);
    mineTxtGoLiuliangbaoClickView = null;
    mineTxtGoLiuliangKaClickView.setOnClickListener(null);
    mineTxtGoLiuliangKaClickView = null;
    mineTxtGoQuanClickView.setOnClickListener(null);
    mineTxtGoQuanClickView = null;
    mineTxtGoAllOrderClickView.setOnClickListener(null);
    mineTxtGoAllOrderClickView = null;
    mineTxtGoPayClickView.setOnClickListener(null);
    mineTxtGoPayClickView = null;
    mineTxtGoSendClickView.setOnClickListener(null);
    mineTxtGoSendClickView = null;
    mineTxtGoDeliveryClickView.setOnClickListener(null);
    mineTxtGoDeliveryClickView = null;
    mineTxtGoRemarkClickView.setOnClickListener(null);
    mineTxtGoRemarkClickView = null;
    mineTxtGoEndClickView.setOnClickListener(null);
    mineTxtGoEndClickView = null;
    mineLlGoMyCollectClickView.setOnClickListener(null);
    mineLlGoMyCollectClickView = null;
    mineLlGoSafetyClickView.setOnClickListener(null);
    mineLlGoSafetyClickView = null;
    mineLlGoAddressClickView.setOnClickListener(null);
    mineLlGoAddressClickView = null;
    mineLlGoKefuClickView.setOnClickListener(null);
    mineLlGoKefuClickView = null;
    // The listeners are removed in the same order in which the constructor set them. The order is
    // not required, but keeping it makes a missed entry easier to spot.
    mineLlUnknownClickView.setOnClickListener(null);
    mineLlUnknownClickView = null;
    mineTxtSuperSharerClickView.setOnClickListener(null);
    mineTxtSuperSharerClickView = null;
    mineTxtTjcodeClickView.setOnClickListener(null);
    mineTxtTjcodeClickView = null;
    mineTxtIncomeClickView.setOnClickListener(null);
    mineTxtIncomeClickView = null;
    mineLlGoSvipClickView.setOnClickListener(null);
    mineLlGoSvipClickView = null;
    // The lease and attention views have no fragment field to clear, so this is the only cleanup
    // they get.
    mineLlGoMyLeaseClickView.setOnClickListener(null);
    mineLlGoMyLeaseClickView = null;
    mineLlGoMyAttentionClickView.setOnClickListener(null);
    mineLlGoMyAttentionClickView = null;

    // The base binding is released last, mirroring the constructor, where super ran before any
    // view of this class was bound.
    super.unbind();
  }
}
