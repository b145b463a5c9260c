/*
 * Prints messages and exceptions to standard output under one prefix; exceptions print through
 * toString, without a stack trace.
 */
package com.taltavik.riextensions.utilities;

public class Debug {
    public static void log(String message) {
        System.out.println("RIExtensions: " + message);
    }

    public static void logException(String where, Exception e) {
        System.out.println("RIExtensions: " + where + ": " + e);
    }
}
