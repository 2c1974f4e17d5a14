// Stands in for the SQL engine SDK's AEBooleanExpr.
package com.brameto.sqlengine.aeprocessor.aetree.bool;

import com.brameto.sqlengine.aeprocessor.aetree.AENode;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;

import java.util.Arrays;

/**
 * A condition.
 */
public abstract class AEBooleanExpr extends AENode<IAENode>
{
    protected AEBooleanExpr(IAENode... operands)
    {
        super(Arrays.asList(operands));
    }
}
