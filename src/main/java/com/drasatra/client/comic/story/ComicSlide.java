package com.drasatra.client.comic.story;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Despite its name, resourcePath holds a full remote image URL.
 */
@Environment(EnvType.CLIENT)
public record ComicSlide(String resourcePath) {}
