// Stands in for the SQL engine SDK's AETable.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * A table of the FROM clause.
 */
public class AETable extends AERelationalExpr
{
    private final String m_schemaName;
    private final String m_baseTableName;
    private final String m_correlationName;

    /**
     * @param schemaName the schema, "" for none
     * @param baseTableName the table
     * @param correlationName the correlation name, "" for none
     */
    public AETable(String schemaName, String baseTableName, String correlationName)
    {
        m_schemaName = schemaName;
        m_baseTableName = baseTableName;
        m_correlationName = correlationName;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public String getBaseTableName()
    {
        return m_baseTableName;
    }

    public String getCorrelationName()
    {
        return m_correlationName;
    }

    public boolean hasCorrelationName()
    {
        return !m_correlationName.isEmpty();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
