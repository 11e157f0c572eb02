/*
 * Stand-in for the quiz server that the app reads from https://quizsite.example and
 * https://quizserver.example, which can't be had here. A small HTTPS server on 127.0.0.1:443, with
 * its own certificate for both names (quiz.p12), that answers the app's four JSON requests from a
 * data file: stubs/server/quiz-data.json, or the file that the system property quiz.data names.
 * It also serves the questions' pictures, /img/<name> from the folder stubs/server/img.
 * The app's JVM reaches it through -Djdk.net.hosts.file=stubs/server/hosts and trusts it through
 * -Djavax.net.ssl.trustStore=stubs/server/quiz.p12 (password changeit).
 *
 * The data maps a category id to its subjects {id, title, txt, topics}, a topic is {id, title,
 * txt, tests}, a test is {id, questions}, and a question is {que, op1..op4, ans, img, ask, exp}.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizServer {

    static HttpsServer server;

    /** Starts the server unless it already runs. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/quiz.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/exam/json/", QuizServer::answer);
        server.createContext("/img/", QuizServer::picture);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void answer(HttpExchange exchange) throws java.io.IOException {
        try {
            String page = exchange.getRequestURI().getPath().substring("/exam/json/".length());
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JSONObject data = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("quiz.data", "stubs/server/quiz-data.json"))), StandardCharsets.UTF_8));
            JSONArray subjects = data.optJSONArray(String.valueOf(query.get("cid")));
            if (subjects == null) {
                subjects = new JSONArray();
            }
            JSONArray topics = child(subjects, query.get("sid"), "topics");
            JSONArray tests = child(topics, query.get("ssid"), "tests");
            JSONObject body;
            switch (page) {
                case "subcategory.php":
                    body = columns(subjects, "title", "txt", "id").put("cid", query.get("cid"));
                    break;
                case "ssubcategory.php":
                    body = columns(topics, "title", "txt", "id");
                    break;
                case "sindex.php":
                    body = columns(tests, "id");
                    break;
                case "play.php":
                    body = columns(child(tests, query.get("id"), "questions"),
                            "que", "op1", "op2", "op3", "op4", "ans", "img", "ask", "exp");
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
            send(exchange, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Sends the named file of stubs/server/img, or 404 when there is none. */
    static void picture(HttpExchange exchange) throws java.io.IOException {
        try {
            Path file = Paths.get("stubs/server/img", exchange.getRequestURI().getPath().substring("/img/".length()));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            send(exchange, URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The list under name of the row whose id is id, or an empty list. */
    static JSONArray child(JSONArray rows, String id, String name) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            JSONArray children = row == null ? null : row.optJSONArray(name);
            if (children != null && String.valueOf(row.opt("id")).equals(id)) {
                return children;
            }
        }
        return new JSONArray();
    }

    /** One array per name, holding that field of every row in order (JSON null where missing). */
    static JSONObject columns(JSONArray rows, String... names) throws Exception {
        JSONObject body = new JSONObject();
        for (String name : names) {
            JSONArray column = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                column.put(row.has(name) ? row.get(name) : JSONObject.NULL);
            }
            body.put(name, column);
        }
        return body;
    }
}
