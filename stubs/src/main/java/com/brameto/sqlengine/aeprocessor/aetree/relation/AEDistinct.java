// Stands in for the SQL engine SDK's AEDistinct.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * The distinct rows of its operand.
 */
public class AEDistinct extends AERelationalExpr
{
    public AEDistinct(AERelationalExpr operand)
    {
        super(operand);
    }

    public AERelationalExpr getOperand()
    {
        return (AERelationalExpr) getChild(0);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
