// Stand-in for the welneren TV service (channel list, programme guides, logos, HLS
// streams) and for the Filmon stream-info pair, for runs and tests of the app.
package tvservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TvService {
    static final Path DATA = Path.of("stubs/tvservice/data");
    static final long SLOT = 3600;

    private final HttpServer server;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    private TvService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TvService start(int port) {
        try {
            return new TvService(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] p = (path + "/x").split("/");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/channels")) {
                boolean beta = "true".equals(q.get("beta"));
                String only = q.get("enable_channel");
                json(ex, 200, data(channels().stream().filter(c -> !Boolean.TRUE.equals(c.get("beta"))
                        || beta && (only == null || only.equals(c.get("id")))).collect(Collectors.toList())));
            } else if (path.startsWith("/guide/")) {
                json(ex, 200, data(programmes(p[2], 0, 4)));
            } else if (path.startsWith("/programs/")) {
                Object id = channel(p[2]).get("guide_id");
                int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
                json(ex, 200, data(id == null ? List.of() : programmes((String) id, page * 10 - 10, 10)));
            } else if (path.startsWith("/logos/") && p[2].endsWith(".png")) {
                Map<String, Object> c = channel(p[2].split("[-.]")[0]);
                BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 32 * 32; i++) {
                    img.setRGB(i % 32, i / 32, java.awt.Color.decode((String) c.get("color")).getRGB());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, 200, "image/png", out.toByteArray());
            } else if (path.startsWith("/streams/") && p[2].endsWith(".m3u8")) {
                long seq = System.currentTimeMillis() / 6000;
                String text = read("stream.m3u8").replace("${name}", p[2].replace(".m3u8", ""));
                send(ex, 200, "application/x-mpegurl", text.replace("${seq}", "" + seq).getBytes(UTF_8));
            } else if (path.equals("/tv/htmlmain")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.add(id);
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
                send(ex, 200, "text/html; charset=utf-8", "<html><body>TV</body></html>".getBytes(UTF_8));
            } else if (path.equals("/ajax/getChannelInfo") && ex.getRequestMethod().equals("POST")) {
                filmon(ex);
            } else {
                throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException | NoSuchElementException | NumberFormatException e) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    // Streams only for a session cookie from /tv/htmlmain and a Filmon channel of channels.json.
    private void filmon(HttpExchange ex) throws IOException {
        String cookie = "" + ex.getRequestHeaders().getFirst("Cookie");
        boolean ok = sessions.stream().anyMatch(s -> cookie.contains("PHPSESSID=" + s));
        String id = form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).get("channel_id");
        boolean known = channels().stream().anyMatch(c -> c.get("type").equals("Filmon") && c.get("stream_url").equals(id));
        json(ex, ok ? 200 : 403, ok && known ? read("filmon.json").replace("${id}", id) : "{\"streams\":[]}");
    }

    // Hour-long programmes back to back from the one before the live one (off air: from 06:00 tomorrow),
    // cycling through the guide's templates.
    @SuppressWarnings("unchecked")
    private List<Object> programmes(String guideId, int skip, int count) throws IOException {
        Map<String, Object> g = (Map<String, Object>) new Json(read("guides/" + guideId + ".json")).value();
        List<Map<String, Object>> templates = (List<Map<String, Object>>) g.get("programmes");
        long first = Boolean.TRUE.equals(g.get("off_air"))
                ? LocalDate.now().plusDays(1).atTime(6, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
                : (System.currentTimeMillis() / 1000 / SLOT - 1) * SLOT;
        List<Object> list = new ArrayList<>();
        for (long start = first + skip * SLOT; list.size() < count; start += SLOT) {
            Map<String, Object> p = new LinkedHashMap<>(templates.get((int) (start / SLOT % templates.size())));
            p.put("id", start / SLOT * 100 + Long.parseLong("" + g.get("number")));
            p.put("start", start);
            p.put("end", start + SLOT);
            list.add(p);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> channels() throws IOException {
        return (List<Map<String, Object>>) ((Map<?, ?>) new Json(read("channels.json")).value()).get("data");
    }

    private Map<String, Object> channel(String id) throws IOException {
        return channels().stream().filter(c -> c.get("id").equals(id)).findFirst().orElseThrow();
    }

    private String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name)).replace("${base}", url());
    }

    private static String data(List<?> list) {
        return "{\"data\":" + Json.write(list) + "}";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        for (String kv : text == null ? new String[0] : text.split("&")) {
            String[] a = (kv + "=").split("=", 2);
            m.put(URLDecoder.decode(a[0], UTF_8), URLDecoder.decode(a[1].replaceFirst("=$", ""), UTF_8));
        }
        return m;
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // Minimal JSON: objects, arrays, strings, numbers, true/false/null.
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != '}' && s.charAt(i) != ']') {
                    if (c == '{') {
                        String k = (String) value();
                        next();
                        i++;
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                    if (next() == ',') {
                        i++;
                    }
                }
                i++;
                return c == '{' ? m : l;
            }
            StringBuilder b = new StringBuilder();
            if (c == '"') {
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        c = c == 'u' ? (char) Integer.parseInt(s.substring(i, i += 4), 16)
                                : "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
                    }
                }
                return b.toString();
            }
            while (",]}".indexOf(next()) < 0) {
                b.append(s.charAt(i++));
            }
            String w = b.toString();
            return w.equals("null") ? null : w.matches("true|false") ? (Object) Boolean.valueOf(w) : new java.math.BigDecimal(w);
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        static String write(Object v) {
            if (v instanceof Map<?, ?> m) {
                return m.entrySet().stream().map(e -> write(e.getKey()) + ":" + write(e.getValue()))
                        .collect(Collectors.joining(",", "{", "}"));
            }
            if (v instanceof List<?> l) {
                return l.stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            }
            if (v instanceof String str) {
                return "\"" + str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
            }
            return String.valueOf(v);
        }
    }
}
