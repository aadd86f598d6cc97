package app.boost;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * A buffered byte sink over a stream: write, flush, close.
 */
public class ByteSink extends BufferedOutputStream {
    public ByteSink(OutputStream out) {
        super(out);
    }
}
