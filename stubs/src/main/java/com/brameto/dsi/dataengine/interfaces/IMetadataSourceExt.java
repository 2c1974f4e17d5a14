// Stands in for the SQL engine SDK's IMetadataSourceExt.
package com.brameto.dsi.dataengine.interfaces;

import com.brameto.dsi.dataengine.filters.IFilter;

import java.util.List;

/**
 * A metadata source that can take over filters from its caller.
 */
public interface IMetadataSourceExt extends IMetadataSource
{
    /**
     * Takes the filters that this source applies itself out of the list.
     */
    void passdownFilters(List<IFilter> filters);
}
