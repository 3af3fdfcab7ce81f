package com.alteto.components.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import java.net.HttpURLConnection;

/**
 * Loads a PropertyProvider, using a logical ID, from a local file or an http URL.
 * Providers loaded from local files can optionally be cached such that PropertyProvider
 * instances behave like singletons; a cached provider is reloaded when its file changes.
 * This class hides the details of loading a PropertyProvider and of opening its
 * InputStream from the client.
 * 
 * A provider is either instantiated from a class name or given as an instance.
 * Providers loaded from a URL are always instantiated from the class name.
 * 
 *   <code>
 *   <PRE> {@code
 *   PropertyDispatcher pd = new PropertyDispatcher();
 *   pd.bind("syProps", new PropertyProviderInfo("http://props.example:8081/properties/syProps.xml", MyPropertiesProvider.class.getName(), true));   
 *   PropertyProvider p = pd.getPropertyProvider("syProps");
 *   @}
 *   </PRE>
 *   </code>
 *   or
 *   <code>
 *    <PRE> {@code
 *    PropertyDispatcher pd = new PropertyDispatcher();
 *    pd.bind("syProps", new PropertyProviderInfo("/etc/props/syProps.xml", 
				new MyPropertiesProvider(), true)); 
				PropertyProvider p = pd.getPropertyProvider("syProps");
				 @}
				 </PRE>
				</code>
 */
public class PropertyDispatcher
{
    /**
     * m_propMap maps a context ID to its PropertyProviderInfo. m_propCache maps a file name to a
     * PropWrapper, so two IDs bound to the same cached file share one provider.
     */
    protected Hashtable m_propMap = new Hashtable();
    protected Hashtable m_propCache = new Hashtable();

    /**
     * Pairs a cached provider with the file modification time seen at its last load. A differing
     * time causes a reload.
     */
    class PropWrapper
    {
	PropertyProvider provider;
	long lastAccessTime;

	PropWrapper(PropertyProvider provider, long lastAccessTime)
	{
	    this.lastAccessTime = lastAccessTime;
	    this.provider = provider;
	}
    }
	
