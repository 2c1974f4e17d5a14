// Stands in for the SQL engine SDK's AEQuery.
package com.brameto.sqlengine.aeprocessor.aetree.statement;

import com.brameto.dsi.dataengine.impl.DSIColumn;
import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEProject;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AERelationalExpr;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A query: one relational expression.
 */
public class AEQuery extends AENode<IAENode> implements IAEStatement
{
    public AEQuery(AERelationalExpr operand)
    {
        super(Collections.singletonList(operand));
    }

    /**
     * @return a column for each item of the outermost select list, with its name and type
     */
    public ArrayList<IColumn> createResultSetColumns()
    {
        // TOP, DISTINCT and ORDER BY hold the projection as their first child, set operations as their left.
        IAENode node = getChild(0);
        while (!(node instanceof AEProject))
        {
            node = node.getChildItr().next();
        }
        ArrayList<IColumn> columns = new ArrayList<>();
        for (Iterator<AEValueExpr> items = ((AEProject) node).getProjectionList().getChildItr(); items.hasNext();)
        {
            AEValueExpr item = items.next();
            // The AE tree carries no column lengths.
            columns.add(new DSIColumn(null, null, null, item.getName(), item.getTypeMetadata(), 0,
                Nullable.UNKNOWN, false));
        }
        return columns;
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
