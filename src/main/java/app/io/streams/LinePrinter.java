package app.io.streams;

import sink.LineSink;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends LineSink {
    public final int type;
    public final Object out;

    /**
     * out must be a PrintStream when type is 0 and a PrintWriter otherwise, or printLine throws
     * ClassCastException.
     */
    public LinePrinter(int type, Object out) {
        this.type = type;
        this.out = out;
    }

    /** Type 0 writes to a PrintStream, any other type to a PrintWriter. */
    @Override
    public final void printLine(String line) {
        if (type == 0)
            ((PrintStream) out).println(line);

        else
            ((PrintWriter) out).println(line);

    }
}
