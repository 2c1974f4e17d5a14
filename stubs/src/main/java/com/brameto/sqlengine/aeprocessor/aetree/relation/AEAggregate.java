// Stands in for the SQL engine SDK's AEAggregate.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.support.exceptions.ErrorException;

/**
 * The aggregates of a source, over groups where a grouping list is given.
 */
public class AEAggregate extends AERelationalExpr
{
    /**
     * @param groupingList the GROUP BY list, or null for none
     */
    public AEAggregate(AERelationalExpr source, AEValueExprList aggregationList, AEValueExprList groupingList)
    {
        super(source, aggregationList, groupingList);
    }

    public AERelationalExpr getOperand()
    {
        return (AERelationalExpr) getChild(0);
    }

    public AEValueExprList getAggregationList()
    {
        return (AEValueExprList) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
