/*
 * Stand-in for the app's API server, which is not part of this project: a JDK-only HTTP server
 * that answers the app's form posts with JSON and keeps all in memory. It stands in for the SMS
 * gateway too: each code is printed to stdout and readable through code(mobile).
 * Run alone: java stubs/com/drabetro/stub/ApiServer.java [port]   (default 8180)
 */
package com.drabetro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ApiServer {
    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Map<String, Object>> lives = new ArrayList<>();
    private final List<Map<String, Object>> actions = new ArrayList<>();
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final Set<String> diggs = new HashSet<>();
    private final Set<String> signups = new HashSet<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
        new ApiServer(port);
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/");
    }

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        String thumb = "http://127.0.0.1:" + port + "/thumb.png";
        addUser("zhangsan", "123456", "13800000001", "");
        addUser("lisi", "123456", "", "");
        for (int i = 1; i <= 12; i++) {
            lives.add(0, map("id", i, "title", "直播" + i + "：城市新闻现场", "time", "2026-12-" + (i + 10) + " 20:00",
                    "description", i % 4 == 0 ? "" : "第" + i + "场直播", "thumb", thumb));
        }
        long now = System.currentTimeMillis() / 1000;
        actions.add(map("id", 1, "title", "冬季长跑", "endtime", now - 86400, "signupcount", 12, "signup", true,
                "address", "人民公园", "thumb", thumb));
        actions.add(map("id", 2, "title", "新年读书会", "endtime", now + 30 * 86400, "signupcount", 3, "signup", true,
                "address", "市图书馆", "description", "报名中的活动", "organizer", "市图书馆", "contact", "李老师",
                "phone", "010-87654321", "content", "<p>新年读书会</p>", "thumb", thumb));
        news.add(map("title", "城市马拉松明天开跑", "summary", "全程四十二公里，途经人民公园"));
        news.add(map("title", "地铁新线路开通", "summary", "新线路连接城东与城西"));
        server.start();
    }

    /** The last code sent to the mobile number. */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        int status = 200;
        if (path.equals("thumb.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", out);
            body = out.toByteArray();
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            Object answer;
            synchronized (this) {
                answer = answer(path, form);
            }
            status = answer == null ? 404 : 200;
            body = json(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> f) {
        Map<String, Object> user = find("userid", f.get("userid"));
        String mobile = f.get("mobile");
        if (user == null && path.matches("comment/(add|digg)|message/list|action/signup")) {
            return fail("请先登录");
        }
        switch (path) {
            case "captcha/send":
                return sendCode(mobile);
            case "account/check":
                if (find("mobile", f.get("account")) != null) {
                    return fail("该手机号已注册");
                }
                return empty(f.get("password")) ? fail("请输入密码") : sendCode(f.get("account"));
            case "user/register":
            case "user/registeraccount":
                String name = path.equals("user/register") ? mobile : f.get("username");
                if (!checkCode(mobile, f.get("code"))) {
                    return fail("验证码错误");
                }
                if (find("mobile", mobile) != null || empty(name) || find("username", name) != null) {
                    return fail("帐号或手机号已注册");
                }
                return withUser("注册成功", addUser(name, f.get("password"), mobile, f.get("email")));
            case "user/login":
                user = find("username", f.get("account"));
                user = user != null ? user : find("mobile", f.get("account"));
                if (user == null || !user.get("password").equals(f.get("password"))) {
                    return fail("帐号或密码错误");
                }
                user.put("token", UUID.randomUUID().toString());
                return withUser("登录成功", user);
            case "user/info":
                user = find("token", f.get("token"));
                return user == null ? fail("登录已失效，请重新登录") : withUser("", user);
            case "user/verify":
                return user == null || empty((String) user.get("mobile")) ? fail("请先绑定手机") : ok("验证通过");
            case "user/bind":
                if (user == null || !checkCode(mobile, f.get("code"))) {
                    return fail("验证码错误");
                }
                if (find("mobile", mobile) != null) {
                    return fail("该手机号已被绑定");
                }
                user.put("mobile", mobile);
                user.put("bindstate", "1");
                return ok("绑定成功", "mobile", mobile);
            case "comment/list":
                List<Object> list = new ArrayList<>();
                int last = empty(f.get("lastid")) ? Integer.MAX_VALUE : Integer.parseInt(f.get("lastid"));
                for (Map<String, Object> c : comments) {
                    if (c.get("contentid").equals(f.get("contentid")) && (int) c.get("id") < last && list.size() < 10) {
                        list.add(c);
                    }
                }
                return ok("", "data", list);
            case "comment/add":
                if (empty(f.get("content"))) {
                    return fail("评论内容不能为空");
                }
                comments.add(0, map("id", comments.size() + 1, "contentid", f.get("contentid"),
                        "username", user.get("username"), "content", f.get("content")));
                return ok("评论成功");
            case "comment/digg":
                return diggs.add(f.get("contentid") + "/" + f.get("userid")) ? ok("点赞成功") : fail("您已经赞过了");
            case "live/list":
                return page(lives, f.get("page"), 5);
            case "live/detail":
                return one(lives, f.get("id"));
            case "city/list":
                Map<String, List<String>> groups = new TreeMap<>();
                for (String city : new String[]{"Beijing", "Shanghai", "Guangzhou", "Shenzhen", "Chengdu",
                        "Chongqing", "Hangzhou", "Nanjing", "Wuhan", "Xiamen", "Tianjin", "Dalian", "香港"}) {
                    String initial = city.substring(0, 1);
                    groups.computeIfAbsent(initial.matches("[A-Z]") ? initial : "#", k -> new ArrayList<>()).add(city);
                }
                List<Object> data = new ArrayList<>();
                groups.forEach((initial, cities) -> data.add(map("name", initial, "cities", cities)));
                return ok("", "data", data);
            case "message/list":
                List<Map<String, Object>> messages = new ArrayList<>();
                String[] titles = {"新评论提醒", "活动通知", "直播预告"};
                for (int i = 1; i <= 13; i++) {
                    int type = i % 3 + 1;
                    messages.add(map("id", i, "type", type, "title", titles[type - 1] + i, "content", "点击查看详情",
                            "contentid", i == 13 ? 0 : type == 1 ? 100 + i : type == 2 ? 1 + i % 2 : i));
                }
                return page(messages, f.get("page"), 10);
            case "action/detail":
                return one(actions, f.get("id"));
            case "action/signup":
                Map<String, Object> action = actions.get(f.get("id").equals("1") ? 0 : 1);
                if ((long) action.get("endtime") < System.currentTimeMillis() / 1000) {
                    return fail("活动已结束");
                }
                if (!signups.add(f.get("id") + "/" + f.get("userid"))) {
                    return fail("您已经报名了");
                }
                action.put("signupcount", (int) action.get("signupcount") + 1);
                return ok("报名成功", "count", action.get("signupcount"));
            case "news/search":
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> item : news) {
                    if ((item.get("title") + " " + item.get("summary")).contains(f.getOrDefault("keyword", ""))) {
                        found.add(item);
                    }
                }
                return ok("", "data", found);
            default:
                return null;
        }
    }

    private Map<String, Object> addUser(String name, String password, String mobile, String email) {
        Map<String, Object> user = map("userid", String.valueOf(users.size() + 1), "username", name,
                "password", password, "mobile", mobile, "email", email, "avatar", "", "bindstate", empty(mobile) ? "0" : "1",
                "token", UUID.randomUUID().toString());
        users.add(user);
        return user;
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> user : users) {
            if (value != null && value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> sendCode(String mobile) {
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%04d", new Random().nextInt(10000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return ok("验证码已发送");
    }

    private boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    private static Map<String, Object> withUser(String message, Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return ok(message, "data", data);
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, String page, int size) {
        int from = Math.min(all.size(), (Integer.parseInt(page) - 1) * size);
        int to = Math.min(all.size(), from + size);
        return ok("", "data", all.subList(from, to), "hasmore", to < all.size());
    }

    private static Map<String, Object> one(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return ok("", "data", item);
            }
        }
        return fail("内容不存在");
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(String message, Object... pairs) {
        Map<String, Object> answer = map("state", true, "message", message);
        answer.putAll(map(pairs));
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        return map("state", false, "message", message);
    }

    private static String json(Object value) {
        if (value == null) {
            return "";
        }
        StringJoiner joiner;
        if (value instanceof Map) {
            joiner = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) value).forEach((k, v) -> joiner.add(json(k) + ":" + (v == null ? "null" : json(v))));
        } else if (value instanceof Collection) {
            joiner = new StringJoiner(",", "[", "]");
            ((Collection<?>) value).forEach(v -> joiner.add(json(v)));
        } else if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        } else {
            StringBuilder text = new StringBuilder("\"");
            for (char c : value.toString().toCharArray()) {
                text.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
            }
            return text.append('"').toString();
        }
        return joiner.toString();
    }
}
