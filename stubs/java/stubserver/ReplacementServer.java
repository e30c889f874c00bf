// Stands in for the app's servers (bootstrap/auth HTTP, image upload and image files, the UDP auth and live
// channel servers, the meeting service), for tests and local runs. Loopback only; state in memory.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Start with {@link #start(File, int, int)} (0 = any free port), point the app at {@link #httpBase()} (preference
 * "bootstrap_url"), stop with {@link #stop()}. One UDP port serves the auth server, the live channel registration
 * port and its data port.
 */
public class ReplacementServer {
    public static final String HOST = "127.0.0.1";
    static final long SESSION_IDLE_MS = 30 * 60_000L;
    /**
     * UDP packets leave after a network's delay, as the app expects: its screens note a request's packet id once the
     * request is queued, and drop a reply that comes before.
     */
    static final long NETWORK_DELAY_MS = 50;

    final Store store = new Store();
    final File dataDir, imageDir;
    private final HttpServer http;
    private final DatagramSocket udp;
    private final Actions actions;
    private volatile boolean running = true;
    private final AtomicLong serverPacketIds = new AtomicLong(System.currentTimeMillis() * 10);
    private final Map<Long, Outgoing> unacked = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, Wire.Chunk>> chunks = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> answered = Collections.synchronizedMap(new LinkedHashMap<String, List<JsonObject>>() {
        protected boolean removeEldestEntry(Map.Entry<String, List<JsonObject>> e) { return size() > 500; }
    });
    private final Map<String, Object[]> completed = Collections.synchronizedMap(new LinkedHashMap<String, Object[]>() {
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> e) { return size() > 200; }
    });
    private final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-network");
        t.setDaemon(true);
        return t;
    });
    private final List<String> smsLog = new CopyOnWriteArrayList<>();
    private volatile String lastCode;

    private static final class Outgoing { byte[][] packets; SocketAddress to; long sent = System.currentTimeMillis(); int tries; }

    private ReplacementServer(File dataDir, int httpPort, int udpPort) throws IOException {
        this.dataDir = dataDir;
        this.imageDir = new File(dataDir, "images");
        imageDir.mkdirs();
        store.seed();
        actions = new Actions(this);
        // Both the UDP socket and the HTTP server bind to the loopback address only, so unlike the
        // servers this stands in for, only clients on the same machine can reach them.
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(HOST), udpPort));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), httpPort), 0);
        http.createContext("/", this::serveHttp);
        http.start();
        Thread rx = new Thread(this::receiveLoop, "stubserver-udp");
        rx.setDaemon(true);
        rx.start();
        Thread rs = new Thread(this::resendLoop, "stubserver-resend");
        rs.setDaemon(true);
        rs.start();
    }

    public static ReplacementServer start(File dataDir, int httpPort, int udpPort) throws IOException {
        return new ReplacementServer(dataDir, httpPort, udpPort);
    }

    /** Bootstrap URL for the app's "bootstrap_url" preference, e.g. http://127.0.0.1:34567/ */
    public String httpBase() { return "http://" + HOST + ":" + http.getAddress().getPort() + "/"; }
    public int httpPort() { return http.getAddress().getPort(); }
    public int udpPort() { return udp.getLocalPort(); }
    /** The last one-time code that would have been texted or mailed. */
    public String lastCode() { return lastCode; }
    /** The last code sent to a phone ("+8801700000000") or e-mail address, or null. */
    public String lastCode(String target) {
        Store.Code c = store.codes.get(target);
        return c == null ? null : c.code;
    }
    /** Every "SMS" / "mail" line logged so far. */
    public List<String> outbox() { return new ArrayList<>(smsLog); }
    public Store store() { return store; }

    public void stop() {
        running = false;
        http.stop(0);
        udp.close();
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubserver-data");
        int hp = args.length > 1 ? Integer.parseInt(args[1]) : 0, up = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        ReplacementServer s = start(dir, hp, up);
        System.out.println("replacement server: http " + s.httpBase() + " udp " + HOST + ":" + s.udpPort() + " data " + dir.getAbsolutePath());
        System.out.println("point the app at it: SharedPreferences ringLiveSharedPreference, bootstrap_url=" + s.httpBase());
        Thread.currentThread().join();
    }

    /** Stands in for the SMS gateway / mail server: logs the code and keeps it for tests. */
    String sendCode(String target, int purpose) {
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        Store.Code c = new Store.Code();
        c.code = code; c.target = target; c.purpose = purpose;
        store.codes.put(target, c);
        lastCode = code;
        String line = "[stubserver] code " + code + " -> " + target;
        smsLog.add(line);
        System.out.println(line);
        return code;
    }

    boolean checkCode(String target, String code) {
        Store.Code c = store.codes.get(target);
        if (c == null || code == null || !c.code.equals(code.trim()) || System.currentTimeMillis() - c.time > 600_000) return false;
        store.codes.remove(target);
        return true;
    }

    // ================================================================ UDP
    /** One decoded request; replies go back to its sender with the key it used. */
    final class Ctx {
        final Wire.Frame frame;
        final JsonObject req;
        final String key;
        final boolean passwordKey;
        final SocketAddress from;
        Store.Session session;
        Store.Account account;
        final List<JsonObject> sent = new ArrayList<>();

        Ctx(Wire.Frame frame, JsonObject req, String key, boolean passwordKey, SocketAddress from) {
            this.frame = frame; this.req = req; this.key = key; this.passwordKey = passwordKey; this.from = from;
        }

        int action() { return frame.action; }
        String packetId() { return Wire.str(req, "pckId", null); }

        /** Sends one reply (paged when its largest list does not fit), echoing actn and pckId. */
        void reply(JsonObject json) {
            sent.add(json);
            json.addProperty("actn", frame.action);
            if (packetId() != null) json.addProperty("pckId", packetId());
            for (JsonObject page : Wire.page(json)) send(from, frame.action, packetId(), page, key, passwordKey);
        }
    }

    private void receiveLoop() {
        byte[] buf = new byte[65535];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                byte[] d = Wire.slice(p.getData(), 0, p.getLength());
                synchronized (store) { onDatagram(d, p.getSocketAddress()); }
            } catch (Exception e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void onDatagram(byte[] d, SocketAddress from) {
        if (d.length < 4) return;
        List<String> chunkIds = null;
        String uniqueKey = null;
        if ((d[1] & 0x01) != 0) { // a slice of a client multi-part packet
            Wire.Chunk c = Wire.parseChunk(d);
            if (c.uniqueKey == null || c.data == null || c.total <= 0) return;
            Object[] done = completed.get(c.uniqueKey);
            if (done != null) { send(from, 200, c.packetId, new JsonObject(), (String) done[0], (Boolean) done[1]); return; }
            uniqueKey = c.uniqueKey;
            Map<Integer, Wire.Chunk> parts = chunks.computeIfAbsent(c.uniqueKey, k -> new ConcurrentHashMap<>());
            parts.put(c.index, c);
            if (parts.size() < c.total) return;
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            chunkIds = new ArrayList<>();
            for (int i = 0; i < c.total; i++) { Wire.Chunk x = parts.get(i); if (x == null) return; whole.write(x.data, 0, x.data.length); chunkIds.add(x.packetId); }
            d = whole.toByteArray();
        }
        Wire.Frame f = Wire.parseFrame(d);
        if (f == null) return;
        Store.Account acc = store.byRing.get(f.ringId);
        String sessionless = Wire.sessionlessKey(HOST, f.ringId);
        List<String> keys = new ArrayList<>();
        if (f.passwordHeader && acc != null) { keys.add(acc.passwordHash); keys.add(acc.previousPasswordHash); }
        keys.add(sessionless);
        if (f.requestType == 1 || f.requestType == 2) { onControl(f, keys, from); return; }
        Object[] dec = Wire.decodeJson(f.payload, keys);
        if (dec == null) { System.out.println("[stubserver] undecodable packet, action " + f.action); return; }
        String key = (String) dec[0];
        Ctx ctx = new Ctx(f, (JsonObject) dec[1], key, !key.equals(sessionless), from);
        if (chunkIds != null) { // stop the client's resends of every slice
            for (String id : chunkIds) send(from, 200, id, new JsonObject(), key, ctx.passwordKey);
            chunks.remove(uniqueKey);
            completed.put(uniqueKey, new Object[]{key, ctx.passwordKey});
        }
        String pid = ctx.packetId();
        List<JsonObject> before = pid == null ? null : answered.get(pid);
        if (before != null) { // a resend of a request already answered: answer again, do not redo it
            for (JsonObject j : before) for (JsonObject page : Wire.page(j)) send(from, f.action, pid, page, key, ctx.passwordKey);
            return;
        }
        ctx.session = store.sessions.get(Wire.str(ctx.req, "sId", ""));
        if (ctx.session != null && ctx.session.valid) { ctx.account = ctx.session.account; ctx.session.address = (InetSocketAddress) from; ctx.session.lastSeen = System.currentTimeMillis(); }
        else ctx.session = null;
        try {
            actions.handle(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            ctx.reply(Wire.o("sucs", false, "mg", "server error"));
        }
        if (pid != null && !ctx.sent.isEmpty()) answered.put(pid, ctx.sent);
    }

    /** Keep-alive (type 1: the session id) and acknowledgement (type 2: action, server packet id, session id). */
    private void onControl(Wire.Frame f, List<String> keys, SocketAddress from) {
        for (String k : keys) {
            if (k == null || k.isEmpty()) continue;
            byte[] p = Wire.decode(f.payload, k);
            if (f.requestType == 1) {
                Store.Session s = store.sessions.get(new String(p, StandardCharsets.UTF_8));
                if (s != null && s.valid) { s.lastSeen = System.currentTimeMillis(); s.address = (InetSocketAddress) from; s.away = false; return; }
            } else if (p.length >= 10) {
                long id = Wire.num(p, 2, 8);
                if (unacked.remove(id) != null) return;
            }
        }
    }

    /** Builds, sends and (with a server packet id) keeps the reply for resending until acknowledged. */
    void send(SocketAddress to, int action, String clientPacketId, JsonObject json, String key, boolean passwordKey) {
        long spid = action == 200 ? 0 : serverPacketIds.incrementAndGet();
        List<byte[]> packets = Wire.buildReply(action, spid, clientPacketId, Wire.bytes(json), key, passwordKey);
        Outgoing o = new Outgoing();
        o.packets = packets.toArray(new byte[0][]);
        o.to = to;
        network.schedule(() -> transmit(o), NETWORK_DELAY_MS, TimeUnit.MILLISECONDS);
        if (spid > 0) unacked.put(spid, o);
    }

    /** A server-initiated packet to a signed-in session (19, 2006, ...). */
    void push(Store.Session s, int action, JsonObject json) {
        if (s == null || s.address == null) return;
        Store.Account a = s.account;
        boolean pw = !a.passwordHash.isEmpty();
        json.addProperty("actn", action);
        send(s.address, action, null, json, pw ? a.passwordHash : Wire.sessionlessKey(HOST, a.ringId), pw);
    }

    private void transmit(Outgoing o) {
        for (byte[] b : o.packets) {
            try { udp.send(new DatagramPacket(b, b.length, o.to)); } catch (IOException e) { if (running) System.out.println("[stubserver] send failed " + e); }
        }
    }

    private void resendLoop() {
        while (running) {
            try {
                Thread.sleep(500);
                long now = System.currentTimeMillis();
                for (Iterator<Map.Entry<Long, Outgoing>> it = unacked.entrySet().iterator(); it.hasNext(); ) {
                    Outgoing o = it.next().getValue();
                    if (now - o.sent < 3000) continue;
                    if (o.tries >= 3) { it.remove(); continue; }
                    o.tries++;
                    o.sent = now;
                    transmit(o);
                }
                synchronized (store) { // sessions that sent nothing (not even a keep-alive) for a long time end
                    for (Store.Session s : store.sessions.values())
                        if (now - s.lastSeen > SESSION_IDLE_MS) { s.valid = false; store.sessions.remove(s.id); s.account.lastOnline = s.lastSeen; }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // ================================================================ HTTP
    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith("/images/cloud_v1/") && path.contains("/index.php/s/")) { serveCloudShare(ex, path); return; }
            if (path.startsWith("/images/")) { serveFile(ex, new File(imageDir, path.substring(8))); return; }
            JsonObject out;
            synchronized (store) {
                if (path.equals("/cnstnts")) out = actions.constants(httpBase(), q);
                else if (path.equals("/auth/comports")) out = actions.comports(q);
                else if (path.equals("/auth/comports/getinfo")) out = actions.baseInfo(q);
                else if (path.equals("/auth/sessionLessComports")) out = actions.authServer(0, 0);
                else if (path.startsWith("/ims/ringmarket/")) out = actions.upload(path.endsWith("CoverImageUploadHandler"), multipart(ct, body));
                else if (path.equals("/get-info-rooms")) out = actions.meetingRooms();
                else if (path.equals("/get-room-partic-permission")) out = actions.meetingPermission(q.get("nm"));
                else if (path.startsWith("/pay/")) { respond(ex, 200, "text/html", actions.paymentPage(q).getBytes(StandardCharsets.UTF_8)); return; }
                else { respond(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            }
            respond(ex, 200, "application/json", Wire.bytes(out));
        } catch (Exception e) {
            e.printStackTrace();
            respond(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app asks for size variants by a prefix on the file name (p300, p600, pthumb, pcrp, a bare p for full size); one stored size serves all. */
    private void serveFile(HttpExchange ex, File f) throws IOException {
        while (!f.isFile() && f.getName().matches("(p\\d+|pthumb|pcrp|p).+")) f = new File(f.getParentFile(), f.getName().replaceFirst("^(p\\d+|pthumb|pcrp|p)", ""));
        if (!f.getCanonicalPath().startsWith(imageDir.getCanonicalPath()) || !f.isFile()) { respond(ex, 404, "text/plain", new byte[0]); return; }
        String ct = Files.probeContentType(f.toPath());
        respond(ex, 200, ct == null ? "application/octet-stream" : ct, Files.readAllBytes(f.toPath()));
    }

    /**
     * The cloud beside the image server (images/cloud_v1/ringID/, the account the app signs in with): its files are kept
     * where the ownCloud stand-in keeps a server's, in owncloud.stub.root (default tmpdir/owncloud-stub) + /host + path.
     */
    static File cloudFolder(String path) {
        String root = System.getProperty("owncloud.stub.root", new File(System.getProperty("java.io.tmpdir"), "owncloud-stub").getPath());
        return new File(new File(root, HOST), path);
    }

    /** A public link of a cloud file, <account>/index.php/s/<token>/download: the stand-in keeps it in <account folder>.shares/<token>/download. */
    private void serveCloudShare(HttpExchange ex, String path) throws IOException {
        int i = path.indexOf("/index.php/s/");
        File account = cloudFolder(path.substring(0, i));
        File shares = new File(account.getParentFile(), account.getName() + ".shares");
        File f = new File(shares, path.substring(i + "/index.php/s/".length()));
        if (!f.getCanonicalPath().startsWith(shares.getCanonicalPath() + File.separator) || !f.isFile()) { respond(ex, 404, "text/plain", new byte[0]); return; }
        String ct = Files.probeContentType(f.toPath());
        respond(ex, 200, ct == null ? "application/octet-stream" : ct, Files.readAllBytes(f.toPath()));
    }

    private static void respond(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    /** multipart/form-data: text parts as strings under their names; a file part as bytes under "file:" + name. */
    static Map<String, Object> multipart(String contentType, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] delim = ("--" + contentType.substring(bi + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Wire.slice(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) { parts.put("file:" + name, value); parts.put("filename:" + name, file); }
                else parts.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
