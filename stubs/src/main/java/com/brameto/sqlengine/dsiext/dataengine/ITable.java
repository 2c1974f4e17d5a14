// Stands in for the SQL engine SDK's open table.
package com.brameto.sqlengine.dsiext.dataengine;

import com.brameto.dsi.dataengine.interfaces.IColumn;

import java.util.List;

/**
 * A table opened by a data engine.
 */
public interface ITable
{
    /**
     * @return the columns of the table
     */
    List<? extends IColumn> getSelectColumns();
}
