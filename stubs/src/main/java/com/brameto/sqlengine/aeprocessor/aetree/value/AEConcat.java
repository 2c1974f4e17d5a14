// Stands in for the SQL engine SDK's AEConcat.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.AECoercionHandler;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * The concatenation of two strings.
 */
public class AEConcat extends AEBinaryValueExpr
{
    public AEConcat(AECoercionHandler coercionHandler, AEValueExpr left, AEValueExpr right)
    {
        super(left, right);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
