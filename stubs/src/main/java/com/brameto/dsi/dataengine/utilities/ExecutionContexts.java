// Stands in for the SQL engine SDK's ExecutionContexts.
package com.brameto.dsi.dataengine.utilities;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The contexts of the executions of a statement, one for each execution.
 */
public class ExecutionContexts
{
    private final List<ExecutionContext> m_contexts;

    public ExecutionContexts(ExecutionContext... contexts)
    {
        m_contexts = Arrays.asList(contexts);
    }

    public Iterator<ExecutionContext> contextIterator()
    {
        return m_contexts.iterator();
    }
}
