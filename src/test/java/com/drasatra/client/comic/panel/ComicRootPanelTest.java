/*
 * Builds a fresh panel before each test and finds its title, centre image label, counter and arrow
 * buttons by walking the component tree. It drives the panel by button clicks and by running the
 * actions bound to the arrow keys. The tests cover clamped slide navigation, switching acts, empty
 * and unreadable acts, and rescaling after a resize.
 */
package com.drasatra.client.comic.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.drasatra.client.comic.story.ComicHostFixture;
import com.drasatra.client.comic.ui.ComicCounterLabel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Act I on the fixture host has three slides, act II one, act III one that can't be read, act IV none. */
class ComicRootPanelTest {
    private ComicRootPanel panel;
    private JLabel title;
    private JLabel image;
    private ComicCounterLabel counter;
    private JButton prev;
    private JButton next;

    @BeforeAll
    static void host() throws Exception {
        ComicHostFixture.start();
    }

    @BeforeEach
    void build() throws Exception {
        // The panel is built on the event thread and rebuilt for every test, so the current act
        // and slide never carry over between tests.
        SwingUtilities.invokeAndWait(() -> panel = new ComicRootPanel());
        title = find(panel, JLabel.class, l -> l.getText().startsWith("HarriAddons"));
        // The image label is whatever sits in the CENTER slot; the cast assumes the panel uses a
        // BorderLayout.
        image = (JLabel) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
        counter = find(panel, ComicCounterLabel.class, l -> true);
        prev = button("◀");
        next = button("▶");
    }

    @Test
    void arrowButtonsAndKeysMoveOneSlideClampedAtBothEnds() {
        assertEquals("HarriAddons: Generated Story | Act I", title.getText());
        assertState("1 / 3", false, true);
        next.doClick();
        assertState("2 / 3", true, true);
        key(KeyEvent.VK_RIGHT);
        assertState("3 / 3", true, false);
        key(KeyEvent.VK_RIGHT);
        // A second right key at the last slide leaves the counter at 3 / 3, so moving is clamped
        // rather than wrapping.
        assertState("3 / 3", true, false);
        prev.doClick();
        assertState("2 / 3", true, true);
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_LEFT);
        assertState("1 / 3", false, true);
    }

    @Test
    void actButtonsLoadThatActFromItsFirstSlide() {
        button("II").doClick();
        assertEquals("HarriAddons: Generated Story | Act II", title.getText());
        assertState("1 / 1", false, false);
        assertNotNull(image.getIcon());

        button("III").doClick();
        // Act III's only slide can't be decoded, so the label shows the fallback text instead of
        // an image.
        assertState("1 / 1", false, false);
        assertEquals("No image :(", image.getText());

        button("IV").doClick();
        // An act with no slides yields "0 / 0" from ComicCounterLabel and disables both arrows.
        assertState("0 / 0", false, false);
        assertEquals("No image :(", image.getText());
        assertNull(image.getIcon());

        button("I").doClick();
        next.doClick();
        button("I").doClick();
        assertState("1 / 3", false, true);
    }

    @Test
    void resizingRescalesTheShownSlideToFitTheImageLabel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.setSize(300, 400);
            panel.doLayout();
        });
        // An empty task is queued after the resize so that any work the resize posted to the event
        // thread runs before the icon is read.
        SwingUtilities.invokeAndWait(() -> {});

        Icon icon = image.getIcon();
        assertTrue(icon.getIconWidth() <= image.getWidth() && icon.getIconHeight() <= image.getHeight(),
                icon.getIconWidth() + "x" + icon.getIconHeight() + " in " + image.getSize());
        // The icon's width must equal the label's width, so the slide is scaled to fill the
        // label's width rather than merely fit inside it.
        assertEquals(image.getWidth(), icon.getIconWidth());
    }

    private void assertState(String count, boolean prevEnabled, boolean nextEnabled) {
        assertEquals(count, counter.getText());
        assertEquals(prevEnabled, prev.isEnabled(), "◀ enabled");
        assertEquals(nextEnabled, next.isEnabled(), "▶ enabled");
    }

    private void key(int code) {
        // Looks up the action name bound to the bare key in the when-in-focused-window map and
        // runs it with a null event; a missing binding throws a NullPointerException here.
        Object name = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(code, 0));
        panel.getActionMap().get(name).actionPerformed(null);
    }

    private JButton button(String text) {
        return find(panel, JButton.class, b -> b.getText().equals(text));
    }

    /**
     * Searches depth first in component order and returns the first match, or null. A component of
     * the right type that fails the test is still searched for matching children.
     */
    private static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container inner) {
                T found = find(inner, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
