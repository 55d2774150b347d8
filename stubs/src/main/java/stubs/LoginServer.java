/*
 * Stand-in for the login service: POST /login/v2/secureLogin with JSON {user, password}. For a user
 * and password given at start it answers status "success" with new tokens; else status "failed".
 *
 * Run: java stubs.LoginServer <port> <user>:<password> ...
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginServer {
    private static final int EXPIRES_IN_SECONDS = 3600;

    private LoginServer() {
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            users.put(args[i].substring(0, args[i].indexOf(':')), args[i].substring(args[i].indexOf(':') + 1));
        }
        start(Integer.parseInt(args[0]), users);
        System.out.println("Login service on 127.0.0.1:" + args[0] + " for " + users.keySet());
    }

    public static HttpServer start(int port, Map<String, String> users) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login/v2/secureLogin", exchange -> {
            int status = 405;
            ObjectNode answer = mapper.createObjectNode();
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonNode credential = mapper.readTree(exchange.getRequestBody());
                String user = credential.path("user").asText();
                boolean known = users.containsKey(user) && users.get(user).equals(credential.path("password").asText());
                status = known ? 200 : 401;
                answer.put("status", known ? "success" : "failed");
                if (known) {
                    answer.put("codeCommitToken", UUID.randomUUID().toString());
                    answer.put("accessToken", UUID.randomUUID().toString());
                    answer.put("refreshToken", UUID.randomUUID().toString());
                    answer.put("gitlabGreenAccessToken", UUID.randomUUID().toString());
                    answer.put("gitlabGreenRefreshToken", UUID.randomUUID().toString());
                    answer.put("expiresIn", EXPIRES_IN_SECONDS);
                }
                System.out.println("login " + user + ": " + answer.get("status").asText());
            }
            byte[] body = mapper.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
