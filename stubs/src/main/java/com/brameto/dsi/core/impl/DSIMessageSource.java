// Stands in for the SQL engine SDK's message source.
package com.brameto.dsi.core.impl;

import com.brameto.support.exceptions.ErrorException;

/**
 * Makes the exceptions of a driver from message keys.
 */
public class DSIMessageSource
{
    /**
     * @param key the message key
     * @param params the parameters of the message
     * @return the exception for the key and parameters
     */
    public ErrorException createGeneralException(String key, String... params)
    {
        return new ErrorException(key, params);
    }
}
