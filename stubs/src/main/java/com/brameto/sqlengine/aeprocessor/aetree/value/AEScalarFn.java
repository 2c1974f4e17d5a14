// Stands in for the SQL engine SDK's AEScalarFn.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * A scalar function: NAME(argument, ...).
 */
public class AEScalarFn extends AEValueExpr
{
    private final String m_name;

    public AEScalarFn(String name, AEValueExprList arguments)
    {
        super(arguments);
        m_name = name;
    }

    /**
     * @return the name of the function
     */
    @Override
    public String getName()
    {
        return m_name;
    }

    public AEValueExprList getArguments()
    {
        return (AEValueExprList) getChild(0);
    }

    /**
     * @return the type of the first argument, null where there is none
     */
    @Override
    public TypeMetadata getTypeMetadata()
    {
        return 0 == getArguments().getNumChildren() ? null : getArguments().getChild(0).getTypeMetadata();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
