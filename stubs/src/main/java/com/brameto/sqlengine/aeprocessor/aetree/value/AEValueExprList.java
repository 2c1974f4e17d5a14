// Stands in for the SQL engine SDK's AEValueExprList.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENodeList;
import com.brameto.support.exceptions.ErrorException;

import java.util.Arrays;

/**
 * A list of values, such as a select list.
 */
public class AEValueExprList extends AENodeList<AEValueExpr>
{
    public AEValueExprList(AEValueExpr... values)
    {
        super(Arrays.asList(values));
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
