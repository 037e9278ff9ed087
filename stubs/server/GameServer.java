/*
 * Stand-in for the game's server: keeps the posted scores (s.php) and chat messages (post.php) in
 * memory and answers getscores.php and getdata.php from them, in the shapes the game parses. Runs
 * on 127.0.0.1; the game reaches it through the system property game.server (HttpHelper.url).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {

    /** One posted score: s.php's p9 nick, p1 score, p7 version, and when it came. */
    public static final class Score {
        public String nick;
        public int score;
        public String version;
        public String date;
        public Map<String, String> form;
    }

    /** One posted chat message: post.php's p3 nick, p2 text, and when it came. */
    public static final class Message {
        public String nick;
        public String text;
        public long timestamp;
    }

    public final List<Score> scores = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final HttpServer http;
    /** Prints each posted score and message (main sets it). */
    public boolean log;

    /** Starts on 127.0.0.1 at the port; 0 takes any free one. */
    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/getscores.php", exchange -> answer(exchange, scoresJson()));
        http.createContext("/s.php", exchange -> {
            Map<String, String> form = form(exchange);
            Score score = new Score();
            score.nick = form.get("p9");
            score.score = Integer.parseInt(form.get("p1"));
            score.version = form.get("p7");
            score.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            score.form = form;
            synchronized (this) {
                scores.add(score);
            }
            if (log) {
                System.out.println("score posted: " + score.score + " by " + score.nick + ", games played " + form.get("p8") + ", level " + form.get("p10"));
            }
            answer(exchange, "ok");
        });
        http.createContext("/getdata.php", exchange -> answer(exchange, messagesJson()));
        http.createContext("/post.php", exchange -> {
            Map<String, String> form = form(exchange);
            Message message = new Message();
            message.nick = form.get("p3");
            message.text = form.get("p2");
            message.timestamp = System.currentTimeMillis() / 1000;
            synchronized (this) {
                messages.add(message);
            }
            if (log) {
                System.out.println("message posted: " + message.nick + ": " + message.text);
            }
            answer(exchange, "ok");
        });
        http.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.log = true;
        System.out.println("game server at " + server.baseUrl());
    }

    /** The base URL to set as game.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * All-time, today's and this month's lists, best first (JSON null when empty), then an array
     * whose last object holds worldplayed, the number of games posted.
     */
    synchronized String scoresJson() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Score> sorted = new ArrayList<>(scores);
        sorted.sort((a, b) -> b.score - a.score);
        StringBuilder json = new StringBuilder("[");
        for (int prefix : new int[]{0, 10, 7}) {
            StringBuilder list = new StringBuilder();
            for (Score score : sorted) {
                if (score.date.regionMatches(0, now, 0, prefix)) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"nick\":").append(quote(score.nick))
                            .append(",\"score\":").append(score.score).append(",\"date\":").append(quote(score.date))
                            .append(",\"ver\":").append(quote(score.version)).append("}");
                }
            }
            json.append(list.length() == 0 ? "null" : "[" + list + "]").append(",");
        }
        return json.append("[{\"worldplayed\":").append(scores.size()).append("}]]").toString();
    }

    /** The chat messages, newest first, or null when there are none. */
    synchronized String messagesJson() {
        if (messages.isEmpty()) {
            return "null";
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            json.append(i == messages.size() - 1 ? "" : ",").append("{\"nick\":").append(quote(message.nick))
                    .append(",\"text\":").append(quote(message.text)).append(",\"game\":\"supercobra\",\"timestamp\":")
                    .append(message.timestamp).append("}");
        }
        return json.append("]").toString();
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    /** The posted form (application/x-www-form-urlencoded) as name to value. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        // UrlEncodedFormEntity without a charset encodes in ISO-8859-1.
        Charset charset = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toUpperCase().contains("UTF-8")
                ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.US_ASCII).split("&")) {
            // A null value is posted as the bare name.
            int eq = pair.indexOf('=') < 0 ? pair.length() : pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), charset),
                    URLDecoder.decode(pair.substring(Math.min(eq + 1, pair.length())), charset));
        }
        return form;
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=iso-8859-1");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
