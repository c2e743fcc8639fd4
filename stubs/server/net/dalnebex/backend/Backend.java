/*
 * Stand-in for the app's servers, which can't be had: the API server (apiBaseUrl, port 40404),
 * the ad click server (activityUrl /SlideAct, 30303), the ad list server (impressionUrl /SlideImp,
 * 20202), the term and privacy pages, the URL shortener the invite screen posts to (HTTPS 443)
 * and the time server NtpSyncTask asks (SNTP, UDP 123), all on 127.0.0.1; the hosts file
 * stubs/hosts points the app's host names here. It keeps real state (accounts, points, ads and
 * what each account did with them, cash-outs, inquiries, mails, uploads) and reads its ads,
 * notices, regions, interests, inquiry types and settings from stubs/server/data. Every signed
 * request's h must be sha256(seed + t), with the seed of stubs/stand-ins.properties.
 * Start: Backend.main (see the README), or fromSettings().start() in-process.
 */
package net.dalnebex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final String HOST = "127.0.0.1";
    public static final int API_PORT = 40404;
    public static final int ACT_PORT = 30303;
    public static final int IMP_PORT = 20202;
    public static final int HTTPS_PORT = 443;
    public static final int SNTP_PORT = 123;
    static final String STORE_PASSWORD = "changeit";

    /** A mail the server would have sent (password reset). */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    /** A customer-service inquiry. */
    public static final class Inquiry {
        public final String userCd;
        public final String email;
        public final String typeCd;
        public final String subject;
        public final String content;
        public final String time;

        Inquiry(Req r, String time) {
            userCd = r.str("user_cd");
            email = r.str("email");
            typeCd = r.str("inquiry_type_cd");
            subject = r.str("subject");
            content = r.str("content");
            this.time = time;
        }
    }

    /** A bug-report upload: its fields and the uploaded zip (null when none was sent). */
    public static final class Upload {
        public final String csid;
        public final String t;
        public final String error;
        public final String fileName;
        public final byte[] data;

        Upload(Req r) {
            csid = r.str("csid");
            t = r.str("t");
            error = r.str("e");
            Req.Part logs = r.parts.get("logs");
            fileName = logs == null ? null : logs.fileName;
            data = logs == null ? null : logs.data;
        }
    }

    private interface Endpoint {
        /** The JSON answer, or null when the endpoint wrote its own (a page or a file). */
        JsonObject handle(Req r) throws IOException;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[][] POINT_KINDS = {
        {"promotion", "ads_promotion_point_total", null},
        {"display", "ads_display_point_total", null},
        {"video", "ads_video_point_total", "ads_video_point_detail"},
        {"install", "ads_install_point_total", "ads_install_point_detail"},
        {"exec", "ads_exec_point_total", "ads_exec_point_detail"},
        {"act", "ads_act_point_total", "ads_act_point_detail"}};
    /** The points-history kind of each ad type (cpc, content and any other: promotion). */
    private static final Map<String, String> AD_KINDS = Map.of(
            "cpm", "display", "cpv", "video", "cpy", "video", "cpi", "install", "cpe", "exec", "cpa", "act");

    private final Path dataDir;
    private final String seed;
    private final Path keyStore;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private Sntp sntp;

    private final Properties settings = new Properties();
    private JsonObject ads;
    private JsonObject content;
    private final Map<String, JsonObject> adsBySerial = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Account> byUserCd = new HashMap<>();
    private final Map<String, String> idByUdid = new HashMap<>();
    private final Map<String, Integer> completions = new HashMap<>();
    private final Map<String, String> shortUrls = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private final List<Inquiry> inquiries = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Map<String, String>> adReports = new ArrayList<>();
    private final List<Map<String, String>> adIdFailures = new ArrayList<>();
    private int nextUserCd = 100001;
    private boolean maintenance;

    public Backend(Path dataDir, String seed, Path keyStore) {
        this.dataDir = dataDir;
        this.seed = seed;
        this.keyStore = keyStore;
        reset();
        // API server (apiBaseUrl)
        routes.put("/api/auth/request_signup", this::signUp);
        routes.put("/api/auth/request_login", this::login);
        routes.put("/api/auth/request_signout", this::signOut);
        routes.put("/api/info/get_join_path", this::joinPath);
        routes.put("/api/pwd/request_reset", this::requestReset);
        routes.put("/api/pwd/request_change", this::changePassword);
        routes.put("/api/info/get_myinfo", this::myInfo);
        routes.put("/api/info/set_myinfo", this::setMyInfo);
        routes.put("/api/etc/get_user_target_info", this::targetInfo);
        routes.put("/api/mypage/get_points", this::points);
        routes.put("/api/withdrawal/request_withdrawal", this::withdraw);
        routes.put("/api/withdrawal/get_withdrawal_list", r -> withdrawals(r, false));
        routes.put("/api/withdrawal/get_withdrawal_list_complete", r -> withdrawals(r, true));
        routes.put("/api/etc/get_latest_version", this::latestVersion);
        routes.put("/api/info/friends_enable", this::friendsEnable);
        routes.put("/api/etc/get_notice_list", this::notices);
        routes.put("/api/etc/get_inquery_type", r -> with(ok(), "inquiry_type_list", content.get("inquiry_types")));
        routes.put("/api/etc/request_inquery", this::inquiry);
        routes.put("/api/info/request_gcm", this::pushToken);
        routes.put("/api/elog/writer", r -> {
            adIdFailures.add(r.fields());
            return ok();
        });
        routes.put("/api/app/log_upload", this::logUpload);
        routes.put("/api/app/term", r -> page(r, "term.html"));
        routes.put("/api/app/privacy", r -> page(r, "privacy.html"));
        routes.put("/act", this::undefinedItemAction);
        routes.put("/assets/", this::asset);
        // ad servers (activityUrl, impressionUrl)
        routes.put("/SlideAct", this::adAction);
        routes.put("/SlideImp", this::adList);
        // URL shortener (HTTPS)
        routes.put("/urlshortener/v1/url", this::shorten);
    }

    /** The server as the settings file (system property stubs.settings) and the build describe it. */
    public static Backend fromSettings() {
        Path settingsFile = Paths.get(System.getProperty("stubs.settings", "stubs/stand-ins.properties")).toAbsolutePath();
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(settingsFile)) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("settings file " + settingsFile + ": " + e, e);
        }
        String data = System.getProperty("backend.data");
        return new Backend(data != null ? Paths.get(data) : settingsFile.getParent().resolve("server/data"),
                p.getProperty("seed", ""), Paths.get(System.getProperty("backend.keystore", "target/backend.p12")));
    }

    public static void main(String[] args) throws InterruptedException {
        fromSettings().start();
        System.out.println("[backend] running; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Binds every port it can (a port that can't be bound is logged and left out). */
    public synchronized Backend start() {
        if (executor != null) {
            return this;
        }
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-http");
            thread.setDaemon(true);
            return thread;
        });
        for (int port : new int[] {API_PORT, ACT_PORT, IMP_PORT}) {
            try {
                listen(HttpServer.create(new InetSocketAddress(HOST, port), 0));
            } catch (IOException e) {
                System.out.println("[backend] port " + port + " not bound: " + e.getMessage());
            }
        }
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            listen(https);
        } catch (IOException | java.security.GeneralSecurityException e) {
            System.out.println("[backend] HTTPS port " + HTTPS_PORT + " not served (key store " + keyStore + "): " + e);
        }
        sntp = Sntp.start(HOST, SNTP_PORT);
        return this;
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (sntp != null) {
            sntp.stop();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Forgets every account and record and reads the data files again. */
    public synchronized void reset() {
        settings.clear();
        try (Reader in = Files.newBufferedReader(dataDir.resolve("backend.properties"))) {
            settings.load(in);
            ads = JsonParser.parseString(Files.readString(dataDir.resolve("ads.json"))).getAsJsonObject();
            content = JsonParser.parseString(Files.readString(dataDir.resolve("content.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data in " + dataDir + ": " + e, e);
        }
        adsBySerial.clear();
        for (String list : new String[] {"ads", "default_ads"}) {
            for (JsonElement ad : ads.getAsJsonArray(list)) {
                adsBySerial.put(str(ad.getAsJsonObject(), "iserial"), ad.getAsJsonObject());
            }
        }
        for (Map<?, ?> state : List.of(accounts, byUserCd, idByUdid, completions, shortUrls, pushTokens)) {
            state.clear();
        }
        for (List<?> records : List.of(mails, inquiries, uploads, adReports, adIdFailures)) {
            records.clear();
        }
        nextUserCd = 100001;
        maintenance = false;
    }

    // ---- state, for the tests' set-up and checks ----

    /** Registers a member as an e-mail, google+ or facebook sign-up would (sign-up points included). */
    public synchronized Account createAccount(String id, String password, String joinPath, String name) {
        if (accounts.containsKey(id)) {
            throw new IllegalStateException("account exists: " + id);
        }
        return register(id, sha256(password), joinPath, name, "");
    }

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    /** The member's points now. */
    public synchronized int points(String id) {
        return accounts.get(id).points();
    }

    /** Credits event points, as the operator of a promotion would. */
    public synchronized void grantEventPoints(String id, int amount, String title) {
        accounts.get(id).add("event", "", title, amount, now());
    }

    public synchronized List<Mail> mails() {
        return new ArrayList<>(mails);
    }

    public synchronized List<Inquiry> inquiries() {
        return new ArrayList<>(inquiries);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** While on, the app's API and ad servers answer every request with -8888 (server upgrade). */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Ends an ad now, as its advertiser would: from here on it is -700 (ended). */
    public synchronized void endAd(String iserial) {
        adsBySerial.get(iserial).addProperty("end_date", LocalDateTime.now().minusSeconds(1).format(TIME));
    }

    /** Every ad report received (/SlideAct and /act), with all its fields and its path. */
    public synchronized List<Map<String, String>> adReports() {
        return new ArrayList<>(adReports);
    }

    /** Every ad-id failure logged (/api/elog/writer). */
    public synchronized List<Map<String, String>> adIdFailures() {
        return new ArrayList<>(adIdFailures);
    }

    /** The push token registered for a udid (null when none). */
    public synchronized String pushToken(String udid) {
        return pushTokens.get(udid);
    }

    /** Short code → long URL of every link the shortener made. */
    public synchronized Map<String, String> shortUrls() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(shortUrls));
    }

    // ---- HTTP ----

    private void listen(HttpServer server) {
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Req r = new Req(exchange);
            Endpoint endpoint = routes.get(r.path);
            for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
                if (endpoint == null && route.getKey().endsWith("/") && r.path.startsWith(route.getKey())) {
                    endpoint = route.getValue();
                }
            }
            JsonObject answer;
            try {
                synchronized (this) {
                    if (maintenance && !(exchange instanceof HttpsExchange)) {
                        throw new Fail(-8888, "The server is being upgraded. Please try again later.");
                    }
                    answer = endpoint == null ? notFound(r) : endpoint.handle(r);
                }
            } catch (Fail f) {
                answer = result(f.code, f.getMessage());
            }
            if (answer != null) {
                r.sendText(200, "application/json", gson.toJson(answer));
            }
            System.out.println("[backend] " + r.method + " " + r.path + " -> "
                    + (answer == null ? exchange.getResponseCode() : answer.get("ret_cd")));
        } catch (Exception e) {
            System.out.println("[backend] " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer was already under way
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_cd", code);
        o.addProperty("ret_msg", message);
        return o;
    }

    private static JsonObject ok() {
        return result(0, "");
    }

    private static JsonObject with(JsonObject o, String name, JsonElement value) {
        o.add(name, value == null ? new JsonArray() : value.deepCopy());
        return o;
    }

    private JsonObject notFound(Req r) throws IOException {
        r.sendText(404, "application/json", gson.toJson(result(-400, "Unknown address " + r.path)));
        return null;
    }

    private JsonObject page(Req r, String file) throws IOException {
        r.sendText(200, "text/html", Files.readString(dataDir.resolve(file)));
        return null;
    }

    private JsonObject asset(Req r) throws IOException {
        Path root = dataDir.resolve("assets").normalize();
        Path file = root.resolve(r.path.substring("/assets/".length())).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return notFound(r);
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        r.send(200, type, Files.readAllBytes(file));
        return null;
    }

    // ---- checks ----

    /** t must be the request's time (UTC yyyyMMddHHmmss), signed by h = sha256(seed + t). */
    private void signed(Req r) {
        String t = r.str("t");
        if (!t.matches("20\\d{12}") || !sha256(seed + t).equals(r.str("h"))) {
            throw new Fail(-400, "Invalid request signature.");
        }
    }

    /** The account that id and pwd (sha256) name. */
    private Account auth(Req r) {
        Account a = accounts.get(r.str("id"));
        if (a == null) {
            throw new Fail(-2, "ID does not exist.");
        }
        if (!a.pwd.equals(r.str("pwd"))) {
            throw new Fail(-2, "Wrong password.");
        }
        return a;
    }

    /** -9999 (force update) when the request's app_version is below min_app_version, compared part by part. */
    private void checkVersion(Req r) {
        String[] have = r.str("app_version").split("\\.");
        String[] need = setting("min_app_version", "").split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int diff = number(i < have.length ? have[i] : "", 0) - number(i < need.length ? need[i] : "", 0);
            if (diff != 0) {
                if (diff < 0) {
                    throw new Fail(-9999, "Please update the app.");
                }
                return;
            }
        }
    }

    private Account member(String userCd) {
        Account a = byUserCd.get(number(userCd, -1));
        if (a == null) {
            throw new Fail(-2, "Unknown member.");
        }
        return a;
    }

    // ---- accounts ----

    private Account register(String id, String pwd, String joinPath, String name, String recommenderCd) {
        Account a = new Account(id, pwd, nextUserCd++, joinPath.isEmpty() ? "email" : joinPath,
                name.isEmpty() ? id.replaceAll("@.*", "") : name);
        accounts.put(id, a);
        byUserCd.put(a.userCd, a);
        String now = now();
        credit(a, "signup", "Sign-up", setting("signup_point"), now);
        Account inviter = byUserCd.get(number(recommenderCd, -1));
        if (inviter != null) {
            a.recommend = recommenderCd;
            credit(a, "recommendee", "Invited by " + inviter.name, setting("recommendee_point"), now);
            credit(inviter, "recommender", "Invited " + a.name, setting("recommender_point"), now);
        }
        return a;
    }

    private static void credit(Account a, String kind, String title, int amount, String now) {
        if (amount > 0) {
            a.add(kind, "", title, amount, now);
        }
    }

    private void remember(String udid, Account a) {
        if (!udid.isEmpty() && !udid.equals("-")) {
            idByUdid.put(udid, a.id);
            a.udid = udid;
        }
    }

    private JsonObject signUp(Req r) {
        signed(r);
        String id = r.str("id");
        String pwd = r.str("pwd");
        if (id.isEmpty() || pwd.isEmpty() || !pwd.equals(r.str("confirm"))) {
            throw new Fail(-400, "ID and password are required.");
        }
        Account a = accounts.get(id);
        String status;
        int signupPoint = 0;
        int mgmPoint = 0;
        if (a == null) {
            a = register(id, pwd, r.str("join_path"), r.str("name"), r.str("recommender_cd"));
            a.gender = r.str("gender");
            a.age = r.str("age").equals("0") ? "" : r.str("age");
            a.region = r.str("region");
            a.interest = r.str("interest");
            a.carrier = r.str("operator");
            a.referrerPath = r.str("referrer_path");
            status = "joined";
            signupPoint = a.sum("signup");
            mgmPoint = a.sum("recommendee");
        } else {
            status = a.pwd.equals(pwd) ? "authenticated" : "failure";
        }
        if (!status.equals("failure")) {
            remember(r.str("udid"), a);
        }
        JsonObject o = ok();
        o.addProperty("status", status);
        o.addProperty("id", a.id);
        o.addProperty("join_path", a.joinPath);
        o.addProperty("signup_point", String.valueOf(signupPoint));
        o.addProperty("mgm_point", String.valueOf(mgmPoint));
        return o;
    }

    private JsonObject login(Req r) {
        checkVersion(r);
        Account a = auth(r);
        synchronized (a) {
            a.lastLogin = new LinkedHashMap<>(r.fields());
        }
        a.carrier = r.str("operator");
        remember(r.str("udid"), a);
        JsonObject o = ok();
        o.addProperty("join_path", a.joinPath);
        o.addProperty("name", a.name);
        o.addProperty("user_cd", a.userCd);
        return o;
    }

    private JsonObject signOut(Req r) {
        signed(r);
        Account a = auth(r);
        accounts.remove(a.id);
        byUserCd.remove(a.userCd);
        idByUdid.values().removeIf(a.id::equals);
        return ok();
    }

    private JsonObject joinPath(Req r) {
        String id = r.str("id");
        Account a = accounts.get(id.isEmpty() ? idByUdid.get(r.str("udid")) : id);
        JsonObject o = ok();
        o.addProperty("id", a == null ? "" : a.id);
        o.addProperty("join_path", a == null ? "" : a.joinPath);
        return o;
    }

    private JsonObject requestReset(Req r) {
        signed(r);
        Account a = accounts.get(r.str("id"));
        if (a == null) {
            throw new Fail(-2, "ID does not exist.");
        }
        if (!a.joinPath.equals("email")) {
            throw new Fail(-1, "This account signs in with " + a.joinPath + ".");
        }
        mails.add(new Mail(a.id, "Your Mola password", "Open the link in this mail to choose a new password."));
        return ok();
    }

    private JsonObject changePassword(Req r) {
        signed(r);
        Account a = accounts.get(r.str("id"));
        if (a == null) {
            throw new Fail(-2, "ID does not exist.");
        }
        if (!a.pwd.equals(r.str("old_pwd"))) {
            throw new Fail(-1, "The current password is wrong.");
        }
        if (r.str("new_pwd").isEmpty() || !r.str("new_pwd").equals(r.str("confirm"))) {
            throw new Fail(-400, "The new passwords differ.");
        }
        a.pwd = r.str("new_pwd");
        return ok();
    }

    private JsonObject myInfo(Req r) {
        Account a = auth(r);
        int coupons = 0;
        for (Account.Withdrawal w : a.withdrawals) {
            coupons += w.card_num != null ? 1 : 0;
        }
        JsonObject o = ok();
        String[][] fields = {
            {"total_earn", String.valueOf(a.points())}, {"user_cd", String.valueOf(a.userCd)}, {"name", a.name},
            {"gender", a.gender}, {"age", a.age}, {"region", a.region}, {"interest", a.interest},
            {"marital_status", a.maritalStatus}, {"carrier", a.carrier}, {"recommend", a.recommend}, {"agree", "y"},
            {"grade", setting("grade", "N")}, {"grade_end_date", ""},
            {"notice_new", String.valueOf(newCount("notice"))}, {"help_new", String.valueOf(newCount("help"))},
            {"version", setting("latest_version.2", "")}, {"popup_img1", setting("popup_img1", "")},
            {"interval", setting("interval", "0")}, {"coupon_count", String.valueOf(coupons)},
            {"withdrawal_count", String.valueOf(a.withdrawals.size())}};
        for (String[] field : fields) {
            o.addProperty(field[0], field[1]);
        }
        return o;
    }

    private int newCount(String type) {
        int n = 0;
        for (JsonElement item : content.getAsJsonArray(type)) {
            n += item.getAsJsonObject().get("new_flag").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    private JsonObject setMyInfo(Req r) {
        signed(r);
        Account a = auth(r);
        a.gender = r.str("sex");
        a.age = r.str("age");
        a.region = r.str("region");
        a.interest = r.str("interest");
        a.maritalStatus = r.str("marital_status");
        int reward = 0;
        if (!a.profileRewarded && !a.gender.isEmpty() && !a.age.isEmpty() && !a.region.isEmpty()
                && !a.interest.isEmpty() && !a.maritalStatus.isEmpty()) {
            a.profileRewarded = true;
            reward = setting("myinfo_reward_point");
            credit(a, "event", "Profile completed", reward, now());
        }
        JsonObject o = ok();
        o.addProperty("user_update_reward_point", String.valueOf(reward));
        return o;
    }

    private JsonObject targetInfo(Req r) {
        signed(r);
        return with(with(ok(), "region_info", content.get("region_info")), "interest_info", content.get("interest_info"));
    }

    private JsonObject points(Req r) {
        Account a = auth(r);
        JsonObject o = ok();
        int earned = 0;
        for (Account.Entry e : a.history()) {
            earned += Math.max(e.amount, 0);
        }
        for (String[] kind : POINT_KINDS) {
            o.addProperty(kind[1], String.valueOf(a.sum(kind[0])));
            if (kind[2] != null) {
                JsonArray details = new JsonArray();
                for (Account.Entry e : a.history()) {
                    if (e.kind.equals(kind[0])) {
                        details.add(entry("ad_type", e.adType, "amount", String.valueOf(e.amount), "title", e.title, "trans_time", e.time));
                    }
                }
                o.add(kind[2], details);
            }
        }
        JsonObject event = new JsonObject();
        int eventTotal = 0;
        for (String kind : new String[] {"recommendee", "recommender", "signup", "event"}) {
            event.addProperty(kind + "_point", String.valueOf(a.sum(kind)));
            eventTotal += a.sum(kind);
        }
        o.addProperty("event_point_total", String.valueOf(eventTotal));
        o.add("event_point_detail", event);
        JsonArray used = new JsonArray();
        for (Account.Entry e : a.history()) {
            if (e.kind.equals("used")) {
                used.add(entry("type", e.title, "trans_time", e.time, "amount", String.valueOf(-e.amount)));
            }
        }
        o.addProperty("used_point_total", String.valueOf(-a.sum("used")));
        o.add("used_point_detail", used);
        o.addProperty("total_point", String.valueOf(earned));
        o.addProperty("current_point", String.valueOf(a.points()));
        return o;
    }

    private static JsonObject entry(String... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            o.addProperty(nameValues[i], nameValues[i + 1]);
        }
        return o;
    }

    // ---- cash-out ----

    private JsonObject withdraw(Req r) {
        signed(r);
        Account a = accounts.get(r.str("id"));
        if (a == null) {
            throw new Fail(-2, "ID does not exist.");
        }
        int point = number(r.str("point"), 0);
        int cash = number(r.str("amount"), 0);
        if (point <= 0 || cash <= 0 || r.str("type").isEmpty() || r.str("provider").isEmpty()) {
            throw new Fail(-400, "Type, provider, amount and points are required.");
        }
        if (point > a.points()) {
            throw new Fail(-500, "Not enough points.");
        }
        String now = now();
        Account.Withdrawal w = new Account.Withdrawal();
        w.stat = "complete";
        w.type = r.str("type");
        w.provider = r.str("provider");
        w.amount = String.valueOf(cash);
        w.cash = cash;
        w.point = point;
        w.info = r.str("phone");
        w.request_time = now;
        w.deposit_time = now;
        w.card_num = digits(13);
        w.serial_num = digits(11);
        w.expired_date = LocalDate.now().plusDays(setting("coupon_valid_days")).toString();
        synchronized (a) {
            a.withdrawals.add(0, w);
        }
        a.add("used", w.type, w.provider + " " + cash + " VND", -point, now);
        return ok();
    }

    private JsonObject withdrawals(Req r, boolean completeOnly) {
        Account a = auth(r);
        JsonArray list = new JsonArray();
        for (Account.Withdrawal w : a.withdrawals()) {
            JsonObject item = gson.toJsonTree(w).getAsJsonObject();
            if (!completeOnly) {
                item.remove("card_num");
                item.remove("serial_num");
                item.remove("expired_date");
                list.add(item);
            } else if (w.stat.equals("complete")) {
                list.add(item);
            }
        }
        return with(ok(), "withdrawal_list", list);
    }

    // ---- ads ----

    private JsonObject adList(Req r) {
        signed(r);
        checkVersion(r);
        Account a = member(r.str("user_cd"));
        String method = r.str("method");
        if (!method.equals("screen") && !method.equals("offerwall")) {
            throw new Fail(-400, "Unknown method " + method + ".");
        }
        JsonObject config = ads.getAsJsonObject("config");
        int max = method.equals("screen") ? config.get("screen_ad_max_cnt").getAsInt() : Integer.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonElement e : ads.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (list.size() < max && ad.getAsJsonArray("placement").contains(new JsonPrimitive(method))
                    && availability(ad) == 0 && !a.marked(str(ad, "iserial"), "complete:main")) {
                list.add(item(ad));
            }
        }
        JsonArray defaults = new JsonArray();
        for (JsonElement e : ads.getAsJsonArray("default_ads")) {
            if (defaults.size() < config.get("default_ad_max_cnt").getAsInt() && availability(e.getAsJsonObject()) == 0) {
                defaults.add(item(e.getAsJsonObject()));
            }
        }
        JsonObject o = with(with(ok(), "ads", list), "default_ads", defaults);
        o.addProperty("ad_cnt", String.valueOf(list.size()));
        o.addProperty("default_ad_cnt", defaults.size());
        return with(o, "config", config);
    }

    private static JsonObject item(JsonObject ad) {
        JsonObject item = ad.deepCopy();
        item.remove("placement");
        item.remove("limit");
        return item;
    }

    /** 0, or why the ad can't be taken part in: -720 not running yet, -700 ended, -710 budget used up. */
    private int availability(JsonObject ad) {
        String now = now();
        if (now.compareTo(str(ad, "start_date")) < 0) {
            return -720;
        }
        if (now.compareTo(str(ad, "end_date")) > 0) {
            return -700;
        }
        int limit = ad.has("limit") ? ad.get("limit").getAsInt() : 0;
        return limit > 0 && completions.getOrDefault(str(ad, "iserial"), 0) >= limit ? -710 : 0;
    }

    private JsonObject adAction(Req r) {
        signed(r);
        Account a = member(r.str("user_cd"));
        Map<String, String> report = r.fields();
        report.put("path", r.path);
        adReports.add(report);
        String serial = r.str("iserial");
        JsonObject ad = adsBySerial.get(serial);
        if (ad == null) {
            throw new Fail(-720, "This ad does not exist.");
        }
        String method = r.str("method");
        String direction = r.str("direction").equals("sub") ? "sub" : "main";
        int state = availability(ad);
        switch (method) {
            case "impress":
            case "skip":
            case "cancel":
                a.mark(serial, method);
                break;
            case "click":
            case "confirm":
                if (a.marked(serial, "complete:main")) {
                    throw new Fail(-600, "You already took part in this ad.");
                }
                if (state != 0) {
                    throw new Fail(state, "This ad has ended.");
                }
                a.mark(serial, method);
                break;
            case "complete":
                if (a.marked(serial, "complete:" + direction)) {
                    throw new Fail(-600, "You already took part in this ad.");
                }
                if (state != 0 && !a.marked(serial, "click") && !a.marked(serial, "confirm")) {
                    throw new Fail(state, "This ad has ended.");
                }
                a.mark(serial, "complete:" + direction);
                if (direction.equals("main")) {
                    completions.merge(serial, 1, Integer::sum);
                }
                int cost = number(str(ad, direction + "_cost"), 0);
                if (cost > 0) {
                    String type = str(ad, "type");
                    a.add(direction.equals("sub") ? "display" : AD_KINDS.getOrDefault(type, "promotion"), type, str(ad, "title"), cost, now());
                }
                break;
            default:
                throw new Fail(-400, "Unknown method " + method + ".");
        }
        return ok();
    }

    private JsonObject undefinedItemAction(Req r) {
        signed(r);
        member(r.str("user_cd"));
        if (!List.of("click", "impress", "skip").contains(r.str("method"))) {
            throw new Fail(-400, "Unknown method " + r.str("method") + ".");
        }
        Map<String, String> report = r.fields();
        report.put("path", r.path);
        adReports.add(report);
        return ok();
    }

    // ---- the rest of the API ----

    private JsonObject latestVersion(Req r) {
        String version = settings.getProperty("latest_version." + r.str("platform_cd"));
        if (version == null) {
            throw new Fail(-400, "Unknown platform " + r.str("platform_cd") + ".");
        }
        JsonObject o = ok();
        o.addProperty("version", version);
        return o;
    }

    private JsonObject friendsEnable(Req r) {
        JsonObject o = ok();
        o.addProperty("friends_fb_use", setting("friends_fb_use", "0"));
        o.addProperty("friends_fbm_use", setting("friends_fbm_use", "0"));
        return o;
    }

    private JsonObject notices(Req r) {
        String type = r.str("notice_type");
        if (!type.equals("notice") && !type.equals("help")) {
            throw new Fail(-400, "Unknown notice type " + type + ".");
        }
        return with(ok(), "notice_list", content.get(type));
    }

    private JsonObject inquiry(Req r) {
        boolean known = false;
        for (JsonElement type : content.getAsJsonArray("inquiry_types")) {
            known |= str(type.getAsJsonObject(), "inquiry_type_cd").equals(r.str("inquiry_type_cd"));
        }
        if (!known || r.str("content").isEmpty()) {
            throw new Fail(-400, "Pick a type and write your inquiry.");
        }
        inquiries.add(new Inquiry(r, now()));
        return ok();
    }

    private JsonObject pushToken(Req r) {
        if (r.str("gcm_reg_id").isEmpty()) {
            throw new Fail(-400, "No token.");
        }
        pushTokens.put(r.str("udid"), r.str("gcm_reg_id"));
        return ok();
    }

    private JsonObject logUpload(Req r) {
        signed(r);
        uploads.add(new Upload(r));
        return ok();
    }

    private JsonObject shorten(Req r) throws IOException {
        String longUrl = r.str("longUrl");
        for (String value : r.params.values()) {
            if (longUrl.isEmpty() && value.trim().startsWith("{")) {
                longUrl = str(Req.object(value), "longUrl");
            }
        }
        // Any non-empty key is accepted here, unlike Google's URL Shortener API, which validates
        // the API key.
        if (r.str("key").isEmpty() || longUrl.isEmpty()) {
            r.sendText(400, "application/json", "{\"error\":{\"code\":400,\"message\":\"key and longUrl are required\"}}");
            return null;
        }
        String code;
        do {
            code = hex(3);
        } while (shortUrls.containsKey(code));
        shortUrls.put(code, longUrl);
        r.sendText(200, "application/json", gson.toJson(entry("kind", "urlshortener#url",
                "id", setting("short_url_base", "") + code, "longUrl", longUrl)));
        return null;
    }

    // ---- helpers ----

    private int setting(String name) {
        return number(settings.getProperty(name), 0);
    }

    private String setting(String name, String fallback) {
        return settings.getProperty(name, fallback);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte b : digest) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
