package com.alteto.components.io;

import com.alteto.components.util.PathHolder;
import com.alteto.components.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Static helpers for directory walks, Java serialization, file copies and URL downloads.
 */
public class IOUtils
{

	/**
	 * reads a dir and apply the visitor to each entry of the directory
	 * @param path String
	 * @param visitor File visitor
	 * @throws IOException
	 */
	public static void visitDir(String path, FileVisitorIF visitor, boolean recursive ) throws IOException
	{
		// A missing path returns quietly, but a path that exists and is not a directory throws.
		File dir = new File(path);
		if (!dir.exists())
		{
			return; //dir not found, no error
		}

		if( !dir.isDirectory() )
		{
			throw new IOException(path + " is not a directory");
		}

		IOUtils.visitDir(path, dir, visitor, recursive);
	}

	/**
	 * rootPath is handed unchanged to every visit call. A false return from the visitor ends the
	 * loop of the directory being listed, and outer levels keep going.
	 */
	private static void visitDir( String rootPath, File dir, FileVisitorIF visitor, boolean recursive ) throws IOException{

		File [] files = dir.listFiles();
		// listFiles returns null when the directory cannot be listed, so such a directory is
		// skipped without error.
		if( files == null ) return; //not readable

		for( int i = 0; i < files.length; i++){

			if( files[i].isDirectory() ){

				if(recursive){

					// The contents are visited before the directory itself, so the visitor sees a
					// directory only after everything under it.
					visitDir(rootPath, files[i], visitor, recursive);

					if( !visitor.visit(files[i], rootPath) ) return;

				}else{

					if( !visitor.visit(files[i], rootPath) ) return;
				}

			}else{

				if( !visitor.visit(files[i], rootPath) ) return;

			}
		}

	}

	/**
	 * saves an object in file using java serialization
	 * @param fileName String
	 * @param obj Object
	 */
	public static void saveObjectToFile( String fileName, Object obj ) throws IOException{

		ObjectOutputStream out = null;
		try{
			out = new ObjectOutputStream( new FileOutputStream( fileName ) );

			out.writeObject( obj );

		}catch(Throwable t){

			// Any failure, runtime errors included, is rethrown as an IOException that carries
			// only the message text, with no chained cause.
			StringUtils.formatErrorMessage( t, "could not save object "
					+ obj.getClass() + " to file " + fileName );

			throw new IOException(t.getMessage());

		}finally{

			// Close errors are swallowed so they do not replace the exception or result already
			// produced.
			if( out != null )
				try{
					out.close();
				}catch(Throwable t){
				}

		}

	}

	/**
	 * turns an object into a binary stream of bytes by using java serialization
	 * @param obj Object
	 * @return byte[]
	 */
	public static byte[] objectToBytes( Object obj ) throws IOException{

		ObjectOutputStream out = null;
		try{

			ByteArrayOutputStream bout = new ByteArrayOutputStream();

			out = new ObjectOutputStream( bout );

			out.writeObject( obj );

			return bout.toByteArray();

		}catch(Throwable t){

			StringUtils.formatErrorMessage( t, "could not save object "
					+ obj.getClass() + " to bytes" );

			throw new IOException(t.getMessage());

		}finally{

			if( out != null )
			{
				try{
					out.flush();
					out.close();
				}catch(Throwable t){
				}
			}

		}

	}

	/**
	 * writes a text file
	 *
	 * @param fileName String
	 * @param data String
	 */
	public static void writeTextFile( String fileName, String data, boolean append ) throws IOException{

		// The platform default charset is used. With append false, an existing file is truncated.
		PrintWriter pOut = new PrintWriter(new FileOutputStream(fileName, append));

		pOut.print(data);
		pOut.flush();
		pOut.close();

	}

	/**
	 * read an object from serialized object file
	 * @param fileName String
	 * @return Object
	 */
	public static Object readObjectFromFile( String fileName ) throws IOException{

		ObjectInputStream in = null;

		try{

			in = new ObjectInputStream( new FileInputStream( fileName ) );

			return in.readObject();

		}catch(Throwable t){

			// Here the formatted message becomes the exception text.
			String errMess =
					StringUtils.formatErrorMessage( t, "could not read object " +
							" from file " + fileName );

			throw new IOException(errMess);

		}finally{

			if( in != null )
				try{
					in.close();
				}catch(Throwable t){
				}
		}
	}

