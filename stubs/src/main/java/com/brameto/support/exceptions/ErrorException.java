// Stands in for the SQL engine SDK's ErrorException.
package com.brameto.support.exceptions;

/**
 * The checked exception of the SDK, made from a message key and its parameters.
 */
public class ErrorException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param key the message key
     * @param params the parameters of the message
     */
    public ErrorException(String key, String... params)
    {
        super(key + ": " + String.join(", ", params));
    }
}
