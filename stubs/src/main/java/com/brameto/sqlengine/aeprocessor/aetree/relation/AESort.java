// Stands in for the SQL engine SDK's AESort.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AESortSpec;
import com.brameto.support.exceptions.ErrorException;

import java.util.List;

/**
 * The rows of a projection in the order of its sort keys.
 */
public class AESort extends AERelationalExpr
{
    private final List<AESortSpec> m_sortSpecs;

    public AESort(AEProject operand, List<AESortSpec> sortSpecs)
    {
        super(operand);
        m_sortSpecs = sortSpecs;
    }

    public AERelationalExpr getOperand()
    {
        return (AERelationalExpr) getChild(0);
    }

    public List<AESortSpec> getSortSpecs()
    {
        return m_sortSpecs;
    }

    /**
     * @return the number of columns of the result: those of the projection's select list
     */
    public int getColumnCount()
    {
        return ((AEProject) getOperand()).getProjectionList().getNumChildren();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
