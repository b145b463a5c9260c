/*
 * Finds a skeleton.json under the folder and builds the o data from it at the scale. This happens
 * once, in the constructor.
 */
package com.taltavik.gamemanager.decorations;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;
import c.c.a.o;

/**
 * The skeleton data under a folder, &lt;path&gt;/skeleton.json, read at the given scale. An internal
 * file comes first; otherwise a downloaded bundle's copy (local assets_bundles_extracted/) is read.
 */
public class SkeletonResources {
    public final String path;
    public final float scale;
    public o data;

    public SkeletonResources(String path, float scale) {
        this.path = path;
        this.scale = scale;
        FileHandle file = g_2.e.a(path + "/skeleton.json");
        if (!file.exists())
            file = g_2.e.c("assets_bundles_extracted/" + path + "/skeleton.json");
        data = new o(file, scale);
    }

    public void dispose() {
        // After dispose, data is null, so nothing may read it.
        data = null;
    }
}
