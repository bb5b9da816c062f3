// Stand-in for the app's backend: a small in-memory HTTP server for runs and tests on this machine.
// It answers the paths under /v2.0/ that the app builds in helpers/Urls with JSON shaped like the
// app's models. State lives in memory, seeded from stubs/server/seed.json (or -Dserver.seed=path).
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Pattern;

public class ApiServer {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** ui/PaymentActivity finishes when a page on this host loads and reads its ?success= value. */
    private static final String RETURN_URL = "http://app.example/payment";
    private static final long HOUR = 3600000L;
    private static final Pattern FILE_PART = Pattern.compile("(?i)(^|[;\\s])name=\"file\"");

    /** A user as stored. Tests may read (and change) the fields. */
    public static class UserRecord {
        public long id;
        public String phone, fullName, username, imagePath;
        /** The last activation code issued by POST users. */
        public String code;
        /** True once a session was opened with a code. */
        public boolean activated;
        public final List<String> tokens = new ArrayList<String>();
        public JsonObject settings, deviceInfo, notificationToken, appInfo;
        /** The bytes of the last uploaded photo (also served at imagePath). */
        public byte[] photo;
        /** Stored as sent or answered: {id, matchId, hostScore, guestScore}, {phone, name}, and
         *  {purchaseId, userId, packageId, paid, url} (markPaid changes "paid"). */
        public final List<JsonObject> predictions = new ArrayList<JsonObject>();
        public final List<JsonObject> invitations = new ArrayList<JsonObject>();
        public final List<JsonObject> purchases = new ArrayList<JsonObject>();
        /** Entity ids (league competitionIds, news/video contentGroupIds) unlocked by paid purchases. */
        public final Set<Long> unlocked = new HashSet<Long>();
        /** Points per period id for seeded users (from the seed). */
        final Map<Long, Integer> seedPoints = new HashMap<Long, Integer>();
        /** The coin balance, and its changes {date, message, coins}, newest first. */
        public long coins;
        public final List<JsonObject> transactions = new ArrayList<JsonObject>();
    }

