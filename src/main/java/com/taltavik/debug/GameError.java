/*
 * Passes a recoverable error message on to Debug.printError, which prefixes it and writes it to
 * standard error.
 */
package com.taltavik.debug;

/**
 * Reports an error the game can go on from.
 */
public class GameError {
    public static void report(String message) {
        Debug.printError(message);
    }
}
