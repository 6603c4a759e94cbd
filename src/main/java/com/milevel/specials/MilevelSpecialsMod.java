/*
 * Common entry point that exposes MOD_ID and a shared LOGGER, which the client code reuses, and
 * logs one line on initialize.
 */
package com.milevel.specials;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MilevelSpecialsMod implements ModInitializer {
	public static final String MOD_ID = "milevel_specials_mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Special Client Specials Mod initialized.");
	}
}
