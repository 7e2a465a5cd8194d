// Stand-in for the servers backend (/vpnadmin/get_servers.php) and the public-IP service: a local HTTP server on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final HttpServer mServer;

    private BackendServer(HttpServer server) {
        mServer = server;
    }

    /** Serves dataFile (re-read on each request) as the server list, and "/" as the caller's address. */
    public static BackendServer start(File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/vpnadmin/get_servers.php", ex -> reply(ex, 200, Files.readAllBytes(dataFile.toPath())));
        server.createContext("/", ex -> {
            if ("/".equals(ex.getRequestURI().getPath())) {
                reply(ex, 200, ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, new byte[0]);
            }
        });
        server.start();
        return new BackendServer(server);
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }
}
