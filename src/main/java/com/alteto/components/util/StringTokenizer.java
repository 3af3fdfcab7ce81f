package com.alteto.components.util;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Given a string with delimiters and call back functions, the parser
 * will extract tokens and delimiters and call a callback functions each time a token,
 * delimiter,  and end of string has been detected.  
 * 
 * The key operations for a parser are lookAhead(), getNext(), pushBack(). Delimiters
 * as well as spaces are handled. Note that spaces are significant only when
 * they surround a token.
*/
public class StringTokenizer
{
	/** the delimiters to be used in the string parsing */
	private String _delims = "";
	
	/** the queue of tokens and delimiters, including whitespace */	
	private ArrayList _queue;
 
	/** token being constructed from each character in the stream */
	private TokenBuffer _buf;
	
	/** the history of tokens and white space trailing a token */	
	private History _history;
 
	/** the source of the characters being parsed */
	private ParserSourceIF _source;
	
	/** the parser callback instance */
	private ParserIF _parser;
	
	/**
	 * One context object is reused for every callback. Its token and delim fields are overwritten
	 * at each step.
	 */
	private ParserContext _ctx;

	public StringTokenizer(String token, ParserIF p)
	{
		_buf = new TokenBuffer();
		_queue = new ArrayList();		
		_history = new History(this);
		_ctx= new ParserContext();
		
		_source = new StringParserSource(token);
		_parser = p;
	}
	
	public StringTokenizer(ParserContext ctx, String token, ParserIF p)
	{
		_buf = new TokenBuffer();
		_queue = new ArrayList();		
		_history = new History(this);
		
		_ctx= ctx;
		
		_source = new StringParserSource(token);
		_parser = p;
	}	
	
	public StringTokenizer(ParserContext ctx, ParserSourceIF source, ParserIF p)
	{
		_buf = new TokenBuffer();
		_queue = new ArrayList();	
		_history = new History(this);
		
		// Only this constructor replaces a null context.
		_ctx= (ctx != null) ? ctx : new ParserContext();
		
		_source = source;
		_parser = p;
	}	
	
	public StringTokenizer(ParserSourceIF source, ParserIF p)
	{
		_buf = new TokenBuffer();
		_queue = new ArrayList();	
		_history= new History(this);
		
		_ctx= new ParserContext();
				
		_source = source;
		_parser = p;
	}	
	
	/**
	 * Each character of delims is a separate delimiter. With the default empty string, every run
	 * of non-space characters is a token. Set it before tokenizing.
	 */
	public void setDelimiters(String delims)
	{
		_delims = delims;
	}

	/**
	 * Pulls one more entry from the source before testing. The result is false when the queue is
	 * empty or its head is END.
	 */
	boolean hasNext() throws ParserException
	{
		extract();
		
		if(_queue.size() == 0)
			return false;
		
		TokInfo tk = (TokInfo) _queue.get(0);
		if(tk.isEnd())
			return false;

		return true;
	}

	boolean hasNextDelim() throws ParserException
	{
		TokInfo tk = lookAhead();
		
		return tk.isDelim();
	}

	boolean hasNextToken() throws ParserException
	{
		TokInfo tk = lookAhead();
		
		return tk.isToken();
	}		
	
	/**
	 * Scans only entries already extracted into the queue and consumes nothing.
	 */
	char peekNextDelim() 
	{
		TokInfo tk = null;
		
		for(int k=0; k<_queue.size(); k++)
		{
			tk = (TokInfo) _queue.get(k);
			if(tk.isDelim())
				break;
		}
		
		if(tk != null && tk.isDelim())
			return tk.asDelim();
		else
			throw new RuntimeException("delimiter expected but not found; " +
				"make sure your call hasNextDelim() prior to calling this method");
	}	
	
	String peekNextToken() 
	{
		TokInfo tk = null;
		
		for(int k=0; k<_queue.size(); k++)
		{
			tk = (TokInfo) _queue.get(k);
			if(tk.isToken())
				break;
		}
		
		if(tk != null && tk.isToken())
			return tk.asToken();
		else
			throw new RuntimeException("delimiter expected but not found; " +
				"make sure your call hasNextDelim() prior to calling this method");
	}
	
	/**
	 * ArrayList.remove(0) throws IndexOutOfBoundsException on an empty queue, so call hasNext
	 * first.
	 */
	TokInfo getNext()
	{
		// remove from the top of the queue
		TokInfo ret = (TokInfo) _queue.remove(0);

		// add it to the history stack
		_history.push(ret);
		
		return ret;
	}

	/**
	 * Expects tk to be the entry last taken by getNext, since the newest history entry is dropped.
	 * An empty history makes remove(-1) throw.
	 */
	void pushBack(TokInfo tk) 
	{
		_queue.add(0, tk);
		_history.remove(_history.size()-1);
	}

	void pushBackToken(String tk) 
	{
		pushBack(new TokInfo(tk, TokInfo.TOKEN));
	}	
	