    /**
     * Public entry point.
     * 
     * Returns the PropertyProvider bound to the given ID, loaded from its file or URL
     * 
     * @param contextId A logical identifier that maps to a fully qualified file name
     * 
     */		
	public synchronized PropertyProvider getPropertyProvider(String contextId)
	throws PropertyProviderNotFoundException, PropertyDispatcherException,
		java.io.FileNotFoundException, java.io.IOException
	{
		// Local files are loaded once and cached when isCached is set, then reloaded into the same
		// instance when the file changes. URL providers are built and loaded on every call.
		PropertyProviderInfo fi = null;
		PropertyProvider ret_p = null;
		
		// Declared outside the try blocks so the outer finally can close whichever stream a branch
		// opened.
		InputStream pis = null;
		
		try
		{
			 try
			 {
				fi = getPropProviderInfo(contextId);
			 }
			 catch(UnboundPropertyProviderException upe)
			 {
				// An unbound ID is reported to callers as PropertyProviderNotFoundException.
				throw new PropertyProviderNotFoundException(upe.getMessage());
			 }
			 
			 try
			 {
				 boolean isUri = false;
				 
				 isUri = fi.fileName.toLowerCase().startsWith("http://");

			     File file  = new File(fi.fileName);
			     
			     PropWrapper pw;
				 
			     if(!isUri)
			     {
			    	 /* 
			    	  * Local file name
			    	  */
			    	if(!file.exists())
			    	{
			    		throw new java.io.FileNotFoundException("File " + 
			    				fi.fileName + " does not exist");
			    	}

			    	// Without isCached, or when no entry exists yet, control falls through to a
			    	// fresh instantiation and load.
			    	if(fi.isCached && ((pw = (PropWrapper) m_propCache.get(fi.fileName)) != null))
			    	{    	    				    		
				    	 // Any change of the modification time, forward or back, reloads. The
				    	 // reload calls load again on the same provider instance, so holders of
				    	 // that instance see the new values.
				    	 if(pw.lastAccessTime != file.lastModified())
				    	 {
				    		/*
				    		 * If lastAccess != to the file's current modify time
				    		 *   re-acquire the InputStream
				    		 */
				    		 ret_p = pw.provider;
				    		 try
				    		 {
				    			 // The stream is opened by ID again, so it follows the current
				    			 // binding of contextId.
				    			 pis = getInputStream(contextId);
				    			 ret_p.load(pis);
				    		 }
				    		 catch(PropertyProviderException se)
				    		 {
				    			 throw new PropertyDispatcherException(
							    		"PropertyProviderException caught calling method load on instance " + 
							    		ret_p.getClass().getName());
				    		 }	 
				    		 catch(Throwable t)
				    		 {
				    			 throw new PropertyDispatcherException(
							    		t + "caught calling method load " + 
							    		"on instance " + ret_p.getClass().getName() + " " +
							    		t.getMessage());							    		
				    		 }			    		 
				    		 finally
				    		 {
				    			 try
				    			 {
				    				 if(pis != null)
				    					 pis.close();
				    			 }
				    			 catch(Throwable t)
				    			 {
				    			 }				    			
				    		 }
				    		 
				    		 // the wrapper is already cached; only its time stamp changes
				    		 pw.lastAccessTime = file.lastModified();
				    		}
				    	 else
				    		 ret_p = pw.provider;
			    	}
				    else
				    {
				         // A class name wins over a supplied instance. A new object is created on
				         // every uncached call.
				         if(fi.className != null)
				         {
				    	    	// The class needs an accessible no-arg constructor. A class that
				    	    	// is not a PropertyProvider ends in the ClassCastException handler
				    	    	// below.
				    	    	ret_p = (PropertyProvider)
				    	      	Class.forName(fi.className).newInstance();
				         }
				         else
				         {
				        	 // A supplied instance is reused as is, so without isCached every call
				        	 // reloads that same object.
				        	 ret_p = fi.provider;
				         }
				    		 
				    	    try
				    	    {
				    	    	pis = getInputStream(contextId);
				    	   		ret_p.load(pis);
				    	    }
				    	    catch(PropertyProviderException se)
				    	    {
				    	    	throw new PropertyDispatcherException(
				    	    			"PropertyProviderException caught calling method load on instance " + 
				    	    			ret_p.getClass().getName() + " - " +
										    	    	     se.getMessage());							    	
				    	    	}			    		 
				    	        catch(Throwable t)
				    	        {				    	        	
				    	    	throw new PropertyDispatcherException(
				    	    			t + "caught calling method load " + 
				    	    			"on instance " + ret_p.getClass().getName() + " - " 
										    	    	     + t.getMessage());							    		
				    	        }

				    		// The entry is stored only after load succeeds, so a failed load
				    		// leaves no cache entry and the next call tries again.
				    		if(fi.isCached)
				    			m_propCache.put(fi.fileName, new PropWrapper(ret_p, file.lastModified()));
				    	}
			     } 
			     else
			     {
			    	/*
		    		 * URI - use the className to instantiate the provider and load from the uri
		    		 */
			    	 ret_p =  (PropertyProvider) Class.forName(fi.className).newInstance();
			    	  
		    	      // isCached does not put URL providers into m_propCache. In this branch it
		    	      // only sets URLConnection caching.
		    	      try
		    	      {
		    	    	  pis = getInputStream(contextId);
		    	    	  ret_p.load(pis);
		    	      }
		    	      catch(PropertyProviderException se)
		    	      {
		    	    	  throw new PropertyDispatcherException(
		    	    			  "PropertyProviderException caught calling method load on instance " +
		    	    			  ret_p.getClass().getName() + " - " +
								  se.getMessage());
		    	      }			    		 
		    	      catch(Throwable t)
		    	      {
		    	    	  throw new PropertyDispatcherException(
		    	    			  t + "caught calling method load " + 
		    	    			  "on instance " + ret_p.getClass().getName() + " - " 
								  + t.getMessage());		    		
		    	      }
			     }
			     // The outer finally still runs after this return and closes the stream.
			     return ret_p;
			 }
			 catch(FileNotFoundException fe)
			 {
			    throw new FileNotFoundException("FileNotFoundException creating Properties from file '" +
			    		fi.fileName + "' " + fe.getMessage());
			 }
			 catch(IOException fe)
			 {
				 throw new IOException("IOException creating Properties from file '" + fi.fileName + "' " 
				 + fe.getMessage());
			 }
			 catch(ClassCastException ce)
			 {
				 // Raised when the class named in className does not implement PropertyProvider.
				 throw new PropertyDispatcherException("Error: ClassCastException. File '" +
			    		fi.fileName + "' is probably not bound to a Properties object");				 
			 }
			 catch(ClassNotFoundException ce)
			 {
				 throw new PropertyDispatcherException("ClassNotFoundException " + ce.getMessage());			 			 
			 }			 
			 catch(IllegalAccessException ce)
			 {
				 throw new PropertyDispatcherException("IllegalAccessException " + ce.getMessage());			  			 			 
			 }
			 catch(InstantiationException ce)
			 {
				 throw new PropertyDispatcherException("IllegalAccessException " + ce.getMessage());			 
			 }
		}
		finally
		{
			// Close failures are ignored so they cannot replace the result or the exception
			// already in flight.
			try
			{
				if(pis != null)
					pis.close();
			}
			catch(Throwable t)
			{
			}
		}
	}
		
