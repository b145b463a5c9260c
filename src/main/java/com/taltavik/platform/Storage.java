/*
 * Holds string pairs in a Properties object loaded lazily from storage.properties through g_2.e.c
 * on first use. Every change rewrites the whole file, so after a successful call the file matches
 * memory, and reload makes the next access read the file again. All public methods are
 * synchronized on the class, which guards the shared values field.
 */
package com.taltavik.platform;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

/**
 * Key-value store kept on disk in the local folder, so a later run sees what an earlier run saved.
 */
public class Storage {
    private static Properties values;

    private static FileHandle file() {
        return g_2.e.c("storage.properties");
    }

    private static synchronized Properties values() {
        // Loaded once; a missing file gives an empty store rather than an error.
        if (values == null) {
            values = new Properties();
            FileHandle file = file();
            if (file.exists()) {
                // Files.newBufferedReader reads UTF-8, matching the UTF-8 writer in write.
                try (Reader in = java.nio.file.Files.newBufferedReader(file.file().toPath())) {
                    values.load(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return values;
    }

    public static synchronized String getValue(String key, String defaultValue) {
        return values().getProperty(key, defaultValue);
    }

    public static synchronized void saveValue(String key, String value) {
        // The change is made in memory first, so if writing throws, memory holds the new value and
        // the file the old one.
        values().setProperty(key, value);
        write();
    }

    public static synchronized void removeValue(String key) {
        values().remove(key);
        write();
    }

    /** Forgets what was read, so the next call reads the file again. */
    public static synchronized void reload() {
        values = null;
    }

    /**
     * Called only from synchronized methods after values() has loaded the field, so values is
     * never null here.
     */
    private static void write() {
        try (Writer out = file().writer(false, "UTF-8")) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
