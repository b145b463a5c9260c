// Stand-in for libGDX's texture: reads a PNG's size, keeps no pixels.
package c.b.a.s;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class k {
    public final String path;
    private int width, height;

    public k(FileHandle file) {
        path = file.path();
        // A PNG holds its width and height as the first two ints of the IHDR chunk, at byte 16.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file.file()))) {
            in.skipBytes(16);
            width = in.readInt();
            height = in.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This frees nothing because no pixels are loaded, whereas libGDX's texture releases its GL
     * texture here.
     */
    public void dispose() {
    }
}
