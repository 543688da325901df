/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the files its content names, served as the
 * servers' file hosts serve them. The pressure test's pictures, the free assessments' tiles, the breathing list's
 * pictures, the chat list's banners (/pictures/, plain placeholder images: one solid shape each, of its own colour) and the audio of the music and breathing lists (/music/, the settings' APP_DOWNLOAD_MUSIC: plain placeholders,
 * twenty seconds of silence each) are the resources under files/; the plan menus' dish picture (dish.png), the device
 * types' logos (device-bg.png, device-bp.png).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.sun.net.httpserver.HttpExchange;

final class FileEndpoints {

    /** The folders served, each under its own path. */
    static final String[] FOLDERS = {"/pictures/", "/music/"};

    private FileEndpoints() {
    }

    /** A stand-in's address of a served file on the host the app called, as the content hands it out. */
    static String address(String host, String folder, String name) {
        return "http://" + host + folder + name;
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream file = path.contains("..") ? null : FileEndpoints.class.getResourceAsStream("/files" + path);
        StubServer.log(exchange.getRequestMethod() + " " + path + " -> " + (file == null ? 404 : 200));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try (InputStream in = file) {
            body = in.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
