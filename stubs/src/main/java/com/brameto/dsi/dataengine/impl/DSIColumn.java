// Stands in for the SQL engine SDK's plain column class.
package com.brameto.dsi.dataengine.impl;

import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;

/**
 * A column whose metadata is given when it is built.
 */
public class DSIColumn implements IColumn
{
    private final String m_catalogName;
    private final String m_schemaName;
    private final String m_tableName;
    private final String m_name;
    private final TypeMetadata m_typeMetadata;
    private final long m_columnLength;
    private final Nullable m_nullable;
    private final boolean m_isAutoUnique;

    public DSIColumn(String catalogName, String schemaName, String tableName, String name,
        TypeMetadata typeMetadata, long columnLength, Nullable nullable, boolean isAutoUnique)
    {
        m_catalogName = catalogName;
        m_schemaName = schemaName;
        m_tableName = tableName;
        m_name = name;
        m_typeMetadata = typeMetadata;
        m_columnLength = columnLength;
        m_nullable = nullable;
        m_isAutoUnique = isAutoUnique;
    }

    @Override
    public String getCatalogName()
    {
        return m_catalogName;
    }

    @Override
    public String getSchemaName()
    {
        return m_schemaName;
    }

    @Override
    public String getTableName()
    {
        return m_tableName;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public TypeMetadata getTypeMetadata()
    {
        return m_typeMetadata;
    }

    @Override
    public long getColumnLength()
    {
        return m_columnLength;
    }

    @Override
    public Nullable getNullable()
    {
        return m_nullable;
    }

    @Override
    public boolean isAutoUnique()
    {
        return m_isAutoUnique;
    }
}
