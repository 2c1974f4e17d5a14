// Stands in for the SQL engine SDK's NullSafeStringComparator.
package com.brameto.dsi.utilities;

import java.util.Comparator;

/**
 * Compares strings in their natural order, with null before any string.
 */
public final class NullSafeStringComparator implements Comparator<String>
{
    public static final NullSafeStringComparator INSTANCE = new NullSafeStringComparator();

    private NullSafeStringComparator()
    {
    }

    @Override
    public int compare(String left, String right)
    {
        if (null == left || null == right)
        {
            return (null == left ? 0 : 1) - (null == right ? 0 : 1);
        }
        return left.compareTo(right);
    }
}
