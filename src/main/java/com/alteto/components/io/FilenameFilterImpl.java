package com.alteto.components.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This FilenameFilter accepts file names matching the given condition
 * against the comparator; only ENDS_WITH is supported.
 *
 *
 */

public class FilenameFilterImpl implements FilenameFilter
{
    public static final int ENDS_WITH = 0;

    private int m_condition;
    private String m_comparator;

    public FilenameFilterImpl(int condition, String comparator)
    {
        m_condition = condition;
        m_comparator = comparator;
    }

    /**
     * Matching is case-sensitive and the directory is ignored. An unknown condition rejects every
     * name.
     */
    public boolean accept(File pathname, String  filename)
    {
        switch (m_condition)
        {
            case ENDS_WITH:
                if ( filename.endsWith(m_comparator) )
                {
                    return true;
                }
                break;
        }

        return false;
    }
}
