package com.drasatra.client.comic.story;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

/**
 * A comic host on the loopback port that the tests' HAGS_COMIC_BASE_URL names, serving images made
 * here: act I has slides 1.png (400x200), 2.jpg, 3.jpeg and, past a gap, 5.png; act II one slide;
 * act III one that is no image; the other acts none.
 */
public final class ComicHostFixture {
    public static final String BASE_URL = System.getenv("HAGS_COMIC_BASE_URL");
    private static HttpServer server;

    private ComicHostFixture() {}

    public static synchronized void start() throws IOException {
        if (server != null) return;
        Map<String, byte[]> files = Map.of(
                "/i/1.png", image(400, 200, "png"),
                "/i/2.jpg", image(300, 300, "jpg"),
                "/i/3.jpeg", image(200, 400, "jpg"),
                "/i/5.png", image(100, 100, "png"),
                "/ii/1.png", image(640, 480, "png"),
                "/iii/1.png", "not an image".getBytes());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BASE_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    private static byte[] image(int width, int height, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }
}
