// Stands in for the SQL engine SDK's AEExcept.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * left EXCEPT [ALL] right.
 */
public class AEExcept extends AEBinaryRelationalExpr
{
    private final boolean m_isAllOptPresent;

    public AEExcept(AERelationalExpr left, AERelationalExpr right, boolean isAllOptPresent)
    {
        super(left, right);
        m_isAllOptPresent = isAllOptPresent;
    }

    public boolean isAllOptPresent()
    {
        return m_isAllOptPresent;
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
