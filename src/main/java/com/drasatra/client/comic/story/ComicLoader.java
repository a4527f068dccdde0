package com.drasatra.client.comic.story;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ComicLoader {

    // Base URL (no trailing slash); HAGS_COMIC_BASE_URL in the environment, when set, takes its place
    private static final String BASE_URL = System.getenv().getOrDefault("HAGS_COMIC_BASE_URL", "https://comic-host.example");

    private ComicLoader() {}

    // Supported formats (tries each automatically)
    private static final String[] EXTENSIONS = new String[]{".png", ".jpg", ".jpeg"};

    // Cache: resolved url -> image, and exists/404 checks (url -> boolean)
    private static final Map<String, BufferedImage> IMAGE_CACHE = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> EXISTS_CACHE = new ConcurrentHashMap<>();

    /** Returns all remote slides for this act: i/1..N (tries png/jpg/jpeg). Stops at first missing number. */
    public static List<ComicSlide> loadAct(ComicAct act) {
        List<ComicSlide> out = new ArrayList<>();
        if (act == null) return out;

        // Trailing slashes are removed so the folder path has exactly one separator.
        String base = normalizeBaseUrl(BASE_URL);

        String folder = base + "/" + act.romanLower() + "/";

        // Slides must be numbered contiguously from 1; the first gap ends the act, and 999 caps
        // the count.
        for (int i = 1; i <= 999; i++) {
            // try png/jpg/jpeg
            String url = findExistingRemoteImage(folder, i);

            if (url == null) break; // number not found => end
            out.add(new ComicSlide(url)); // keep remote URL
        }

        return out;
    }

    private static String normalizeBaseUrl(String u) {
        String s = (u == null) ? "" : u.trim();
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** Tries multiple file extensions for a single slide number. */
    private static String findExistingRemoteImage(String folderUrl, int index) {
        for (String ext : EXTENSIONS) {
            String url = folderUrl + index + ext;
            if (remoteResourceExists(url)) return url;
        }
        return null;
    }

    /**
     * Loads the image and scales it to fit; scaling is skipped for bounds of 10 or less.
     * Returns null if the URL is blank or the image can't be loaded.
     */
    public static ImageIcon loadScaledIcon(String url, int maxW, int maxH) {
        if (url == null || url.isBlank()) return null;
        BufferedImage img = loadImage(url);
        if (img == null) return null;

        // Bounds of 10 or less mean no scaling; the image is returned at full size.
        if (maxW <= 10 || maxH <= 10) return new ImageIcon(img);

        Image scaled = scaleToFit(img, maxW, maxH);
        return new ImageIcon(scaled);
    }

    private static boolean remoteResourceExists(String url) {
        Boolean cached = EXISTS_CACHE.get(url);
        if (cached != null) return cached;

        boolean exists = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setInstanceFollowRedirects(true);

            int code = conn.getResponseCode();
            // Any 2xx or 3xx counts as present, so a redirect that was not followed still marks
            // the slide as existing.
            exists = (code >= 200 && code < 400);
        } catch (Exception ignored) {
            exists = false;
        } finally {
            if (conn != null) conn.disconnect();
        }

        // Fallback: if HEAD not supported, try GET quickly and immediately close.
        if (!exists) {
            try {
                URLConnection c = URI.create(url).toURL().openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(3000);
                try (InputStream in = c.getInputStream()) {
                    exists = (in != null);
                }
            } catch (Exception ignored) {
                exists = false;
            }
        }

        // Both found and missing results are cached for the process lifetime, so a slide uploaded
        // later, or one missed on a network failure, stays missing until restart.
        EXISTS_CACHE.put(url, exists);
        return exists;
    }

    private static BufferedImage loadImage(String url) {
        BufferedImage cached = IMAGE_CACHE.get(url);
        if (cached != null) return cached;

        try {
            URLConnection conn = URI.create(url).toURL().openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                BufferedImage img = ImageIO.read(in);
                // Failed or undecodable reads are not cached and are retried on the next call.
                if (img != null) IMAGE_CACHE.put(url, img);
                return img;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Image scaleToFit(BufferedImage src, int maxW, int maxH) {
        double sx = (double) maxW / src.getWidth();
        double sy = (double) maxH / src.getHeight();
        // The smaller ratio keeps the aspect and fits both bounds: 400x200 into 100x100 gives
        // 0.25, so 100x50. Smaller images are enlarged.
        double s = Math.min(sx, sy);

        // Clamped so a very thin image never gets a zero dimension.
        int tw = Math.max(1, (int) Math.round(src.getWidth() * s));
        int th = Math.max(1, (int) Math.round(src.getHeight() * s));

        return src.getScaledInstance(tw, th, Image.SCALE_SMOOTH);
    }
}
