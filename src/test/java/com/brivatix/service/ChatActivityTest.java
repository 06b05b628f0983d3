/*
 * Covers the chat module. open initialises CustomerSupport for a tid, calls createDialog from a
 * blank host activity and passes the ChatActivity intent it started to start, which waits for the
 * hot-question row. rows turns every adapter position into a short string through row and show, so
 * a whole conversation compares as one list. Each test uses its own tid, and reopening through
 * CustomerSupport.go shows that tid's stored history with the hot questions last. Later tests
 * cover a chat with no open dialog, TestActivity's form, and MessageAdapter on its own with
 * hand-built messages.
 */
package com.brivatix.service;

import static com.briterel.heshanghui.Screen.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.brivatix.service.api.CustomerSupport;
import com.brivatix.service.param.Content;
import com.brivatix.service.result.HistoryMsg;
import com.brivatix.service.service.ClientManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbeza.liuliangdaren.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The chat module: CustomerSupport opens ChatActivity, which talks to the stand-in server and its push socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Closes this test's screens (a chat screen closes its push socket). */
    @After
    public void tearDown() {
        Screen.closeAll();
    }

    /** createDialog for this tid; answers the ChatActivity it opened, with history and hot questions loaded. */
    private ChatActivity open(String tid) {
        // Each test gives its own tid, so conversations kept by the server do not mix between
        // tests.
        CustomerSupport.init(tid, "13900000101(小明)", 600f, 17681);
        AtomicReference<String> got = new AtomicReference<>();
        Activity host = Screen.open(Activity.class, null);
        CustomerSupport.createDialog(host, new CustomerSupport.CreateCallBack() {
            @Override
            public void success() {
                got.set("success");
            }

            @Override
            public void fail() {
                got.set("fail");
            }
        });
        // createDialog answers through its callback at some later time, so the test waits for got
        // before asserting that it reported success.
        AppRun.waitFor(() -> got.get() != null);
        assertEquals("success", got.get());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The 600f given to init comes back as the softKeyBroadHeight extra; a delta of 0 demands
        // an exact match.
        assertEquals(600f, intent.getFloatExtra("softKeyBroadHeight", 0), 0);
        return start(intent);
    }

    private static ChatActivity start(Intent intent) {
        ChatActivity a = Screen.open(ChatActivity.class, intent);
        // The hot-question row appears on a fresh chat and after reloaded history alike, so
        // waiting for it works for both ways of opening.
        AppRun.waitFor(() -> rows(a).contains("? 流量卡怎么激活？ 设备怎么退还？"));
        return a;
    }

    /** What each row shows: a user text, "service nick: text", a system text, "? questions", or "[image]". */
    static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.msgContent);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(show(row(rv, i)));
        return out;
    }

    /** Row i of the list as the adapter binds it. */
    static View row(RecyclerView rv, int i) {
        // Binding a fresh holder, rather than reading the RecyclerView's laid-out children, lets
        // any position be read without layout or scrolling; the cast lets bindViewHolder take the
        // created holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String show(View v) {
        // Any row with a visible progress view gets " …" added when it is a user text, image or
        // user file, so "你好 …" means 你好 is still being sent. Service text rows never get the mark.
        String pending = shown(v, R.id.progress) ? " …" : "";
        if (shown(v, R.id.userMsgText)) return text(v, R.id.userMsgText) + pending;
        if (shown(v, R.id.userMsgImg) || shown(v, R.id.serviceMsgImg)) return "[image]" + pending;
        if (shown(v, R.id.serviceMsgTxt)) return text(v, R.id.serviceName) + ": " + text(v, R.id.serviceMsgTxt);
        if (shown(v, R.id.sysMsg)) return text(v, R.id.sysMsg);
        if (shown(v, R.id.userMsgFile)) return text(v, R.id.userMsgFileType) + pending;
        if (shown(v, R.id.serviceMsgFile)) return text(v, R.id.serviceMsgFileType);
        // When none of the views checked above is visible, the row is read as the hot-question
        // list, giving "?" followed by each question.
        StringBuilder q = new StringBuilder("?");
        ViewGroup list = v.findViewById(R.id.sysMsgHotQuestionContent);
        for (int i = 0; i < list.getChildCount(); i++) q.append(' ').append(text(list.getChildAt(i), R.id.hotQuestionItem));
        return q.toString();
    }

    private static boolean shown(View v, int id) {
        View c = v.findViewById(id);
        // An id missing from this row's layout counts as not shown.
        return c != null && c.getVisibility() == View.VISIBLE;
    }

    private static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.input)).setText(text);
        a.findViewById(R.id.sendMsg).performClick();
    }

    @Test
    public void openLoadsHistoryAndSendsText() {
        ChatActivity a = open("chat-text");
        send(a, "你好");
        AppRun.waitFor(() -> rows(a).contains("你好"));
        send(a, "在吗");
        AppRun.waitFor(() -> rows(a).contains("在吗"));
        // Input of spaces only adds no row, which the exact list below confirms.
        send(a, "   ");
        assertEquals(List.of("? 流量卡怎么激活？ 设备怎么退还？", "你好", "在吗"), rows(a));

        CustomerSupport.go(a);
        // On reopening, the stored history comes first in sending order and the hot-question row
        // moves to the end.
        ChatActivity again = start(shadowOf(a).getNextStartedActivity());
        assertEquals(List.of("你好", "在吗", "? 流量卡怎么激活？ 设备怎么退还？"), rows(again));
    }

    @Test
    public void sendsImageUploadedFirstAndOpensIt() throws Exception {
        ChatActivity a = open("chat-image");
        File png = new File(app.getCacheDir(), "photo.png");
        // A small file whose exact bytes are later compared with what the server returns for the
        // uploaded image.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        a.findViewById(R.id.photoAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning the picked file's Uri as the result stands in for the user choosing it from
        // the gallery the ACTION_PICK intent asked for.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Straight after picking, the image row shows as pending; it loses the " …" once the
        // upload has finished.
        assertEquals("[image] …", rows(a).get(1));
        AppRun.waitFor(() -> rows(a).get(1).equals("[image]"));

        CustomerSupport.go(a);
        ChatActivity again = start(shadowOf(a).getNextStartedActivity());
        row(again.findViewById(R.id.msgContent), 0).findViewById(R.id.userMsgImg).performClick();
        Intent look = shadowOf(again).getNextStartedActivity();
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        String url = look.getStringExtra("url");
        // The url opened is under the server's files/ path, not the local file, so the message
        // points at the uploaded copy.
        assertTrue(url, url.startsWith(AppRun.server().url() + "files/"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Downloading that url with a plain OkHttpClient and comparing bytes shows the file
            // was stored unchanged.
            assertArrayEquals(Files.readAllBytes(png.toPath()), r.body().bytes());
        }
        ImageView image = Screen.open(ImageLookActivity.class, look).findViewById(R.id.image);
        AppRun.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void transferToHumanIsAnsweredByAPushedAssignment() {
        ChatActivity a = open("chat-human");
        // The push socket must be online before anything is sent, so that the later pushed
        // assignment has a connection to arrive on.
        AppRun.waitFor(() -> AppRun.server().chatOnline("chat-human"));
        ViewGroup hot = row(a.findViewById(R.id.msgContent), 0).findViewById(R.id.sysMsgHotQuestionContent);
        hot.getChildAt(0).performClick();
        // Tapping the first hot question sends it as a user text, and the reply comes back as a
        // service row ending with the answer.
        AppRun.waitFor(() -> rows(a).size() == 3 && rows(a).get(1).equals("流量卡怎么激活？") && rows(a).get(2).endsWith(": 绑定卡号并完成实名认证后即可激活。"));

        a.findViewById(R.id.humanServices).performClick();
        AppRun.waitFor(() -> "正在为您转接人工客服".equals(ShadowToast.getTextOfLatestToast()) && rows(a).size() == 4);
        // The regex accepts any single character after 客服小, so the test does not depend on which
        // agent name is assigned.
        assertTrue(rows(a).get(3), rows(a).get(3).matches("客服小.为您服务"));
        // Resetting the toasts makes the next wait see a new toast from the second click, not the
        // one already shown.
        ShadowToast.reset();
        a.findViewById(R.id.humanServices).performClick();
        AppRun.waitFor(() -> "正在为您转接人工客服".equals(ShadowToast.getTextOfLatestToast()));
        send(a, "设备怎么退还？");
        AppRun.waitFor(() -> rows(a).get(4).equals("设备怎么退还？"));

        CustomerSupport.go(a);
        List<String> history = rows(start(shadowOf(a).getNextStartedActivity()));
        // In the reloaded history the bot reply carries the nick 智能客服, the assignment row is the
        // same as before, and the hot questions come last.
        assertEquals(List.of("流量卡怎么激活？", "智能客服: 绑定卡号并完成实名认证后即可激活。", rows(a).get(3), "设备怎么退还？", "? 流量卡怎么激活？ 设备怎么退还？"), history);
    }

    @Test
    public void longPressCopiesTheMessage() {
        ChatActivity a = open("chat-copy");
        send(a, "订单号 20240101");
        AppRun.waitFor(() -> rows(a).contains("订单号 20240101"));
        RecyclerView rv = a.findViewById(R.id.msgContent);
        // Row 0 is the hot-question list, so row 1 holds the message just sent.
        row(rv, 1).findViewById(R.id.userMsgText).performLongClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号 20240101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // Copying closes the popup as well as filling the clipboard and showing the 已复制 toast.
        assertFalse(popup.isShowing());
    }

    @Test
    public void sendsFilesAndRejectsUnreadableOrEmptyOnes() throws Exception {
        ChatActivity a = open("chat-file");
        File manual = new File(app.getCacheDir(), "说明书.pdf"), empty = new File(app.getCacheDir(), "empty.txt");
        Files.write(manual.toPath(), "manual".getBytes());
        Files.write(empty.toPath(), new byte[0]);
        // Three picks in this order: a Uri nothing can open, an empty file, then a real file. The
        // first two must each end in a toast and add no row, and only the last adds 文件消息.
        // Resetting toasts every round makes each wait depend on that round's outcome.
        for (Uri picked : new Uri[]{Uri.parse("foo://nowhere/1"), Uri.fromFile(empty), Uri.fromFile(manual)}) {
            ShadowToast.reset();
            a.findViewById(R.id.sendFile).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || rows(a).contains("文件消息"));
        }
        assertEquals(List.of("? 流量卡怎么激活？ 设备怎么退还？", "文件消息"), rows(a));

        CustomerSupport.go(a);
        ChatActivity again = start(shadowOf(a).getNextStartedActivity());
        assertEquals(List.of("文件消息", "? 流量卡怎么激活？ 设备怎么退还？"), rows(again));
    }

    @Test
    public void withoutAnOpenDialogNothingLoadsOrSends() {
        CustomerSupport.init("chat-none", "13900000102(小红)", 600f, 17680);
        Activity host = Screen.open(Activity.class, null);
        CustomerSupport.go(host);
        // go starts the chat screen without any createDialog, so loading the history fails with a
        // toast.
        ChatActivity a = Screen.open(ChatActivity.class, shadowOf(host).getNextStartedActivity());
        AppRun.waitFor(() -> "聊天记录加载失败".equals(ShadowToast.getTextOfLatestToast()));
        send(a, "你好");
        assertEquals(List.of("你好 …"), rows(a));
        AppRun.waitFor(() -> "消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A message that failed to send is taken out of the list rather than kept with a mark.
        assertEquals(List.of(), rows(a));

        // Granting these permissions keeps TestActivity's dialog button from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestActivity test = Screen.open(TestActivity.class, null);
        test.findViewById(R.id.dialog).performClick();
        // With the tid and nick fields empty, the first click leaves no api_open_dialog call
        // running in ClientManager's OkHttp dispatcher, and nothing is started. Filling both
        // fields then lets the second click open the chat.
        AppRun.waitFor(() -> ClientManager.INSTANCE.getClient().dispatcher().runningCalls().stream()
                .noneMatch(c -> c.request().url().encodedPath().endsWith("api_open_dialog")));
        assertNull(shadowOf(test).getNextStartedActivity());
        ((EditText) test.findViewById(R.id.tid)).setText("chat-test");
        ((EditText) test.findViewById(R.id.nick)).setText("测试");
        test.findViewById(R.id.dialog).performClick();
        AppRun.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        start(shadowOf(test).getNextStartedActivity());
    }

    /**
     * Builds a HistoryMsg through JSON. The serialized default Content gets the kv pairs laid over
     * it and is wrapped as the only entry of dialog_msgs, with from_account_type and nick 客服小林
     * added. For example, msg(2, "TIMTextElem", "text", "你好") renders as the plain user row 你好.
     */
    private static HistoryMsg msg(int fromType, String type, Object... kv) {
        Gson gson = new Gson();
        JsonObject c = gson.toJsonTree(new Content()).getAsJsonObject(), m = new JsonObject(), h = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) c.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        m.addProperty("type", type);
        m.add("content", c);
        JsonArray one = new JsonArray();
        one.add(m);
        h.add("dialog_msgs", one);
        h.addProperty("from_account_type", fromType);
        h.addProperty("nick", "客服小林");
        return gson.fromJson(h, HistoryMsg.class);
    }

    @Test
    public void adapterRendersEachMessageType() {
        HistoryMsg video = msg(2, "TIMFileElem", "file_name", "clip.mp4", "file_url", "/sdcard/clip.mp4");
        // A local file path with setNoSuccess(true) makes this video message render as still
        // pending.
        video.setNoSuccess(true);
        List<HistoryMsg> list = List.of(msg(2, "TIMTextElem", "text", "你好"), msg(2, "TIMHtmlElem", "text", "<b>粗</b>体"),
                msg(1, "TIMTextElem", "text", "在的"), msg(1, "TIMHtmlElem", "text", "<i>请</i>稍等"),
                msg(1, "TIMImageElem", "image_info_array", List.of(Map.of("url", "//img.example/a.png"))), msg(1, "TIMImageElem"),
                msg(1, "TIMFileElem", "file_name", "quarterly_report_final_v2.pdf", "file_url", "//f.example/r.pdf"),
                msg(1, "TIMFileElem", "file_name", "clip.mp4", "file_url", "//f.example/clip.mp4"), video,
                msg(1, "TIMSystemElem", "type", "assign", "assign_robot", 1, "assign_nick", "客服小周"),
                msg(1, "TIMSystemElem", "type", "assign", "assign_robot", 2, "assign_nick", "客服小周"),
                msg(1, "TIMSystemElem", "type", "close"), msg(1, "TIMSystemElem", "type", "b_invite_scoring"),
                msg(1, "TIMSystemElem", "type", "quit_queue"),
                msg(1, "TIMSystemElem", "type", "hot_question", "hot_question", List.of(Map.of("id", "1", "question", "Q1"), Map.of("id", "2", "question", "Q2"))));
        Activity host = Screen.open(Activity.class, null);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        MessageAdapter ad = new MessageAdapter(list);
        rv.setAdapter(ad);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) shown.add(show(row(rv, i)));
        // fromType 2 renders as the user and 1 as the service with its nick, and HTML tags are
        // stripped. A long file name keeps its last ten characters, which gives nal_v2.pdf.
        // assign_robot 1 shows assign_nick, while 2 shows 智能客服.
        assertEquals(List.of("你好", "粗体", "客服小林: 在的", "客服小林: 请稍等", "[image]", "[image]", "文件消息(nal_v2.pdf)", "视频文件(clip.mp4)",
                "视频文件 …", "客服小周为您服务", "智能客服为您服务", "对话关闭", "客服邀请评价", "排队超时，退出排队", "? Q1 Q2"), shown);

        row(rv, 4).findViewById(R.id.serviceMsgImg).performClick();
        // The scheme-relative url //img.example/a.png is opened with https: put in front.
        assertEquals("https://img.example/a.png", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        row(rv, 5).findViewById(R.id.serviceMsgImg).performClick();
        // If clicking the image with no image info had started anything, getNextStartedActivity
        // below would return that intent instead of the player's, so the play check also shows
        // this click started nothing.
        row(rv, 7).findViewById(R.id.serviceMsgFile).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals("https://f.example/clip.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
        row(rv, 8).findViewById(R.id.userMsgFile).performClick();
        assertEquals("视频上传中请稍等", ShadowToast.getTextOfLatestToast());
        // The pending video shows a toast and starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        AtomicReference<String> asked = new AtomicReference<>();
        // The listener is a Kotlin function returning Unit, so the Java lambda returns
        // Unit.INSTANCE.
        ad.setOnHotQuestionClick(q -> {
            asked.set(q);
            return Unit.INSTANCE;
        });
        ViewGroup hot = row(rv, 14).findViewById(R.id.sysMsgHotQuestionContent);
        // Child 1 of the hot-question list is the second question, so the callback receives Q2.
        hot.getChildAt(1).performClick();
        assertEquals("Q2", asked.get());
    }
}
