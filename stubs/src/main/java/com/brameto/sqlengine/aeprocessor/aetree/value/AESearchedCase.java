// Stands in for the SQL engine SDK's AESearchedCase.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENodeList;
import com.brameto.support.exceptions.ErrorException;

/**
 * CASE WHEN condition THEN ... ELSE ... END.
 */
public class AESearchedCase extends AEValueExpr
{
    public AESearchedCase(AENodeList<AESearchedWhenClause> whenClauseList, AEValueExpr elseClause)
    {
        super(whenClauseList, elseClause);
    }

    @SuppressWarnings("unchecked")
    public AENodeList<AESearchedWhenClause> getWhenClauseList()
    {
        return (AENodeList<AESearchedWhenClause>) getChild(0);
    }

    public AEValueExpr getElseClause()
    {
        return (AEValueExpr) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
