/*
 * Shows the user's flow devices and flow cards as a list fetched from the server, and lets the
 * user select one, remove one or copy its number. initView reads the launch intent, builds an
 * adapter over dataSheet and calls requestInfo; its success callback refills dataSheet and
 * notifies the adapter. Deletes, refresh events and reloads go through the same
 * change-list-then-notify path. The isEdit flag, flipped by the title's right button, decides
 * whether delete icons show and whether row taps do anything. A tap stores the chosen row's
 * identifiers through LoginInfoUtil, posts a refresh event and routes to the matching screen, or
 * in exchange mode returns the device to the caller.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.activity.kotact.NewCardInfoActivity;
import com.briterel.heshanghui.activity.kotact.XsCardInfoActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaGLRefreshEvent;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.event.LiuliangbaoGLRefreshEvent;
import com.briterel.heshanghui.event.LiuliangbaoRefreshEvent;
import com.briterel.heshanghui.model.DeviceModel;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 流量宝管理（流量宝、流量卡）
 */
public class LiuliangbaoGLActivity extends BaseTitleActivity {


    /**
     * Any other value, including the -1 default when the extra is missing, leaves the title and
     * add-button text unchanged and makes the add button do nothing.
     */
    private int type = -1;//0表示流量设备管理 1表示流量卡管理


    @BindView(R.id.recycler)
    LD_EmptyRecycleView recycler;

    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    @BindView(R.id.add_device)
    TextView addDevice;
    /**
     * Binds the rows of dataSheet; the code changes that list and then calls notifyDataSetChanged.
     */
    private CommonAdapter<DeviceModel> deviceAdapter;

    /**
     * Message of the remove confirmation dialog; it is set only when type is 0 or 1.
     */
    private String dialogContent = "";

    /**
     * Row positions in this list are the positions that the click, long-click and delete handlers
     * use to look up the model.
     */
    private List<DeviceModel> dataSheet = new ArrayList<>();
    /**
     * While true, delete icons show and row taps are ignored; onTvRClick flips it.
     */
    private boolean isEdit = false;

