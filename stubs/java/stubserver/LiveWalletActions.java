// Stands in for the app's servers (part of the replacement server used by tests and local runs):
// live rooms, streams, schedules, gifts and follows; coin, gold, cash and ringbit wallets; referrals and earn lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static stubserver.Wire.bool;
import static stubserver.Wire.dbl;
import static stubserver.Wire.lng;
import static stubserver.Wire.num;
import static stubserver.Wire.o;
import static stubserver.Wire.str;

class LiveWalletActions {
    /** Fetches that also work signed out (the app sends them session-less). */
    private static final Set<Integer> OPEN = new HashSet<>(Arrays.asList(15, 85, 146, 996, 1096, 2003, 2005, 2007, 2008, 2009, 2010, 2011,
            2013, 2014, 2049, 2051, 2056, 2061, 2068, 2075, 2076, 2078, 2082, 2084, 2094, 2098));
    static final int[][] DONATION_BUNDLES = {{1, 10}, {2, 50}, {3, 100}};
    static final int LOTTERY_TICKET = 100;
    /** Types of the Live tab's floating menu entries: new, nearby, celebrity, categories, followed users' lives. */
    static final int[] FLOATING_MENU = {10, 11, 14, 17, 9};
    /** Call charges (coins per minute) a publisher can ask for. */
    static final double[] CALL_TARIFFS = {0.5, 1, 2, 5};
    /** The gift given on donation pages (the other gifts are for the publisher). */
    static final Store.Gift DONATION = new Store.Gift();
    static { DONATION.id = 101; DONATION.name = "Donation"; DONATION.coins = 10; }
    static final String[][] SUGGESTED_APPS = {{"Photo Editor", "photo-editor", "0.5"}, {"Quick Notes", "quick-notes", "0.25"}};
    static final int CONVERSION_FEE_PERCENT = 10;
    static final int[][] CONVERSION_BUNDLES = {{1, 1000}, {2, 5000}};
    static final Object[][] EARNING_RULES = {{1, "Invite friends", "Coins for each friend who joins", 10}, {3, "Share", "Coins for sharing the app", 5}};
    static final double GIFT_COINS_PER_USD = 100, RINGBIT_USD = 0.01, GOLD_USD = 0.1;
    final Actions acts;
    final Store st;
    final ReplacementServer srv;
    /** Ended streams that were not recorded, kept for their summary. */
    private final java.util.Map<String, Store.Stream> ended = new java.util.concurrent.ConcurrentHashMap<>();

    LiveWalletActions(Actions acts) {
        this.acts = acts;
        this.st = acts.st;
        this.srv = acts.srv;
    }

    boolean handlesWithoutSession(int action) { return OPEN.contains(action); }

