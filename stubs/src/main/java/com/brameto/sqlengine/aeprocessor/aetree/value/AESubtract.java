// Stands in for the SQL engine SDK's AESubtract.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * left Subtract right.
 */
public class AESubtract extends AEBinaryValueExpr
{
    public AESubtract(AEValueExpr left, AEValueExpr right)
    {
        super(left, right);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
