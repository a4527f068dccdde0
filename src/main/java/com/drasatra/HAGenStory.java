/*
 * Mod entry point whose initializer only writes one load message to the logger named by MOD_ID and
 * registers nothing else.
 */
package com.drasatra;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HAGenStory implements ModInitializer {
	public static final String MOD_ID = "ha-genstory";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("HarriAddon: Generated Story loaded!");
	}
}
