// Stand-in for the welneren TV service and Filmon's stream info, for runs and tests.
package tvservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.regex.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TvService {
    static final Path DATA = Path.of("stubs/tvservice/data");
    static final long HOUR = 3600;

    private final String session = "" + System.nanoTime();
    private final HttpServer server;

    private TvService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String channels = read("channels.json");
        try {
            if (path.equals("/channels")) {
                boolean beta = "true".equals(parameter(query, "beta"));
                String only = parameter(query, "enable_channel");
                send(exchange, 200, data(channels.lines().filter(line -> !line.contains("\"beta\":true")
                        || beta && (only == null || line.startsWith("{\"id\":\"" + only + "\"")))));
            } else if (path.startsWith("/guide/")) {
                send(exchange, 200, data(programmes(name, 0, 4)));
            } else if (path.startsWith("/programs/")) {
                int page = Integer.parseInt(parameter(query, "page"));
                var guide = Pattern.compile("\"id\":\"" + name + "\".*\"guide_id\":\"(\\w+)\"").matcher(channels);
                send(exchange, 200, data(guide.find() ? programmes(guide.group(1), page * 10 - 10, 10) : Stream.empty()));
            } else if (path.startsWith("/logos/")) {
                // the image file of that name; none: 404, from the catch below
                send(exchange, 200, Files.readAllBytes(DATA.resolve("logos/" + name)));
            } else if (path.startsWith("/streams/")) {
                String segment = path.replace(".m3u8", "-") + System.currentTimeMillis() / 6000;
                send(exchange, 200, read("stream.m3u8").replace("${segment}", segment));
            } else if (path.equals("/tv/htmlmain")) {
                exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session);
                send(exchange, 200, "TV");
            } else if (path.equals("/ajax/getChannelInfo")) {
                // streams for the cookie of /tv/htmlmain and the Filmon channel
                String id = parameter(new String(exchange.getRequestBody().readAllBytes()), "channel_id");
                boolean filmon = channels.contains("\"stream_url\":\"" + id + "\",\"type\":\"Filmon\"");
                boolean cookie = ("" + exchange.getRequestHeaders().getFirst("Cookie")).contains(session);
                send(exchange, cookie ? 200 : 403, cookie && filmon ? read("filmon.json").replace("${id}", id) : "{\"streams\":[]}");
            } else {
                send(exchange, 404, path);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 404, e.toString());
        }
    }

    // Hourly from the one before the live one (off air: from 06:00 tomorrow), cycling
    // through the guide's lines "title|subtitle|description|short description|image"
    private Stream<String> programmes(String guide, int skip, int count) throws IOException {
        var templates = Files.readAllLines(DATA.resolve("guides/" + guide));
        long first = templates.remove("off air")
                ? LocalDate.now().plusDays(1).atTime(6, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
                : (System.currentTimeMillis() / 1000 / HOUR - 1) * HOUR;
        return LongStream.range(skip, skip + count).map(slot -> first + slot * HOUR).mapToObj(start -> {
            String[] field = templates.get((int) (start / HOUR % templates.size())).split("\\|", -1);
            String image = field[4].isEmpty() ? "null" : "\"" + url() + "/logos/" + field[4] + ".png\"";
            return String.format("{\"title\":\"%s\",\"subtitle\":\"%s\",\"description\":\"%s\","
                    + "\"short_description\":\"%s\",\"image\":%s,\"id\":\"%s%d\",\"start\":%d,\"end\":%d}",
                    field[0], field[1], field[2], field[3], image, guide, start, start, start + HOUR);
        });
    }

    private String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name)).replace("${base}", url());
    }

    private static String data(Stream<String> entries) {
        return entries.collect(Collectors.joining(",", "{\"data\":[", "]}"));
    }

    private static String parameter(String form, String name) {
        var matcher = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher("" + form);
        return matcher.find() ? matcher.group(2) : null;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
