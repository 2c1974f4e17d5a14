// Stands in for the SQL engine SDK's AENodeList.
package com.brameto.sqlengine.aeprocessor.aetree;

import com.brameto.support.exceptions.ErrorException;

import java.util.List;

/**
 * A list of nodes of one type.
 */
public class AENodeList<T extends IAENode> extends AENode<T>
{
    public AENodeList(List<? extends T> nodes)
    {
        super(nodes);
    }

    @Override
    public <R> R acceptVisitor(AEDefaultVisitor<R> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
