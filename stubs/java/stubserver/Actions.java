// Stands in for the app's servers (part of the replacement server used by tests and local runs):
// the HTTP bootstrap answers and the UDP actions for accounts, sign-in, profile, albums, settings and reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import static stubserver.Wire.bool;
import static stubserver.Wire.lng;
import static stubserver.Wire.num;
import static stubserver.Wire.o;
import static stubserver.Wire.str;

/** Account side of the protocol; live, wallet and earn actions are in {@link LiveWalletActions}. */
class Actions {
    static final int LATEST_VERSION_CODE = 50;
    static final String CARD_STORE_ID = "lantazo-live";
    static final String[] PROFESSIONS = {"Singer", "Dancer", "Musician", "Teacher", "Engineer", "Doctor", "Artist", "Gamer", "Chef", "Writer", "Comedian", "Photographer"};
    final ReplacementServer srv;
    final Store st;
    final LiveWalletActions live;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> recoveryTokens = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Long> lastValidationPush = new java.util.concurrent.ConcurrentHashMap<>();

    Actions(ReplacementServer srv) {
        this.srv = srv;
        this.st = srv.store;
        this.live = new LiveWalletActions(this);
    }

    // ================================================================ HTTP
    JsonObject constants(String base, Map<String, String> q) {
        if (q.containsKey("pkg") && !"com.lantazo.live".equals(q.get("pkg"))) return o("sucs", false, "mg", "Unknown application");
        return o("sucs", true, "ac", base + "auth/", "ims", base + "ims/", "imsres", base + "images/", "pmntUrl", base + "pay/",
                "web", base + "web/", "stmres", base + "stickers/", "dd", 8, "cv", 1);
    }

    JsonObject authServer(long ringId, int actionType) {
        return o("success", true, "authServerIP", ReplacementServer.HOST, "comPort", srv.udpPort(), "ringID", ringId, "actionType", actionType, "vm", 0);
    }

    JsonObject comports(Map<String, String> q) {
        Store.Account a = st.find(q.get("ringID"));
        if (a == null || a.type != 1) return o("success", false, "rc", 1, "mg", "This ringID is not registered");
        return authServer(a.ringId, 1);
    }

    /** Phone flows: a known number signs in (action type 1, OTP by 1100); a new one gets a reserved ring ID to sign up (100). */
    JsonObject baseInfo(Map<String, String> q) {
        String dc = Store.norm(q.get("mblDc")), mbl = q.getOrDefault("mbl", "").trim();
        if (mbl.isEmpty()) return o("success", false, "rc", 2, "mg", "Enter your mobile number");
        Store.Account a = st.byPhone(dc, mbl);
        if (a != null) return authServer(a.ringId, 1);
        long ring = st.reserved.computeIfAbsent(dc + mbl, k -> st.reserveRingId());
        return authServer(ring, 0);
    }

    JsonObject upload(boolean cover, Map<String, Object> parts) throws Exception {
        Store.Session s = st.sessions.get(String.valueOf(parts.get("sId")));
        Store.Account a = s != null && s.valid ? s.account : null;
        byte[] file = (byte[]) parts.get("file:uploadedFile");
        if (a == null) return o("sucs", false, "mg", "Session expired, please sign in again");
        if (file == null || file.length == 0) return o("sucs", false, "mg", "No image received");
        String name = (cover ? "c_" : "p_") + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext(String.valueOf(parts.get("filename:uploadedFile")));
        File dir = new File(srv.imageDir, String.valueOf(a.ringId));
        dir.mkdirs();
        int x = (int) parse(parts.get("cimX")), y = (int) parse(parts.get("cimY"));
        int w = (int) parse(parts.get("iw")), h = (int) parse(parts.get("ih"));
        try { // the crop the request asks for, kept inside the image; the whole image when none is asked
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
            if (img != null) {
                x = Math.max(0, Math.min(x, img.getWidth() - 1)); y = Math.max(0, Math.min(y, img.getHeight() - 1));
                if (w <= 0 || x + w > img.getWidth()) w = img.getWidth() - x;
                if (h <= 0 || y + h > img.getHeight()) h = img.getHeight() - y;
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                if (javax.imageio.ImageIO.write(img.getSubimage(x, y, w, h), name.endsWith(".png") ? "png" : "jpg", out)) file = out.toByteArray();
            }
        } catch (Throwable ignored) {
        }
        Files.write(new File(dir, name).toPath(), file);
        return o("sucs", true, "iurl", a.ringId + "/" + name, "iw", w, "ih", h);
    }

    private static String ext(String f) {
        int i = f.lastIndexOf('.');
        return i >= 0 && f.length() - i <= 5 ? f.substring(i).toLowerCase() : ".jpg";
    }

    private static long parse(Object v) {
        try { return Long.parseLong(String.valueOf(v).trim()); } catch (Exception e) { return 0; }
    }

    private final Map<String, List<Long>> meetingGrants = new java.util.concurrent.ConcurrentHashMap<>();

    JsonObject meetingRooms() {
        JsonArray rooms = new JsonArray();
        int wt = 3;
        for (String[] r : Store.MEETING_ROOMS)
            rooms.add(o("nm", r[0], "rnm", r[1], "img", "", "pvcType", 0, "wt", wt--, "audio", 1, "video", 1, "partic", participants(r[1])));
        return o("sucs", true, "roomlist", rooms);
    }

