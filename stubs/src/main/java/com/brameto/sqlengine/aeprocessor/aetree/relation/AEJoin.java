// Stands in for the SQL engine SDK's AEJoin.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEBooleanExpr;
import com.brameto.support.exceptions.ErrorException;

/**
 * left JOIN right ON condition.
 */
public class AEJoin extends AEBinaryRelationalExpr
{
    /**
     * The kinds of join.
     */
    public enum AEJoinType
    {
        INNER_JOIN, LEFT_OUTER_JOIN, RIGHT_OUTER_JOIN, FULL_OUTER_JOIN
    }

    private final AEJoinType m_joinType;

    public AEJoin(AEJoinType joinType, AERelationalExpr left, AERelationalExpr right, AEBooleanExpr condition)
    {
        super(left, right, condition);
        m_joinType = joinType;
    }

    public AEJoinType getJoinType()
    {
        return m_joinType;
    }

    public AEBooleanExpr getJoinCondition()
    {
        return (AEBooleanExpr) getChild(2);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
