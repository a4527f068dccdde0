/*
 * Swing panel that shows one act's slides at a time. The header holds the act title and one button
 * per act from ComicAct.valuesUpToIX, the centre holds the current slide image, and the footer
 * holds a progress counter and previous/next buttons. The fields currentAct, slides and index
 * drive everything: loadAct replaces slides through ComicLoader and resets index, go moves index
 * within bounds, and both end in refresh. refresh updates the title, counter and buttons, then the
 * image. The image is rescaled to the label's size on each refresh and whenever the panel is
 * resized.
 */
package com.drasatra.client.comic.panel;

import com.drasatra.client.comic.story.ComicAct;
import com.drasatra.client.comic.story.ComicLoader;
import com.drasatra.client.comic.story.ComicSlide;
import com.drasatra.client.comic.ui.ComicCounterLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ComicRootPanel extends JPanel {
    private ComicAct currentAct = ComicAct.I;
    /**
     * Empty only until loadAct runs at the end of the constructor.
     */
    private List<ComicSlide> slides = List.of();
    /**
     * Zero-based position in slides; kept within 0 to size-1 while slides is non-empty.
     */
    private int index = 0;

    private final JLabel actTitle = new JLabel();
    private final JLabel imageLabel = new JLabel("", SwingConstants.CENTER);
    private final ComicCounterLabel counter = new ComicCounterLabel();

    private final JButton prevBtn = new JButton("◀");
    private final JButton nextBtn = new JButton("▶");

    public ComicRootPanel() {
        super(new BorderLayout(14, 14));
        setBackground(Color.WHITE);

        add(buildHeader(), BorderLayout.NORTH);
        add(buildImage(), BorderLayout.CENTER);
        add(buildFooter(), BorderLayout.SOUTH);

        installKeybinds();
        // Runs last so every label and button it updates already exists and is laid out in the
        // panel.
        loadAct(currentAct);
    }

    private JComponent buildHeader() {
        JPanel header = new JPanel(new BorderLayout(10, 10));
        header.setOpaque(false);

        actTitle.setFont(actTitle.getFont().deriveFont(Font.BOLD, 18f));
        header.add(actTitle, BorderLayout.WEST);

        header.add(buildActBar(), BorderLayout.EAST);
        return header;
    }

    private JComponent buildActBar() {
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        bar.setOpaque(false);

        JLabel prefix = new JLabel("Act:");
        prefix.setBorder(new EmptyBorder(0, 0, 0, 6));
        bar.add(prefix);

        for (ComicAct act : ComicAct.valuesUpToIX()) {
            JButton b = new JButton(act.romanUpper());
            b.setFocusable(false);
            // Each listener captures its own act, so clicking reloads that act from its first
            // slide.
            b.addActionListener(e -> loadAct(act));
            bar.add(b);
        }

        return bar;
    }

    private JComponent buildImage() {
        imageLabel.setOpaque(true);
        imageLabel.setBackground(new Color(24, 24, 24));
        imageLabel.setForeground(Color.WHITE);
        imageLabel.setBorder(new EmptyBorder(8, 8, 8, 8));

        // The listener is on the panel, not the label, so resizing the window rescales the current
        // slide to the label's new size.
        addComponentListener(new ComponentAdapter() {
            @Override public void componentResized(ComponentEvent e) {
                updateImage();
            }
        });

        return imageLabel;
    }

    private JComponent buildFooter() {
        JPanel footer = new JPanel(new BorderLayout(10, 10));
        footer.setOpaque(false);

        JPanel nav = new JPanel(new BorderLayout(10, 0));
        nav.setOpaque(false);

        nav.add(counter, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        buttons.setOpaque(false);

        prevBtn.setFocusable(false);
        nextBtn.setFocusable(false);

        prevBtn.addActionListener(e -> go(-1));
        nextBtn.addActionListener(e -> go(1));

        buttons.add(prevBtn);
        buttons.add(nextBtn);

        nav.add(buttons, BorderLayout.EAST);

        footer.add(nav, BorderLayout.SOUTH);
        return footer;
    }

    private void installKeybinds() {
        // WHEN_IN_FOCUSED_WINDOW makes the arrow keys work whichever component in the window holds
        // focus.
        InputMap im = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = getActionMap();

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "next");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "prev");

        am.put("next", new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                go(1);
            }
        });

        am.put("prev", new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                go(-1);
            }
        });
    }

    private void loadAct(ComicAct act) {
        this.currentAct = act;
        this.slides = ComicLoader.loadAct(act);
        this.index = 0;
        refresh();
    }

    private void go(int delta) {
        // With no slides there is nowhere to move, so the call does nothing.
        if (slides.isEmpty()) return;

        int next = index + delta;
        // Clamps rather than wraps. With 5 slides, index 4 plus 1 gives 5, clamped to 4; index 0
        // minus 1 gives -1, clamped to 0.
        next = Math.max(0, Math.min(slides.size() - 1, next));
        this.index = next;
        refresh();
    }

    private void refresh() {
        actTitle.setText("HarriAddons: Generated Story | Act " + currentAct.romanUpper());

        // An act with no slides shows placeholder text and disables both buttons.
        if (slides.isEmpty()) {
            counter.setProgress(0, 0);
            imageLabel.setIcon(null);
            imageLabel.setText("No image :(");
            prevBtn.setEnabled(false);
            nextBtn.setEnabled(false);
            return;
        }

        // The counter receives the zero-based index together with the total count.
        counter.setProgress(index, slides.size());
        prevBtn.setEnabled(index > 0);
        // For example, with 3 slides at index 2 only the previous button stays enabled.
        nextBtn.setEnabled(index < slides.size() - 1);

        updateImage();
    }

    private void updateImage() {
        if (slides.isEmpty()) {
            imageLabel.setIcon(null);
            imageLabel.setText("No image :(");
            return;
        }

        ComicSlide slide = slides.get(index);
        // Size is read at call time and can be 0 before the first layout; the resize listener
        // calls this again once real dimensions exist.
        int w = imageLabel.getWidth();
        int h = imageLabel.getHeight();

        ImageIcon icon = ComicLoader.loadScaledIcon(slide.url(), w, h);
        // A null icon from the loader shows the same placeholder as an empty act.
        if (icon == null) {
            imageLabel.setIcon(null);
            imageLabel.setText("No image :(");
            return;
        }

        imageLabel.setText("");
        imageLabel.setIcon(icon);
    }
}