    /**
     * 换卡模式：只列出流量宝设备，点击后把所选设备返回给调用方；此模式下不显示"编辑"按钮
     */
    private boolean exchange;
    /**
     * The launching intent is kept so that exchange mode can return it as the result with a
     * "device" extra added.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llb_gl;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        type = intent.getIntExtra("type", -1);
        mTvRight.setText("编辑");
        exchange = intent.getBooleanExtra("exchange", false);
        // In exchange mode the right button text is still set, but its visibility is left as the
        // layout default.
        if (!exchange) {
            mTvRight.setVisibility(View.VISIBLE);
        }
        // With "disagree" set, an open LiuliangbaoActivity is finished as soon as this screen
        // starts.
        if (intent.getBooleanExtra("disagree", false)) {
            existenceKills(LiuliangbaoActivity.class);
        }

        deviceAdapter = new CommonAdapter<DeviceModel>(this, R.layout.item_llb_gl, dataSheet) {
            @Override
            protected void convert(ViewHolder holder, final DeviceModel deviceModel, final int position) {
                holder.setText(R.id.ssid, deviceModel.CardNo);

                final ImageView view = holder.getView(R.id.img_delete);

                holder.getView(R.id.iv_headd).setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the icon's space, so rows do not shift when
                // edit mode toggles.
                if (isEdit) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LD_DialogUtil.showDialog(LiuliangbaoGLActivity.this, "提示",
                                dialogContent, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Types 0, 1 and 3 are cards removed through deleteMobile,
                                        // and Type 2 is a device removed through deleteDevice. For
                                        // any other type, confirming does nothing.
                                        switch (deviceModel.Type) {
                                            case 0:
                                            case 1:
                                            case 3:
                                                deleteMobile(dataSheet.get(position).LiuliangId, position);
                                                break;
                                            case 2:
                                                deleteDevice(dataSheet.get(position).LiuliangId, position);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dlg, int which) {
                                        dlg.dismiss();
                                    }
                                });
                    }
                });
            }
        };
        deviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps are handled only outside edit mode.
                if (!isEdit) {
                    if (dataSheet.get(position).Type == 2) {
                        // A device row with a null or empty id only shows a message and goes no
                        // further.
                        if (dataSheet.get(position).LiuliangId == null || dataSheet.get(position).LiuliangId.equals("")) {
                            displayMessage("当前设备出现绑定异常，请联系客服");
                        } else {
                            // Exchange mode returns the device's CardNo to the caller instead of
                            // switching the current device.
                            if (intent.getBooleanExtra("exchange", false)) {
                                intent.putExtra("device", dataSheet.get(position).CardNo);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // Makes this device the current one before LiuliangbaoRefreshEvent
                                // tells listeners to reload.
                                LoginInfoUtil.setFlowPreCiOuSid(dataSheet.get(position).LiuliangId);
                                LoginInfoUtil.setSsId(dataSheet.get(position).CardNo);
                                EventBus.getDefault().post(new LiuliangbaoRefreshEvent());
                                // Open card screens are finished so that the device screen is the
                                // one shown next.
                                existenceKills(LiuliangKaActivity.class, NewCardInfoActivity.class);
                                // An already open LiuliangbaoActivity is reused by just finishing
                                // this screen; otherwise it is started first.
                                if (BaseApplication.getInstance().containsActivity(LiuliangbaoActivity.class)) {
                                    finish();
                                } else {
                                    startActivity(new Intent(LiuliangbaoGLActivity.this, LiuliangbaoActivity.class));
                                    finish();
                                }

                            }
                        }


                    } else if (dataSheet.get(position).Type == 1 || dataSheet.get(position).Type == 0 || dataSheet.get(position).Type == 3) {
                        // Stores the card's number, id and type as the current card and marks that
                        // the card changed.
                        LoginInfoUtil.setPhoneNum(dataSheet.get(position).CardNo);
                        LoginInfoUtil.setLiuLiAngKaId(dataSheet.get(position).LiuliangId);
                        LoginInfoUtil.setCardType(dataSheet.get(position).Type);
                        LoginInfoUtil.setCardChange(true);
                        EventBus.getDefault().post(new LiuliangKaRefreshEvent());
                        // existenceKills both checks for and finishes LiuliangbaoActivity. In this
                        // branch, Type 0 opens LiuliangKaActivity, Type 3 opens XsCardInfoActivity
                        // and any other card type opens NewCardInfoActivity.
                        if (existenceKills(LiuliangbaoActivity.class)) {
                            if (dataSheet.get(position).Type == 0) {
                                startActivity(new Intent(LiuliangbaoGLActivity.this, LiuliangKaActivity.class));
                            } else if (dataSheet.get(position).Type == 3) {  //学生卡端口
                                startActivity(new Intent(LiuliangbaoGLActivity.this, XsCardInfoActivity.class));
                            } else {
                                startActivity(new Intent(LiuliangbaoGLActivity.this, NewCardInfoActivity.class));
                            }
                            finish();
                        } else {
                            // Reached when LiuliangbaoActivity was not open. Any open card screen
                            // is finished before the one matching Type 0, 1 or 3 is started.
                            existenceKills(LiuliangKaActivity.class, NewCardInfoActivity.class, XsCardInfoActivity.class);
                            if (dataSheet.get(position).Type == 0) {
                                startActivity(new Intent(LiuliangbaoGLActivity.this, LiuliangKaActivity.class));
                            } else if (dataSheet.get(position).Type == 1) {
                                startActivity(new Intent(LiuliangbaoGLActivity.this, NewCardInfoActivity.class));
                            } else if (dataSheet.get(position).Type == 3) {  //学生卡端口
                                startActivity(new Intent(LiuliangbaoGLActivity.this, XsCardInfoActivity.class));
                            }
                            finish();
                        }
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies the row's CardNo to the system clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cm != null) {

                    ClipData mClipData = ClipData.newPlainText("", dataSheet.get(position).CardNo);
                    cm.setPrimaryClip(mClipData);
                    displayMessage("卡号复制成功");
                } else {
                    displayMessage("出错辣QAQ");
                }
                // Returns true in every case, including when the clipboard service is unavailable.
                return true;
            }
        });
        recycler.setAdapter(deviceAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The emptyview layout is registered with the list as its placeholder for when there are
        // no rows.
        recycler.setEmptyView(emptyview);
        if (type == 0) {
            mTvTitle.setText("流量设备管理");
            dialogContent = "确定移除该设备吗？";
            addDevice.setText("+ 添加设备");
        } else if (type == 1) {
            mTvTitle.setText("流量卡管理");
            dialogContent = "确定移除该卡吗？";
            addDevice.setText("+ 添加流量卡");
        }
        // First load; later loads come from refresh events and reloadData.
        requestInfo();

    }

    /**
     * Sends the card id under the "LiuliangkaID" key. On success it removes the row at position,
     * and if the removed card was the stored current card it also clears the stored "liuliangkaid"
     * and "phoneNum" values.
     */
    private void deleteMobile(final String LiuliangId, final int position) {
        //移除流量卡
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("LiuliangkaID", LiuliangId);
        request.upLoadData(NEWURLAPI.DELLIULIANGKA, requestInfo, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();

                displayMessage("移除成功");
                // The row is removed by index, using the position captured when the delete icon's
                // row was bound.
                dataSheet.remove(position);
                deviceAdapter.notifyDataSetChanged();
                if (LiuliangId.equals(LoginInfoUtil.getLiuLiAngKaId())) {
                    LD_PreferencesUtil.removeData("liuliangkaid");
                    LD_PreferencesUtil.removeData("phoneNum");
                }


            }

            @Override
            public void login(String msg) {
                // The progress dialog is dismissed in every callback before any other step, so it
                // never stays on screen.
                dialogDismiss();
                gotoLogin();

            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });

    }

    /**
     * Same flow as deleteMobile, but with the "FlowPreciousID" key and the delete-device endpoint.
     * Removing the current device clears the stored "flowpreciousid" and "ssid".
     */
    private void deleteDevice(final String LiuliangId, final int position) {
        //移除设备
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("FlowPreciousID", LiuliangId);
        request.upLoadData(NEWURLAPI.DELFLOWPRECIOUS, requestInfo, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();

                displayMessage("移除成功");
                dataSheet.remove(position);
                deviceAdapter.notifyDataSetChanged();

                if (LiuliangId.equals(LoginInfoUtil.getFlowPreCiOuSid())) {
                    LD_PreferencesUtil.removeData("flowpreciousid");
                    LD_PreferencesUtil.removeData("ssid");
                }
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                gotoLogin();

            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    /**
     * Posts an empty parameter map to the list endpoint; the response mixes devices (Type 2) and
     * cards (Types 0, 1, 3).
     */
    private void requestInfo() {

        dialogShow();
        HashMap<String, Object> infoMap = new HashMap<>();
        //获取设备和流量卡列表
        new CardRequest().queryList("FlowPrecious/LiuliangList", infoMap, DeviceModel.class, new CardRequest.OnListListener<DeviceModel>() {
            @Override
            public void onSuccess(List<? extends DeviceModel> deviceModels, String msg) {
                dialogDismiss();

                // Clearing before adding makes each load replace the list rather than append to
                // it.
                dataSheet.clear();

                // Exchange mode keeps only devices, because only a device can be returned to the
                // caller.
                if (exchange) {
                    dataSheet.addAll(adptSheet(deviceModels));
                } else {
                    dataSheet.addAll(deviceModels);
                }
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String failReason) {
                // On failure the current rows stay as they were; only the message is shown.
                displayMessage(failReason);
                dialogDismiss();
                Log.d("CardRequestCardRequest", "onFail: " + failReason);
            }
        });
    }

    /**
     * Keeps the Type 2 entries in their original order. For example, types [0, 2, 1, 2] give the
     * second and fourth models.
     */
    private Collection<? extends DeviceModel> adptSheet(List<? extends DeviceModel> deviceModels) {
        List<DeviceModel> deviceModelAdptList = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            if (deviceModel.Type == 2) {
                deviceModelAdptList.add(deviceModel);
            }
        }
        return deviceModelAdptList;
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        if (isEdit) {
            isEdit = false;
            mTvRight.setText("编辑");
        } else {
            isEdit = true;
            mTvRight.setText("完成");
        }
        deviceAdapter.notifyDataSetChanged();
    }


    /**
     * 结束给定的已打开的activity
     *
     * @return 是否有其中的activity处于打开状态
     */
    private boolean existenceKills(Class<? extends Activity>... cs) {
        // Every listed class that is open gets finished, not just the first match. For example,
        // with only B open, (A, B) finishes B and returns true.
        boolean existenceKills = false;
        for (Class<? extends Activity> c : cs) {
            if (BaseApplication.getInstance().containsActivity(c)) {
                BaseApplication.getInstance().finishActivity(c);
                existenceKills = true;
            }
        }
        return existenceKills;
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        // Either refresh event reloads the whole list from the server.
        if (event instanceof LiuliangbaoGLRefreshEvent || event instanceof LiuliangKaGLRefreshEvent) {
            requestInfo();
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        // Reloads the list after the base class has done its own reload.
        requestInfo();
    }

    @OnClick(R.id.add_device)
    public void onViewClicked() {
        //添加设备
        if (type == 1) {
            //添加流量卡
            startActivity(new Intent(this, BindCardIdActivity.class).putExtra("type", type));

        } else if (type == 0) {
            //添加设备
            startActivity(new Intent(this, BindDeviceActivity.class).putExtra("type", type));
        }
    }
}
