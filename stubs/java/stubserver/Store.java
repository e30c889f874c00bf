// Stands in for the app's servers (part of the replacement server used by tests and local runs):
// the in-memory state behind every reply, seeded with a small set of rooms, streams, countries, gifts, bundles and earn list rows.
package stubserver;

import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** All server state; methods are called under the server's lock. */
public class Store {

    public static class Account {
        public long ringId, utId, ownerUtId, updateTime, referrerUtId, addedTime = System.currentTimeMillis();
        public String name = "", dialCode = "", mobile = "", email = "", passwordHash = "", previousPasswordHash = "";
        public String gender = "", country = "", homeCity = "", currentCity = "", about = "", language = "en";
        public String profileImage = "", profileImageId = "", coverImage = "", coverImageId = "";
        public String altDialCode = "", altMobile = "", altEmail = "";
        public int type = 1, level = 1, star, mood = 1;
        public int bDay, bMonth, bYear, mDay, mMonth, mYear;
        public boolean mobileVerified, emailVerified, celebrity;
        public long coins, giftCoins, votes;
        public double cash;
        public double gold, ringbit;
        public final List<String> professions = new ArrayList<>();
        public final Map<String, JsonObject> works = new LinkedHashMap<>(), educations = new LinkedHashMap<>(), skills = new LinkedHashMap<>();
        public final List<Album> albums = new ArrayList<>();
        public final Map<String, Integer> settings = new ConcurrentHashMap<>();
        public final Map<String, Integer> privacy = new ConcurrentHashMap<>();
        public final Set<Long> following = new HashSet<>();
        public final List<Long> pages = new ArrayList<>();
        public final TreeSet<Long> schedules = new TreeSet<>();
        public final List<Txn> history = new CopyOnWriteArrayList<>();
        public final List<JsonObject> cashOuts = new ArrayList<>();
        public final List<JsonObject> purchases = new ArrayList<>();
        public String pushToken = "", activeDevice;
        public long lastOnline;
    }

    public static class Session {
        public String id, deviceId = "";
        public Account account;
        public volatile InetSocketAddress address;
        public volatile long lastSeen = System.currentTimeMillis();
        public volatile boolean valid = true, away;
    }

    public static class Album {
        public String id = UUID.randomUUID().toString(), name, cover = "";
        public int mediaType = 3, coverW, coverH;
        public long updateTime = System.currentTimeMillis();
        public final List<Image> images = new ArrayList<>();
    }

    public static class Image {
        public String id = timeUuid(), url, albumId;
        public int w, h, type;
        public long time = System.currentTimeMillis();
    }

    private static final java.util.concurrent.atomic.AtomicLong uuidClock = new java.util.concurrent.atomic.AtomicLong();

