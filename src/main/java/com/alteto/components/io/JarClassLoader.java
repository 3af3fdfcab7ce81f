/*
 * Loads classes and resources from jar files, consulting the parent class loader first, last or
 * never according to checkMode. Each lookup reopens every jar in the order it was added and scans
 * it with JarUtils.readEntry. An empty byte array means the entry was not found. Defined classes
 * are cached by name.
 */
package com.alteto.components.io;

import com.alteto.components.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.jar.JarInputStream;

public class JarClassLoader extends ClassLoader {

	/**
	 * Lookup order choices: parent never consulted, parent first, or parent only after every jar
	 * misses.
	 */
	public final static int NO_SYS_CLASS_LOADER = 0;
	public final static int SYS_CLASS_LOADER_BEFORE = 1;
	public final static int SYS_CLASS_LOADER_AFTER = 2;

	private ArrayList jars = new ArrayList();
	/**
	 * Class name to Class already defined here, so the same name is never passed to defineClass
	 * twice.
	 */
	private HashMap classes = new HashMap();


	private int checkMode = SYS_CLASS_LOADER_BEFORE;

	/**
	 * by default check system class loader first
	 */
	public JarClassLoader(){
		this(SYS_CLASS_LOADER_BEFORE);
	}
	public JarClassLoader(int checkMode){
		super(Thread.currentThread().getContextClassLoader());
		this.checkMode = checkMode;
	}
	public void addJar(String filePath) throws IOException{

		//attempt to open the jar file so an invalid one fails here
		FileInputStream fin = new FileInputStream(filePath);
		try{
			JarInputStream jin = new JarInputStream(fin);

			jin.close();
		}finally{
			fin.close();
		}

		// Reached only when both streams opened without an IOException, so a missing file is never
		// registered.
		jars.add(filePath);
	}

	public void removeJar(String filePath){

		jars.remove(filePath);

	}

	public InputStream getResourceAsStream( String resourcePath ){

		JarInputStream jin = null;

		if( checkMode == SYS_CLASS_LOADER_BEFORE){

			InputStream inSys = super.getResourceAsStream(resourcePath);

			if( inSys != null )
				return inSys;

		}
		for( int i = 0; i < jars.size(); i++ ){

			try{

				jin = new JarInputStream(
						new FileInputStream(
								(String)jars.get(i)));

				// Jar entry names use '/', so backslashes are converted, e.g. config\a.xml becomes
				// config/a.xml.
				byte [] buf = loadBytes(jin, resourcePath.replace('\\', '/'));

				if( buf.length == 0 )
					continue;

				return new ByteArrayInputStream(buf);

			}catch(IOException iox){

			}finally{

				this.closeJar(jin);

			}
		}
		// In NO_SYS_CLASS_LOADER and SYS_CLASS_LOADER_BEFORE modes, a miss in every jar returns
		// null without asking the parent again.
		if( checkMode != SYS_CLASS_LOADER_AFTER)
			return null;

		return super.getResourceAsStream(resourcePath); //check in parent class loader if not found
	}

	/**
	 * finds a class in the current class path
	 */
	public Class findClass( String className ) throws ClassNotFoundException{

		JarInputStream jin = null;

		if( checkMode == SYS_CLASS_LOADER_BEFORE){
			try{
				// A ClassNotFoundException from the inherited findClass falls through to the cache
				// and the jars.
				return super.findClass(className);
			}
			catch(ClassNotFoundException cnfx){

			}
		}

		Class cl;

		//verify if were loaded in the past
		if( (cl = (Class)classes.get(className)) != null )
			return cl;

		for( int i = 0; i < jars.size(); i++ )
			try
			{

				jin = new JarInputStream(
						new FileInputStream(
								(String)jars.get(i)));

				// Class names map to entry paths, e.g. a.b.C becomes a/b/C.class.
				byte [] buf =
					loadBytes(jin,
							new StringBuffer().append(className.replace('.', '/'))
									.append(".class")
											.toString());


				if( buf.length == 0 )continue;

				cl = defineClass(className, buf, 0, buf.length);

				classes.put( className, cl );

				return cl;

			}
		catch(IOException iox){

		}finally{

			this.closeJar(jin);

		}

		// An IOException from a single jar only skips that jar; outside SYS_CLASS_LOADER_AFTER
		// mode, a miss in all jars ends here.
		if( checkMode != SYS_CLASS_LOADER_AFTER
				)throw new ClassNotFoundException(className);

		return super.findClass( className );

	}

	/**
	 * Accepts null and prints close failures to the console instead of throwing them.
	 */
	private void closeJar( JarInputStream jin ){
		try
		{
			if( jin != null )
				jin.close();
		}
		catch(IOException iox)
		{
			System.out.println(iox.getMessage());
			iox.printStackTrace();
		}
	}

	private byte[] loadBytes( JarInputStream jin, String resourcePath) throws IOException{

		return loadBytes(jin, resourcePath, 100,50);

	}

	private byte[] loadBytes( JarInputStream jin, String resourcePath, int count, int incr) throws IOException{

		return JarUtils.readEntry(jin, resourcePath, count, incr);

	}

	public static void main(String [] args){

		try
		{
			JarClassLoader jcl = new JarClassLoader();

			jcl.addJar("d:/dev/appsjars/build/installer/pegasus_dist.jar");

			System.out.println(
					StringUtils.charInputStreamToString(
							jcl.getResourceAsStream("config/udAvailabilityProvider.xml")));

		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}

	}
}
