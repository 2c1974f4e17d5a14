// Stands in for the SQL engine SDK's AESimpleCase.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENodeList;
import com.brameto.support.exceptions.ErrorException;

/**
 * CASE value WHEN ... THEN ... ELSE ... END.
 */
public class AESimpleCase extends AEValueExpr
{
    public AESimpleCase(AEValueExpr caseOperand, AENodeList<AESimpleWhenClause> whenClauseList,
        AEValueExpr elseOperand)
    {
        super(caseOperand, whenClauseList, elseOperand);
    }

    public AEValueExpr getCaseOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    @SuppressWarnings("unchecked")
    public AENodeList<AESimpleWhenClause> getWhenClauseList()
    {
        return (AENodeList<AESimpleWhenClause>) getChild(1);
    }

    public AEValueExpr getElseOperand()
    {
        return (AEValueExpr) getChild(2);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
