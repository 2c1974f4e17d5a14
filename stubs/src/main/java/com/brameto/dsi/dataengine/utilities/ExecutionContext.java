// Stands in for the SQL engine SDK's ExecutionContext: the parameters of one execution, which the translation
// only hands on.
package com.brameto.dsi.dataengine.utilities;

/**
 * The context of one execution of a statement.
 */
public class ExecutionContext
{
}
