// Stands in for the SQL engine SDK's IColumn.
package com.brameto.dsi.dataengine.interfaces;

import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;

/**
 * The metadata of a column.
 */
public interface IColumn
{
    String getCatalogName();

    String getSchemaName();

    String getTableName();

    String getName();

    TypeMetadata getTypeMetadata();

    long getColumnLength();

    Nullable getNullable();

    boolean isAutoUnique();
}
