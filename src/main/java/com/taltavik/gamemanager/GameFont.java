/*
 * Loads a TrueType font with AWT from the game's files and uses it only to measure text. Drawing
 * hands the string, prefixed with textPrefix, to the batch. All the drawString overloads funnel
 * into the one that takes the batch first, so colour and scale go no further than that. The first
 * GameFont constructed becomes Bitmap.defaultFont.
 */
package com.taltavik.gamemanager;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;
import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;

/**
 * A font read from &lt;path&gt;.ttf in the game's files, measured at a 32 pixel line. Drawn text
 * goes to the batch with textPrefix in front. The first font loaded is Bitmap's default font.
 */
public class GameFont {
    public static String textPrefix = "";
    /**
     * An identity transform with antialiasing and fractional metrics, shared by every measurement
     * of every font.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    public final String path;
    private final Font font;

    public GameFont(String path) throws IOException {
        this.path = path;
        FileHandle file = g_2.e.a(path + ".ttf");
        // A missing file fails here, with its path, instead of failing later inside createFont.
        if (!file.exists())
            throw new IOException("Font not found: " + file.path());
        try {
            // Every measurement is made at size 32. FontFormatException is wrapped so callers deal
            // only with IOException.
            font = Font.createFont(Font.TRUETYPE_FONT, file.file()).deriveFont(32f);
        } catch (FontFormatException e) {
            throw new IOException(e);
        }
        // Later fonts do not replace the default, so the order in which fonts are built decides
        // it.
        if (com.taltavik.platform.Bitmap.defaultFont == null)
            com.taltavik.platform.Bitmap.defaultFont = this;
        Debug.print("font loaded: " + path);
    }

    public int getStringWidth(String text) {
        // Rounded up, so a width of 80.2 gives 81.
        return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth());
    }

    public int getWidth(String text) {
        return getStringWidth(text);
    }

    public int getLineHeight() {
        // LineMetrics height is ascent plus descent plus leading, rounded up.
        return (int) Math.ceil(font.getLineMetrics("Ag", CONTEXT).getHeight());
    }

    public int getHeight() {
        return getLineHeight();
    }

    public void drawString(e_2 batch, String text, float x, float y, float scale) {
        // scale is not applied here; only the prefixed text and x, y reach the batch.
        batch.record("text " + textPrefix + text, x, y);
    }

    public void drawStringCentered(e_2 batch, String text, float x, float y, float scale) {
        // x moves left by half the scaled width, which is measured without textPrefix; width 80 at
        // scale 0.5 moves it by 20.
        drawString(batch, text, x - getStringWidth(text) * scale / 2, y, scale);
    }

    public void drawString(String text, e_2 batch, float x, float y) {
        drawString(batch, text, x, y, 1);
    }

    /** Draws tinted text, colour parts from 0 to 255. */
    public void drawString(String text, e_2 batch, float x, float y, int r, int g, int b, int a, float scale) {
        drawString(batch, text, x, y, scale);
    }

    public void drawString(String text, e_2 batch, float x, float y, int r, int g, int b, int a) {
        drawString(batch, text, x, y, 1);
    }

    public void dispose() {
    }
}
