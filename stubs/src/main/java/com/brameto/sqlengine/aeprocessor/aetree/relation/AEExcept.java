// Stands in for the SQL engine SDK's AEExcept.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * left EXCEPT right.
 */
public class AEExcept extends AEBinaryRelationalExpr
{
    public AEExcept(AERelationalExpr left, AERelationalExpr right)
    {
        super(left, right);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
