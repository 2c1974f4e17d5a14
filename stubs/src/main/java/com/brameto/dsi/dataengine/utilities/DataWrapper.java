// Stands in for the SQL engine SDK's DataWrapper.
package com.brameto.dsi.dataengine.utilities;

import java.sql.Types;

/**
 * Holds one value and its SQL type.
 */
public class DataWrapper
{
    private Object m_value;

    private int m_type = Types.NULL;

    public void setChar(String value)
    {
        set(Types.CHAR, value);
    }

    public void setVarChar(String value)
    {
        set(Types.VARCHAR, value);
    }

    /**
     * @param value the value, or null where none applies
     */
    public void setSmallInt(Number value)
    {
        set(Types.SMALLINT, null == value ? null : value.intValue());
    }

    /**
     * @param value the value, or null where none applies
     */
    public void setInteger(Number value)
    {
        set(Types.INTEGER, null == value ? null : value.longValue());
    }

    public void setBoolean(boolean value)
    {
        set(Types.BOOLEAN, value);
    }

    public void setNull(int sqlType)
    {
        set(sqlType, null);
    }

    /**
     * @return the value held, null for a null value
     */
    public Object getObject()
    {
        return m_value;
    }

    /**
     * @return the SQL type of the value held
     */
    public int getType()
    {
        return m_type;
    }

    private void set(int sqlType, Object value)
    {
        m_type = sqlType;
        m_value = value;
    }
}
