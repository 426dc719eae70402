/*
 * Serves every path on loopback from one handler. Plain form fields are echoed back under data,
 * and the decrypted "parameter" object is merged into them. Login and register paths add a random
 * access_token. An order_id is accepted only if an earlier create call in this same process issued
 * it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the SDK's back end (sign-in, orders, reports), which cannot be had here.
 * A plain HTTP server on loopback: it decrypts the form field "parameter" (AES/ECB/PKCS5Padding,
 * key = MD5 of the app key, Base64) and answers {"code":0,"msg":"ok","data":{...}} with the fields
 * it received, plus an issued access_token on login and registration calls and an order_id on
 * order creation. Code 1 for an unknown order or an undecryptable parameter.
 * Run: mvn -q compile exec:java -Dexec.mainClass=backend.SdkBackend -Dexec.args="PORT APP_KEY"
 */
public class SdkBackend {

    private final HttpServer server;
    private final byte[] key;
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    /** Every request as "path fields", in the order received. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public SdkBackend(int port, String appKey) throws IOException, GeneralSecurityException {
        // MD5 yields 16 bytes, so decrypt uses an AES-128 key.
        key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject fields = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        for (String pair : readBody(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!"parameter".equals(name)) {
                fields.addProperty(name, value);
                continue;
            }
            JsonElement decrypted;
            try {
                decrypted = JsonParser.parseString(decrypt(value));
            } catch (Exception e) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "cannot decrypt parameter");
                continue;
            }
            if (decrypted.isJsonObject()) {
                decrypted.getAsJsonObject().entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
            } else {
                fields.add(name, decrypted);
            }
        }
        requests.add(path + " " + fields);
        System.out.println("backend: " + path + " " + fields);
        if (path.startsWith("/user/login") || path.startsWith("/user/register")) {
            fields.addProperty("access_token", UUID.randomUUID().toString());
        }
        if (path.startsWith("/order/") && path.endsWith("/create")) {
            String orderId = UUID.randomUUID().toString();
            orders.add(orderId);
            fields.addProperty("order_id", orderId);
        } else if (fields.has("order_id") && !orders.contains(fields.get("order_id").getAsString())) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "unknown order");
        }
        answer.add("data", fields);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String decrypt(String parameter) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(parameter)), StandardCharsets.UTF_8);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        SdkBackend backend = new SdkBackend(Integer.parseInt(args[0]), args[1]);
        System.out.println("backend: listening on http://127.0.0.1:" + backend.getPort() + "/");
    }
}
