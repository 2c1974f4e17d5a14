// Stands in for the SQL engine SDK's AENegate.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * -value.
 */
public class AENegate extends AEValueExpr
{
    public AENegate(AEValueExpr operand)
    {
        super(operand);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
