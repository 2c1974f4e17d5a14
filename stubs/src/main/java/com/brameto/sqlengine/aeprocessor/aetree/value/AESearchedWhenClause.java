// Stands in for the SQL engine SDK's AESearchedWhenClause.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEBooleanExpr;
import com.brameto.support.exceptions.ErrorException;

import java.util.Arrays;

/**
 * WHEN condition THEN result, in a searched CASE.
 */
public class AESearchedWhenClause extends AENode<IAENode>
{
    public AESearchedWhenClause(AEBooleanExpr whenCondition, AEValueExpr thenExpression)
    {
        super(Arrays.asList(whenCondition, thenExpression));
    }

    public AEBooleanExpr getWhenCondition()
    {
        return (AEBooleanExpr) getChild(0);
    }

    public AEValueExpr getThenExpression()
    {
        return (AEValueExpr) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