    /** Answered as {"message": ...} with the code; more fields may be added to body. */
    private static class HttpError extends RuntimeException {
        final int code;
        final JsonObject body;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
            this.body = obj("message", message);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private HttpServer http;
    private String origin;
    private JsonObject app;
    private JsonObject defaultSettings;
    private final Map<Long, JsonObject> teams = new HashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> leagues = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> periods = new LinkedHashMap<Long, JsonObject>();
    /** In seed order, which is game-date order. */
    private final Map<Long, JsonObject> matches = new LinkedHashMap<Long, JsonObject>();
    private final List<JsonObject> news = new ArrayList<JsonObject>();
    private final List<JsonObject> videos = new ArrayList<JsonObject>();
    private final Map<Long, JsonObject> packages = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> coinPacks = new LinkedHashMap<Long, JsonObject>();
    /** Gift codes by code; a redeemed one carries "redeemedBy". */
    private final Map<String, JsonObject> gifts = new HashMap<String, JsonObject>();
    private final Map<Long, UserRecord> users = new LinkedHashMap<Long, UserRecord>();
    private final Map<String, JsonObject> purchases = new LinkedHashMap<String, JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private long nextUserId = 1000;
    private long nextId = 1;

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static ApiServer start(int port) {
        final ApiServer server = new ApiServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.origin = "http://127.0.0.1:" + server.http.getAddress().getPort();
            server.load(readSeed());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server: " + e, e);
        }
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    synchronized (server) {
                        server.route(ex);
                    }
                } catch (HttpError e) {
                    server.sendJson(ex, e.code, e.body);
                } catch (Exception e) {
                    e.printStackTrace();
                    server.sendJson(ex, 500, obj("message", e.toString()));
                } finally {
                    ex.close();
                }
            }
        });
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return origin + "/v2.0/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /** The activation code last issued for this phone, or null. */
    public synchronized String codeFor(String phone) {
        UserRecord u = byPhone(phone);
        return u == null ? null : u.code;
    }

    public synchronized UserRecord user(long id) {
        return users.get(id);
    }

    /** The user's newest access token, or null. */
    public synchronized String tokenFor(long userId) {
        UserRecord u = users.get(userId);
        return u == null || u.tokens.isEmpty() ? null : u.tokens.get(u.tokens.size() - 1);
    }

    /** Marks a purchase paid, which unlocks its package's entities (or adds its coin pack's coins) for the buyer. */
    public synchronized boolean markPaid(String purchaseId) {
        JsonObject p = purchases.get(purchaseId);
        if (p == null) return false;
        p.addProperty("paid", true);
        if (p.has("coinPackId")) {
            JsonObject pack = coinPacks.get(p.get("coinPackId").getAsLong());
            addCoins(users.get(p.get("userId").getAsLong()), pack.get("count").getAsLong(), "Coin pack: " + str(pack, "title"));
            return true;
        }
        for (JsonElement e : packages.get(p.get("packageId").getAsLong()).getAsJsonArray("entityIds")) {
            users.get(p.get("userId").getAsLong()).unlocked.add(e.getAsLong());
        }
        return true;
    }

    /** Replaces what GET apps/{name} answers. */
    public synchronized void setUpdateInfo(String title, String message, String url, int currentVersion,
            int minVersion, int minVersionWifi) {
        app = obj("title", title, "message", message, "url", url, "currentVersion", currentVersion,
                "minVersion", minVersion, "minVersionWifi", minVersionWifi);
    }

    private static JsonObject readSeed() throws IOException {
        String path = System.getProperty("server.seed", "stubs/server/seed.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void load(JsonObject seed) {
        long now = System.currentTimeMillis() / 60000L * 60000L;
        app = seed.getAsJsonObject("app");
        defaultSettings = seed.getAsJsonObject("settings");
        for (JsonObject t : objects(seed, "teams")) teams.put(t.get("id").getAsLong(), t);
        for (JsonObject league : objects(seed, "leagues")) {
            long id = league.get("id").getAsLong();
            for (JsonObject p : objects(league, "periods")) {
                p.addProperty("leagueId", id);
                p.addProperty("startTime", format(now + p.get("startDays").getAsLong() * 24 * HOUR));
                p.addProperty("endTime", format(now + p.get("endDays").getAsLong() * 24 * HOUR));
                periods.put(p.get("id").getAsLong(), p);
            }
            league.remove("periods");
            leagues.put(id, league);
        }
        for (JsonObject m : objects(seed, "matches")) {
            long time = now + m.get("inHours").getAsLong() * HOUR;
            m.addProperty("gameDate", format(time));
            m.addProperty("validTime", format(time));
            m.addProperty("gameTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time)));
            if (!m.has("status")) m.addProperty("status", m.has("hostScore") ? 3 : (time <= now ? 2 : 1));
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("matchDefaults").entrySet()) {
                if (!m.has(e.getKey())) m.add(e.getKey(), e.getValue());
            }
            matches.put(m.get("id").getAsLong(), m);
        }
        news.addAll(objects(seed, "news"));
        videos.addAll(objects(seed, "videos"));
        for (JsonObject p : objects(seed, "packages")) packages.put(p.get("id").getAsLong(), p);
        for (JsonObject p : objects(seed, "coinPacks")) coinPacks.put(p.get("id").getAsLong(), p);
        for (JsonObject g : objects(seed, "gifts")) gifts.put(str(g, "code"), g);
        for (JsonObject o : objects(seed, "users")) {
            UserRecord u = gson.fromJson(o, UserRecord.class);
            u.settings = defaultSettings.deepCopy();
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    private static List<JsonObject> objects(JsonObject parent, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : parent.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private class Req {
        final HttpExchange ex;
        final String method, path, token;
        final String[] seg;
        final Map<String, String> query = new LinkedHashMap<String, String>();
        final byte[] body;
        final UserRecord user;

        Req(HttpExchange ex, String path, String[] seg) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.US);
            this.path = path;
            this.seg = seg;
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.length() > 0) {
                    query.put(url(eq < 0 ? pair : pair.substring(0, eq), false),
                            eq < 0 ? "" : url(pair.substring(eq + 1), false));
                }
            }
            body = readAll(ex.getRequestBody());
            String t = ex.getRequestHeaders().getFirst("access_token");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ((t == null || t.isEmpty()) && auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = auth.substring(7).trim();
            }
            token = t == null || t.isEmpty() ? null : t;
            user = token == null ? null : byToken(token);
        }

        long id(int i) {
            return Long.parseLong(seg[i]);
        }

        long num(String key, long def) {
            String v = query.get(key);
            if (v != null && !v.matches("-?\\d{1,18}")) throw new HttpError(400, "bad value for " + key);
            return v == null ? def : Long.parseLong(v);
        }

        boolean flag(String key) {
            return "true".equalsIgnoreCase(query.get(key));
        }

        JsonElement json() {
            try {
                return new JsonParser().parse(new String(body, "UTF-8"));
            } catch (Exception e) {
                throw new HttpError(400, "body is not JSON");
            }
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new HttpError(400, "a JSON object is expected");
            return e.getAsJsonObject();
        }

        /** The signed-in user, or 401. */
        UserRecord need() {
            if (user == null) throw new HttpError(401, token == null ? "sign in first" : "session expired");
            return user;
        }

        /** The signed-in user, who must be the one in the path (users/{id}/...). */
        UserRecord self() {
            if (need().id != id(1)) throw new HttpError(403, "not your account");
            return user;
        }

        /** This request's absolute URL with other start/limit values. */
        String urlWith(long start, long limit) {
            Map<String, String> q = new LinkedHashMap<String, String>(query);
            q.put("start", String.valueOf(start));
            q.put("limit", String.valueOf(limit));
            StringBuilder sb = new StringBuilder(origin).append(path);
            char sep = '?';
            for (Map.Entry<String, String> e : q.entrySet()) {
                sb.append(sep).append(url(e.getKey(), true)).append('=').append(url(e.getValue(), true));
                sep = '&';
            }
            return sb.toString();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(ex, 200, "image/png", files.get(path.substring(7)));
        } else if (path.startsWith("/pay/") && purchases.get(path.substring(5)) != null) {
            JsonObject p = purchases.get(path.substring(5));
            String target = RETURN_URL + "?success=" + p.get("paid").getAsBoolean()
                    + "&purchaseId=" + p.get("purchaseId").getAsString();
            ex.getResponseHeaders().set("Location", target);
            send(ex, 302, "text/html; charset=utf-8",
                    ("<html><body><a href=\"" + target + "\">Back to the app</a></body></html>").getBytes("UTF-8"));
        } else if (path.startsWith("/v2.0/")) {
            List<String> parts = new ArrayList<String>();
            for (String s : path.substring(6).split("/")) {
                if (!s.isEmpty()) parts.add(url(s, false));
            }
            sendJson(ex, 200, api(new Req(ex, path, parts.toArray(new String[0]))));
        } else {
            throw new HttpError(404, "not found");
        }
    }

    /** Routes on a key like "GET leagues/#/periods", where # stands for a numeric segment. */
    private JsonElement api(Req r) throws IOException {
        StringBuilder sb = new StringBuilder(r.method);
        for (int i = 0; i < r.seg.length; i++) {
            sb.append(i == 0 ? ' ' : '/').append(r.seg[i].matches("\\d{1,18}") ? "#" : r.seg[i]);
        }
        String key = sb.toString();
        boolean open = key.equals("POST users") || key.equals("POST users/#/session") || key.matches("GET apps/[^/]+");
        if (!open && r.token != null && r.user == null) throw new HttpError(401, "session expired, sign in again");
        if (key.matches("GET apps/[^/]+")) return app.deepCopy();
        if (key.matches("(GET|POST|PUT) users/#/packages/#")) return buy(r.self(), r.id(3));
        switch (key) {
            case "POST users": return signUp(r);
            case "POST users/#/session": return openSession(r);
            case "DELETE users/#/session":
                if (r.flag("all")) r.self().tokens.clear();
                else r.self().tokens.remove(r.token);
                return new JsonObject();
            case "GET users/#": return userJson(r.self(), r.token);
            case "PUT users/#": return updateProfile(r);
            case "POST users/#/photo": return uploadPhoto(r);
            case "POST users/#/notificationToken":
                r.self().notificationToken = r.object();
                return new JsonObject();
            case "POST users/#/settings":
                for (Map.Entry<String, JsonElement> e : r.object().entrySet()) {
                    if (!e.getValue().isJsonNull()) r.self().settings.add(e.getKey(), e.getValue());
                }
                return new JsonObject();
            case "POST users/#/apps":
                r.self().appInfo = r.object();
                return new JsonObject();
            case "GET users/#/packages": return packageList(r);
            case "GET users/#/transactions":
                JsonArray history = new JsonArray();
                for (JsonObject t : r.self().transactions) history.add(t.deepCopy());
                return history;
            case "GET coins/packs": return coinPackList(r);
            case "POST coins/gifts": return redeemGift(r);
            case "GET leagues": return leagueList(r);
            case "GET leagues/#/periods": return obj("items", periodsJson(r.id(1), r.user, null));
            case "GET leagues/#/periods/#/ranks": return ranking(r, false);
            case "GET leagues/#/periods/#/winners": return ranking(r, true);
            case "GET matches": return matchList(r, false);
            case "GET predictions": return matchList(r, true);
            case "GET matches/#/videos":
                JsonArray out = new JsonArray();
                for (JsonObject v : videos) {
                    if (v.has("matchId") && v.get("matchId").getAsLong() == r.id(1)) out.add(contentJson(v, r.user));
                }
                return out;
            case "POST predictions": return predict(r, null);
            case "PUT predictions/#": return predict(r, r.id(1));
            case "GET invitations": return invitationList(r);
            case "POST invitations": return invite(r);
            case "GET news":
            case "GET videos":
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonObject o : key.equals("GET news") ? news : videos) all.add(contentJson(o, r.user));
                return page(r, all, "items");
            case "GET home/bundle": return homeBundle(r);
            default:
                throw new HttpError(404, "not found");
        }
    }

    private JsonElement signUp(Req r) {
        String phone = blankToNull(str(r.object(), "phone"));
        if (phone == null) throw new HttpError(400, "phone is required");
        UserRecord u = byPhone(phone);
        boolean registered = u != null && u.activated;
        if (u == null) {
            u = gson.fromJson(obj("id", nextUserId++, "phone", phone), UserRecord.class);
            u.settings = defaultSettings.deepCopy();
            users.put(u.id, u);
        }
        u.code = String.valueOf(10000 + random.nextInt(90000));
        System.out.println("[ApiServer] activation code for " + phone + " (user " + u.id + "): " + u.code);
        return obj("registred", registered, "id", u.id, "phone", u.phone);
    }

    private JsonElement openSession(Req r) {
        JsonObject b = r.object();
        UserRecord u = users.get(r.id(1));
        if (u == null) throw new HttpError(404, "no such user");
        String code = blankToNull(str(b, "code"));
        if (u.code == null || !u.code.equals(code)) throw new HttpError(400, "the activation code is wrong");
        if (b.has("deviceInfo") && b.get("deviceInfo").isJsonObject()) u.deviceInfo = b.getAsJsonObject("deviceInfo");
        u.activated = true;
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return userJson(u, token);
    }

    private JsonElement updateProfile(Req r) {
        UserRecord u = r.self();
        JsonObject b = r.object();
        String username = blankToNull(str(b, "username"));
        for (UserRecord other : users.values()) {
            if (username != null && other != u && username.equalsIgnoreCase(other.username)) {
                throw new HttpError(400, "this username is taken");
            }
        }
        if (b.has("fullName")) u.fullName = blankToNull(str(b, "fullName"));
        if (b.has("username")) u.username = username;
        return userJson(u, r.token);
    }

    private JsonElement uploadPhoto(Req r) throws IOException {
        UserRecord u = r.self();
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data = type == null || !type.contains("boundary=") ? null : filePart(r.body, type);
        if (data == null) throw new HttpError(400, "multipart part \"file\" is missing");
        String name = "u" + u.id + "-" + (nextId++) + ".png";
        files.put(name, data);
        u.photo = data;
        u.imagePath = origin + "/files/" + name;
        return userJson(u, r.token);
    }

    /** UserModel with settings (the seed's defaults carry a non-null showRateDialog) and the token if given. */
    private JsonObject userJson(UserRecord u, String token) {
        JsonObject o = rankUserJson(u, rankIn(u, null), points(u, null));
        o.addProperty("phone", u.phone);
        o.addProperty("coins", u.coins);
        if (token != null) o.addProperty("accessToken", token);
        o.add("settings", u.settings.deepCopy());
        return o;
    }

    /** A user as listed in ranks and invitations. */
    private JsonObject rankUserJson(UserRecord u, int rank, int points) {
        // status: 0 = never signed in, 1 = signed in but name or username missing, 2 = complete
        int status = u.fullName != null && u.username != null ? 2 : (u.activated ? 1 : 0);
        return obj("id", u.id, "username", u.username, "fullName", u.fullName, "imagePath", u.imagePath,
                "status", status, "rank", rank, "previousRank", rank, "earnedPoints", points);
    }

    private boolean locked(JsonObject item, String groupKey, UserRecord u) {
        boolean seedLocked = item.has("locked") && item.get("locked").getAsBoolean();
        long group = item.has(groupKey) && !item.get(groupKey).isJsonNull() ? item.get(groupKey).getAsLong() : 0;
        return seedLocked && (u == null || !u.unlocked.contains(group));
    }

    private JsonObject leagueJson(JsonObject league, UserRecord u) {
        JsonObject o = copyWithout(league, "active");
        o.addProperty("locked", locked(league, "competitionId", u));
        JsonObject current = null;
        for (JsonObject p : periods.values()) {
            if (p.get("leagueId").equals(league.get("id")) && (current == null || p.get("isCurrent").getAsBoolean())) {
                current = p;
            }
        }
        o.add("currentPeriod", current == null ? JsonNull.INSTANCE : periodJson(current, u));
        int rank = current == null ? 0 : rankIn(u, current.get("id").getAsLong());
        o.addProperty("rank", rank);
        o.addProperty("previousRank", rank);
        return o;
    }

    /** A period with the user's rank and points in it (0 when not taking part; the app unboxes both). */
    private JsonObject periodJson(JsonObject period, UserRecord u) {
        long id = period.get("id").getAsLong();
        JsonObject o = copyWithout(period, "leagueId", "startDays", "endDays");
        o.addProperty("rank", rankIn(u, id));
        o.addProperty("earnedPoints", u == null ? 0 : points(u, id));
        o.addProperty("competitors", standings(id).size());
        return o;
    }

    /** Periods of a league (leagueId > 0) or with the given ids; 404 for an unknown league. */
    private JsonArray periodsJson(long leagueId, UserRecord u, Set<Long> ids) {
        if (leagueId > 0 && !leagues.containsKey(leagueId)) throw new HttpError(404, "no such league");
        JsonArray out = new JsonArray();
        for (JsonObject p : periods.values()) {
            if (ids != null ? ids.contains(p.get("id").getAsLong()) : p.get("leagueId").getAsLong() == leagueId) {
                out.add(periodJson(p, u));
            }
        }
        return out;
    }

    private JsonElement leagueList(Req r) {
        boolean predicted = r.flag("predicted");
        UserRecord u = predicted ? r.need() : r.user;
        Set<Long> predictedLeagues = new HashSet<Long>();
        for (JsonObject p : u == null ? new ArrayList<JsonObject>() : u.predictions) {
            predictedLeagues.add(matches.get(p.get("matchId").getAsLong()).get("leagueId").getAsLong());
        }
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonObject league : leagues.values()) {
            boolean inactive = league.has("active") && !league.get("active").getAsBoolean();
            if (!(r.flag("active") && inactive)
                    && (!predicted || predictedLeagues.contains(league.get("id").getAsLong()))) {
                all.add(leagueJson(league, u));
            }
        }
        JsonObject o = page(r, all, "items");
        o.addProperty("count", all.size());
        return o;
    }

    /** Users with points in the period (in any period when null) and their points, best first. */
    private List<Map.Entry<UserRecord, Integer>> standings(Long periodId) {
        List<Map.Entry<UserRecord, Integer>> out = new ArrayList<Map.Entry<UserRecord, Integer>>();
        for (UserRecord u : users.values()) {
            boolean in = periodId == null ? !u.seedPoints.isEmpty() : u.seedPoints.containsKey(periodId);
            for (JsonObject p : u.predictions) in |= periodId == null || periodOf(p) == periodId;
            if (in) out.add(new AbstractMap.SimpleEntry<UserRecord, Integer>(u, points(u, periodId)));
        }
        Collections.sort(out, new Comparator<Map.Entry<UserRecord, Integer>>() {
            @Override
            public int compare(Map.Entry<UserRecord, Integer> a, Map.Entry<UserRecord, Integer> b) {
                int byPoints = b.getValue().compareTo(a.getValue());
                return byPoints != 0 ? byPoints : Long.compare(a.getKey().id, b.getKey().id);
            }
        });
        return out;
    }

    /** The user's rank in the period (overall when null), 0 when not taking part. */
    private int rankIn(UserRecord u, Long periodId) {
        List<Map.Entry<UserRecord, Integer>> list = standings(periodId);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == u) return i + 1;
        }
        return 0;
    }

    private int points(UserRecord u, Long periodId) {
        int sum = 0;
        for (Map.Entry<Long, Integer> e : u.seedPoints.entrySet()) {
            sum += periodId == null || e.getKey().equals(periodId) ? e.getValue() : 0;
        }
        for (JsonObject p : u.predictions) {
            if (periodId == null || periodOf(p) == periodId) sum += outcome(p)[1];
        }
        return sum;
    }

    private long periodOf(JsonObject prediction) {
        return matches.get(prediction.get("matchId").getAsLong()).get("periodId").getAsLong();
    }

    private JsonElement ranking(Req r, boolean winners) {
        JsonObject period = periods.get(r.id(3));
        if (period == null || period.get("leagueId").getAsLong() != r.id(1)) throw new HttpError(404, "no such period");
        long top = r.num("topCount", winners ? 3 : 10);
        List<Map.Entry<UserRecord, Integer>> list = standings(r.id(3));
        boolean ended = period.get("isDrawn").getAsBoolean()
                || parse(str(period, "endTime")) < System.currentTimeMillis();
        if (winners && !ended) list.clear();
        int position = -1;
        JsonArray topRecords = new JsonArray();
        JsonArray all = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = rankUserJson(list.get(i).getKey(), i + 1, list.get(i).getValue());
            all.add(o);
            if (i < top) topRecords.add(o);
            position = list.get(i).getKey() == r.user ? i + 1 : position;
        }
        JsonArray around = new JsonArray();
        for (int i = Math.max(0, position - 3); position > 0 && i < Math.min(all.size(), position + 2); i++) {
            around.add(all.get(i));
        }
        return obj("position", position, "topRecords", topRecords, "aroundRecords", around, "users", all);
    }

    private boolean predictable(JsonObject m) {
        return m.get("status").getAsInt() == 1 && parse(str(m, "validTime")) > System.currentTimeMillis();
    }

    /** {predictionStatus, points} of a prediction: 1 exact, 2 goal difference, 3 winner, 4 wrong, 5/6 open. */
    private int[] outcome(JsonObject p) {
        JsonObject m = matches.get(p.get("matchId").getAsLong());
        int status = m.get("status").getAsInt();
        if (status != 3 || !m.has("hostScore")) return new int[] {status == 2 ? 6 : 5, 0};
        int h = m.get("hostScore").getAsInt() - m.get("guestScore").getAsInt();
        int ph = p.get("hostScore").getAsInt();
        int pg = p.get("guestScore").getAsInt();
        int result = ph == m.get("hostScore").getAsInt() && pg == m.get("guestScore").getAsInt() ? 1
                : (ph - pg == h ? 2 : (Integer.signum(ph - pg) == Integer.signum(h) ? 3 : 4));
        return new int[] {result, m.get("earnedPoints" + result).getAsInt()};
    }

    private JsonObject findPrediction(UserRecord u, long matchId) {
        for (JsonObject p : u == null ? new ArrayList<JsonObject>() : u.predictions) {
            if (p.get("matchId").getAsLong() == matchId) return p;
        }
        return null;
    }

    /** The prediction as the app reads it (MatchViewHelper also reads predicted*Score). */
    private JsonObject predictionJson(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("predictedHostScore", p.get("hostScore"));
        o.add("predictedGuestScore", p.get("guestScore"));
        o.addProperty("points", outcome(p)[1]);
        return o;
    }

    private JsonObject matchJson(JsonObject m, UserRecord u) {
        JsonObject o = copyWithout(m, "leagueId", "periodId", "host", "guest", "inHours");
        o.add("hostTeam", teams.get(m.get("host").getAsLong()));
        o.add("guestTeam", teams.get(m.get("guest").getAsLong()));
        o.add("league", leagueJson(leagues.get(m.get("leagueId").getAsLong()), u));
        o.add("period", periodJson(periods.get(m.get("periodId").getAsLong()), u));
        JsonObject p = findPrediction(u, m.get("id").getAsLong());
        int status = m.get("status").getAsInt();
        if (p != null) {
            o.add("prediction", predictionJson(p));
            o.addProperty("predictionStatus", outcome(p)[0]);
        } else {
            // 7 not predicted and started/closed, 8 not predicted and finished, 9 not predicted yet
            o.addProperty("predictionStatus", status == 3 ? 8 : (predictable(m) ? 9 : 7));
        }
        o.addProperty("predictionPoints", m.get("earnedPoints1").getAsInt());
        return o;
    }

    /** GET matches (filters league_id, period_id, predictable_only) or GET predictions (the user's). */
    private JsonElement matchList(Req r, boolean predictedOnly) {
        UserRecord u = predictedOnly ? r.need() : r.user;
        long leagueId = r.num("league_id", 0);
        long periodId = r.num("period_id", 0);
        List<JsonElement> all = new ArrayList<JsonElement>();
        Set<Long> predictedPeriods = new HashSet<Long>();
        for (JsonObject m : matches.values()) {
            if (predictedOnly && findPrediction(u, m.get("id").getAsLong()) == null) continue;
            predictedPeriods.add(m.get("periodId").getAsLong());
            if ((leagueId <= 0 || m.get("leagueId").getAsLong() == leagueId)
                    && (periodId <= 0 || m.get("periodId").getAsLong() == periodId)
                    && !(r.flag("predictable_only") && !predictable(m))) {
                all.add(matchJson(m, u));
            }
        }
        JsonObject o = page(r, all, "items");
        if (r.flag("periods") && r.num("start", 0) == 0) {
            o.add("periods", periodsJson(leagueId, u, predictedOnly || leagueId <= 0 ? predictedPeriods : null));
        }
        return o;
    }

    /** A non-negative number sent as a string or a number, else 400. */
    private long number(JsonObject b, String key) {
        String v = blankToNull(str(b, key));
        if (v == null || !v.matches("\\d{1,9}")) throw new HttpError(400, key + " must be a number");
        return Long.parseLong(v);
    }

    /** POST predictions (id null) or PUT predictions/{id}; body {matchId, hostScore, guestScore} as strings. */
    private JsonElement predict(Req r, Long id) {
        UserRecord u = r.need();
        JsonObject b = r.object();
        JsonObject p = null;
        if (id == null) {
            long matchId = number(b, "matchId");
            JsonObject existing = findPrediction(u, matchId);
            if (existing != null) {
                HttpError conflict = new HttpError(409, "you have already predicted this match");
                conflict.body.add("prediction", predictionJson(existing));
                throw conflict;
            }
            if (!matches.containsKey(matchId)) throw new HttpError(404, "no such match");
            p = obj("id", nextId++, "matchId", matchId);
        } else {
            for (JsonObject each : u.predictions) p = each.get("id").getAsLong() == id ? each : p;
            if (p == null) throw new HttpError(404, "no such prediction");
        }
        JsonObject m = matches.get(p.get("matchId").getAsLong());
        if (locked(leagues.get(m.get("leagueId").getAsLong()), "competitionId", u)) {
            throw new HttpError(403, "this league is locked");
        }
        if (!predictable(m)) throw new HttpError(400, "predictions for this match are closed");
        long host = number(b, "hostScore");
        long guest = number(b, "guestScore");
        p.addProperty("hostScore", host);
        p.addProperty("guestScore", guest);
        if (id == null) u.predictions.add(p);
        return predictionJson(p);
    }

    private JsonElement invitationList(Req r) {
        UserRecord u = r.need();
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonObject i : u.invitations) {
            UserRecord invited = byPhone(str(i, "phone"));
            JsonObject user = invited != null ? rankUserJson(invited, rankIn(invited, null), points(invited, null))
                    : obj("id", 0, "fullName", str(i, "name"), "status", 0, "rank", 0);
            user.addProperty("phone", str(i, "phone"));
            all.add(obj("invitedUser", user));
        }
        JsonObject o = page(r, all, "items");
        o.addProperty("count", all.size());
        return o;
    }

    private JsonElement invite(Req r) {
        UserRecord u = r.need();
        JsonElement body = r.json();
        if (!body.isJsonArray()) throw new HttpError(400, "a JSON array of {phone, name} is expected");
        JsonArray out = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            String phone = e.isJsonObject() ? blankToNull(str(e.getAsJsonObject(), "phone")) : null;
            if (phone == null) throw new HttpError(400, "every invitation needs a phone");
            u.invitations.add(obj("phone", phone, "name", str(e.getAsJsonObject(), "name")));
            out.add(new JsonObject());
        }
        return out;
    }

    private JsonObject contentJson(JsonObject item, UserRecord u) {
        JsonObject o = copyWithout(item, "matchId");
        o.addProperty("locked", locked(item, "contentGroupId", u));
        return o;
    }

    /** HomeResponse: news and videos (same length) on the first page, then pages of unfinished matches. */
    private JsonElement homeBundle(Req r) {
        JsonArray newsOut = new JsonArray();
        JsonArray videosOut = new JsonArray();
        for (int i = 0; r.num("start", 0) == 0 && i < Math.min(3, Math.min(news.size(), videos.size())); i++) {
            newsOut.add(contentJson(news.get(i), r.user));
            videosOut.add(contentJson(videos.get(i), r.user));
        }
        List<JsonElement> open = new ArrayList<JsonElement>();
        for (JsonObject m : matches.values()) {
            if (m.get("status").getAsInt() != 3) open.add(matchJson(m, r.user));
        }
        JsonObject o = page(r, open, "matches");
        o.add("videos", videosOut);
        o.add("news", newsOut);
        return o;
    }

    /** ShopItemModel list; isActive tells whether the user owns the package. */
    private JsonElement packageList(Req r) {
        UserRecord u = r.self();
        long entityId = r.num("entityId", -1);
        long entityType = r.num("entityType", -1);
        JsonArray out = new JsonArray();
        for (JsonObject pkg : packages.values()) {
            boolean covers = entityId < 0;
            for (JsonElement e : pkg.getAsJsonArray("entityIds")) covers |= e.getAsLong() == entityId;
            long type = pkg.get("entityType").getAsLong();
            if (covers && (entityType < 0 || type == 0 || type == entityType)) {
                JsonObject o = copyWithout(pkg, "entityType", "entityIds");
                boolean owned = false;
                for (JsonObject p : u.purchases) {
                    owned |= p.get("paid").getAsBoolean() && p.get("packageId").equals(pkg.get("id"));
                }
                o.addProperty("isActive", owned);
                out.add(o);
            }
        }
        return out;
    }

    /** Starts a purchase; the app opens the returned url in PaymentActivity. */
    private JsonElement buy(UserRecord u, long packageId) {
        if (!packages.containsKey(packageId)) throw new HttpError(404, "no such package");
        String id = "p" + (nextId++);
        String url = origin + "/pay/" + id;
        JsonObject purchase = obj("purchaseId", id, "userId", u.id, "packageId", packageId, "paid", false, "url", url);
        purchases.put(id, purchase);
        u.purchases.add(purchase);
        return obj("purchaseId", id, "url", url, "paymentUrl", url);
    }

    /** CoinPack list; each pack's paymentUrl is the user's open (unpaid) purchase of it, started when none is open. */
    private JsonElement coinPackList(Req r) {
        UserRecord u = r.need();
        JsonArray out = new JsonArray();
        for (JsonObject pack : coinPacks.values()) {
            JsonObject purchase = null;
            for (JsonObject p : purchases.values()) {
                if (pack.get("id").equals(p.get("coinPackId")) && p.get("userId").getAsLong() == u.id
                        && !p.get("paid").getAsBoolean()) purchase = p;
            }
            if (purchase == null) {
                String id = "p" + (nextId++);
                purchase = obj("purchaseId", id, "userId", u.id, "coinPackId", pack.get("id"), "paid", false,
                        "url", origin + "/pay/" + id);
                purchases.put(id, purchase);
            }
            JsonObject o = pack.deepCopy();
            o.add("paymentUrl", purchase.get("url"));
            out.add(o);
        }
        return out;
    }

    /** A seeded gift code adds its coins once; answers GiftResponse {coins, balance}. */
    private JsonElement redeemGift(Req r) {
        UserRecord u = r.need();
        String code = blankToNull(str(r.object(), "code"));
        JsonObject gift = code == null ? null : gifts.get(code);
        if (gift == null) throw new HttpError(400, "this gift code is not valid");
        if (gift.has("redeemedBy")) throw new HttpError(409, "this gift code has already been used");
        gift.addProperty("redeemedBy", u.id);
        long coins = gift.get("coins").getAsLong();
        addCoins(u, coins, "Gift code " + code);
        return obj("coins", coins, "balance", u.coins);
    }

    private void addCoins(UserRecord u, long coins, String message) {
        u.coins += coins;
        u.transactions.add(0, obj("date", format(System.currentTimeMillis()), "message", message, "coins", coins));
    }

    private JsonObject page(Req r, List<JsonElement> all, String key) {
        long start = Math.max(0, r.num("start", 0));
        long limit = r.num("limit", 10) > 0 ? r.num("limit", 10) : 10;
        JsonArray items = new JsonArray();
        for (long i = start; i < Math.min(all.size(), start + limit); i++) items.add(all.get((int) i));
        return obj(key, items, "nextUrl", start + limit < all.size() ? r.urlWith(start + limit, limit) : null);
    }

    private UserRecord byPhone(String phone) {
        for (UserRecord u : users.values()) {
            if (phone != null && phone.trim().equals(u.phone)) return u;
        }
        return null;
    }

    private UserRecord byToken(String token) {
        for (UserRecord u : users.values()) {
            if (u.tokens.contains(token)) return u;
        }
        return null;
    }

    /** A JsonObject from key/value pairs; values may be JsonElements, numbers, booleans, strings or null. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject copyWithout(JsonObject source, String... keys) {
        JsonObject o = source.deepCopy();
        for (String k : keys) o.remove(k);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String format(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(time));
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String url(String s, boolean encode) {
        try {
            return encode ? URLEncoder.encode(s, "UTF-8") : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The bytes of the multipart/form-data part named "file", or null. */
    private static byte[] filePart(byte[] body, String contentType) throws IOException {
        String delimiter = "--" + contentType.replaceAll("(?i)^.*boundary=\"?([^\";]+).*$", "$1");
        for (String part : new String(body, "ISO-8859-1").split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && FILE_PART.matcher(part.substring(0, headerEnd)).find() && part.endsWith("\r\n")) {
                return part.substring(headerEnd + 4, part.length() - 2).getBytes("ISO-8859-1");
            }
        }
        return null;
    }

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
