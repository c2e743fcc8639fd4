/*
 * Part of the backend stand-in (stubs/server): one HTTP request as the app sends it, with the
 * answers the server writes. Reads the query, a form body (the app's JSON travels as the form
 * parameter "json"), a raw JSON body and a multipart body (the bug-report upload).
 */
package net.dalnebex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    /** A multipart part: the file name (null for a plain field) and its bytes. */
    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> parts = new LinkedHashMap<>();
    final String body;
    JsonObject json = new JsonObject();

    /**
     * The query is parsed before the body, and a body field with the same name then overwrites the
     * query value in params. The raw bytes are read once and kept, because multipart parts may be
     * binary and are cut from those bytes rather than from the decoded text.
     */
    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        body = new String(raw, StandardCharsets.UTF_8);
        form(exchange.getRequestURI().getRawQuery());
        // String.valueOf turns a missing header into the text "null", so the startsWith check
        // below never meets a null.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        // A multipart type without a boundary is not split into parts; its body goes on to the
        // JSON or form parsing below.
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(raw, boundary.group(1));
        } else if (body.trim().startsWith("{")) {
            json = object(body);
        } else {
            form(body);
        }
        // Removing "json" keeps it out of fields(). When its value starts with "{", it replaces
        // any JSON taken from a raw body; for example json=%7B%22a%22%3A1%7D decodes to {"a":1},
        // which becomes json.
        String j = params.remove("json");
        if (j != null && j.trim().startsWith("{")) {
            json = object(j);
        }
    }

    /** A field: from the query or form first (the ad endpoints), else from the JSON; "" when absent. */
    String str(String name) {
        String value = params.get(name);
        if (value == null && parts.containsKey(name) && parts.get(name).fileName == null) {
            value = new String(parts.get(name).data, StandardCharsets.UTF_8);
        }
        if (value == null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement e = json.get(name);
            // Nested objects and arrays come back as their JSON text.
            value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        // Both a missing field and the literal text "null" give "".
        return value == null || value.equals("null") ? "" : value;
    }

    /** Every field sent, as text (query, form, multipart fields and JSON). */
    Map<String, String> fields() {
        Map<String, String> all = new LinkedHashMap<>();
        // Each value goes through str, so a JSON key that also appears in params already takes the
        // params value here.
        for (String key : json.keySet()) {
            all.put(key, str(key));
        }
        for (Map.Entry<String, Part> p : parts.entrySet()) {
            if (p.getValue().fileName == null) {
                all.put(p.getKey(), str(p.getKey()));
            }
        }
        // putAll adds the keys found only in params, and on shared keys it keeps the params value.
        all.putAll(params);
        return all;
    }

    void send(int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // HttpExchange reads -1 as no response body, while 0 would start a chunked body of any
        // length.
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    void sendText(int status, String contentType, String text) throws IOException {
        send(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Any text that is not a JSON object, including text that fails to parse, gives an empty
     * object.
     */
    static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // For example, "a=1&b&=x" gives a→"1" and b→"", and "=x" is skipped because its key is
        // empty.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // the ad endpoints send most values unencoded
        }
    }

    private void multipart(byte[] raw, String boundary) {
        // A leading CRLF lets the first delimiter, which has nothing before it in the body, match
        // the same "\r\n--boundary" pattern as the later ones.
        byte[] b = new byte[raw.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(raw, 0, b, 2, raw.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // A "--" right after the delimiter marks the closing delimiter.
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(b, blank, start);
            // Part data runs from after the blank line up to the CRLF before the next delimiter.
            // When the blank line or the next delimiter is missing, parsing stops and the parts
            // found so far are kept.
            int next = headersEnd < 0 ? -1 : indexOf(b, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(b, start, headersEnd - start, StandardCharsets.UTF_8);
            // Requiring ";" or a space before name= keeps filename= from matching here.
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                // A later part with the same name replaces an earlier one.
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        Arrays.copyOfRange(b, headersEnd + 4, next)));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // This is a plain byte-by-byte search. It returns -1 when the pattern is longer than the
        // data, because the loop then never runs.
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
