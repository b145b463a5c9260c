/*
 * Logging helpers over standard output and standard error. Every print and log variant ends in the
 * one-argument print, so any level argument is dropped on the way. The enabled flag starts false
 * and init sets it to true; debugMode and buildVersion are plain holders.
 */
package com.taltavik.debug;

/**
 * Console logging. enabled is the debug build's switch, which turns on debug drawing and controls;
 * init turns it on.
 */
public class Debug {
    public static boolean enabled = false;
    public static boolean debugMode = false;
    public static int buildVersion;

    public static void init() {
        enabled = true;
    }

    public static void print(String message) {
        System.out.println(message);
    }

    /** The level only tags the line. */
    public static void print(String message, short level) {
        print(message);
    }

    public static void log(String message, short level) {
        print(message);
    }

    public static void printError(String message) {
        // Errors go to standard error with an "ERROR: " prefix, so they stay apart from the
        // ordinary output.
        System.err.println("ERROR: " + message);
    }

    public static void printImportant(String message) {
        print(message);
    }

    public static void logException(Exception e) {
        e.printStackTrace();
    }
}
