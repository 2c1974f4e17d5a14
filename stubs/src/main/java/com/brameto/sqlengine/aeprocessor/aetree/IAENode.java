// Stands in for the SQL engine SDK's IAENode.
package com.brameto.sqlengine.aeprocessor.aetree;

import com.brameto.support.exceptions.ErrorException;

import java.util.Iterator;

/**
 * A node of the algebraic-expression (AE) tree of a query.
 */
public interface IAENode
{
    /**
     * Calls the visitor's visit for this node's type.
     */
    <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException;

    Iterator<? extends IAENode> getChildItr();

    int getNumChildren();

    IAENode getParent();

    void setParent(IAENode parent);
}
