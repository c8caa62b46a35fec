/*
 * Wraps the server's form-post API. Every endpoint method builds name/value pairs for post, which
 * sends them to baseUrl plus a path and parses the whole reply as one JSON object. The data and
 * list methods pull the "data" member out as an object or as a list of models, and throw with the
 * server's message when it is absent. Every network, parse or runtime failure surfaces as
 * ApiException.
 */
package com.drabetro.api;

import android.content.Context;

import com.drabetro.exception.ApiException;
import com.drabetro.model.ActionItem;
import com.drabetro.model.CityGroup;
import com.drabetro.model.CommentItem;
import com.drabetro.model.CommentResult;
import com.drabetro.model.LiveItem;
import com.drabetro.model.LiveRecord;
import com.drabetro.model.MessageItem;
import com.drabetro.model.NewsItem;
import com.drabetro.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;

/** Posts form fields to base url + path and reads the JSON answer; IO or JSON failures throw ApiException. */
public class ApiClient {
    /**
     * Joined to each path by plain concatenation, and the paths have no leading "/", so the base
     * must end in one.
     */
    private final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** fields: name, value, name, value...; null values are left out. */
    JSONObject post(String path, Object... fields) throws ApiException {
        try {
            // Built as a url-encoded form in which only values are encoded. For example, the pair
            // ("mobile", "1 2") followed by ("code", null) gives "mobile=1+2", and "&" goes only
            // between pairs that are kept.
            StringBuilder body = new StringBuilder();
            // Reads fields two at a time, so an odd count reaches fields[i + 1] past the end, and
            // the resulting runtime exception becomes an ApiException.
            for (int i = 0; i < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    body.append(body.length() == 0 ? "" : "&").append(fields[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // Connect and each read wait at most 10 seconds before an IOException is thrown.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Enabling output makes the request a POST; with no fields the body is empty but is
            // still sent.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException for an HTTP error status, so error replies never
            // reach the JSON parser.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body throws NoSuchElementException, which is caught below.
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } catch (IOException | JSONException | RuntimeException e) {
            throw new ApiException(path, e);
        }
    }

    /** The answer's "data" object; a refusal without one throws with the server's message. */
    private static JSONObject data(JSONObject answer) throws ApiException {
        // optJSONObject returns null both when "data" is missing and when it is not an object, so
        // both cases throw.
        JSONObject data = answer.optJSONObject("data");
        if (data == null) {
            throw new ApiException(answer.optString("message"), null);
        }
        return data;
    }

    /**
     * Same rule as data, except that "data" must be an array; each element is converted by item in
     * array order, and an empty array gives an empty list.
     */
    public static <T> List<T> list(JSONObject answer, Function<JSONObject, T> item) throws ApiException {
        JSONArray array = answer.optJSONArray("data");
        if (array == null) {
            throw new ApiException(answer.optString("message"), null);
        }
        return list(array, item);
    }

    public static <T> List<T> list(JSONArray array, Function<JSONObject, T> item) {
        List<T> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(item.apply(array.optJSONObject(i)));
        }
        return items;
    }

    public JSONObject sendCaptcha(String clientId, String mobile) throws ApiException {
        return post("captcha/send", "clientid", clientId, "mobile", mobile);
    }

    public CommentResult checkAccount(String account, String password) throws ApiException {
        // Wraps the whole answer rather than "data", so a refusal does not throw here; a failed
        // check arrives as a false state with the server's message.
        return new CommentResult(post("account/check", "account", account, "password", password));
    }

    public JSONObject register(String phone, String password, String code) throws ApiException {
        // The three-argument register posts to user/register; the six-argument one below posts to
        // user/registeraccount.
        return post("user/register", "mobile", phone, "password", password, "code", code);
    }

    public JSONObject register(String clientId, String name, String password, String email, String mobile,
                               String code) throws ApiException {
        return post("user/registeraccount", "clientid", clientId, "username", name, "password", password,
                "email", email, "mobile", mobile, "code", code);
    }

    public JSONObject login(String account, String password) throws ApiException {
        return post("user/login", "account", account, "password", password);
    }

    public JSONObject getUserInfo(String token) throws ApiException {
        return post("user/info", "token", token);
    }

    public JSONObject verifyLogin(String userId) throws ApiException {
        return post("user/verify", "userid", userId);
    }

    public JSONObject bindMobile(String userId, String clientId, String mobile, String code) throws ApiException {
        return post("user/bind", "userid", userId, "clientid", clientId, "mobile", mobile, "code", code);
    }

    /** Diggs the content (replyComment adds one); null when nobody is logged in. */
    public CommentResult submitComment(Context context, int contentId, String userId) throws ApiException {
        // Returns null before any request is made, so callers must handle null as well as
        // ApiException.
        if (AppUtils.isEmpty(userId)) {
            return null;
        }
        return new CommentResult(post("comment/digg", "contentid", contentId, "userid", userId));
    }

    public CommentResult replyComment(int contentId, String userId, String content) throws ApiException {
        if (AppUtils.isEmpty(userId)) {
            return null;
        }
        return new CommentResult(post("comment/add", "contentid", contentId, "userid", userId, "content", content));
    }

    /** Newest first; lastId null gives the newest page, else the page older than that comment. */
    public List<CommentItem> getComments(int contentId, String lastId) throws ApiException {
        // post drops a null lastId from the form, so the server then gets no lastid field at all.
        return list(post("comment/list", "contentid", contentId, "lastid", lastId), CommentItem::new);
    }

    public JSONObject getLives(int page) throws ApiException {
        // Returned unparsed, which leaves "data" and any other fields to the caller.
        return post("live/list", "page", page);
    }

    public LiveItem getLiveDetail(String id) throws ApiException {
        // Built as a LiveRecord so that the server id is kept, although the return type is
        // LiveItem.
        return new LiveRecord(data(post("live/detail", "id", id)));
    }

    public List<CityGroup> getCityList(Context context) throws ApiException {
        return list(post("city/list"), CityGroup::new);
    }

    public List<MessageItem> getMessages(String userId, int page) throws ApiException {
        return list(post("message/list", "userid", userId, "page", page), MessageItem::new);
    }

    public ActionItem getActionDetail(int id) throws ApiException {
        return new ActionItem(data(post("action/detail", "id", id)));
    }

    public JSONObject signupAction(int id, String userId) throws ApiException {
        return post("action/signup", "id", id, "userid", userId);
    }

    public List<NewsItem> searchNews(String keyword) throws ApiException {
        return list(post("news/search", "keyword", keyword), NewsItem::new);
    }
}
