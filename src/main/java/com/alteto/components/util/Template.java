/*
 * Holds a parsed template as an ordered list of literal text runs and placeholders, plus a map of
 * default values. Builders append characters, text and placeholder names in source order. Render
 * then walks the list once, copying text and asking each placeholder for its value: first from the
 * map passed in, then from the stored defaults. Adjacent text is merged into one buffer, so two
 * text entries never sit next to each other.
 */
package com.alteto.components.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Template {
  /**
   * Default values by placeholder name, filled by the property methods and addValues.
   */
  Map _vals = new HashMap();
  boolean _overwrite = false;
  /**
   * Each entry is either a StringBuffer of literal text or a Var; for "Hi ${name}!" it holds "Hi
   * ", the Var for name, and "!".
   */
  ArrayList _content = new ArrayList();
  /**
   * Placeholder names with duplicates collapsed, used by containsVar.
   */
  Set _varSet = new HashSet();


  protected Template() {
  }

  /**
   * Appends to the last entry when it is text, otherwise starts a new text entry, so text after a
   * placeholder never joins the text before it.
   */
  protected void addChar(char c) {
    if (_content.size() == 0) {
      StringBuffer sb = new StringBuffer();
      sb.append(c);
      _content.add(sb);
    } else {
      if ( (_content.get(_content.size() - 1)) instanceof StringBuffer) {
        ( (StringBuffer) _content.get(_content.size() - 1)).append(c);
      } else {
        StringBuffer sb = new StringBuffer();
        sb.append(c);
        _content.add(sb);
      }
    }
  }

  protected void addToken(String tok) {
    if (_content.size() == 0) {
      StringBuffer sb = new StringBuffer(tok);
      _content.add(sb);
    } else {
      if ( (_content.get(_content.size() - 1)) instanceof StringBuffer) {
        ( (StringBuffer) _content.get(_content.size() - 1)).append(tok);
      } else {
        StringBuffer sb = new StringBuffer(tok);
        _content.add(sb);
      }
    }
  }

  protected void addVar(String name) {
    Var v = new Var(name);
    _content.add(v);
    _varSet.add(name);
  }

  /**
   * With overwrite false, an existing key keeps its value and only missing keys are added.
   */
  protected void addProperties(Properties p, boolean overwrite) {
    for (Iterator iter = p.keySet().iterator(); iter.hasNext(); ) {
      String key = (String) iter.next();
      if (! (overwrite == false && _vals.containsKey(key)))
          _vals.put(key, p.getProperty(key));
    }
  }

  protected void addProperty(String key, String val, boolean overwrite) {
    if (! (overwrite == false && _vals.containsKey(key)))
        _vals.put(key, val);
  }

  public String render(Map msgMap) {
    // Capacity is a rough guess of ten characters per entry; the buffer grows as needed.
    StringBuffer out = new StringBuffer(_content.size()*10);

    for (int i = 0; i < _content.size(); i++) {
      Object o = _content.get(i);
      if (o instanceof StringBuffer)
        out.append(o.toString());
      else {
        out.append( ( (Var) o).render(msgMap));
      }

    }
    return out.toString();
  }

  public boolean containsVar(String var) {
    return _varSet.contains(var);
  }

  /**
   * Writes through a PrintWriter using the platform default charset; the stream stays open unless
   * doClose is true.
   */
  public void render(Map msgMap, OutputStream o, boolean doClose) {
    PrintWriter out = new PrintWriter(o);

    for (int i = 0; i < _content.size(); i++) {
      Object obj = _content.get(i);
      if (obj instanceof StringBuffer)
        out.print(obj.toString());
      else {
        out.print( ( (Var) obj).render(msgMap));
      }
    }
    out.flush();
    if (doClose)
      out.close();
    return;
  }


  public String toString() {
    return _content.toString();
  }

  /**
   * Unlike the property methods, every entry here replaces any existing value.
   */
  public void addValues(Map m) {
    for (Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      _vals.put(entry.getKey(), entry.getValue());
    }
  }


  class Var {
    String name = null;
    Var(String name) {
      this.name = name;
    }


    /**
     * A non-null entry in valMap wins over the stored default. When neither has the name, the
     * placeholder is written back as "${name}", so rendering "Hi ${name}!" with no values gives
     * the input unchanged.
     */
    public String render(Map valMap) {
      String value = null;
      if (valMap == null) {
        value = getVal(name);
      } else {
        Object o = valMap.get(name);
        if (o != null)
              value = o.toString();
        else {
          value = getVal(name);
        }
      }
      if (value == null) {
        StringBuffer sb = new StringBuffer();
        sb.append("${").append(name).append("}");
        value = sb.toString();
      }
      return value;

    }

    private String getVal(String n) {
      Object oVal = _vals.get(n);
      if (oVal == null)
        return null;
      else
        return oVal.toString();
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("${").append(name).append("}");
      return sb.toString();

    }
  }

}
