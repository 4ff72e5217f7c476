/*
 * Sends the plug-in's info and error text straight on to an slf4j Logger, with nothing added or
 * changed.
 */
package com.elvador.velochat;

import org.slf4j.Logger;

/**
 * The AbstractCommonLogger for the plugin's slf4j logger.
 */
public class CommonLogger extends AbstractCommonLogger {
    private final Logger logger;

    public CommonLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public void error(String message) {
        logger.error(message);
    }
}
