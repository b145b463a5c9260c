// Stand-in for libGDX's file handle, over java.io.File.
package c.b.a.r;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;

public class a_2 {
    public final File file;

    public a_2(String path) {
        file = new File(path);
    }

    public boolean d() {
        return file.exists();
    }

    public boolean g() {
        return file.isDirectory();
    }

    /** Deletes the file or the folder with all it holds. */
    public boolean a() {
        return delete(file);
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        return f.delete();
    }

    public Writer a(boolean append, String charset) {
        try {
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            return new OutputStreamWriter(new FileOutputStream(file, append), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String path() {
        return file.getPath();
    }
}
