/*
 * Opens a FileInputStream on the File held as the handle's data; data of any other type is
 * reported as an IOException.
 */
package com.alteto.components.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: The data needs to be a File instance
 * 
 */

public class FileInputStreamHandle extends ObjectInputStreamHandle {

    public InputStream getInputStream() throws IOException {
        InputStream is = null;
        try {
            // A missing file fails in the FileInputStream constructor with FileNotFoundException,
            // which passes through as an IOException.
            File file = (File)getData();
            is = new FileInputStream(file);
        } catch (ClassCastException ex) {
            throw new IOException("Data for FileInputStreamHandle should be a java.io.File instance");
        }
        return is;
    }

    public void setData(File file) {
        super.setData(file);
    }
}
