/*
 * Downloads a named zip of assets, extracts it into the bundle's folder and only then records its
 * version. A bundle counts as held only when both its version and its folder exist. loadBundleList
 * and saveInBundleList share the class lock, so background downloads do not interleave their list
 * updates.
 */
package com.taltavik.newgameproject;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;

import com.taltavik.debug.Debug;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The asset bundles held on this device: each one is extracted into the local folder
 * assets_bundles_extracted/NAME (or the folder registered for it), and its version is stored under
 * "assetBundleVersion_NAME". The stored list "preloaded_assets_bundles" ("name,version|...") names them.
 */
public class AssetsBundleManager {
    public static AssetsBundleManager instance = new AssetsBundleManager();
    public static int configValue;
    public static BundleDownloadListener downloadListener;
    public static DictionaryKeyValue<String, String> bundleList = new DictionaryKeyValue<>();

    /** Reads the stored list of held bundles into bundleList, name to version. */
    public static synchronized void loadBundleList() {
        // A new map replaces the old one rather than clearing it, so a caller still holding the
        // old map keeps an unchanged copy.
        bundleList = new DictionaryKeyValue<>();
        for (String entry : Storage.getValue("preloaded_assets_bundles", "").split("\\|")) {
            String[] nameVersion = entry.split(",");
            // Entries without exactly one comma are skipped, including the single entry an empty
            // stored list splits into.
            if (nameVersion.length == 2)
                bundleList.put(nameVersion[0], nameVersion[1]);
        }
    }

    /** Adds the bundle to the stored list with its version, or drops it when version is null. */
    private static synchronized void saveInBundleList(String bundleName, String version) {
        // Reloading first merges with whatever other calls have stored since, so one update cannot
        // drop another's entry.
        loadBundleList();
        if (version == null)
            bundleList.remove(bundleName);
        else
            bundleList.put(bundleName, version);
        String list = "";
        for (String name : bundleList.keySet())
            list += (list.isEmpty() ? "" : "|") + name + "," + bundleList.get(name);
        Storage.saveValue("preloaded_assets_bundles", list);
    }

    /** The folder's bundle is named by the folder with '/' turned into '_' and is extracted into it. */
    public static void registerBundleFolder(String folder) {
        // Registering Maps/World1 stores it under assetBundleFolder_Maps_World1, so
        // getBundleFolder for Maps_World1 resolves to assets_bundles_extracted/Maps/World1.
        Storage.saveValue("assetBundleFolder_" + folder.replace('/', '_'), folder);
    }

    /**
     * True when the bundle is held or the game ships its folder. Otherwise NAME.zip is downloaded
     * from the game's server and extracted; on a new thread when inBackground is set, after which
     * the download listener is told on the next frame when notifyListener is set.
     */
    public static boolean preloadBundle(final String bundleName, boolean inBackground, final boolean notifyListener) {
        if (instance.containsBundle(bundleName) || g_2.e.a(Storage.getValue("assetBundleFolder_" + bundleName, bundleName)).exists())
            return true;
        if (!inBackground)
            return downloadBundle(bundleName);

        // The listener is captured now, so replacing downloadListener later does not redirect this
        // download's notice.
        final BundleDownloadListener listener = downloadListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed download notifies no one, and the outer call has already returned false
                // either way.
                if (downloadBundle(bundleName) && notifyListener && listener != null) {
                    g_2.a.a(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreloadBundleComplete(bundleName);
                        }
                    });
                }
            }
        }).start();
        return false;
    }

    /** The server's host, assets.example, is the one the system property game.server names. */
    private static boolean downloadBundle(String bundleName) {
        String url = System.getProperty("game.server", "http://unreachable.example") + "/RemoteAssets/" + bundleName + ".zip";
        File folder = getBundleFolder(bundleName).file();
        try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
            // Directory entries are skipped because each file creates its own parent folders.
            // Existing files are overwritten, and files absent from the zip stay in place.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory())
                    continue;
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Debug.print("bundle download failed: " + e);
            // A failure records no version, so files already written do not make containsBundle
            // true.
            return false;
        }
        String version = PlatformService.sendRequest("http://assets.example/RemoteAssets/getAssetBundle.php", "&bundleName=" + bundleName + ".zip", null);
        // A null answer is stored as version 0, and the version is written only after every file
        // is extracted.
        version = version == null ? "0" : version.trim();
        Storage.saveValue("assetBundleVersion_" + bundleName, version);
        saveInBundleList(bundleName, version);
        return true;
    }

    public static void deleteBundle(String bundleName) {
        instance.invalidateBundle(bundleName);
        // Unlike invalidateBundle, this also drops the name from the stored list.
        saveInBundleList(bundleName, null);
    }

    public static FileHandle getBundleFolder(String bundleName) {
        return g_2.e.c("assets_bundles_extracted/" + Storage.getValue("assetBundleFolder_" + bundleName, bundleName));
    }

    /** A file of an extracted bundle, or the game's own copy when no bundle holds it. */
    public static FileHandle getFileHandle(String path) {
        FileHandle file = g_2.e.c("assets_bundles_extracted/" + path);
        return file.exists() ? file : g_2.e.a(path);
    }

    public static void deleteAllExtractedMaps() {
        // Stored versions survive, but containsBundle then fails because the folders are gone, so
        // the next preload downloads again.
        g_2.e.c("assets_bundles_extracted").deleteDirectory();
    }

    public boolean containsBundle(String bundleName) {
        // Both checks are needed: a version alone may outlive deleted files, and a folder alone
        // may hold a failed, partial extraction.
        return getBundleVersion(bundleName) != null && getBundleFolder(bundleName).exists();
    }

    public String getBundleVersion(String bundleName) {
        return Storage.getValue("assetBundleVersion_" + bundleName, null);
    }

    /** Forgets the bundle and deletes its files, so it is downloaded again when next needed. */
    public void invalidateBundle(String bundleName) {
        Storage.removeValue("assetBundleVersion_" + bundleName);
        getBundleFolder(bundleName).deleteDirectory();
    }
}
