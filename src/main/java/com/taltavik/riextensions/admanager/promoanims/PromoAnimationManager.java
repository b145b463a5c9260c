/*
 * Builds folder paths under the app's files directory, or under the gdx.local property when there
 * is no context; nothing is created on disk.
 */
package com.taltavik.riextensions.admanager.promoanims;

import com.taltavik.riextensions.ExtensionManager;

import java.io.File;

public class PromoAnimationManager {
    /**
     * A folder under the app's files; on a plain JVM, under the writable folder the desktop uses
     * (-Dgdx.local, "local" by default).
     */
    public static String getStoragePath(String folder) {
        String base = ExtensionManager.context == null ? System.getProperty("gdx.local", "local")
                : ExtensionManager.context.getFilesDir().getAbsolutePath();
        // With no context and no property, folder "anims" gives local joined with anims, relative
        // to the working directory.
        return new File(base, folder).getPath();
    }
}
