// Stands in for the SQL engine SDK's AERename.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * value AS label.
 */
public class AERename extends AEValueExpr
{
    private final String m_label;

    public AERename(AEValueExpr operand, String label)
    {
        super(operand);
        m_label = label;
    }

    public AEValueExpr getOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    public String getLabel()
    {
        return m_label;
    }

    @Override
    public String getName()
    {
        return m_label;
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
