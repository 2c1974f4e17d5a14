// Stands in for the SQL engine SDK's TypeUtilities.
package com.brameto.dsi.dataengine.utilities;

/**
 * Derives the ODBC metadata of a type from its type code.
 */
public final class TypeUtilities
{
    private TypeUtilities()
    {
    }

    /**
     * @return in ODBC 2 mode the ODBC 2 code of DATE, TIME and TIMESTAMP (9, 10, 11), else the type itself
     */
    public static int NormalizeDateTimeTypeForODBC2(int dataType, boolean isODBC2)
    {
        return isODBC2 && 91 <= dataType && dataType <= 93 ? dataType - 82 : dataType;
    }

    /**
     * @return SQL_DATETIME (9) for date/time types, SQL_INTERVAL (10) for intervals, else the type itself
     */
    public static short getVerboseTypeFromConciseType(int conciseType)
    {
        if (91 <= conciseType && conciseType <= 93)
        {
            return 9;
        }
        return (short) (101 <= conciseType && conciseType <= 113 ? 10 : conciseType);
    }

    /**
     * @return the date/time or interval subcode of the type, 0 for other types
     */
    public static short getIntervalCodeFromConciseType(int conciseType)
    {
        if (91 <= conciseType && conciseType <= 93)
        {
            return (short) (conciseType - 90);
        }
        return (short) (101 <= conciseType && conciseType <= 113 ? conciseType - 100 : 0);
    }

    /**
     * @return the ODBC column size of a column of the type with the given length
     */
    public static long getColumnSize(TypeMetadata meta, long length)
    {
        int fraction = 0 < meta.getPrecision() ? 1 + meta.getPrecision() : 0;
        switch (meta.getType())
        {
            case 91:
                return 10;
            case 92:
                return 8 + fraction;
            case 93:
                return 19 + fraction;
            default:
                break;
        }
        if (meta.isIntegerType() || meta.isExactNumericType() || meta.isApproximateNumericType())
        {
            return meta.getPrecision();
        }
        return length;
    }

    /**
     * @return the size in bytes of a value of the type, 0 where the type has no fixed size
     */
    public static long getSizeInBytes(int type)
    {
        switch (type)
        {
            case -7: // BIT
            case -6: // TINYINT
                return 1;
            case 5: // SMALLINT
                return 2;
            case 4: // INTEGER
            case 7: // REAL
                return 4;
            case -5: // BIGINT
            case 6: // FLOAT
            case 8: // DOUBLE
                return 8;
            case 91: // DATE
            case 92: // TIME
                return 6;
            case 93: // TIMESTAMP
            case -11: // GUID
                return 16;
            case 2: // NUMERIC
            case 3: // DECIMAL
                return 19;
            default:
                return 0;
        }
    }
}
