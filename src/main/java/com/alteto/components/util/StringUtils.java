package com.alteto.components.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * StringUtils class; collection of functions to manipulate
 * Strings.
 */
public class StringUtils {

	static String[] months = {"January","February","March","April","May", "June",
					  "July","August","September","October","November", "December"} ;

	/**
	 * Indexed by character code minus 128, so its 128 entries cover codes 128 to 255. Entries with
	 * no mapping stay ' '.
	 */
	static char[] specChars = new char [128] ;
	static boolean repCharsInit = false ;

	/**
	 * Retrieves the class name of a class excluding the package
	 * name.
	 */
	public static String getShortClassName(Class c) {
		String revClassName = c.getName() ;
		// A class with no package has no '.', so its whole name is returned. Nested classes keep
		// "Outer$Inner".
		return revClassName.substring(revClassName.lastIndexOf('.')+1) ;
	}

	/**
	 * Retrieves the class name of a class excluding the package
	 * name.
	 */
	public static String getShortClassName(Object o) {
		return getShortClassName(o.getClass()) ;
	}

	public static String formatErrorMessage(Throwable t, String msg) {
		StringBuffer buf = new StringBuffer() ;
		String t_msg = t.getMessage() ;

		// Example output: "java.io.IOException caught; reading - file missing".
		buf.append(t.getClass().getName())
			.append( " caught; ").append(msg) ;
		if (t_msg != null)
			buf.append(" - ").append(t_msg) ;
		return buf.toString() ;
	}

