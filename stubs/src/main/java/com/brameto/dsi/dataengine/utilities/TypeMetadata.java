// Stands in for the SQL engine SDK's TypeMetadata.
package com.brameto.dsi.dataengine.utilities;

/**
 * The SQL type of a value: its ODBC type code, name, precision and scale.
 */
public class TypeMetadata
{
    private final short m_type;
    private final String m_typeName;
    private final short m_precision;
    private final short m_scale;

    /**
     * @param type the ODBC type code
     * @param typeName the name of the type
     * @param precision the precision, or the fractional second digits of a time, timestamp or interval
     * @param scale the scale
     */
    public TypeMetadata(int type, String typeName, int precision, int scale)
    {
        m_type = (short) type;
        m_typeName = typeName;
        m_precision = (short) precision;
        m_scale = (short) scale;
    }

    public short getType()
    {
        return m_type;
    }

    public String getTypeName()
    {
        return m_typeName;
    }

    public short getPrecision()
    {
        return m_precision;
    }

    public short getScale()
    {
        return m_scale;
    }

    /**
     * @return true for CHAR, VARCHAR, LONGVARCHAR and their wide forms
     */
    public boolean isCharacterType()
    {
        switch (m_type)
        {
            case 1: case 12: case -1: case -8: case -9: case -10:
                return true;
            default:
                return false;
        }
    }

    /**
     * @return true for the character types and BINARY, VARBINARY and LONGVARBINARY
     */
    public boolean isCharacterOrBinaryType()
    {
        return isCharacterType() || (-4 <= m_type && m_type <= -2);
    }

    /**
     * @return true for TINYINT, SMALLINT, INTEGER and BIGINT
     */
    public boolean isIntegerType()
    {
        return -6 == m_type || 5 == m_type || 4 == m_type || -5 == m_type;
    }

    /**
     * @return true for NUMERIC and DECIMAL
     */
    public boolean isExactNumericType()
    {
        return 2 == m_type || 3 == m_type;
    }

    /**
     * @return true for FLOAT, REAL and DOUBLE
     */
    public boolean isApproximateNumericType()
    {
        return 6 <= m_type && m_type <= 8;
    }

    public boolean isIntervalType()
    {
        return 101 <= m_type && m_type <= 113;
    }
}
