/*
 * Stand-in for the two servers the app talks to, which cannot be reached here:
 *  - the platform's merchant server (URL.SERVICE + every path of main/http/URL.java): form posts
 *    (one multipart upload) with the token in the "auths" header, answered with
 *    {"returnCode":"100","returnMsg":..,"returnData":..};
 *  - the vendor track service (URL.TERMINAL_SEARCH): the rider's last position, in its own shape
 *    (data.results[].location), with no wrapper and no token.
 * It keeps its data in memory, starting from the seed file /seed.json (stubs/data), and really
 * changes it: logins issue tokens, orders move between states, money moves between balances and
 * the ledger. It listens on 127.0.0.1 and sets the system properties the app reads
 * ("service.url", "terminal.url").
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The app's URL.SERVICE is read from this property. */
    public static final String SERVICE_PROPERTY = "service.url";
    /** The app's URL.TERMINAL_SEARCH is read from this property. */
    public static final String TERMINAL_PROPERTY = "terminal.url";
    /** Optional: the version /mobile/getUpdateInfo announces (default: the seed's, the app's own). */
    public static final String VERSION_PROPERTY = "stub.update.version";
    /** Optional: "true" makes the announced update a forced one. */
    public static final String FORCED_PROPERTY = "stub.update.forced";
    /** Optional: the APK file served at the announced download URL (default: the first target/*.apk). */
    public static final String APK_PROPERTY = "stub.update.apk";

    static final String TRACK_PATH = "/v1/track/terminal/search";
    static final int STORE_ORDER_PAGE = 20;
    static final int BILL_PAGE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static StubServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long nextId;
    private final Random random = new Random();
    private final List<String> dropped = new ArrayList<>();

    /** A refused request: answered with a non-100 returnCode and a message the app shows. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path, form fields, uploaded files and the token. */
    static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String token;

        String get(String key) {
            return params.get(key);
        }

        String need(String key, String message) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty() || v.equals("null")) {
                throw new Fail("1001", message);
            }
            return v.trim();
        }
    }

    // ================================================================ API

    /** Starts a server on 127.0.0.1 at a free port, loads the seed and sets the system properties. */
    public static synchronized StubServer start() throws IOException {
        return start(0);
    }

    public static synchronized StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.open(port);
        shared = server;
        return server;
    }

    /**
     * The server of this class loader, started at the first call. URL.SERVICE is fixed once the
     * app's URL class is loaded, so tests share one server and call reset() for fresh data.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                start();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return shared;
    }

    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** Reloads the seed data: every change, token and uploaded picture is dropped. */
    public synchronized void reset() {
        tokens.clear();
        pictures.clear();
        dropped.clear();
        load();
    }

    /** The next request to this path (e.g. /mobileStoreOrder/getStoreOrderList) gets no answer, as when the network drops. */
    public synchronized void dropNext(String path) {
        dropped.add(path);
    }

    /** The server's address, e.g. http://127.0.0.1:41234 (the value of service.url). */
    public String getBaseUrl() {
        return base;
    }

    /** Announces another app version (and whether it is forced) from now on. */
    public synchronized void setUpdateVersion(String version, boolean forced) {
        JsonObject update = data.getAsJsonObject("update");
        update.addProperty("androidVision", version);
        update.addProperty("androidForcedUpdate", forced);
        update.addProperty("androidUrl", base + "/download/app-" + version + ".apk");
    }

    /** A rider's device reports a new position to the track service (the platform's side, not the app's). */
    public synchronized void moveRider(int deliverymanID, double lat, double lng) {
        JsonObject rider = rider(String.valueOf(deliverymanID));
        rider.addProperty("lat", lat);
        rider.addProperty("lng", lng);
    }

    /** A rider's device stops reporting: the track service finds no terminal for this rider from now on. */
    public synchronized void silenceRider(int deliverymanID) {
        rider(String.valueOf(deliverymanID)).addProperty("silent", true);
    }

    /** The push registration id that /mobileStoreOrder/setStoreRegistrationID bound to this account, or null. */
    public synchronized String getRegistrationID(String userName) {
        for (JsonObject s : list(data, "stores")) {
            if (userName.equals(str(s.getAsJsonObject("account"), "userName"))) {
                return str(s, "registrationID");
            }
        }
        return null;
    }

    /** Runs the server alone: java stub.server.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(SERVICE_PROPERTY + "=" + server.getBaseUrl());
        System.out.println(TERMINAL_PROPERTY + "=" + System.getProperty(TERMINAL_PROPERTY));
        Thread.currentThread().join();
    }

    private void open(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        load();
        System.setProperty(SERVICE_PROPERTY, base);
        System.setProperty(TERMINAL_PROPERTY, base + TRACK_PATH);
    }

    private synchronized void load() {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        data = resolve(seed).getAsJsonObject();
        nextId = 100000;
        String version = System.getProperty(VERSION_PROPERTY);
        JsonObject update = data.getAsJsonObject("update");
        setUpdateVersion(version != null ? version : str(update, "androidVision"),
                version != null ? Boolean.getBoolean(FORCED_PROPERTY) : update.get("androidForcedUpdate").getAsBoolean());
    }

    // ================================================================ seed: relative dates, own address

    private static final Pattern RELATIVE = Pattern.compile("@([TYS])([+-]\\d+)([dhm])(?: (\\d{1,2}):(\\d{2}))?");

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), resolve(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolve(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().replace("{base}", base);
            Matcher m = RELATIVE.matcher(s);
            if (m.matches()) {
                return new JsonPrimitive(relative(m));
            }
            return new JsonPrimitive(s);
        }
        return e;
    }

    private static String relative(Matcher m) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        long n = Long.parseLong(m.group(2));
        LocalDateTime t;
        switch (m.group(3)) {
            case "d":
                t = now.plusDays(n);
                if (m.group(4) != null) {
                    t = t.toLocalDate().atTime(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
                }
                break;
            case "h":
                t = now.plusHours(n);
                break;
            default:
                t = now.plusMinutes(n);
                break;
        }
        // "minutes/hours ago" stays within today, so today's data is today's on any run
        if (n < 0 && !m.group(3).equals("d") && t.toLocalDate().isBefore(now.toLocalDate())) {
            t = now.toLocalDate().atStartOfDay();
        }
        switch (m.group(1)) {
            case "Y":
                return t.format(DAY);
            case "S":
                return String.valueOf(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            default:
                return t.format(TIME);
        }
    }

    // ================================================================ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("/pic/") || path.startsWith("/download/"))) {
                byte[] bytes = path.startsWith("/pic/") ? picture(path.substring(5)) : apk();
                if (bytes == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.getResponseHeaders().set("Content-Type", path.startsWith("/pic/") ? "image/png" : "application/vnd.android.package-archive");
                    ex.sendResponseHeaders(200, bytes.length);
                    ex.getResponseBody().write(bytes);
                }
                return;
            }
            synchronized (this) {
                if (dropped.remove(path)) {
                    // A real network drop gives no HTTP answer at all; here the dropped path gets
                    // status 503 with an empty body, and only once for each dropNext call.
                    ex.sendResponseHeaders(503, -1);
                    return;
                }
            }
            Req req = parse(ex);
            String body;
            if (path.equals(TRACK_PATH)) {
                body = gson.toJson(track(req));
            } else {
                JsonObject answer = new JsonObject();
                try {
                    JsonElement returnData = handle(req);
                    answer.addProperty("returnCode", "100");
                    answer.addProperty("returnMsg", "ok");
                    answer.add("returnData", returnData);
                } catch (Fail f) {
                    answer.addProperty("returnCode", f.code);
                    answer.addProperty("returnMsg", f.getMessage());
                }
                body = gson.toJson(answer);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("auths");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type == null || !type.startsWith("application/json")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (body.length > 0) {
            for (Map.Entry<String, JsonElement> m : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                r.params.put(m.getKey(), m.getValue().isJsonNull() ? null : m.getValue().getAsString());
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps every byte to one char, so the file bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized byte[] picture(String name) throws IOException {
        if (pictures.containsKey(name)) {
            return pictures.get(name);
        }
        if (!name.startsWith("seed-")) {
            return null;
        }
        // the seed's pictures are drawn once, a plain tile whose colour comes from the name
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? rgb : rgb - 0x101010);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        pictures.put(name, out.toByteArray());
        return pictures.get(name);
    }

    private static byte[] apk() throws IOException {
        String path = System.getProperty(APK_PROPERTY);
        File file = path != null ? new File(path) : null;
        if (file == null) {
            File[] built = new File("target").listFiles((dir, n) -> n.endsWith(".apk"));
            file = built != null && built.length > 0 ? built[0] : null;
        }
        return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    // ================================================================ routes

    private synchronized JsonElement handle(Req r) {
        if (r.path.equals("/mobileLogin/login")) {
            return login(r);
        }
        JsonObject s = tokens.get(r.token == null ? "" : r.token);
        if (s == null) {
            throw new Fail("20011", "登录已过期，请重新登录");
        }
        expireRefunds(s);
        switch (r.path) {
            // ---- account and store
            case "/mobile/getBusinessStore":
                return storeView(s);
            case "/mobile/updateStore":
                return updateStore(s, r);
            case "/mobile/updateStorePassword":
                return updatePassword(s, r);
            case "/mobile/listStoreCategory":
                return page(list(data, "storeCategories"), 1, Integer.MAX_VALUE);
            case "/mobile/getUpdateInfo":
                return data.getAsJsonObject("update").deepCopy();
            case "/mobileStoreOrder/setStoreRegistrationID":
                if (r.get("registrationID") == null || r.get("registrationID").trim().isEmpty()) {
                    return new JsonPrimitive(false);
                }
                s.addProperty("registrationID", r.get("registrationID"));
                s.addProperty("deviceType", r.get("deviceType"));
                return new JsonPrimitive(true);
            case "/mobile/listTemp": {
                JsonObject tiles = new JsonObject();
                tiles.add("list", data.getAsJsonArray("tiles").deepCopy());
                return tiles;
            }
            // ---- goods
            case "/mobileData/listGoodsType":
                return listGoodsType(s);
            case "/mobileData/listGoods":
                return listGoods(s, r);
            case "/mobileData/getGoods":
                return goodsView(s, goods(s, r.need("goodsID", "商品编号不能为空")));
            case "/mobileData/addGoodsPic":
                return addGoodsPic(r);
            case "/mobileData/addNewGoods":
                return saveGoods(s, r, null);
            case "/mobileData/updateGoods":
                return saveGoods(s, r, goods(s, r.need("goodsID", "商品编号不能为空")));
            case "/mobileData/updateGoodsIsSoldOut":
                return goodsIsSoldOut(s, r);
            case "/mobileData/deleteGoodsStatus":
                return deleteGoods(s, r);
            case "/mobileData/updateGoodsOrderNum":
                return orderNums(s, "goods", "goodsID", r.need("goodsData", "排序数据不能为空"));
            case "/mobileData/addNewGoodsType":
                return addGoodsType(s, r);
            case "/mobileData/updateGoodsType":
                goodsType(s, r.need("goodsTypeID", "分类编号不能为空")).addProperty("typeName", r.need("typeName", "分类名称不能为空"));
                return new JsonPrimitive(true);
            case "/mobileData/deleteGoodsTypeStatusu":
                return deleteGoodsTypes(s, r);
            case "/mobileData/updateGoodsTypeOrderNum":
                return orderNums(s, "goodsTypes", "goodsTypeID", r.need("goodsTypeData", "排序数据不能为空"));
            // ---- store orders
            case "/mobileStoreOrder/listStoreOrder":
                return listStoreOrder(s, r);
            case "/mobileStoreOrder/updateStoreOrderStatus":
                return updateStoreOrderStatus(s, r);
            case "/mobileStoreOrder/addPeisongOrder":
                return addPeisongOrder(s, r);
            case "/mobileStoreOrder/finishStoreOrder":
                return finishStoreOrder(s, r);
            case "/mobileStoreOrder/addStoreOrderReminderRefund":
                return reminderRefund(s, r);
            // ---- income and bills
            case "/mobileData/getStoreIncome":
                return storeIncome(s);
            case "/mobileData/getStoreIncomeAnyTime":
                return storeIncomeAnyTime(s, r);
            case "/mobileData/listStoreBill":
                return listStoreBill(s, r);
            case "/mobileData/getStoreBill":
                return find(list(s, "bills"), "storeIncomeDetailID", r.need("storeIncomeDetailID", "账单编号不能为空"), "账单不存在").deepCopy();
            case "/mobileData/listStoreWithdraw":
                return page(sorted(list(s, "withdrawals"), "createTime", true), pageNum(r), BILL_PAGE);
            // ---- WeChat pay requests
            case "/mobileStoreOrder/wxPay":
                return wxPay(s, r);
            // ---- errands
            case "/mobile/listStationGoodsType":
                return listStationGoodsType();
            case "/mobile/getTime":
                return getTime(r);
            case "/mobile/getGoodsMoney":
                return quote(r);
            case "/mobile/getMoneyData":
                return moneyData(r);
            case "/mobile/getGoodsSupportValue":
                return supportValue(r);
            case "/mobile/checkAddress":
                return new JsonPrimitive(inArea(dbl(r.need("lat", "缺少纬度"), "纬度"), dbl(r.need("lng", "缺少经度"), "经度")));
            case "/mobile/addOrderPaotui":
                return addOrderPaotui(s, r);
            case "/mobile/payPaotuiMoney":
                return payPaotuiMoney(s, r);
            case "/mobile/listOrderPaotui":
                return listOrderPaotui(s, r);
            case "/mobile/getOrderPaotui":
                return errandView(errand(s, r));
            case "/mobile/getOrderPaotuiRecord":
                return page(list(errand(s, r), "records"), 1, Integer.MAX_VALUE);
            case "/mobile/updateOrderStatus":
                return cancelErrand(s, r);
            // ---- address book
            case "/mobile/listAddressBook":
                return listAddressBook(s);
            case "/mobile/addAddressBook":
                return addAddressBook(s, r);
            case "/mobile/updateAddressBook":
                address(s, r.need("addressBookID", "地址编号不能为空"), r);
                return new JsonPrimitive(true);
            case "/mobile/deleteAddressBook":
                find(list(s, "addressBook"), "addressBookID", r.need("addressBookID", "地址编号不能为空"), "地址不存在")
                        .addProperty("status", 1);
                return new JsonPrimitive(true);
            default:
                throw new Fail("404", "接口不存在：" + r.path);
        }
    }

    // ================================================================ account and store

    private JsonElement login(Req r) {
        String user = r.need("username", "请输入账号");
        String password = r.need("password", "请输入密码");
        for (JsonObject s : list(data, "stores")) {
            JsonObject account = s.getAsJsonObject("account");
            if (user.equals(str(account, "userName")) && password.equals(str(account, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s);
                JsonObject answer = new JsonObject();
                answer.addProperty("result", "登录成功");
                answer.addProperty("token", token);
                return answer;
            }
        }
        throw new Fail("1002", "账号或密码错误");
    }

    private JsonElement updatePassword(JsonObject s, Req r) {
        JsonObject account = s.getAsJsonObject("account");
        if (!r.need("oldPassword", "请输入原密码").equals(str(account, "password"))) {
            throw new Fail("1003", "原密码错误");
        }
        account.addProperty("password", r.need("newPassword", "请输入新密码"));
        return new JsonPrimitive(true);
    }

    private JsonObject storeView(JsonObject s) {
        JsonObject st = s.getAsJsonObject("store").deepCopy();
        st.addProperty("userName", str(s.getAsJsonObject("account"), "userName"));
        JsonArray categories = new JsonArray();
        for (JsonElement id : st.getAsJsonArray("storeCategoryIDs")) {
            categories.add(find(list(data, "storeCategories"), "storeCategoryID", id.getAsString(), "分类不存在").deepCopy());
        }
        st.remove("storeCategoryIDs");
        st.remove("commissionRate");
        st.add("storeCategory", categories);
        String today = LocalDate.now().format(DAY);
        int count = 0;
        int done = 0;
        double money = 0;
        for (JsonObject o : list(s, "orders")) {
            int status = integer(o, "orderStatus");
            if (str(o, "placeOrderTime").startsWith(today) && status >= 1 && status <= 4) {
                count++;
                money += num(o, "totalMoney");
            }
            if (status == 4) {
                done++;
            }
        }
        st.addProperty("allTodayCountOrder", count);
        st.addProperty("allTodayMoney", round(money));
        st.addProperty("totalOrder", done);
        return st;
    }

    private JsonElement updateStore(JsonObject s, Req r) {
        JsonObject st = s.getAsJsonObject("store");
        if (r.get("deliveryMoney") != null) {
            dbl(r.get("deliveryMoney"), "起送价");
        }
        for (String key : new String[]{"name", "phone", "storeNotice", "address", "deliveryTime"}) {
            if (r.get(key) != null) {
                if (key.equals("name") && r.get(key).trim().isEmpty()) {
                    throw new Fail("1001", "店铺名称不能为空");
                }
                st.addProperty(key, r.get(key));
            }
        }
        if (r.get("lng") != null || r.get("lat") != null) {
            st.addProperty("lng", dbl(r.need("lng", "缺少经度"), "经度"));
            st.addProperty("lat", dbl(r.need("lat", "缺少纬度"), "纬度"));
        }
        if (r.get("deliveryMoney") != null) {
            st.addProperty("deliveryMoney", dbl(r.get("deliveryMoney"), "起送价"));
        }
        if (r.get("operatingStatus") != null) {
            st.addProperty("operatingStatus", (int) dbl(r.get("operatingStatus"), "营业状态"));
        }
        if (r.get("automaticOrder") != null) {
            st.addProperty("automaticOrder", (int) dbl(r.get("automaticOrder"), "自动接单"));
        }
        if (r.get("storeCategoryID") != null) {
            JsonArray ids = new JsonArray();
            for (String id : ids(r.get("storeCategoryID"))) {
                ids.add(find(list(data, "storeCategories"), "storeCategoryID", id, "分类不存在").get("storeCategoryID"));
            }
            st.add("storeCategoryIDs", ids);
        }
        if (r.get("startTime") != null || r.get("endTime") != null) {
            LocalTime start = clock(r.need("startTime", "请选择开始时间"));
            LocalTime end = clock(r.need("endTime", "请选择结束时间"));
            st.addProperty("shopHours", start.format(DateTimeFormatter.ofPattern("HH:mm")) + "-" + end.format(DateTimeFormatter.ofPattern("HH:mm")));
            st.addProperty("startHour", start.getHour());
            st.addProperty("startMinute", start.getMinute());
            st.addProperty("endHour", end.getHour());
            st.addProperty("endMinute", end.getMinute());
        }
        st.addProperty("modifyTime", now());
        return storeView(s);
    }

    private static LocalTime clock(String s) {
        try {
            String[] hm = s.trim().split(":");
            return LocalTime.of(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        } catch (RuntimeException e) {
            throw new Fail("1001", "时间格式不正确");
        }
    }

    // ================================================================ goods

    private JsonObject goodsType(JsonObject s, String id) {
        JsonObject t = find(list(s, "goodsTypes"), "goodsTypeID", id, "分类不存在");
        if (integer(t, "status") != 1) {
            throw new Fail("1004", "分类不存在");
        }
        return t;
    }

    private JsonObject goods(JsonObject s, String id) {
        JsonObject g = find(list(s, "goods"), "goodsID", id, "商品不存在");
        if (integer(g, "status") != 1) {
            throw new Fail("1004", "商品不存在");
        }
        return g;
    }

    private List<JsonObject> activeGoods(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list(s, "goods")) {
            if (integer(g, "status") == 1) {
                out.add(g);
            }
        }
        return out;
    }

    private List<JsonObject> byOrderNum(List<JsonObject> rows, String idKey) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> (long) num(o, "orderNum")).thenComparingLong(o -> (long) num(o, idKey)).reversed());
        return rows;
    }

    private JsonElement listGoodsType(JsonObject s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list(s, "goodsTypes")) {
            if (integer(t, "status") == 1) {
                JsonObject row = t.deepCopy();
                int count = 0;
                for (JsonObject g : activeGoods(s)) {
                    count += str(g, "goodsTypeID").equals(str(t, "goodsTypeID")) ? 1 : 0;
                }
                row.addProperty("goodsCount", count);
                rows.add(row);
            }
        }
        return page(byOrderNum(rows, "goodsTypeID"), 1, Integer.MAX_VALUE);
    }

    /** The goods with the fields derived from its specs: price, stockType, stockNum, typeName. */
    private JsonObject goodsView(JsonObject s, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonArray sizes = v.getAsJsonArray("goodsSize");
        int stockType = sizes.size() == 0 ? 0 : 1;
        int stock = 0;
        for (JsonElement e : sizes) {
            JsonObject size = e.getAsJsonObject();
            if (integer(size, "stockType") == 0) {
                stockType = 0;
            }
            stock += integer(size, "stockNum");
        }
        v.addProperty("price", sizes.size() > 0 ? num(sizes.get(0).getAsJsonObject(), "price") : 0);
        v.addProperty("stockType", stockType);
        v.addProperty("stockNum", stockType == 1 ? stock : 0);
        v.addProperty("typeName", str(find(list(s, "goodsTypes"), "goodsTypeID", str(g, "goodsTypeID"), "分类不存在"), "typeName"));
        return v;
    }

    private JsonElement listGoods(JsonObject s, Req r) {
        String typeID = r.get("goodsTypeID");
        boolean byType = typeID != null && !typeID.isEmpty() && !typeID.equals("null") && !typeID.equals("0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : activeGoods(s)) {
            JsonObject v = goodsView(s, g);
            if (byType && !str(g, "goodsTypeID").equals(typeID)) {
                continue;
            }
            if (r.get("isSoldOut") != null && !r.get("isSoldOut").equals(str(v, "isSoldOut"))) {
                continue;
            }
            if (r.get("stockType") != null && (!r.get("stockType").equals(str(v, "stockType"))
                    || (r.get("stockNum") != null && !r.get("stockNum").equals(str(v, "stockNum"))))) {
                continue;
            }
            v.remove("goodsSize");
            v.remove("goodsAttribute");
            rows.add(v);
        }
        return page(byOrderNum(rows, "goodsID"), 1, Integer.MAX_VALUE);
    }

    private JsonElement addGoodsPic(Req r) {
        byte[] bytes = r.files.get("multipartFile");
        if (bytes == null || bytes.length == 0) {
            throw new Fail("1001", "请选择图片");
        }
        String fileName = r.fileNames.get("multipartFile");
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = "up-" + (nextId++) + ext.toLowerCase();
        pictures.put(name, bytes);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", base + "/pic/" + name);
        return answer;
    }

    private JsonElement saveGoods(JsonObject s, Req r, JsonObject g) {
        JsonObject type = goodsType(s, r.need("goodsTypeID", "请选择商品分类"));
        JsonArray sizes = jsonArray(r.need("goodsSize", "请添加商品规格"), "商品规格");
        if (sizes.size() == 0) {
            throw new Fail("1001", "请添加商品规格");
        }
        for (JsonElement e : sizes) {
            JsonObject size = e.getAsJsonObject();
            if (!size.has("stockType") || size.get("stockType").isJsonNull()) {
                size.addProperty("stockType", 0);
            }
            if (!size.has("stockNum") || size.get("stockNum").isJsonNull()) {
                size.addProperty("stockNum", 0);
            }
        }
        String attributes = r.get("goodsAttribute");
        boolean added = g == null;
        if (added) {
            g = new JsonObject();
            g.addProperty("goodsID", nextId++);
            long max = 0;
            for (JsonObject other : list(s, "goods")) {
                max = Math.max(max, (long) num(other, "orderNum"));
            }
            g.addProperty("orderNum", max + 1);
            g.addProperty("monthlySales", 0);
            g.addProperty("status", 1);
            g.addProperty("createTime", now());
            list(s, "goods");
            s.getAsJsonArray("goods").add(g);
        }
        g.add("goodsTypeID", type.get("goodsTypeID"));
        g.addProperty("goodsName", r.need("goodsName", "请输入商品名称"));
        g.addProperty("mealBox", r.get("mealBox") == null || r.get("mealBox").trim().isEmpty() ? 0 : dbl(r.get("mealBox"), "餐盒费"));
        g.addProperty("goodsPic", r.get("goodsPic"));
        g.addProperty("calUnit", r.get("calUnit"));
        g.addProperty("description", r.get("description") == null ? "" : r.get("description"));
        g.addProperty("goodsWeight", r.get("goodsWeight"));
        g.addProperty("isSoldOut", r.get("isSoldOut") == null ? 0 : (int) dbl(r.get("isSoldOut"), "上架状态"));
        g.add("goodsSize", sizes);
        g.add("goodsAttribute", attributes == null || attributes.trim().isEmpty() ? new JsonArray() : jsonArray(attributes, "商品属性"));
        g.addProperty("modifyTime", now());
        return new JsonPrimitive(true);
    }

    private JsonElement goodsIsSoldOut(JsonObject s, Req r) {
        String value = r.need("isSoldOut", "缺少上下架状态");
        List<JsonObject> goods = goodsList(s, r.get("goodsID"));
        for (JsonObject g : goods) {
            g.addProperty("isSoldOut", (int) dbl(value, "上下架状态"));
        }
        return new JsonPrimitive(!goods.isEmpty());
    }

    private JsonElement deleteGoods(JsonObject s, Req r) {
        List<JsonObject> goods = goodsList(s, r.get("goodsID"));
        for (JsonObject g : goods) {
            g.addProperty("status", 0);
        }
        return new JsonPrimitive(!goods.isEmpty());
    }

    private List<JsonObject> goodsList(JsonObject s, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids(ids)) {
            for (JsonObject g : activeGoods(s)) {
                if (str(g, "goodsID").equals(id)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    private JsonElement orderNums(JsonObject s, String listName, String idKey, String json) {
        JsonArray rows = jsonArray(json, "排序数据");
        int changed = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            for (JsonObject target : list(s, listName)) {
                if (str(row, idKey) != null && same(str(target, idKey), str(row, idKey))) {
                    target.addProperty("orderNum", (long) num(row, "orderNum"));
                    changed++;
                }
            }
        }
        return new JsonPrimitive(changed > 0);
    }

    private JsonElement addGoodsType(JsonObject s, Req r) {
        String name = r.need("typeName", "请输入分类名称");
        long max = 0;
        for (JsonObject t : list(s, "goodsTypes")) {
            if (integer(t, "status") == 1 && name.equals(str(t, "typeName"))) {
                throw new Fail("1005", "分类名称已存在");
            }
            max = Math.max(max, (long) num(t, "orderNum"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("goodsTypeID", nextId++);
        t.addProperty("typeName", name);
        t.addProperty("orderNum", max + 1);
        t.addProperty("status", 1);
        s.getAsJsonArray("goodsTypes").add(t);
        return new JsonPrimitive(true);
    }

    private JsonElement deleteGoodsTypes(JsonObject s, Req r) {
        List<JsonObject> types = new ArrayList<>();
        for (String id : ids(r.get("goodsTypeID"))) {
            types.add(goodsType(s, id));
        }
        for (JsonObject t : types) {
            for (JsonObject g : activeGoods(s)) {
                if (str(g, "goodsTypeID").equals(str(t, "goodsTypeID"))) {
                    return new JsonPrimitive(false);
                }
            }
        }
        for (JsonObject t : types) {
            t.addProperty("status", 0);
        }
        return new JsonPrimitive(!types.isEmpty());
    }

    // ================================================================ store orders

    /** Whether an order belongs to the list of a function. */
    private static boolean inFunction(JsonObject o, int function) {
        int status = integer(o, "orderStatus");
        boolean reservation = integer(o, "takeGoodsType") == 1;
        String refund = str(o, "refundStatus");
        switch (function) {
            case 1:
                return status == 1;
            case 2:
                return status == 3 || (status == 2 && !reservation);
            case 3:
                return status == 4;
            case 4:
                return status == 5;
            case 5:
                return "1".equals(str(o, "reminderStatus"));
            case 6:
                return "2".equals(str(o, "reminderStatus"));
            case 7:
                return "0".equals(refund);
            case 8:
                return "1".equals(refund) || "2".equals(refund);
            case 9:
                return status == 2 && reservation;
            default:
                return false;
        }
    }

    private JsonObject orderRow(JsonObject s, JsonObject o, int function) {
        JsonObject row = o.deepCopy();
        row.addProperty("function", function);
        for (String key : new String[]{"goodsData", "orderRefundRecord", "reminderData"}) {
            if (!row.has(key)) {
                row.add(key, new JsonArray());
            }
        }
        JsonObject st = s.getAsJsonObject("store");
        row.addProperty("businessName", str(st, "name"));
        row.addProperty("businessAddress", str(st, "address"));
        row.addProperty("businessPhone", str(st, "phone"));
        row.add("takeLat", st.get("lat"));
        row.add("takeLng", st.get("lng"));
        row.add("orgID", st.get("orgID"));
        if (o.has("deliverymanID") && !o.get("deliverymanID").isJsonNull()) {
            JsonObject rider = rider(str(o, "deliverymanID"));
            JsonObject man = new JsonObject();
            for (String key : new String[]{"deliverymanID", "deliverymanName", "deliverymanPhone", "deliverymanAvatar"}) {
                man.add(key, rider.get(key));
            }
            man.addProperty("key", str(data.getAsJsonObject("track"), "key"));
            man.addProperty("sid", str(data.getAsJsonObject("track"), "sid"));
            row.add("deliverymanData", man);
        }
        row.remove("compensation");
        row.remove("finishTime");
        return row;
    }

    private JsonElement listStoreOrder(JsonObject s, Req r) {
        int function = (int) dbl(r.need("function", "缺少订单类型"), "订单类型");
        String today = LocalDate.now().format(DAY);
        int todayCount = 0;
        double todayMoney = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(s, "orders")) {
            if (!inFunction(o, function)) {
                continue;
            }
            if (str(o, "placeOrderTime").startsWith(today)) {
                todayCount++;
                todayMoney += num(o, "totalMoney");
            }
            if (function == 9 && r.get("deliverGoodsTime") != null && !str(o, "deliverGoodsTime").startsWith(day(r.get("deliverGoodsTime")).format(DAY))) {
                continue;
            }
            boolean match = true;
            for (String key : new String[]{"orderCode", "orderNum", "customerPhone", "customerAddress"}) {
                if (r.get(key) != null && (str(o, key) == null || !str(o, key).contains(r.get(key).trim()))) {
                    match = false;
                }
            }
            if (match) {
                rows.add(o);
            }
        }
        rows = function == 9 ? sorted(rows, "deliverGoodsTime", false) : sorted(rows, "placeOrderTime", true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject row = orderRow(s, o, function);
            row.addProperty("todayOrderCount", todayCount);
            row.addProperty("todayOrderMoney", round(todayMoney));
            out.add(row);
        }
        return page(out, pageNum(r), STORE_ORDER_PAGE);
    }

    private JsonObject storeOrder(JsonObject s, String id) {
        return find(list(s, "orders"), "businessOrderID", id, "订单不存在");
    }

    private static void refuse(boolean allowed) {
        if (!allowed) {
            throw new Fail("1010", "订单状态已变更，请刷新后重试");
        }
    }

    private void record(JsonObject o, String title, String content, String reason) {
        JsonObject rec = new JsonObject();
        rec.addProperty("refundRecordID", nextId++);
        rec.add("businessOrderID", o.get("businessOrderID"));
        rec.addProperty("title", title);
        rec.addProperty("content", content);
        rec.addProperty("reason", reason);
        rec.addProperty("createTime", now());
        list(o, "orderRefundRecord");
        o.getAsJsonArray("orderRefundRecord").add(rec);
    }

    private JsonElement updateStoreOrderStatus(JsonObject s, Req r) {
        JsonObject o = storeOrder(s, r.need("orderID", "缺少订单编号"));
        int status = integer(o, "orderStatus");
        switch (r.need("updateStoreOrder", "缺少操作类型")) {
            case "1":
                refuse(status == 1);
                o.addProperty("orderStatus", 2);
                o.addProperty("acceptTime", now());
                return new JsonPrimitive(true);
            case "2":
                refuse(status == 1 || status == 2 || (status == 3 && integer(o, "deliveryMode") == 0));
                String reason = r.get("reason") == null ? "" : r.get("reason");
                o.addProperty("orderStatus", 5);
                o.addProperty("cancelReason", reason);
                o.addProperty("cancelPerson", 2);
                o.addProperty("refundTime", now());
                o.addProperty("refundEndTime", String.valueOf(System.currentTimeMillis()));
                record(o, "商家取消订单", "款项已原路退回", reason);
                return new JsonPrimitive(true);
            default:
                throw new Fail("1001", "操作类型不正确");
        }
    }

    private JsonElement addPeisongOrder(JsonObject s, Req r) {
        JsonObject o = storeOrder(s, r.need("orderID", "缺少订单编号"));
        int status = integer(o, "orderStatus");
        if (r.need("deliveryFunction", "缺少操作类型").equals("1")) {
            refuse(status == 2);
            int mode = integer(s.getAsJsonObject("store"), "peisongType");
            o.addProperty("orderStatus", 3);
            o.addProperty("deliveryMode", mode);
            if (mode == 1) {
                o.addProperty("deliveryStatus", 0);
            }
            o.remove("deliverymanID");
        } else {
            refuse(status == 3 && integer(o, "deliveryMode") == 1 && integer(o, "deliveryStatus") == 0);
            o.addProperty("orderStatus", 2);
            o.remove("deliveryMode");
            o.remove("deliveryStatus");
            o.remove("deliverymanID");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.add("storeOrderData", orderRow(s, o, 2));
        return answer;
    }

    private JsonElement finishStoreOrder(JsonObject s, Req r) {
        JsonObject o = storeOrder(s, r.need("businessOrderID", "缺少订单编号"));
        refuse(integer(o, "orderStatus") == 3 && integer(o, "deliveryMode") == 0);
        o.addProperty("orderStatus", 4);
        o.addProperty("finishTime", now());
        JsonObject st = s.getAsJsonObject("store");
        double total = num(o, "totalMoney");
        double income = round(total * (1 - num(st, "commissionRate")));
        st.addProperty("payCommission", round(num(st, "payCommission") + total - income));
        st.addProperty("incomeBalanceTotal", round(num(st, "incomeBalanceTotal") + income));
        incomeBalance(st, income);
        bill(s, "订单收入", "订单号" + str(o, "orderNum"), income, 0, str(o, "orderNum"), o.get("businessOrderID"), num(st, "incomeBalance"));
        return new JsonPrimitive(true);
    }

    private JsonElement reminderRefund(JsonObject s, Req r) {
        JsonObject o = storeOrder(s, r.need("orderID", "缺少订单编号"));
        switch (r.need("orderReminderRefund", "缺少操作类型")) {
            case "1": {
                refuse("1".equals(str(o, "reminderStatus")));
                JsonObject reply = new JsonObject();
                reply.addProperty("content", r.need("reminderContent", "请输入回复内容"));
                list(o, "reminderData");
                o.getAsJsonArray("reminderData").add(reply);
                o.addProperty("reminderStatus", "2");
                return new JsonPrimitive(true);
            }
            case "2":
                refuse("0".equals(str(o, "refundStatus")));
                o.addProperty("refundStatus", 2);
                o.addProperty("refundTime", now());
                record(o, "商家拒绝退款", "退款申请已驳回", r.get("reason") == null ? r.get("refundContent") : r.get("reason"));
                return new JsonPrimitive(true);
            case "3":
                refuse("0".equals(str(o, "refundStatus")));
                agreeRefund(s, o, "商家同意退款");
                return new JsonPrimitive(true);
            default:
                throw new Fail("1001", "操作类型不正确");
        }
    }

    private void agreeRefund(JsonObject s, JsonObject o, String title) {
        boolean completed = integer(o, "orderStatus") == 4;
        o.addProperty("refundStatus", 1);
        o.addProperty("orderStatus", 5);
        o.addProperty("cancelPerson", 1);
        o.addProperty("cancelReason", str(o, "refundReason"));
        o.addProperty("refundTime", now());
        record(o, title, "款项已原路退回", str(o, "refundReason"));
        if (completed) {
            // the order's income is paid back out of the store's income balance
            for (JsonObject b : list(s, "bills")) {
                if (integer(b, "incomeType") == 0 && str(o, "businessOrderID").equals(str(b, "businessOrderID"))) {
                    JsonObject st = s.getAsJsonObject("store");
                    incomeBalance(st, -num(b, "money"));
                    bill(s, "订单退款", "订单号" + str(o, "orderNum"), num(b, "money"), 1, str(o, "orderNum"), o.get("businessOrderID"), num(st, "incomeBalance"));
                    break;
                }
            }
        }
    }

    /** The platform refunds by itself once a refund request's deadline has passed. */
    private void expireRefunds(JsonObject s) {
        long now = System.currentTimeMillis();
        for (JsonObject o : list(s, "orders")) {
            if ("0".equals(str(o, "refundStatus")) && str(o, "refundEndTime") != null && Long.parseLong(str(o, "refundEndTime")) < now) {
                agreeRefund(s, o, "商家超时未处理，系统自动退款");
            }
        }
    }

    // ================================================================ income, bills and money

    private static void incomeBalance(JsonObject st, double change) {
        st.addProperty("incomeBalance", round(num(st, "incomeBalance") + change));
        st.addProperty("canWithdraw", num(st, "incomeBalance"));
    }

    private void bill(JsonObject s, String title, String content, double money, int incomeType, String orderNum, JsonElement orderID, double balance) {
        JsonObject b = new JsonObject();
        b.addProperty("storeIncomeDetailID", nextId++);
        b.addProperty("title", title);
        b.addProperty("content", content);
        b.addProperty("createTime", now());
        b.addProperty("money", round(money));
        b.addProperty("incomeType", incomeType);
        b.addProperty("status", 1);
        b.addProperty("orderNum", orderNum);
        if (orderID != null) {
            b.add("businessOrderID", orderID);
        }
        b.addProperty("balance", round(balance));
        s.getAsJsonArray("bills").add(b);
    }

    /** Business of one day: completed orders and their takings and subsidies, cancelled orders. */
    private static double[] dayStats(JsonObject s, LocalDate day) {
        double[] d = new double[4];
        String key = day.format(DAY);
        for (JsonObject o : list(s, "orders")) {
            if (!str(o, "placeOrderTime").startsWith(key)) {
                continue;
            }
            if (integer(o, "orderStatus") == 4) {
                d[0] += num(o, "totalMoney");
                d[1] += num(o, "compensation");
                d[2]++;
            } else if (integer(o, "orderStatus") == 5) {
                d[3]++;
            }
        }
        return d;
    }

    /** Totals and day rows from first to last (inclusive): {income, compensation, effective, invalid, rows}. */
    private static Object[] period(JsonObject s, LocalDate first, LocalDate last) {
        double[] all = new double[4];
        JsonArray rows = new JsonArray();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            double[] d = dayStats(s, day);
            for (int i = 0; i < 4; i++) {
                all[i] += d[i];
            }
            JsonObject row = new JsonObject();
            row.addProperty("dayTime1", day.format(DAY));
            row.addProperty("dayTime2", day.format(MONTH_DAY));
            row.addProperty("todayIncome", round(d[0]));
            row.addProperty("todayEffectiveOrder", d[2]);
            rows.add(row);
        }
        return new Object[]{round(all[0]), round(all[1]), (int) all[2], (int) all[3], rows};
    }

    private JsonElement storeIncome(JsonObject s) {
        LocalDate today = LocalDate.now();
        JsonObject answer = new JsonObject();
        String[] names = {"Today", "Week", "Month"};
        int[] days = {1, 7, 30};
        for (int i = 0; i < 3; i++) {
            Object[] p = period(s, today.minusDays(days[i] - 1), today);
            answer.addProperty("all" + names[i] + "Income", (Double) p[0]);
            answer.addProperty("all" + names[i] + "Compensation", (Double) p[1]);
            answer.addProperty("all" + names[i] + "EffectiveOrder", (Integer) p[2]);
            answer.addProperty("all" + names[i] + "InvalidOrder", (Integer) p[3]);
            if (i > 0) {
                String name = i == 1 ? "dayInWeek" : "dayInMonth";
                answer.add(name + "Income", (JsonArray) p[4]);
                answer.add(name + "OrderCount", ((JsonArray) p[4]).deepCopy());
            }
        }
        return answer;
    }

    private JsonElement storeIncomeAnyTime(JsonObject s, Req r) {
        LocalDate first = day(r.need("startTime", "请选择开始时间"));
        LocalDate last = day(r.need("endTime", "请选择结束时间"));
        if (first.isAfter(last)) {
            throw new Fail("1001", "开始时间不能晚于结束时间");
        }
        if (first.plusDays(366).isBefore(last)) {
            throw new Fail("1001", "查询时间不能超过一年");
        }
        Object[] p = period(s, first, last);
        JsonObject answer = new JsonObject();
        answer.addProperty("allAnyTimeIncome", (Double) p[0]);
        answer.addProperty("allAnyTimeCompensation", (Double) p[1]);
        answer.addProperty("allAnyTimeEffectiveOrder", (Integer) p[2]);
        answer.addProperty("allAnyTimeInvalidOrder", (Integer) p[3]);
        answer.add("dayInAnyTimeIncome", (JsonArray) p[4]);
        answer.add("dayInAnyTimeOrderCount", ((JsonArray) p[4]).deepCopy());
        return answer;
    }

    private JsonElement listStoreBill(JsonObject s, Req r) {
        LocalDate first;
        LocalDate last;
        if (r.get("startTime") != null || r.get("endTime") != null) {
            first = r.get("startTime") == null ? LocalDate.of(2000, 1, 1) : day(r.get("startTime"));
            last = r.get("endTime") == null ? LocalDate.now() : day(r.get("endTime"));
        } else {
            first = (r.get("monthTime") == null ? LocalDate.now() : day(r.get("monthTime"))).withDayOfMonth(1);
            last = first.plusMonths(1).minusDays(1);
        }
        double income = 0;
        double expend = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : list(s, "bills")) {
            LocalDate day = LocalDate.parse(str(b, "createTime").substring(0, 10), DAY);
            if (day.isBefore(first) || day.isAfter(last)) {
                continue;
            }
            if (integer(b, "incomeType") == 0) {
                income += num(b, "money");
            } else {
                expend += num(b, "money");
            }
            if (r.get("incomeType") == null || r.get("incomeType").equals(str(b, "incomeType"))) {
                rows.add(b);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : sorted(rows, "createTime", true)) {
            JsonObject row = b.deepCopy();
            row.addProperty("allIncome", round(income));
            row.addProperty("allExpend", round(expend));
            row.add("storeID", s.getAsJsonObject("store").get("storeID"));
            out.add(row);
        }
        return page(out, pageNum(r), BILL_PAGE);
    }

    /** A WeChat prepay for a recharge or an errand order; it stays unpaid until WeChat's notice. */
    private JsonObject prepay(JsonObject s, String orderNum, double money, String purpose) {
        JsonObject wechat = data.getAsJsonObject("wechat");
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", str(wechat, "appId"));
        pay.addProperty("partnerId", str(wechat, "partnerId"));
        // Real WeChat Pay issues the prepay id from its own order call. This stub makes one up
        // locally from the current time and random bits and sends no request to WeChat.
        pay.addProperty("prepayId", "wx" + LocalDateTime.now().format(STAMP) + Long.toHexString(random.nextLong() & 0xFFFFFFFFFFL));
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("appid", str(pay, "appId"));
        signed.put("partnerid", str(pay, "partnerId"));
        signed.put("prepayid", str(pay, "prepayId"));
        signed.put("package", str(pay, "packageValue"));
        signed.put("noncestr", str(pay, "nonceStr"));
        signed.put("timestamp", str(pay, "timestamp"));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        pay.addProperty("sign", md5(text + "key=" + str(wechat, "apiKey")));
        pay.addProperty("orderNum", orderNum);
        JsonObject pending = pay.deepCopy();
        pending.addProperty("money", round(money));
        pending.addProperty("purpose", purpose);
        pending.addProperty("paid", false);
        pending.addProperty("createTime", now());
        s.getAsJsonArray("payments").add(pending);
        return pay;
    }

    private JsonElement wxPay(JsonObject s, Req r) {
        double money;
        try {
            money = Double.parseDouble(r.need("money", "请输入充值金额").trim());
        } catch (NumberFormatException e) {
            throw new Fail("1001", "请输入正确的充值金额");
        }
        if (money <= 0 || money > 50000) {
            throw new Fail("1001", "请输入正确的充值金额");
        }
        return prepay(s, "CZ" + LocalDateTime.now().format(STAMP) + (nextId++), money, "recharge");
    }

    // ================================================================ errands

    private JsonElement listStationGoodsType() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list(data, "stationGoodsTypes")) {
            JsonObject row = new JsonObject();
            row.add("goodsTypeID", t.get("goodsTypeID"));
            row.add("goodsName", t.get("goodsName"));
            rows.add(row);
        }
        return page(rows, 1, Integer.MAX_VALUE);
    }

    private JsonObject stationType(Req r) {
        return find(list(data, "stationGoodsTypes"), "goodsTypeID", r.need("goodsTypeID", "请选择物品类型"), "物品类型不存在");
    }

    private JsonElement getTime(Req r) {
        JsonObject type = stationType(r);
        JsonArray days = new JsonArray();
        days.add("立即取货");
        String[] names = {"今天", "明天", "后天"};
        for (int i = 0; i < names.length; i++) {
            days.add(LocalDate.now().plusDays(i).format(MONTH_DAY) + " " + names[i]);
        }
        JsonArray slots = new JsonArray();
        for (int slot = integer(type, "fromSlot"); slot <= integer(type, "toSlot"); slot++) {
            slots.add(slot);
        }
        JsonObject answer = new JsonObject();
        answer.add("bookingNumber", days);
        answer.add("sendTime", slots);
        return answer;
    }

    /** The errand fee: distance, weight, tip, night time and insurance (the rules of errandFee). */
    private JsonObject quote(Req r) {
        stationType(r);
        JsonObject fee = data.getAsJsonObject("errandFee");
        double takeLat = dbl(r.need("takeLat", "请选择取货地址"), "取货地址");
        double takeLng = dbl(r.need("takeLng", "请选择取货地址"), "取货地址");
        double deliveryLat = dbl(r.need("deliveryLat", "请选择收货地址"), "收货地址");
        double deliveryLng = dbl(r.need("deliveryLng", "请选择收货地址"), "收货地址");
        double km = Math.round(distance(takeLat, takeLng, deliveryLat, deliveryLng) * 10) / 10.0;
        if (km > num(fee, "maxKm")) {
            throw new Fail("1006", "配送距离超过" + integer(fee, "maxKm") + "公里");
        }
        double weight = Math.ceil(dbl(r.need("goodsWeight", "请输入物品重量"), "物品重量"));
        double tip = r.get("goodsTip") == null || r.get("goodsTip").trim().isEmpty() ? 0 : dbl(r.get("goodsTip"), "小费");
        double support = r.get("supportValue") == null || r.get("supportValue").trim().isEmpty() ? 0 : dbl(r.get("supportValue"), "保价费");
        double distanceMoney = num(fee, "baseMoney") + Math.max(0, Math.ceil(km - num(fee, "baseKm"))) * num(fee, "perKm");
        double weightMoney = Math.max(0, weight - num(fee, "baseKg")) * num(fee, "perKg");
        int hour = LocalTime.now().getHour();
        boolean night = hour >= integer(fee, "nightFrom") || hour < integer(fee, "nightTo");
        double timePrice = night ? num(fee, "nightMoney") : 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("dispatchDistance", String.format("%.1f", km));
        answer.addProperty("weightMoney", money(weightMoney));
        answer.addProperty("distanceMoney", money(distanceMoney));
        answer.addProperty("goodsTip", integerText(tip));
        answer.addProperty("goodsWeight", integerText(weight));
        answer.addProperty("supportValue", money(support));
        answer.addProperty("timePrice", money(timePrice));
        answer.addProperty("dispatchMoney", money(distanceMoney + weightMoney + tip + timePrice + support));
        return answer;
    }

    private JsonElement moneyData(Req r) {
        stationType(r);
        JsonObject fee = data.getAsJsonObject("errandFee");
        JsonArray sections = new JsonArray();
        sections.add(section("距离费",
                integer(fee, "baseKm") + "公里内", money(num(fee, "baseMoney")) + "元",
                "超出" + integer(fee, "baseKm") + "公里", "每公里加收" + money(num(fee, "perKm")) + "元",
                "最远距离", integer(fee, "maxKm") + "公里"));
        sections.add(section("重量费",
                integer(fee, "baseKg") + "公斤内", "免费",
                "超出" + integer(fee, "baseKg") + "公斤", "每公斤加收" + money(num(fee, "perKg")) + "元"));
        sections.add(section("时段费",
                String.format("%02d:00-次日%02d:00", integer(fee, "nightFrom"), integer(fee, "nightTo")), "加收" + money(num(fee, "nightMoney")) + "元"));
        sections.add(section("保价费",
                "物品价值的" + integerText(num(fee, "supportRate") * 100) + "%", "最低" + money(num(fee, "supportMin")) + "元"));
        sections.add(section("小费", "自愿添加", "全部归骑手所有"));
        return sections;
    }

    private static JsonObject section(String title, String... items) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        JsonArray content = new JsonArray();
        for (int i = 0; i + 1 < items.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("title", items[i]);
            item.addProperty("content", items[i + 1]);
            content.add(item);
        }
        section.add("content", content);
        return section;
    }

    private JsonElement supportValue(Req r) {
        JsonObject fee = data.getAsJsonObject("errandFee");
        double value = dbl(r.need("goodsValue", "请输入物品价值"), "物品价值");
        if (value <= 0) {
            throw new Fail("1001", "请输入正确的物品价值");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("supportValue", money(Math.max(num(fee, "supportMin"), value * num(fee, "supportRate"))));
        return answer;
    }

    private boolean inArea(double lat, double lng) {
        JsonObject area = data.getAsJsonObject("serviceArea");
        return distance(lat, lng, num(area, "lat"), num(area, "lng")) <= num(area, "radiusKm");
    }

    private JsonElement addOrderPaotui(JsonObject s, Req r) {
        JsonObject q = quote(r);
        JsonObject type = stationType(r);
        if (!inArea(num(q, "takeLat", r), num(q, "takeLng", r)) || !inArea(num(q, "deliveryLat", r), num(q, "deliveryLng", r))) {
            throw new Fail("1007", "地址不在服务范围内");
        }
        JsonObject e = new JsonObject();
        long id = nextId++;
        e.addProperty("orderID", id);
        e.addProperty("orderNum", "PT" + LocalDateTime.now().format(STAMP) + id);
        e.addProperty("orderType", 0);
        e.addProperty("orderStatus", 0);
        e.addProperty("status", 1);
        e.addProperty("createTime", now());
        e.add("goodsTypeID", type.get("goodsTypeID"));
        e.addProperty("goodsType", r.get("goodsType") != null ? r.get("goodsType") : str(type, "goodsName"));
        e.addProperty("goodsValue", (int) Math.round(r.get("goodsValue") == null || r.get("goodsValue").isEmpty() ? 0 : dbl(r.get("goodsValue"), "物品价值")));
        e.addProperty("goodsWeight", (int) num(q, "goodsWeight"));
        e.addProperty("goodsTip", (int) num(q, "goodsTip"));
        e.addProperty("takeGoodsType", r.get("takeGoodsType") == null ? 0 : (int) dbl(r.get("takeGoodsType"), "取货类型"));
        e.addProperty("takeGoodsTime", r.get("takeGoodsTime"));
        e.addProperty("deliverGoodsTime", r.need("deliverGoodsTime", "请选择送达时间"));
        e.addProperty("businessName", r.need("businessName", "请填写取货联系人"));
        e.addProperty("businessPhone", r.need("businessPhone", "请填写取货电话"));
        e.addProperty("businessAddress", r.need("businessAddress", "请填写取货地址"));
        e.addProperty("customerName", r.need("customerName", "请填写收货联系人"));
        e.addProperty("customerPhone", r.need("customerPhone", "请填写收货电话"));
        e.addProperty("customerAddress", r.need("customerAddress", "请填写收货地址"));
        for (String key : new String[]{"takeLat", "takeLng", "deliveryLat", "deliveryLng"}) {
            e.addProperty(key, dbl(r.get(key), key));
        }
        e.addProperty("dispatchDistance", str(q, "dispatchDistance"));
        e.addProperty("distanceMoney", num(q, "distanceMoney"));
        e.addProperty("weightMoney", num(q, "weightMoney"));
        e.addProperty("dispatchMoney", num(q, "dispatchMoney"));
        e.addProperty("supportValue", str(q, "supportValue"));
        e.addProperty("timePrice", str(q, "timePrice"));
        e.addProperty("duration", String.valueOf(15 + (int) Math.ceil(num(q, "dispatchDistance") * 4)));
        e.addProperty("remark", r.get("remark") == null ? "" : r.get("remark"));
        e.add("records", new JsonArray());
        errandRecord(e, "订单已提交", "等待支付");
        s.getAsJsonArray("errands").add(e);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderID", String.valueOf(id));
        answer.addProperty("dispatchMoney", str(q, "dispatchMoney"));
        return answer;
    }

    private static double num(JsonObject q, String key, Req r) {
        return q.has(key) ? num(q, key) : Double.parseDouble(r.get(key));
    }

    private void errandRecord(JsonObject e, String title, String description) {
        JsonObject rec = new JsonObject();
        rec.addProperty("recordID", nextId++);
        rec.add("orderID", e.get("orderID"));
        rec.addProperty("title", title);
        rec.addProperty("description", description);
        rec.addProperty("createTime", now());
        e.getAsJsonArray("records").add(rec);
    }

    private JsonObject errand(JsonObject s, Req r) {
        return find(list(s, "errands"), "orderID", r.need("orderID", "缺少订单编号"), "订单不存在");
    }

    private JsonElement payPaotuiMoney(JsonObject s, Req r) {
        JsonObject e = errand(s, r);
        if (integer(e, "orderStatus") != 0) {
            throw new Fail("1010", "订单已支付或已取消");
        }
        double money = num(e, "dispatchMoney");
        switch (r.need("payWay", "请选择支付方式")) {
            case "0": {
                JsonObject st = s.getAsJsonObject("store");
                if (num(st, "balance") < money) {
                    throw new Fail("1008", "余额不足，请先充值或选择微信支付");
                }
                st.addProperty("balance", round(num(st, "balance") - money));
                e.addProperty("orderStatus", 1);
                e.addProperty("payWay", 0);
                errandRecord(e, "支付成功", "余额支付" + money(money) + "元，等待骑手接单");
                bill(s, "跑腿订单支付", "订单号" + str(e, "orderNum"), money, 1, str(e, "orderNum"), null, num(st, "balance"));
                return new JsonPrimitive(true);
            }
            case "1":
                e.addProperty("payWay", 1);
                return prepay(s, str(e, "orderNum"), money, "errand");
            default:
                throw new Fail("1001", "支付方式不正确");
        }
    }

    private JsonElement listOrderPaotui(JsonObject s, Req r) {
        String status = r.get("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : sorted(list(s, "errands"), "createTime", true)) {
            if (status == null || status.equals(str(e, "orderStatus"))) {
                JsonObject row = e.deepCopy();
                row.remove("records");
                rows.add(row);
            }
        }
        int size = r.get("pageRow") == null ? 20 : Math.max(1, (int) dbl(r.get("pageRow"), "每页条数"));
        return page(rows, pageNum(r), size);
    }

    private JsonObject errandView(JsonObject e) {
        JsonObject v = e.deepCopy();
        v.remove("records");
        if (e.has("deliverymanID")) {
            JsonObject rider = rider(str(e, "deliverymanID"));
            for (String key : new String[]{"deliverymanName", "deliverymanPhone", "deliverymanAvatar"}) {
                v.add(key, rider.get(key));
            }
            JsonObject track = data.getAsJsonObject("track");
            v.add("key", track.get("key"));
            v.add("sid", track.get("sid"));
            v.add("tid", e.get("deliverymanID"));
        }
        return v;
    }

    private JsonElement cancelErrand(JsonObject s, Req r) {
        JsonObject e = errand(s, r);
        int status = integer(e, "orderStatus");
        if (status != 0 && status != 1) {
            throw new Fail("1010", "骑手已接单，订单不能取消");
        }
        e.addProperty("orderStatus", 5);
        errandRecord(e, "订单已取消", "商家取消订单");
        if (status == 1 && integer(e, "payWay") == 0) {
            JsonObject st = s.getAsJsonObject("store");
            st.addProperty("balance", round(num(st, "balance") + num(e, "dispatchMoney")));
            errandRecord(e, "退款成功", money(num(e, "dispatchMoney")) + "元已退回余额");
            bill(s, "跑腿订单退款", "订单号" + str(e, "orderNum"), num(e, "dispatchMoney"), 0, str(e, "orderNum"), null, num(st, "balance"));
        }
        return new JsonPrimitive(true);
    }

    // ================================================================ address book

    private JsonElement listAddressBook(JsonObject s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : list(s, "addressBook")) {
            if (integer(a, "status") == 0) {
                rows.add(a);
            }
        }
        return page(sorted(rows, "addressBookID", true), 1, Integer.MAX_VALUE);
    }

    private JsonElement addAddressBook(JsonObject s, Req r) {
        JsonObject a = new JsonObject();
        a.addProperty("addressBookID", nextId++);
        a.addProperty("status", 0);
        address(a, r);
        s.getAsJsonArray("addressBook").add(a);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("addressBookID", a.get("addressBookID"));
        return answer;
    }

    private void address(JsonObject s, String id, Req r) {
        JsonObject a = find(list(s, "addressBook"), "addressBookID", id, "地址不存在");
        if (integer(a, "status") != 0) {
            throw new Fail("1004", "地址不存在");
        }
        address(a, r);
    }

    private static void address(JsonObject a, Req r) {
        a.addProperty("contactName", r.need("contactName", "请填写联系人"));
        a.addProperty("contactPhone", r.need("contactPhone", "请填写联系电话"));
        a.addProperty("contactAddress", r.need("contactAddress", "请选择地址"));
        a.addProperty("contactAddressDoorplate", r.get("contactAddressDoorplate") == null ? "" : r.get("contactAddressDoorplate"));
        a.addProperty("tag", r.get("tag") == null ? "" : r.get("tag"));
        a.addProperty("lng", dbl(r.need("lng", "请选择地址"), "经度"));
        a.addProperty("lat", dbl(r.need("lat", "请选择地址"), "纬度"));
    }

    // ================================================================ track service

    private synchronized JsonObject track(Req r) {
        JsonObject t = data.getAsJsonObject("track");
        JsonObject answer = new JsonObject();
        if (!str(t, "key").equals(r.get("key"))) {
            answer.addProperty("errcode", 10001);
            answer.addProperty("errmsg", "INVALID_USER_KEY");
            return answer;
        }
        if (!str(t, "sid").equals(r.get("sid"))) {
            answer.addProperty("errcode", 20050);
            answer.addProperty("errmsg", "SERVICE_NOT_EXIST");
            return answer;
        }
        JsonArray results = new JsonArray();
        for (JsonObject rider : list(data, "riders")) {
            if (rider.has("silent")) {
                continue;
            }
            if (str(rider, "deliverymanID").equals(r.get("keywords"))) {
                JsonObject location = new JsonObject();
                location.add("latitude", rider.get("lat"));
                location.add("longitude", rider.get("lng"));
                JsonObject result = new JsonObject();
                result.addProperty("name", str(rider, "deliverymanID"));
                result.add("tid", rider.get("deliverymanID"));
                result.add("location", location);
                results.add(result);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", results.size());
        d.add("results", results);
        answer.addProperty("errcode", 10000);
        answer.addProperty("errmsg", "OK");
        answer.add("data", d);
        return answer;
    }

    private JsonObject rider(String id) {
        return find(list(data, "riders"), "deliverymanID", id, "骑手不存在");
    }

    // ================================================================ helpers

    private static List<JsonObject> list(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.add(key, new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value, String missing) {
        for (JsonObject o : rows) {
            if (o.has(key) && !o.get(key).isJsonNull() && same(o.get(key).getAsString(), value)) {
                return o;
            }
        }
        throw new Fail("1004", missing);
    }

    private static boolean same(String a, String b) {
        if (a.equals(b == null ? null : b.trim())) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b.trim());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())
                ? String.valueOf(e.getAsLong()) : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    private static int integer(JsonObject o, String key) {
        return (int) num(o, key);
    }

    private static double dbl(String s, String what) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new Fail("1001", what + "格式不正确");
        }
    }

    private static JsonArray jsonArray(String s, String what) {
        try {
            return JsonParser.parseString(s).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("1001", what + "格式不正确");
        }
    }

    /** IDs sent as "7", "7,9", "[7,9]" or "[null]". */
    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String id : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** A day sent as yyyy-MM-dd (also yyyy-M-d, yyyy/MM/dd, yyyy.MM.dd, with a time after it). */
    private static LocalDate day(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(s);
        if (!m.find()) {
            throw new Fail("1001", "日期格式不正确");
        }
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean newestFirst) {
        Comparator<JsonObject> c = Comparator.comparing((JsonObject o) -> str(o, key) == null ? "" : str(o, key),
                (a, b) -> a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));
        if (newestFirst) {
            // the sort is stable: of two rows with the same time, the one written later comes first
            Collections.reverse(rows);
            rows.sort(c.reversed());
        } else {
            rows.sort(c);
        }
        return rows;
    }

    private static int pageNum(Req r) {
        return r.get("pageNum") == null ? 1 : Math.max(1, (int) dbl(r.get("pageNum"), "页码"));
    }

    /** {"list":[..], "totalPage":n}; the list is never null and totalPage is at least 1. */
    private static JsonObject page(List<JsonObject> rows, int pageNum, int size) {
        JsonArray list = new JsonArray();
        int from = (int) Math.min((long) (pageNum - 1) * size, rows.size());
        for (int i = from; i < rows.size() && i < (long) from + size; i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("totalPage", Math.max(1, (rows.size() + size - 1) / size));
        return answer;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String integerText(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
