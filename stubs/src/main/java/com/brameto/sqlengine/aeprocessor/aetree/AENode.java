// Stands in for the SQL engine SDK's base AE node.
package com.brameto.sqlengine.aeprocessor.aetree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node that is the parent of its children.
 */
public abstract class AENode<C extends IAENode> implements IAENode
{
    private final List<C> m_children = new ArrayList<>();

    private IAENode m_parent;

    /**
     * @param children the children in order; a null child is left out
     */
    protected AENode(List<? extends C> children)
    {
        for (C child : children)
        {
            if (null != child)
            {
                child.setParent(this);
                m_children.add(child);
            }
        }
    }

    public C getChild(int index)
    {
        return m_children.get(index);
    }

    @Override
    public Iterator<C> getChildItr()
    {
        return m_children.iterator();
    }

    @Override
    public int getNumChildren()
    {
        return m_children.size();
    }

    @Override
    public IAENode getParent()
    {
        return m_parent;
    }

    @Override
    public void setParent(IAENode parent)
    {
        m_parent = parent;
    }
}
