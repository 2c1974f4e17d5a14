// Stands in for the SQL engine SDK's AEInPredicate.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.support.exceptions.ErrorException;

/**
 * value IN (list).
 */
public class AEInPredicate extends AEBooleanExpr
{
    public AEInPredicate(AEValueExprList left, AEValueExprList right)
    {
        super(left, right);
    }

    public AEValueExprList getLeftOperand()
    {
        return (AEValueExprList) getChild(0);
    }

    public AEValueExprList getRightOperand()
    {
        return (AEValueExprList) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
