/*
 * Platform-neutral logging contract with separate outputs for info and error messages.
 */
package com.elvador.velochat;

public abstract class AbstractCommonLogger {
    public abstract void info(String message);
    public abstract void error(String message);
}
