// Stands in for the SQL engine SDK's AELikePredicate.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * value LIKE pattern [ESCAPE character].
 */
public class AELikePredicate extends AEBooleanExpr
{
    /**
     * @param escapeChar the escape character, or null for none
     */
    public AELikePredicate(AEValueExpr left, AEValueExpr right, AEValueExpr escapeChar)
    {
        super(left, right, escapeChar);
    }

    public boolean hasEscapeChar()
    {
        return 3 == getNumChildren();
    }

    public AEValueExpr getLeftOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    public AEValueExpr getRightOperand()
    {
        return (AEValueExpr) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
