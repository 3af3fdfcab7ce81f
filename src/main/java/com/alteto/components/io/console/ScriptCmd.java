/*
 * Runs a script file as a console command. The text after the last dot of the name picks the
 * engine from one shared manager. The file is read from under the console's screen root, or
 * through FileInputStreamFinder when there is none. Any ScriptException comes back as an
 * IOException.
 */
package com.alteto.components.io.console;

import com.alteto.components.io.FileInputStreamFinder;
import com.alteto.components.scripting.ScriptContext;
import com.alteto.components.scripting.ScriptException;
import com.alteto.components.scripting.ScriptManager;
import com.alteto.components.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ScriptCmd extends ConsoleCommand{
	private static ScriptManager _mgr = new ScriptManager();
	private String _scriptName;
	private Map _bindings;
	public ScriptCmd(String scriptName, Map bindings){
		_scriptName = scriptName;
		_bindings = bindings;
	}
	/**
	 * evaluates the script with the engine matching its file extension
	 */
	public Object exec() throws IOException {
		// For "lib/init.v2.js" the last dot gives extension "js"; a name with no dot fails at
		// once.
		int extIdx = _scriptName.lastIndexOf('.');
	    if(extIdx < 0)throw new IOException("script does not have an extension: " + _scriptName);
	    String extension = _scriptName.substring(extIdx+1);
	    String screenRoot = getConsole().getScreenRoot();
	    InputStream is;
	    if(screenRoot != null){
	    	is = new FileInputStream(screenRoot+StringUtils.getValidFilePath(_scriptName));
	    }else{
	    	is = FileInputStreamFinder.getFileInputStream(this, _scriptName);
	    }
		try {
			// The whole script is read into a String first, and the command's bindings are wrapped
			// in a fresh ScriptContext on each run.
			_mgr.getEngine(extension).evalScript(_scriptName, StringUtils.charInputStreamToString(is), new ScriptContext(_bindings));
		} catch (ScriptException se) {
			throw new IOException(se+" - "+se.getMessage());
		}
		return null;
	}

}
