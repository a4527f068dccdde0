/*
 * Against the fixture host, checks that loadAct finds slides by number, trying png, jpg and jpeg,
 * until the first missing number. It also checks that loadScaledIcon fits images to bounds, keeps
 * full size for tiny bounds, and returns null for unusable input.
 */
package com.drasatra.client.comic.story;

import static com.drasatra.client.comic.story.ComicHostFixture.BASE_URL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ComicLoaderTest {
    @BeforeAll
    static void host() throws Exception {
        ComicHostFixture.start();
    }

    @Test
    void slidesAreFoundByNumberUntilTheFirstGapTryingPngJpgJpeg() {
        assertEquals(List.of(new ComicSlide(BASE_URL + "/i/1.png"), new ComicSlide(BASE_URL + "/i/2.jpg"),
                new ComicSlide(BASE_URL + "/i/3.jpeg")), ComicLoader.loadAct(ComicAct.I));
        assertEquals(List.of(), ComicLoader.loadAct(ComicAct.IV));
    }

    @Test
    void iconsFitTheBoundsKeepFullSizeForTinyBoundsAndAreNullWhenUnreadable() {
        ImageIcon fitted = ComicLoader.loadScaledIcon(BASE_URL + "/i/1.png", 100, 100);
        // A 400x200 image in 100x100 bounds scales by the smaller ratio, 0.25, giving 100x50 with
        // the aspect kept.
        assertEquals(List.of(100, 50), List.of(fitted.getIconWidth(), fitted.getIconHeight()));
        // Bounds of 10x500 leave the image at its full 400x200.
        ImageIcon full = ComicLoader.loadScaledIcon(BASE_URL + "/i/1.png", 10, 500);
        assertEquals(List.of(400, 200), List.of(full.getIconWidth(), full.getIconHeight()));

        // A blank string gives null rather than an exception.
        assertNull(ComicLoader.loadScaledIcon(" ", 100, 100));
        assertNull(ComicLoader.loadScaledIcon(BASE_URL + "/iii/1.png", 100, 100));
    }
}
