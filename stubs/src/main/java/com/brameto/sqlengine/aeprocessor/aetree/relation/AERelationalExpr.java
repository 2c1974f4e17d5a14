// Stands in for the SQL engine SDK's AERelationalExpr.
package com.brameto.sqlengine.aeprocessor.aetree.relation;

import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;

import java.util.Arrays;

/**
 * An expression that gives rows.
 */
public abstract class AERelationalExpr extends AENode<IAENode>
{
    protected AERelationalExpr(IAENode... children)
    {
        super(Arrays.asList(children));
    }
}
