// Stand-in for the servers the app talks to and that cannot be had: the shop's web API
// (m.homedelivery.dairy-shop.example, www.dairy-shop.example, m.homedelivery.example), the reviews service
// (api.valdelio.com, stg.api.valdelio.com) and the image hosts. One plain-JDK server, HTTP on 127.0.0.1:80 and
// HTTPS on 127.0.0.1:443, routed by path whatever the host; state in memory (State), seeded from
// stubs/server/seed.json. The routes answer the calls of com.elrodex.volley.WebServiceCall
// and of the reviews SDK stand-in in stubs/java.
package com.elrodex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.elrodex.stub.State.*;

public final class StubServer {
    public static final String COOKIE = "ShopSession";
    static final String NO_DATE = "0001-01-01T00:00:00";
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter REVIEW_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final Object LOCK = new Object();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static State st;

    private StubServer() {}

    // ================================================================== public API

    /** Binds 127.0.0.1:80 (HTTP) and :443 (HTTPS) once per JVM and seeds the state if not yet seeded. */
    public static synchronized void start() throws IOException {
        if (http != null) return;
        synchronized (LOCK) { if (st == null) reset(); }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{h, s}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(pool);
        }
        // The JDK's dispatcher thread inherits daemon status from the thread that starts it: starting from a
        // daemon thread lets a JVM that never calls stop() (a test run, the app's start command) still exit.
        Thread starter = new Thread(() -> { h.start(); s.start(); }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        http = h;
        https = s;
    }

    /** Re-seeds the whole state (customers, carts, reviews, sessions) from the seed file. */
    public static void reset() {
        State fresh = State.load(Paths.get("stubs/server/seed.json"), today());
        synchronized (LOCK) { st = fresh; }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: http://127.0.0.1:" + http.getAddress().getPort()
                + "  https://127.0.0.1:" + https.getAddress().getPort() + "  (Ctrl-C stops it)");
        Thread.currentThread().join();   // the server threads are daemons: keep main alive
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    private static LocalDateTime now() {
        return today().atTime(LocalDateTime.now().toLocalTime());
    }

    private static SSLContext sslContext() throws IOException {
        try {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = java.nio.file.Files.newInputStream(Paths.get("stubs/server/keystore.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot set up TLS", e);
        }
    }

    // ================================================================== transport

    /** A parsed request: keys of query and body are lower-cased (matching is case-insensitive). */
    static final class Req {
        String method, path, rawQuery, token;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> body = new LinkedHashMap<>();

        /** First value of a parameter, body first, then query string; null when absent. */
        String p(String key) {
            String k = key.toLowerCase(Locale.ROOT);
            if (body.containsKey(k)) return body.get(k);
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
        List<String> all(String key) {
            return query.getOrDefault(key.toLowerCase(Locale.ROOT), List.of());
        }
        /** The raw rest of the query string after key= (percent-decoded, '+' kept), for q and couponCode. */
        String rest(String key) {
            if (rawQuery == null) return null;
            String lower = rawQuery.toLowerCase(Locale.ROOT), k = key.toLowerCase(Locale.ROOT) + "=";
            int i = lower.startsWith(k) ? 0 : lower.indexOf("&" + k) + 1;
            if (i == 0 && !lower.startsWith(k)) return null;
            return percentDecode(rawQuery.substring(i + k.length()));
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        String setCookie;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = parse(ex);
            synchronized (LOCK) { res = route(r); }
        } catch (Exception e) {
            e.printStackTrace();
            res = msg(500, "Server error: " + e);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            if (res.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", res.setCookie);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(res.status, head ? -1 : res.body.length);
            if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        r.path = path.replaceAll("/+", "/");
        r.rawQuery = ex.getRequestURI().getRawQuery();
        for (String[] kv : pairs(r.rawQuery, false)) r.query.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(kv[1]);
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : c.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) r.token = kv[1].trim();
            }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v != null && !v.isJsonNull())
                        r.body.put(e.getKey().toLowerCase(Locale.ROOT), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException bad) {
                r.body.put("__malformed", body);
            }
        } else if (!body.isEmpty()) {
            for (String[] kv : pairs(body, true)) r.body.putIfAbsent(kv[0], kv[1]);
        }
        return r;
    }

