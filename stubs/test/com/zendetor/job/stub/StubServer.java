/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's API, the cloud
 * site-host lookup and WeChat's OAuth API. One small HTTP server on 127.0.0.1 answers all three
 * from a data file (stubs/server-data.json) and does the work: paging, banner groups, per-site
 * answers by x-site-id, nearest jobs, subarea filters, saved job intents and subareas, switching
 * the user type, issuing and checking tokens, and error answers for bad codes, tokens or sites.
 * start() points every request of the app at it through the job.server setting.
 * Written for this project.
 */
package com.zendetor.job.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    public static final String DATA_FILE = "stubs/server-data.json";

    /** The data the server answers from; a test may change it before the app asks. */
    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Gson gson = new Gson();
    /** Each request the server received, in order. */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    public record Received(String path, Headers headers) {
    }

    private StubServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the data file (or the one the property data names) and points the app's requests at it. */
    public static StubServer start() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("data", DATA_FILE))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer stub = new StubServer(data);
        System.setProperty("job.server", "http://127.0.0.1:" + stub.server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** Logs a user in as the app would after WeChat: the token it gets. */
    public String login(String userId) {
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    private static final class Answer extends Exception {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        received.add(new Received(exchange.getRequestURI().getPath(), exchange.getRequestHeaders()));
        int status = 200;
        JsonElement body;
        try {
            body = answer(exchange);
        } catch (Answer answer) {
            status = answer.status;
            body = answer.body;
        } catch (RuntimeException e) {
            status = 400;
            body = envelope(400, "bad request: " + e, null);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("msg", msg);
        object.add("data", data);
        return object;
    }

    private static Answer error(int status, String msg) {
        return new Answer(status, envelope(status, msg, null));
    }

    private static Answer wechatError(int errcode, String errmsg) {
        JsonObject object = new JsonObject();
        object.addProperty("errcode", errcode);
        object.addProperty("errmsg", errmsg);
        return new Answer(200, object);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private synchronized JsonElement answer(HttpExchange exchange) throws Answer, IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange);
        if (path.equals("/sns/oauth2/access_token")) {
            return accessToken(q);
        }
        if (path.equals("/sns/userinfo")) {
            return userInfo(q);
        }
        if (path.equals("/api/site-host")) {
            JsonElement host = data.getAsJsonObject("cloud").get(exchange.getRequestHeaders().getFirst("x-cloud-site-id"));
            if (host == null) {
                throw error(404, "unknown cloud site");
            }
            return envelope(0, "", host);
        }
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : null;
        if (path.equals("/api/login/wechat")) {
            return envelope(0, "", loginWechat(body));
        }
        JsonObject site = data.getAsJsonObject("sites").getAsJsonObject(String.valueOf(exchange.getRequestHeaders().getFirst("x-site-id")));
        if (site == null) {
            throw error(404, "unknown site");
        }
        JsonObject user = user(exchange);
        return envelope(0, "", siteAnswer(path, q, body, site, user));
    }

    private JsonElement siteAnswer(String path, Map<String, String> q, JsonObject body, JsonObject site, JsonObject user)
            throws Answer {
        switch (path) {
            case "/api/config":
                return site.get("config");
            case "/api/dict":
                return data.get("dict");
            case "/api/page-config":
                return site.get("page_config");
            case "/api/banners": {
                JsonObject ads = new JsonObject();
                ads.add(q.get("group"), orEmpty(site.getAsJsonObject("banners").get(q.get("group"))));
                JsonObject banner = new JsonObject();
                banner.add("ads", ads);
                return banner;
            }
            case "/api/statistics":
                return site.get("statistics");
            case "/api/announcements":
                return items(page(site.getAsJsonArray("announcements"), q));
            case "/api/icons":
                return site.get("icons");
            case "/api/subareas":
                return site.get("subareas");
            case "/api/home-subareas":
                return homeSubareas(site, q, user);
            case "/api/custom-subareas":
                return customSubareas(body, requireUser(user));
            case "/api/specials":
                return items(page(site.getAsJsonArray("specials"), q));
            case "/api/companies/vip":
                return items(page(site.getAsJsonArray("companies_vip"), q));
            case "/api/jobs/immediate": {
                JsonArray urgent = new JsonArray();
                for (JsonElement job : jobs(site)) {
                    if (job.getAsJsonObject().has("urgent") && job.getAsJsonObject().get("urgent").getAsBoolean()) {
                        JsonObject item = new JsonObject();
                        item.add("info_id", job.getAsJsonObject().get("id"));
                        item.add("jobInfo", job);
                        urgent.add(item);
                    }
                }
                return items(page(urgent, q));
            }
            case "/api/jobs/latest": {
                List<JsonElement> latest = list(jobs(site));
                latest.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
                return items(page(array(latest), q));
            }
            case "/api/jobs/nearby":
                return items(page(nearby(site, q), q));
            case "/api/jobs/interest":
                return items(page(interest(site, q), q));
            case "/api/resume":
                return resume(site, requirePerson(user));
            case "/api/resume/intent": {
                JsonObject person = requirePerson(user);
                person.add("info_subarea", body.get("info_subarea"));
                person.add("info_category", body.get("info_category"));
                return null;
            }
            case "/api/user/switch": {
                JsonObject account = requireUser(user);
                account.addProperty("user_type", account.get("user_type").getAsInt() == 1 ? 2 : 1);
                return account(account, token(account));
            }
            default:
                throw error(404, "no such path: " + path);
        }
    }

    private static JsonElement orEmpty(JsonElement element) {
        return element == null ? new JsonArray() : element;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject object = new JsonObject();
        object.add("items", items);
        return object;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static JsonArray array(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Page "page" (from 1) of "size" items. */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", "10"));
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size;
        List<JsonElement> list = list(all);
        return array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static JsonArray jobs(JsonObject site) {
        return site.getAsJsonArray("jobs");
    }

    private static List<String> ids(String ids) {
        return ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    /** Jobs by distance from lat, lng, nearest first, each with its distance in km. */
    private static JsonArray nearby(JsonObject site, Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat"));
        double lng = Double.parseDouble(q.get("lng"));
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : jobs(site)) {
            JsonObject job = element.getAsJsonObject().deepCopy();
            double km = distanceKm(lat, lng, job.get("lat").getAsDouble(), job.get("lng").getAsDouble());
            job.addProperty("km", km);
            job.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", km));
            list.add(job);
        }
        list.sort((a, b) -> Double.compare(a.getAsJsonObject().get("km").getAsDouble(), b.getAsJsonObject().get("km").getAsDouble()));
        return array(list);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Jobs of the user's followed subareas when a user id is given, else of the given subarea ids. */
    private JsonArray interest(JsonObject site, Map<String, String> q) {
        List<String> subareas = ids(q.get("subarea_ids"));
        if (!q.getOrDefault("user_id", "").isEmpty()) {
            subareas = new ArrayList<>();
            for (JsonElement id : userById(q.get("user_id")).getAsJsonArray("custom_subareas")) {
                subareas.add(id.getAsString());
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement job : jobs(site)) {
            if (subareas.contains(job.getAsJsonObject().get("subarea_id").getAsString())) {
                result.add(job);
            }
        }
        return result;
    }

    /** The user's followed subareas, else the ones saved on the device, else all of the site's. */
    private JsonArray homeSubareas(JsonObject site, Map<String, String> q, JsonObject user) {
        List<String> wanted = ids(q.get("subarea_ids"));
        if (user != null) {
            wanted = new ArrayList<>();
            for (JsonElement id : user.getAsJsonArray("custom_subareas")) {
                wanted.add(id.getAsString());
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : site.getAsJsonArray("subareas")) {
            JsonObject subarea = element.getAsJsonObject();
            if (wanted.isEmpty() || wanted.contains(subarea.get("id").getAsString())) {
                JsonObject bean = new JsonObject();
                bean.add("id", subarea.get("id"));
                bean.add("name", subarea.get("name"));
                result.add(bean);
            }
        }
        return result;
    }

    /** GET: the user's followed subarea ids; POST: saves them. */
    private JsonElement customSubareas(JsonObject body, JsonObject user) {
        if (body != null) {
            JsonArray ids = new JsonArray();
            ids(body.get("subarea_ids").getAsString()).forEach(id -> ids.add(Integer.parseInt(id)));
            user.add("custom_subareas", ids);
            return null;
        }
        return user.get("custom_subareas");
    }

    /** The job intent of the person's resume, with the names of its subareas and categories. */
    private static JsonObject resume(JsonObject site, JsonObject person) {
        List<String> subareaIds = ids(person.get("info_subarea").getAsString());
        List<String> categoryIds = ids(person.get("info_category").getAsString());
        List<String> subareaNames = new ArrayList<>();
        List<String> categoryNames = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonElement element : site.getAsJsonArray("subareas")) {
            JsonObject subarea = element.getAsJsonObject();
            if (subareaIds.contains(subarea.get("id").getAsString())) {
                subareaNames.add(subarea.get("name").getAsString());
            }
            for (JsonElement c : subarea.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject();
                if (categoryIds.contains(category.get("id").getAsString())) {
                    categoryNames.add(category.get("name").getAsString());
                    JsonObject followed = category.deepCopy();
                    followed.add("subarea_id", subarea.get("id"));
                    categories.add(followed);
                }
            }
        }
        JsonObject resume = new JsonObject();
        resume.add("info_subarea", person.get("info_subarea"));
        resume.add("info_category", person.get("info_category"));
        resume.addProperty("infoSubareaLabel", String.join(",", subareaNames));
        resume.addProperty("infoCategoryLabel", String.join(",", categoryNames));
        resume.add("infoCateforyArrObj", categories);
        return resume;
    }

    private JsonObject userById(String userId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of the request's Bearer token, or null for a guest; a bad token is refused. */
    private JsonObject user(HttpExchange exchange) throws Answer {
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer", "").trim();
        if (token.isEmpty()) {
            return null;
        }
        if (!tokens.containsKey(token)) {
            throw error(401, "登录已失效，请重新登录");
        }
        return userById(tokens.get(token));
    }

    private static JsonObject requireUser(JsonObject user) throws Answer {
        if (user == null) {
            throw error(401, "请先登录");
        }
        return user;
    }

    private static JsonObject requirePerson(JsonObject user) throws Answer {
        if (requireUser(user).get("user_type").getAsInt() != 1) {
            throw error(403, "仅限个人用户");
        }
        return user;
    }

    private String token(JsonObject user) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(user.get("user_id").getAsString())) {
                return entry.getKey();
            }
        }
        return login(user.get("user_id").getAsString());
    }

    private static JsonObject account(JsonObject user, String token) {
        JsonObject account = new JsonObject();
        account.addProperty("token", token);
        account.add("user_id", user.get("user_id"));
        account.add("user_type", user.get("user_type"));
        return account;
    }

    /** Logs in the WeChat user: the user with its unionid, or a new person. */
    private JsonObject loginWechat(JsonObject body) throws Answer {
        if (body == null || !body.has("unionid") || body.get("unionid").getAsString().isEmpty()) {
            throw error(400, "缺少微信用户");
        }
        JsonObject user = null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("unionid").getAsString().equals(body.get("unionid").getAsString())) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(data.getAsJsonArray("users").size() + 1));
            user.add("unionid", body.get("unionid"));
            user.addProperty("user_type", 1);
            user.add("custom_subareas", new JsonArray());
            user.addProperty("info_subarea", "");
            user.addProperty("info_category", "");
            data.getAsJsonArray("users").add(user);
        }
        return account(user, login(user.get("user_id").getAsString()));
    }

    /** WeChat: a code (used once) for an access token of its user. */
    private JsonElement accessToken(Map<String, String> q) throws Answer {
        JsonObject wechat = data.getAsJsonObject("wechat");
        JsonElement secret = wechat.getAsJsonObject("apps").get(q.getOrDefault("appid", ""));
        if (secret == null || !secret.getAsString().equals(q.get("secret"))) {
            throw wechatError(40125, "invalid appsecret");
        }
        // A code is removed on its first look-up, even when the grant_type check then fails;
        // WeChat's codes also expire after a short time, which these never do.
        JsonElement user = wechat.getAsJsonObject("codes").remove(q.getOrDefault("code", ""));
        if (user == null || !"authorization_code".equals(q.get("grant_type"))) {
            throw wechatError(40029, "invalid code");
        }
        String accessToken = "at-" + UUID.randomUUID();
        accessTokens.put(accessToken, user.getAsJsonObject().get("openid").getAsString());
        wechat.getAsJsonObject("profiles").add(user.getAsJsonObject().get("openid").getAsString(), user);
        // WeChat's access_token answer also carries refresh_token, which this one leaves out, and
        // these access tokens never expire despite the expires_in of 7200 seconds.
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("expires_in", 7200);
        answer.add("openid", user.getAsJsonObject().get("openid"));
        answer.addProperty("scope", "snsapi_userinfo");
        return answer;
    }

    /** WeChat: the user of an access token. */
    private JsonElement userInfo(Map<String, String> q) throws Answer {
        String openid = accessTokens.get(q.getOrDefault("access_token", ""));
        if (openid == null || !openid.equals(q.get("openid"))) {
            throw wechatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        return data.getAsJsonObject("wechat").getAsJsonObject("profiles").get(openid);
    }
}
