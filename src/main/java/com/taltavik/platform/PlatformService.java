/*
 * Static services over shared state: the name-to-id table, one Random, the last message,
 * per-channel volumes and a loading flag. sendRequest rewrites the host, encodes the parameters
 * and makes a blocking GET with a 3 second connect and 5 second read timeout, giving the body on
 * status 200 and null otherwise. The loading thread and atlas methods only set a flag or log.
 */
package com.taltavik.platform;

import c.b.a.g_2;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.views.NetworkResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * What the game asks of the device: ids for names, random numbers, messages, sound volume,
 * requests to the game's server, the loading thread and exit.
 */
public class PlatformService {
    /**
     * ids and names are kept in step, so names.get(ids.get(n)) is n; both are touched only inside
     * the synchronized methods.
     */
    private static final DictionaryKeyValue<String, Integer> ids = new DictionaryKeyValue<>();
    private static final ArrayList<String> names = new ArrayList<>();
    private static final Random random = new Random();
    /** Channel to {left, right} volume. */
    public static final DictionaryKeyValue<Integer, float[]> volumes = new DictionaryKeyValue<>();
    public static String lastMessage;
    public static boolean loadingThreadActive;

    public static void init() {
        // Seeded from the clock so each run gets a different sequence.
        random.setSeed(System.nanoTime());
    }

    /** The id of a name such as an animation's; the same name always gets the same id. */
    public static synchronized int stringToId(String name) {
        // Ids count up from 0 in order of first request: "idle" gets 0, then "walk" gets 1, and
        // "idle" again returns 0.
        Integer id = ids.get(name);
        if (id == null) {
            id = names.size();
            names.add(name);
            ids.put(name, id);
        }
        return id;
    }

    /** The name an id was given for, or null. */
    public static synchronized String idToString(int id) {
        // A negative id or one not yet given returns null rather than throwing.
        return id >= 0 && id < names.size() ? names.get(id) : null;
    }

    /** From 0 to max - 1. */
    public static int getRandomInt(int max) {
        // max must be positive, or Random.nextInt throws IllegalArgumentException.
        return random.nextInt(max);
    }

    /** From min to max - 1. */
    public static int getRandom(int min, int max) {
        // Example: getRandom(3, 6) returns 3, 4 or 5; max must be greater than min for the same
        // reason.
        return min + random.nextInt(max - min);
    }

    public static float getRandomBetween(float min, float max) {
        // nextFloat lies in [0, 1), so for min < max the result reaches min but never max.
        return min + random.nextFloat() * (max - min);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void showMessage(String title, String message) {
        lastMessage = title + ": " + message;
        Debug.printImportant("message: " + lastMessage);
    }

    /** A message box; its id only tells boxes apart. */
    public static void showMessage(int id, String title, String message) {
        showMessage(title, message);
    }

    /** True when the game runs on the named platform (Desktop, Android), in any case. */
    public static boolean isPlatform(String platform) {
        return g_2.a.getType().name().equalsIgnoreCase(platform);
    }

    /** The desktop has no cursor to move. */
    public static void setCursorPosition(int x, int y) {
    }

    public static void setVolume(float leftVolume, float rightVolume, int channel) {
        // A new array each call replaces the channel's earlier entry.
        volumes.put(channel, new float[]{leftVolume, rightVolume});
    }

    /** Loading runs in the frame here, so starting and ending its thread only marks it. */
    public static void startLoadingThread() {
        loadingThreadActive = true;
    }

    public static void endLoadingThread() {
        loadingThreadActive = false;
    }

    /** The bitmaps stored for packing are drawn one by one here, so no atlas is built. */
    public static void createAtlas() {
        Debug.print("atlas of " + Bitmap.storedBitmaps.size() + " bitmaps");
    }

    public static void exitApp() {
        g_2.a.exit();
    }

    /**
     * Sends a GET request with the parameters (each "&amp;name=value", each value encoded here) and
     * returns the answer, or null when it fails; the listener gets the answer too. A host under
     * ".example" is the game's server, which the system property game.server points at (such as
     * http://127.0.0.1:8765).
     */
    public static String sendRequest(String url, String params, NetworkResponseListener listener) {
        String server = System.getProperty("game.server");
        String target = url.replaceFirst("^https?://[^/]*\\.example", server == null ? "http://unreachable.example" : server);
        StringBuilder query = new StringBuilder();
        // Pieces without '=', or starting with it such as the empty piece before a leading '&',
        // are dropped. Example: "&name=a b&x" yields "name=a%20b".
        for (String param : params == null ? new String[0] : params.split("&")) {
            int at = param.indexOf('=');
            if (at > 0)
                query.append(query.length() == 0 ? "" : "&").append(param, 0, at + 1)
                        .append(URLEncoder.encode(param.substring(at + 1), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target + (query.length() == 0 ? "" : "?" + query)).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            // Any status other than 200 returns null without reading the body or calling the
            // listener.
            if (connection.getResponseCode() != 200)
                return null;
            try (InputStream in = connection.getInputStream()) {
                String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Called on the caller's thread before returning, and only on success.
                if (listener != null)
                    listener.onResponse(response);
                return response;
            }
        } catch (IOException e) {
            Debug.print("request failed: " + e);
            return null;
        }
    }
}
