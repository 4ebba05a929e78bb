package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One parsed request: the form fields (query string, url-encoded body or the text parts of a
 * multipart body) and the file parts of a multipart body. Also holds the small JSON helpers the
 * handlers share.
 */
final class Req {

    /** A reply the app reads as failure: {"error": code, "msg": text}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file part of a multipart body. name is null for parts sent without a field name. */
    record Part(String name, String contentType, byte[] data) {
    }

    final String path;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    /** The authenticated caller, set by {@link BackendServer} for routes that need one. */
    Store.User user;

    Req(String path) {
        this.path = path;
    }

    static Req parse(String path, String rawQuery, String contentType, InputStream body) throws IOException {
        Req r = new Req(path);
        if (rawQuery != null) {
            r.decodeForm(rawQuery);
        }
        byte[] data = body.readAllBytes();
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            String boundary = null;
            for (String piece : contentType.split(";")) {
                piece = piece.trim();
                if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = piece.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                throw new ApiError("bad_request", "multipart body without boundary");
            }
            r.decodeMultipart(data, boundary);
        } else if (data.length > 0) {
            r.decodeForm(new String(data, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void decodeForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Parts with a field name and no file name or content type are form fields. Every other part
     * is a file, kept with its field name (null for a part without one).
     */
    private void decodeMultipart(byte[] data, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = start - 2; // a part without headers
            }
            String headers = headerEnd > start ? new String(data, start, headerEnd - start, StandardCharsets.UTF_8) : "";
            int bodyStart = headerEnd + 4;
            byte[] content = bodyStart <= end ? java.util.Arrays.copyOfRange(data, bodyStart, end) : new byte[0];
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            boolean text = partType == null || partType.toLowerCase(Locale.ROOT).startsWith("text/plain");
            if (name != null && fileName == null && text) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(new Part(name, partType, content));
            }
            pos = next;
        }
    }

    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- parameters ----

    String str(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    String opt(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new ApiError("missing_field", "missing field: " + key);
        }
        return v;
    }

    boolean flag(String key) {
        return str(key) != null && !"0".equals(params.get(key));
    }

    /** The page number, 1 for the first page; the app counts pages from 1. */
    int pag() {
        try {
            return Math.max(1, Integer.parseInt(opt("pag", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Image bytes from the file part named "image", or from a Base64 "image" field. */
    byte[] image() {
        for (Part p : files) {
            if ("image".equals(p.name()) && p.data().length > 0) {
                return p.data();
            }
        }
        return base64("image");
    }

    byte[] base64(String key) {
        String v = str(key);
        if (v == null) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(v);
        } catch (IllegalArgumentException e) {
            throw new ApiError("bad_field", "field " + key + " is not Base64");
        }
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Adds a value as the app reads it: strings for scalars; a null value adds nothing. */
    static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            return;
        }
        if (v instanceof com.google.gson.JsonElement e) {
            o.add(key, e);
        } else if (v instanceof Boolean b) {
            o.addProperty(key, b ? "1" : "0");
        } else {
            o.addProperty(key, String.valueOf(v));
        }
    }

    static JsonObject ok() {
        return obj("ok", "1");
    }

    /** Rows of one page; pages hold 20 rows, the size the app takes as "more to come". */
    static <T> List<T> page(List<T> all, int pag) {
        int from = (pag - 1) * 20;
        if (from >= all.size()) {
            return List.of();
        }
        return all.subList(from, Math.min(all.size(), from + 20));
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
