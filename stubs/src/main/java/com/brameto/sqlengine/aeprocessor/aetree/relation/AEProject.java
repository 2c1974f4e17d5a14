// Stands in for the SQL engine SDK's AEProject.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.support.exceptions.ErrorException;

/**
 * SELECT list FROM source.
 */
public class AEProject extends AERelationalExpr
{
    public AEProject(AERelationalExpr source, AEValueExprList projectionList)
    {
        super(source, projectionList);
    }

    public AEValueExprList getProjectionList()
    {
        return (AEValueExprList) getChild(1);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
