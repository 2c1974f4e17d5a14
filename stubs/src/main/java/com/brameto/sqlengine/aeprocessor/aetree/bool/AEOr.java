// Stands in for the SQL engine SDK's AEOr.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * The Or of two conditions.
 */
public class AEOr extends AEBinaryBooleanExpr
{
    public AEOr(AEBooleanExpr left, AEBooleanExpr right)
    {
        super(left, right);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
