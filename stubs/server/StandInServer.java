// Stand-in for the app's real server, which cannot be had (see ../shared/SERVER.md): a small
// loopback HTTP server that answers the app's calls from data.json and the state earlier calls
// leave. Billing and the sign-in code are stand-ins too: no payment ever completes here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final String ROOT = "/longkao-country-mobile/";
    private static final String OK = "0";
    private static final String ERROR = "-1";
    private static final String[] SCHOOL_ROW_FIELDS = {"school_id", "school_name", "school_logo", "all_view_url",
            "area_id", "school_type_id", "school_conduct_id", "runschool_type_id", "academic_level_id", "school_time",
            "is_nef", "is_ttw", "is_syl", "is_zyjh", "is_zzzs"};

    /** An order in the field names of the app's OrderEntity; orderStatue "0" unpaid, "1" paid. */
    public static class Order {
        public String orderId;
        public String orderName;
        public String reportidm;
        public String orderTotalMoney;
        public String orderDiscountMoney;
        public String orderDiscounCode = "";
        public volatile String orderStatue = "0";
        public String score;
        public String wlType;
        public String areaValue;
        public String rank;
        public String mobileOnlyId;
        public String phoneType;
    }

    /** Orders by orderId. Billing never marks one paid; only test code sets orderStatue to "1". */
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The last sign-in code made for each phone number. */
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Bound phone numbers, each with the device id that bound it. */
    public final Map<String, String> bindings = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Bound scores by mobleOnlyId: score, wlType, areaValue, rank, mobleOnlyId. */
    public final Map<String, JsonObject> scores = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Collected school ids by phoneNo. */
    public final Map<String, Set<String>> collections = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService executor;
    private long lastOrderId = 100000;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's AppInfo.URL takes, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String page = null;
            JsonObject answer = null;
            synchronized (this) {
                switch (path.startsWith(ROOT) ? path.substring(ROOT.length()) : path) {
                    case "appSchool/v1.0/ygzd/golden/school/getCategory": answer = catalog(p, "categories"); break;
                    case "appSchool/v1.0/ygzd/golden/school/getSubject": answer = catalog(p, "subjects"); break;
                    case "appSchool/v1.0/ygzd/golden/school/getProfession": answer = catalog(p, "professions"); break;
                    case "appSchool/v1.0/ygzd/golden/school/getSchoolProfession": answer = schoolProfession(p); break;
                    case "appSchool/v1.0/ygzd/golden/school/getScore": answer = score(p); break;
                    case "appSchool/v1.0/ygzd/golden/school/detail": answer = detail(p); break;
                    case "v1.0/ygzd/golden/collection/add": answer = collect(p, true); break;
                    case "v1.0/ygzd/golden/collection/del": answer = collect(p, false); break;
                    case "v1.0/ygzd/golden/collection/queryIndex": answer = queryIndex(p); break;
                    case "v1.0/ygzd/golden/collection/queryInfo": answer = queryInfo(p); break;
                    case "v1.0/ygzd/golden/user/messagecode": answer = messageCode(p); break;
                    case "v1.0/ygzd/golden/report/binding": answer = binding(p); break;
                    case "v1.0/ygzd/golden/user/queryBindScore": answer = queryBindScore(p); break;
                    case "v1.0/ygzd/golden/user/bindScore":
                    case "v1.0/ygzd/golden/user/updateBindScore": answer = bindScore(p); break;
                    case "appReport/v1.0/ygzd/golden/report/getReportList": answer = reportList(p); break;
                    case "appReport/v1.0/ygzd/golden/report/getAllReport": answer = allReport(); break;
                    case "appReport/v1.0/ygzd/golden/report/getReportSchool": answer = reportSchool(p); break;
                    case "appReport/v1.0/ygzd/golden/report/getReportDetail": answer = reportDetail(p); break;
                    case "v1.0/ygzd/golden/report/createorder": answer = createOrder(p); break;
                    case "v1.0/ygzd/golden/report/entrydiscount": answer = entryDiscount(p); break;
                    case "v1.0/ygzd/golden/report/queryorder": answer = queryOrder(p); break;
                    case "app/alipay/wxPayH5": answer = wxPayH5(p); break;
                    case "app/alipay/payPage": page = payPage(p); break;
                    case "v1.0/ygzd/golden/news/queryNews": answer = queryNews(); break;
                    case "v1.0/ygzd/golden/news/page": page = newsPage(p); break;
                    default: break;
                }
            }
            if (answer != null) {
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer));
            } else if (page != null) {
                send(ex, 200, "text/html;charset=UTF-8", page);
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters merged with the body: a JSON object, a multipart form or a url-encoded form. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                p.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text, p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- answers ----

    private static JsonObject answer(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("respCode", code);
        r.addProperty("respMsg", msg);
        return r;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject r = answer(OK, "成功");
        r.add("data", data);
        return r;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Numeric text without a needless ".0": 24.0 gives "24", 24.5 gives "24.5". */
    private static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private JsonObject province(String area) {
        JsonElement p = data.getAsJsonObject("provinces").get(area);
        return p == null ? null : p.getAsJsonObject();
    }

    private JsonArray list(String area, String key) {
        JsonObject p = province(area);
        return p == null ? new JsonArray() : p.getAsJsonArray(key);
    }

    private JsonObject school(String schoolId) {
        for (JsonElement e : data.getAsJsonArray("schools")) {
            if (s(e.getAsJsonObject(), "school_id").equals(schoolId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String latestYear(String area) {
        String year = "";
        for (JsonElement e : list(area, "lines")) {
            String y = s(e.getAsJsonObject(), "year");
            if (y.compareTo(year) > 0) {
                year = y;
            }
        }
        return year;
    }

    /** A school's line rows in a province for one wl_type, oldest first. */
    private List<JsonObject> lines(String area, String schoolId, String wlType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(area, "lines")) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "school_id").equals(schoolId) && s(row, "wl_type").equals(wlType)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> s(a, "year").compareTo(s(b, "year")));
        return rows;
    }

    /** The line row of one year, or null. */
    private static JsonObject rowOf(List<JsonObject> rows, String year) {
        for (JsonObject row : rows) {
            if (s(row, "year").equals(year)) {
                return row;
            }
        }
        return null;
    }

    /** The majors (SchoolProEntity rows) of one line row. */
    private JsonArray majors(String area, JsonObject row) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(area, "majors")) {
            JsonObject major = e.getAsJsonObject().deepCopy();
            if (row != null && major.get("line").equals(row.get("id"))) {
                major.remove("line");
                major.remove("profession_id");
                out.add(major);
            }
        }
        return out;
    }

    /** A SchoolEntity row: the school's fields with one line row's id, year, type, batch and line. */
    private JsonObject schoolRow(JsonObject line) {
        JsonObject info = school(s(line, "school_id"));
        JsonObject o = new JsonObject();
        for (String field : SCHOOL_ROW_FIELDS) {
            o.add(field, info.get(field));
        }
        for (String field : new String[]{"id", "year", "wl_type", "batch_id", "small_score"}) {
            o.add(field, line.get(field));
        }
        return o;
    }

    /** A SchoolDetail: schoolInfo, numList and scoreList of every year, proNoList of the given year. */
    private JsonObject schoolDetail(String area, String schoolId, String wlType, String year) {
        List<JsonObject> rows = lines(area, schoolId, wlType);
        JsonArray numList = new JsonArray();
        JsonArray scoreList = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject num = new JsonObject();
            num.add("year", row.get("year"));
            num.add("matriculate_num", row.get("matriculate_num"));
            numList.add(num);
            JsonObject line = new JsonObject();
            line.add("year", row.get("year"));
            line.add("small_score", row.get("small_score"));
            scoreList.add(line);
        }
        JsonObject d = new JsonObject();
        d.addProperty("schoolId", schoolId);
        d.add("schoolInfo", school(schoolId).deepCopy());
        d.add("numList", numList);
        d.add("scoreList", scoreList);
        d.add("proNoList", majors(area, rowOf(rows, year)));
        return d;
    }

    private JsonObject catalog(Map<String, String> p, String key) {
        return answer(list(s(p, "areaValue"), key).deepCopy());
    }

    private JsonObject schoolProfession(Map<String, String> p) {
        String area = s(p, "areaValue");
        if (province(area) == null) {
            return answer(ERROR, "该地区暂未开放");
        }
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : list(area, "majors")) {
            JsonObject major = e.getAsJsonObject();
            if (seen.add(major.get("line") + "/" + s(major, "profession_id"))) {
                JsonObject o = new JsonObject();
                o.add("id", major.get("line"));
                o.add("profession_id", major.get("profession_id"));
                out.add(o);
            }
        }
        return answer(out);
    }

    private JsonObject score(Map<String, String> p) {
        String area = s(p, "areaValue");
        JsonArray out = new JsonArray();
        for (JsonElement e : list(area, "lines")) {
            if (s(e.getAsJsonObject(), "year").equals(s(p, "year"))) {
                out.add(schoolRow(e.getAsJsonObject()));
            }
        }
        return answer(out);
    }

    private JsonObject detail(Map<String, String> p) {
        if (school(s(p, "schoolId")) == null) {
            return answer(ERROR, "没有该院校");
        }
        return answer(schoolDetail(s(p, "areaValue"), s(p, "schoolId"), s(p, "wlType"), s(p, "year")));
    }

    private JsonObject collect(Map<String, String> p, boolean add) {
        String schoolId = s(p, "schoolId");
        if (school(schoolId) == null) {
            return answer(ERROR, "没有该院校");
        }
        Set<String> set = collections.computeIfAbsent(s(p, "phoneNo"), k -> new LinkedHashSet<>());
        if (add) {
            set.add(schoolId);
        } else {
            set.remove(schoolId);
        }
        return answer(OK, add ? "收藏成功" : "已取消收藏");
    }

    private JsonObject queryIndex(Map<String, String> p) {
        Set<String> set = collections.get(s(p, "phoneNo"));
        return answer(gson.toJsonTree(set == null ? new ArrayList<String>() : new ArrayList<>(set)));
    }

    /** Cards for the collection, in the user's bound province and type (else the first province, 文科). */
    private JsonObject queryInfo(Map<String, String> p) {
        JsonObject bound = scores.get(s(p, "phoneNo"));
        String area = bound != null ? s(bound, "areaValue") : data.getAsJsonObject("provinces").keySet().iterator().next();
        String wlType = bound != null ? s(bound, "wlType") : "WK";
        JsonArray out = new JsonArray();
        Set<String> set = collections.get(s(p, "phoneNo"));
        if (set != null) {
            for (String schoolId : set) {
                out.add(schoolDetail(area, schoolId, wlType, latestYear(area)));
            }
        }
        return answer(out);
    }

    private JsonObject messageCode(Map<String, String> p) {
        String phone = s(p, "phoneNumber");
        if (!phone.matches("\\d{11}")) {
            return answer(ERROR, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        JsonObject d = new JsonObject();
        d.addProperty("messageCode", code);
        return answer(d);
    }

    /** "0" binds the number the first time, "1" when it was bound before; the code must be the last one made. */
    private JsonObject binding(Map<String, String> p) {
        String phone = s(p, "phoneNum");
        String code = codes.get(phone);
        if (code == null) {
            return answer(ERROR, "请先获取验证码");
        }
        if (!code.equals(s(p, "messageCode"))) {
            return answer(ERROR, "验证码不正确");
        }
        codes.remove(phone);
        boolean before = bindings.containsKey(phone);
        bindings.put(phone, s(p, "mobleOnlyId"));
        return before ? answer("1", "该手机号已绑定") : answer(OK, "绑定成功");
    }

    private JsonObject queryBindScore(Map<String, String> p) {
        JsonObject bound = scores.get(s(p, "mobleOnlyId"));
        return bound == null ? answer("2", "未绑定分数") : answer(bound.deepCopy());
    }

    private JsonObject bindScore(Map<String, String> p) {
        if (number(s(p, "score")) == null) {
            return answer(ERROR, "分数必须是数字");
        }
        JsonObject bound = new JsonObject();
        for (String key : new String[]{"score", "wlType", "areaValue", "rank", "mobleOnlyId"}) {
            bound.addProperty(key, s(p, key));
        }
        scores.put(s(p, "mobleOnlyId"), bound);
        return answer(OK, "保存成功");
    }

    private JsonObject bundle() {
        return data.getAsJsonObject("bundle");
    }

    /** The tiers a report id covers: one tier, all five for the bundle, or null for an unknown id. */
    private List<JsonObject> tiers(String reportId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reports")) {
            if (reportId.equals(s(bundle(), "id")) || s(e.getAsJsonObject(), "id").equals(reportId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** School ids whose line of that year lies in one of the tiers' bands around the score, highest first. */
    private List<String> band(String area, String wlType, double score, List<JsonObject> tiers, String year) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(area, "lines")) {
            JsonObject row = e.getAsJsonObject();
            if (!s(row, "year").equals(year) || !s(row, "wl_type").equals(wlType)) {
                continue;
            }
            double diff = number(s(row, "small_score")) - score;
            for (JsonObject tier : tiers) {
                if (diff >= tier.get("low").getAsDouble() && diff <= tier.get("high").getAsDouble()) {
                    rows.add(row);
                    break;
                }
            }
        }
        rows.sort((a, b) -> Double.compare(number(s(b, "small_score")), number(s(a, "small_score"))));
        List<String> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            ids.add(s(row, "school_id"));
        }
        return ids;
    }

    /** The user's latest paid order of that report or of the bundle, or null. */
    private Order paidOrder(String user, String reportId) {
        Order found = null;
        synchronized (orders) {
            for (Order o : orders.values()) {
                if (user.equals(o.mobileOnlyId) && "1".equals(o.orderStatue)
                        && (reportId.equals(o.reportidm) || s(bundle(), "id").equals(o.reportidm))) {
                    found = o;
                }
            }
        }
        return found;
    }

    private JsonObject reportList(Map<String, String> p) {
        Double score = number(s(p, "score"));
        if (score == null) {
            return answer(ERROR, "分数必须是数字");
        }
        String area = s(p, "areaValue");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("reports")) {
            JsonObject tier = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("id", tier.get("id"));
            r.add("name", tier.get("name"));
            r.addProperty("cnt", String.valueOf(band(area, s(p, "wlType"), score, Collections.singletonList(tier), latestYear(area)).size()));
            r.addProperty("status", paidOrder(s(p, "userId"), s(tier, "id")) != null ? "1" : "0");
            r.add("price", tier.get("price"));
            out.add(r);
        }
        return answer(out);
    }

    private JsonObject allReport() {
        return answer(bundle().deepCopy());
    }

    private JsonObject reportSchool(Map<String, String> p) {
        List<JsonObject> tiers = tiers(s(p, "reportId"));
        if (tiers == null) {
            return answer(ERROR, "没有该报告");
        }
        Order order = paidOrder(s(p, "mobileOnlyId"), s(p, "reportId"));
        if (order == null) {
            return answer(ERROR, "请先购买该报告");
        }
        JsonArray out = new JsonArray();
        for (String schoolId : band(order.areaValue, order.wlType, number(order.score), tiers, latestYear(order.areaValue))) {
            out.add(schoolDetail(order.areaValue, schoolId, order.wlType, s(p, "year")));
        }
        return answer(out);
    }

    /** As detail, plus trueList comparing the user's score and rank with each major's, and lineScore. */
    private JsonObject reportDetail(Map<String, String> p) {
        if (tiers(s(p, "reportId")) == null) {
            return answer(ERROR, "没有该报告");
        }
        if (school(s(p, "schoolId")) == null) {
            return answer(ERROR, "没有该院校");
        }
        Order order = paidOrder(s(p, "mobileOnlyId"), s(p, "reportId"));
        if (order == null) {
            return answer(ERROR, "请先购买该报告");
        }
        String year = s(p, "year");
        JsonObject d = schoolDetail(order.areaValue, s(p, "schoolId"), order.wlType, year);
        JsonObject row = rowOf(lines(order.areaValue, s(p, "schoolId"), order.wlType), year);
        String lineScore = "";
        for (JsonElement e : list(order.areaValue, "batchLines")) {
            JsonObject line = e.getAsJsonObject();
            if (row != null && s(line, "year").equals(year) && s(line, "wl_type").equals(order.wlType)
                    && s(line, "batch_id").equals(s(row, "batch_id"))) {
                lineScore = s(line, "score");
            }
        }
        JsonArray trueList = new JsonArray();
        if (!lineScore.isEmpty()) {
            double line = number(lineScore);
            double mine = number(order.score);
            for (JsonElement e : d.getAsJsonArray("proNoList")) {
                JsonObject major = e.getAsJsonObject().deepCopy();
                double low = number(s(major, "zdf"));
                major.addProperty("myxc", text(mine - line));
                major.addProperty("zyxc", text(low - line));
                major.addProperty("mywc", order.rank);
                major.addProperty("zywc", s(major, "zdwc"));
                major.addProperty("mylb", text(mine));
                major.addProperty("zylb", s(major, "zdf"));
                major.addProperty("myxs", String.format(Locale.ROOT, "%.3f", mine / line));
                major.addProperty("zyxs", String.format(Locale.ROOT, "%.3f", low / line));
                trueList.add(major);
            }
        }
        d.add("trueList", trueList);
        d.addProperty("lineScore", lineScore);
        return answer(d);
    }

    private JsonObject createOrder(Map<String, String> p) {
        String reportId = s(p, "orderReportId");
        List<JsonObject> tiers = tiers(reportId);
        if (tiers == null) {
            return answer(ERROR, "没有该报告");
        }
        if (number(s(p, "score")) == null) {
            return answer(ERROR, "分数必须是数字");
        }
        JsonObject report = reportId.equals(s(bundle(), "id")) ? bundle() : tiers.get(0);
        Order o = new Order();
        o.orderId = String.valueOf(++lastOrderId);
        o.orderName = s(report, "name");
        o.reportidm = reportId;
        o.orderTotalMoney = s(report, "price");
        o.orderDiscountMoney = o.orderTotalMoney;
        o.score = s(p, "score");
        o.wlType = s(p, "wlType");
        o.areaValue = s(p, "areaValue");
        o.rank = s(p, "rank");
        o.mobileOnlyId = s(p, "mobileOnlyId");
        o.phoneType = s(p, "phoneType");
        orders.put(o.orderId, o);
        return answer(gson.toJsonTree(o));
    }

    private JsonObject entryDiscount(Map<String, String> p) {
        Order o = orders.get(s(p, "orderId"));
        if (o == null) {
            return answer(ERROR, "订单不存在");
        }
        for (JsonElement e : data.getAsJsonArray("discounts")) {
            JsonObject discount = e.getAsJsonObject();
            if (s(discount, "code").equals(s(p, "orderDiscountNum"))) {
                double money = number(o.orderTotalMoney) * discount.get("rate").getAsDouble();
                o.orderDiscounCode = s(discount, "code");
                o.orderDiscountMoney = text(Math.round(money * 100) / 100.0);
                JsonObject d = new JsonObject();
                d.addProperty("orderTotalMoney", o.orderTotalMoney);
                d.addProperty("orderDiscountMoney", o.orderDiscountMoney);
                d.addProperty("orderId", o.orderId);
                d.addProperty("orderStatue", o.orderStatue);
                return answer(d);
            }
        }
        return answer(ERROR, "优惠码无效");
    }

    private JsonObject queryOrder(Map<String, String> p) {
        Order o = orders.get(s(p, "orderId"));
        return o == null ? answer(ERROR, "订单不存在") : answer(gson.toJsonTree(o));
    }

    /** Billing stand-in: the pay link is a page of this server that tells the order's status. */
    private JsonObject wxPayH5(Map<String, String> p) {
        Order o = orders.get(s(p, "orderId"));
        JsonObject r = o == null ? answer(ERROR, "获取支付链接失败") : answer(OK, "成功");
        r.addProperty("success", "true");
        if (o == null) {
            r.addProperty("errormsg", "获取支付链接失败");
        } else {
            r.addProperty("payUrl", url() + "longkao-country-mobile/app/alipay/payPage?orderId=" + o.orderId);
        }
        return r;
    }

    private JsonObject queryNews() {
        JsonObject d = new JsonObject();
        d.addProperty("newsUrl", url() + "longkao-country-mobile/v1.0/ygzd/golden/news/page");
        return answer(d);
    }

    // ---- pages ----

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private String payPage(Map<String, String> p) {
        Order o = orders.get(s(p, "orderId"));
        if (o == null) {
            return html("支付", "<p>订单不存在</p>");
        }
        return html("支付", "<p>订单名称：" + esc(o.orderName) + "</p><p>订单编号：" + esc(o.orderId) + "</p><p>金额："
                + esc(o.orderDiscountMoney) + "元</p><p>" + ("1".equals(o.orderStatue) ? "订单已支付" : "订单未支付") + "</p>");
    }

    private String newsPage(Map<String, String> p) {
        JsonArray news = data.getAsJsonArray("news");
        String id = s(p, "id");
        if (id.matches("\\d+") && Integer.parseInt(id) < news.size()) {
            JsonObject item = news.get(Integer.parseInt(id)).getAsJsonObject();
            return html(s(item, "title"), "<p>" + esc(s(item, "date")) + "</p><p>" + esc(s(item, "content"))
                    + "</p><p><a href=\"page\">返回资讯列表</a></p>");
        }
        StringBuilder body = new StringBuilder("<ul>");
        for (int i = 0; i < news.size(); i++) {
            JsonObject item = news.get(i).getAsJsonObject();
            body.append("<li><a href=\"page?id=").append(i).append("\">").append(esc(s(item, "title")))
                    .append("</a> ").append(esc(s(item, "date"))).append("</li>");
        }
        return html("资讯", body.append("</ul>").toString());
    }
}
