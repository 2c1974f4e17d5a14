// Stands in for the SQL engine SDK's context of a data engine.
package com.brameto.sqlengine.dsiext.dataengine;

import com.brameto.sqlengine.aeprocessor.AECoercionHandler;

/**
 * The context of a data engine.
 */
public class SqlDataEngineContext
{
    private final AECoercionHandler m_coercionHandler = new AECoercionHandler();

    public AECoercionHandler getCoercionHandler()
    {
        return m_coercionHandler;
    }
}
