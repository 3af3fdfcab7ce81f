/*
 * Keyed object store whose reads and writes are all synchronized on the instance. cache refuses a
 * key already present, recache overwrites, and uncache drops a key without complaint. getInstance
 * hands out one lazily built shared store.
 */
package com.alteto.components.util;

import com.alteto.components.util.cache.CacheException;
import com.alteto.components.util.cache.CacheIF;
import com.alteto.components.util.cache.CachedNameNotFoundException;
import com.alteto.components.util.cache.NameAlreadyCachedException;

import java.util.Hashtable;
import java.util.Map;

/**
 * implementation of the cache interface.
 */
public class CacheImpl implements CacheIF{
	protected Map _cache;
	private static CacheIF _single = null;
	public CacheImpl(){
		// Hashtable rejects null keys and values with a NullPointerException.
		_cache = new Hashtable();
	}
	/**
	 * The given map is used as is, so anyone else holding it sees and changes the contents without
	 * this lock.
	 */
	public CacheImpl(Map aMap){
		_cache = aMap;
	}
	/**
	 * return the map that actually holds the data
	 */
	protected Map getInternalMap() {
		return _cache;
	}
	public synchronized void cache(String key, Object item) throws NameAlreadyCachedException, CacheException{
		if(_cache.containsKey(key))
			throw new NameAlreadyCachedException("'"+key+"' already used in cache. Use recache(...) to overwrite");
		_cache.put(key, item);
	}
	public synchronized void recache(String key, Object item) throws CacheException{
		_cache.put(key, item);
	}
	public synchronized void uncache(String key) throws CacheException{
		_cache.remove(key);
	}
	public synchronized Object decache(String key) throws CachedNameNotFoundException, CacheException{
		Object ret;
		// A key mapped to null reads the same as a missing key and throws.
		if((ret=_cache.get(key))==null)
			throw new CachedNameNotFoundException("Name '"+key+"' does not exist in cache");
		return ret;
	}
	public static synchronized CacheIF getInstance(){
		if(_single == null){
			_single = new CacheImpl();
		}
		return _single;
	}
	public synchronized boolean contains(String key) {
		return _cache.containsKey(key);
	}
}
