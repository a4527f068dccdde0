package com.drasatra.client.comic.ui;

import javax.swing.JLabel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ComicCounterLabel extends JLabel {
    /**
     * Takes the zero-based index and shows the one-based position over the total, e.g. "3 / 7";
     * an empty act shows "0 / 0".
     */
    public void setProgress(int index, int total) {
        setText(total == 0 ? "0 / 0" : (index + 1) + " / " + total);
    }
}
