/*
 * Holds one slide's remote image URL, as found by ComicLoader.loadAct.
 */
package com.drasatra.client.comic.story;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record ComicSlide(String url) {}
