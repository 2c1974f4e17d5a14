// Stands in for the SQL engine SDK's IAEStatement.
package com.brameto.sqlengine.aeprocessor.aetree.statement;

import com.brameto.sqlengine.aeprocessor.aetree.IAENode;

/**
 * A statement of the AE tree.
 */
public interface IAEStatement extends IAENode
{
}
