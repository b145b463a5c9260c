// Stand-in for the game's server (live-ops events, asset-bundle versions and bundle files): serves
// the files of a folder on 127.0.0.1 by request path (a folder's index.html for a folder path), and
// keeps and prints each request's path and query (decoded).
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStub {
    public final HttpServer server;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Serves the folder on the port (0 for a free one). */
    public GameServerStub(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            requests.add(query == null ? path : path + "?" + query);
            System.out.println("server request: " + requests.get(requests.size() - 1));
            File file = new File(folder, path);
            if (file.isDirectory())
                file = new File(file, "index.html");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** What the game's game.server setting should hold for this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServerStub stub = new GameServerStub(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at " + stub.url());
    }
}
