// Stands in for the SQL engine SDK's SqlDataEngine; the data engine subclasses it.
package com.brameto.sqlengine.dsiext.dataengine;

import com.brameto.support.exceptions.ErrorException;

/**
 * Opens the tables and procedures of a data engine.
 */
public abstract class SqlDataEngine
{
    /**
     * @return true when the driver runs in ODBC 2 mode
     */
    public abstract boolean getIsODBC2();

    public abstract ITable openTable(String catalog, String schema, String table, OpenTableType openType)
        throws ErrorException;

    public abstract StoredProcedure openProcedure(String catalog, String schema, String procedure)
        throws ErrorException;
}
