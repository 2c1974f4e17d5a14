// Stands in for the SQL engine SDK's AESortSpec.
package com.brameto.sqlengine.aeprocessor.aetree;

/**
 * One key of an ORDER BY: a column of the select list, counted from 0, and its direction.
 */
public class AESortSpec
{
    private final int m_columnNumber;

    private final boolean m_isAscending;

    public AESortSpec(int columnNumber, boolean isAscending)
    {
        m_columnNumber = columnNumber;
        m_isAscending = isAscending;
    }

    public int getColumnNumber()
    {
        return m_columnNumber;
    }

    public boolean isAscending()
    {
        return m_isAscending;
    }
}