    /**
     * Public entry point.
     * 
     * Returns an InputStream for the file or URL bound to the given ID
     * 
     * @param contextId A logical identifier that maps to a fully qualified file name
     * 
     */	
	public synchronized InputStream getInputStream(String contextId) 
						throws PropertyDispatcherException, FileNotFoundException, 
							   IOException
	{
		// The caller owns the returned stream and must close it.
		PropertyProviderInfo fi = null;
		
		try
		{
			fi = getPropProviderInfo(contextId);
			 			   
			// Lower-casing makes the "http:" test case-insensitive. Every other name is opened as
			// a local path.
			String cname = fi.fileName.toLowerCase();
			 
			// if it's a URL, read it from the web server
			if(cname.startsWith("http:"))
			{
				return getInputStreamFromWebServer(fi);
			}
			else
			{
				// A missing or unreadable file raises FileNotFoundException, which is rethrown
				// below with the file name.
				return new FileInputStream(fi.fileName);
			}			 
		}
		catch(FileNotFoundException fe)
		{
			throw new FileNotFoundException("File '" + fi.fileName + "' not found");
		}
		catch(IOException ie)
		{
			String cause = "";
			if(cause != null)
				cause += " - " + ie.getMessage();
			
			throw new IOException("Error accessing file '" + fi.fileName + "' " + cause);
		}
    }
	
    /**
     * Public entry point.
     * 
     * Maps the logical identifier to the PropertyProviderInfo object
     * 
     * @param contextId A logical identifier that maps to a fully qualified file name
     * @param pfile PropertyProviderInfo, a class that describes the provider and its file
     * 
     */	
	public synchronized void bind(String contextId, PropertyProviderInfo pfile)
	throws PropertyProviderAlreadyBoundException
	{
		// bind never overwrites an existing ID. Use rebind to replace one.
		if(m_propMap.containsKey(contextId))
		{
			throw new PropertyProviderAlreadyBoundException("Provider ID '" + contextId + "' already in use; " +
							"use rebind(...) method if you want to overwrite an existing binding");	
		}
		
		m_propMap.put(contextId, pfile);
	}
	
    /**
     * Public entry point.
     * 
     * Maps the logical identifier to the PropertyProviderInfo object, replacing any existing binding
     * 
     * @param contextId A logical identifier that maps to a fully qualified file name
     * @param pfile PropertyProviderInfo, a class that describes the provider and its file
     * 
     */	
	public synchronized void rebind(String contextId, PropertyProviderInfo pfile)
	{
		// Replaces silently. Entries already in m_propCache are keyed by file name and stay there.
		m_propMap.put(contextId, pfile);
	}

	
    /**
     * Public entry point.
     * 
     * Removes the binding between the PropertyProviderInfo and its logical identifier
     * 
     * @param contextId A logical identifier
     * 
     */	
	public synchronized void unbind(String contextId)
	{
	    // Removing an unknown ID does nothing. A cached provider for the file stays in
	    // m_propCache.
	    m_propMap.remove(contextId);	
	}

    /**
     * Returns the PropertyProviderInfo bound to the logical identifier
     * 
     * @param contextId A logical identifier
     * 
     */	
	private synchronized PropertyProviderInfo getPropProviderInfo(String contextId) 
	      throws UnboundPropertyProviderException
	{
		PropertyProviderInfo ret = null;

	    // Hashtable cannot hold null values, so null here always means the ID is unbound.
	    if(((ret = (PropertyProviderInfo) m_propMap.get(contextId))) == null)
	    {
	    	throw new UnboundPropertyProviderException("ID " + contextId + " was not bound");
	    }

		return ret;
	}	
	
    /**
     * Accesses an InputStream from a web server doing a connect against
     * the hosting web server.
     * 
     */		
	private synchronized InputStream getInputStreamFromWebServer(PropertyProviderInfo fi) 
		throws IOException, PropertyDispatcherException 
	{
		try
		{
			InputStream in = null;
			URL url = null;
			URLConnection uc = null;
			
			url = new URL(fi.fileName);
			// Only names starting with "http:" reach this method, so the connection is an
			// HttpURLConnection.
			if ((uc = (HttpURLConnection) url.openConnection()) != null)
			{
				// isCached is passed on to control whether the URL connection may use cached
				// content.
				uc.setUseCaches(fi.isCached);
				uc.connect();
				in = uc.getInputStream();
			}

			return in;
		}
		catch(MalformedURLException me)
		{
			throw new PropertyDispatcherException("URL " + fi.fileName + " is malformed");
		}
		catch(IOException le)
		{
			throw new IOException("Error connecting to " + fi.fileName + " - IOException");
		}
	}

    /**
     * Returns a ASCII representation of this instance's contents,
     * one binding per line
     * 
     */	
    public synchronized String toString()
    {
    	StringBuffer buf = new StringBuffer();
    	    	    	    	
    	// Hashtable methods lock the same object, so no other Hashtable call on m_propMap can run
    	// while the keys are enumerated. Each line reads like id=[file name=..., isCached=...,
    	// class name=...] followed by CRLF.
    	synchronized(m_propMap)
    	{
			String id = null;
			Enumeration en = m_propMap.keys();
			
			while(en.hasMoreElements())
			{
				id = (String) en.nextElement();
				buf.append(id).append('=').
				    append(m_propMap.get(id).toString()).append("\r\n");
			}
    	}
		
		return buf.toString();
    }
}
