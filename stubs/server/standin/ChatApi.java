// Stand-in server, the chat module's part (com.brivatix.service): the v1/api routes in the BaseResult form,
// the file upload and the uploaded files, and the push socket <host>ws (redirected to a WebSocket server of
// okhttp's mockwebserver) that carries the messages the requests cause. Each dialog keeps its messages.
package standin;

import static standin.Store.GSON;
import static standin.Store.obj;
import static standin.Store.str;

import com.brivatix.service.param.Content;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Dialogs sit in the Store's chats object by tid, each keeping its own messages; send stores what
 * the client sends, and only robot answers and agent assignments are pushed back, over the socket
 * that tid registered. Routes added through open run under the server's lock; the upload, file and
 * socket handlers do not.
 */
class ChatApi {
    private final StandInServer s;
    private final MockWebServer ws = new MockWebServer();
    /** The open push sockets by tid (registered by the client's ConnectedOn frame). */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    ChatApi(StandInServer s) throws IOException {
        this.s = s;
        s.open("v1/api/api_open_dialog", r -> {
            if (r.s("tid").isEmpty()) return res(1, "tid不能为空", null);
            JsonObject d = s.o("chats").has(r.s("tid")) ? dialog(r.s("tid")) : obj("id", s.nextId(), "agent", "", "msgs", new JsonArray());
            d.addProperty("nick", r.s("nick"));
            d.addProperty("channel_id", r.i("channel_id"));
            s.o("chats").add(r.s("tid"), d);
            return res(0, "", str(d, "id"));
        });
        s.open("v1/api/api_send_msg", this::send);
        s.http.createContext("/api/uploadFile", this::upload);
        s.http.createContext("/files/", ex -> {
            byte[] b = files.get(ex.getRequestURI().getRawPath());
            if (b != null) ex.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath())));
            ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) ex.getResponseBody().write(b);
            ex.close();
        });
        ws.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        JsonObject f = JsonParser.parseString(text).getAsJsonObject();
                        // Only ConnectedOn frames are acted on; any other frame is ignored, so
                        // messages arrive only through api_send_msg.
                        if (str(f, "MessageType").equals("ConnectedOn")) sockets.put(str(f, "SenderID"), socket);
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        sockets.values().remove(socket);
                        socket.close(1000, null);
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, Response response) {
                        sockets.values().remove(socket);
                    }
                });
            }
        });
        ws.start(InetAddress.getLoopbackAddress(), 0);
        // The module reads one host setting: <host>ws is answered with a redirect to the socket server.
        s.http.createContext("/ws", ex -> {
            ex.getResponseHeaders().set("Location", ws.url("/ws").toString());
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
    }

    boolean online(String tid) {
        return sockets.containsKey(tid);
    }

    static JsonObject res(int code, String info, Object msg) {
        return obj("error_code", code, "info", info, "resp_msg", msg);
    }

    private JsonObject dialog(String tid) {
        return s.o("chats").has(tid) ? s.o("chats").getAsJsonObject(tid) : null;
    }

    /** api_send_msg: a text, image or file message is stored; a system element asks for history, hot questions or a human. */
    private Object send(Store.Req r) {
        String tid = r.s("tid");
        JsonObject d = dialog(tid);
        if (d == null) return res(1, "对话未打开", null);
        JsonObject m = r.p.get("req_msg") instanceof JsonObject ? r.p.getAsJsonObject("req_msg") : new JsonObject();
        JsonObject c = m.get("content") instanceof JsonObject ? m.getAsJsonObject("content") : new JsonObject();
        JsonObject chat = s.o("chat");
        switch (str(m, "type")) {
            case "TIMTextElem": {
                String text = str(c, "text").trim();
                if (text.isEmpty()) return res(1, "消息不能为空", null);
                JsonObject h = add(d, tid, 2, str(d, "nick"), m);
                // A robot reply comes only while no agent is assigned and only for text exactly
                // equal to a hot question.
                if (str(d, "agent").isEmpty()) for (JsonElement q : chat.getAsJsonArray("hot_questions")) {
                    if (str(q.getAsJsonObject(), "question").equals(text)) {
                        JsonObject robot = chat.getAsJsonObject("robot");
                        push(tid, add(d, str(robot, "account"), 1, str(robot, "nick"), message("TIMTextElem", "text", str(q.getAsJsonObject(), "answer"))));
                    }
                }
                return res(0, "", str(h, "id"));
            }
            case "TIMImageElem":
                if (!(c.get("image_info_array") instanceof JsonArray) || c.getAsJsonArray("image_info_array").isEmpty()
                        || str(c.getAsJsonArray("image_info_array").get(0).getAsJsonObject(), "url").isEmpty()) return res(1, "图片地址为空", null);
                return res(0, "", str(add(d, tid, 2, str(d, "nick"), m), "id"));
            case "TIMFileElem":
                if (str(c, "file_url").isEmpty()) return res(1, "文件地址为空", null);
                return res(0, "", str(add(d, tid, 2, str(d, "nick"), m), "id"));
            case "TIMSystemElem":
                break;
            default:
                return res(1, "不支持的消息类型", null);
        }
        switch (str(c, "type")) {
            case "query_dialog_msg": {
                JsonArray all = d.getAsJsonArray("msgs"), out = new JsonArray();
                long ts = (long) Store.num(c, "msg_ts");
                int limit = Math.max((int) Store.num(c, "limit"), 1);
                for (JsonElement e : all) if ((long) Store.num(e.getAsJsonObject(), "msg_ts") < ts) out.add(e);
                while (out.size() > limit) out.remove(0);
                return res(0, "", obj("count", out.size(), "history_msgs", out, "total", all.size()));
            }
            case "hot_question": {
                JsonArray list = new JsonArray();
                chat.getAsJsonArray("hot_questions").forEach(q -> list.add(obj("id", str(q.getAsJsonObject(), "id"), "question", str(q.getAsJsonObject(), "question"))));
                return res(0, "", obj("host_question_list", list));
            }
            case "c_transfer_ask": {
                JsonObject agent = null;
                for (JsonElement e : chat.getAsJsonArray("agents")) {
                    JsonObject a = e.getAsJsonObject();
                    // Without an agent, the one with the fewest dialogs wins, the first on a tie;
                    // with one, only that account matches, else agent stays null.
                    if (str(d, "agent").isEmpty() ? agent == null || load(a) < load(agent) : str(a, "account").equals(str(d, "agent"))) agent = a;
                }
                if (agent == null) return res(0, "", obj("account", "", "face_url", "", "is_transfer", 0, "nick", "", "waiting_queue_num", 0));
                if (str(d, "agent").isEmpty()) {
                    d.addProperty("agent", str(agent, "account"));
                    push(tid, add(d, str(agent, "account"), 1, str(agent, "nick"), message("TIMSystemElem", "type", "assign", "assign_robot", 1,
                            "assign_nick", str(agent, "nick"), "assign_account", str(agent, "account"), "assign_face_url", str(agent, "face_url"))));
                }
                return res(0, "", obj("account", str(agent, "account"), "face_url", str(agent, "face_url"), "is_transfer", 1, "nick", str(agent, "nick"), "waiting_queue_num", 0));
            }
            default:
                return res(1, "不支持的系统消息", null);
        }
    }

    private int load(JsonObject agent) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : s.o("chats").entrySet()) if (str(e.getValue().getAsJsonObject(), "agent").equals(str(agent, "account"))) n++;
        return n;
    }

    /** A ChatMessage whose content has every field the module reads (the module's defaults) plus the given ones. */
    private static JsonObject message(String type, Object... kv) {
        JsonObject c = GSON.toJsonTree(new Content()).getAsJsonObject();
        obj(kv).entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        return obj("type", type, "content", c, "random", System.currentTimeMillis());
    }

    private JsonObject add(JsonObject d, String from, int fromType, String nick, JsonObject chatMessage) {
        JsonArray one = new JsonArray();
        one.add(chatMessage);
        JsonObject h = obj("dialog_msgs", one, "from_account", from, "from_account_type", fromType, "id", Long.parseLong(s.nextId()),
                "msg_ts", System.currentTimeMillis(), "nick", nick, "noSuccess", false);
        d.getAsJsonArray("msgs").add(h);
        return h;
    }

    private void push(String tid, JsonObject h) {
        WebSocket socket = sockets.get(tid);
        // A tid without an open socket still has the message stored in its dialog; it is only not
        // pushed.
        if (socket == null) return;
        JsonObject msg = obj("from_account", h.get("from_account"), "msg_id", h.get("id"), "push_msgs", h.get("dialog_msgs"), "ts", h.get("msg_ts"));
        socket.send(GSON.toJson(obj("SenderID", h.get("from_account"), "ReceiverID", tid, "MessageType", "ReceiveMessage", "Content", GSON.toJson(msg))));
    }

    /** The multipart upload (part "file"): answers UpLoadFileResult {status, data = the file's URL}. */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String all = new String(body, StandardCharsets.ISO_8859_1), name = null;
        // Only the part named file is kept; if it, its end boundary or its name is missing,
        // nothing is stored and status is false.
        int at = all.indexOf("name=\"file\"; filename=\""), from = all.indexOf("\r\n\r\n", Math.max(at, 0)) + 4;
        int to = all.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), from);
        if (at >= 0 && to > from) name = new String(all.substring(at + 23, all.indexOf('"', at + 23)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        JsonObject reply = obj("status", false, "data", "");
        if (name != null && !name.isEmpty()) {
            String path;
            synchronized (s) {
                path = "/files/" + s.nextId() + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            }
            files.put(path, Arrays.copyOfRange(body, from, to));
            reply = obj("status", true, "data", s.url() + path.substring(1));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
