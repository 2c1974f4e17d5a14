/*
 * Lists one row per procedure that the base class's partial filtering yields, opening each through
 * the data engine before it is reported. moveToNextRow does the work: it fetches identifiers from
 * the base class and skips any whose openProcedure call throws or returns null, logging a warning
 * when it throws. hasMoreRows only asks the base class whether another identifier exists, without
 * opening it, so it can return true while the following moveToNextRow finds no openable procedure
 * and returns false. getMetadata reads names from the identifier and the procedure type from the
 * opened procedure.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.utilities.DSITypeUtilities;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.utilities.DSIMessageKey;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.sqlengine.dsiext.dataengine.SqlDataEngine;
import com.brameto.sqlengine.dsiext.dataengine.StoredProcedure;
import com.brameto.support.ILogger;
import com.brameto.support.LogUtilities;
import com.brameto.support.exceptions.ErrorException;

import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.List;
import java.util.Map;

/**
 * DSIExtProceduresMetadataSource is the implementation of the IMetadataSource interface
 * for the Metadata for the procedure metadata.
 */
public class DSIExtProceduresMetadataSource extends DSIExtPartiallyFilteredMetadataSource
{
    private ILogger m_logger;
    private SqlDataEngine m_dataEngine;
    /**
     * Opened procedure for the current row; null when there is no current row.
     */
    private StoredProcedure m_curProcedure;
    /**
     * Identifier of the current row, taken from the base class; getMetadata reads names from it,
     * so a successful moveToNextRow must come first.
     */
    private Identifier m_curRow;

    @Deprecated
    public DSIExtProceduresMetadataSource(
                ILogger logger,
                Map<MetadataSourceColumnTag,String> filterValueMap,
                IMetadataHelper metadataHelper,
                SqlDataEngine dataEngine)
    {
        // dataEngine must be non-null, since its ODBC 2 flag is read before init runs.
        super(filterValueMap, metadataHelper, MetadataSourceColumnTag.PROCEDURE_NAME,
                dataEngine.getIsODBC2());
        init(logger, dataEngine);
    }

    /**
     * Creates the procedures metadata source.
     *
     * @param logger                The logger instance.
     * @param metadataHelper        The metadata helper
     * @param dataEngine            The SQL data engine.
     * @param filter                The filters for the procedures.
     */
    public DSIExtProceduresMetadataSource(
                ILogger logger,
                IMetadataHelper metadataHelper,
                SqlDataEngine dataEngine,
                List<IFilter> filter)
    {
        super(metadataHelper, MetadataSourceColumnTag.PROCEDURE_NAME, dataEngine.getIsODBC2(),
                filter);
        init(logger, dataEngine);
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#close()
     */
    @Override
    public void close()
    {
        LogUtilities.logFunctionEntrance(m_logger);
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#closeCursor()
     */
    @Override
    public void closeCursor() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger);
        // Clears the current row; getMetadata needs another successful moveToNextRow after this.
        m_curProcedure = null;
        m_curRow = null;
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#getMetadata(
     * com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag, long, long,
     * com.brameto.dsi.dataengine.utilities.DataWrapper)
     */
    @Override
    public boolean getMetadata(
            MetadataSourceColumnTag metadataColumnTag,
            long offset,
            long bufferLength,
            DataWrapper dataWrapper) throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger, metadataColumnTag, offset,
                bufferLength);

        // Names come from the identifier; parameter and result-set counts and remarks are not
        // tracked and are returned as SQL NULL of their type.
        switch (metadataColumnTag) {
        case CATALOG_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getCatalog(),
                    dataWrapper, offset, bufferLength);
        case SCHEMA_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getSchema(),
                    dataWrapper, offset, bufferLength);
        case PROCEDURE_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getName(),
                    dataWrapper, offset, bufferLength);
        case NUM_INPUT_PARAMS:
            dataWrapper.setNull(Types.INTEGER);
            return false;
        case NUM_OUTPUT_PARAMS:
            dataWrapper.setNull(Types.INTEGER);
            return false;
        case NUM_RESULT_SETS:
            dataWrapper.setNull(Types.INTEGER);
            return false;
        case REMARKS:
            dataWrapper.setNull(Types.VARCHAR);
            return false;
        case PROCEDURE_TYPE:
            assert null != m_curProcedure;
            
            // A procedure with a return value is reported as returning a result; any other as
            // returning none.
            if (m_curProcedure.hasReturnValue())
                dataWrapper.setSmallInt(DatabaseMetaData.procedureReturnsResult);
            else
                dataWrapper.setSmallInt(DatabaseMetaData.procedureNoResult);
            return false;
        case SPECIFIC_NAME:
        {
            // No specific name is kept, so an empty string is returned rather than null.
            return DSITypeUtilities.outputVarCharStringData("", dataWrapper, offset,
                    bufferLength);
        }
        default:
            throw DSIDriver.s_DSIMessages.createGeneralException(
                    DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(), metadataColumnTag.name());
        }
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#hasMoreRows()
     */
    @Override
    public boolean hasMoreRows() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger);
        return hasNextProcedureOrTable();
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#moveToNextRow()
     */
    @Override
    public boolean moveToNextRow()
    {
        LogUtilities.logFunctionEntrance(m_logger);
        // Clearing both first makes the loop run, and leaves both null once the identifiers run
        // out.
        m_curRow = null;
        m_curProcedure = null;
        
        // m_curRow is assigned inside the condition; the loop ends at the first procedure that
        // opens to a non-null value, or when getNextProcedureOrTable returns null.
        while (null == m_curProcedure && null != (m_curRow = getNextProcedureOrTable()))
        {
            try
            {
                m_curProcedure = m_dataEngine.openProcedure(m_curRow.getCatalog(),
                        m_curRow.getSchema(), m_curRow.getName());
            }
            catch (Exception ex)
            {
                LogUtilities.logWarning(ex, m_logger);
                LogUtilities.logWarning("Previous warning was for procedure " + m_curRow.toString(),
                        m_logger);
                // A failing procedure is skipped rather than ending the listing.
                continue;
            }
        }

        return null != m_curProcedure;
    }

    private void init(ILogger logger, SqlDataEngine dataEngine)
    {
        m_logger = logger;
        m_dataEngine = dataEngine;
    }
}
