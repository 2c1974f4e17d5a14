// Stands in for the SQL engine SDK's ParameterType.
package com.brameto.dsi.dataengine.utilities;

/**
 * The kinds of procedure parameters, with their ODBC codes.
 */
public enum ParameterType
{
    UNKNOWN(0),
    INPUT(1),
    INPUT_OUTPUT(2),
    OUTPUT(4),
    RETURN_VALUE(5);

    private final int m_intValue;

    ParameterType(int intValue)
    {
        m_intValue = intValue;
    }

    public int getIntValue()
    {
        return m_intValue;
    }
}
