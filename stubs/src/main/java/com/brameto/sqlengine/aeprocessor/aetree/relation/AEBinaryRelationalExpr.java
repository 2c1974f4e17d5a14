// Stands in for the SQL engine SDK's base of joins and set operations.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.IAENode;

/**
 * An expression on the rows of two relational expressions.
 */
public abstract class AEBinaryRelationalExpr extends AERelationalExpr
{
    /**
     * @param children the left and right operands, then any other children
     */
    protected AEBinaryRelationalExpr(IAENode... children)
    {
        super(children);
    }

    public AERelationalExpr getLeftOperand()
    {
        return (AERelationalExpr) getChild(0);
    }

    public AERelationalExpr getRightOperand()
    {
        return (AERelationalExpr) getChild(1);
    }
}
