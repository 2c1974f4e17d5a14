// Stands in for the SQL engine SDK's AEComparison.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * A comparison of two values.
 */
public class AEComparison extends AEBooleanExpr
{
    /**
     * The comparison operators; each prints as its SQL symbol.
     */
    public enum ComparisonOp
    {
        EQUAL("="), NOT_EQUAL("<>"), LESS_THAN("<"), LESS_THAN_OR_EQUAL("<="), GREATER_THAN(">"),
        GREATER_THAN_OR_EQUAL(">=");

        private final String m_symbol;

        ComparisonOp(String symbol)
        {
            m_symbol = symbol;
        }

        @Override
        public String toString()
        {
            return m_symbol;
        }
    }

    private final ComparisonOp m_comparisonOp;

    public AEComparison(ComparisonOp comparisonOp, AEValueExpr left, AEValueExpr right)
    {
        super(left, right);
        m_comparisonOp = comparisonOp;
    }

    public ComparisonOp getComparisonOp()
    {
        return m_comparisonOp;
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