	void pushBackDelim(char tk) 
	{
		pushBack(new TokInfo(new Character(tk), TokInfo.DELIM));
	}	
	
	/**
	 * Skips queued spaces and returns the first delimiter or token without consuming it. Returns a
	 * fresh END entry when there is none.
	 */
	TokInfo lookAhead() throws ParserException
	{
		extract();
		
		if(_queue.size() < 1)
		{
			return new TokInfo(null, TokInfo.END);
		}
		else
		{
			TokInfo ret = null;
			// peek a non-space 
			for(int i=0; i<_queue.size(); i++)
			{
				ret = (TokInfo) _queue.get(i);
				if(ret.isDelim() || ret.isToken())
				{
				    return ret;
				}
			}	
			
			return new TokInfo(null, TokInfo.END);
			
		}
	}

	String getHead() 
	{
		return _history.toString();
	}	

	/**
	 * Extracts a collection of tokens and delimiter(s) and spaces. 
	 * 
	 * This:   `ClientId=`
	 * has two entries: the string `ClientId` and the delimiter `=`.
	 *
	 * This:   `ClientId==`
	 * has three entries: the string `ClientId` and two `=` delimiters.
	 * 
	 * spaces are enqueued so the state machine can reconstruct the token 
	 * verbatim should the need arise
	 * 
	 */
	private void extract() throws ParserException
	{
		// Each call queues at most one token or delimiter, plus any spaces before it. With delims
		// "=", the input "a = b" gives "a", then SPACE and '=', then SPACE, "b" and END.
		while(!_source.isEnd())
		{
			char ch = _source.getChar();			
			
			if(isDelim(ch))
			{
				if(_buf.size() >0)
				{
					_queue.add(new TokInfo(_buf.toString(), TokInfo.TOKEN));
					_buf.clear();
					// The character that ended the token is pushed back so the next call
					// classifies it as a delimiter or space.
					_source.pushBack(ch);
					return;
				}
				
				_queue.add(new TokInfo(new Character(ch), TokInfo.DELIM));		
				return;
			}
			
			else if(isSpace(ch))
			{
				if(_buf.size() >0)
				{
					_queue.add(new TokInfo(_buf.toString(), TokInfo.TOKEN));
					_buf.clear();
					_source.pushBack(ch);
					return;
				}
				
				// there is no token yet, push the space so
				// parser can reconstruct the token
				_queue.add(new TokInfo(new Character(ch), TokInfo.SPACE));					
			}
			else
			{
				_buf.add(ch);
			}							
		}
		
		// eof reached (no delim found)
		if(_buf.size() >0)
		{
			_queue.add(new TokInfo(_buf.toString(), TokInfo.TOKEN));
			_buf.clear();
		}
		
		// END is appended whenever the loop finds the source exhausted.
		_queue.add(new TokInfo(null, TokInfo.END));							
	}
	
	private boolean isDelim(char ch) 
	{
		for(int i=0; i<_delims.length(); i++)
			if(ch == _delims.charAt(i))
				return true;

		return false;
	}
	
	private boolean isSpace(char ch) 
	{
		return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
	}
	
	/**
	 * Loops over the tokenizer, calling all the callbacks.
	 * 
	 * Use the methods hasLastDelim(), getLastDelim(), hasLastToken(), 
	 * getLastToken() to extract the tokens and delimiters from the previous
	 * loop iteration.
	 * 
	 * @throws ParserException
	 */
	public void tokenize() throws ParserException
	{
		try
		{
			// Lets callbacks reach the tokenizer, for example to call hasLastDelim().
			_ctx.tokenizer =this;
			
			_parser.start();
			while(hasNext())
			{
				TokInfo tk = getNext();
				
				if(tk.isDelim())
				{
					_ctx.delim = tk.asDelim();
					_parser.delimiter(_ctx);
				}
				else if(tk.isSpace())
				{
					_parser.space(tk.asSpace());
				}
				else if(tk.isToken())
				{
					_ctx.token = tk.asToken();
					_parser.token(_ctx);
				}
				else //  end
				{
					_parser.end();
				}
			}
			
			// end() is called once after the loop stops at END.
			_parser.end();
		}
		catch(Exception e)
		{
			// Any exception, callback ones included, becomes a ParserException that keeps only the
			// message plus the recent input text from the history.
			throw new ParserException(e.getMessage() + " at " + _history);
		}
	}

	/**
	 * Eats the spaces from the end of the stack, while peeking at
	 * the last delimiter encountered if there is one.
	 * 
	 * 
	 */
	public boolean hasLastDelim()
	{
		// skip the end delimiter token
		for(int i=_history.size()-2; i>=0; i--)
		{
			// Starting at size()-2 skips the newest history entry, which during a callback is the
			// entry being handled. The same holds in the three methods below.
			TokInfo tk = (TokInfo) _history.get(i);
						
			if(tk.isSpace())
				continue;
			
			if(tk.isToken())
				return false;
			else if(tk.isDelim())
				return true;
		}
			
		return false;
	}
	