	/**
	 * read a serilized object from bynary data
	 * @param data byte[]
	 * @return Object
	 */
	public static Object objectFromBytes( byte[] data ) throws IOException{

		ObjectInputStream in = null;

		try{

			ByteArrayInputStream bin = new ByteArrayInputStream( data );

			in = new ObjectInputStream( bin );

			return in.readObject();

		}catch(Throwable t){

			StringUtils.formatErrorMessage( t, "could not read object " +
							" from bytes" );

			throw new IOException( t.getMessage());

		}finally{

			if( in != null )
				try{
					in.close();
				}catch(Throwable t){
				}
		}
	}
	//--------------------------------------------------------------------

	/**
	 * transfer bytes from and to streams
	 * @param in InputStream
	 * @param out OutputStream
	 * @param bufferSize int
	 */
	public static void transferBytes(InputStream in, OutputStream out, int bufferSize) throws IOException{

		// bufferSize must be at least 1. A negative size throws, and with 0 each read returns 0,
		// so the loop never ends.
		byte [] temp = new byte[bufferSize];

		BufferedInputStream bin = new BufferedInputStream(in);

		try{

			for(int rl;  (rl = bin.read(temp)) != -1;){

				out.write(temp, 0, rl);

			}
		}
		finally{

			// Both streams are closed here, so the caller must not use either one afterwards.
			try{
				out.close();
				bin.close();
			}
			catch(Throwable t){
			}
		}
	}

	/**
	 * Builds rootPath/subDir one level at a time with mkdir. A failed mkdir is not reported. For a
	 * normalized sub dir a/b, the loop creates root/a and then root/a/b.
	 */
	public static void createDirTree(String rootPath, String subDir)
	{

		//in case ends with '/' remove it
		rootPath = StringUtils.chopEndPathSep(rootPath);

		//get the valid subDir path
		subDir = StringUtils.getValidFilePath(subDir);

		//normalize the subdir path separator , just to get rid of windows messup
		subDir = StringUtils.replace(subDir, System.getProperty("file.separator"), "/");

		//check if root exists, if not make it
		File rootDir = new File(rootPath);
		// The root is made with mkdir, not mkdirs, so its parent must already exist.
		if (!rootDir.exists())
			rootDir.mkdir();

		//token the subDir path
		StringTokenizer tokens = new StringTokenizer(subDir, "/");

		StringBuffer pathTmp = new StringBuffer(rootPath);
		pathTmp.append(System.getProperty("file.separator"));

		while (tokens.hasMoreTokens())
		{

			String oneDir = tokens.nextToken();

			pathTmp.append(oneDir);

			File tmpDir = new File(pathTmp.toString());
			if (!tmpDir.exists())
			{
				tmpDir.mkdir();
			}

			// The trailing separator makes the next token nest under the one just created.
			pathTmp.append(System.getProperty("file.separator"));
		}

	}

	/**
	 * copy a file
	 * @param srcName String
	 * @param destName String
	 */
	public static void copyFile( String srcPath, String srcName,
			String destPath, String destName, boolean deleteSrc ) throws IOException

	{
		File src = new File( srcPath, srcName );
		File dest = new File( destPath, destName );

		copyFile(src, dest, deleteSrc);


	}

	/**
	 * copy a file
	 * @param srcFile File
	 * @param destFile File
	 */
	public static void copyFile(File srcFile, File destFile, boolean deleteSrc) throws IOException
	{


		// The destination is truncated. The source is deleted only when deleteSrc is set and every
		// byte was written. Close and delete errors are printed, not thrown.
		BufferedInputStream bIn = null;
		FileOutputStream out = null;

		boolean done = false;

		try{

			bIn = (new BufferedInputStream(
					new FileInputStream(srcFile)));

			out = new FileOutputStream( destFile.getPath(),false);

			byte[] buf = new byte[5000];

			for(int len;(len = bIn.read(buf)) != -1;){

				out.write(buf, 0, len);

			}

			// This is reached only after the whole loop, so a failure mid-copy leaves the source
			// in place.
			done = true;

		}
		finally
		{

			try{
				if( bIn != null )
					bIn.close();
				if( out != null )
					out.close();

				if( done && deleteSrc ) srcFile.delete();

			}
			catch(Throwable t){
				t.printStackTrace();
			}

		}
	}

