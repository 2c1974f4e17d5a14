// Stands in for the SQL engine SDK's AEAdd.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * left + right: a sum, or a concatenation when either operand is character data.
 */
public class AEAdd extends AEBinaryValueExpr
{
    public AEAdd(AEValueExpr left, AEValueExpr right)
    {
        super(left, right);
    }

    /**
     * @return the type of a character operand where there is one, else that of the left operand
     */
    @Override
    public TypeMetadata getTypeMetadata()
    {
        TypeMetadata right = getRightOperand().getTypeMetadata();
        return right.isCharacterType() ? right : getLeftOperand().getTypeMetadata();
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
