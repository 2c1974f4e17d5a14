// Stands in for the SQL engine SDK's base of the arithmetic and concatenation nodes.
package com.brameto.sqlengine.aeprocessor.aetree.value;

/**
 * A value computed from two values.
 */
public abstract class AEBinaryValueExpr extends AEValueExpr
{
    protected AEBinaryValueExpr(AEValueExpr left, AEValueExpr right)
    {
        super(left, right);
    }

    public AEValueExpr getLeftOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    public AEValueExpr getRightOperand()
    {
        return (AEValueExpr) getChild(1);
    }
}
