package com.taltavik.debug;

/**
 * Console logging. print and log write only while enabled; errors and important lines always do.
 */
public class Debug {
    public static boolean enabled = true;
    public static boolean debugMode = false;
    public static int buildVersion;

    public static void init() {
        enabled = true;
    }

    public static void print(String message) {
        if (enabled)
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
        System.err.println("ERROR: " + message);
    }

    public static void printImportant(String message) {
        System.out.println(message);
    }

    public static void logException(Exception e) {
        e.printStackTrace();
    }
}
