/*
 * Stand-in for the SDK's server (a game's server, not rebuilt here): a small HTTP server on this
 * machine that answers every request the SDK makes from what the request carries. Start it with
 *     java stubs/server/StandInServer.java [port]     (port 8765 by default, as in the manifest)
 * Each request is a form POST; each answer is JSON. The SMS codes it sends are printed.
 */
package com.solsavio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private final HttpServer http;
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, ConcurrentLinkedQueue<Map<String, String>>> heldOrders = new ConcurrentHashMap<>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests received on a path, oldest first, each with its form fields. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (path.equals(r.get("path"))) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The last SMS code sent to a phone, as the player would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        form.put("path", path);
        requests.add(form);
        String reply;
        int status = 200;
        switch (path) {
            case "/sdk/protocol_state":
                reply = "{\"ret\":1,\"data\":{\"flash_auth_status\":\"1\",\"flash_auth_id\":\"fa" + form.get("game_id") + "\"}}";
                break;
            case "/sdk/login":
                reply = login(form.get("data"), form.get("game_id"));
                break;
            case "/sdk/token_login":
                reply = session("tk" + hash(form.get("token")), form.get("game_id"));
                break;
            case "/sdk/sms_code":
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(form.get("phone"), code);
                System.out.println("SMS to " + form.get("phone") + ": " + code);
                reply = json("code", 1, "msg", "验证码已发送");
                break;
            case "/sdk/register_report":
                String user = form.getOrDefault("user_name", "");
                reply = user.isEmpty() ? json("code", 0, "msg", "用户名为空")
                        : json("code", 1, "msg", "注册上报成功", "user_name", user);
                break;
            case "/sdk/pay_report":
                reply = payReport(form);
                break;
            case "/sdk/virtual_report":
                Map<String, String> held = heldOrders.computeIfAbsent(form.get("uuid"), k -> new ConcurrentLinkedQueue<>()).poll();
                if (held == null) {
                    reply = json("code", 0, "msg", "没有待上报的订单", "is_virtual_report", 0);
                } else {
                    paidOrders.add(held.get("order_id"));
                    reply = report(held, 1, "虚拟订单上报成功", heldOrders.get(form.get("uuid")).isEmpty() ? 0 : 1);
                }
                break;
            case "/sdk/order_state":
                reply = paidOrders.contains(form.get("order_id")) ? json("code", 1, "msg", "支付成功")
                        : json("code", 0, "msg", "订单未支付");
                break;
            case "/sdk/behavior":
                reply = json("code", 1, "msg", "ok");
                break;
            default:
                status = 404;
                reply = json("code", 0, "msg", "no such endpoint");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A one-key login carries a token, an SMS login a phone and the code sent to it. */
    private String login(String data, String gameId) {
        Map<String, String> login = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",}]*)").matcher(data == null ? "" : data);
        while (m.find()) {
            login.put(m.group(1), m.group(2));
        }
        if (login.containsKey("token") && !login.get("token").isEmpty()) {
            return session("ok" + hash(login.get("token")), gameId);
        }
        String phone = login.get("phone");
        if (phone != null && login.get("code") != null && login.get("code").equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return session("ph" + phone, gameId);
        }
        return json("code", 0, "msg", "验证码错误");
    }

    private String session(String username, String gameId) {
        String uid = hash(username).substring(0, 8);
        return "{\"code\":1,\"msg\":\"登录成功\",\"username\":\"" + username + "\",\"passwd\":\"" + hash("pw" + username).substring(0, 12)
                + "\",\"session\":{\"uid\":\"" + uid + "\",\"session_id\":\"" + hash(uid + random.nextLong())
                + "\",\"is_full_screen\":" + (Integer.parseInt(uid.substring(7), 16) % 2)
                + ",\"h5_sdk_url\":\"http://127.0.0.1:" + port() + "/h5/red_packet?game_id=" + gameId + "&uid=" + uid + "\"}}";
    }

    /** A "virtual" good is held back until a virtual report asks for it. */
    private String payReport(Map<String, String> form) {
        if ("virtual".equals(form.get("good_type"))) {
            heldOrders.computeIfAbsent(form.get("uuid"), k -> new ConcurrentLinkedQueue<>()).add(form);
            return report(form, 0, "虚拟订单待上报", 1);
        }
        paidOrders.add(form.get("order_id"));
        return report(form, 1, "支付上报成功", 0);
    }

    private static String report(Map<String, String> order, int code, String msg, int virtual) {
        return json("code", code, "msg", msg, "order_id", order.get("order_id"), "ori_order_id", order.get("order_id"),
                "pay_amount", Double.parseDouble(order.getOrDefault("price", "0")), "is_virtual_report", virtual,
                "next_request_time", virtual == 1 ? 1000 : 0);
    }

    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":");
            sb.append(v instanceof String ? "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : v);
        }
        return sb.append('}').toString();
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
