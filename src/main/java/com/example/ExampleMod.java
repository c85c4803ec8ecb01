/*
 * Common entry point whose initializer does nothing; its logger carries the config code's
 * warnings.
 */
package com.example;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("skyblockhud");

    @Override
    public void onInitialize() {
    }
}
