// Stands in for the SQL engine SDK's AESimpleWhenClause.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;
import com.brameto.support.exceptions.ErrorException;

import java.util.Arrays;

/**
 * WHEN value THEN result, in a simple CASE.
 */
public class AESimpleWhenClause extends AENode<IAENode>
{
    public AESimpleWhenClause(AEValueExpr whenExpression, AEValueExpr thenExpression)
    {
        super(Arrays.asList(whenExpression, thenExpression));
    }

    public AEValueExpr getWhenExpression()
    {
        return (AEValueExpr) getChild(0);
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
