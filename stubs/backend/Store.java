// Stand-in for the travel backend (part of the local backend stand-in): the in-memory data set
// loaded from stubs/backend/data/*.json, the stored uploads and the generated PNG images.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The collections of the backend stand-in, one JSON array per file in the data folder (routes.json
 * and views.json excepted), changed in memory by the writes; plus the files uploaded to it.
 */
final class Store {

    private final Map<String, JsonArray> mCollections = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private int mUploadCount;
    private long mSeq = 900000;

    Store(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dir);
        }
        for (File f : files) {
            String name = f.getName().substring(0, f.getName().length() - 5);
            if (!name.equals("routes") && !name.equals("views")) {
                mCollections.put(name, read(f).getAsJsonArray());
            }
        }
    }

    static JsonElement read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    JsonArray coll(String name) {
        return mCollections.computeIfAbsent(name, n -> new JsonArray());
    }

    /** Adds a record, giving it the next free number in {@code idField} when it has none. */
    JsonObject insert(String name, JsonObject record, String idField) {
        JsonArray coll = coll(name);
        if (idField != null && Template.number(record.get(idField)) <= 0) {
            long max = 0;
            for (JsonElement e : coll) {
                max = Math.max(max, (long) Template.number(e.getAsJsonObject().get(idField)));
            }
            record.addProperty(idField, max + 1);
        }
        coll.add(record);
        return record;
    }

    /** A fresh number for ids that are not a collection's own (e.g. chapters inside a note). */
    long nextSeq() {
        return ++mSeq;
    }

    /** Keeps an uploaded file under a key (the one given, else a new one) and returns the key. */
    String putUpload(String key, byte[] data, String fileName) {
        if (key == null || key.isEmpty()) {
            mUploadCount++;
            String ext = fileName != null && fileName.contains(".")
                    ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
            key = "upload" + System.currentTimeMillis() + "_" + mUploadCount + ext;
        }
        mUploads.put(key, data);
        return key;
    }

    /** The upload whose key is the last segment of the path, or null. */
    byte[] getUpload(String path) {
        return mUploads.get(path.substring(path.lastIndexOf('/') + 1));
    }

    /** Width and height of a PNG or JPEG, or {0, 0} when unknown. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return new int[] {int32(b, 16), int32(b, 20)};
        }
        int i = 2;
        while (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xff) {
                break;
            }
            int marker = b[i + 1] & 0xff;
            int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[] {((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff), ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff)};
            }
            i += 2 + len;
        }
        return new int[] {0, 0};
    }

    private static int int32(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    /** A small PNG of one soft colour picked from the path, so that each image URL looks alike. */
    static byte[] png(String path) {
        // hue from the path, saturation 0.35, brightness 0.85 (HSB to RGB without AWT)
        float hue = (path.hashCode() & 0xffff) / 65536f * 6f;
        int sector = (int) hue;
        float frac = hue - sector;
        int v = 217;
        int p = (int) (v * (1 - 0.35f));
        int q = (int) (v * (1 - 0.35f * frac));
        int t = (int) (v * (1 - 0.35f * (1 - frac)));
        int[][] sectors = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        int[] c = sectors[sector % 6];
        int rgb = (c[0] << 16) | (c[1] << 8) | c[2];
        int w = 160;
        int h = 120;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
