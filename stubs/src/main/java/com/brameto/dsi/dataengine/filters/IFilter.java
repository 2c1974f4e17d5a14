// Stands in for the SQL engine SDK's IFilter.
package com.brameto.dsi.dataengine.filters;

import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;

/**
 * A filter on the values of one metadata column.
 */
public interface IFilter
{
    MetadataSourceColumnTag getColumnTag();

    /**
     * @return true when the wrapped value passes the filter
     */
    boolean filter(DataWrapper value);
}
