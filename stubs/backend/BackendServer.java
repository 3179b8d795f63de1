// Stand-in for the app's own PHP backend (not to be had here): withdraw.php and redeem_list.php over http,
// update_user_token.php over https, on 127.0.0.1, working on the Realtime Database stand-in.
// The app's JVM needs -Djdk.net.hosts.file=stubs/hosts and stubs/backend.p12 (password "backend") as its trust store.
package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final String PASSWORD = "backend";
    private static final List<String> tokens = new CopyOnWriteArrayList<>();
    // Redeem requests by user id, oldest first. Both http endpoints run on the one dispatcher thread.
    private static final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private static boolean started;

    // Starts both servers the first time; later calls do nothing.
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/LitmusTest/api/withdraw.php", BackendServer::withdraw);
            http.createContext("/LitmusTest/api/redeem_list.php", BackendServer::redeemList);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/update_user_token.php", BackendServer::updateToken);
            // A thread is a daemon when the thread that made it is: the servers' threads keep no JVM alive.
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    // The android_token values posted to update_user_token.php, oldest first.
    public static List<String> tokens() {
        return tokens;
    }

    // Answers response_code 1 and takes the coins off when the user has them, else 2.
    private static void withdraw(HttpExchange exchange) throws IOException {
        Map<String, String> form = multipart(exchange);
        String user = form.get("userid");
        long coins = Long.parseLong(form.get("coins"));
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        String code = "2";
        synchronized (database) {
            Object balance = database.valueAt("Users/" + user + "/coins");
            if (balance != null && Long.parseLong(balance.toString()) >= coins) {
                database.getReference("Users/" + user + "/coins").setValue(String.valueOf(Long.parseLong(balance.toString()) - coins));
                Map<String, Object> withdraw = new HashMap<>();
                withdraw.put("Coins", form.get("coins"));
                withdraw.put("Status", "Pending");
                database.getReference("WithDraw/" + user).setValue(withdraw);
                code = "1";
            }
        }
        if (code.equals("1")) {
            Map<String, String> request = new LinkedHashMap<>();
            request.put("status", "0");
            request.put("coins_redeem", form.get("coins"));
            request.put("request_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            request.put("product_name", form.get("product_name"));
            request.put("product_id", form.get("product_id"));
            request.put("uniqueid", form.get("uniqueid"));
            requests.computeIfAbsent(user, key -> new ArrayList<>()).add(request);
        }
        reply(exchange, "{\"response_code\":\"" + code + "\"}");
    }

    private static void redeemList(HttpExchange exchange) throws IOException {
        String user = param(exchange.getRequestURI().getRawQuery(), "userid");
        reply(exchange, new JSONArray(requests.getOrDefault(user, new ArrayList<>())).toString());
    }

    private static void updateToken(HttpExchange exchange) throws IOException {
        tokens.add(param(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "android_token"));
        reply(exchange, "ok");
    }

    // Fields of a multipart/form-data body: each part between boundaries is headers, a blank line, the value.
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int name = part.indexOf(" name=\"");
            int value = part.indexOf("\r\n\r\n");
            if (name >= 0 && value >= 0) {
                form.put(part.substring(name + 7, part.indexOf('"', name + 7)), part.substring(value + 4, part.length() - 2));
            }
        }
        return form;
    }

    // A field of an application/x-www-form-urlencoded string (a query or a form body).
    private static String param(String encoded, String name) {
        for (String pair : encoded.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The key store is stubs/backend.p12 (the app's JVM runs in the project root).
    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/backend.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }
}
