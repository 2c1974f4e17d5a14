// Stands in for the SQL engine SDK's AEProxyColumn.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEAggregate;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AERelationalExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * A reference to an item of the aggregation list of an aggregate, counted from 0.
 */
public class AEProxyColumn extends AEValueExpr
{
    private final AEAggregate m_aggregate;

    private final int m_columnNumber;

    public AEProxyColumn(AEAggregate aggregate, int columnNumber)
    {
        m_aggregate = aggregate;
        m_columnNumber = columnNumber;
    }

    public AERelationalExpr getRelationalExpr()
    {
        return m_aggregate;
    }

    public int getColumnNumber()
    {
        return m_columnNumber;
    }

    @Override
    public TypeMetadata getTypeMetadata()
    {
        return m_aggregate.getAggregationList().getChild(m_columnNumber).getTypeMetadata();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
