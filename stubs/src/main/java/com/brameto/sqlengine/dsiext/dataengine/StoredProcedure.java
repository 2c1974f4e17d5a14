// Stands in for the SQL engine SDK's StoredProcedure.
package com.brameto.sqlengine.dsiext.dataengine;

import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.ParameterType;

import java.util.List;

/**
 * A procedure opened by a data engine: its parameters and the columns of its result.
 */
public class StoredProcedure
{
    private final String m_catalogName;
    private final String m_schemaName;
    private final String m_procedureName;
    private final List<ProcedureParameterMetadata> m_parameters;
    private final List<IColumn> m_resultColumns;

    public StoredProcedure(String catalogName, String schemaName, String procedureName,
        List<ProcedureParameterMetadata> parameters, List<IColumn> resultColumns)
    {
        m_catalogName = catalogName;
        m_schemaName = schemaName;
        m_procedureName = procedureName;
        m_parameters = parameters;
        m_resultColumns = resultColumns;
    }

    public String getCatalogName()
    {
        return m_catalogName;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public String getProcedureName()
    {
        return m_procedureName;
    }

    public List<ProcedureParameterMetadata> getParameters()
    {
        return m_parameters;
    }

    public List<IColumn> getCurrentResultMetadata()
    {
        return m_resultColumns;
    }

    /**
     * @return true when one of the parameters is the return value
     */
    public boolean hasReturnValue()
    {
        for (ProcedureParameterMetadata parameter : m_parameters)
        {
            if (ParameterType.RETURN_VALUE == parameter.getParameterType())
            {
                return true;
            }
        }
        return false;
    }
}
