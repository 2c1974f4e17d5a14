/*
 * Lists procedure columns for each procedure that the base class's partial filtering yields and
 * the data engine opens: first the procedure's parameters, then the columns of its current result
 * metadata. hasMoreRows works as a small state machine. It pulls rows from the inner iterator,
 * switches from parameters to result columns, then fetches and opens the next procedure, skipping
 * identifiers that open to null. A row it loads is marked by m_nextRowLoaded until moveToNextRow
 * consumes it, so the two calls can be made in either order. getMetadata then reads the current
 * procedure and the current parameter or column, after an optional exact column-name filter has
 * been applied inside the iterator.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.DSITypeUtilities;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.ParameterType;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.dsi.dataengine.utilities.TypeUtilities;
import com.brameto.dsi.utilities.DSIMessageKey;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.sqlengine.dsiext.dataengine.ProcedureParameterMetadata;
import com.brameto.sqlengine.dsiext.dataengine.SqlDataEngine;
import com.brameto.sqlengine.dsiext.dataengine.StoredProcedure;
import com.brameto.support.ILogger;
import com.brameto.support.LogUtilities;
import com.brameto.support.exceptions.ErrorException;

import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DSIExtProcedureColumnsMetadataSource is the implementation of the IMetadataSource interface for the
 * Metadata for the procedure column metadata.
 */
public class DSIExtProcedureColumnsMetadataSource extends DSIExtPartiallyFilteredMetadataSource
{
    private ILogger m_logger;
    private SqlDataEngine m_dataEngine;
    /**
     * Procedure whose rows are being listed; set in hasMoreRows, and null before the first one is
     * found and while searching for the next.
     */
    private StoredProcedure m_curProcedure = null;
    /**
     * Walks the current procedure's parameters, then its result columns; it starts in column mode
     * with no iterator, so the first hasMoreRows goes straight to fetching a procedure.
     */
    private ParamOrColumnIterator m_curRow;
    /**
     * True when hasMoreRows has already advanced to a row that moveToNextRow has not yet consumed;
     * this keeps repeated hasMoreRows calls from skipping rows.
     */
    private boolean m_nextRowLoaded = false;

    @Deprecated
    public DSIExtProcedureColumnsMetadataSource(
            ILogger logger,
            Map<MetadataSourceColumnTag,String> filterValueMap,
            IMetadataHelper metadataHelper,
            SqlDataEngine dataEngine)
    {
        // dataEngine must be non-null, since its ODBC 2 flag is read before init runs; procedures
        // are matched on the PROCEDURE_NAME tag.
        super(filterValueMap, metadataHelper, MetadataSourceColumnTag.PROCEDURE_NAME,
                dataEngine.getIsODBC2());
        init(logger, filterValueMap, dataEngine);
    }

    /**
     * Creates the procedure columns metadata source.
     *
     * @param logger                The logger instance.
     * @param filterValueMap        The filter values; the column name filter is taken from it.
     * @param metadataHelper        The metadata helper
     * @param dataEngine            The SQL data engine.
     * @param filter                The filters for the procedures.
     */
    public DSIExtProcedureColumnsMetadataSource(
            ILogger logger,
            Map<MetadataSourceColumnTag,String> filterValueMap,
            IMetadataHelper metadataHelper,
            SqlDataEngine dataEngine,
            List<IFilter> filter)
    {
        // Same setup as the deprecated constructor, but procedure filtering comes from the filter
        // list; filterValueMap is still read for the column name filter and must not be null.
        super(metadataHelper, MetadataSourceColumnTag.PROCEDURE_NAME, dataEngine.getIsODBC2(),
                filter);
        init(logger, filterValueMap, dataEngine);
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
        // Drops the engine reference, so no further procedure can be opened through this source
        // after this call.
        m_dataEngine= null;
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#getMetadata(
     *  com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag, long, long,
     *  com.brameto.dsi.dataengine.utilities.DataWrapper)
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