    private static List<String[]> pairs(String s, boolean form) {
        List<String[]> out = new ArrayList<>();
        if (s == null || s.isEmpty()) return out;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            String k = form ? URLDecoder.decode(kv[0], StandardCharsets.UTF_8) : percentDecode(kv[0]);
            String v = kv.length < 2 ? "" : form ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : percentDecode(kv[1]);
            out.add(new String[]{k.toLowerCase(Locale.ROOT), v});
        }
        return out;
    }

    /** %XX decoding as UTF-8; '+' stays '+', malformed escapes stay as they are. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else out.write(b[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
    }

    static Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A "message" answer: a JSON string literal, as ASP.NET Web API returns a string. */
    static Res msg(int status, String text) { return json(status, text); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ================================================================== routing

    private static Res route(Req r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        switch (p) {
            case "/api/login/post": return login(r);
            case "/api/login/getloggedout": return logout(r);
            case "/api/login/postretrievepassword": return forgotPassword(r);
            case "/api/v1.0/mobilehome.php": return home();
            case "/api/v1.0/categoryimages.php": return shop();
            case "/api/products/postretrieveproducts": return productList(r);
            case "/api/products/searchproducts": return search(r);
            case "/api/products/getrecentlyordered": return recentlyOrdered(r);
            case "/api/products/postretrieveproductdetail": return productDetail(r);
            case "/api/products/postaddproduct": return addProduct(r);
            case "/api/shop/getshop": { Cust c = me(r); return json(200, m("CurrentCustomer", c == null ? null : user(c))); }
            case "/api/nextdelivery/getnd": return nextDelivery(r);
            case "/api/nextdelivery/updateproduct": return updateNextDelivery(r);
            case "/api/nextdelivery/checkout": return checkout(r);
            case "/api/nextdelivery/processcoupon": return coupon(r);
            case "/api/standingorder/getso": return standingOrders(r);
            case "/api/standingorder/updateproduct": return updateStandingOrder(r);
            case "/api/skip/getskip": return skips(r);
            case "/api/skip/confirmskip": return confirmSkip(r);
            case "/api/account/savelogin": return saveLogin(r);
            case "/api/account/getaccountinfo": return accountInfo(r);
            case "/api/account/savepaymentinfo": return savePayment(r);
            case "/api/account/savenotificationpref": return saveNotifications(r);
            case "/api/account/getcredits": return credits(r);
            case "/api/account/getorderhistory": return history(r);
            case "/api/account/getorderhistorydetails": return historyDetail(r);
            case "/data/reviews.json": return reviews(r);
            case "/data/submitreview.json": return submitReview(r);
            default:
        }
        if (p.startsWith("/api/category/getcategory/")) return subCategories(r.path.substring("/api/category/getcategory/".length()));
        if (imagePaths().contains(p))   // home tiles and category images are banners, product images square
            return new Res(200, "image/png", png(p, p.startsWith("/home/") || p.startsWith("/categories/") ? 144 : 48, 48));
        return msg(404, "Not found.");
    }

    private static Res denied() { return msg(403, "Please log in."); }

    /** The logged-in customer of the request's session cookie, or null. */
    private static Cust me(Req r) {
        String key = r.token == null ? null : st.sessions.get(r.token);
        return key == null ? null : st.customerByKey(key);
    }

    // ================================================================== calendar and JSON shapes

    static LocalDate nextDeliveryDate(Cust c) {
        LocalDate tomorrow = today().plusDays(1);
        c.skipDates.removeIf(d -> d.isBefore(tomorrow));
        LocalDate d = tomorrow;
        while (d.getDayOfWeek() != c.day() || c.skipDates.contains(d)) d = d.plusDays(1);
        return d;
    }

    static Map<String, Object> user(Cust c) {
        LocalDate nd = nextDeliveryDate(c);
        return m("CustomerKey", c.key, "FullName", c.fullName, "Email", c.email, "Password", c.password,
                "PaymentType", c.payment.type,
                "NextDelivery_EvenOdd", nd.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) % 2 == 0 ? "E" : "O",
                "NextDeliveryDateForShowing", nd.format(MDY));
    }

    static double promo(Prod p) {
        return p.promo >= 0 && (p.dealCutoff == null || now().isBefore(p.dealCutoff)) ? p.promo : -1;
    }

    static double sell(Prod p) { double pr = promo(p); return pr < 0 ? p.price : pr; }

    static boolean deal(Prod p) { return p.dealCutoff != null && now().isBefore(p.dealCutoff); }

    static boolean bought(Cust c, int productId) {
        if (c != null) for (Hist h : c.history) for (HistLine l : h.lines) if (l.product == productId) return true;
        return false;
    }

    static boolean firstTime(Prod p, Cust c) { return p.firstTime && !bought(c, p.id); }

    static String date(LocalDate d) { return d == null ? NO_DATE : d.atTime(12, 0).format(ISO); }

    static List<Review> reviewsOf(int productId) {
        List<Review> out = new ArrayList<>();
        for (Review rv : st.reviews) if (rv.productId == productId) out.add(rv);
        return out;
    }

    static Map<String, Object> product(Prod p, Cust c) {
        List<Review> rs = reviewsOf(p.id);
        double avg = rs.stream().mapToInt(x -> x.rating).average().orElse(0);
        Sub sub = st.sub(p.sub);
        return m("Id", String.valueOf(p.id), "Name", p.name, "Description", p.description == null ? "" : p.description,
                "Price", p.price, "PromoPrice", promo(p), "ImageURL", p.image, "Nutrition", p.nutrition == null ? "" : p.nutrition,
                "IsFirstTimeItem", firstTime(p, c), "IsLimitedTimeDeal", deal(p),
                "LimitedTimeCutoff", p.dealCutoff == null ? NO_DATE : p.dealCutoff.format(ISO),
                "TotalReviews", rs.size(), "Rating", Math.round(avg * 10) / 10.0, "StockFlag", p.stock <= 0 ? 1 : 0,
                "SubCategory", sub == null ? "" : sub.name,
                "PreOrderDeliverFromDate", date(p.poFrom), "PreOrderDeliverToDate", date(p.poTo));
    }

    static Map<String, Object> cartRow(Prod p, int qty, String frequency, Cust c) {
        return m("Id", String.valueOf(p.id), "Name", p.name, "ImageURL", p.image, "Quantity", qty,
                "Price", p.price, "PromoPrice", promo(p), "IsFirstTimeItem", firstTime(p, c), "IsLimitedTimeDeal", deal(p),
                "Frequency", frequency, "PreOrderDeliverFromDate", date(p.poFrom), "PreOrderDeliverToDate", date(p.poTo));
    }

    private static List<Map<String, Object>> products(List<Prod> ps, Cust c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Prod p : ps) out.add(product(p, c));
        return out;
    }

    // ================================================================== login

    private static Res login(Req r) {
        Cust c = st.customerByEmail(r.p("Username"));
        String pw = r.p("password");
        if (c == null || pw == null || !pw.equals(c.password)) return msg(403, "Invalid username or password.");
        String token = r.token;
        if (token == null || !c.key.equals(st.sessions.get(token))) {   // a valid cookie for this customer keeps its session
            token = UUID.randomUUID().toString().replace("-", "");
            st.sessions.put(token, c.key);
        }
        Res res = json(200, m("CurrentCustomer", user(c)));
        res.setCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
        return res;
    }

    private static Res logout(Req r) {
        if (r.token != null) st.sessions.remove(r.token);
        Res res = msg(200, "Logged out.");
        res.setCookie = COOKIE + "=; Path=/; Max-Age=0; HttpOnly";
        return res;
    }

    private static Res forgotPassword(Req r) {
        Cust c = st.customerByEmail(r.p("Username"));
        if (c == null) return msg(404, "The email address was not found.");
        st.outbox.add(c.email + " | Your password | Your password is " + c.password);
        return msg(200, "An email with your password has been sent.");
    }

    // ================================================================== catalogue

    private static String img(String folder, String name, String size) {
        return "http://images.shop.example/" + folder + "/" + name + "-" + size + ".png";
    }

    private static boolean tileExists(Tile t) {
        switch (t.type) {
            case "category": return st.category(t.number) != null;
            case "sub-category": return st.sub(t.number) != null;
            case "product": return st.product(t.number) != null;
            default: return false;
        }
    }

    private static Res home() {
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (Tile t : st.homeTiles) {
            if (!tileExists(t)) continue;
            String n = t.type + "-" + t.number;
            tiles.add(m("itemtype", t.type, "itemnumber", t.number, "small_img", img("Home", n, "s"),
                    "medium_img", img("Home", n, "m"), "large_img", img("Home", n, "l")));
        }
        return json(200, m("code", 200, "data", m("mobilehome", tiles)));
    }

    private static List<Cat> sortedCategories() {
        List<Cat> cats = new ArrayList<>(st.categories);
        cats.sort(Comparator.comparingInt((Cat c) -> c.sort).thenComparingInt(c -> c.id));
        return cats;
    }

    private static Res shop() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Cat c : sortedCategories())
            rows.add(m("name", c.name, "categoryid", c.id, "small_img", img("Categories", String.valueOf(c.id), "s"),
                    "medium_img", img("Categories", String.valueOf(c.id), "m"), "large_img", img("Categories", String.valueOf(c.id), "l")));
        rows.add(m("name", "Recently Purchased", "categoryid", 0, "small_img", "", "medium_img", "", "large_img", ""));
        return json(200, m("code", 200, "data", m("cetegoryimages", rows)));
    }

    private static Res subCategories(String id) {
        Cat c;
        try { c = st.category(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { c = null; }
        if (c == null) return msg(404, "Category not found.");
        List<Map<String, Object>> subs = new ArrayList<>();
        c.subs.stream().sorted(Comparator.comparingInt(s -> s.id)).forEach(s -> subs.add(m("Id", s.id, "Name", s.name)));
        return json(200, m("SubCategories", subs));
    }

    private static int intParam(Req r, String key) {
        try { return Integer.parseInt(r.p(key).trim()); } catch (RuntimeException e) { return 0; }
    }

    private static Res productList(Req r) {
        int cat = intParam(r, "MainCategoryID"), sub = intParam(r, "MainSubCategoryID");
        List<Prod> out = new ArrayList<>();
        for (Prod p : st.products) {
            Cat pc = st.categoryOfSub(p.sub);
            if (cat != 0 && (pc == null || pc.id != cat)) continue;
            if (sub != 0 && p.sub != sub) continue;
            out.add(p);
        }
        out.sort(Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT)));
        return json(200, m("Products", products(out, me(r))));
    }

    private static Res search(Req r) {
        String q = r.rest("q");
        List<Prod> out = new ArrayList<>();
        String[] terms = q == null ? new String[0] : q.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (q != null && !q.isBlank()) {
            for (Prod p : st.products) {
                Sub s = st.sub(p.sub);
                Cat c = st.categoryOfSub(p.sub);
                String hay = (p.name + " " + p.description.replaceAll("<[^>]*>", " ") + " " + (s == null ? "" : s.name)
                        + " " + (c == null ? "" : c.name)).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String t : terms) all &= hay.contains(t);
                if (all) out.add(p);
            }
        }
        out.sort(Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT)));
        return json(200, m("Products", products(out, me(r))));
    }

    private static Res recentlyOrdered(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        List<Hist> invoices = new ArrayList<>();
        for (Hist h : c.history) if ("I".equals(h.type)) invoices.add(h);
        invoices.sort(Comparator.comparing((Hist h) -> h.at).reversed());
        Set<Integer> seen = new HashSet<>();
        List<Prod> out = new ArrayList<>();
        for (Hist h : invoices)
            for (HistLine l : h.lines) {
                Prod p = st.product(l.product);
                if (p != null && seen.add(p.id)) out.add(p);
            }
        return json(200, m("Products", products(out, c), "CategoryId", 0, "SubCategoryId", 0));
    }

    private static Res productDetail(Req r) {
        Prod p = st.product(r.p("ProductID"));
        if (p == null) return msg(404, "Product not found.");
        return json(200, m("ItemDetail", product(p, me(r))));
    }

    // ================================================================== next delivery, standing and pre-orders

    private static Integer qty(Req r) {
        try { return Integer.valueOf(r.p("Quantity").trim()); } catch (RuntimeException e) { return null; }
    }

    private static String productId(Req r) {
        String id = r.p("Id");
        return id != null ? id : r.p("ProductId");
    }

    static void setLine(List<Line> lines, int productId, int q, String frequency) {
        Line l = line(lines, productId);
        if (q <= 0) { lines.remove(l); return; }
        if (l == null) lines.add(new Line(productId, q, frequency));
        else { l.qty = q; if (frequency != null) l.frequency = frequency; }
    }

    /** Drops coupon lines whose required products left the next delivery. */
    static void dropUnqualifiedCoupons(Cust c) {
        c.coupons.removeIf(code -> {
            Coupon k = st.coupon(code);
            return k == null || !missingFor(k, c).isEmpty();
        });
    }

    static List<Integer> missingFor(Coupon k, Cust c) {
        List<Integer> missing = new ArrayList<>();
        for (int id : k.requires) if (line(c.nd, id) == null) missing.add(id);
        return missing;
    }

    private static boolean isNextDelivery(String f) {
        return f == null || f.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT).matches("|nextdelivery");
    }

    private static Res nextDelivery(Req r) {
        Cust c = me(r);
        if (c == null) return json(200, m("OrderTotal", 0.0, "CartProducts", List.of(), "CheckoutProduct", null, "CurrentCustomer", null));
        dropUnqualifiedCoupons(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (Line l : c.nd) {
            Prod p = st.product(l.product);
            if (p == null) continue;
            rows.add(cartRow(p, l.qty, "", c));
            total += sell(p) * l.qty;
        }
        for (String code : c.coupons) {
            Coupon k = st.coupon(code);
            rows.add(m("Id", k.code, "Name", k.label, "ImageURL", "", "Quantity", 1, "Price", -k.amount, "PromoPrice", -1.0,
                    "IsFirstTimeItem", false, "IsLimitedTimeDeal", false, "Frequency", "",
                    "PreOrderDeliverFromDate", NO_DATE, "PreOrderDeliverToDate", NO_DATE));
            total -= k.amount;
        }
        Prod ad = st.product(st.settings.checkoutAdProductId);
        boolean offer = ad != null && ad.stock > 0 && line(c.nd, ad.id) == null && line(c.so, ad.id) == null;
        return json(200, m("OrderTotal", r2(Math.max(0, total)), "CartProducts", rows,
                "CheckoutProduct", offer ? product(ad, c) : null, "CurrentCustomer", user(c)));
    }

    /** PostAddProduct: the next delivery, a pre-order or a standing order, by Frequency. */
    private static Res addProduct(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        Prod p = st.product(productId(r));
        if (p == null) return msg(404, "Product not found.");
        Integer q = qty(r);
        if (q == null || q < 1) return msg(400, "The quantity is invalid.");
        if (p.stock <= 0) return msg(400, "This product is out of stock.");
        String f = r.p("Frequency");
        if (isNextDelivery(f)) {
            setLine(c.nd, p.id, q, null);
        } else if (f.trim().equalsIgnoreCase("PreOrder")) {
            if (p.poFrom == null) return msg(400, "This product cannot be pre-ordered.");
            setLine(c.po, p.id, q, null);
        } else {
            setLine(c.so, p.id, q, f.trim());
        }
        return msg(200, "Added.");
    }

    private static Res updateNextDelivery(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        String id = productId(r);
        Integer q = qty(r);
        if (q == null || q < 0) return msg(400, "The quantity is invalid.");
        if (id != null && q == 0 && c.coupons.removeIf(code -> code.equalsIgnoreCase(id.trim()))) return msg(200, "Updated.");
        Prod p = st.product(id);
        if (p == null) return msg(404, "Product not found.");
        if (q > 0 && line(c.nd, p.id) == null && p.stock <= 0) return msg(400, "This product is out of stock.");
        setLine(c.nd, p.id, q, null);
        dropUnqualifiedCoupons(c);
        return msg(200, "Updated.");
    }

    private static Res standingOrders(Req r) {
        Cust c = me(r);
        if (c == null) return json(200, m("StandingOrderProducts", List.of(), "PreOrderProducts", List.of(), "CurrentCustomer", null));
        List<Map<String, Object>> so = new ArrayList<>(), po = new ArrayList<>();
        for (Line l : c.so) { Prod p = st.product(l.product); if (p != null) so.add(cartRow(p, l.qty, l.frequency, c)); }
        for (Line l : c.po) { Prod p = st.product(l.product); if (p != null) po.add(cartRow(p, l.qty, "PreOrder", c)); }
        return json(200, m("StandingOrderProducts", so, "PreOrderProducts", po, "CurrentCustomer", user(c)));
    }

    /** StandingOrder/UpdateProduct: 0 removes everywhere; PreOrder (or a PO row's date) sets the PO line;
     *  otherwise sets the SO line and the ND line's quantity if there is one. */
    private static Res updateStandingOrder(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        Prod p = st.product(productId(r));
        if (p == null) return msg(404, "Product not found.");
        Integer q = qty(r);
        if (q == null || q < 0) return msg(400, "The quantity is invalid.");
        String f = r.p("Frequency") == null ? "" : r.p("Frequency").trim();
        if (q == 0) {
            setLine(c.so, p.id, 0, null);
            setLine(c.po, p.id, 0, null);
            setLine(c.nd, p.id, 0, null);
            dropUnqualifiedCoupons(c);
        } else if (f.equalsIgnoreCase("PreOrder") || f.matches("\\d{2}/\\d{2}/\\d{4}")) {
            if (p.poFrom == null) return msg(400, "This product cannot be pre-ordered.");
            setLine(c.po, p.id, q, null);
        } else {
            Line existing = line(c.so, p.id);
            if (f.isEmpty() && existing == null) return msg(400, "The frequency is missing.");
            if (existing == null && p.stock <= 0) return msg(400, "This product is out of stock.");
            setLine(c.so, p.id, q, f.isEmpty() ? null : f);
            Line nd = line(c.nd, p.id);
            if (nd != null) nd.qty = q;
        }
        return msg(200, "Updated.");
    }

    private static Res checkout(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        dropUnqualifiedCoupons(c);
        double sub = 0;
        for (Line l : c.nd) { Prod p = st.product(l.product); if (p != null) sub += sell(p) * l.qty; }
        if (sub < st.settings.minOrder && c.po.isEmpty())
            return msg(400, String.format(Locale.US, "Your order does not meet the minimum of $%.0f.", st.settings.minOrder));
        LocalDate delivery = nextDeliveryDate(c), day = today();
        if (!c.nd.isEmpty()) {
            // The cart goes into today's invoice for the next delivery; a second checkout the same day adds to it.
            Hist h = null;
            for (Hist o : c.history) if ("I".equals(o.type) && o.at.equals(day)) h = o;
            if (h == null) {
                h = new Hist();
                h.type = "I";
                h.at = day;
                h.delivery = delivery;
                c.history.add(0, h);
            }
            for (Line l : c.nd) {
                Prod p = st.product(l.product);
                if (p == null) continue;
                HistLine hl = new HistLine();
                hl.product = p.id; hl.name = p.name; hl.qty = l.qty; hl.unitPrice = sell(p);
                h.lines.add(hl);
            }
            for (String code : c.coupons) {
                Coupon k = st.coupon(code);
                HistLine hl = new HistLine();
                hl.product = 0; hl.name = k.label; hl.qty = 1; hl.unitPrice = -k.amount;
                h.lines.add(hl);
            }
            double total = 0;
            for (HistLine hl : h.lines) total += hl.unitPrice * hl.qty;
            st.totals(h, total);
        }
        for (String code : c.coupons) st.coupon(code).redeemedBy.add(c.key);
        c.nd.clear();
        c.coupons.clear();
        st.outbox.add(c.email + " | Order confirmation | Your order for " + delivery.format(MDY) + " has been updated.");
        return msg(200, "Your order has been updated.");
    }

    private static Res coupon(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        String code = r.rest("couponCode");
        code = code == null ? "" : code.trim();
        Coupon k = code.isEmpty() ? null : st.coupon(code);
        String message, productId = "", must = "";
        if (k == null) {
            message = "Invalid coupon code.";
        } else if (today().isBefore(k.from) || today().isAfter(k.to)) {
            message = "This coupon has expired.";
        } else if (c.coupons.contains(k.code)) {
            message = "The coupon was added to your cart.";   // already applied: same answer (idempotent)
        } else if (k.redeemedBy.contains(c.key)) {
            message = "This coupon has already been used.";
        } else {
            List<Integer> missing = missingFor(k, c);
            if (!missing.isEmpty()) {
                List<String> names = new ArrayList<>(), ids = new ArrayList<>();
                for (int id : missing) { ids.add(String.valueOf(id)); Prod p = st.product(id); names.add(p == null ? "#" + id : p.name); }
                message = "This coupon requires " + String.join(", ", names) + " in your next delivery.";
                productId = ids.get(0);
                must = String.join(",", ids);
            } else {
                c.coupons.add(k.code);
                message = "The coupon was added to your cart.";
            }
        }
        return json(200, m("Message", message, "CouponCode", k == null ? code : k.code, "ProductId", productId, "MustHaveProducts", must));
    }

    // ================================================================== schedule

    private static Res skips(Req r) {
        Cust c = me(r);
        if (c == null) return json(200, m("SkipDate1", "", "SkipDate2", "", "SkipDate3", "", "RemovedDate", "", "CurrentCustomer", null));
        Map<String, Object> user = user(c);   // also prunes past skips
        List<String> ds = new ArrayList<>();
        for (LocalDate d : c.skipDates) ds.add(d.format(MDY));
        while (ds.size() < 3) ds.add("");
        Map<String, Object> out = m("RemovedDate", c.removedDate == null ? "" : c.removedDate.format(MDY), "CurrentCustomer", user);
        for (int i = 0; i < ds.size(); i++) out.put("SkipDate" + (i + 1), ds.get(i));
        return json(200, out);
    }

    private static Res confirmSkip(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        nextDeliveryDate(c);   // prunes past skips
        LocalDate tomorrow = today().plusDays(1);
        String removed = r.p("RemovedDate");
        List<LocalDate> add = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String s = r.p("SkipDate" + i);
            if (s == null || s.isBlank()) continue;
            LocalDate d;
            try { d = LocalDate.parse(s.trim(), MDY); } catch (RuntimeException e) { d = null; }
            if (d == null || d.getDayOfWeek() != c.day() || d.isBefore(tomorrow))
                return msg(200, "You cannot skip the delivery on " + s.trim() + ".\nPlease choose an upcoming delivery date.");
            add.add(d);
        }
        LocalDate restore = null;
        if (removed != null && !removed.isBlank()) {
            try { restore = LocalDate.parse(removed.trim(), MDY); } catch (RuntimeException e) {
                return msg(200, "You cannot restore the delivery on " + removed.trim() + ".\nThe date is invalid.");
            }
        }
        Set<LocalDate> after = new HashSet<>(c.skipDates);
        if (restore != null) after.remove(restore);
        after.addAll(add);
        if (after.size() > st.settings.maxSkips)
            return msg(200, "You cannot skip more than " + st.settings.maxSkips + " deliveries.\nPlease restore a skipped delivery first.");
        c.skipDates.clear();
        c.skipDates.addAll(after);
        if (restore != null) c.removedDate = restore;
        st.outbox.add(c.email + " | Delivery schedule | Skipped: " + c.skipDates + "; next delivery " + nextDeliveryDate(c).format(MDY));
        return msg(200, "Your delivery schedule has been updated.");
    }

    // ================================================================== account

    private static Res saveLogin(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        String email = r.p("Email") == null ? "" : r.p("Email").trim();
        String pw = r.p("Password") == null ? "" : r.p("Password"), confirm = r.p("ConfirmPassword");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return msg(200, "The email address is invalid.");
        if (!pw.equals(confirm) || pw.length() < 6 || pw.length() > 12 || !pw.matches(".*[0-9].*")
                || !pw.matches(".*[A-Za-z].*") || !pw.matches(".*[^a-z0-9].*"))
            return msg(200, "The password does not meet the requirements.");
        Cust other = st.customerByEmail(email);
        if (other != null && other != c) return msg(200, "That email address is already in use.");
        c.email = email;
        c.password = pw;
        return msg(200, "Your login information has been updated.");
    }

    private static String mask(String digits) {
        if (digits == null || digits.length() <= 4) return digits == null ? "" : digits;
        return "*".repeat(digits.length() - 4) + digits.substring(digits.length() - 4);
    }

    private static Res accountInfo(Req r) {
        Cust c = me(r);
        if (c == null) return json(200, m("SelectedDaysBeforeDelivery", "0", "CurrentCustomer", null));
        Payment pay = c.payment;
        Notify n = c.notify;
        boolean card = pay.type == 1;
        return json(200, m("PaymentType", pay.type,
                "SelectCreditCard", card ? pay.card : "", "CreditCardNumber", card ? mask(pay.number) : "",
                "SelectedExpirationMonth", card ? pay.expMonth : "", "SelectedExpirationYear", card ? pay.expYear : "",
                "accountNumber", card ? "" : mask(pay.account), "AccountNumber", card ? "" : mask(pay.account),
                "RoutingNumber", card ? "" : pay.routing, "BankName", card ? "" : pay.bank,
                "DoNotReceiveEmails", n.doNotReceiveEmails, "AllowTexting", n.allowTexting, "MobileNumber", n.mobile,
                "SelectedDaysBeforeDelivery", n.daysBefore, "SelectedTextHour", n.textHour, "SelectedTextMinutes", n.textMin,
                "SelectedTextAMPM", n.textAmPm, "ReceiveMorningOf", n.receiveMorningOf,
                "SelectedMorningHour", n.morningHour, "SelectedMorningMinutes", n.morningMin,
                "CurrentCustomer", user(c)));
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean aba(String n) {
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (n.charAt(i) - '0') * w[i % 3];
        return sum % 10 == 0;
    }

    private static String s(Req r, String key) { String v = r.p(key); return v == null ? "" : v.trim(); }

    private static Res savePayment(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        String type = s(r, "PaymentType");
        if (type.equals("1")) {
            String number = s(r, "CreditCardNumber").replaceAll("[ -]", ""), brand = s(r, "SelectCreditCard");
            String mm = s(r, "SelectedExpirationMonth"), yy = s(r, "SelectedExpirationYear");
            boolean ok = number.matches("\\d{13,19}") && luhn(number) && brand.matches("\\d{6}") && !brand.matches("0+")
                    && mm.matches("\\d{1,2}") && yy.matches("\\d{4}");
            if (ok) {
                int month = Integer.parseInt(mm);
                ok = month >= 1 && month <= 12 && !YearMonth.of(Integer.parseInt(yy), month).isBefore(YearMonth.from(today()));
            }
            if (!ok) return msg(200, "The credit card information is invalid.");
            c.payment = new Payment();
            c.payment.type = 1;
            c.payment.card = brand; c.payment.number = number;
            c.payment.expMonth = String.format("%02d", Integer.parseInt(mm)); c.payment.expYear = yy;
        } else if (type.equals("2")) {
            String account = s(r, "AccountNumber"), routing = s(r, "RoutingNumber"), bank = s(r, "BankName");
            if (!account.matches("\\d{4,17}") || !routing.matches("\\d{9}") || !aba(routing) || bank.isEmpty())
                return msg(200, "The bank account information is invalid.");
            c.payment = new Payment();
            c.payment.type = 2;
            c.payment.account = account; c.payment.routing = routing; c.payment.bank = bank;
        } else {
            return msg(200, "The payment type is invalid.");
        }
        return msg(200, "Your payment information has been updated.");
    }

    private static boolean inRange(String v, int lo, int hi) {
        if (v == null || !v.trim().matches("\\d{1,2}")) return false;
        int i = Integer.parseInt(v.trim());
        return i >= lo && i <= hi;
    }

    private static Res saveNotifications(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        boolean texting = Boolean.parseBoolean(s(r, "AllowTexting")), morning = Boolean.parseBoolean(s(r, "ReceiveMorningOf"));
        Notify n = new Notify();
        n.doNotReceiveEmails = Boolean.parseBoolean(s(r, "DoNotReceiveEmails"));
        n.allowTexting = texting;
        n.receiveMorningOf = morning;
        if (texting) {
            String mobile = s(r, "MobileNumber").replaceAll("\\D", "");
            if (mobile.length() != 10) return msg(200, "The mobile number is invalid.");
            if (!inRange(s(r, "SelectedDaysBeforeDelivery"), 0, 7)) return msg(200, "The number of days before delivery is invalid.");
            String ampm = s(r, "SelectedTextAMPM").toUpperCase(Locale.ROOT);
            if (!inRange(s(r, "SelectedTextHour"), 0, 12) || !inRange(s(r, "SelectedTextMinutes"), 0, 59) || !ampm.matches("AM|PM"))
                return msg(200, "The text message time is invalid.");
            n.mobile = mobile;
            n.daysBefore = String.valueOf(Integer.parseInt(s(r, "SelectedDaysBeforeDelivery")));
            n.textHour = String.format("%02d", Integer.parseInt(s(r, "SelectedTextHour")));
            n.textMin = String.format("%02d", Integer.parseInt(s(r, "SelectedTextMinutes")));
            n.textAmPm = ampm;
        }
        if (morning) {
            if (!inRange(s(r, "SelectedMorningHour"), 0, 11) || !inRange(s(r, "SelectedMorningMinutes"), 0, 59))
                return msg(200, "The morning message time is invalid.");
            n.morningHour = String.format("%02d", Integer.parseInt(s(r, "SelectedMorningHour")));
            n.morningMin = String.format("%02d", Integer.parseInt(s(r, "SelectedMorningMinutes")));
        }
        c.notify = n;
        return msg(200, "Your notification preferences have been updated.");
    }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static Res credits(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        List<Credit> cs = new ArrayList<>(c.credits);
        cs.sort(Comparator.comparing((Credit x) -> x.at).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Credit x : cs)
            out.add(m("TransactionDate", date(x.at), "TypeName", x.typeName, "PaymentMethod", x.method, "Amount", money(x.amount)));
        return json(200, m("CustomerCredits", out));
    }

    private static String typeName(String t) {
        switch (t) {
            case "I": return "Invoice";
            case "P": return "Payment";
            case "C": return "Credit";
            default: return "Debit";
        }
    }

    private static Res history(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        List<Hist> hs = new ArrayList<>(c.history);
        hs.sort(Comparator.comparing((Hist h) -> h.at).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Hist h : hs) {
            DayOfWeek dow = (h.delivery != null ? h.delivery : h.at).getDayOfWeek();
            out.add(m("TypeName", typeName(h.type), "TypeNameShort", h.type, "TransactionDate", date(h.at),
                    "DeliveryDate", h.delivery == null ? "" : h.delivery.atStartOfDay().format(ISO),
                    "DayOfWeek", dow.getDisplayName(TextStyle.FULL, Locale.US),
                    "DayOfWeekMobile", dow.getDisplayName(TextStyle.SHORT, Locale.US), "Amount", money(h.amount),
                    "DetailsURL", "/api/Account/GetOrderHistoryDetails/?strDelDate=" + h.at.format(MDY) + "&strType=" + h.type));
        }
        return json(200, m("HistorySummary", out));
    }

    private static Res historyDetail(Req r) {
        Cust c = me(r);
        if (c == null) return denied();
        LocalDate day;
        try { day = LocalDate.parse(s(r, "strDelDate"), MDY); } catch (RuntimeException e) { return msg(404, "History entry not found."); }
        String type = s(r, "strType");
        for (Hist h : c.history) {
            if (!h.at.equals(day) || !h.type.equalsIgnoreCase(type)) continue;
            if ("I".equals(h.type)) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (HistLine l : h.lines)
                    lines.add(m("ProductName", l.name, "Quantity", String.valueOf(l.qty), "UnitPrice", money(l.unitPrice),
                            "NetPrice", money(l.unitPrice * l.qty)));
                return json(200, m("Invoice", m("DeliveryDate", h.delivery.atStartOfDay().format(ISO),
                        "Summary", m("SubTotal", money(h.subTotal), "DeliveryFee", money(h.fee), "Tax", money(h.tax), "Total", money(h.total)),
                        "Details", lines), "Payments", null));
            }
            if ("P".equals(h.type))
                return json(200, m("Invoice", null, "Payments",
                        List.of(m("PaymentMethod", h.method, "Amount", money(h.amount), "TypeName", typeName(h.type)))));
            return json(200, m("Invoice", null, "Payments", null));
        }
        return msg(404, "History entry not found.");
    }

    // ================================================================== reviews service

    private static Map<String, Object> review(Review rv) {
        String t = rv.at.format(REVIEW_TIME);
        return m("Id", rv.id, "ProductId", rv.productId, "Rating", rv.rating, "RatingRange", 5, "IsRecommended", rv.recommended,
                "Title", rv.title, "ReviewText", rv.text, "UserNickname", rv.nickname, "SubmissionTime", t, "LastModificationTime", t,
                "TotalCommentCount", 0, "TotalFeedbackCount", 0, "TotalPositiveFeedbackCount", 0, "TotalNegativeFeedbackCount", 0,
                "ContextDataValues", rv.city == null || rv.city.isEmpty() ? m() : m("ClosestCity", m("Id", "ClosestCity", "Value", rv.city, "ValueLabel", rv.city)));
    }

    private static Res reviews(Req r) {
        List<Review> out = new ArrayList<>();
        List<String> filters = r.all("Filter");
        for (Review rv : st.reviews) {
            boolean ok = true;
            for (String f : filters) {   // Field:op:v1,v2 or Field:v1
                String[] parts = f.split(":", 3);
                if (parts.length < 2) continue;
                String field = parts[0].trim().toLowerCase(Locale.ROOT);
                String values = parts.length == 3 ? parts[2] : parts[1];
                boolean neq = parts.length == 3 && parts[1].trim().equalsIgnoreCase("neq");
                String actual;
                switch (field) {
                    case "productid": actual = String.valueOf(rv.productId); break;
                    case "id": actual = String.valueOf(rv.id); break;
                    case "rating": actual = String.valueOf(rv.rating); break;
                    case "userid": actual = String.valueOf(rv.userId); break;
                    default: continue;   // unknown field: ignored
                }
                boolean hit = false;
                for (String v : values.split(",")) hit |= v.trim().equals(actual);
                ok &= neq != hit;
            }
            if (ok) out.add(rv);
        }
        String sort = r.p("Sort") == null ? "SubmissionTime:desc" : r.p("Sort");
        String[] sp = sort.split(":");
        Comparator<Review> cmp = sp[0].equalsIgnoreCase("Rating") ? Comparator.comparingInt(x -> x.rating)
                : Comparator.comparing((Review x) -> x.at).thenComparingLong(x -> x.id);
        if (sp.length < 2 || !sp[1].equalsIgnoreCase("asc")) cmp = cmp.reversed();
        out.sort(cmp);
        int limit = Math.max(0, Math.min(100, intOr(r.p("Limit"), 10))), offset = Math.max(0, intOr(r.p("Offset"), 0));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < out.size() && i < offset + limit; i++) page.add(review(out.get(i)));
        return json(200, m("Limit", limit, "Offset", offset, "TotalResults", out.size(), "Locale", "en_US",
                "HasErrors", false, "Errors", List.of(), "Includes", m(), "Results", page));
    }

    private static int intOr(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    private static Res submitReview(Req r) {
        Map<String, Object> fieldErrors = new LinkedHashMap<>();
        Prod p = st.product(r.p("ProductId"));
        if (p == null)
            return json(200, m("HasErrors", true, "FormErrors", m(), "Errors",
                    List.of(m("Code", "ERROR_PARAM_INVALID_PRODUCTID", "Message", "The product was not found."))));
        int rating = intOr(r.p("Rating"), 0);
        String title = s(r, "Title"), text = s(r, "ReviewText"), nick = s(r, "UserNickname"), city = s(r, "contextdatavalue_ClosestCity");
        if (rating < 1 || rating > 5) fieldErrors.put("rating", fieldError("rating", "ERROR_FORM_REQUIRED", "Please rate the product."));
        if (title.isEmpty()) fieldErrors.put("title", fieldError("title", "ERROR_FORM_REQUIRED", "Please enter a title."));
        if (text.isEmpty()) fieldErrors.put("reviewtext", fieldError("reviewtext", "ERROR_FORM_REQUIRED", "Please enter your review."));
        if (nick.isEmpty()) fieldErrors.put("usernickname", fieldError("usernickname", "ERROR_FORM_REQUIRED", "Please enter a nickname."));
        if (city.isEmpty())
            fieldErrors.put("contextdatavalue_ClosestCity", fieldError("contextdatavalue_ClosestCity", "ERROR_FORM_REQUIRED", "Please choose your closest city."));
        if (!fieldErrors.isEmpty())
            return json(200, m("HasErrors", true, "FormErrors", m("FieldErrors", fieldErrors, "FieldErrorsOrder", new ArrayList<>(fieldErrors.keySet())),
                    "Errors", List.of()));
        String userId = s(r, "UserId");
        boolean recommended = Boolean.parseBoolean(s(r, "IsRecommended"));
        Review rv = null;
        for (Review o : st.reviews)   // a retried POST finds its review again
            if (o.productId == p.id && o.nickname.equals(nick) && o.title.equals(title) && o.text.equals(text)
                    && String.valueOf(o.userId == null ? "" : o.userId).equals(userId)) rv = o;
        boolean preview = "preview".equalsIgnoreCase(s(r, "Action"));
        if (rv == null) {
            rv = new Review();
            rv.id = preview ? 0 : st.nextReviewId++;
            rv.productId = p.id; rv.rating = rating; rv.title = title; rv.text = text; rv.nickname = nick; rv.city = city;
            rv.userId = userId.isEmpty() ? null : userId; rv.recommended = recommended;
            rv.at = now().atZone(java.time.ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
            if (!preview) st.reviews.add(rv);
        }
        return json(200, m("HasErrors", false, "TypicalHoursToPost", st.settings.reviewModerationHours,
                "SubmissionId", preview ? null : "sub-" + rv.id, "AuthorSubmissionToken", null,
                "Review", m("Id", preview ? null : String.valueOf(rv.id), "Rating", rv.rating, "Title", rv.title,
                        "ReviewText", rv.text, "UserNickname", rv.nickname, "IsRecommended", rv.recommended,
                        "SubmissionTime", rv.at.format(REVIEW_TIME), "SendEmailAlertWhenPublished", false),
                "FormErrors", m(), "Errors", List.of()));
    }

    private static Map<String, Object> fieldError(String field, String code, String message) {
        return m("Field", field, "Code", code, "Message", message);
    }

    // ================================================================== images

    /** Lower-cased paths of every image the state names; anything else is a 404. */
    private static Set<String> imagePaths() {
        Set<String> out = new HashSet<>();
        for (Prod p : st.products) {
            if (p.image != null && !p.image.isEmpty()) out.add(("/productImages/ProductDetailImages/" + p.image).toLowerCase(Locale.ROOT));
            if (p.nutrition != null && !p.nutrition.isEmpty()) out.add(("/" + p.nutrition).toLowerCase(Locale.ROOT));
        }
        for (Tile t : st.homeTiles) for (String z : new String[]{"s", "m", "l"}) out.add(("/Home/" + t.type + "-" + t.number + "-" + z + ".png").toLowerCase(Locale.ROOT));
        for (Cat c : st.categories) for (String z : new String[]{"s", "m", "l"}) out.add(("/categories/" + c.id + "-" + z + ".png"));
        return out;
    }

    /** A width×height solid-colour PNG whose colour is derived from the path. */
    static byte[] png(String path, int width, int height) {
        int h = path.hashCode() * 0x9E3779B1;
        int r = 64 + ((h >>> 16) & 0xBF), g = 64 + ((h >>> 8) & 0xBF), b = 64 + (h & 0xBF);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);   // filter: none
                    for (int x = 0; x < width; x++) { z.write(r); z.write(g); z.write(b); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0};   // 8-bit RGB, sides < 256
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
