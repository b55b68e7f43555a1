/*
 * Stand-in for the dictionary server that HttpService.BASE_URL names, which can't be reached here.
 * It answers the app's three calls from the word file words.json beside it and keeps the learning
 * list in memory:
 *   GET  bdc/search/?word=W                    the word, matched without regard to case
 *   GET  bdc/example/?vocabulary_id=ID&type=T  that word's example sentences
 *   POST bdc/learning/ with id=ID or forget=ID adds the word to the learning list or removes it
 * Every answer is {"status_code": 0, "msg": "SUCCESS", "data": ...}, or a non-zero status_code
 * and a msg that says what is wrong.
 * Start: java dictserver.DictServer PORT [WORD_FILE]; it listens on this machine only.
 */
package dictserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DictServer {
    public static final String WORD_FILE = "stubs/dictserver/words.json";
    /** The ids of the words on the learning list. */
    public final Set<String> learning = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final JsonArray words;
    private final HttpServer server;

    public DictServer(int port, String wordFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(wordFile), "UTF-8")) {
            words = new JsonParser().parse(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bdc/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
                byte[] body = answer(exchange.getRequestURI().getPath(), params).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        DictServer server = new DictServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : WORD_FILE);
        System.out.println("dictionary server on http://localhost:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject answer(String path, Map<String, String> params) {
        if (path.equals("/bdc/search/")) {
            JsonObject word = find("content", params.get("word"));
            if (word == null) {
                return error("Word not found: " + params.get("word"));
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : word.entrySet()) {
                if (!entry.getKey().equals("examples")) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
            return success(data);
        }
        if (path.equals("/bdc/example/")) {
            JsonObject word = find("id", params.get("vocabulary_id"));
            return word == null ? error("No word with id " + params.get("vocabulary_id"))
                    : success(word.get("examples"));
        }
        if (path.equals("/bdc/learning/")) {
            boolean forget = params.containsKey("forget");
            String id = forget ? params.get("forget") : params.get("id");
            if (find("id", id) == null) {
                return error("No word with id " + id);
            }
            if (forget) {
                learning.remove(id);
            } else {
                learning.add(id);
            }
            return success(new JsonObject());
        }
        return error("Unknown call: " + path);
    }

    /** The word whose field matches the value without regard to case, or null. */
    private JsonObject find(String field, String value) {
        for (JsonElement element : words) {
            JsonObject word = element.getAsJsonObject();
            if (word.get(field).getAsString().equalsIgnoreCase(value)) {
                return word;
            }
        }
        return null;
    }

    private static JsonObject success(JsonElement data) {
        return reply(0, "SUCCESS", data);
    }

    private static JsonObject error(String msg) {
        return reply(1, msg, null);
    }

    private static JsonObject reply(int statusCode, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", statusCode);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
