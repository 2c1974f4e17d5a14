// Stands in for the SQL engine SDK's Nullable.
package com.brameto.dsi.dataengine.utilities;

/**
 * Whether a column takes nulls; the ordinal is the ODBC code.
 */
public enum Nullable
{
    NO_NULLS("NO"),
    NULLABLE("YES"),
    UNKNOWN("");

    private final String m_isNullable;

    Nullable(String isNullable)
    {
        m_isNullable = isNullable;
    }

    /**
     * @return the IS_NULLABLE text: "NO", "YES" or ""
     */
    public String isNullable()
    {
        return m_isNullable;
    }
}
