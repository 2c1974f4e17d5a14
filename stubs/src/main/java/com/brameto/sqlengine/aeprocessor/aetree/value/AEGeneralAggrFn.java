// Stands in for the SQL engine SDK's AEGeneralAggrFn.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * An aggregate function of a value: AVG, COUNT, MAX, MIN or SUM, over all or distinct values.
 */
public class AEGeneralAggrFn extends AEValueExpr
{
    public enum AggrFnId
    {
        AVG, COUNT, MAX, MIN, SUM
    }

    public enum SetQuantifier
    {
        ALL, DISTINCT
    }

    private final AggrFnId m_aggrFnId;

    private final SetQuantifier m_setQuantifier;

    public AEGeneralAggrFn(AggrFnId aggrFnId, SetQuantifier setQuantifier, AEValueExpr operand)
    {
        super(operand);
        m_aggrFnId = aggrFnId;
        m_setQuantifier = setQuantifier;
    }

    public AggrFnId getAggrFnId()
    {
        return m_aggrFnId;
    }

    public SetQuantifier getSetQuantifier()
    {
        return m_setQuantifier;
    }

    public AEValueExpr getOperand()
    {
        return (AEValueExpr) getChild(0);
    }

    /**
     * @return BIGINT for COUNT, else the type of the operand
     */
    @Override
    public TypeMetadata getTypeMetadata()
    {
        return AggrFnId.COUNT == m_aggrFnId ? new TypeMetadata(-5, "BIGINT", 19, 0) : super.getTypeMetadata();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
