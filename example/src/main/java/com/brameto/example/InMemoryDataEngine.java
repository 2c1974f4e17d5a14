/*
 * Serves the example's catalog from memory. Tables and procedures sit in insertion-ordered maps
 * keyed by a catalog, schema and name triple. Metadata helpers walk those keys in order, and
 * openTable and openProcedure look a triple up, throwing ErrorException when nothing matches.
 * Register everything before creating a helper, since a helper's iterators run over the live key
 * sets.
 */
package com.brameto.example;

import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.ITable;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.sqlengine.dsiext.dataengine.OpenTableType;
import com.brameto.sqlengine.dsiext.dataengine.SqlDataEngine;
import com.brameto.sqlengine.dsiext.dataengine.StoredProcedure;
import com.brameto.support.exceptions.ErrorException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller's data engine: tables and procedures held in memory, in the order they were added.
 */
public class InMemoryDataEngine extends SqlDataEngine
{
    private final boolean m_isODBC2;
    /**
     * Keys are three-element lists; lists from Arrays.asList compare by content, so a lookup built
     * from the same three strings finds the entry, null parts included.
     */
    private final Map<List<String>, List<IColumn>> m_tables = new LinkedHashMap<>();
    private final Map<List<String>, StoredProcedure> m_procedures = new LinkedHashMap<>();

    public InMemoryDataEngine(boolean isODBC2)
    {
        m_isODBC2 = isODBC2;
    }

    public void addTable(String catalog, String schema, String name, IColumn... columns)
    {
        // Adding the same triple again replaces the column list but keeps the table's first
        // position, since LinkedHashMap keeps insertion order on a re-put.
        m_tables.put(Arrays.asList(catalog, schema, name), Arrays.asList(columns));
    }

    public void addProcedure(StoredProcedure procedure)
    {
        m_procedures.put(Arrays.asList(procedure.getCatalogName(), procedure.getSchemaName(),
            procedure.getProcedureName()), procedure);
    }

    /**
     * @return a new helper that walks the tables and procedures from the first
     */
    public IMetadataHelper createMetadataHelper()
    {
        // The iterators are taken when the helper is made; if a table or procedure is added
        // afterwards, next throws ConcurrentModificationException on the helper's following step.
        final Iterator<List<String>> tables = m_tables.keySet().iterator();
        final Iterator<List<String>> procedures = m_procedures.keySet().iterator();
        return new IMetadataHelper()
        {
            @Override
            public boolean getNextTable(Identifier identifier)
            {
                return fill(tables, identifier);
            }

            @Override
            public boolean getNextProcedure(Identifier identifier)
            {
                return fill(procedures, identifier);
            }
        };
    }

    @Override
    public boolean getIsODBC2()
    {
        return m_isODBC2;
    }

    @Override
    public ITable openTable(String catalog, String schema, String table, OpenTableType openType)
        throws ErrorException
    {
        final List<IColumn> columns = m_tables.get(Arrays.asList(catalog, schema, table));
        if (null == columns)
        {
            throw new ErrorException("TABLE_NOT_FOUND", catalog, schema, table);
        }
        // ITable is satisfied by a lambda returning the stored list itself, so the open type plays
        // no part in the result.
        return () -> columns;
    }

    @Override
    public StoredProcedure openProcedure(String catalog, String schema, String procedure)
        throws ErrorException
    {
        StoredProcedure found = m_procedures.get(Arrays.asList(catalog, schema, procedure));
        if (null == found)
        {
            throw new ErrorException("PROCEDURE_NOT_FOUND", catalog, schema, procedure);
        }
        return found;
    }

    private static boolean fill(Iterator<List<String>> names, Identifier identifier)
    {
        // Once the iterator is spent this keeps returning false and leaves the identifier
        // untouched; otherwise the triple's parts go to catalog, schema and name in that order.
        if (!names.hasNext())
        {
            return false;
        }
        List<String> name = names.next();
        identifier.setCatalog(name.get(0));
        identifier.setSchema(name.get(1));
        identifier.setName(name.get(2));
        return true;
    }
}
