// Stands in for the SQL engine SDK's DSITypeUtilities.
package com.brameto.dsi.dataengine.utilities;

import java.sql.Types;

/**
 * Puts character data into wrappers, in parts.
 */
public final class DSITypeUtilities
{
    private DSITypeUtilities()
    {
    }

    /**
     * Puts the characters of value from offset, at most bufferLength of them, into the wrapper as VARCHAR.
     * @return true when more characters remain past those put
     */
    public static boolean outputVarCharStringData(String value, DataWrapper dataWrapper, long offset,
        long bufferLength)
    {
        if (null == value)
        {
            dataWrapper.setNull(Types.VARCHAR);
            return false;
        }
        int start = (int) Math.min(offset, value.length());
        int end = (int) Math.min(value.length(), start + bufferLength);
        dataWrapper.setVarChar(value.substring(start, end));
        return end < value.length();
    }
}
