// Stands in for the SQL engine SDK's AEAnd.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * The And of two conditions.
 */
public class AEAnd extends AEBinaryBooleanExpr
{
    public AEAnd(AEBooleanExpr left, AEBooleanExpr right)
    {
        super(left, right);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
