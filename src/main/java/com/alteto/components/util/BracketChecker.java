package com.alteto.components.util;

import java.util.Stack;

/**
 * the purpose of this class is to check opening and closing brackets.
 * The actual opening and closing brackets should be configured to match
 * the particular needs of the user. Opening (and closing) brackets are also
 * referred to as delimiters or tokens. 
 * Use the default constructor; then init(...) must be used to configure it.
 * Once configured, this class can be used to validate an unlimited number
 * of strings.
 * <br> Here is a usage example:<p>
 * <pre>
 *  BracketChecker checker = new BracketChecker();
 *  checker.init("([{<", ")]}>");
 *  checker.validate("\{ in (some code [where <delimiters> are]) used \}");
 *  checker.validate("variable = getValue(i)");
 * </pre>
 * 
 * @see #init(String, String)
 *
 */
public class BracketChecker{
	
	/**
	 * Per-instance scratch state reset by each validate(), so one checker must not validate two
	 * strings at the same time.
	 */
	Stack _openingBrackets = new Stack();
	public static final int OPENING = 0;
	public static final int CLOSING = 1;
	/**
	 * Row i pairs the i'th opening bracket with the i'th closing bracket; init() must run before
	 * validate().
	 */
	char[][] _brackets;
	StringBuffer _validated = new StringBuffer();
	public BracketChecker(){}
	public void init(String openingBrackets, String closingBrackets)throws ParserException{
		// Only a shorter opening list is rejected; if fewer closing brackets are given, the
		// remaining rows keep char 0 as their closing bracket.
		if(openingBrackets.length() < closingBrackets.length())
			throw new ParserException("Number of opening and closing brackets does not correspond");
		_brackets= new char[openingBrackets.length()][2];
		copy(OPENING, openingBrackets.toCharArray());
		copy(CLOSING, closingBrackets.toCharArray());
	}
	private void copy(int openingOrClosing, char[] brackets){
		for(int i=0;i < brackets.length;i++)_brackets[i][openingOrClosing] = brackets[i];
	}
	public void validate(String theString)throws ParserException{
		// Holds the input read so far, so error messages show the text up to the failing
		// character.
		_validated.delete(0, _validated.length());
		_openingBrackets.clear();
		for(int i=0;i < theString.length();i++){
			char current = theString.charAt(i);
			_validated.append(current);
			// Opening is tested first, so a character configured as both opening and closing is
			// always pushed and never closes anything.
			if(isOpening(current)){
				_openingBrackets.push(new Character(current));
				continue;
			}
			if(isClosing(current)){
				if(_openingBrackets.isEmpty())
					throw new ParserException("could not find opening delimiter for '"+current+"' at "+_validated.toString());
				// The most recent unclosed bracket must be the partner, which makes "([)]" fail at
				// ')'.
				Character lastOne = (Character)_openingBrackets.pop();
				char opening = lastOne.charValue();
				checkMatching(current, opening);
			}
		}
		// Reaching the end with brackets still open is an error; the message names the innermost
		// one.
		if(!_openingBrackets.isEmpty())
			throw new ParserException("could not find closing delimiter for '"+_openingBrackets.peek()+"' at "+_validated.toString());
	}
	private void checkMatching(char closing, char opening)throws ParserException{
		// The closing char passed isClosing(), so getOpening() finds a row here; getClosing() is
		// only reached on a mismatch.
		char expectedOpening = getOpening(closing);
		if(expectedOpening != opening)
			throw new ParserException("Invalid closing delimiter '"+closing+"' at "+_validated.toString()+"; '"+getClosing(opening)+"' expected");
	}
	private char getOpening(char closing)throws ParserException{
		for(int i=0;i < _brackets.length;i++){
			if(_brackets[i][CLOSING] == closing){
				return _brackets[i][OPENING];
			}
		}
		throw new ParserException("No opening delimiter configured for '"+closing+"'");
	}
	private char getClosing(char opening)throws ParserException{
		for(int i=0;i < _brackets.length;i++){
			if(_brackets[i][OPENING] == opening){
				return _brackets[i][CLOSING];
			}
		}
		throw new ParserException("No closing delimiter configured for '"+opening+"'");
	}
	private boolean isOpening(char c){
		for(int i=0;i < _brackets.length;i++)
			if(_brackets[i][OPENING] == c)
				return true;
		return false;
	}
	private boolean isClosing(char c){
		for(int i=0;i < _brackets.length;i++)
			if(_brackets[i][CLOSING] == c)
				return true;
		return false;
	}
}
