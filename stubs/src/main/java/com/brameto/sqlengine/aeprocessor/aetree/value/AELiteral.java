// Stands in for the SQL engine SDK's AELiteral.
package com.brameto.sqlengine.aeprocessor.aetree.value;

import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.support.exceptions.ErrorException;

/**
 * A constant, given as its text.
 */
public class AELiteral extends AEValueExpr
{
    /**
     * The kinds of constant, each with the ODBC type code and name of its values.
     */
    public enum LiteralType
    {
        CHARSTR(12, "VARCHAR"), USINT(4, "INTEGER"), DECIMAL(3, "DECIMAL"), NULL(0, "NULL"), DATE(91, "DATE"),
        TIME(92, "TIME"), TIMESTAMP(93, "TIMESTAMP");

        private final int m_sqlType;

        private final String m_typeName;

        LiteralType(int sqlType, String typeName)
        {
            m_sqlType = sqlType;
            m_typeName = typeName;
        }
    }

    private final LiteralType m_literalType;

    private final String m_stringValue;

    public AELiteral(LiteralType literalType, String stringValue)
    {
        m_literalType = literalType;
        m_stringValue = stringValue;
    }

    public LiteralType getLiteralType()
    {
        return m_literalType;
    }

    public String getStringValue()
    {
        return m_stringValue;
    }

    @Override
    public TypeMetadata getTypeMetadata()
    {
        return new TypeMetadata(m_literalType.m_sqlType, m_literalType.m_typeName, 0, 0);
    }

    @Override
    public <T> T acceptVisitor(AEDefaultVisitor<T> visitor) throws ErrorException
    {
        return visitor.visit(this);
    }
}
