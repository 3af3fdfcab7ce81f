/*
 * Orders strings case-insensitively after two normalizing steps. Each value first goes through
 * XMLUtil.EntityToString. Then, if its first character is one of the octal-escaped characters
 * listed in cleanString, that character is swapped for the plain ASCII letter given beside it
 * before compareToIgnoreCase.
 */
package com.alteto.components.util;

import java.util.Comparator;

public class ComparatorIgnoreCase implements Comparator{
    /**
     * Only the first character is tested and replaced. Later characters stay as they are, so two
     * words that differ only after their first letter still compare by their raw values.
     */
    private String cleanString(String str) {
       if (str.startsWith("\351") || str.startsWith("\350") || str.startsWith("\352") || str.startsWith("\353"))
           return "e"+str.substring(1);
       else if (str.startsWith("\340") || str.startsWith("\342") || str.startsWith("\344"))
           return "a"+str.substring(1);
       else if (str.startsWith("\362") || str.startsWith("\364") || str.startsWith("\366"))
           return "o"+str.substring(1);
       else if (str.startsWith("\354") || str.startsWith("\356") || str.startsWith("\357"))
           return "i"+str.substring(1);
       else if (str.startsWith("\371") || str.startsWith("\373") || str.startsWith("\374"))
           return "u"+str.substring(1);
       else if (str.startsWith("\347"))
           return "c"+str.substring(1);
       else if (str.startsWith("\311") || str.startsWith("\310") || str.startsWith("\312") || str.startsWith("\313"))
           return "E"+str.substring(1);
       else if (str.startsWith("\300") || str.startsWith("\302") || str.startsWith("\304"))
           return "A"+str.substring(1);
       else if (str.startsWith("\322") || str.startsWith("\324") || str.startsWith("\326"))
           return "O"+str.substring(1);
       else if (str.startsWith("\314") || str.startsWith("\316") || str.startsWith("\317"))
           return "I"+str.substring(1);
       else if (str.startsWith("\331") || str.startsWith("\333") || str.startsWith("\334"))
           return "U"+str.substring(1);
       else if (str.startsWith("\307"))
           return "C"+str.substring(1);
       else
           return str;
    }
	/**
	 * Both arguments must be Strings, or the cast throws ClassCastException.
	 */
	public int compare(Object obj1, Object obj2) {
		String str1 = com.alteto.components.xml.XMLUtil.EntityToString((String)obj1);
		String str2 = com.alteto.components.xml.XMLUtil.EntityToString((String)obj2);
		return cleanString(str1).compareToIgnoreCase(cleanString(str2));
	}
}
