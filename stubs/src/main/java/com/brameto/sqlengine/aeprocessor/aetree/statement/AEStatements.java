// Stands in for the SQL engine SDK's AEStatements.
package com.brameto.sqlengine.aeprocessor.aetree.statement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The statements of one SQL text.
 */
public class AEStatements
{
    private final List<IAEStatement> m_statements;

    public AEStatements(IAEStatement... statements)
    {
        m_statements = Arrays.asList(statements);
    }

    public Iterator<IAEStatement> getStatementItr()
    {
        return m_statements.iterator();
    }
}
