/*
 * Builds a command and its arguments, then runs it as a separate process and keeps its standard
 * output as text. Options are stored as Option objects and arguments as plain strings in one
 * ordered list. asArray turns that list into the process argument vector, while toString gives a
 * readable line. execute starts two daemon StdPumper threads to drain the child's output and error
 * streams, and keeps the output text for getResult.
 */
package com.alteto.components.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CommandLine {
	/**
	 * Exit code that execute treats as success; any other value raises an IOException.
	 */
	public static int NORMAL = 0;
	private String _cmd;
	private ArrayList _argList = new ArrayList();
	private String _result;
	public CommandLine(String cmd){
		_cmd = cmd;
	}
	public CommandLine addArg(String arg){
		_argList.add(arg);
		return this;
	}
	public CommandLine addOption(String var, String val){
		_argList.add(new Option(var,val));
		return this;
	}
	/**
	 * Add an option to the command line without name-value pair. 
	 */
	public CommandLine addOption(String var){
		_argList.add(new Option(var, null));
		return this;
	}
	/**
	 * returns the command line text with option dash
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer(_cmd+" ");
		for(int i=0;i < _argList.size();i++){
				ret.append(_argList.get(i)).append(' ');
		}
		return ret.toString();
	}
	public String toString(boolean addCmd){
		StringBuffer ret = new StringBuffer();
		if(addCmd)ret.append(_cmd+" ");
		for(int i=0;i < _argList.size();i++){
			ret.append(_argList.get(i)).append(' ');
		}
		return ret.toString(); 
	}
	public static void main (String[] argv){
		//get the command line representing java
		CommandLine cmd = new CommandLine("java");
		String classPath = System.getProperty("java.class.path");
		classPath = "d:/dev/classes/";
		//add options
		cmd.addOption("cp", System.getProperty("java.class.path")).addArg("com.alteto.components.util.CommandLine$CommandLineTest");
		cmd.addOption("cp", classPath).addArg("com.alteto.components.util.CommandLine$CommandLineTest");
		try{
			cmd.execute(true);
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	public void execute(boolean wait)throws IOException{
		// The array form passes each element to the process as a separate argument, with no shell
		// in between.
		Process p = Runtime.getRuntime().exec(asArray(true));
		// Closing the child's input right away means a child that reads input sees end of stream.
		p.getOutputStream().close();
		// Error output is drained so the child cannot block on a full pipe; its text is never
		// kept.
		new StdPumper(p.getErrorStream()).start();
		StdPumper pumper = new StdPumper(p.getInputStream());
		pumper.start();
		try{
			if(wait){
				p.waitFor();
				// Joining the pumper after waitFor makes sure all output has been read before it
				// is printed and stored.
				pumper.join();
				p.destroy();
				System.out.println(pumper.getResult());
			}
		}catch(InterruptedException ie){
			throw new IOException(ie+": "+ie.getMessage());
		}
		if(wait){
			int exitCode = p.exitValue();
			if(exitCode != NORMAL){
				_result = pumper.getResult();
				throw new IOException("abnormal termination - exit code:"+exitCode);
			}
		}
		// If the pumper has not finished, StdPumper.getResult gives the empty string, so with wait
		// false the stored result may be empty.
		_result = pumper.getResult();
	}
	public static class CommandLineTest{
		public static void main(String[] argv){
			try{
				System.out.println("ok");
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
	}
	/**
	 * For command "java" with addOption("cp","lib").addOption("v").addArg("Main"), this gives
	 * {"java","-cp","lib","-v","Main"}.
	 */
	public String[] asArray(boolean includeCommand){
		ArrayList tmp = new ArrayList();
		if(includeCommand)tmp.add(_cmd);
		for(int i=0;i < _argList.size();i++){
			Object arg = _argList.get(i);
			if(arg instanceof Option){
				Option opt = (Option)arg;
				tmp.add("-"+opt.name);
				if(opt.val != null)
					tmp.add(opt.val);
			}else{//normal cmd arg without option
				tmp.add(arg);
			}
		}
		return (String[]) tmp.toArray(new String[tmp.size()]);
	}
	public String getResult(){
		return _result;
	}
	public static class StdPumper extends Thread{
		InputStream _is;
		String _result;
		public StdPumper(InputStream is){
			_is = is;
			// Daemon status keeps a pumper from holding the JVM open.
			super.setDaemon(true);
		}
		public void run(){
			try{
				_result = StringUtils.charInputStreamToString(_is);
			}catch(IOException ioe)	{
				ioe.printStackTrace();
			}
		}
		String getResult(){
			if(_result == null)return "";
			return _result;
		}
	}
	public static class Option{
		String name;
		String val;
		public Option(String name, String val){
			this.name = name;
			this.val = val;
		}
		public String toString(){
			StringBuffer ret = new StringBuffer();
			ret.append('-').append(name);
			String valStr;
			if(val == null){
				valStr = "";
			}else{
				valStr = " "+val;
			}
			ret.append(valStr);
			return ret.toString();
		}
	}
}
