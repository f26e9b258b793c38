/*
 * A stand-in for the app's content server (AppSettings.contentUrl), for the tests and the README's
 * start: an HTTP server on 127.0.0.1 that serves the sample files under the content root.
 * GET /<name>.zip answers a zip built on the fly from <root>/<name>/ (entries named by file name,
 * e.g. en_sample.zip holds the chapter files of table en_sample); any other GET path answers the
 * bytes of <root>/<path> (images/<id>.png, promo/icon.png...). 404 with a short text when missing.
 * Content root: the system property content.root if set, else stubs/content in the working directory.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer implements HttpHandler {
    private final HttpServer server;
    private final File root = new File(System.getProperty("content.root", "stubs/content"));

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on the given port of 127.0.0.1; 0 picks any free port. */
    public static ContentServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(server);
        server.createContext("/", contentServer);
        server.start();
        return contentServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            body = path.endsWith(".zip") ? zip(new File(root, path.substring(0, path.length() - 4))) : read(new File(root, path));
        }
        int status = body == null ? 404 : 200;
        if (body == null) body = "not found".getBytes();
        // A length of -1 sends "Content-Length: 0" (0 would mean chunked).
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] zip(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File file : files) {
            if (!file.isFile()) continue;
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + contentServer.baseUrl() + " serving " + contentServer.root.getAbsolutePath());
    }
}
