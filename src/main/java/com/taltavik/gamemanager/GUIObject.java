/*
 * A rectangular button placed by its centre. The static factories build either the plain kind,
 * which fills a rectangle and writes its label, or an anonymous subclass that draws a bitmap
 * centred on the same point. Touch tests go through contains, which measures from the centre.
 * press sets the flag that the two-state bitmap button reads when it draws.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;

import com.taltavik.platform.Bitmap;

/**
 * A button centred on its position, with a label drawn on it.
 */
public class GUIObject {
    public int id;
    public String label;
    public int x, y, width, height;
    public boolean pressed;

    public GUIObject(int id, String label, int x, int y, int width, int height) {
        this.id = id;
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static GUIObject createButton(int id, String label, int x, int y, int width, int height) {
        return new GUIObject(id, label, x, y, width, height);
    }

    /** A button that shows a bitmap centred on x, y; its touch area is width by height. */
    public static GUIObject createButton(int id, float x, float y, Bitmap bitmap, float width, float height) {
        // The float position and size are truncated by the int casts, so 12.7 becomes 12. The
        // bitmap's path stands as the label.
        return new GUIObject(id, bitmap.path, (int) x, (int) y, (int) width, (int) height) {
            @Override
            public void render(e_2 batch) {
                // Half the bitmap's size is subtracted to centre the drawing on x and y; the touch
                // area can differ from the drawn size.
                Bitmap.drawBitmap(batch, bitmap, this.x - bitmap.getWidth() / 2f, this.y - bitmap.getHeight() / 2f);
            }
        };
    }

    /** A bitmap button drawn with states[0], or with states[1] once pressed; its touch area is states[0]'s size. */
    public static GUIObject createButton(int id, int x, int y, Bitmap[] states) {
        return new GUIObject(id, states[0].path, x, y, states[0].getWidth(), states[0].getHeight()) {
            @Override
            public void render(e_2 batch) {
                // Index 1 is used only when the button is pressed and a second state exists;
                // otherwise it falls back to states[0]. Nothing shown here clears pressed.
                Bitmap bitmap = states[pressed && states.length > 1 ? 1 : 0];
                Bitmap.drawBitmap(batch, bitmap, this.x - bitmap.getWidth() / 2f, this.y - bitmap.getHeight() / 2f);
            }
        };
    }

    public static GUIObject createTextButton(int id, String text, int x, int y, int width, int height) {
        return new GUIObject(id, text, x, y, width, height);
    }

    public int getID() {
        return id;
    }

    public boolean contains(int px, int py) {
        // Half sizes use integer division. With x 100 and width 40, px from 80 to 120 hits; with
        // width 5, the half is 2.
        return Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
    }

    /** True when the release is on the button. */
    public boolean pointerReleased(int px, int py) {
        return contains(px, py);
    }

    public void press() {
        pressed = true;
    }

    public void update() {
    }

    public void render(e_2 batch) {
        // The plain button fills a rectangle of colour 90, 90, 160 at full alpha from its top-left
        // corner. The label is written in brackets at that same corner.
        Bitmap.fillRect(batch, x - width / 2f, y - height / 2f, width, height, 90, 90, 160, 255);
        Bitmap.drawText(batch, "[" + label + "]", x - width / 2f, y - height / 2f);
    }

    public void release() {
    }

    public void deallocate() {
        // Both freeing paths end in release, so subclasses need to override only release.
        release();
    }
}
