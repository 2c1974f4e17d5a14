// Stands in for the SQL engine SDK's OpenTableType.
package com.brameto.sqlengine.dsiext.dataengine;

/**
 * How a table is opened.
 */
public enum OpenTableType
{
    READ_ONLY
}
