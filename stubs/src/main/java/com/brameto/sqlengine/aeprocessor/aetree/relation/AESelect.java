// Stands in for the SQL engine SDK's AESelect.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEBooleanExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * The rows of a source that meet a condition: WHERE, or HAVING over an aggregate.
 */
public class AESelect extends AERelationalExpr
{
    public AESelect(AERelationalExpr source, AEBooleanExpr condition)
    {
        super(source, condition);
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
