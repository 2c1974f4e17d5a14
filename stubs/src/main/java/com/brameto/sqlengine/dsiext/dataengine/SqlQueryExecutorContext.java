// Stands in for the SQL engine SDK's context of a query executor.
package com.brameto.sqlengine.dsiext.dataengine;

/**
 * The context of a query executor.
 */
public class SqlQueryExecutorContext
{
    private final SqlDataEngineContext m_dataEngineContext = new SqlDataEngineContext();

    public SqlDataEngineContext getDataEngineContext()
    {
        return m_dataEngineContext;
    }
}
