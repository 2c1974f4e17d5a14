package com.brameto.couchbase.exceptions;

/**
 * The message keys of the driver.
 */
public enum CBJDBCMessageKey
{
    /**
     * A query could not be translated into N1QL; the parameters are the SQL state, its text and the detail.
     */
    QUERY_TRANSLATION_ERR
}
