package com.alteto.components.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This is the JavaPropertyProvider class and it provides property integration
 * using the Java API Properties class.
 *
 */
public class JavaPropertyProvider implements PropertyProvider {

    /**
     * This is the internal Properties object.
     *
     */
    Properties m_props;

    /**
     * This is the default constructor.
     *
     */
    public JavaPropertyProvider() {
        m_props = new Properties();
    }

    /**
     * This method will add properties into this provider from an input stream.
     * This method can be called more than once; properties loaded later replace
     * previously loaded properties with the same key. The input stream passed in
     * must be valid or the property provider will be in an invalid state. The
     * PropertyProviderException is to wrap any other exception thrown by the
     * internal property provider being used.
     *
     * @param  in                The stream to get the properties from.
     * @exception PropertyProviderException
     *      if an error occurs trying to load the properties.
     */
    public void load(InputStream in) throws PropertyProviderException {
        try {
            // Keys already present are overwritten by a later load. The stream is not closed here;
            // the caller owns it.
            m_props.load(in);
        } catch (IOException e) {
            throw new PropertyProviderException("IOException trying to load properties");
        }
    }

    /**
     * This method will return the current set of properties for this engine.
     *
     * @return                  The current set of properties.
     */
    public Properties getProperties() {
        // This is the live Properties, not a copy, so changes by the caller show in later lookups
        // through this provider.
        return m_props;
    }
}