    /** A time-based (version 1) UUID, as the app reads image ids: it orders photos by UUID.timestamp(). */
    static String timeUuid() {
        long t = uuidClock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 10_000L + 0x01B21DD213814000L));
        long msb = (t << 32) | ((t >>> 16) & 0xFFFF0000L) | 0x1000L | ((t >>> 48) & 0x0FFFL);
        long lsb = 0x8000000000000000L | (new java.security.SecureRandom().nextLong() & 0x3FFFFFFFFFFFFFFFL);
        return new UUID(msb, lsb).toString();
    }

    public static class Txn {
        public String logId = UUID.randomUUID().toString();
        public long otherUtId, time = System.currentTimeMillis();
        public String otherName = "", kind = "coin";
        public double amount;
        public int toOrFrom; // 1 sent, 2 received
        public boolean gift;
    }

    public static class Stream {
        public String id = UUID.randomUUID().toString(), title = "", country = "";
        public Account publisher;
        public long roomId = 1, start = System.currentTimeMillis(), end, coins, votes, donationPageId;
        public boolean live = true, recorded, top, chatOn = true, giftOn = true, callsOn;
        /** Call charge per minute, in coins (currency 1) or gold coins (2). */
        public double tariff;
        public int tariffCurrency = 1;
        public int mediaType = 1;
        public final Set<Long> viewers = new HashSet<>(), voters = new HashSet<>();
    }

    public static class Room { public long id; public String name, banner = "", desc = ""; public int weight; }
    /** iso in lower case, as the app names its flag drawables (in_rect, in_circle). */
    public static class Country { public String name, iso, continent; public double weight; }
    public static class Gift { public int id, coins, weight; public String name; }
    public static class Bundle { public int id, coinId = 1, coins, type = 1; public double price; public String currency = "USD"; }
    public static class Notice { public String title = "", message = "", button = "", url = ""; }
    public static class EarnItem { public int type; public String title, desc, link = ""; }
    public static class Code { public String code, target; public long time = System.currentTimeMillis(); public int purpose; }

    public final Map<Long, Account> byRing = new ConcurrentHashMap<>();
    public final Map<Long, Account> byUt = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Stream> streams = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final List<Country> countries = new ArrayList<>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    public final Map<Integer, Bundle> bundles = new LinkedHashMap<>();
    public final Map<Integer, Bundle> goldBundles = new LinkedHashMap<>();
    /** Reserved ring IDs of phones that asked to sign up, keyed by dial code + number. */
    public final Map<String, Long> reserved = new ConcurrentHashMap<>();
    /** Phones verified for sign-up, keyed by ring ID. */
    public final Map<Long, String> verifiedSignUps = new ConcurrentHashMap<>();
    public final Map<String, Code> codes = new ConcurrentHashMap<>();
    public final Set<Long> firebaseAllowed = new HashSet<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** Home's message (answer to 15); none unless set. */
    public volatile Notice homeMessage;
    /** Rows of the earn list (answer to 995), in order. */
    public final List<EarnItem> earnItems = new CopyOnWriteArrayList<>();
    /** Version code of the newest published app (answer to 298). */
    public volatile int latestVersionCode = Actions.LATEST_VERSION_CODE;
    /** Rows of live home banners (action 146 "lstofLst"); none unless set. */
    public final List<com.google.gson.JsonArray> bannerRows = new CopyOnWriteArrayList<>();
    public final Map<Long, Long> meetingJoins = new ConcurrentHashMap<>();
    private long nextRing = 2110000001L, nextUt = 5001;

    public static final String[][] MEETING_ROOMS = {{"Daily Standup", "standup", "10"}, {"Town Hall", "townhall", "50"}, {"Design Review", "design", "6"}};
    public static final String[] SPAM_REASONS = {"Spam", "Nudity", "Violence", "Harassment", "False information"};

    public synchronized Account newAccount(long ringId, String name) {
        Account a = new Account();
        a.ringId = ringId > 0 ? ringId : nextRing++;
        if (a.ringId >= nextRing) nextRing = a.ringId + 1;
        a.utId = nextUt++;
        a.name = name;
        a.updateTime = System.currentTimeMillis();
        byRing.put(a.ringId, a);
        byUt.put(a.utId, a);
        return a;
    }

    public synchronized long reserveRingId() { return nextRing++; }

    public Account byPhone(String dc, String mobile) {
        for (Account a : byRing.values()) if (a.type == 1 && norm(a.dialCode).equals(norm(dc)) && a.mobile.equals(mobile)) return a;
        return null;
    }

    public Account byEmail(String email) {
        for (Account a : byRing.values()) if (a.type == 1 && !a.email.isEmpty() && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    /** A ring ID as typed (with or without the "21" prefix), an e-mail address, or "dc:number" / "+dcnumber". */
    public Account find(String id) {
        if (id == null) return null;
        id = id.trim();
        if (id.contains("@")) return byEmail(id);
        if (id.contains(":")) { String[] p = id.split(":", 2); return byPhone(p[0], p[1]); }
        try {
            long v = Long.parseLong(id.replace("+", ""));
            Account a = byRing.get(v);
            if (a == null) a = byRing.get(Long.parseLong("21" + id));
            if (a == null && id.startsWith("+")) for (Account x : byRing.values()) if (id.equals(norm(x.dialCode) + x.mobile)) return x;
            return a;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String norm(String dc) { return dc == null ? "" : (dc.startsWith("+") ? dc : "+" + dc); }

    public List<Stream> liveStreams() {
        List<Stream> l = new ArrayList<>();
        for (Stream s : streams.values()) if (s.live) l.add(s);
        return l;
    }

    public List<Session> sessionsOf(Account a) {
        List<Session> l = new ArrayList<>();
        for (Session s : sessions.values()) if (s.valid && s.account == a) l.add(s);
        return l;
    }

    /** Seed data: rooms, countries, gifts, bundles, a few publishers (two of them live) and one recorded stream. */
    public void seed() {
        String[][] rooms = {{"1", "Top", "10"}, {"2", "Music", "8"}, {"3", "Talk", "6"}, {"4", "Gaming", "4"}};
        for (String[] r : rooms) { Room x = new Room(); x.id = Long.parseLong(r[0]); x.name = r[1]; x.weight = Integer.parseInt(r[2]); x.desc = r[1] + " streams"; this.rooms.put(x.id, x); }
        String[][] cs = {{"Bangladesh", "bd", "AS", "9"}, {"India", "in", "AS", "8"}, {"United States", "us", "NA", "7"}, {"United Kingdom", "gb", "EU", "6"}, {"Germany", "de", "EU", "5"}};
        for (String[] c : cs) { Country x = new Country(); x.name = c[0]; x.iso = c[1]; x.continent = c[2]; x.weight = Double.parseDouble(c[3]); countries.add(x); }
        String[][] gs = {{"1", "Rose", "1"}, {"2", "Heart", "5"}, {"3", "Star", "10"}, {"4", "Crown", "100"}};
        for (String[] g : gs) { Gift x = new Gift(); x.id = Integer.parseInt(g[0]); x.name = g[1]; x.coins = Integer.parseInt(g[2]); x.weight = x.id; gifts.put(x.id, x); }
        int[][] bs = {{1, 100, 99}, {2, 500, 449}, {3, 1000, 849}};
        for (int[] b : bs) {
            Bundle x = new Bundle(); x.id = b[0]; x.coins = b[1]; x.price = b[2] / 100.0; bundles.put(x.id, x);
            Bundle g = new Bundle(); g.id = 100 + b[0]; g.coinId = 2; g.coins = b[1] / 10; g.price = b[2] / 100.0; goldBundles.put(g.id, g);
        }
        String[][] es = {{"1", "Download apps", "Earn when you install a suggested app", ""}, {"2", "Earning guide", "How gifts turn into cash", "https://earn.example/guide"},
                {"3", "Go live", "Receive gifts while you are live", ""}};
        for (String[] e : es) { EarnItem x = new EarnItem(); x.type = Integer.parseInt(e[0]); x.title = e[1]; x.desc = e[2]; x.link = e[3]; earnItems.add(x); }
        String[][] pubs = {{"Asha Rahman", "bd", "2"}, {"Dev Patel", "in", "3"}, {"Mia Clark", "us", "1"}};
        int i = 0;
        for (String[] p : pubs) {
            Account a = newAccount(0, p[0]);
            a.passwordHash = Wire.sha1("seed-" + a.ringId);
            a.dialCode = "+1"; a.mobile = "55501" + (100 + i); a.country = p[1]; a.celebrity = true; a.mobileVerified = true;
            a.coins = 1000; a.level = 3 + i;
            Stream s = new Stream();
            s.publisher = a; s.country = p[1]; s.roomId = Long.parseLong(p[2]); s.title = p[0].split(" ")[0] + "'s live";
            s.start = System.currentTimeMillis() - (i + 1) * 600_000L;
            s.top = i == 0;
            if (i == 2) { s.live = false; s.recorded = true; s.end = s.start + 300_000L; }
            streams.put(s.id, s);
            i++;
        }
    }
}
