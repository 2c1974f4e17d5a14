// Stands in for the SQL engine SDK's AETop.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * The first rows of its operand: TOP n [PERCENT].
 */
public class AETop extends AERelationalExpr
{
    private final boolean m_isPercent;

    public AETop(AERelationalExpr operand, AEValueExpr count, boolean isPercent)
    {
        super(operand, count);
        m_isPercent = isPercent;
    }

    public boolean isPercent()
    {
        return m_isPercent;
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
