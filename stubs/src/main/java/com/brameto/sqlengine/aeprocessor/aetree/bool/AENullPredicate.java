// Stands in for the SQL engine SDK's AENullPredicate.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * value IS NULL.
 */
public class AENullPredicate extends AEBooleanExpr
{
    public AENullPredicate(AEValueExpr operand)
    {
        super(operand);
    }

    public AEValueExpr getOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
