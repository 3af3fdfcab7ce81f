/*
 * Turns a Throwable held as the handle's data into a readable stream of its printed stack trace,
 * returning the reading end of a pipe at once while an ErrorPipedOutputter thread fills the
 * writing end.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * Description: The data HAS to be a java.lang.Throwable instance.
 * 
 */

public class ErrorInputStreamHandle extends ObjectInputStreamHandle {

    public InputStream getInputStream() throws IOException {

        PipedInputStream pis = new PipedInputStream();
        PipedOutputStream pos = new PipedOutputStream(pis);
        Throwable err = null;
        try {
            err = (Throwable)getData();            
        } catch (ClassCastException ex) {
            throw new IOException("Data for ErrorInputStreamHandle should be an instance of class java.lang.Throwable");
        }
        // The writer runs on its own thread because a pipe written and read on one thread can
        // block forever.
        new ErrorPipedOutputter(err, pos).start();
        return pis;
    }

    public void setData(Throwable err) {
        super.setData(err);
    }
}
