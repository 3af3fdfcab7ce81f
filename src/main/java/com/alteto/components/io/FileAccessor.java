/*
 * Reads a whole text file into a StringBuffer or String and writes a String to a file, keeping a
 * directory, a file name and a current File between calls. Most overloads first replace part of
 * that state and then delegate to the no-argument readFile or the one-argument writeStringFile,
 * which act on the current File. Directory and name are joined by plain concatenation, so a
 * directory must already end with its separator.
 */
package com.alteto.components.io;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PushbackReader;

public class FileAccessor {
    private String _path = "";
    private String _fileName = "";
    private File _file = null;

    public FileAccessor () {

    }

    public FileAccessor (File file) {
        setPathAndName (file.getPath() );
        _file = file;
    }

    public FileAccessor (String fullPath) {
        setPathAndName(fullPath);
        _file = new File (fullPath);
    }

    public FileAccessor (String directory, String fileName) {
        _path = directory;
        _fileName = fileName;
        _file = new File(_path + _fileName);
    }

    private void setPathAndName(String fullPath) {
        // Only '/' counts as a separator: "data/in.txt" gives ind 4, path "data/" and name
        // "in.txt"; with no '/' ind is -1, the path is empty and the whole string becomes the
        // name.
        int ind = fullPath.lastIndexOf('/');
        _fileName = fullPath.substring(ind + 1, fullPath.length() );
        _path = fullPath.substring(0, ind + 1);
    }

	public StringBuffer readFile (String fileName) throws FileNotFoundException, IOException
	{
        _fileName = fileName;
        // Reuses the directory set earlier; if none was set, the empty path leaves the name
        // relative to the working directory.
        _file = new File (_path + _fileName);
        return readFile();
	}

    public StringBuffer readFile (String directory, String fileName) throws FileNotFoundException, IOException
    {
        _path = directory;
        _fileName = fileName;
        _file = new File (_path + _fileName);
        return readFile(new File(_path + _fileName));
    }

    public StringBuffer readFile (File file) throws FileNotFoundException, IOException
    {
        _file = file;
        return readFile();
    }

	public StringBuffer readFile() throws FileNotFoundException, IOException {
		StringBuffer line = new StringBuffer();
		// Each pass reads one char to detect the end, pushes it back, then reads up to the file's
		// length at once; a short read just costs another pass until read returns -1.
		PushbackReader br = new PushbackReader (new BufferedReader (new FileReader(_file) ) );
    	boolean EOF = false;
    	while (EOF == false) {
      		try {
      			int test = br.read();
                if (test == -1) {
                    EOF = true;
                }
                else {
      				br.unread(test);
      				char[] buf = new char[(int)_file.length()];
					int count = br.read(buf);
					if (count > 0) {
						line.append(buf, 0, count);
					}
      			}
			}
			catch (EOFException ex) {
      			EOF = true;
      		}
			catch (IOException ex) {
				// The reader is closed before rethrowing so a failed read does not leave the file
				// open.
				br.close();
				throw ex;
			}
		}
		//Clean up
		try{
			br.close();
		}
		catch (Throwable e){}
		return line;
    }

	public String readFileAsString() throws FileNotFoundException, IOException
    {
		return readFile().toString();
 	}

	public String readFileAsString (String fileName) throws FileNotFoundException, IOException
    {
		return readFile(fileName).toString();
 	}

	public String readFileAsString (String directory, String fileName) throws FileNotFoundException, IOException
    {
		return readFile(directory, fileName).toString();
 	}

 	public String readFileAsString (File file) throws FileNotFoundException, IOException
    {
		return readFile(file).toString();
 	}

 	public void writeStringFile (String text) throws IOException {
		//Writes the string to specified file
		FileWriter fw = new FileWriter (_file);
		try {
			fw.write(text);
			//Clean up
			fw.flush();
		}
		finally {
			fw.close();
		}
	}

    public void writeStringFile (String text, File file) throws IOException
    {
        _file = file;
        writeStringFile(text);
    }

	public void writeStringFile (String text, String fileName) throws IOException {
		_fileName = fileName;
        _file = new File (_path + _fileName);
        writeStringFile (text);
	}

    public void writeStringFile (String text, String directory, String fileName) throws IOException {
        _path = directory;
        _fileName = fileName;
        _file = new File (_path + _fileName);
        writeStringFile (text);
    }

	public void setDirectory (String directory) {
        _path = directory;
        if (!_fileName.equals("") )
            _file = new File (_path + _fileName);
    }

	public String getDirectory () {
        if (!_path.equals("") )
            return _path;
        else
            return "-1";
    }

    public void setFileName (String fileName) {
        _fileName = fileName;
        // The File is rebuilt only once a directory is known; otherwise the previous File stays
        // current.
        if (!_path.equals("") )
            _file = new File (_path + _fileName);
    }

	public String getFileName () {
        if (!_fileName.equals("") )
            return _fileName;
        else
            return "-1";
    }

    public void setFile(File file) {
        // Only the File changes here; the stored directory and name keep their old values.
        _file = file;
    }

    public File getFile() throws FileNotFoundException {
        // Fails when no File was ever given, such as after the no-argument constructor.
        if (_file != null)
            return _file;
        else
            throw new FileNotFoundException();
    }
}
