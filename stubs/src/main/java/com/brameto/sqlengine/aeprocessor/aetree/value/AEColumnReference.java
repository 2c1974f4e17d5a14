// Stands in for the SQL engine SDK's AEColumnReference.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETable;
import com.brameto.support.exceptions.ErrorException;

/**
 * A column of a table of the FROM clause.
 */
public class AEColumnReference extends AEValueExpr
{
    private final AETable m_table;

    private final IColumn m_column;

    public AEColumnReference(AETable table, IColumn column)
    {
        m_table = table;
        m_column = column;
    }

    public AETable getNamedRelationalExpr()
    {
        return m_table;
    }

    public String getTableName()
    {
        return m_table.getBaseTableName();
    }

    @Override
    public String getName()
    {
        return m_column.getName();
    }

    @Override
    public TypeMetadata getTypeMetadata()
    {
        return m_column.getTypeMetadata();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
