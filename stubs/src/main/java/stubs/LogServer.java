/*
 * Stand-in for the log collection service: records the parameters of each GET, one line a request,
 * in a file and on stdout, and answers success.
 *
 * Run: java stubs.LogServer <port> <file>
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class LogServer {
    private LogServer() {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Log collection on 127.0.0.1:" + args[0] + ", recorded in " + args[1]);
    }

    public static HttpServer start(int port, String file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            StringBuilder line = new StringBuilder();
            for (String param : query == null ? new String[0] : query.split("&")) {
                int eq = param.indexOf('=');
                line.append(line.length() == 0 ? "" : "\t").append(decode(param.substring(0, eq))).append('=')
                    .append(decode(param.substring(eq + 1)));
            }
            System.out.println(line);
            synchronized (LogServer.class) {
                Files.write(Paths.get(file), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
            }
            byte[] body = "{\"success\": true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }
}