    private int participants(String room) {
        List<Long> l = meetingGrants.computeIfAbsent(room, k -> new ArrayList<>());
        l.removeIf(t -> System.currentTimeMillis() - t > 3_600_000L);
        return l.size();
    }

    /** A listed room admits up to its capacity within the hour; any other name is a new ad-hoc room. */
    JsonObject meetingPermission(String name) {
        if (name == null || name.trim().isEmpty()) return o("isAbleToJoin", false, "msg", "Room name is missing");
        for (String[] r : Store.MEETING_ROOMS)
            if (r[1].equalsIgnoreCase(name) || r[0].equalsIgnoreCase(name)) {
                if (participants(r[1]) >= Integer.parseInt(r[2])) return o("isAbleToJoin", false, "msg", r[0] + " is full");
                meetingGrants.get(r[1]).add(System.currentTimeMillis());
                return o("isAbleToJoin", true, "msg", "");
            }
        participants(name);
        meetingGrants.get(name).add(System.currentTimeMillis());
        return o("isAbleToJoin", true, "msg", "");
    }

    String paymentPage(Map<String, String> q) {
        // Ignores the query and takes no payment: every purchase page says the purchase is unpaid,
        // whereas the payment address this stands for would take the payment.
        return "<html><body><h3>Payment</h3><p>This purchase is not paid. No payment service is connected.</p></body></html>";
    }

    // ================================================================ UDP dispatch
    void handle(ReplacementServer.Ctx c) {
        int a = c.action();
        switch (a) {
            case 20: login(c); return;
            case 76: validate(c); return;
            case 100: signUpCode(c); return;
            case 1100: signInCode(c); return;
            // Marks the ring ID as allowed for Firebase phone sign-in without any Firebase check.
            // The Firebase stubs in this program fail every phone verification, so this flag is
            // what lets the Firebase paths of 1100 and 219 succeed.
            case 485: c.reply(o("sucs", true, "mblDc", str(c.req, "mblDc", ""), "mbl", str(c.req, "mbl", ""))); st.firebaseAllowed.add(lng(c.req, "rid", 0)); return;
            case 126: createAccount(c); return;
            case 217: case 218: case 219: case 222: recover(c); return;
            case 550: c.reply(o("sucs", true, "type", num(c.req, "type", 14), "srvrIP", ReplacementServer.HOST, "srvrPrt", srv.udpPort())); return;
            case 1998: c.reply(o("sucs", true, "dataPort", srv.udpPort())); return;
            case 1001: spamReasons(c); return;
            case 190: if (c.session != null) c.session.away = true; return;
            default: break;
        }
        if (live.handlesWithoutSession(a)) { live.handle(c); return; }
        if (c.account == null) { sessionInvalid(c); return; }
        switch (a) {
            case 22: c.session.valid = false; st.sessions.remove(c.session.id); c.reply(o("sucs", true)); return;
            case 130: changePassword(c); return;
            case 212: case 315: case 318: case 317: case 221: verifyContact(c); return;
            case 21: case 95: case 204: profile(c); return;
            case 25: updateProfile(c); return;
            case 40: professionSuggestions(c); return;
            case 41: modifyProfessions(c); return;
            case 227: case 228: case 231: case 232: case 237: case 238: saveExperience(c); return;
            case 229: case 233: case 239: removeExperience(c); return;
            case 234: case 235: case 236: experienceList(c); return;
            case 311: createPage(c); return;
            case 63: case 103: setProfileImage(c); return;
            case 96: case 97: case 121: case 254: case 255: case 1012: albums(c); return;
            case 28: settings(c); return;
            case 216: toggle(c); return;
            case 74: for (Map.Entry<String, JsonElement> e : Wire.obj(c.req, "upvc").entrySet()) c.account.privacy.put(e.getKey(), e.getValue().getAsInt()); c.reply(o("sucs", true)); return;
            case 133: c.reply(o("sucs", st.byUt.containsKey(lng(c.req, "utId", 0)), "utId", lng(c.req, "utId", 0))); return;
            case 205: c.account.pushToken = str(c.req, "dt", ""); c.reply(o("sucs", true)); return;
            case 298: c.reply(o("sucs", true, "avsrn", String.valueOf(st.latestVersionCode))); return;
            case 1013: c.reply(o("sucs", true, "cnt", 0)); return;
            case 1002: report(c); return;
            case 34: search(c); return;
            default: live.handle(c);
        }
    }

    /** The request named a session the server does not hold: fail it and ask the client to validate (19). */
    private void sessionInvalid(ReplacementServer.Ctx c) {
        c.reply(o("sucs", false, "rc", 19, "mg", "Session expired"));
        if (c.req.has("sId") && System.currentTimeMillis() - lastValidationPush.getOrDefault(c.from.toString(), 0L) > 10_000) {
            lastValidationPush.put(c.from.toString(), System.currentTimeMillis());
            srv.send(c.from, 19, null, o("actn", 19, "rc", 0), c.key, c.passwordKey);
        }
    }

