package com.alteto.components.util;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Background thread that re-reads the "DebugLevel" property from the configured
 * properties file every 60 seconds.  Values outside 0..5 are ignored.
 * <b>For performance reasons, you should read the debug level in your initialization
 * routine, and store it locally within your class for ongoing use.</b>
 */
class DebugLevelLoader extends Thread {
	/**
	 * Volatile so readers on other threads see each reload; it stays 0 until the first reload
	 * succeeds.
	 */
	volatile short debugLevel = 0;
	static DebugLevelLoader instance;
	/**
	 * Shared and loaded again each cycle, so keys removed from the file keep their old values.
	 */
	static Properties props = new Properties();
	String file;
	public static DebugLevelLoader getInstance(){
		if(instance == null){
			instance = new DebugLevelLoader();
			instance.start();
		}
		return instance;
	}
	private DebugLevelLoader(){
		super();
	}
	public void setFile(String fileName){
		file = fileName;
	}
	public void run(){
		while(true){
			try{
				while(true){
					// The first read only happens one minute after the thread starts.
					sleep(60000); //1 minute.
					FileInputStream fis = new FileInputStream(file);
					try{
						props.load(fis);
					}finally{
						fis.close();
					}
					// A missing or non-numeric DebugLevel throws here; the outer loop prints it
					// and starts another wait.
					int dLevel = Integer.parseInt(props.getProperty("DebugLevel"));
					if((dLevel < 0) || (dLevel > 5)){
						//invalid debug level...
					}else{
						debugLevel = (short)dLevel;
					}
				}
			}catch(InterruptedException ie){
				// Interruption drops the level to 0 but does not stop the thread; the outer loop
				// resumes.
				debugLevel = 0;
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
	}
	public short getDebugLevel(){
		return debugLevel;
	}
}
