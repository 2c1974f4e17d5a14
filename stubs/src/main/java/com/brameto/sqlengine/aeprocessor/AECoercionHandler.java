// Stands in for the SQL engine SDK's coercion handler, which the translation only hands on.
package com.brameto.sqlengine.aeprocessor;

/**
 * Decides the types of values that are combined.
 */
public class AECoercionHandler
{
}