	/**
	 * Translates a stack trace into a String.
	 */
	public static String stackTraceToString(Throwable t)
	throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream() ;
		// Closing the PrintStream also closes the byte stream, which stays readable afterwards.
		PrintStream ps = new PrintStream(out, true) ;
		t.printStackTrace(ps) ;
		ps.flush() ;
		ps.close() ;
		return out.toString() ;
	}

	/**
	 * Returns the platform specific file separator.
	 */
	public static String getFileSep() {
		return System.getProperty("file.separator") ;
	}

	/**
	 * Appends a String to a path.<br>
	 * Example:<br>
	 * path: /home/user, toAppend: tmp<br>
	 * RESULT: /home/user/tmp
	 */
	public static String appendToPath(String path, String toAppend) {
		String sep = getFileSep() ;

		if (path.endsWith(sep))
			path = path.substring(0,path.lastIndexOf(sep)) ;
		return path + getFileSep() + toAppend ;
	}

	/**
	 * Converts the separators of a path to the platform specific
	 * separator, strips trailing separators and appends a single
	 * platform specific separator.<br>
	 * Example:<br>
	 * root: /home/user//<br>
	 * RESULT: /home/user/
	 */
	public static String getValidRoot(String root) {
		// Both separator chars are chopped, then one platform separator is added, so "/" becomes
		// "" and then "/" again.
		return rChop(rChop(getValidFilePath(root), '\\'), '/') + System.getProperty("file.separator") ;
	}     	

	/**
	 * Converts the separators of a path to the platform specific
	 * separator and strips trailing separators.<br>
	 * Example:<br>
	 * root: /home/user//<br>
	 * RESULT: /home/user
	 */
	public static String chopEndPathSep(String root) {
		return rChop(rChop(getValidFilePath(root), '\\'), '/') ;
	}     	

	/**
	 * Converts the separators in a file path to the platform
	 * specific separator.
	 */
	public static String getValidFilePath(String filePath) {
		String newFilePath ;
		String sep = getFileSep() ; 

		newFilePath = new StringBuffer().toString() ;

		// Platforms with any other separator get the path unchanged.
		if (sep.equals("\\")) {
			if ( filePath.indexOf("/") !=  -1) {
				newFilePath = StringUtils.replace(filePath, "/", "\\") ;
			} else {
				newFilePath = new String(filePath);
			}
		} else if (sep.equals("/")) {
			if ( filePath.indexOf("\\") != -1) {
				newFilePath = StringUtils.replace(filePath, "\\", "/") ;
			} else {
				newFilePath = new String(filePath);
			}
		} else {
			newFilePath = new String(filePath) ;
		}
		return newFilePath ;
	}

	/**
	 * Converts String to all upper case starting with
	 * the frst letter.<br>
	 * Example:<br>
	 * hello world<br>
	 * RESULT: Hello World
	 */
	public static String allToUpper(String param) { 
		StringBuffer str = new StringBuffer(param) ; 

		// An empty string throws at charAt(0). Only ASCII a-z are changed.
		str.setCharAt(0, getUpperCase(param.charAt(0))) ;  
		for (int x =1; x < param.length(); x++) {	 
    			if ( param.charAt(x) == ' ') {		 
          			if (x + 1 < param.length()) {
					str.setCharAt(x+1, getUpperCase(param.charAt(x+1))) ;
                		}
    			}		
		}	
		return str.toString() ; 
	} 

	/**
	 * Calculates the date difference of a day offset
	 * Use to find the difference between two dates.<br>
	 * Example:<br>
	 * a=25, b=10<br>
	 * RESULT: 15<br>
	 */
	public static int calcDateDiff(int a, int b) {
		int c = 0 ;
		// Assumes 31-day months and treats a < b as a wrap into the next month. For example, a=5,
		// b=28 gives 5 + 3 = 8.
		if (a < b)
			c = a + (31-b) ;
		else
			c = a-b ;
		return c ;
	}

	/**
	 * Sorts a date String to the yyyy/mm/dd format.<br>
	 * The following parameters indicate offetst to
	 * place the correct parts.<br>
	 * Example:<br>
	 * date: 12 June 2003<br>
	 * dayIndex: 0<br>
	 * monthIndex: 1<br>
	 * yearIndex: 2<br>
	 * returns 2003/06/12
	 */
	public String dateToSortable(String dToS,int dIndx,int mIndx,int yIndx,char sep) {
		Vector date = split(dToS,sep,0) ;
		String day,month ;
		StringBuffer newDate ;

		// Exactly three parts are expected; fewer make elementAt throw
		// ArrayIndexOutOfBoundsException.
		if (date.size() > 3) return null ;

		day = ((String)date.elementAt(dIndx)).trim() ;
		month = ((String)date.elementAt(mIndx)).trim() ;

		try {
			Integer.parseInt(day) ;
			// lPad to 2 also truncates from the left, so "123" becomes "23".
			day = lPad(day,2,'0') ;
		} catch (NumberFormatException nfe) {
			day = dayNameToDayNumber(day) ;
		}

		try {
			Integer.parseInt(month) ;
			month = lPad(month,2,'0') ;
		} catch (NumberFormatException nfe) {
			month = monthNameToMonthNumber(month) ;
		}

		// The year part is used as given, without padding or checks.
		newDate = new StringBuffer(((String)date.elementAt(yIndx)).trim()) ;

		newDate.append('/').append(month).append('/')
				.append(day) ;

		return newDate.toString() ;
	}

	/**
	 * Converts day words to numbers, eg. Mon = 01, Tue = 02, ...<br>
	 * Example:<br>
	 * day: Tuesday<br>
	 * RESULT: 02
	 */
	public String dayNameToDayNumber(String day) {
		if (day.length() < 2) return null ;

		// Only the first two letters count: Monday is 01 and Sunday is 07. Inputs shorter than two
		// chars return null.
		String trunc = day.substring(0,2).toLowerCase() ;
		if (trunc.equals("mo"))
			return "01" ;
		if (trunc.equals("tu"))
			return "02" ;
		if (trunc.equals("we"))
			return "03" ;
		if (trunc.equals("th"))
			return "04" ;
		if (trunc.equals("fr"))
			return "05" ;
		if (trunc.equals("sa"))
			return "06" ;
		if (trunc.equals("su"))
			return "07" ;
		else return null ;
	}

	/**
	 * Standard utility function to fill a char array with
	 * characters from 'from' to 'to' whith the value '_ch'.
	 */
	private static void fillRange(char[] cha, char _ch, int from, int to) {
		// Bounds are character codes from 128 to 255, inclusive at both ends. For example,
		// fillRange(c, 'A', 192, 198) fills indices 64 to 70.
		for ( int x = from-128; x <= to-128; x++)
			cha[x] = _ch ;
	}

	/**
	 * Finds numbers in a String.<br>
	 * Example:<br>
	 * a: $123,439.99<br>
	 * RETURN: 123, 439, 99<br>
	 */
	public static Vector findNumbers(String a,int startIndx) {
		Vector vec = new Vector() ;
		StringBuffer buf = new StringBuffer() ;
		char ch ;

		for (int x = startIndx; x < a.length(); x++) {
			ch = a.charAt(x) ;
			// 48 to 57 are '0' to '9'.
			if (ch > 47 && ch < 58) {
				int y ;
				for (y = x; y < a.length(); y++) {
					ch = a.charAt(y) ;
					if (ch > 47 && ch< 58) {
						buf.append(ch) ;
					} else {
						// The outer x++ then steps past the non-digit at y.
						x = y ;
						break ;
					}
				}
				if (a.length() > 0) {
					// A run of digits past the int range makes Integer.valueOf throw
					// NumberFormatException.
					vec.addElement(Integer.valueOf(buf.toString())) ;
					buf = new StringBuffer() ;
					// A run ending the string means nothing is left to scan.
					if (y == a.length()) return vec ;
				}
			}
		}

		return vec ;
	}

	/**
	 * Convers first character to lower case.<br>
	 * Example:<br>
	 * myname => myname<br>
	 * MyName => myName<br>
	 * ABC => aBC
	 */
	public static String firstToLower(String a) { 
		StringBuffer str = new StringBuffer(a) ; 
		str.setCharAt(0, getLowerCase(a.charAt(0))) ;  	
		return str.toString() ; 
	} 

	/**
	 * Convers first character to upper case.<br>
	 * Example:<br>
	 * myname => Myname
	 */
	public static String firstToUpper(String a) { 
		StringBuffer str = new StringBuffer(a) ; 

		str.setCharAt(0, getUpperCase(a.charAt(0))) ;  	
		return str.toString() ; 
	} 

	/**
	 * Creates a complete date from separate components into
	 * a String.<br>
	 * Example:<br>
	 * year: 2003, month: Aug, day: 1<br>
	 * RESULT: August 1st, 2003
	 */
	public static String getCompleteDate(int year, String month, int day) {
		StringBuffer buf = new StringBuffer() ;
		int num = 0 ;

		try {
			num = Integer.parseInt(month) ;
			month = monthNumberToMonthName(num) ;
		} catch (NumberFormatException nfe) {
			// An unknown month name makes monthNameToMonthNumber return null, and parseInt then
			// throws NumberFormatException out of this method.
			num = Integer.parseInt(monthNameToMonthNumber(month)) ;
			month = monthNumberToMonthName(num) ;
		}

		String dayOfMon = Integer.toString(day) ;
		char ch = dayOfMon.charAt(dayOfMon.length()-1) ;
		// Examples: a day of 1 gives "st", 12 gives "th", 22 gives "nd" and 111 gives "th".
		int lastTwo = day % 100 ;
		String appForDay ;

		// 11th, 12th and 13th take "th" despite their last digit
		if (lastTwo >= 11 && lastTwo <= 13) appForDay = "th" ;
		else if (ch == '1') appForDay = "st" ;
		else if (ch == '2') appForDay = "nd" ;
		else if (ch == '3') appForDay = "rd" ;
		else appForDay = "th" ;

		return buf.append(month).append(' ').append(Integer.toString(day))
				.append(appForDay).append(", ").append(Integer.toString(year))
				.toString()   ;
	}

	/**
	 * Splits a string that contains a date into its year, month
	 * and day components.<br>
	 * Example:<br>
	 * date: 6 June 2001, dIndx: 0, mIndx: 1, yIndx: 2<br>
	 * RESULT: 2001, June, 6
	 */
	public static String[] getDateParts(String dTS, int dIndx, int mIndx, int yIndx, char sep) {
		String[] dArr = new String[3] ;

		Vector dateV = split(dTS, sep,0) ;

		if (dateV.size() == 0)
			return null ;

		// Always ordered year, month, day, whatever the input order. Indices beyond the parts
		// found throw.
		dArr[0] = ((String)dateV.elementAt(yIndx)).trim() ; 
		dArr[1] = ((String)dateV.elementAt(mIndx)).trim() ; 
		dArr[2] = ((String)dateV.elementAt(dIndx)).trim() ; 
		return dArr ;
	}

	/**
	 * Converts a char to its lowercase value.<br>
	 * Example:<br>
	 * T => t<br>
	 * t => t
	 */
	public static char getLowerCase(char param) {	  
		// ASCII only: 65 to 90 are 'A' to 'Z', and other letters are returned unchanged.
		if ((short)param >= 65 && (short)param <= 90) 	  
			return (char)(param+32) ;	  
		else	  
			return param ; 	  
	} 

	/**
	 * Converts a java date to a date that can be inserted in 
	 * oracle.
	 */
	public static String getOracleDate(Date date) {
		// hh is a 12-hour value, and the a field adds the AM/PM marker.
		SimpleDateFormat frmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a") ;
		return frmt.format(new Date(date.getTime())) ;
	}

	/**
	 * Converts a char to its uppercase value.<br>
	 * Example:<br>
	 * t => T<br>
	 * T => T
	 */
	public static char getUpperCase(char param) {	  
		// ASCII only: 97 to 122 are 'a' to 'z'.
		if ((short)param >= 97 && (short)param <= 122) 	  
			return (char)((short)param-32) ;	  
		else	  
			return param ; 	  
	} 

	/**
	 * Checks if a String contains a specfic character.
	 */
	public static boolean hasChar(String src, char toFind) {
		for (int x = 0; x < src.length(); x++) {
			if (src.charAt(x) == toFind)
				return true ;
		}
		return false ;
	}

	/**
	 * Checks if a String contains ALPHA chars.
	 */
	public static boolean hasChars(String src) {
		char ch ;

		for (int x = 0; x < src.length(); x++) {
			ch = src.charAt(x) ;
			if ((ch > 64 && ch < 91) || (ch > 96 && ch < 123))
				return true ;
		}
		return false ;
	}

	/**
	 * Checks for 0-9 digits in a string.
	 */
	public static boolean hasDigits(String src) {
		char ch ;

		for (int x = 0; x < src.length(); x++) {
			ch = src.charAt(x) ;
			if (ch > 47 && ch < 58)
				return true ;
		}
		return false ;
	}

	/**
	 * Converts a hex string to an int.<br>
	 * Example:<br>
	 * 3D<br>
	 * RESULT: 61
	 */
	public int hexToInt(String a) {
		String hexStr = a.toUpperCase() ;
		int yndx = -1 ;
		byte b ;
		int value = 0 ;
		int y = 0 ;

		// check if the string is of the form 0x...
		if (hexStr.startsWith("0X"))
			yndx = 1 ;

		// Walks right to left with y as the power of 16, stopping above yndx so a "0X" prefix is
		// skipped. For example, "3D" gives 13 + 3*16 = 61. Any char outside 0-9/A-F returns -1;
		// uppercasing first lets lower-case digits match.
		for (int x = hexStr.length()-1; x > yndx; x--) {
			b = (byte)hexStr.charAt(x) ;
			if (b >= 48 && b <= 57)
				value += (b-48)*(int)Math.pow(16, y) ;
			else if (b >= 65 && b <= 70)
				value += (b-55)*(int)Math.pow(16, y) ;
			else
				return -1 ;
			y++ ;
		}

		return value ;
	}

	/**
	 * Initiates a character array that holds information about
	 * vowels, s, c, etc. Used with other functions.<br>
	 * Used in replaceSpecChars.
	 */
	private static void initRepChars() {
		for ( int x = 0; x < specChars.length; x++)
			specChars[x] = ' ' ;

		// Calls run in order and a later range overwrites an earlier one on the same index.
		fillRange(specChars, 'A',192,198) ;
		fillRange(specChars, 'C',199,199) ;
		fillRange(specChars, 'E',200,203) ;
		fillRange(specChars, 'I',204,207) ;
		fillRange(specChars, 'D',208,208) ;
		fillRange(specChars, 'N',209,209) ;
		fillRange(specChars, 'O',210,216) ;
		fillRange(specChars, 'U',217,220) ;
		fillRange(specChars, 'D',221,221) ;
		fillRange(specChars, 'Y',221,221) ;
		fillRange(specChars, 'Y',159,159) ;
		fillRange(specChars, 'Y',142,142) ;
		fillRange(specChars, 'a',224,230) ;
		fillRange(specChars, 'c',231,231) ;
		fillRange(specChars, 'e',232,235) ;
		fillRange(specChars, 'i',236,239) ;
		fillRange(specChars, 'n',241,241) ;
		fillRange(specChars, 'o',242,246) ;
		fillRange(specChars, 'o',248,248) ;
		fillRange(specChars, 'u',249,252) ;
		fillRange(specChars, 'y',253,253) ;

		repCharsInit = true ;
	}

	/**
	 * Checks if a String can convert to an Integer.
	 */
	public static boolean isInteger(String src) {
		try {
			Integer.parseInt(src) ;
		} catch (Exception _e) {
			return false ;
		}
		return true ;
	}

	/**
	 * Checks if a String can convert to an Float.
	 */
	public static boolean isFloat(String src) {
		try {
			Float.parseFloat(src) ;
		} catch (Exception _e) {
			return false ;
		}
		return true ;
	}

	/**
	 * Checks if a String can convert to an Double.
	 */
	public static boolean isDouble(String src) {
		try {
			Double.parseDouble(src) ;
		} catch (Exception _e) {
			return false ;
		}
		return true ;
	}

	/**
	 * Returns true if a String is a valid number.<br>
	 * Uses Integer parser.<br>
	 */
	public static boolean isNumber(String src) {
		try {
			Integer.parseInt(src) ;
		} catch (Exception _e) {
			return false ;
		}
		return true ;
	}

	/**
	 * Checks if a String is a valid URL.
	 */
	public static boolean isValidURL(String url) {
		try {
			new URL(url) ;
		} catch (Exception _e) {
			return false ;
		}
		return true ;
	}

	/**
	 * Strips the begining of a String until a matching character is found.<br>
	 * Example:<br>
	 * s: /hello/world, remove: /<br>
	 * RESULT: hello/world
	 */
	public static String lChop(String s, char remove) {
		int x = 0 ;

		while (x < s.length()) {
			if (s.charAt(x) == remove) x++ ;
			else break ;
		}

		return s.substring(x) ;
	}

	/**
	 * Builds a string that is padded on the left.<br>
	 * Example:<br>
	 * lPad("hi", 5, 'X')<br>
	 * RESULT: XXXhi
	 */
	public static String lPad(String param, int len, char ch) {
		// A longer input keeps its rightmost len characters, so lPad("2003", 2, '0') gives "03".
		// rPad keeps the leftmost ones instead.
		if (len < param.length())
			return param.substring(param.length()-len,param.length()) ;
		else if (len == param.length())
			return param ;

		StringBuffer buf = new StringBuffer() ;
		int lenDiff = len - param.length() ;

		for (int x = 0; x < lenDiff; x++)
			buf.append(ch) ;

		return buf.append(param).toString() ;
	}

	public static void main(String[] args) {
		String a = "Hello World" ;
		StringUtils utils = new StringUtils() ;
		// Prints the character with code 61.
		System.out.println((char)utils.hexToInt("3d")) ;

	}

	/**
	 * Converts a month name, ie. Jan, Feb, Mar, Apr, ...,
	 * to a month number.<br>
	 * Example:	<br>
	 * month: September<br>
	 * RETURN: 09
	 */
	public static String monthNameToMonthNumber(String month) {
		if (month.length() < 3) return null ;

		// Only the first three letters count, so "Sept" and "September" both match.
		String trunc = month.substring(0,3).toLowerCase() ;
		if (trunc.equals("jan"))
			return "01" ;
		if (trunc.equals("feb"))
			return "02" ;
		if (trunc.equals("mar"))
			return "03" ;
		if (trunc.equals("apr"))
			return "04" ;
		if (trunc.equals("may"))
			return "05" ;
		if (trunc.equals("jun"))
			return "06" ;
		if (trunc.equals("jul"))
			return "07" ;
		if (trunc.equals("aug"))
			return "08" ;
		if (trunc.equals("sep"))
			return "09" ;
		if (trunc.equals("oct"))
			return "10" ;
		if (trunc.equals("nov"))
			return "11" ;
		if (trunc.equals("dec"))
			return "12" ;
		else return null ;
	}

	/**
	 * Coverts a month number to a month name.<br>
	 * Example:<br>
	 * monthNum: 12<br>
	 * RETURN: December
	 */
	public static String monthNumberToMonthName(int monthNum) {
		// Month numbers are 1-based; 0 or 13 throws ArrayIndexOutOfBoundsException.
		return months[monthNum-1] ;
	}

	/**
	 * Strips the end of a String while it matches a character.<br>
	 * Example:<br>
	 * s: /hello/world//, remove: /<br>
	 * RESULT: /hello/world
	 */
	public static String rChop(String s, char remove) {
		int x = s.length()-1 ;

		while (x > -1) {
			if (s.charAt(x) == remove) x-- ;
			else break ;
		}

		return s.substring(0,x+1) ;
	}

	/**
	 * Removes HTML tags from a String.<br>
	 * Example:<br>
	 * &#60;a href&#62;hello world&#60;/a&#62;<br>
	 * RESULT: hello world
	 */
	public static String removeHTML(String src) {
		StringBuffer buf = new StringBuffer() ;
		boolean remove = false ;

		for (int x = 0; x < src.length(); x++) {
			// Text from '<' to the next '>' is dropped along with both brackets. An unclosed '<'
			// drops the rest of the string.
			if (src.charAt(x) == '<')
				remove = true ;
			else if (src.charAt(x) == '>')
				remove = false ;
			else if (!remove)
				buf.append(src.charAt(x)) ;
		}
		return buf.toString() ;
	}

	/**
	 * Replaces a string found in 'src' with 'replace'.<br>
	 * Example: Finds and replaces all occurrences:<br>
	 * <br>
	 * src: /hello//world//zimbabwe/<br>
	 * findStr: //<br>
	 * replace: /<br>
	 * RESULT: /hello/world/zimbabwe/
	 */
	public static String replace(String src, String findStr, String replace) {
		StringBuffer buf = new StringBuffer() ;
		int indx = 0 ;
		int lastindx = 0 ;

		while (indx != -1) {
			// The search resumes after each match in src, so inserted text is never rescanned. For
			// example, "////" with "//" replaced by "/" gives "//".
			indx = src.indexOf(findStr, lastindx) ;
			if (indx != -1) {
				buf.append(src.substring(lastindx,indx)) ;
				buf.append(replace) ;
				lastindx = indx + findStr.length() ;
			} else {
				buf.append(src.substring(lastindx,src.length())) ;
			}
		}

		return buf.toString() ;
	}

	/**
	 * Replaces special characters with their standard form and
	 * every character that is not Alpha with a space.<br>
	 * Example:<br>
	 * src: h@llo?world#<br>
	 * RESULT: h llo world 
	 */
	public static String replaceNotAlpha(String src) {
		src = replaceSpecChars(src) ;
		StringBuffer buf = new StringBuffer(src) ;

		for (int x = 0; x < src.length(); x++) {
			if (!isAlpha(buf.charAt(x)))
				buf.setCharAt(x, ' ') ;
		}
		return buf.toString() ;
	}

	public static boolean isAlpha(char alpha) {
		// Digits count as alpha here.
		return ( (alpha >= 'a' && alpha <= 'z') || 
			(alpha >='A' && alpha <= 'Z') || 
			(alpha >='0' && alpha <= '9') ) ;	 
	} 

	/**
	 * Replaces special vowels, numbers, ... , with
	 * a standard character like 'n', 'N', ...<br>
	 * Example:<br>
	 * s: H&#233;llo W&#246;rld<br>
	 * RESULT: Hello World
	 */
	public static String replaceSpecChars(String src) {
		// The table is built on first use, and the flag is set only after every entry has been
		// filled.
		if (!repCharsInit) initRepChars() ;
		char[] chars = new char[src.length()] ;
		int indx ;

		src.getChars(0, src.length(), chars,0) ;

		for (int x = 0; x < chars.length; x++) {
			// Code points 129 to 255 are looked up in specChars at code minus 128, and 256 and
			// above become '_'. For example, 233 maps to index 105, which holds 'e'. Code points
			// of 128 or below pass through unchanged.
			indx = ((int)chars[x])-128 ;
			if (indx > 0 && indx < 128)
				chars[x] = specChars[indx] ;
			else if (indx >= 128)
				chars[x] = '_' ;
		}

		return new String(chars) ;
	}

	/**
	 * Reverses a String.
	 */
	public static String reverse(String toRev) {
		StringBuffer buf = new StringBuffer() ;
		for (int x = toRev.length()-1; x > -1; x--)
			buf.append(toRev.charAt(x)) ;
		return buf.toString() ;
	}

	/**
	 * Builds a string that is padded on the right.<br>
	 * Example:<br>
	 * rPad("hi", 5, 'X')<br>
	 * RESULT: hiXXX
	 */
	public static String rPad(String param, int len, char ch) {
		if (len <= param.length())
			return param.substring(0,len) ;

		StringBuffer buf = new StringBuffer() ;
		int lenDiff = len - param.length() ;

		buf.append(param) ;

		for (int x = 0; x < lenDiff; x++)
			buf.append(ch) ;

		return buf.toString() ;
	}

	/**
	 * Splits up string into a string array.<br>
	 * Splits if a character is found in the original<br>
	 * String.<br>
	 * Example:<br>
	 * src: /hello/world/zim/, ch: /<br>
	 * RESULT: hello, world, zim
	 * Ignores sequential splits and strips them:
	 * Example:
	 * src: @hello//there@world
	 * * split at @
	 * RETURN: hello//there
	 * 		world
	 */
	public static Vector split(String src, char ch, int startIndex) {
		Vector dVector = new Vector(5,5) ;
		int strLen = src.length() ;
		StringBuffer buf = new StringBuffer() ;

		for (int x = startIndex; x < strLen; x++) {

			// split char found. Add last substring
			if (src.charAt(x) == ch && buf.length() > 0) {
				dVector.addElement(buf.toString()) ;
				// Also skips the character after the separator if it is another separator; the
				// check below drops any further ones.
				x++ ;
				buf = new StringBuffer() ;
			}

			// if string can continue then add a new char
			if (x < strLen) {
				// character , ignore
				if (src.charAt(x) == ch) {
				} else {
					buf.append(src.charAt(x)) ;
				}
			}
		}

		// the last split will fall in here.
		if (buf.length() > 0)
			dVector.addElement(buf.toString()) ;

		return dVector ;
	}

	/**		 
	* Helper function. Uses Split and will return a group of strings	 
	*/	 
	public static String[] splitStr(String src, char ch, int startIndex) {	 
		Vector str = split(src, ch, startIndex) ;	 
		return (String[])str.toArray(new String[str.size()]) ;	 
	}	 

	/**
	 * Splits up string into a string array.<br>
	 * Splits if one of the given characters is found in the<br>
	 * original String.<br>
	 * Sequential splitters produce empty strings.<br>
	 * Example:<br>
	 * src: /hello/world/zim/, ch: /<br>
	 * RESULT: "", hello, world, zim
	 */
	public static Vector split(String src, char[] ch, int startIndex) {
		Vector dVector = new Vector() ;
		StringBuffer buf = new StringBuffer() ;
		int locFound = -1 ;

		for (int x = startIndex; x < src.length(); x++) {
			// check if character is one of the supplied splitters
			// if yes then send the String to be split to the vector
			for ( locFound = 0; locFound < ch.length; locFound++ ) {
				// Every separator emits the current buffer, even when it is empty. For example,
				// "/a//b/" gives "", "a", "", "b"; a trailing empty token is not added.
				if (src.charAt(x) == ch[locFound]) {
					dVector.addElement(buf.toString()) ;
					buf = new StringBuffer() ;
					break ;
				}
			}

			// character was not found
			if ( locFound == ch.length )
				buf.append(src.charAt(x)) ;
		}

		// the last split will fall in here.
		if (buf.length() > 0)
			dVector.addElement(buf.toString()) ;

		return dVector ;
	}

	/**
	 * Split With Char Array Helper Function
	 */
	public static String[] splitStr(String src, char[] ch, int startIndex) {
		Vector str = split(src,ch,startIndex) ;
		return (String[])str.toArray(new String[str.size()]) ; 
	}

	/**
	 * Parses command line parameters into a Properties object.
	 */
	public static Properties parseCommandLine(String[] args) {
		Properties rec = new Properties() ;
		String arg1,arg2 ;

		int x = 0 ;
		while (x < args.length) {
			arg1 = args[x] ;
			// "-v -f x y" gives v=true, f=x and y=true. All leading dashes are stripped, so "--f"
			// and "-f" share a key, and a later value for a key overwrites an earlier one.
			if (arg1.startsWith("-")) {
				arg1 = lChop(arg1,'-') ;
				if (x+1 < args.length) {
					arg2 = args[x+1] ;
					if (arg2.startsWith("-")) {
						rec.setProperty(arg1,"true") ;
						x++ ;
					} else {
						rec.setProperty(arg1, arg2.trim()) ;
						x += 2 ;
					}
				} else {
					rec.setProperty(arg1, "true") ;
					x++ ;
				}
			} else {
				rec.setProperty(arg1,"true") ;
				x++ ;
			}
		}
		return rec ;
	}

	public static String[] parseCommandLine(String line){
		ArrayList list = new ArrayList(10) ;
		StringTokenizer tok = new StringTokenizer(line) ;

		while (tok.hasMoreTokens()){
			list.add(tok.nextToken()) ;
		}
		return (String[])list.toArray(new String[list.size()]) ;
	}

	/**
	 * Parses command line parameters and returns them as an
	 * InputStream in properties format.
	 */
	public static InputStream parseCommandLineAsInputStream(String[] args) throws IOException {
		Properties p = parseCommandLine(args) ;
		ByteArrayOutputStream bo = new ByteArrayOutputStream() ;
		p.store(bo,"") ;
		InputStream retIs = new StringBufferInputStream(bo.toString()) ;

		return retIs ;
	}

	/**
	* Chops length of String depending if it is too large or not.
	*/
	public static String truncate(String src, int length) {
		StringBuffer buf = new StringBuffer() ;
		int lastSpace = 0 ;

		if ( src.length() <= length ) {
			return src ;
		} else {
			// Keeps room for "..." and cuts at the last space at or before length-4. For example,
			// "hello wonderful world" with length 10 gives "hello...". With no space it cuts at
			// length-4.
			lastSpace = length - 4 ;
			//take last space of src, if not get actual length
			while ( lastSpace > -1 && src.charAt(lastSpace) != ' ')
				lastSpace-- ;
			if ( lastSpace == -1 )
				buf.append(src.substring(0,length-4)).append("...") ;
			else
				buf.append(src.substring(0,lastSpace)).append("...") ;
		}
		return buf.toString() ;
	}

	/**
	* Converts a value from 0 to 15 to its hex digit.
	**/
	public static char byteToHex(byte obj) {
		// 48 is '0' and 55 is 'A' minus 10, so 11 gives 'B'. Inputs are expected in 0 to 15.
		if (obj < 10) {
			return (char)(obj + 48) ;
		} else {
			return (char)(obj + 55) ;
		}
	}

	/**
	* Converts an int to its hex representation.
	*/
	public static String intToHex(int bObj) {
		if (bObj < 16) {
			return new StringBuffer().append(byteToHex((byte)bObj)).toString() ;
		} else {
			int obj = bObj ;
			int div = 16 ;
			StringBuffer retStr = new StringBuffer() ;
			Vector zeros = new Vector(3,3) ;

			// Digits are collected least significant first and reversed at the end. For example,
			// 300 gives remainder 12 ('C'), then 18 gives 2, leaving 1; "C21" reversed is "12C".
			while (obj >= div) {
				byte value = (byte)(obj % div) ;
				zeros.add(new Integer(value)) ;
				obj = (int)Math.floor(obj/div) ;
			}

			for (int x = 0; x < zeros.size(); x++) {
				retStr.append(byteToHex(((Integer)zeros.elementAt(x)).byteValue())) ;
			}

			retStr.append(byteToHex((byte) obj)) ;

			return retStr.reverse().toString() ;
		}
	}

	public static String amountRound(float amt) {
		return amountRound(Float.toString(amt)) ;
	}

	public static String amountRound(double amt) {
		return amountRound(Double.toString(amt)) ;
	}

	public static String amountRound(String amt) {
		int indxFrom = amt.lastIndexOf(".") ;
		int len = amt.length() ;

		// "12" becomes "12.00", "12.5" becomes "12.50", and exactly two decimals are returned as
		// given. More decimals are rounded: 12.3456 becomes 12.35.
		if (indxFrom == -1) {
			amt += ".00" ;
			return amt ;
		} else if (indxFrom == len-2) {
			amt += "0" ;
			return amt ;
		} else if (indxFrom < len-3) {
			double newAmt = Double.parseDouble(amt.trim()) ;
			// Scales to cents, rounds half up with Math.round, and scales back.
			newAmt = (double)Math.round(newAmt * 100) / 100 ;
			// toPlainString keeps exponent notation out of the recursive call, which then pads a
			// short result such as "12.3" to "12.30".
			return amountRound(java.math.BigDecimal.valueOf(newAmt).toPlainString()) ;
		} else {
			return amt ;
		}
	}

	public static Date parseDate(String src) { 

		String format = "dd-MM-yyyyy" ;

		DateFormat df = new SimpleDateFormat(format) ; 
		if ( df == null ) { 
			df.setLenient(true) ; 
		} 

		Date parsedDate = null ; 
		try{ 
			// Returns null when src does not match the pattern.
			parsedDate = df.parse(src) ; 
		} 
		catch(ParseException p) { 
		} 

		return parsedDate ; 
	} 

	public static boolean isValidString(String src) { 
		if ( src == null || src.length() <= 0 ) 
			return false ; 
			return true ; 
	}

	public static String charInputStreamToString(InputStream is)
	throws IOException {
		StringBuffer retBuf = new StringBuffer() ;
		BufferedReader reader = null ;
		try {
			reader = new BufferedReader(new InputStreamReader(is)) ;
			String line ;
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, ends with the platform line separator, whatever
				// the input used.
				retBuf.append(line).append(System.getProperty("line.separator")) ;
			}
			return retBuf.toString() ;
		} finally {
			try {
				// Close failures are ignored so they don't replace the result or an exception
				// already thrown.
				reader.close() ;
			} catch (Throwable e) {
			}
		}
	}

	public static String lChopNotAlpha(String s) {
		int x = 0 ;

		while (x < s.length()) {
			if (!isAlpha(s.charAt(x))) x++ ;
			else break ;
		}

		return s.substring(x) ;
	}

	/**
	 * Strips characters from the end of a String that are not
	 * letters or digits.<br>
	 * Example:<br>
	 * s: hello world!?<br>
	 * RESULT: hello world
	 */
	public static String rChopNotAlpha(String s) {
		int x = s.length()-1 ;

		while (x > -1) {
			if (!isAlpha(s.charAt(x))) x-- ;
			else break ;
		}

		return s.substring(0,x+1) ;
	}

	public static Date parseMySqlDateTime(String src) throws ParseException {
		// kk is the hour in the range 1 to 24.
		String dtFrmt = "yyyy-MM-dd kk:mm:ss" ;
		return parseDate(dtFrmt, src) ;
	}

	public static Date parseDate(String format, String src) throws ParseException {
		SimpleDateFormat ft = new SimpleDateFormat() ;
		ft.applyPattern(format) ;
		return ft.parse(src) ;
	}

	public static String dateToMySQLDateTime(Date date) {
		return timeToMySQLDateTime(date.getTime()) ;
	}

	public static String dateToMySQLDateTime(java.sql.Date date) {
		return timeToMySQLDateTime(date.getTime()) ;
	}

	private static String timeToMySQLDateTime(long time) {
		Date date = new Date(time) ;
		Calendar c = Calendar.getInstance() ;
		c.setTime(date) ;
		StringBuffer buf = new StringBuffer() ;

		// Calendar months are 0-based, hence +1. Fields use the default time zone.
		buf.append(c.get(Calendar.YEAR)).append('-')
		   .append(lPad(""+((c.get(Calendar.MONTH)+1)),2,'0')).append('-')
		   .append(lPad(""+(c.get(Calendar.DAY_OF_MONTH)),2,'0'))
		   .append(' ')
		   .append(lPad(""+(c.get(Calendar.HOUR_OF_DAY)),2,'0')).append(':')
		   .append(lPad(""+(c.get(Calendar.MINUTE)),2,'0')).append(':')
		   .append(lPad(""+(c.get(Calendar.SECOND)),2,'0')) ;

		return buf.toString() ;
	}

	/**
	 * Strips the begining of a String until a matching character is found.<br>
	 * Example:<br>
	 * s: /hello/world, remove: /<br>
	 * RESULT: hello/world
	 */
	public static String lChopUntil(String s, char remove, boolean included) {
		// With included, the first matching char is kept; without it, all consecutive copies are
		// stripped. For example, "ab//cd" with '/' gives "//cd" or "cd".
		int x = s.indexOf(remove) ;
		String subS ;

		if ( x == -1 )
			return s ;

		subS = s.substring(x) ;
		if ( !included )
			return lChop(subS, remove) ;

		return subS ;
	}
}