        // Catalog, schema and procedure name come from the procedure for both parameter and
        // result-column rows; string outputs return outputVarCharStringData's result, while
        // fixed-size values break out and return false.
        switch (metadataColumnTag) {
        case CATALOG_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curProcedure.getCatalogName(),
                    dataWrapper, offset, bufferLength);
        case SCHEMA_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curProcedure.getSchemaName(),
                    dataWrapper, offset, bufferLength);
        case PROCEDURE_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curProcedure.getProcedureName(),
                    dataWrapper, offset, bufferLength);
        case COLUMN_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getName(), dataWrapper,
                    offset, bufferLength);
        case PROCEDURE_COLUMN_TYPE:
            dataWrapper.setSmallInt(m_curRow.getType());
            break;
        case DATA_TYPE:
            dataWrapper.setSmallInt(m_curRow.getDataType());
            break;
        case DATA_TYPE_NAME:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getTypeName(), dataWrapper,
                    offset, bufferLength);
        case COLUMN_SIZE:
            // The size is derived by TypeUtilities from the type metadata and the declared length
            // of the current parameter or column.
            dataWrapper.setInteger(TypeUtilities.getColumnSize(
                    m_curRow.m_meta, m_curRow.getLength()));
            break;
        case BUFFER_LENGTH:
            dataWrapper.setInteger(m_curRow.getBufferLength());
            break;
        case DECIMAL_DIGITS:
            dataWrapper.setSmallInt(m_curRow.getDecimalDigits());
            break;
        case NUM_PREC_RADIX:
            dataWrapper.setSmallInt(m_curRow.getNumPrecRadix());
            break;
        case NULLABLE:
            // Reports the ordinal of the Nullable constant, so reordering that enum changes the
            // number sent to callers.
            dataWrapper.setSmallInt(m_curRow.getNullable().ordinal());
            break;
        case REMARKS:
            dataWrapper.setVarChar(m_curRow.getRemarks());
            break;
        case COLUMN_DEF:
            dataWrapper.setVarChar(m_curRow.getColumnDef());
            break;
        case SQL_DATA_TYPE:
            // Return the verbose type for the concise data type.
            dataWrapper.setSmallInt(TypeUtilities.getVerboseTypeFromConciseType(
                    m_curRow.getSqlDataType()));
            break;
        case SQL_DATETIME_SUB:
            dataWrapper.setSmallInt(m_curRow.getSqlDateTimeSub());
            break;
        case CHAR_OCTET_LENGTH:
            dataWrapper.setInteger(m_curRow.getCharOctetLength());
            break;
        case ORDINAL_POSITION:
            dataWrapper.setInteger(m_curRow.getOrdinal());
            break;
        case IS_NULLABLE:
            return DSITypeUtilities.outputVarCharStringData(m_curRow.getNullable().isNullable(),
                    dataWrapper, offset, bufferLength);
        case IS_RESULT_SET:
            // True for result set columns, false while parameters are listed.
            dataWrapper.setBoolean(!m_curRow.m_isParam);
            break;
        case USER_DATA_TYPE:
            dataWrapper.setSmallInt(0);
            break;
        case SPECIFIC_NAME:
        {
            // No specific name is kept, so an empty string is returned rather than null.
            return DSITypeUtilities.outputVarCharStringData("",
                    dataWrapper, offset, bufferLength);
        }
        default:
            throw DSIDriver.s_DSIMessages.createGeneralException(
                    DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(), metadataColumnTag.name());
        }

        return false;
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#hasMoreRows()
     */
    @Override
    public boolean hasMoreRows() throws ErrorException
    {
        LogUtilities.logFunctionEntrance(m_logger);

        // A row already loaded by an earlier call is reported again without advancing; otherwise
        // the iterator moves, and a match sets the flag until moveToNextRow clears it.
        if (m_nextRowLoaded || m_curRow.moveToNext())
        {
            m_nextRowLoaded = true;
            return true;
        }

        // Reached only once the parameters are exhausted; the recursive call then reads the first
        // result column, or goes on to the next procedure if there are none.
        if (m_curRow.m_isParam)
        {
            // The parameters are done; continue with the result set columns.
            assert null != m_curProcedure;
            List columns = m_curProcedure.getCurrentResultMetadata();
            m_curRow.fromColumns(columns);
            return hasMoreRows();
        }

        // Both lists of the previous procedure are exhausted, so the next procedure is searched
        // for; an identifier whose openProcedure returns null is skipped and the next one is
        // tried.
        m_curProcedure = null;
        while (null == m_curProcedure)
        {
            Identifier tmpProc = super.getNextProcedureOrTable();
            if (null == tmpProc)
            {
                // No procedures remain; the iterator is left in column mode with no iterator, so
                // later calls come straight back to this search.
                return false;
            }
            m_curProcedure = m_dataEngine.openProcedure(tmpProc.getCatalog(), tmpProc.getSchema(),
                    tmpProc.getName());
        }

        // The new procedure starts with its parameters; the recursion reads the first match, or
        // moves to the result columns when none matches.
        List params = m_curProcedure.getParameters();
        m_curRow.fromParams(params);
        return hasMoreRows();
    }

    /**
     * @see com.brameto.dsi.dataengine.interfaces.IMetadataSource#moveToNextRow()
     */
    @Override
    public boolean moveToNextRow()
    {
        LogUtilities.logFunctionEntrance(m_logger);

        // When hasMoreRows has already loaded a row, that row becomes current without advancing
        // again.
        boolean ret = m_nextRowLoaded;
        if (!m_nextRowLoaded)
        {
            while (true)
            {
                try
                {
                    // An ErrorException while advancing is logged, and the advance is retried.
                    ret = hasMoreRows();
                    break;
                }
                catch (ErrorException ex)
                {
                    LogUtilities.logError(ex, m_logger);
                }
            }
        }
        // Clearing the flag consumes the row, so the next hasMoreRows or moveToNextRow advances
        // past it.
        m_nextRowLoaded = false;

        return ret;
    }

    private void init(
            ILogger logger,
            Map<MetadataSourceColumnTag,String> filterValueMap,
            SqlDataEngine dataEngine)
    {
        m_logger = logger;
        m_dataEngine = dataEngine;

        // The column name filter may be absent, in which case the iterator gets null and passes
        // every parameter and column; filterValueMap itself must not be null.
        m_curRow = new ParamOrColumnIterator(filterValueMap.get(MetadataSourceColumnTag.COLUMN_NAME));
    }
    
    /**
     * Cursor over one list at a time, either parameters or result columns, exposing the current
     * entry's name, type metadata and derived values; m_meta always belongs to the current entry.
     */
    private final class ParamOrColumnIterator
    {
        /**
         * Selects which of m_param or m_col is current, and so which list is being walked.
         */
        boolean m_isParam;
        Iterator<?> m_iterator;
        IColumn m_col;
        ProcedureParameterMetadata m_param;
        TypeMetadata m_meta;
        /**
         * Position of the current entry; it also counts entries skipped by the filter, because it
         * is incremented before the filter test.
         */
        int m_ordinal;
        /**
         * Exact, case-sensitive name to match, or null to accept every entry.
         */
        String m_filter;
        
        ParamOrColumnIterator(String filter)
        {
            m_isParam = false;
            m_iterator = null;
            m_col = null;
            m_param = null;
            m_meta = null;
            m_ordinal = -1;
            m_filter = filter;
        }
        
        void fromColumns(List<IColumn> l)
        {
            // A null list gives a null iterator, which moveToNext treats as empty; the ordinal
            // restarts so the first column gets 1.
            m_iterator = null == l ? null : l.iterator();
            m_isParam = false;
            m_ordinal = 0;
            m_param = null;
        }
        
        void fromParams(List<ProcedureParameterMetadata> l)
        {
            m_iterator = null == l ? null : l.iterator();
            m_isParam = true;
            // Starting at 0 makes the first parameter 1 after moveToNext increments; with a
            // leading return value the start is -1, so that value gets 0 and the next parameter 1.
            m_ordinal = 0;
            // A leading return value gets ordinal 0.
            if (null != l && !l.isEmpty())
                if (l.get(0).getParameterType() == ParameterType.RETURN_VALUE)
                    m_ordinal = -1;
            m_col = null;
        }
        
        boolean moveToNext()
        {
            // Entries are cast by mode, so the list given to fromParams or fromColumns must hold
            // only that type.
            while (null != m_iterator && m_iterator.hasNext())
            {
                Object o = m_iterator.next();
                if (m_isParam)
                {
                    m_param = (ProcedureParameterMetadata) o;
                    m_meta = m_param.getTypeMetadata();
                }
                else
                {
                    m_col = (IColumn) o;
                    m_meta = m_col.getTypeMetadata();
                }
                
                // Incremented for every entry, matching or not, so ordinals keep the entry's place
                // in the full list: with filter B over entries A and B, the match reports 2.
                ++m_ordinal;

                if (null == m_filter || m_filter.equals(getName()))
                {
                    return true;
                }
            }
            
            // On exhaustion all state is cleared and the iterator is nulled, so further calls
            // return false until fromParams or fromColumns resets it.
            m_iterator = null;
            m_col = null;
            m_param = null;
            m_meta = null;
           
            return false;
        }
        
        String getName()
        {
            return m_isParam ? m_param.getName() : m_col.getName();
        }
        
        /**
         * Parameters report their ParameterType code; result columns always report
         * DatabaseMetaData.procedureColumnResult.
         */
        short getType()
        {
            return m_isParam ? (short)m_param.getParameterType().getIntValue()
                    : (short)DatabaseMetaData.procedureColumnResult;
        }
        
        int getDataType()
        {
            return m_meta.getType();
        }
        
        String getTypeName()
        {
            return m_meta.getTypeName();
        }
        
        int getPrecision()
        {
            return m_meta.getPrecision();
        }
        
        long getLength()
        {
            return m_isParam ? m_param.getColumnLength() : m_col.getColumnLength();
        }
        
        int getSize() throws ErrorException
        {
            // The column size depends on the data type.
            return (int)TypeUtilities.getColumnSize(m_meta, getLength());
        }
        
        /**
         * Character and binary types use the octet length; other types use the fixed byte size of
         * their data type.
         */
        long getBufferLength()
        {
            if (m_meta.isCharacterOrBinaryType())
                return getCharOctetLength();
            else
                return TypeUtilities.getSizeInBytes(m_meta.getType());
        }
        
        Integer getDecimalDigits()
        {
            // Interval, TIME and TIMESTAMP types report precision, exact numerics their scale and
            // integers 0; any other type keeps -1 and yields null.
            short decimalDigits = -1;

            if (m_meta.isIntervalType() || Types.TIME == m_meta.getType()
                    || Types.TIMESTAMP == m_meta.getType())
                decimalDigits = m_meta.getPrecision();
            else if (m_meta.isExactNumericType())
                decimalDigits = m_meta.getScale();
            else if (m_meta.isIntegerType())
                decimalDigits = 0;

            return decimalDigits < 0 ? null : Integer.valueOf(decimalDigits);
        }
        
        Integer getNumPrecRadix()
        {
            // Integer and exact numeric types are base 10 and approximate numerics base 2; any
            // other type gets null.
            int radix = -1;

            if (m_meta.isIntegerType() || m_meta.isExactNumericType())
                radix = 10;
            else if (m_meta.isApproximateNumericType())
                radix = 2;

            return radix < 0 ? null : radix;
        }
        
        long getScale()
        {
            return m_meta.getScale();
        }
        
        Nullable getNullable()
        {
            return m_isParam ? m_param.getNullable() : m_col.getNullable();
        }
        
        /**
         * Remarks and column defaults are not tracked, so both are always null.
         */
        String getRemarks()
        {
            return null;
        }
        
        String getColumnDef()
        {
            return null;
        }
        
        int getSqlDataType()
        {
            return getDataType();
        }
        
        Integer getSqlDateTimeSub()
        {
            // A zero code is mapped to null.
            short sub = TypeUtilities.getIntervalCodeFromConciseType(getDataType());
            return sub == 0 ? null : Integer.valueOf(sub);
        }
        
        Long getCharOctetLength()
        {
            long charOctetLength = -1;

            if (m_meta.isCharacterOrBinaryType())
                charOctetLength = getLength();

            // Wide character types take two bytes per character.
            short type = m_meta.getType();
            if (-8 == type || -9 == type
                    || -10 == type)
                charOctetLength *= 2;

            // For non-character types the value stays negative (-1, or -2 after doubling), so null
            // is returned; a wide type of length 10, for example, gives 20.
            return charOctetLength < 0 ? null : charOctetLength;
        }
        
        int getOrdinal()
        {
            return m_ordinal;
        }        
    }
}