	/**
	 * copy a file
	 * @param srcFile File
	 * @param destFile File
	 */
	public static void copyFile(File srcFile, File destFile, boolean deleteSrc, boolean append) throws IOException
	{


		BufferedInputStream bIn = null;
		FileOutputStream out = null;

		boolean done = false;

		try{

			bIn = (new BufferedInputStream(
					new FileInputStream(srcFile)));

			// With append true, the bytes are added after the existing destination content.
			out = new FileOutputStream( destFile.getPath(), append );

			byte[] buf = new byte[5000];

			for(int len;(len = bIn.read(buf)) != -1;){

				out.write(buf, 0, len);

			}

			done = true;

		}
		finally
		{

			try{
				if( bIn != null )
					bIn.close();
				if( out != null )
					out.close();

				if( done && deleteSrc ) srcFile.delete();

			}
			catch(Throwable t){
				t.printStackTrace();
			}

		}
	}
	//-----------------------------------------------------------------

	/**
	 * recurrsively deletes anything under path
	 * @param path String
	 */
	public static void recursiveDelete( String path, boolean delRoot ) throws IOException{


		// Everything under path is always removed, and path itself is removed only when delRoot is
		// true. The false return of a failed File.delete is ignored.
		File d = new File(path);


		if(!d.exists())
		{
			return; //dir not found, no error
		}

		if( !d.isDirectory() ){

			throw new IOException( path + " is not a directory");
		}

		recursiveDel( d );

		if( delRoot )
			d.delete();



	}

	private static void recursiveDel( File d ){
		File [] all = d.listFiles();
		if( all == null ) return; //not readable

		for( int i = 0; i < all.length; i++ ){

			if( all[i].isDirectory() ){

				// Children go first because File.delete removes only empty directories.
				recursiveDel(all[i]);

				all[i].delete();

			}else{

				all[i].delete();

			}

		}
	}
	public static void main(String [] args){

		try{

			IOUtils.recursiveDelete("D:\\dev\\appsjars\\build\\session_comp\\tmp2", true);

		}catch(IOException t){
			t.printStackTrace();
		}

	}
	/**
	 * Unlike objectToBytes, exceptions reach the caller unwrapped.
	 */
	public static byte[] serializeObject( Object obj ) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();

		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(buf);

		out.writeObject( obj );

		// Closing flushes the stream's buffered data into buf before the bytes are taken.
		out.close();

		return buf.toByteArray();
	}

	public static Object deserializeObject( byte[] data )
	throws IOException, ClassNotFoundException
	{

		ByteArrayInputStream buf = new ByteArrayInputStream(data);

		// ClassNotFoundException reaches the caller as is, not wrapped in an IOException.
		return new java.io.ObjectInputStream(buf).readObject();

	}

	/**
	 * downloads an url into the directory, will create the whole path
	 * if directory is not found. Using java.net.URL
	 * @param url String
	 * @param dir String
	 * @param buffSize int
	 */
	public static void downloadUrl(String url, String dir, int buffSize) throws IOException
	{
		//create the dir if needed to do so
		File dirFile = new File(dir);

		// urlFile, taken from the PathHolder split on '/', names the saved file inside dir.
		PathHolder ph = new PathHolder(url,'/');
		String urlFile = ph.last();

		// mkdirs creates any missing parents. A failure throws before the URL is opened.
		if(!dirFile.exists())
		{
			//test it
			if (dirFile.mkdirs() == false)
				throw new IOException("could not create directory " + dir);
		}

		//download the url
		BufferedInputStream in = null;
		FileOutputStream fout = null;

		try
		{
			URL urlObj = new URL(url);

			in = new BufferedInputStream(urlObj.openStream(), buffSize);

			// An existing file with the same name is overwritten.
			fout = new FileOutputStream( dir + System.getProperty("file.separator") + urlFile);

			byte data[] = new byte[buffSize];

			int count;

			while( (count = in.read(data)) != -1)
			{

				fout.write(data, 0, count);
			}

		}
		finally
		{
			try
			{
				if( in != null )
					in.close();
				if( fout != null )
					fout.close();
			}

			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
	}
}
