/*
 * Builds a sorted list of distinct schema names at construction, taken from every table the
 * metadata helper returns whose catalog passes the catalog filter, and serves it as a one-column
 * cursor. The constructor keeps only CATALOG_NAME filters, and the last one wins if several are
 * given. The whole scan runs before any row is read. The cursor starts before the first entry;
 * moveToNextRow steps it forward, and getMetadata reads SCHEMA_NAME at the current position.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.filters.StringFilter;
import com.brameto.dsi.dataengine.interfaces.IMetadataSource;
import com.brameto.dsi.dataengine.utilities.DSITypeUtilities;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.utilities.DSIMessageKey;
import com.brameto.dsi.utilities.NullSafeStringComparator;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.support.ILogger;
import com.brameto.support.LogUtilities;
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Metadata source that lists the distinct schema names of the tables whose catalog
 * passes the catalog filter.
 */
public class DSIExtSchemasOnlyMetadataSource implements IMetadataSource
{
    private ILogger m_logger;
    /**
     * Sorted by NullSafeStringComparator, free of duplicates and unmodifiable once built.
     */
    private List<String> m_schemaNames;
    /**
     * -1 means before the first row; the value rises to at most the list size.
     */
    private int m_currRow = -1;
    private IMetadataHelper m_metadataHelper;
    /**
     * Null when no catalog filter was given, which accepts every catalog.
     */
    private IFilter m_catalogFilter;

    @Deprecated
    public DSIExtSchemasOnlyMetadataSource(
                ILogger logger,
                Map<MetadataSourceColumnTag, String> filterValueMap,
                IMetadataHelper metadataHelper)
    {
        // Converts the map into a filter list holding at most one catalog StringFilter.
        this(logger, metadataHelper, createFilter(filterValueMap));
    }
    
    public DSIExtSchemasOnlyMetadataSource(
            ILogger logger,
            IMetadataHelper metadataHelper,
            List<IFilter> filter)
    {
        LogUtilities.logFunctionEntrance(logger);
        
        m_logger = logger;
        m_metadataHelper = metadataHelper;
        // Filters on other columns are ignored.
        for (IFilter f : filter)
        {
            if (MetadataSourceColumnTag.CATALOG_NAME == f.getColumnTag())
                m_catalogFilter = f;
        }
        findCatalogSchemas();
    }
    
    @Override
    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#close()
     */
    public void close()
    {
        LogUtilities.logFunctionEntrance(m_logger);
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#closeCursor()
     */
    @Override
    public void closeCursor() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger);
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#getMetadata(
     * com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag, long, long,
     * com.brameto.dsi.dataengine.utilities.DataWrapper)
     */
    @Override
    public boolean getMetadata(
            MetadataSourceColumnTag metadataColumnTag,
            long offset,
            long bufferLength,
            DataWrapper dataWrapper) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger, metadataColumnTag, offset,
                bufferLength);

        switch (metadataColumnTag) {
        case SCHEMA_NAME:
            // Valid only after moveToNextRow has returned true; at -1 or past the end the list
            // index is out of range.
            return DSITypeUtilities.outputVarCharStringData(m_schemaNames.get(m_currRow),
                    dataWrapper, offset, bufferLength);
        default:
            throw DSIDriver.s_DSIMessages.createGeneralException(
                    DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(), metadataColumnTag.name());
        }
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#hasMoreRows()
     */
    @Override
    public boolean hasMoreRows() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger);

        // True while a row follows the current one: with three names at row 1 this is 1 < 2, at
        // row 2 it is false, and an empty list gives -1 < -1, false.
        return m_currRow < m_schemaNames.size() - 1;
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#moveToNextRow()
     */
    @Override
    public boolean moveToNextRow()
    {
        LogUtilities.logFunctionEntrance(m_logger);
        
        // The position stops at the list size, so calls after the end keep returning false.
        if (m_currRow < m_schemaNames.size())
            ++m_currRow;
        
        return m_currRow < m_schemaNames.size();
    }

    private void findCatalogSchemas()
    {
        LogUtilities.logFunctionEntrance(m_logger);

        Identifier id = new Identifier();
        // A sorted set drops duplicate schema names.
        Set<String> schemaSet = new TreeSet<String>(NullSafeStringComparator.INSTANCE);
        
        // getNextTable fills id with the next table on each call, and the scan runs through all
        // the helper's tables.
        while (m_metadataHelper.getNextTable(id))
            if (filter(m_catalogFilter, id.getCatalog()))
                schemaSet.add(id.getSchema());
        
        // Copying the sorted set gives the cursor a fixed, index-based order.
        m_schemaNames = Collections.unmodifiableList(new ArrayList<String>(schemaSet));
    }

    private boolean filter(IFilter filter, String name)
    {
        // Without a filter, every name is accepted.
        if (null == filter)
            return true;
        // The name is wrapped as CHAR data because filters test DataWrapper values.
        DataWrapper dw = new DataWrapper();
        dw.setChar(name);
        return filter.filter(dw);
    }
    
    private static List<IFilter> createFilter(Map<MetadataSourceColumnTag, String> map)
    {
        List<IFilter> retval = new ArrayList<IFilter>();
        // Only the catalog key is used; without it the list is empty and every catalog passes.
        if (map.containsKey(MetadataSourceColumnTag.CATALOG_NAME))
                retval.add(new StringFilter(MetadataSourceColumnTag.CATALOG_NAME,
                        map.get(MetadataSourceColumnTag.CATALOG_NAME), true));
        return retval;
    }
}
