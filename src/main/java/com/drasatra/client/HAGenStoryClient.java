/*
 * On client start, registers one HagsClickable with HagsClickablesApi. The clickable pairs a title
 * and a multi-line text-block description with ComicLauncher::openGeneratedStory as its action.
 */
package com.drasatra.client;

import com.example.api.HagsClickable;
import com.example.api.HagsClickablesApi;
import com.drasatra.client.comic.ComicLauncher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HAGenStoryClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// The method reference is passed, not invoked, so nothing launches at registration time.
		HagsClickablesApi.register(
				new HagsClickable(
						"Launch HarriAddons: Generated Story",
						"""
								Opens the Generated Story narrative storywork engine.
								Unlock and browse Acts I–IX!
								Not available on all operating systems.
								Disclaimer: The HAGS maintainers do not support the overuse of generative AI, and have sparingly used AI to generate images for this feature.
								© HAGS 2026""",
						ComicLauncher::openGeneratedStory
				)
		);
	}
}
