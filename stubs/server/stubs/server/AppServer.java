// Stand-in for the app's own servers (service.reader.example, account.reader-service.example,
// server.example, service.example, audio-cdn.example, game.example, cdn.example): a small local
// replacement that keeps what it is sent in memory. It is not the real service; the chat answers
// with the verses of the app's own Bible text that share the most words with the question.
package stubs.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.imageio.ImageIO;

/** The app's servers on 127.0.0.1, one HTTP server for every host; paths do not overlap. */
public final class AppServer {
    public static final int DEFAULT_PORT = 18490;
    /** "zoaa" codes the client compares with: HttpClient.messageIdForCode(-1) and (601). */
    static final int ANSWER_END = 288299685, LOGIN_NEEDED = 288299083;
    static final long COOKIE_AGE_S = 7 * 24 * 3600;
    static final long QUIZ_VERSION = 1;
    private static final int PAGE = 20;
    private static volatile int mappedPort;
    private static final List<String[]> BIBLE = bible();
    /** For each word, the number of verses that hold it. */
    private static final Map<String, Integer> BIBLE_WORDS = new HashMap<>();

    static {
        for (String[] verse : BIBLE) for (String w : words(verse[1])) BIBLE_WORDS.merge(w, 1, Integer::sum);
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService pool;
    private final AtomicLong ids = new AtomicLong();
    private final byte[] wav = wav(), png = png();
    private final List<Map<String, Object>> posts = new ArrayList<>(), comments = new ArrayList<>();
    private final Map<String, Login> logins = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> answers = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<Object> quiz = List.of(
            quizRow("9001", 1, "Who built the ark?", "Noah", "Genesis 6:14", "Noah", "Moses", "Abraham", "David"),
            quizRow("9002", 2, "Who led the Israelites out of Egypt?", "Moses", "Exodus 3:10", "Joshua", "Moses", "Aaron", "Elijah"),
            quizRow("9003", 3, "In which town was Jesus born?", "Bethlehem", "Matthew 2:1", "Nazareth", "Jerusalem", "Bethlehem", "Capernaum"),
            quizRow("9004", 1, "Jonah was swallowed by a great fish.", "True", "Jonah 1:17", "True", "False"));

    private record Login(String user, long expiresAt) {}

    private static final class Session {
        final String id, user, pkg;
        final String title;
        final long created;
        long updated;
        final List<Map<String, Object>> items = new ArrayList<>();

        Session(String id, String user, String pkg, String title) {
            this.id = id;
            this.user = user;
            this.pkg = pkg;
            this.title = title;
            created = updated = System.currentTimeMillis();
        }
    }

    /** port 0 takes a free port. */
    public AppServer(int port) {
        requestedPort = port;
        String avatar = "https://cdn.example/imageView2/cloud/4f14db6b/20241225/";
        String[][] seedPosts = {
            {"Mary", "Please pray for my mother, who is in hospital this week."},
            {"John", "Pray for me as I start a new job on Monday."},
            {"Grace", "Asking for prayers for peace in our family."},
            {"Samuel", "Please pray for my exams next month."}};
        String[][] seedComments = {
            {"Ruth", "Praying for you today."},
            {"Daniel", "May you find strength and peace."},
            {"Esther", "You are not alone, I am praying with you."}};
        for (String[] p : seedPosts) posts.add(item(posts.size() + 1, p[0], avatar + (posts.size() + 1) + ".png", p[1]));
        for (String[] c : seedComments) comments.add(item(comments.size() + 1, c[0], avatar + (comments.size() + 6) + ".png", c[1]));
    }

    public AppServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                json(ex, 500, fail(500, String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The push token last bound from the device with this Android id, or null. */
    public synchronized String pushToken(String androidId) {
        return pushTokens.get("u-" + androidId);
    }

    /**
     * Sends this JVM's https URLs for *.example hosts to 127.0.0.1:port over http. This reaches the
     * users of HttpURLConnection (Media3's DefaultHttpDataSource for audio, Glide for avatars); other
     * https hosts keep the JDK's handler. OkHttp does not use URL handlers. A later call only moves
     * the port.
     */
    public static synchronized void mapExampleHosts(int port) throws IOException {
        boolean installed = mappedPort != 0;
        mappedPort = port;
        if (installed) return;
        URL jdkHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return u.getHost().endsWith(".example")
                        ? new URL("http", "127.0.0.1", mappedPort, u.getFile()).openConnection()
                        : new URL(jdkHttps, u.toString()).openConnection();
            }
        });
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("App server stand-in on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/content/") || path.startsWith("/files/") || path.startsWith("/library/")) {
            send(ex, 200, "audio/wav", wav); // Media3 skips to a later position itself on a 200
        } else if (path.startsWith("/imageView2/")) {
            send(ex, 200, "image/png", png);
        } else if (path.equals("/")) {
            send(ex, 200, "text/html; charset=utf-8", GAME_PAGE.getBytes(UTF_8));
        } else if (path.startsWith("/adx/")) {
            send(ex, 200, "text/html; charset=utf-8", ADX_CREATIVE.getBytes(UTF_8)); // ADX's web creative (FullscreenAdWebActivity)
        } else if (path.equals("/auctb/obrt")) {
            chat(ex, body(ex));
        } else {
            Map<String, Object> b = body(ex);
            Object reply;
            synchronized (this) {
                reply = route(ex, path, b, user(ex, b));
            }
            if (reply == null) json(ex, 404, fail(404, "unknown path " + path));
            else json(ex, 200, reply);
        }
    }

    /** user is null when the request carries a session cookie that this server never gave or that expired. */
    private Object route(HttpExchange ex, String path, Map<String, Object> b, String user) {
        switch (path) {
            case "/blga/hkzn/kyxwnndk": return login(ex, b);
            case "/blga/hkzn/vykwsbt": return ok(user != null && cookie(ex) != null);
            case "/wcvly/phnoqon/qull": return ok(page(posts, b));
            case "/wcvly/phnoqon/zlzemc": return add(posts, b, null);
            case "/wcvly/phnoqon/kyoth/wtkk": return ok(page(comments, b));
            case "/wcvly/phnoqon/kyoth/fkydlb": return add(comments, b, str(b, "kylqlpfxUa"));
            case "/auctb/rhue/uypi": return quiz(b);
            case "/ad/conf":
            case "/bid/v2": return adServer(ex, path, b);
            case "/push/bind": return bindToken(b);
            default: break;
        }
        if (!path.startsWith("/auctb/obrt/")) return null;
        if (user == null) return fail(LOGIN_NEEDED, "login expired");
        switch (path) {
            case "/auctb/obrt/bjhpnsa": return ok(List.of("What does the Bible say about hope?",
                    "How can I pray for my family?", "Who was the apostle Paul?"));
            case "/auctb/obrt/usb/rvmm": {
                Session s = sessions.get(str(b, "jylmxsuTz"));
                return s == null || !s.user.equals(user) ? fail(404, "no such session") : ok(s.items);
            }
            case "/auctb/obrt/usb/cab": {
                int type = (int) num(b, "ieoa");
                Session s = session(b, user, type == 3 ? "Prayer" : "Quiz");
                entry(s, type, "");
                return ok(s.id);
            }
            case "/auctb/obrt/ncpjupr/vzjj": return sessionList(b, user);
            case "/auctb/obrt/uyxx": return like(b);
            default: return null;
        }
    }

    private Object login(HttpExchange ex, Map<String, Object> b) {
        if (str(b, "bno_xd").isEmpty()) return fail(400, "missing client id");
        String token = UUID.randomUUID().toString().replace("-", "");
        String user = "u-" + str(b, "bpanryeTz");
        logins.put(token, new Login(user, System.currentTimeMillis() + COOKIE_AGE_S * 1000));
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Max-Age=" + COOKIE_AGE_S + "; Path=/; HttpOnly");
        return ok(user);
    }

    private String user(HttpExchange ex, Map<String, Object> b) {
        String token = cookie(ex);
        if (token == null) return "u-" + str(map(b.get("aclaXtcn")), "androidId");
        Login login = logins.get(token);
        return login != null && login.expiresAt() > System.currentTimeMillis() ? login.user() : null;
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) if (c.trim().startsWith("sid=")) return c.trim().substring(4);
        }
        return null;
    }

    /** The client sends the highest id it holds (pcgWc); the next ids above it come back, oldest first. */
    private static List<Object> page(List<Map<String, Object>> all, Map<String, Object> b) {
        long after = num(b, "pcgWc");
        return all.stream().filter(m -> (int) m.get("tz") > after).limit(PAGE).collect(Collectors.toList());
    }

    private static Object add(List<Map<String, Object>> list, Map<String, Object> b, String postId) {
        String content = str(b, "zoqlbto").trim();
        if (content.isEmpty()) return fail(400, "empty content");
        Map<String, Object> m = item(list.size() + 1, str(b, "hkznSgvx"), str(b, "hkznFlhicm"), content);
        m.put("qcqylgbx", str(b, "qcqylgbx"));
        if (postId != null) m.put("kylqlpfxUa", postId);
        list.add(m);
        return ok(m.get("tz"));
    }

    private Object quiz(Map<String, Object> b) {
        if (str(b, "vlpkqThpy").isEmpty()) return fail(400, "missing group");
        Map<String, Object> data = obj("gymmxsu", QUIZ_VERSION);
        if (num(b, "gymmxsu") != QUIZ_VERSION) data.put("qull", quiz);
        return ok(data);
    }

    /**
     * Ad config and bids: the token header must be the MD5 of the package name in the body. The
     * config holds no placements, and every bid request is answered with no bid, each token's floor
     * echoed back.
     */
    private static Object adServer(HttpExchange ex, String path, Map<String, Object> b) {
        if (!md5(str(b, "packageName")).equalsIgnoreCase(String.valueOf(ex.getRequestHeaders().getFirst("token")))) {
            return obj("code", 401, "logId", newLogId(), "msg", "bad token");
        }
        if (path.equals("/bid/v2")) {
            List<Object> floors = new ArrayList<>();
            for (Object t : b.get("tokens") instanceof List ? (List<?>) b.get("tokens") : List.of()) {
                floors.add(obj("id", map(t).get("id"), "floorPrice", map(t).get("floorPrice")));
            }
            return obj("code", 0, "logId", newLogId(), "msg", "no bid",
                    "data", obj("adGroupId", str(b, "adGroupId"), "bids", List.of(), "floors", floors));
        }
        return obj("code", 0, "logId", newLogId(), "data", obj("placements", List.of(), "adns", List.of(),
                "global", obj("blockEvents", List.of(), "testmodeAdnId", List.of()),
                "conf", obj("s1", "", "s2", "", "p1", "", "p2", "", "exp", 3600)));
    }

    private Object bindToken(Map<String, Object> b) {
        String token = str(b, "token");
        if (token.isEmpty()) return fail(400, "missing token");
        String device = str(map(b.get("aclaXtcn")), "androidId");
        pushTokens.put("u-" + device, token);
        System.out.println("app server: push token " + token + " bound for device \"" + device + "\"");
        return ok(true);
    }

    /** Streams the answer as "data: {json}" lines, then the end chunk with the answer id, then [DONE]. */
    @SuppressWarnings("unchecked")
    private void chat(HttpExchange ex, Map<String, Object> b) throws IOException {
        List<Object> chunks = new ArrayList<>();
        synchronized (this) {
            String user = user(ex, b), question = str(b, "lizmmyto");
            if (user == null) {
                chunks.add(fail(LOGIN_NEEDED, "login expired"));
            } else if (question.isEmpty()) {
                chunks.add(fail(400, "empty question"));
            } else {
                Session s = session(b, user, question);
                Map<String, Object> q = s.items.stream()
                        .filter(e -> e.get("tz").equals(str(b, "lizmmytoUa"))).findFirst().orElse(null);
                if (q == null) q = entry(s, 1, question);
                long now = s.updated = System.currentTimeMillis();
                String answerId = "a" + ids.incrementAndGet(), logId = newLogId(), answer = answer(question);
                Map<String, Object> a = obj("tz", answerId, "zlzemcOtqz", now, "hnaemcOtqz", now,
                        "bplibp", answer, "kybqtudozHqod", null, "qutaNnhiil", 0,
                        "kyoqonOdnz", null, "kyoqonFnpkasn", null, "tkIwrvhiupr", 0);
                ((List<Object>) q.get("bplibpWtkk")).add(a);
                answers.put(answerId, a);
                String[] words = answer.split("(?<= )");
                for (int i = 0; i < words.length; i++) {
                    chunks.add(obj("zoaa", 0, "jylmxsuTz", s.id, "lizmmytoUa", q.get("tz"), "xhzrm", "chat_replaying",
                            "zoqlbto", words[i], "kckaRbSkoxnbop", (i + 1) * 100 / words.length, "qoxWc", logId));
                }
                chunks.add(obj("zoaa", ANSWER_END, "jylmxsuTz", s.id, "lizmmytoUa", q.get("tz"),
                        "xhzrm", "chat_end", "zoqlbto", answerId, "qoxWc", logId));
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        for (Object c : chunks) {
            out.write(("data: " + Json.write(c) + "\n\n").getBytes(UTF_8));
            out.flush();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        out.write("data: [DONE]\n\n".getBytes(UTF_8));
    }

    /**
     * The verses that share the most words with the question (up to three, each with its reference), a word counting
     * more the fewer verses hold it (1/n for a word in n verses), so that "the" and "and" weigh little.
     */
    private static String answer(String question) {
        Set<String> asked = words(question);
        Map<String[], Double> score = new HashMap<>();
        for (String[] verse : BIBLE) {
            double sum = 0;
            for (String w : words(verse[1])) if (asked.contains(w)) sum += 1.0 / BIBLE_WORDS.get(w);
            if (sum > 0) score.put(verse, sum);
        }
        if (score.isEmpty()) {
            return "No verse of " + BIBLE.stream().map(v -> v[0].substring(0, v[0].lastIndexOf(' '))).distinct()
                    .collect(Collectors.joining(", ")) + " shares a word with \"" + question.trim() + "\".";
        }
        return BIBLE.stream().filter(score::containsKey).sorted(Comparator.comparingDouble(v -> -score.get(v))).limit(3)
                .map(v -> v[0] + " " + v[1]).collect(Collectors.joining("\n"));
    }

    private static Set<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^a-z]+")).filter(w -> !w.isEmpty()).collect(Collectors.toSet());
    }

    /**
     * The app's own Bible text: the book.txt asset (a zip: the index book/010000 and one file per chapter, a verse a
     * line) in the resources apk that Robolectric reads, which test_config.properties names. {reference, verse}.
     */
    private static List<String[]> bible() {
        List<String[]> verses = new ArrayList<>();
        try (InputStream config = AppServer.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (config == null) return verses;
            Properties p = new Properties();
            p.load(config);
            Map<String, String> files = new HashMap<>();
            try (ZipFile apk = new ZipFile(p.getProperty("android_resource_apk"));
                 ZipInputStream book = new ZipInputStream(apk.getInputStream(apk.getEntry("assets/book.txt")))) {
                for (ZipEntry e; (e = book.getNextEntry()) != null; ) files.put(e.getName(), new String(book.readAllBytes(), UTF_8));
            }
            for (Object o : (List<?>) Json.parse(files.get("book/010000"))) {
                Map<String, Object> b = map(o);
                for (int c = 1; c <= num(b, "chapter_size"); c++) {
                    String[] lines = files.getOrDefault(String.format("book/01%s%02d", str(b, "book_id"), c), "").split("\n");
                    for (int v = 0; v < lines.length; v++) {
                        if (!lines[v].isBlank()) verses.add(new String[] {str(b, "book_name") + " " + c + ":" + (v + 1), lines[v].trim()});
                    }
                }
            }
        } catch (IOException e) {
            verses.clear(); // no resources apk: no verses
        }
        return verses;
    }

    /** The caller's session named by jylmxsuTz, or a new one titled with the first question. */
    private Session session(Map<String, Object> b, String user, String title) {
        Session s = sessions.get(str(b, "jylmxsuTz"));
        if (s != null && s.user.equals(user)) return s;
        s = new Session("s" + ids.incrementAndGet(), user, str(map(b.get("aclaXtcn")), "mcbufadOcra"), title);
        sessions.put(s.id, s);
        return s;
    }

    /** One history row: type 1 a question with its answers, 2 a quiz card, 3 a prayer card. */
    private Map<String, Object> entry(Session s, int type, String text) {
        s.updated = System.currentTimeMillis();
        Map<String, Object> e = obj("tz", "q" + ids.incrementAndGet(), "ieoa", type, "jylmxsuTz", s.id,
                "lizmmyto", text, "hkznXd", s.user, "hkznSgvx", "", "mcbufadOcra", s.pkg, "qoxWc", "",
                "zlzemcOtqz", s.updated, "hnaemcOtqz", s.updated, "bplibpWtkk", new ArrayList<>(), "tkIwrvhiupr", 0);
        s.items.add(e);
        return e;
    }

    /** Page mcxaSmv (from 1) of mcxaNyix sessions, most recently used first. */
    private Object sessionList(Map<String, Object> b, String user) {
        List<Session> mine = sessions.values().stream().filter(s -> s.user.equals(user))
                .sorted(Comparator.comparingLong((Session s) -> s.updated).reversed()).collect(Collectors.toList());
        int size = num(b, "mcxaNyix") > 0 ? (int) num(b, "mcxaNyix") : PAGE;
        int from = (int) Math.min(mine.size(), (Math.max(1, num(b, "mcxaSmv")) - 1) * size);
        List<Object> list = new ArrayList<>();
        for (Session s : mine.subList(from, Math.min(mine.size(), from + size))) {
            list.add(obj("hkznXd", s.user, "hnaemcOtqz", s.updated, "iuktb", s.title, "jylmxsuTz", s.id,
                    "mcbufadOcra", s.pkg, "tz", s.id, "zlzemcNjym", "", "zlzemcOtqz", s.created, "zrvasnZy", s.user));
        }
        return ok(obj("iokeu", mine.size(), "qull", list));
    }

    /** Like state 0/1, or 2 with a report (feedback); a second report on one answer is refused as a repeat. */
    private Object like(Map<String, Object> b) {
        Map<String, Object> a = answers.get(str(b, "bplibpZy"));
        if (a == null) return fail(404, "no such answer");
        long state = num(b, "qutaNnhiil");
        if (state == 2 && a.get("kyoqonFnpkasn") != null) return fail(409, "repeat report");
        a.put("qutaNnhiil", state);
        if (state == 2) {
            a.put("kyoqonOdnz", str(b, "kyoqonOdnz"));
            a.put("kyoqonFnpkasn", str(b, "kyoqonFnpkasn"));
        }
        return ok(true);
    }

    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String s = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (s.trim().startsWith("{")) return map(Json.parse(s));
        Map<String, Object> m = new HashMap<>();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : s.split(Pattern.quote(boundary))) {
                int name = part.indexOf("name=\""), value = part.indexOf("\r\n\r\n");
                if (name < 0 || value < 0) continue;
                m.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4, part.length() - 2));
            }
        } else {
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    /** The envelope the client reads as BaseNetItem. */
    static Map<String, Object> ok(Object data) {
        return obj("zoaa", 0, "ycke", data, "qoxWc", newLogId(), "pkx", "success");
    }

    static Map<String, Object> fail(int code, String msg) {
        return obj("zoaa", code, "ycke", null, "qoxWc", newLogId(), "pkx", msg);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> item(int id, String name, String avatar, String content) {
        return obj("tz", id, "zoqlbto", content, "hkznFlhicm", avatar, "hkznSgvx", name);
    }

    private static Map<String, Object> quizRow(String id, int replaces, String question, String answer, String ref, String... options) {
        return obj("livfXd", id, "kyotfedTpaai", replaces, "livfMyoqy", question, "kuxxmGujgzn", answer,
                "livfFtpfym", List.of(options), "livfOcc", ref, "yuyzxenqjf", 1);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Map.of();
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String newLogId() {
        return UUID.randomUUID().toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Thirty seconds of a quiet 440 Hz tone, 8 kHz 16-bit mono PCM in a WAV file. */
    private static byte[] wav() {
        int rate = 8000, n = rate * 30;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(UTF_8)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    /** A 48 px avatar: a purple disc on white. */
    private static byte[] png() {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) img.setRGB(x, y, (x - 24) * (x - 24) + (y - 24) * (y - 24) < 576 ? 0x8A6FDF : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Stand-in for an ADX ad server's web creative: a plain page whose link opens the store (a click). */
    static final String ADX_CREATIVE = """
            <!DOCTYPE html>
            <html><head><meta name="viewport" content="width=device-width"><title>ADX creative stand-in</title></head>
            <body><h3>ADX creative stand-in</h3><a id="install" href="market://details?id=com.example.adx">Install</a></body></html>
            """;

    /** The game host's page: a plain stand-in whose buttons call the app's sheepGame bridge. */
    static final String GAME_PAGE = """
            <!DOCTYPE html>
            <!-- Stand-in for the game server's page: not a game, only buttons for the app's bridge. -->
            <html><head><meta name="viewport" content="width=device-width"><title>Sheep game stand-in</title></head>
            <body>
            <h3>Sheep game stand-in</h3>
            <p>This local page stands in for the game. Each button calls the app's sheepGame bridge.</p>
            <button id="report" onclick="call('gameReportPoint', {event_name: 'game_standin_click', event_type: 1, original_type1: 'button', original_value1: 'report'})">Report point</button>
            <button id="preload" onclick="call('gamePreloadAd', {adType: 1, adName: 'WB_revival_REW'})">Preload rewarded ad</button>
            <button id="show" onclick="call('gameShowAd', {adType: 1, adName: 'WB_revival_REW'})">Show rewarded ad</button>
            <button id="network" onclick="log('gameCheckNetwork'); sheepGame.gameCheckNetwork()">Check network</button>
            <button id="quit" onclick="log('gameQuit'); sheepGame.gameQuit()">Quit</button>
            <pre id="log"></pre>
            <script>
            function log(s) { document.getElementById('log').textContent += s + '\\n'; }
            function call(name, arg) { var s = JSON.stringify(arg); log(name + ' ' + s); sheepGame[name](s); }
            function gameBackstage(p) { log('gameBackstage ' + JSON.stringify(p) + (p.type == 1 ? ' (app paused)' : ' (app resumed)')); }
            function checkNetworkResult(p) { log('checkNetworkResult ' + JSON.stringify(p) + (p.type == 1 ? ' (online)' : ' (offline)')); }
            function gameShowNotice(p) { log('gameShowNotice ' + JSON.stringify(p) + (p.type == 1 ? ' (reward earned)' : ' (no reward)')); }
            </script>
            </body></html>
            """;
}
