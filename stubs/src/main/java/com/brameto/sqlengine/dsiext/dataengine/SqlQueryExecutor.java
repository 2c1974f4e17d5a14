// Stands in for the SQL engine SDK's SqlQueryExecutor; the engine's executor is not rebuilt.
package com.brameto.sqlengine.dsiext.dataengine;

/**
 * Executes a query; here it only holds its context.
 */
public class SqlQueryExecutor
{
    private final SqlQueryExecutorContext m_context = new SqlQueryExecutorContext();

    public SqlQueryExecutorContext getContext()
    {
        return m_context;
    }
}
