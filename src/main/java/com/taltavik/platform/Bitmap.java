/*
 * Loads images, records draw calls and packs textures into an atlas description. Every draw method
 * only appends a text line and a position to the batch through record, so the overloads end in one
 * call and differ in the text and position passed. Static state is shared by all bitmaps: packing
 * decides whether new bitmaps join storedBitmaps, and the packer keeps placements across
 * packTextures, addTexture and saveAtlas, which must run in that order after a reset.
 */
package com.taltavik.platform;

import c.b.a.g_2;
import c.b.a.s.k;
import c.b.a.s.s.e_2;
import com.badlogic.gdx.utils.Array;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;

/**
 * An image from the game's files. Drawing goes to the batch. Bitmaps made while a packing group
 * other than NONE is set are stored for the next atlas.
 */
public class Bitmap {
    public enum Packing {
        NONE, DEFAULT, HUD
    }

    /**
     * Checked once, in the constructor: set it with setPacking before creating bitmaps meant for
     * an atlas and clear it with resetPacking afterwards.
     */
    public static Packing packing = Packing.NONE;
    /**
     * Only the constructor adds; clearStoredBitmaps empties the list without disposing the
     * bitmaps.
     */
    public static ArrayList<Bitmap> storedBitmaps = new ArrayList<>();
    public static GameFont defaultFont;

    public final String path;
    private final k texture;

    /**
     * Each bitmap owns its texture, which is released only by dispose.
     */
    public Bitmap(String path) {
        this.path = path;
        texture = new k(g_2.e.a(path));
        if (packing != Packing.NONE)
            storedBitmaps.add(this);
    }

    public int getWidth() {
        return texture.getWidth();
    }

    public int getHeight() {
        return texture.getHeight();
    }

    public void dispose() {
        texture.dispose();
    }

    public static void setPacking(Packing group) {
        packing = group;
    }

    public static void resetPacking() {
        packing = Packing.NONE;
    }

    public static boolean hasStoredBitmaps() {
        return !storedBitmaps.isEmpty();
    }

    public static void clearStoredBitmaps() {
        storedBitmaps.clear();
    }

    public static void drawBitmap(e_2 batch, Bitmap bitmap, float x, float y) {
        batch.record("image " + bitmap.path, x, y);
    }

    public static void drawBitmap(e_2 batch, Bitmap bitmap, float x, float y, float originX, float originY,
                                  float rotation, float scaleX, float scaleY) {
        drawBitmap(batch, bitmap, x, y);
    }

    /** Draws at a map position less the camera offset. */
    public static void drawBitmap(e_2 batch, Bitmap bitmap, float x, float y, float rotation, float scaleX,
                                  float scaleY, Point cameraOffset) {
        // Example: x = 500 with cameraOffset.x = 320 is recorded at 180.
        drawBitmap(batch, bitmap, x - cameraOffset.x, y - cameraOffset.y);
    }

    /** Draws part of the bitmap, tinted, rotated and scaled about the origin. */
    public static void drawRegion(e_2 batch, Bitmap bitmap, float x, float y, float srcX, float srcY,
                                  float width, float height, float r, float g, float b, float a,
                                  float originX, float originY, float rotation, float scaleX, float scaleY) {
        // The region size is rounded for the text: 31.6 by 20 is recorded as "[32x20]".
        batch.record("image " + bitmap.path + " [" + Math.round(width) + "x" + Math.round(height) + "]", x, y);
    }

    public static void fillRect(e_2 batch, float x, float y, float width, float height, float r, float g,
                                float b, float a) {
        // Math.round rounds halves up, so a width of 10.5 is recorded as 11.
        batch.record("rect " + Math.round(width) + "x" + Math.round(height), x, y);
    }

    public static void drawLine(e_2 batch, float x1, float y1, float x2, float y2, float lineWidth, float r,
                                float g, float b, float a) {
        batch.record("line to " + Math.round(x2) + "," + Math.round(y2), x1, y1);
    }

    public static void drawDebugPoint(e_2 batch, float x, float y, Point cameraOffset) {
        // The camera offset is subtracted as in the offset drawBitmap.
        batch.record("point", x - cameraOffset.x, y - cameraOffset.y);
    }

    public static void drawText(e_2 batch, String text, float x, float y) {
        batch.record("text " + text, x, y);
    }

    // The atlas packer: packTextures places the textures in rows on one sheet, addTexture names a
    // placed texture, saveAtlas writes the sheet's description to the local folder as NAME.atlas.
    private static java.util.Map<k, int[]> atlasPlaces;
    private static StringBuilder atlasRegions;
    private static Array<k> atlasTextures;
    private static int atlasWidth, atlasHeight;

    /**
     * Same as resetAtlasPacker; call it before the first packTextures.
     */
    public static void initAtlasPacker() {
        resetAtlasPacker();
    }

    public static void resetAtlasPacker() {
        // Fresh map and builder, so placements and regions of an earlier sheet are dropped;
        // atlasTextures is left for disposeTextures.
        atlasPlaces = new java.util.HashMap<>();
        atlasRegions = new StringBuilder();
        atlasWidth = atlasHeight = 0;
    }

    /**
     * Places textures left to right in the given order. The map keys are the texture objects
     * themselves, so addTexture must receive the same object that was packed.
     */
    public static void packTextures(Array<k> textures) {
        atlasTextures = textures;
        int x = 0, y = 0, rowHeight = 0;
        for (k t : textures) {
            // A row breaks only when it already holds something, so a texture wider than 2048
            // still gets a row of its own at x = 0. Example with widths 1200, 900, 500 and heights
            // 300, 200, 100: the first goes to (0, 0); 1200 + 900 exceeds 2048, so the second goes
            // to (0, 300); the third fits at (900, 300), and the sheet is 1400 by 500.
            if (x > 0 && x + t.getWidth() > 2048) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            atlasPlaces.put(t, new int[]{x, y});
            x += t.getWidth();
            rowHeight = Math.max(rowHeight, t.getHeight());
            // Width is the widest row's right edge and height the lowest row's bottom, updated as
            // each texture is placed.
            atlasWidth = Math.max(atlasWidth, x);
            atlasHeight = Math.max(atlasHeight, y + rowHeight);
        }
    }

    /**
     * The texture must have been placed by packTextures since the last reset; several names may
     * point at the same placed texture.
     */
    public static void addTexture(String name, k texture) {
        int[] place = atlasPlaces.get(texture);
        atlasRegions.append(name).append("\n  xy: ").append(place[0]).append(", ").append(place[1])
                .append("\n  size: ").append(texture.getWidth()).append(", ").append(texture.getHeight()).append('\n');
    }

    /**
     * The header names NAME.png and the sheet size; regions follow in the order addTexture was
     * called. LoadResources.writeText replaces any earlier file of that name.
     */
    public static void saveAtlas(String name) {
        LoadResources.writeText(name + ".atlas", name + ".png\nsize: " + atlasWidth + ", " + atlasHeight + "\n" + atlasRegions);
    }

    public static void clearAtlasPacker() {
        resetAtlasPacker();
    }

    /**
     * Disposes the textures of the last packTextures call and forgets them, so a second call does
     * nothing.
     */
    public static void disposeTextures() {
        if (atlasTextures != null)
            for (k t : atlasTextures)
                t.dispose();
        atlasTextures = null;
    }
}