    void handle(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        Store.Account me = c.account;
        switch (c.action()) {
            // ------------------------------------------------------------ rooms, countries, gifts
            case 2007: {
                JsonArray l = new JsonArray();
                for (Store.Room room : st.rooms.values())
                    l.add(o("rn", room.name, "rmid", room.id, "description", room.desc, "bn", room.banner, "lvUsrCnt", liveIn(room.id), "wt", room.weight, "isv", true, "hdn", false));
                c.reply(o("sucs", true, "roomList", l, "hmPgRmId", 1, "splRmId", 0, "ut", System.currentTimeMillis()));
                return;
            }
            case 2014: {
                JsonArray l = new JsonArray();
                for (Store.Room room : st.rooms.values()) l.add(o("rmid", room.id, "lvUsrCnt", liveIn(room.id)));
                c.reply(o("sucs", true, "roomList", l));
                return;
            }
            case 2056: {
                List<Store.Country> cs = new ArrayList<>(st.countries);
                cs.sort(Comparator.comparingDouble((Store.Country x) -> -x.weight));
                List<String> names = new ArrayList<>();
                for (Store.Country x : cs) if (names.size() < num(r, "lmt", 100)) names.add(x.name);
                c.reply(o("sucs", true, "cntrs", names));
                return;
            }
            case 996: {
                int from = num(r, "st", 0), lmt = num(r, "lmt", 50);
                JsonArray l = new JsonArray();
                for (int i = from; i < Math.min(st.countries.size(), from + lmt); i++) {
                    Store.Country x = st.countries.get(i);
                    l.add(o("name", x.name, "iso", x.iso, "wght", x.weight, "cntnntISO", x.continent));
                }
                c.reply(l.size() == 0 ? o("sucs", false, "rc", 18, "mg", "No more data") : o("sucs", true, "list", l));
                return;
            }
            case 1096: {
                JsonArray l = new JsonArray();
                List<Integer> ids = new ArrayList<>();
                for (Store.Gift g : st.gifts.values()) { l.add(o("giftId", g.id, "name", g.name, "coinQt", g.coins, "wt", g.weight)); ids.add(g.id); }
                l.add(o("giftId", DONATION.id, "name", DONATION.name, "coinQt", DONATION.coins, "wt", DONATION.weight));
                JsonArray lottery = new JsonArray(); // one lottery ticket, sold on lottery pages
                lottery.add(o("giftId", LOTTERY_TICKET, "name", "Lottery ticket", "coinQt", 10, "wt", 0, "ltrQntt", 1, "ltrPrc", 10, "pkgId", 1));
                c.reply(o("sucs", true, "gifts", l, "lotteryGifts", lottery, "onlineGiftIds", ids, "offlineGiftIds", ids, "donationGiftIds", Arrays.asList(DONATION.id),
                        "lotteryGiftIds", Arrays.asList(LOTTERY_TICKET), "ut", 1));
                return;
            }
            case 15: { // Home's message, when one is set
                Store.Notice n = st.homeMessage;
                c.reply(n == null ? o("sucs", false, "rc", 18) : o("sucs", true, "ttl", n.title, "mg", n.message, "btnTxt", n.button, "url", n.url));
                return;
            }
            case 146: { // banner rows, when any are configured
                JsonArray rows = new JsonArray();
                for (JsonArray row : st.bannerRows) rows.add(row);
                c.reply(rows.size() == 0 ? o("sucs", true) : o("sucs", true, "lstofLst", rows));
                return;
            }
            case 2078: { // the Live tab's floating menu: an entry for each list with someone live now, with their pictures
                String cn = me != null ? me.country : "";
                List<Predicate<Store.Stream>> tests = Arrays.asList(s -> true, s -> cn.isEmpty() || s.country.equalsIgnoreCase(cn), s -> s.publisher.celebrity,
                        s -> st.rooms.containsKey(s.roomId), s -> me != null && me.following.contains(s.publisher.utId));
                JsonArray l = new JsonArray();
                for (int i = 0; i < tests.size(); i++) {
                    JsonArray pics = new JsonArray();
                    for (Store.Stream s : sorted(tests.get(i).and(x -> x.live), byStart())) pics.add(s.publisher.profileImage);
                    if (pics.size() > 0) l.add(o("type", FLOATING_MENU[i], "order", i + 1, "intrvl", 3, "trgtId", 0, "data", pics));
                }
                c.reply(o("sucs", true, "lst", l));
                return;
            }
            case 2076: { // go-live settings of the account (or its page, svcutId): the call charges offered, the rest as its last live had them
                Store.Account t = me != null ? acts.target(c, "svcutId") : null;
                Store.Stream last = null;
                List<Store.Stream> all = new ArrayList<>(st.streams.values());
                all.addAll(ended.values());
                for (Store.Stream s : all) if (t != null && s.publisher == t && (last == null || s.start > last.start)) last = s;
                JsonArray tariffs = new JsonArray();
                for (double x : CALL_TARIFFS) tariffs.add(o("tariff", x));
                c.reply(o("sucs", true, "dtariffs", tariffs, "curn", last != null ? last.tariffCurrency : 1, "trnOffGft", last != null && !last.giftOn,
                        "rcLive", t != null));
                return;
            }
            // ------------------------------------------------------------ stream lists
            case 2005: list(c, s -> s.live, byStart(), true); return;
            case 2008: list(c, s -> s.live && (!bool(r, "isTop", false) || s.top), Comparator.comparingInt((Store.Stream s) -> -s.viewers.size()), false); return;
            case 2009: {
                String cn = me != null ? me.country : "";
                list(c, s -> s.live, Comparator.comparingInt((Store.Stream s) -> s.country.equalsIgnoreCase(cn) ? 0 : 1).thenComparing(byStart()), false);
                return;
            }
            case 2010: {
                String q = str(r, "ttl", "").toLowerCase(), cn = str(r, "cntr", "");
                list(c, s -> s.live && (q.isEmpty() || s.title.toLowerCase().contains(q) || s.publisher.name.toLowerCase().contains(q))
                        && (cn.isEmpty() || cn.equalsIgnoreCase(s.country) || cn.equalsIgnoreCase(countryName(s.country))), byStart(), false);
                return;
            }
            case 2013: list(c, s -> s.live && me != null && me.following.contains(s.publisher.utId), byStart(), true); return;
            case 2049: { long room = lng(r, "rmid", 1); list(c, s -> s.live && (room == 1 || s.roomId == room), byStart(), false); return; }
            case 2051: list(c, s -> s.live && (s.top || s.publisher.celebrity), byStart(), false); return;
            case 2061: list(c, s -> s.live && s.publisher.celebrity, byStart(), false); return;
            case 2098: { // every live stream, those of the chosen country first
                String iso = str(r, "cntrIso", "");
                list(c, s -> s.live, Comparator.comparingInt((Store.Stream s) -> s.country.equalsIgnoreCase(iso) ? 0 : 1).thenComparing(byStart()), false);
                return;
            }
            case 2075: { long pg = lng(r, "dnPgId", 0); list(c, s -> s.live && s.donationPageId == pg, byStart(), false); return; }
            case 2094: { long pg = lng(r, "pId", 0); list(c, s -> s.publisher.utId == pg && (num(r, "st", 0) == 0 || s.live), byStart(), false); return; }
            case 85: {
                JsonArray l = new JsonArray();
                for (Store.Stream s : sorted(x -> x.recorded && !x.live, byStart()))
                    if (l.size() < num(r, "lmt", 10)) l.add(o("wlOnr", o("utId", s.publisher.utId, "fn", s.publisher.name, "prIm", s.publisher.profileImage),
                            "live", o("drtn", s.end - s.start, "streamId", s.id, "url", recordingUrl(s), "type", s.mediaType, "vwc", s.viewers.size(), "lctn", s.country, "ttl", s.title, "stTm", s.start, "endTm", s.end)));
                c.reply(o("sucs", true, "newsFeedList", l));
                return;
            }
            // ------------------------------------------------------------ streams
            case 2011: {
                Store.Account u = st.byUt.get(lng(r, "utId", 0));
                if (u == null) { c.reply(o("sucs", false, "rc", 1, "mg", "User not found")); return; }
                c.reply(o("sucs", true, "user", o("utId", u.utId, "fn", u.name, "nm", u.name, "followerCount", followers(u), "followingCount", u.following.size(),
                        "isFollowing", me != null && me.following.contains(u.utId), "cnty", u.country, "prIm", u.profileImage, "vwc", viewsOf(u), "cnc", u.giftCoins,
                        "lbl", u.level, "star", u.star, "vote", u.votes, "giftCoin", u.giftCoins, "pType", u.type, "gCoin", u.gold)));
                return;
            }
            case 2003: case 2084: {
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s == null) { c.reply(o("sucs", false, "rc", 2, "mg", "This live has ended")); return; }
                // one live at a time: the leave (ViewerUnregister) goes through the media engine, whose stand-in reaches no server
                if (me != null) for (Store.Stream other : st.streams.values()) other.viewers.remove(me.utId);
                if (s.live && me != null && me != s.publisher) s.viewers.add(me.utId);
                JsonObject d = stream(s, me);
                if (!s.live && s.recorded) { d.addProperty("url", recordingUrl(s)); d.addProperty("drtn", s.end - s.start); }
                Store.Account u = s.publisher;
                JsonObject out = o("sucs", true, "streamDetails", d, "giftUt", 1, "user", o("utId", u.utId, "fn", u.name, "pType", u.type, "bv", 1,
                        "isVoted", me != null && s.voters.contains(me.utId) ? 1 : 0, "isFollowing", me != null && me.following.contains(u.utId),
                        "cnByPblshr", 0, "vote", s.votes, "star", u.star, "lbl", u.level, "cnc", s.coins));
                if (me != null) out.add("ownUser", o("lbl", me.level, "star", me.star, "wgt", 0, "vip", 1));
                c.reply(out);
                return;
            }
            case 2068: case 2082: {
                Store.Stream s = st.streams.getOrDefault(str(r, "streamId", ""), ended.get(str(r, "streamId", "")));
                if (s == null) { c.reply(o("sucs", false, "rc", 2, "mg", "Stream not found")); return; }
                c.reply(o("sucs", true, "streamStats", o("vwc", s.viewers.size(), "followerCount", followers(s.publisher), "cnc", s.coins, "vote", s.votes,
                        "stTm", s.start, "endTm", s.end, "isFollowing", me != null && me.following.contains(s.publisher.utId))));
                return;
            }
            default: break;
        }
        if (me == null) { c.reply(o("sucs", false, "rc", 19, "mg", "Sign in first")); return; }
        switch (c.action()) {
            case 2000: {
                Store.Account pub = publisher(c);
                for (Store.Stream s : new ArrayList<>(st.streams.values())) if (s.publisher == pub && (s.live || !s.recorded)) end(s);
                Store.Stream s = new Store.Stream();
                s.publisher = pub; s.live = false; s.mediaType = num(r, "mType", 1); s.country = pub.country;
                st.streams.put(s.id, s);
                c.reply(o("sucs", true, "streamId", s.id, "vote", pub.votes, "codec", 1, "strmSrvrDto", o("streamIp", ReplacementServer.HOST, "streamPort", srv.udpPort())));
                return;
            }
            case 2001: {
                Store.Account pub = publisher(c);
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s == null || s.publisher != pub) { c.reply(o("sucs", false, "rc", 84, "mg", "Start the live again")); return; }
                s.title = str(r, "ttl", "").trim().isEmpty() ? pub.name + "'s live" : str(r, "ttl", "").trim();
                s.roomId = lng(r, "rmid", 1); s.mediaType = num(r, "mType", s.mediaType); s.donationPageId = lng(r, "dnPgId", 0);
                s.recorded = bool(r, "rcLive", false);
                s.chatOn = bool(r, "chatOn", true); s.giftOn = bool(r, "giftOn", true);
                s.callsOn = bool(r, "inCallOn", false); s.tariff = dbl(r, "tariff", 0); s.tariffCurrency = num(r, "curn", 1);
                s.start = System.currentTimeMillis(); s.live = true;
                c.reply(o("sucs", true, "streamDetails", stream(s, pub), "user", o("cnByPblshr", 0, "wgt", 0, "isVoted", 0, "star", pub.star, "lbl", pub.level,
                        "cnc", pub.giftCoins, "giftCoin", pub.giftCoins, "vip", 1)));
                for (Store.Account f : st.byUt.values()) // followers signed in now hear that the stream started
                    if (f.following.contains(pub.utId)) for (Store.Session ss : st.sessionsOf(f))
                        srv.push(ss, 2006, o("sucs", true, "mg", pub.name + " is live now", "user", o("utId", pub.utId, "fn", pub.name, "prIm", pub.profileImage, "vrfSts", pub.celebrity),
                                "streamDetails", stream(s, f)));
                return;
            }
            case 2002: {
                Store.Account pub = publisher(c);
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s == null || s.publisher != pub) { c.reply(o("sucs", false, "rc", 2, "mg", "Stream not found")); return; }
                end(s);
                c.reply(o("sucs", true, "streamId", s.id));
                return;
            }
            case 1999: {
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s == null || !s.live) { c.reply(o("sucs", false, "rc", 2, "mg", "This live has ended")); return; }
                if (s.publisher != me && s.publisher.ownerUtId != me.utId) { c.reply(o("sucs", false, "rc", 3, "mg", "Only the publisher can turn the chat on or off")); return; }
                s.chatOn = num(r, "sts", 0) == 1;
                c.reply(o("sucs", true, "sts", s.chatOn ? 1 : 0, "streamId", s.id, "mg", s.chatOn ? "Chat is on" : "Chat is off"));
                return;
            }
            case 2085: c.reply(o("sucs", st.byUt.containsKey(lng(r, "utId", 0)), "utId", lng(r, "utId", 0), "dbAcvt", num(r, "dbAcvt", 0))); return;
            case 1063: {
                Store.Account u = st.byUt.get(lng(r, "utId", 0));
                if (u == null || u == me) { c.reply(o("sucs", false, "rc", 2, "mg", "You can not follow this user", "utId", lng(r, "utId", 0))); return; }
                boolean follow = bool(r, "follow", true);
                if (follow) me.following.add(u.utId); else me.following.remove(u.utId);
                c.reply(o("sucs", true, "utId", u.utId, "follow", follow, "followerCount", followers(u)));
                return;
            }
            case 2048: {
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s == null || !s.live && !s.recorded) { c.reply(o("sucs", false, "rc", 2, "mg", "This live has ended")); return; }
                if (!s.voters.add(me.utId)) { c.reply(o("sucs", false, "rc", 3, "mg", "You already voted for this live")); return; }
                s.votes++; s.publisher.votes++;
                c.reply(o("sucs", true, "vote", s.votes, "isVoted", s.voters.contains(me.utId) ? 1 : 0, "utId", s.publisher.utId, "streamId", s.id));
                return;
            }
            case 1089: {
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                long cost = (long) Math.ceil(dbl(r, "cnc", 0));
                if (s == null) { c.reply(o("sucs", false, "rc", 2, "mg", "This live has ended")); return; }
                if (!spend(me, cost)) { c.reply(o("sucs", false, "rc", 1, "mg", "Not enough coins")); return; }
                credit(me, s.publisher, cost, true);
                c.reply(o("sucs", true, "streamId", s.id, "toUserId", s.publisher.utId, "mg", "Subscribed"));
                return;
            }
            // ------------------------------------------------------------ schedules
            case 2057: {
                List<Long> added = new ArrayList<>();
                if (r.has("tm")) added.add(lng(r, "tm", 0));
                for (JsonElement e : Wire.list(r, "tms")) added.add(e.getAsLong());
                added.removeIf(t -> t <= System.currentTimeMillis());
                if (added.isEmpty()) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose a time in the future")); return; }
                acts.target(c, "svcutId").schedules.addAll(added);
                c.reply(o("sucs", true, "tm", added.get(0), "tms", added));
                return;
            }
            case 2058: {
                Store.Account t = acts.target(c, "svcutId");
                long after = lng(r, "pvtid", 0);
                int lmt = num(r, "lmt", 10);
                List<Long> l = new ArrayList<>();
                for (long t0 : t.schedules.tailSet(after, false)) if (t0 > System.currentTimeMillis() && l.size() < lmt) l.add(t0);
                if (l.isEmpty()) { c.reply(o("sucs", false, "rc", 18, "mg", "No schedule")); return; }
                JsonObject out = o("sucs", true, "tms", l);
                if (t.schedules.higher(l.get(l.size() - 1)) != null) out.addProperty("pvtid", l.get(l.size() - 1));
                c.reply(out);
                return;
            }
            case 2059: {
                Store.Account t = acts.target(c, "svcutId");
                long old = lng(r, "tm", 0), nu = lng(r, "ut", 0);
                if (!t.schedules.contains(old) || nu <= System.currentTimeMillis()) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose a time in the future")); return; }
                t.schedules.remove(old); t.schedules.add(nu);
                c.reply(o("sucs", true, "tm", old, "ut", nu));
                return;
            }
            case 2065: {
                long tm = lng(r, "tm", 0);
                boolean ok = acts.target(c, "svcutId").schedules.remove(tm);
                c.reply(ok ? o("sucs", true, "tm", tm) : o("sucs", false, "rc", 2, "mg", "Schedule not found"));
                return;
            }
            default: wallet(c);
        }
    }

    /** Who goes live: the page named by svcutId when the signed-in user owns it, else the user. */
    private Store.Account publisher(ReplacementServer.Ctx c) {
        Store.Account t = acts.target(c, "svcutId");
        return t.ownerUtId == c.account.utId ? t : c.account;
    }

    private void end(Store.Stream s) {
        s.live = false;
        s.end = System.currentTimeMillis();
        if (!s.recorded) ended.put(s.id, st.streams.remove(s.id)); // gone from the lists; its summary (2068) stays
    }

    private int liveIn(long room) {
        int n = 0;
        for (Store.Stream s : st.streams.values()) if (s.live && (room == 1 || s.roomId == room)) n++;
        return n;
    }

    private int followers(Store.Account u) {
        int n = 0;
        for (Store.Account a : st.byUt.values()) if (a.following.contains(u.utId)) n++;
        return n;
    }

    private long viewsOf(Store.Account u) {
        long n = 0;
        for (Store.Stream s : st.streams.values()) if (s.publisher == u) n += s.viewers.size();
        return n;
    }

    private String countryName(String iso) {
        for (Store.Country x : st.countries) if (x.iso.equalsIgnoreCase(iso)) return x.name;
        return iso;
    }

    private String recordingUrl(Store.Stream s) { return srv.httpBase() + "images/recordings/" + s.id + ".mp4"; }

    private static Comparator<Store.Stream> byStart() { return Comparator.comparingLong((Store.Stream s) -> -s.start); }

    private List<Store.Stream> sorted(Predicate<Store.Stream> p, Comparator<Store.Stream> order) {
        List<Store.Stream> l = new ArrayList<>();
        for (Store.Stream s : st.streams.values()) if (p.test(s)) l.add(s);
        l.sort(order);
        return l;
    }

    /** A page of streams: offset from st/scl/pvt, or a start-time cursor in tm; lmt items. */
    private void list(ReplacementServer.Ctx c, Predicate<Store.Stream> p, Comparator<Store.Stream> order, boolean timeCursor) {
        JsonObject r = c.req;
        List<Store.Stream> all = sorted(p, order);
        long tm = lng(r, "tm", 0);
        if (timeCursor && tm > 0) all.removeIf(s -> s.start >= tm);
        int from = timeCursor ? 0 : num(r, "st", num(r, "pvt", 0));
        int lmt = Math.max(1, num(r, "lmt", 20));
        JsonArray l = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + lmt); i++) l.add(stream(all.get(i), c.account));
        JsonObject out = o("sucs", true, "streamList", l, "st", from + l.size(), "pvt", from + l.size());
        if (from + l.size() >= all.size()) out.addProperty("rc", 18); // the last page: no more data
        c.reply(out);
    }

    JsonObject stream(Store.Stream s, Store.Account viewer) {
        Store.Account u = s.publisher;
        JsonObject j = o("utId", u.utId, "ownId", u.ownerUtId > 0 ? u.ownerUtId : u.utId, "uId", String.valueOf(u.ringId), "fn", u.name, "prIm", u.profileImage, "ttl", s.title, "streamId", s.id,
                "cnty", countryName(s.country), "isoCntry", s.country, "stTm", s.start, "endTm", s.end, "vwc", s.viewers.size(), "cnc", s.coins,
                "followerCount", followers(u), "followingCount", u.following.size(), "isFollowing", viewer != null && viewer.following.contains(u.utId),
                "giftOn", s.giftOn ? 1 : 0, "chatOn", s.chatOn ? 1 : 0, "isLive", s.live, "streamIp", ReplacementServer.HOST, "streamPort", srv.udpPort(), "vwrIp", ReplacementServer.HOST,
                "vwrPort", srv.udpPort(), "chatServerIp", ReplacementServer.HOST, "chatServerPort", srv.udpPort(), "inCallOn", s.callsOn ? 1 : 0, "callChrg", s.tariff > 0 ? 1 : 0, "tariff", s.tariff, "curn", s.tariffCurrency,
                "rmid", s.roomId, "mType", s.mediaType, "regType", 1, "wgt", s.viewers.size() + s.votes, "rcLive", s.recorded, "isTop", s.top ? 1 : 0,
                "vipSts", 0, "hlpDskSts", 0, "vrfSts", u.celebrity ? 1 : 0, "utTyp", u.type, "eTyp", 0);
        if (s.donationPageId > 0) {
            Store.Account pg = st.byUt.get(s.donationPageId);
            j.addProperty("dnPgId", s.donationPageId);
            if (pg != null) j.add("dnPgInfo", o("fn", pg.name, "pType", pg.type, "utId", pg.utId));
        }
        return j;
    }

    // ================================================================ wallets
    private boolean spend(Store.Account a, long coins) {
        if (coins <= 0 || a.coins + a.giftCoins < coins) return false;
        long fromMine = Math.min(a.coins, coins);
        a.coins -= fromMine;
        a.giftCoins -= coins - fromMine;
        return true;
    }

    private void txn(Store.Account a, Store.Account other, double amount, int dir, boolean gift, String kind) {
        Store.Txn t = new Store.Txn();
        t.otherUtId = other == null ? 0 : other.utId; t.otherName = other == null ? "" : other.name;
        t.amount = amount; t.toOrFrom = dir; t.gift = gift; t.kind = kind;
        a.history.add(0, t);
    }

    private void credit(Store.Account from, Store.Account to, long coins, boolean gift) {
        if (gift) to.giftCoins += coins; else to.coins += coins;
        txn(from, to, coins, 1, gift, "coin");
        txn(to, from, coins, 2, gift, "coin");
    }

    JsonObject info(Store.Account a) {
        return o("myCoin", a.coins, "giftCoin", a.giftCoins, "totalCoin", a.coins + a.giftCoins, "cashOutLimit", 10, "chRP", 1, "goldCoin", a.gold);
    }

    private JsonArray paymentMethods() {
        Object[][] m = {{"Card", 1, 1}, {"Google Play", 2, 2}, {"Mobile banking", 5, 3}, {"Cash wallet", 10, 4}};
        JsonArray l = new JsonArray();
        for (Object[] x : m) l.add(o("name", x[0], "id", x[1], "groupId", 1, "shortDesc", x[0], "isEmailMandatory", false, "sortOrder", x[2], "discountPercentage", 0));
        return l;
    }

    private JsonArray cashOutMethods() {
        JsonArray l = new JsonArray();
        l.add(o("paymentMethodId", 1, "paymentMethodName", "Mobile wallet", "paymentCountryISO", "BD",
                "inputFields", Arrays.asList(o("fieldId", 1, "fieldName", "Amount", "fieldDataType", 3), o("fieldId", 2, "fieldName", "Mobile number", "fieldDataType", 1))));
        l.add(o("paymentMethodId", 2, "paymentMethodName", "PayPal", "paymentCountryISO", "US",
                "inputFields", Arrays.asList(o("fieldId", 1, "fieldName", "Amount", "fieldDataType", 3), o("fieldId", 3, "fieldName", "E-mail", "fieldDataType", 2))));
        return l;
    }

    private JsonArray bundles(boolean gold, int paymentMethod) {
        JsonArray l = new JsonArray();
        for (Store.Bundle b : (gold ? st.goldBundles : st.bundles).values())
            l.add(o("coinBundleId", b.id, "coinId", b.coinId, "coinQuantity", b.coins, "bundlePrice", b.price, "currencyISOCode", b.currency, "exchangeRate", 1,
                    "coinName", gold ? "Gold coin" : "Coin", "active", true, "paymentMethodTypeId", paymentMethod, "bundleTypeId", b.type, "bundleTypeName", "Regular",
                    "freeCoinQuantity", 0, "externalProductId", (gold ? "gold_" : "coin_") + b.coins, "isApplicableForFirstTime", false, "customMessage", ""));
        return l;
    }

    /** A purchase needs a payment; no payment service is connected here, so each one stays unpaid. */
    private void purchase(ReplacementServer.Ctx c, boolean gold) {
        JsonObject r = c.req;
        int id = num(r, "coinBundleId", num(r, "cnBnId", num(r, "cnReBnId", 0)));
        Store.Bundle b = (gold ? st.goldBundles : st.bundles).get(id);
        if (b == null) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose a bundle")); return; }
        String tran = UUID.randomUUID().toString();
        c.account.purchases.add(o("tranId", tran, "bundle", b.id, "gold", gold, "price", b.price, "curnIso", b.currency, "sts", 1, "tm", System.currentTimeMillis()));
        c.reply(o("sucs", true, "tranId", tran, "cashAmnt", b.price, "curnIso", b.currency));
    }

    private double amountField(JsonObject r) {
        for (JsonElement e : Wire.list(r, "fields")) if (num(e.getAsJsonObject(), "fieldId", 0) == 1) return dbl(e.getAsJsonObject(), "value", 0);
        return dbl(r, "cashAmnt", 0);
    }

    private Store.Account receiver(JsonObject r) {
        Store.Account to = st.byUt.get(lng(r, "toUtId", 0));
        return to != null ? to : st.find(str(r, "rid", ""));
    }

    private void wallet(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        Store.Account me = c.account;
        switch (c.action()) {
            case 1026: {
                JsonObject out = o("sucs", true, "info", info(me), "cashLst", Arrays.asList(o("balance", (long) me.cash, "currency", "USD", "cashOutLimit", (long) me.cash, "minCashOutLimit", 10)),
                        "banner", o("cash", o("img", "", "header", "Cash wallet", "body", "Exchange cash for coins or cash out")), "cnCnvMinV", 100, "transferCharge", 0);
                out.add("cashWlt", me.purchases.isEmpty() ? new JsonObject() : o("hstry", o("sts", num(me.purchases.get(me.purchases.size() - 1), "sts", 1))));
                c.reply(out);
                return;
            }
            case 1038: c.reply(o("sucs", true, "discountPercentage", 0, "coinBundle", bundles(false, num(r, "paymentMethodTypeId", 1)))); return;
            case 3051: c.reply(o("sucs", true, "discountPercentage", 0, "coinBundle", bundles(true, num(r, "paymentMethodTypeId", 1)))); return;
            case 1067: case 3052: c.reply(o("sucs", true, "paymentMethods", paymentMethods())); return;
            case 1043: purchase(c, false); return;
            case 3053: purchase(c, true); return;
            case 1062: case 3054: c.reply(o("sucs", false, "rc", 5, "mg", "The purchase could not be verified")); return;
            case 540: c.reply(o("sucs", false, "rc", 5, "mg", "The payment is not completed")); return;
            case 1069: case 3055: c.reply(o("sucs", true)); return;
            case 1040: case 1078: {
                Store.Account to = receiver(r);
                long pg = lng(r, "dnPgId", 0);
                Store.Account credited = c.action() == 1078 && pg > 0 ? st.byUt.get(pg) : to;
                if (credited == null || credited == me) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose someone else")); return; }
                long cost = 0;
                boolean gift = r.has("giftSaleDetail");
                for (JsonElement e : Wire.list(r, "giftSaleDetail")) { // send medium 2 with a product type 2: a gift coin bundle
                    int pid = num(e.getAsJsonObject(), "productId", 0), per = -1;
                    if (num(r, "sndMd", 1) == 2) { for (int[] b : DONATION_BUNDLES) if (b[0] == pid) per = b[1]; }
                    else if (st.gifts.containsKey(pid)) per = st.gifts.get(pid).coins;
                    else if (pid == DONATION.id) per = DONATION.coins;
                    if (per < 0) { c.reply(o("sucs", false, "rc", 2, "mg", "Unknown gift")); return; }
                    cost += (long) per * Math.max(1, num(e.getAsJsonObject(), "quantity", 1));
                }
                if (!gift) cost = lng(r, "cnQntt", 0);
                if (!gift && me.coins < cost || !spend(me, cost)) { c.reply(o("sucs", false, "rc", 1, "mg", "Not enough coins")); return; }
                credit(me, credited, cost, gift);
                Store.Stream s = st.streams.get(str(r, "streamId", ""));
                if (s != null) s.coins += cost;
                c.reply(o("sucs", true, "mg", gift ? "Gift sent" : cost + " coins sent to " + credited.name, "toUserId", to == null ? credited.utId : to.utId,
                        "userId", credited.utId, "info", info(me), "coinAmount", cost));
                return;
            }
            case 1081: {
                long pg = lng(r, "dnPgId", 0);
                if (!st.byUt.containsKey(pg)) { c.reply(o("sucs", false, "dnPgId", pg, "rc", 2, "mg", "Page not found")); return; }
                JsonArray l = new JsonArray();
                for (int[] b : DONATION_BUNDLES) l.add(o("donationBundleId", b[0], "amount", b[1]));
                c.reply(o("sucs", true, "dnPgId", pg, "donationList", l, "paymentMethods", paymentMethods()));
                return;
            }
            case 1087: {
                JsonArray l = new JsonArray();
                for (int[] b : DONATION_BUNDLES) l.add(o("giftCoinBundleId", b[0], "amount", b[1]));
                c.reply(o("sucs", true, "giftCoinBundleList", l));
                return;
            }
            case 1082: {
                long pg = lng(r, "dnPgId", 0);
                Store.Account page = st.byUt.get(pg);
                long amount = 0;
                for (JsonElement e : Wire.list(r, "bundleList")) {
                    int id = num(e.getAsJsonObject(), "bundleId", 0), q = Math.max(1, num(e.getAsJsonObject(), "quantity", 1));
                    int per = id;
                    for (int[] b : DONATION_BUNDLES) if (b[0] == id) per = b[1];
                    amount += (long) per * q;
                }
                if (page == null || page == me) { c.reply(o("sucs", false, "dnPgId", pg, "rc", 2, "mg", "Page not found")); return; }
                if (!spend(me, amount)) { c.reply(o("sucs", false, "dnPgId", pg, "rc", 1, "mg", "Not enough coins")); return; }
                credit(me, page, amount, true);
                c.reply(o("sucs", true, "dnPgId", pg, "info", info(me), "coinAmount", amount, "mg", "Thank you for your donation"));
                return;
            }
            case 1088: case 3064: {
                boolean gold = c.action() == 3064;
                String after = str(r, "pvtUUID", "");
                int lmt = num(r, "lmt", 20);
                boolean started = after.isEmpty();
                JsonArray l = new JsonArray();
                for (Store.Txn t : me.history) {
                    if (!started) { started = t.logId.equals(after); continue; }
                    if (gold != t.kind.equals("gold") || l.size() >= lmt) continue;
                    Store.Account other = st.byUt.get(t.otherUtId);
                    l.add(o("fn", t.otherName, "coinAmount", t.kind.equals("cash") ? 0 : t.amount, "cashAmount", t.kind.equals("cash") ? t.amount : 0, "currency", "USD",
                            "pType", other == null ? 1 : other.type, "logId", t.logId, "tm", t.time, "utId", t.otherUtId, "toOrFrom", t.toOrFrom, "isGift", t.gift));
                }
                c.reply(o("sucs", true, "trns", l));
                return;
            }
            case 1045: { // ways to earn coins: invite friends (1), share the app (3)
                JsonArray l = new JsonArray();
                for (Object[] x : EARNING_RULES) l.add(o("ruleItemId", x[0], "ruleName", x[1], "description", x[2], "rewardType", 1, "coinQuantity", x[3], "ruleType", 1));
                c.reply(o("sucs", true, "rulesList", l));
                return;
            }
            case 1073: {
                Store.Bundle b = st.bundles.get(num(r, "coinBundleId", num(r, "bundleId", num(r, "cnBnId", num(r, "id", 0)))));
                if (b == null) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose a bundle")); return; }
                if (me.cash < b.price) { c.reply(o("sucs", false, "rc", 1, "mg", "Not enough cash")); return; }
                me.cash -= b.price; me.coins += b.coins;
                txn(me, null, b.price, 1, false, "cash");
                c.reply(o("sucs", true, "mg", b.coins + " coins added", "cashInfo", Arrays.asList(o("balance", (long) me.cash, "currency", "USD")), "info", info(me)));
                return;
            }
            case 1074: {
                JsonArray l = new JsonArray();
                for (int[] b : CONVERSION_BUNDLES) l.add(o("id", b[0], "coinId", 1, "giftCoin", b[1], "conversionRate", CONVERSION_FEE_PERCENT, "active", true));
                c.reply(o("sucs", true, "giftCoinConversionBundles", l));
                return;
            }
            case 1075: { // gift coins of the bundle named become coins, less the conversion fee (percent)
                long giftCoins = 0;
                for (int[] b : CONVERSION_BUNDLES) if (b[0] == num(r, "cnBnId", 0)) giftCoins = b[1];
                if (giftCoins == 0) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose a bundle")); return; }
                if (me.giftCoins < giftCoins) { c.reply(o("sucs", false, "rc", 1, "mg", "Not enough gift coins")); return; }
                long coins = Math.round(giftCoins * (100 - CONVERSION_FEE_PERCENT) / 100.0);
                me.giftCoins -= giftCoins; me.coins += coins;
                txn(me, null, coins, 2, false, "coin");
                c.reply(o("sucs", true, "mg", giftCoins + " gift coins converted to " + coins + " coins", "info", info(me)));
                return;
            }
            case 1097: c.reply(o("sucs", true, "cashoutPaymentMethods", cashOutMethods())); return;
            case 1076: case 1098: case 541: case 3060: {
                boolean gold = c.action() == 3060;
                double amount = c.action() == 1076 ? me.cash : amountField(r);
                double available = gold ? me.gold : me.cash;
                if (amount < (gold ? 1 : 10) || amount > available) { c.reply(o("sucs", false, "rc", 1, "mg", "Enter an amount between " + (gold ? 1 : 10) + " and " + (long) available)); return; }
                if (gold) me.gold -= amount; else me.cash -= amount;
                JsonObject req = r.deepCopy();
                req.addProperty("amount", amount); req.addProperty("sts", 1); req.addProperty("tm", System.currentTimeMillis()); req.addProperty("gold", gold);
                me.cashOuts.add(req);
                txn(me, null, amount, 1, false, gold ? "gold" : "cash");
                c.reply(o("sucs", true, "mg", "Your cash-out request was received"));
                return;
            }
            case 3050: c.reply(o("sucs", true, "rate", Arrays.asList(o("val", GOLD_USD, "curnIso", "USD")), "info", o("totalCoin", me.gold, "maxCashOutLimit", (long) me.gold,
                    "cashLimit", (long) me.gold, "minCashOutLimit", 1, "chRP", 1), "transferCharge", 0)); return;
            case 3059: c.reply(o("sucs", true, "cashoutPaymentMethods", cashOutMethods())); return;
            case 3065: case 3012: {
                Store.Account to = receiver(r);
                double amount = dbl(r, "coinAmount", 0);
                boolean gold = c.action() == 3065;
                if (to == null || to == me) { c.reply(o("sucs", false, "rc", 2, "mg", "Choose someone else")); return; }
                if (amount <= 0 || amount > (gold ? me.gold : me.ringbit)) { c.reply(o("sucs", false, "rc", 1, "mg", "Not enough balance")); return; }
                if (gold) { me.gold -= amount; to.gold += amount; } else { me.ringbit -= amount; to.ringbit += amount; }
                txn(me, to, amount, 1, false, gold ? "gold" : "ringbit");
                txn(to, me, amount, 2, false, gold ? "gold" : "ringbit");
                c.reply(o("sucs", true, "mg", amount + " sent to " + to.name));
                return;
            }
            default: earn(c);
        }
    }

    // ================================================================ earn and referrals
    private void earn(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        Store.Account me = c.account;
        switch (c.action()) {
            case 3000: c.reply(o("sucs", true, "bitWallet", o("avBlnc", me.ringbit, "blnc", me.ringbit, "agntBlnc", 0, "unBlnc", 0, "mnBlnc", 0, "mtrdBlnc", me.ringbit),
                    "rate", Arrays.asList(o("curnIso", "USD", "val", RINGBIT_USD, "str", "Buy", "strFtr", "")), "ut", System.currentTimeMillis(), "trnsfrSts", 1)); return;
            case 3001: {
                String cur = str(r, "curnIso", "USD");
                if (!"USD".equalsIgnoreCase(cur)) { c.reply(o("sucs", false, "curnIso", cur, "rc", 2, "mg", "Currency not offered")); return; }
                JsonArray l = new JsonArray();
                for (int coins : new int[]{1000, 5000}) l.add(o("ocash", coins * RINGBIT_USD, "ocoin", coins, "coin", coins, "cash", coins * RINGBIT_USD));
                c.reply(o("sucs", true, "curnIso", cur, "bundle", l, "ut", System.currentTimeMillis()));
                return;
            }
            case 995: {
                List<Store.EarnItem> items = st.earnItems;
                JsonArray l = new JsonArray();
                for (int i = num(r, "st", 0); i < Math.min(items.size(), num(r, "st", 0) + num(r, "lmt", 10)); i++)
                    l.add(o("type", items.get(i).type, "ttl", items.get(i).title, "desc", items.get(i).desc, "img", "", "btn", "Open", "btnClr", "#2196F3", "wght", items.size() - i, "lnk", items.get(i).link));
                c.reply(o("sucs", true, "list", l));
                return;
            }
            case 997: { // suggested apps, paged; RING_UID in a link is the user's ring ID
                JsonArray l = new JsonArray();
                for (int i = num(r, "st", 0); i < Math.min(SUGGESTED_APPS.length, num(r, "st", 0) + num(r, "lmt", 10)); i++)
                    l.add(o("id", i + 1, "apNm", SUGGESTED_APPS[i][0], "apLnk", "https://apps.example/" + SUGGESTED_APPS[i][1] + "?ref=RING_UID", "apImg", "",
                            "rwrdAmnt", Double.parseDouble(SUGGESTED_APPS[i][2]), "rwrdDesc", "USD", "wght", SUGGESTED_APPS.length - i));
                c.reply(l.size() == 0 ? o("sucs", false, "rc", 18, "mg", "No apps to suggest") : o("sucs", true, "appList", l));
                return;
            }
            case 999: c.reply(o("sucs", true, "jnMsg", "Join me live! Use my referral code " + String.valueOf(me.ringId).substring(2), "bnrImg", "")); return;
            case 1041: {
                Store.Account ref = st.byUt.get(me.referrerUtId);
                c.reply(o("sucs", true, "addPrmtd", ref == null, "myRefSts", o("refId", ref == null ? 0 : ref.ringId, "fn", ref == null ? "" : ref.name), "refId", me.ringId));
                return;
            }
            case 1036: {
                Store.Account ref = null;
                for (String k : new String[]{"refId", "rid", "refCode", "uId"}) if (ref == null && r.has(k)) ref = st.find(str(r, k, ""));
                if (ref == null || ref == me) { c.reply(o("sucs", false, "rc", 2, "mg", "Referral code not found")); return; }
                if (me.referrerUtId != 0) { c.reply(o("sucs", false, "rc", 3, "mg", "You already have a referrer")); return; }
                me.referrerUtId = ref.utId;
                c.reply(o("sucs", true, "mg", ref.name + " is now your referrer", "refId", ref.ringId));
                return;
            }
            case 1042: {
                JsonArray l = new JsonArray();
                for (Store.Account a : st.byUt.values())
                    if (a.referrerUtId == me.utId) l.add(o("accepted", true, "utId", a.utId, "uId", String.valueOf(a.ringId), "fn", a.name, "addTime", a.addedTime, "prIm", a.profileImage));
                c.reply(l.size() == 0 ? o("sucs", false, "rc", 18, "mg", "No referrals yet") : o("sucs", true, "reflist", l));
                return;
            }
            case 542: case 543: {
                List<Store.Account> accs = new ArrayList<>(st.byUt.values());
                accs.removeIf(a -> a.type != 1 || (c.action() == 542 ? a.giftCoins == 0 : a.cashOuts.isEmpty()));
                accs.sort(Comparator.comparingLong((Store.Account a) -> -a.giftCoins));
                JsonArray l = new JsonArray();
                for (Store.Account a : accs) {
                    double amnt = c.action() == 542 ? a.giftCoins / GIFT_COINS_PER_USD : dbl(a.cashOuts.get(a.cashOuts.size() - 1), "amount", 0);
                    if (l.size() < num(r, "lmt", 20)) l.add(o("utId", a.utId, "uId", String.valueOf(a.ringId), "nm", a.name, "amnt", amnt, "curnIso", "USD", "prIm", a.profileImage));
                }
                c.reply(o("sucs", true, "usrLst", l));
                return;
            }
            case 4170: {
                JsonArray l = new JsonArray();
                int id = 0;
                for (Store.Account a : st.byUt.values()) for (JsonObject p : a.purchases)
                    if (num(p, "sts", 1) == 2 && l.size() < num(r, "lmt", 20))
                        l.add(o("utId", a.utId, "uId", String.valueOf(a.ringId), "fn", a.name, "Prc", dbl(p, "price", 0), "prIm", a.profileImage, "crt", lng(p, "tm", 0), "ordrId", str(p, "tranId", ""), "id", ++id));
                c.reply(o("sucs", true, "items", l, "curnIso", "USD"));
                return;
            }
            default:
                c.reply(o("sucs", false));
        }
    }
}
