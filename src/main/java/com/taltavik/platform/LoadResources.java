/*
 * Reads and writes UTF-8 text through g_2.e. readText tries g_2.e.c first and falls back to
 * g_2.e.a, while writeText always goes through g_2.e.c, so a written file replaces the original on
 * the next read. listDirectory looks through g_2.e.a only.
 */
package com.taltavik.platform;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Text files: a file written to the local folder is read before the game's own copy.
 */
public class LoadResources {
    public static String readText(String path) {
        FileHandle file = g_2.e.c(path);
        if (!file.exists())
            file = g_2.e.a(path);
        return file.readString("UTF-8");
    }

    public static void writeText(String path, String text) {
        // append is false, so an existing file is replaced, not extended; an IOException is
        // rethrown unchecked.
        try (Writer out = g_2.e.c(path).writer(false, "UTF-8")) {
            out.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The names in a folder of the game's files, sorted, or null when it is not a folder. */
    public static String[] listDirectory(String path) {
        String[] list = g_2.e.a(path).file().list();
        if (list != null)
            java.util.Arrays.sort(list);
        return list;
    }
}
