// Stands in for the SQL engine SDK's AEValueExpr.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;

import java.util.Arrays;
import java.util.Iterator;

/**
 * An expression that gives a value.
 */
public abstract class AEValueExpr extends AENode<IAENode>
{
    protected AEValueExpr(IAENode... children)
    {
        super(Arrays.asList(children));
    }

    /**
     * @return the name of the value, "" where it has none
     */
    public String getName()
    {
        return "";
    }

    /**
     * @return the type of the value: that of its first operand, null where it has none
     */
    public TypeMetadata getTypeMetadata()
    {
        for (Iterator<IAENode> children = getChildItr(); children.hasNext();)
        {
            IAENode child = children.next();
            if (child instanceof AEValueExpr)
            {
                return ((AEValueExpr) child).getTypeMetadata();
            }
        }
        return null;
    }
}
