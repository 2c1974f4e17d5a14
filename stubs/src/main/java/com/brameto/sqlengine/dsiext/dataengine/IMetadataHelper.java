// Stands in for the SQL engine SDK's IMetadataHelper.
package com.brameto.sqlengine.dsiext.dataengine;

/**
 * Walks the tables and procedures of a data engine, one at a time.
 */
public interface IMetadataHelper
{
    /**
     * Fills the identifier with the next table.
     * @return false when there is no table left
     */
    boolean getNextTable(Identifier identifier);

    /**
     * Fills the identifier with the next procedure.
     * @return false when there is no procedure left
     */
    boolean getNextProcedure(Identifier identifier);
}
