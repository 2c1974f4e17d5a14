// Stands in for the SQL engine SDK's base of AND and OR.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

/**
 * A condition on two conditions.
 */
public abstract class AEBinaryBooleanExpr extends AEBooleanExpr
{
    protected AEBinaryBooleanExpr(AEBooleanExpr left, AEBooleanExpr right)
    {
        super(left, right);
    }

    public AEBooleanExpr getLeftOperand()
    {
        return (AEBooleanExpr) getChild(0);
    }

    public AEBooleanExpr getRightOperand()
    {
        return (AEBooleanExpr) getChild(1);
    }
}