    // ================================================================ sign-in
    String newSessionId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private void login(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        Store.Account a = st.find(str(r, "uId", ""));
        if (a == null && num(r, "lt", 1) == 2) a = st.byPhone(str(r, "mblDc", ""), str(r, "mbl", ""));
        if (a == null || a.type != 1) { c.reply(o("sucs", false, "rc", 1, "mg", "This ringID is not registered")); return; }
        if (a.passwordHash.isEmpty() || !a.passwordHash.equals(str(r, "usrPw", ""))) { c.reply(o("sucs", false, "rc", 1, "mg", "Wrong ringID or password")); return; }
        String did = str(r, "did", "");
        boolean background = bool(r, "isBgLgn", false);
        if (background && a.activeDevice != null && !a.activeDevice.equals(did)) {
            c.reply(o("sucs", false, "rc", 79, "mg", "Your account was signed in on another device"));
            return;
        }
        for (Store.Session old : st.sessionsOf(a)) {
            if (old.deviceId.equals(did)) { old.valid = false; st.sessions.remove(old.id); continue; }
            if (!background) { // the same account signs in elsewhere: the old device is told to revalidate and is refused
                old.valid = false;
                st.sessions.remove(old.id);
                srv.push(old, 19, o("rc", 0, "mg", "Your account was signed in on another device"));
            }
        }
        a.activeDevice = did;
        Store.Session s = new Store.Session();
        s.id = newSessionId();
        s.account = a;
        s.deviceId = did;
        s.address = (java.net.InetSocketAddress) c.from;
        st.sessions.put(s.id, s);
        if (num(r, "lt", 1) == 2) a.mobileVerified = true;
        JsonObject out = o("sucs", true, "sId", s.id, "uId", String.valueOf(a.ringId), "fn", a.name, "mbl", a.mobile, "mblDc", a.dialCode,
                "utId", a.utId, "imnv", a.mobileVerified ? 1 : 0, "usrPw", a.passwordHash, "lot", a.lastOnline, "mood", a.mood);
        if (!a.email.isEmpty()) out.addProperty("el", a.email);
        if (!a.profileImage.isEmpty()) { out.addProperty("prIm", a.profileImage); out.addProperty("prImId", a.profileImageId); }
        if (!a.coverImageId.isEmpty()) out.addProperty("cImId", a.coverImageId);
        if (!a.pages.isEmpty()) out.add("svc", pages(a));
        File cloud = ReplacementServer.cloudFolder("/images/cloud_v1/" + a.ringId);
        if (a.lastOnline == 0) { // a new account's cloud starts empty: ring IDs repeat from one server run to the next
            try (Stream<Path> old = Files.walk(cloud.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (IOException e) {
                // nothing left from an earlier run
            }
        }
        a.lastOnline = System.currentTimeMillis();
        for (String folder : new String[]{"Images", "Movies", "Music", "Videos"}) // the account's cloud, with the Viral box's folders
            new File(cloud, folder).mkdirs();
        c.reply(out);
    }

    JsonObject pages(Store.Account a) {
        JsonObject svc = new JsonObject();
        for (long id : a.pages) {
            Store.Account p = st.byUt.get(id);
            if (p == null) continue;
            String k = String.valueOf(p.type);
            if (!svc.has(k)) svc.add(k, new JsonArray());
            // page lists use the short shape (sn, prImg) that carries the default-page flag; the first page is the default
            svc.getAsJsonArray(k).add(o("sn", p.name, "pId", p.utId, "pgRngId", p.ringId, "prImg", p.profileImage, "type", p.type, "isDflt", id == a.pages.get(0)));
        }
        return svc;
    }

    private void validate(ReplacementServer.Ctx c) {
        Store.Session s = st.sessions.get(str(c.req, "sId", ""));
        if (s != null && s.valid) { s.address = (java.net.InetSocketAddress) c.from; c.reply(o("sucs", true, "uId", String.valueOf(s.account.ringId))); }
        else c.reply(o("sucs", false, "rc", 79, "mg", "Your session has ended"));
    }

    private String phone(String dc, String mbl) { return Store.norm(dc) + mbl; }

    private void signUpCode(ReplacementServer.Ctx c) {
        String dc = Store.norm(str(c.req, "mblDc", "")), mbl = str(c.req, "mbl", ""), vc = str(c.req, "vc", null);
        long ring = lng(c.req, "uId", 0);
        if (st.byPhone(dc, mbl) != null) { c.reply(o("sucs", false, "rc", 2, "mg", "This number is already registered")); return; }
        if (vc == null || vc.isEmpty()) {
            srv.sendCode(phone(dc, mbl), 100);
            c.reply(o("sucs", true, "smsPrfx", "", "mg", "A verification code was sent to " + phone(dc, mbl), "cve", true));
        } else if (srv.checkCode(phone(dc, mbl), vc)) {
            st.verifiedSignUps.put(ring, dc + ":" + mbl);
            c.reply(o("sucs", true, "mblDc", dc, "mbl", mbl));
        } else c.reply(o("sucs", false, "rc", 3, "mg", "The code is not valid"));
    }

    private void signInCode(ReplacementServer.Ctx c) {
        Store.Account a = st.find(str(c.req, "uId", ""));
        if (a == null) { c.reply(o("sucs", false, "rc", 1, "mg", "This ringID is not registered")); return; }
        String vc = str(c.req, "vc", null), target = phone(a.dialCode, a.mobile);
        boolean firebase = num(c.req, "idgt", 0) == 1;
        // On the Firebase path (idgt 1), any non-empty authToken is accepted once action 485 has
        // flagged the account. The token itself is never verified with Firebase, whereas a server
        // backed by a Firebase project verifies the ID token it receives.
        if (firebase && st.firebaseAllowed.contains(a.ringId) && !str(c.req, "authToken", "").isEmpty() || !firebase && vc != null && srv.checkCode(target, vc)) {
            a.mobileVerified = true;
            c.reply(o("sucs", true, "usrPw", a.passwordHash, "mblDc", a.dialCode, "mbl", a.mobile));
        } else if (!firebase && (vc == null || vc.isEmpty())) {
            srv.sendCode(target, 1100);
            c.reply(o("sucs", true, "smsPrfx", "", "mg", "A verification code was sent to " + target, "cve", true));
        } else c.reply(o("sucs", false, "rc", 3, "mg", "The code is not valid"));
    }

    /** Completes a sign-up whose number was verified by action 100. */
    private void createAccount(ReplacementServer.Ctx c) {
        long ring = lng(c.req, "uId", 0);
        String phone = st.verifiedSignUps.get(ring);
        if (phone == null || st.byRing.containsKey(ring)) { c.reply(o("sucs", false, "rc", 3, "mg", "Verify your number first")); return; }
        String[] p = phone.split(":", 2);
        Store.Account a = st.newAccount(ring, str(c.req, "nm", "").trim().isEmpty() ? "User " + ring : str(c.req, "nm", "").trim());
        a.dialCode = p[0]; a.mobile = p[1]; a.mobileVerified = true;
        a.country = str(c.req, "isoCd", "");
        String pw = str(c.req, "usrPw", "");
        a.passwordHash = pw.isEmpty() ? Wire.sha1(newSessionId()) : pw;
        st.verifiedSignUps.remove(ring);
        st.reserved.values().remove(ring);
        c.reply(o("sucs", true, "uId", String.valueOf(a.ringId), "usrPw", a.passwordHash, "fn", a.name, "mblDc", a.dialCode, "mbl", a.mobile, "utId", a.utId));
    }

    private void recover(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        String rb = str(r, "rb", "");
        switch (c.action()) {
            case 222: {
                Store.Account a = st.find(rb);
                if (a == null) { c.reply(o("sucs", false, "rc", 1, "mg", "No account found for " + rb)); return; }
                JsonObject m = o("5", String.valueOf(a.ringId));
                if (!a.mobile.isEmpty()) m.addProperty("1", a.dialCode + mask(a.mobile));
                if (!a.altMobile.isEmpty()) m.addProperty("2", a.altDialCode + mask(a.altMobile));
                c.reply(o("sucs", true, "sgtnsM", m));
                return;
            }
            case 217: {
                Store.Account a = st.find(str(r, "uId", ""));
                String target = target(a, rb);
                if (target == null) { c.reply(o("sucs", false, "rc", 1, "mg", "This does not match the account")); return; }
                String hcd = newSessionId();
                recoveryTokens.put("s" + hcd, a.ringId);
                srv.sendCode(target, 217);
                c.reply(o("sucs", true, "hcd", hcd, "smsPrfx", "", "mg", "A verification code was sent to " + target));
                return;
            }
            case 218: {
                Store.Account a = st.find(str(r, "uId", ""));
                String target = target(a, rb);
                Long ring = recoveryTokens.get("s" + str(r, "hcd", ""));
                if (target == null || ring == null || ring != a.ringId || !srv.checkCode(target, str(r, "vc", ""))) { c.reply(o("sucs", false, "rc", 3, "mg", "The code is not valid")); return; }
                recoveryTokens.remove("s" + str(r, "hcd", ""));
                String hcd = newSessionId();
                recoveryTokens.put("v" + hcd, a.ringId);
                JsonObject out = o("sucs", true, "hcd", hcd);
                if (rb.contains(":")) { String[] p = rb.split(":", 2); out.addProperty("mblDc", p[0]); out.addProperty("mbl", p[1]); }
                c.reply(out);
                return;
            }
            default: { // 219
                int lt = num(r, "lt", 2);
                Long ring = lt == 2 || lt == 3 ? recoveryTokens.remove("v" + str(r, "hcd", "")) : null;
                Store.Account a = ring != null ? st.byRing.get(ring) : st.find(str(r, "uId", ""));
                // Without a recovery token from 218, a reset still succeeds for an account flagged
                // by 485 whenever "it" is non-empty. As in 1100, that value is not verified with
                // Firebase.
                if (a == null || ring == null && !(st.firebaseAllowed.contains(a.ringId) && !str(r, "it", "").isEmpty())) { c.reply(o("sucs", false, "rc", 3, "mg", "Verification expired, please try again")); return; }
                a.previousPasswordHash = a.passwordHash;
                a.passwordHash = str(r, "nPw", a.passwordHash);
                c.reply(o("sucs", true, "nPw", a.passwordHash, "mg", "Your password was reset"));
            }
        }
    }

    private static String mask(String m) { return m.length() <= 3 ? m : "*****" + m.substring(m.length() - 3); }

    /** The phone ("dc:number") or e-mail address given for recovery, when it belongs to the account. */
    private String target(Store.Account a, String rb) {
        if (a == null) return null;
        if (rb.contains("@")) return rb.equalsIgnoreCase(a.email) ? a.email : null;
        String[] p = rb.split(":", 2);
        if (p.length < 2) return null;
        if (Store.norm(p[0]).equals(Store.norm(a.dialCode)) && p[1].equals(a.mobile)) return phone(a.dialCode, a.mobile);
        if (Store.norm(p[0]).equals(Store.norm(a.altDialCode)) && p[1].equals(a.altMobile)) return phone(a.altDialCode, a.altMobile);
        return null;
    }

    private void changePassword(ReplacementServer.Ctx c) {
        Store.Account a = c.account;
        String oPw = str(c.req, "oPw", ""), nPw = str(c.req, "nPw", "");
        boolean ok = !nPw.isEmpty() && (oPw.equals(a.passwordHash) || Wire.sha1(oPw).equals(a.passwordHash));
        if (!ok) { c.reply(o("sucs", false, "rc", 1, "mg", "The current password is not correct")); return; }
        c.reply(o("sucs", true, "nPw", nPw, "mg", "Your password was changed"));
        a.previousPasswordHash = a.passwordHash; // still accepted until the client switches its key
        a.passwordHash = nPw; // after the reply, which the client still decodes with the old password
    }

    /** Codes for own number (212), wallet (315), second number (318), e-mail (317, 221). */
    private void verifyContact(ReplacementServer.Ctx c) {
        Store.Account a = c.account;
        JsonObject r = c.req;
        int act = c.action();
        boolean mail = act == 317 || act == 221;
        String dc = act == 315 ? a.dialCode : Store.norm(str(r, "mblDc", "")), mbl = act == 315 ? a.mobile : str(r, "mbl", "");
        String el = str(r, "el", a.email);
        String target = mail ? el : phone(dc, mbl);
        String vc = str(r, mail && act == 317 ? "evc" : "vc", null);
        if (target == null || target.isEmpty() || mail && !el.contains("@")) { c.reply(o("sucs", false, "rc", 2, "mg", mail ? "Enter a valid e-mail address" : "Enter a valid number")); return; }
        JsonObject out = mail ? o("sucs", true, "el", el) : o("sucs", true, "mblDc", dc, "mbl", mbl);
        if (vc == null || vc.isEmpty()) {
            srv.sendCode(target, act);
            out.addProperty("smsPrfx", "");
            out.addProperty("mg", "A verification code was sent to " + target);
            c.reply(out);
            return;
        }
        if (!srv.checkCode(target, vc)) { c.reply(o("sucs", false, "rc", 3, "mg", "The code is not valid")); return; }
        if (mail) { a.email = el; a.emailVerified = true; }
        else if (act == 318) { a.altDialCode = dc; a.altMobile = mbl; }
        else { a.dialCode = dc; a.mobile = mbl; a.mobileVerified = true; }
        out.addProperty("mg", "Verified");
        c.reply(out);
    }

    // ================================================================ profile
    Store.Account target(ReplacementServer.Ctx c, String key) {
        long id = lng(c.req, key, 0);
        Store.Account t = id > 0 ? st.byUt.get(id) : null;
        return t != null ? t : c.account;
    }

    JsonObject profileFields(Store.Account a) {
        JsonObject j = o("utId", a.utId, "uId", String.valueOf(a.ringId), "fn", a.name, "prIm", a.profileImage, "prImId", a.profileImageId,
                "cIm", a.coverImage, "cImId", a.coverImageId, "cnty", a.country, "ut", a.updateTime, "pType", a.type, "pgPrfsns", a.professions);
        String[][] unsetWhenEmpty = {{"gr", a.gender}, {"hc", a.homeCity}, {"cc", a.currentCity}, {"am", a.about}}; // the app shows N/A for a missing one
        for (String[] f : unsetWhenEmpty) if (!f[1].isEmpty()) j.addProperty(f[0], f[1]);
        j.addProperty("bDay", a.bDay); j.addProperty("bMnth", a.bMonth); j.addProperty("bYr", a.bYear); // zeros when unset
        j.addProperty("mDay", a.mDay); j.addProperty("mMnth", a.mMonth); j.addProperty("mYr", a.mYear);
        return j;
    }

    /** Replies to a profile request naming the page as the request did (svcutId): the app tells a page's replies by it. */
    private static void replyFor(ReplacementServer.Ctx c, JsonObject out) {
        if (c.req.has("svcutId")) out.add("svcutId", c.req.get("svcutId"));
        c.reply(out);
    }

    private void profile(ReplacementServer.Ctx c) {
        if (c.action() == 21) {
            Store.Account t = target(c, "svcutId");
            JsonObject out = profileFields(t);
            out.addProperty("sucs", true);
            if (t == c.account && !t.pages.isEmpty()) out.add("svc", pages(t));
            if (t == c.account) { out.addProperty("el", t.email); out.addProperty("mbl", t.mobile); out.addProperty("mblDc", t.dialCode); }
            replyFor(c, out);
            return;
        }
        Store.Account t = lng(c.req, "utId", 0) > 0 ? st.byUt.get(lng(c.req, "utId", 0)) : st.find(str(c.req, "uId", ""));
        if (t == null) { replyFor(c, o("sucs", false, "rc", 1, "mg", "User not found", "utId", lng(c.req, "utId", 0))); return; }
        replyFor(c, o("sucs", true, "utId", t.utId, "userDetails", profileFields(t)));
    }

    private void updateProfile(ReplacementServer.Ctx c) {
        Store.Account t = target(c, "svcutId");
        JsonObject f = c.req.has("pDTO") ? Wire.obj(c.req, "pDTO") : c.req;
        JsonObject out = o("sucs", true, "utId", t.utId);
        if (f.has("fn") && str(f, "fn", "").trim().isEmpty()) { replyFor(c, o("sucs", false, "rc", 2, "mg", "Name can not be empty")); return; }
        for (Map.Entry<String, JsonElement> e : f.entrySet()) {
            String k = e.getKey(), v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            switch (k) {
                case "fn": t.name = v.trim(); break;
                case "gr": t.gender = v; break;
                case "cnty": t.country = v; break;
                case "hc": t.homeCity = v; break;
                case "cc": t.currentCity = v; break;
                case "am": t.about = v; break;
                case "el": t.email = v; break;
                case "bDay": t.bDay = (int) parse(v); break;
                case "bMnth": t.bMonth = (int) parse(v); break;
                case "bYr": t.bYear = (int) parse(v); break;
                case "mDay": t.mDay = (int) parse(v); break;
                case "mMnth": t.mMonth = (int) parse(v); break;
                case "mYr": t.mYear = (int) parse(v); break;
                default: if (!Arrays.asList("actn", "pckId", "sId", "nOfHd", "pType", "svcutId", "pDTO").contains(k)) t.settings.put(k, (int) parse(v));
                    continue;
            }
            out.add(k, e.getValue());
        }
        t.updateTime = System.currentTimeMillis();
        out.addProperty("ut", t.updateTime);
        replyFor(c, out);
    }

    private void professionSuggestions(ReplacementServer.Ctx c) {
        String q = str(c.req, "schPm", "").toLowerCase();
        List<String> l = new ArrayList<>();
        for (String p : PROFESSIONS) if (p.toLowerCase().contains(q)) l.add(p);
        if (!q.isEmpty() && l.isEmpty()) l.add(str(c.req, "schPm", ""));
        c.reply(o("sucs", !l.isEmpty(), "sugs", l));
    }

    private void modifyProfessions(ReplacementServer.Ctx c) {
        Store.Account t = target(c, "svcutId");
        for (JsonElement e : Wire.list(c.req, "prfAdd")) if (e.getAsString().trim().isEmpty()) { replyFor(c, o("sucs", false, "rc", 2, "mg", "Enter a profession")); return; }
        for (JsonElement e : Wire.list(c.req, "prfDel")) t.professions.remove(e.getAsString());
        for (JsonElement e : Wire.list(c.req, "prfAdd")) if (!t.professions.contains(e.getAsString())) t.professions.add(e.getAsString());
        t.updateTime = System.currentTimeMillis();
        replyFor(c, o("sucs", true, "pgPrfsns", t.professions));
    }

    private Map<String, JsonObject> experience(Store.Account t, int action) {
        switch (action) {
            case 227: case 228: case 229: case 234: return t.works;
            case 231: case 232: case 233: case 235: return t.educations;
            default: return t.skills;
        }
    }

    private static String idKey(int action) {
        switch (action) {
            case 227: case 228: case 229: case 234: return "wId";
            case 231: case 232: case 233: case 235: return "schlId";
            default: return "skillId";
        }
    }

    private void saveExperience(ReplacementServer.Ctx c) {
        Store.Account t = target(c, "svcutId");
        JsonObject item = null;
        for (Map.Entry<String, JsonElement> e : c.req.entrySet()) if (e.getValue().isJsonObject()) { item = e.getValue().getAsJsonObject().deepCopy(); break; }
        int act = c.action();
        String idKey = idKey(act);
        Map<String, JsonObject> m = experience(t, act);
        boolean update = act == 228 || act == 232 || act == 238;
        if (item == null || update && !m.containsKey(str(item, idKey, ""))) { replyFor(c, o("sucs", false, "rc", 2, "mg", "Nothing to save")); return; }
        String id = update ? str(item, idKey, "") : UUID.randomUUID().toString();
        item.addProperty(idKey, id);
        item.addProperty("utId", t.utId);
        m.put(id, item);
        replyFor(c, o("sucs", true, idKey, id));
    }

    private void removeExperience(ReplacementServer.Ctx c) {
        Store.Account t = target(c, "svcutId");
        int act = c.action();
        boolean ok = experience(t, act).remove(str(c.req, "uuId", "")) != null;
        replyFor(c, ok ? o("sucs", true, "uuId", str(c.req, "uuId", "")) : o("sucs", false, "rc", 2, "mg", "Not found"));
    }

    private void experienceList(ReplacementServer.Ctx c) {
        long id = lng(c.req, "utId", 0);
        Store.Account t = id > 0 ? st.byUt.get(id) : target(c, "svcutId");
        if (t == null) { replyFor(c, o("sucs", false, "rc", 1, "mg", "User not found")); return; }
        String key = c.action() == 234 ? "workList" : c.action() == 235 ? "educationList" : "skillList";
        JsonObject out = o("sucs", true, key, new ArrayList<>(experience(t, c.action()).values()));
        if (id > 0) out.addProperty("utId", id);
        replyFor(c, out);
    }

    private void createPage(ReplacementServer.Ctx c) {
        JsonObject p = Wire.obj(c.req, "pDTO");
        String name = str(p, "fn", "").trim();
        int type = num(p, "type", 3);
        if (name.isEmpty()) { c.reply(o("sucs", false, "rc", 2, "mg", "Enter a page name")); return; }
        for (long id : c.account.pages) {
            Store.Account x = st.byUt.get(id);
            if (x != null && x.type == type) { c.reply(o("sucs", false, "rc", 1215, "mg", "You already have a page of this kind", "svc", pages(c.account))); return; }
        }
        Store.Account page = st.newAccount(0, name);
        page.type = type;
        page.ownerUtId = c.account.utId;
        page.country = c.account.country;
        c.account.pages.add(page.utId);
        c.reply(o("sucs", true, "pDTO", o("fn", page.name, "pId", page.utId, "pgRngId", page.ringId, "prIm", "", "type", type)));
    }

    private Store.Album album(Store.Account t, String name) {
        for (Store.Album al : t.albums) if (al.name.equals(name)) return al;
        Store.Album al = new Store.Album();
        al.name = name;
        t.albums.add(al);
        return al;
    }

    private void setProfileImage(ReplacementServer.Ctx c) {
        Store.Account t = target(c, "svcutId");
        JsonArray list = Wire.list(Wire.obj(c.req, "albmDtls"), "imageList");
        if (list.size() == 0) { replyFor(c, o("sucs", false, "rc", 2, "mg", "No image")); return; }
        JsonObject im = list.get(0).getAsJsonObject();
        String url = str(im, "iurl", "");
        if (url.isEmpty() || !new File(srv.imageDir, url).isFile()) { replyFor(c, o("sucs", false, "rc", 2, "mg", "Upload the image first")); return; }
        boolean cover = c.action() == 103;
        Store.Album al = album(t, cover ? "Cover Photos" : "Profile Photos");
        Store.Image img = new Store.Image();
        img.url = url; img.w = num(im, "iw", 0); img.h = num(im, "ih", 0); img.albumId = al.id; img.type = cover ? 3 : 2;
        al.images.add(0, img);
        al.cover = url; al.coverW = img.w; al.coverH = img.h; al.updateTime = img.time;
        if (cover) { t.coverImage = url; t.coverImageId = img.id; } else { t.profileImage = url; t.profileImageId = img.id; }
        t.updateTime = System.currentTimeMillis();
        JsonObject out = o("sucs", true, "iurl", url, "ut", t.updateTime, "imgId", img.id);
        replyFor(c, out);
    }

    JsonObject imageJson(Store.Account owner, Store.Image i) {
        return o("imgId", i.id, "iurl", i.url, "iw", i.w, "ih", i.h, "utId", owner.utId, "imT", i.type, "tm", i.time, "albId", i.albumId, "nl", 0, "il", 0, "nc", 0);
    }

    private void albums(ReplacementServer.Ctx c) {
        JsonObject r = c.req;
        long fut = lng(r, "futId", 0);
        Store.Account t = fut > 0 && st.byUt.containsKey(fut) ? st.byUt.get(fut) : target(c, "svcutId");
        String albId = str(r, "albId", "");
        Store.Album al = null;
        for (Store.Album x : t.albums) if (x.id.equals(albId)) al = x;
        switch (c.action()) {
            case 96: {
                JsonArray l = new JsonArray();
                for (Store.Album x : t.albums)
                    l.add(o("albId", x.id, "albn", x.name, "cvrURL", x.cover, "ih", x.coverH, "iw", x.coverW, "ut", x.updateTime, "mc", x.images.size(), "albT", 1, "mdaT", x.mediaType));
                c.reply(o("sucs", true, "albumList", l, "utId", t.utId));
                return;
            }
            case 97: {
                if (al == null && !t.albums.isEmpty() && albId.isEmpty()) al = t.albums.get(0);
                if (al == null) { c.reply(o("sucs", false, "rc", 2, "mg", "Album not found")); return; }
                JsonArray l = new JsonArray();
                int lmt = num(r, "lmt", 20), from = 0;
                String pvt = str(r, "pvtUUID", "");
                for (int i = 0; i < al.images.size(); i++) if (al.images.get(i).id.equals(pvt)) from = i + 1;
                for (int i = from; i < Math.min(al.images.size(), from + lmt); i++) l.add(imageJson(t, al.images.get(i)));
                c.reply(o("sucs", true, "albId", al.id, "albn", al.name, "imageList", l));
                return;
            }
            case 121: {
                for (Store.Album x : t.albums) for (Store.Image i : x.images)
                    if (i.id.equals(str(r, "imgId", ""))) { JsonObject out = imageJson(t, i); out.addProperty("sucs", true); c.reply(out); return; }
                for (Store.Account any : st.byUt.values()) for (Store.Album x : any.albums) for (Store.Image i : x.images)
                    if (i.id.equals(str(r, "imgId", ""))) { JsonObject out = imageJson(any, i); out.addProperty("sucs", true); c.reply(out); return; }
                c.reply(o("sucs", false, "rc", 2, "mg", "Image not found"));
                return;
            }
            default:
                if (al == null) { c.reply(o("sucs", false, "rc", 2, "mg", "Album not found", "albId", albId, "mdaT", num(r, "mdaT", 3))); return; }
                if (c.action() == 255) { t.albums.remove(al); c.reply(o("sucs", true, "albId", al.id, "mdaT", al.mediaType)); return; }
                if (c.action() == 254) {
                    String name = str(r, "albn", al.name).trim();
                    if (name.isEmpty()) { c.reply(o("sucs", false, "rc", 2, "mg", "Enter an album name")); return; }
                    al.name = name;
                }
                if (r.has("cvrURL")) { al.cover = str(r, "cvrURL", al.cover); al.coverW = num(r, "iw", al.coverW); al.coverH = num(r, "ih", al.coverH); }
                al.updateTime = System.currentTimeMillis();
                JsonObject dto = o("albId", al.id, "mdaT", al.mediaType, "albn", al.name, "cvrURL", al.cover);
                JsonObject out = c.action() == 254 ? o("sucs", true, "mdaAlbmDTO", dto) : dto;
                out.addProperty("sucs", true);
                c.reply(out);
        }
    }

    // ================================================================ settings
    private void settings(ReplacementServer.Ctx c) {
        Store.Account a = c.account;
        JsonObject out = o("sucs", true, "iev", a.emailVerified ? 1 : 0, "imnv", a.mobileVerified ? 1 : 0, "fbvld", 0, "twtrvld", 0,
                "smbl", a.altMobile.isEmpty() ? "" : a.altDialCode + a.altMobile, "sel", a.altEmail, "mblDc", a.dialCode, "mbl", a.mobile,
                "gblClAcs", a.settings.getOrDefault("15", 0) == 1,
                "sslStrId", CARD_STORE_ID, "sslStrPss", Wire.sha1(CARD_STORE_ID)); // the merchant's card gateway account
        if (!a.email.isEmpty()) out.addProperty("el", a.email);
        String[][] keys = {{"ple", "1"}, {"wle", "1"}, {"cfs", "1"}, {"pns", "1"}, {"cls", "1"}, {"cla", "1"}, {"chta", "1"}, {"fda", "1"}, {"anc", "1"},
                {"frndCll", "1"}, {"nnFrndCll", "1"}, {"ancht", "1"}, {"aifr", "1"}, {"afam", "1"}, {"aaf", "1"}, {"gstStgs", "0"}, {"slvl", "1"}};
        for (String[] k : keys) out.addProperty(k[0], a.settings.getOrDefault(k[0], Integer.parseInt(k[1])));
        if (a.settings.containsKey("16")) out.addProperty("lnt", a.settings.get("16"));
        c.reply(out);
    }

    private void toggle(ReplacementServer.Ctx c) {
        int sn = num(c.req, "sn", -1);
        if (sn < 0) { c.reply(o("sucs", false, "rc", 2, "mg", "Unknown setting")); return; }
        if (sn == 20) { c.account.language = str(c.req, "lngISO", "en"); c.reply(o("sucs", true, "sn", sn, "sv", 1, "lngISO", c.account.language)); return; }
        int sv = num(c.req, "sv", 0);
        c.account.settings.put(String.valueOf(sn), sv);
        c.reply(o("sucs", true, "sn", sn, "sv", sv));
    }

    // ================================================================ reports, search
    private void spamReasons(ReplacementServer.Ctx c) {
        JsonArray l = new JsonArray();
        for (int i = 0; i < Store.SPAM_REASONS.length; i++) l.add(o("id", i + 1, "rsn", Store.SPAM_REASONS[i]));
        c.reply(o("sucs", true, "spmt", num(c.req, "spmt", 0), "rsnLst", l));
    }

    private void report(ReplacementServer.Ctx c) {
        int reason = num(c.req, "rsnid", 0);
        String spmid = str(c.req, "spmid", "");
        if (reason < 1 || reason > Store.SPAM_REASONS.length) { c.reply(o("sucs", false, "spmid", spmid, "rc", 2, "mg", "Choose a reason")); return; }
        for (JsonObject x : st.reports)
            if (lng(x, "by", 0) == c.account.utId && str(x, "spmid", "").equals(spmid)) { c.reply(o("sucs", false, "spmid", spmid, "mg", "You already reported this")); return; }
        JsonObject rep = c.req.deepCopy();
        rep.addProperty("by", c.account.utId);
        rep.addProperty("tm", System.currentTimeMillis());
        st.reports.add(rep);
        c.reply(o("sucs", true, "spmid", spmid, "mg", "Thanks, your report was received"));
    }

    private void search(ReplacementServer.Ctx c) {
        String q = str(c.req, "schPm", "").trim().toLowerCase();
        int from = num(c.req, "st", 0), lmt = num(c.req, "lmt", 20);
        JsonArray l = new JsonArray();
        int n = 0;
        for (Store.Account a : st.byUt.values()) {
            if (a == c.account || a.type != 1 || q.isEmpty()) continue;
            if (!(a.name.toLowerCase().contains(q) || String.valueOf(a.ringId).contains(q) || a.mobile.contains(q))) continue;
            if (n++ < from || l.size() >= lmt) continue;
            l.add(o("uId", a.ringId, "fn", a.name, "cnty", a.country, "utId", a.utId, "prIm", a.profileImage));
        }
        if (l.size() == 0) { c.reply(o("sucs", false, "schPm", str(c.req, "schPm", ""), "rc", 18, "mg", "No result")); return; }
        c.reply(o("sucs", true, "schPm", str(c.req, "schPm", ""), "searchedcontaclist", l));
    }
}
