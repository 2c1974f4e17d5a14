// Stands in for the SQL engine SDK's ProcedureParameterMetadata.
package com.brameto.sqlengine.dsiext.dataengine;

import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.ParameterType;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;

/**
 * The metadata of a procedure parameter.
 */
public class ProcedureParameterMetadata
{
    private final String m_name;
    private final ParameterType m_parameterType;
    private final TypeMetadata m_typeMetadata;
    private final long m_columnLength;
    private final Nullable m_nullable;

    public ProcedureParameterMetadata(String name, ParameterType parameterType, TypeMetadata typeMetadata,
        long columnLength, Nullable nullable)
    {
        m_name = name;
        m_parameterType = parameterType;
        m_typeMetadata = typeMetadata;
        m_columnLength = columnLength;
        m_nullable = nullable;
    }

    public String getName()
    {
        return m_name;
    }

    public ParameterType getParameterType()
    {
        return m_parameterType;
    }

    public TypeMetadata getTypeMetadata()
    {
        return m_typeMetadata;
    }

    public long getColumnLength()
    {
        return m_columnLength;
    }

    public Nullable getNullable()
    {
        return m_nullable;
    }
}
