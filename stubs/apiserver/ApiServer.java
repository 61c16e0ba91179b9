// Stand-in for the app's API server (init, status, questions, answers, feedback, speed probe, payment report).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps users and what they sent in memory. A user is found or made by the request fields app_id
 * and device_id; every user is unpaid until a test's own call to subscribe. Paths are those of
 * bai.api.ApiHostManager, plus the speed probe /V1/checkSpeed.
 */
public class ApiServer {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    // The init_data every init reply carries
    public final JSONObject initData = new JSONObject();
    // When set (by a test), init answers this text instead of the user's data
    public volatile String initReply = null;

    private ApiServer(int port) throws Exception {
        initData.put("full_ad_pos", "1").put("full_ad_interval", 120).put("full_ad_close_interval", 90)
                .put("full_ad_sort", "unity,admob").put("video_ad_sort", "unity").put("reward_threshold", 3);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port; 0 takes a free one. */
    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks a user subscribed (for tests only: the server itself never does). */
    public synchronized void subscribe(String uid) throws Exception {
        for (JSONObject user : users.values()) {
            if (user.getString("uid").equals(uid)) {
                user.put("sub_status", 1).put("end_expire_time", System.currentTimeMillis() / 1000 + 30 * 86400);
            }
        }
    }

    /** The bodies received on a path, oldest first. */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized String answer(String path, String body) throws Exception {
        if (path.equals("/V1/checkSpeed")) {
            return "{\"status\":1}";
        }
        JSONObject req = new JSONObject(body);
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
        JSONObject user = users.get(req.optString("app_id") + "/" + req.optString("device_id"));
        JSONObject reply = new JSONObject().put("status", 1);
        switch (path) {
            case "/api/init":
                if (initReply != null) {
                    return initReply;
                }
                if (user == null) {
                    user = new JSONObject().put("uid", "u" + (users.size() + 1)).put("sub_status", 0).put("end_expire_time", 0);
                    users.put(req.optString("app_id") + "/" + req.optString("device_id"), user);
                }
                JSONObject sub = new JSONObject().put("sub_status", user.getInt("sub_status"))
                        .put("end_expire_time", user.getLong("end_expire_time"));
                return reply.put("init_data", initData).put("uid_data", new JSONObject(user.toString())).put("sub_data", sub).toString();
            case "/api/status":
                return user == null ? "{\"status\":0}" : reply.put("sub_status", user.getInt("sub_status")).toString();
            case "/api/question":
                JSONObject question = new JSONObject().put("id", 1).put("title", "Which tool do you use most?")
                        .put("answer_type", 1).put("option_num", 1).put("options", new JSONArray().put("Skin").put("Filters"));
                return reply.put("data", new JSONObject().put("big_title", "Tell us what you like")
                        .put("questions", new JSONArray().put(question))).toString();
            case "/api/answer":
            case "/api/feedback":
            case "/api/payment":
                return reply.toString();
            default:
                return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            reply = answer(exchange.getRequestURI().getPath(), body.toString("UTF-8"));
        } catch (Exception e) {
            reply = "{\"status\":0}";
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on " + server.url());
    }
}
