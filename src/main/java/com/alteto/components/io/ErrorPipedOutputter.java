/*
 * Holds a Throwable and, when outputToStream is called, prints its stack trace to the given
 * stream.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;

public class ErrorPipedOutputter extends PipedOutputter {

    Throwable _data;

    public ErrorPipedOutputter(Throwable err, PipedOutputStream pos) {

        super(pos);
        _data = err;
    }

    public void outputToStream(OutputStream os) throws IOException {

        PrintWriter pw = new PrintWriter(os);
        _data.printStackTrace(pw);
        // PrintWriter buffers its text and is not closed here, so without the flush the trace
        // might never reach the stream.
        pw.flush();
    }
}
