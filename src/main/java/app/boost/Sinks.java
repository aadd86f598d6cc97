package app.boost;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class Sinks {
    private Sinks() {
    }

    /** Appends to the file, so that a resumed download writes after the bytes already saved. */
    public static OutputStream fileSink(File file) throws FileNotFoundException {
        return new FileOutputStream(file, true);
    }

    public static ByteSink buffer(OutputStream out) {
        return new ByteSink(out);
    }
}
