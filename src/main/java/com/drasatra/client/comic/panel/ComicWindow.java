/*
 * Opens the single viewer frame on the Swing event thread, building it on first use and bringing
 * it forward on every call. Closing the frame disposes it, and its windowClosed listener then
 * exits the whole viewer process.
 */
package com.drasatra.client.comic.panel;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ComicWindow {
    private static JFrame frame;

    private ComicWindow() {}

    public static void open() {
        SwingUtilities.invokeLater(() -> {
            // Without a display no frame can be shown, so it only logs to stderr.
            if (GraphicsEnvironment.isHeadless()) {
                System.err.println("[HAGS] Headless AWT detected");
                return;
            }

            // frame is only touched on the event thread, so it is built at most once.
            if (frame == null) frame = buildFrame();

            frame.setVisible(true);
            frame.setState(java.awt.Frame.NORMAL);

            // Turning always-on-top on and back off around toFront raises the window above others
            // and then restores normal stacking.
            frame.setAlwaysOnTop(true);
            frame.toFront();
            frame.requestFocus();
            frame.setAlwaysOnTop(false);
        });
    }

    private static JFrame buildFrame() {
        JFrame f = new JFrame("HarriAddon: Generated Story");
        // DISPOSE_ON_CLOSE is what leads to windowClosed, which the listener below turns into
        // System.exit.
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        ComicRootPanel root = new ComicRootPanel();
        root.setBorder(BorderFactory.createEmptyBorder(24, 24, 24, 24));

        f.setContentPane(root);
        f.setSize(1060, 780);
        f.setMinimumSize(new Dimension(860, 560));
        f.setLocationRelativeTo(null);
        f.addWindowListener(new WindowAdapter() {
            @Override public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });

        return f;
    }
}