	/**
	 * Eats the spaces from the end of the stack, and peeks the 
	 * last delimiter encountered
	 * 
	 */
	public char getLastDelim()
	{

		// skip the end delimiter token		
		for(int i=_history.size()-2; i>=0; i--)
		{
			TokInfo tk = (TokInfo) _history.get(i);
						
			if(tk.isSpace())
				continue;
			
			if(tk.isToken())
				throw new IllegalStateException ("delimiter expected but token found");
			else if(tk.isDelim())
				return tk.asDelim();
		}
			
		throw new IllegalStateException ("delimiter expected but none found");
	}	
	
	/**
	 * Eats the spaces from the end of the stack, check to see if there is
	 * a token, while peeking at the last delimiter encountered if there is one.
	 * 
	 * 
	 */
	public boolean hasLastToken()
	{

		// skip the end delimiter token
		for(int i=_history.size()-2; i>=0; i--)
		{
			TokInfo tk = (TokInfo) _history.get(i);
						
			if(tk.isSpace())
				continue;
			
			if(tk.isDelim())
				return false;
			else if(tk.isToken())
				return true;
		}
			
		return false;
	}
	
	/**
	 * Eats the spaces from the end of the stack, and peeks the 
	 * last token encountered
	 * 
	 */
	public String getLastToken()
	{
		// skip the end delimiter token		
		for(int i=_history.size()-2; i>=0; i--)
		{
			TokInfo tk = (TokInfo) _history.get(i);
						
			if(tk.isSpace())
				continue;
			
			if(tk.isDelim())
				throw new IllegalStateException ("token expected but delimiter found");
			else if(tk.isToken())
				return tk.asToken();
		}
			
		throw new IllegalStateException ("token expected but none found");
	}		
		
class TokenBuffer
{
	StringBuffer _buf;
	
	TokenBuffer()
	{
		_buf = new StringBuffer();
	}
	
	void add(char ch) 
	{
		_buf.append(ch);
	}
	
	void clear() 
	{
		_buf.delete(0, _buf.length());
	}
	
	int size() 
	{
		return _buf.length();
	}
	
	public String toString() 
	{
		return _buf.toString();
	}
}
	// keeps a limited collection of tokens in a familiar stack interface
	@SuppressWarnings("serial")
	static class History extends Stack
	{
		int _maxSize;
		private final StringTokenizer tokenizer;

		History(StringTokenizer t)
		{
			tokenizer =t;
			// The history keeps 200 entries. Older ones are dropped, which limits both the
			// look-back and the error text.
			_maxSize = 200;
		}

		public Object push(Object item)
		{
			Object o = super.push(item);

			// Index 0 is the bottom of the Stack, so the oldest entry goes.
			if (super.size() > _maxSize)
				super.remove(0);

			return o;
		}

		public String toString()
		{
			StringBuffer buf = new StringBuffer();

			int n = super.size();

			for (int i = 0; i < n; i++)
			{
				// Spaces are stored too, so this rebuilds the recent input verbatim. END entries
				// print as empty.
				buf.append(super.get(i));
			}

			return buf.toString();
		}
	}
	
class TokInfo
{
	static final byte DELIM = 0;
	static final byte SPACE = 1;
	static final byte TOKEN = 2;
	static final byte END   = 3;
	
	private Object _data;
	private byte _status;
	
	TokInfo(Object data, byte status)
	{
		_data = data;
		_status = status;
	}
	
	boolean isEnd()
	{
		return (_status == END);
	}		
	
	boolean isDelim()
	{
		return (_status == DELIM);
	}	
	
	boolean isSpace()
	{
		return (_status == SPACE);
	}
	
	boolean isToken()
	{
		return (_status == TOKEN);
	}
	
	public String asToken()
	{
		return (String) _data;
	}
	
	/**
	 * Valid only for DELIM or SPACE entries. On a TOKEN entry the Character cast throws
	 * ClassCastException.
	 */
	public char asDelim()
	{
		return ((Character) _data).charValue();
	}

	public char asSpace()
	{
		return ((Character) _data).charValue();
	}
	
	public String toString()
	{
		return (_data == null) ? "" : _data.toString();
	}
}

class StringParserSource implements ParserSourceIF
{
	String _source = null;
	int _pos = 0;
	Stack _pushed = new Stack();
	
	StringParserSource(String source)
	{
		_source = source;
	}

	/**
	 * Past the end, charAt throws StringIndexOutOfBoundsException, so check isEnd() first.
	 */
	public char getChar() throws ParserException
	{
		// pushed-back characters are returned first
		if(_pushed.size() == 0)
			return _source.charAt(_pos++);
		else			
			return ((Character) _pushed.pop()).charValue();
	}

	public void pushBack(char ch)  throws ParserException
	{
		_pushed.push(new Character(ch));
	}

	public boolean isEnd()
	{
		// Pushed-back characters count as input, so one pushed back after the last character is
		// still read.
		return (_pos >= _source.length() && _pushed.size() == 0);
	}
}
}
