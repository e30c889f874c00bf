// Stands in for the app's servers (part of the replacement server used by tests and local runs):
// the byte layout of the UDP protocol as the app's events/* and message/* classes write and read it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Cipher, frame parsing and reply building; also a few JSON helpers. */
public final class Wire {
    /** Bodies above this many bytes are split (paged lists or multi-part frames); the app reads 2048 bytes a datagram. */
    public static final int MAX_BODY = 1800;
    static final int CHUNK = 1500;

    private Wire() {}

    // ---------------------------------------------------------------- cipher (log/CryptoUtils)
    public static byte[] encode(byte[] src, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8), out = new byte[src.length];
        for (int i = 0; i < src.length; i++) out[i] = (byte) (src[i] + 128 + k[i % k.length] + 50);
        return out;
    }

    public static byte[] decode(byte[] src, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8), out = new byte[src.length];
        for (int i = 0; i < src.length; i++) out[i] = (byte) (src[i] + 128 - k[i % k.length] - 50);
        return out;
    }

    public static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptoUtils.getSessionlessKey: SHA-1 of ((product of the non-zero IPv4 octets) * 97 XOR ringId). */
    public static String sessionlessKey(String ip, long ringId) {
        long n = 1;
        for (String p : ip.split("\\.")) { int e = Integer.parseInt(p); if (e > 0) n *= e; }
        return sha1(((n * 97) ^ ringId) + "");
    }

    // ---------------------------------------------------------------- client frames (CommunicationProvider.preProcessPacket)
    /** A frame as the client built it; payload is still encrypted. */
    public static final class Frame {
        public int requestType, version, action;
        public long ringId;
        public boolean passwordHeader, multiPart;
        public byte[] payload;
    }

    public static Frame parseFrame(byte[] d) {
        if (d.length < 14) return null;
        Frame f = new Frame();
        f.requestType = d[0] & 0xff;
        f.version = d[1] & 0xff;
        f.passwordHeader = (f.version & 0x08) != 0;
        f.multiPart = (f.version & 0x01) != 0;
        for (int i = 4; i < 12; i++) f.ringId = (f.ringId << 8) | (d[i] & 0xff);
        int start = f.passwordHeader ? 14 : 12;
        if (d.length < start + 2) return null;
        f.action = ((d[start] & 0xff) << 8) | (d[start + 1] & 0xff);
        f.payload = slice(d, start + 2, d.length);
        return f;
    }

    /** One slice of a client multi-part packet (BrokenPacketSender): records [type][len] with a 2-byte length for 127. */
    public static final class Chunk {
        public int action, total, index;
        public String packetId, uniqueKey;
        public long ringId;
        public byte[] data;
    }

    public static Chunk parseChunk(byte[] d) {
        Chunk c = new Chunk();
        int i = 2;
        while (i < d.length) {
            int type = d[i++] & 0xff, len;
            if (type == 127) { if (i + 2 > d.length) break; len = ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff); i += 2; }
            else { if (i >= d.length) break; len = d[i++] & 0xff; }
            if (i + len > d.length) break;
            switch (type) {
                case 1: c.action = (int) num(d, i, len); break;
                case 4: c.total = (int) num(d, i, len); break;
                case 5: c.index = (int) num(d, i, len); break;
                case 10: c.packetId = new String(d, i, len, StandardCharsets.UTF_8); break;
                case 6: c.uniqueKey = new String(d, i, len, StandardCharsets.UTF_8); break;
                case 100: c.ringId = num(d, i, len); break;
                case 127: c.data = slice(d, i, i + len); break;
                default: break;
            }
            i += len;
        }
        return c;
    }

    /** Decodes a JSON payload with the first key that yields a JSON object; returns {key, json} or null. */
    public static Object[] decodeJson(byte[] payload, List<String> keys) {
        for (String k : keys) {
            if (k == null || k.isEmpty()) continue;
            String s = new String(decode(payload, k), StandardCharsets.UTF_8).trim();
            if (!s.startsWith("{")) continue;
            try {
                JsonElement e = JsonParser.parseString(s);
                if (e.isJsonObject()) return new Object[]{k, e.getAsJsonObject()};
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- server packets (ReceivedPacketProcessor, PacketParser)
    /** Header records [type 2B][len 1B][value] then the JSON, all encrypted; byte 0 = 0x10 | 8 (password key). */
    public static List<byte[]> buildReply(int action, long serverPacketId, String clientPacketId, byte[] body, String key, boolean passwordKey) {
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        record(h, 1, new byte[]{(byte) (action >> 24), (byte) (action >> 16), (byte) (action >> 8), (byte) action});
        if (serverPacketId > 0) record(h, 2, longBytes(serverPacketId));
        if (clientPacketId != null) record(h, 10, clientPacketId.getBytes(StandardCharsets.UTF_8));
        h.write(body, 0, body.length);
        byte[] enc = encode(h.toByteArray(), key);
        int kindBits = passwordKey ? 8 : 0;
        List<byte[]> out = new ArrayList<>();
        if (enc.length + 1 <= 2000) {
            byte[] p = new byte[enc.length + 1];
            p[0] = (byte) (0x10 | kindBits);
            System.arraycopy(enc, 0, p, 1, enc.length);
            out.add(p);
            return out;
        }
        // multi-part: [0] 0x11|8, records [type 1B][len 1B]: 1 action, 2 serverPacketID, 4 total, 5 index, 6 uniqueKey, 127 data (2B len)
        int total = (enc.length + CHUNK - 1) / CHUNK;
        for (int i = 0; i < total; i++) {
            ByteArrayOutputStream c = new ByteArrayOutputStream();
            c.write(0x11 | kindBits);
            c.write(1); c.write(2); c.write(action >> 8); c.write(action);
            c.write(2); c.write(8); c.write(longBytes(serverPacketId), 0, 8);
            c.write(4); c.write(1); c.write(total);
            c.write(5); c.write(1); c.write(i);
            c.write(6); c.write(8); c.write(longBytes(serverPacketId), 0, 8);
            int from = i * CHUNK, len = Math.min(CHUNK, enc.length - from);
            c.write(127); c.write(len >> 8); c.write(len);
            c.write(enc, from, len);
            out.add(c.toByteArray());
        }
        return out;
    }

    private static void record(ByteArrayOutputStream o, int type, byte[] v) {
        o.write(type >> 8); o.write(type); o.write(v.length); o.write(v, 0, v.length);
    }

    /** Splits the largest array of an oversized reply into pages that each carry "seq":"i/n". */
    public static List<JsonObject> page(JsonObject json) {
        List<JsonObject> pages = new ArrayList<>();
        int size = bytes(json).length;
        String key = null;
        int best = 0;
        for (Map.Entry<String, JsonElement> e : json.entrySet())
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > best) { best = e.getValue().getAsJsonArray().size(); key = e.getKey(); }
        if (size <= MAX_BODY || key == null || best < 2) { pages.add(json); return pages; }
        JsonArray all = json.getAsJsonArray(key);
        int per = Math.max(1, (int) (all.size() * (long) (MAX_BODY - 200) / size));
        int n = (all.size() + per - 1) / per;
        for (int p = 0; p < n; p++) {
            JsonObject copy = json.deepCopy();
            JsonArray part = new JsonArray();
            for (int i = p * per; i < Math.min(all.size(), (p + 1) * per); i++) part.add(all.get(i));
            copy.add(key, part);
            copy.addProperty("seq", (p + 1) + "/" + n);
            pages.add(copy);
        }
        return pages;
    }

    // ---------------------------------------------------------------- small helpers
    public static byte[] bytes(JsonObject o) { return o.toString().getBytes(StandardCharsets.UTF_8); }

    static byte[] longBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) { b[i] = (byte) v; v >>>= 8; }
        return b;
    }

    static long num(byte[] d, int off, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) v = (v << 8) | (d[off + i] & 0xff);
        return v;
    }

    static byte[] slice(byte[] d, int from, int to) {
        byte[] r = new byte[Math.max(0, to - from)];
        System.arraycopy(d, from, r, 0, r.length);
        return r;
    }

    /** Builds an object from key/value pairs; values may be JSON elements, numbers, strings, booleans or collections. */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v != null) o.add(k, el(v));
    }

    public static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static JsonArray arr(Collection<?> items) { return (JsonArray) el(items); }

    public static String str(JsonObject o, String k, String def) {
        try { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def; } catch (Exception e) { return def; }
    }

    public static long lng(JsonObject o, String k, long def) {
        try { return o.has(k) ? o.get(k).getAsLong() : def; } catch (Exception e) {
            try { return (long) Double.parseDouble(o.get(k).getAsString()); } catch (Exception e2) { return def; }
        }
    }

    public static int num(JsonObject o, String k, int def) { return (int) lng(o, k, def); }

    public static double dbl(JsonObject o, String k, double def) {
        try { return o.has(k) ? o.get(k).getAsDouble() : def; } catch (Exception e) { return def; }
    }

    public static boolean bool(JsonObject o, String k, boolean def) {
        try {
            if (!o.has(k)) return def;
            JsonPrimitive p = o.getAsJsonPrimitive(k);
            return p.isBoolean() ? p.getAsBoolean() : p.getAsInt() != 0;
        } catch (Exception e) { return def; }
    }

    public static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    public static JsonArray list(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }
}
