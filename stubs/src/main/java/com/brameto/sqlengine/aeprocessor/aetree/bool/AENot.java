// Stands in for the SQL engine SDK's AENot.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * NOT of a condition.
 */
public class AENot extends AEBooleanExpr
{
    public AENot(AEBooleanExpr operand)
    {
        super(operand);
    }

    public AEBooleanExpr getOperand()
    {
        return (AEBooleanExpr) getChild(0);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
