// Stands in for the SQL engine SDK's Identifier.
package com.brameto.sqlengine.dsiext.dataengine;

/**
 * The catalog, schema and name of a table or procedure.
 */
public class Identifier
{
    private String m_catalog;
    private String m_schema;
    private String m_name;

    public String getCatalog()
    {
        return m_catalog;
    }

    public void setCatalog(String catalog)
    {
        m_catalog = catalog;
    }

    public String getSchema()
    {
        return m_schema;
    }

    public void setSchema(String schema)
    {
        m_schema = schema;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    @Override
    public String toString()
    {
        return m_catalog + "." + m_schema + "." + m_name;
    }
}
