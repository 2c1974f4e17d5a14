/*
 * Produces one row for each column of each table that passes the catalog, schema and table-name
 * filters kept by the superclass. Rows come lazily. moveToNextRow steps through the current
 * table's columns, and when they run out it asks the superclass for the next matching table, opens
 * it read-only through the data engine and takes its select columns. A table that fails to open is
 * logged and skipped. getMetadata maps each column tag to a value from the current IColumn, and
 * works out fields such as buffer length, decimal digits, radix and octet length from its type
 * metadata.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.DSITypeUtilities;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.dsi.dataengine.utilities.TypeUtilities;
import com.brameto.dsi.utilities.DSIMessageKey;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.sqlengine.dsiext.dataengine.OpenTableType;
import com.brameto.sqlengine.dsiext.dataengine.SqlDataEngine;
import com.brameto.support.ILogger;
import com.brameto.support.LogUtilities;
import com.brameto.support.exceptions.ErrorException;

import java.sql.Types;
import java.util.List;
import java.util.Map;

/**
 * Implements the DSIExt Columns Metadata Result Set for DSI SQL Engine data connector data engines.
 */
public class DSIExtColumnsMetadataSource extends DSIExtPartiallyFilteredMetadataSource
{
	/**
	 * CTOR.
	 * @param logger logger
	 * @param filters, A map between metadata source column tags to the allowed filter
	 *                     values.
	 * @param metadataHelper the metadata helper
	 * @param engine the data engine
	 * @deprecated
	 */
	@Deprecated
	public DSIExtColumnsMetadataSource(ILogger logger, Map<MetadataSourceColumnTag, String> filters,
		IMetadataHelper metadataHelper, SqlDataEngine engine)
	{
		// TABLE_NAME makes the superclass walk tables rather than procedures and apply the
		// table-name filter. The ODBC 2 flag later drives the DATA_TYPE normalization.
		super(filters, metadataHelper, MetadataSourceColumnTag.TABLE_NAME, engine.getIsODBC2());

		init(logger, engine);
	}

	/**
	 * CTOR.
	 * @param logger logger
	 * @param filters, List of IFilter values.
	 * @param metadataHelper the metadata helper
	 * @param engine the data engine
	 */
	public DSIExtColumnsMetadataSource(ILogger logger, IMetadataHelper metadataHelper,
		SqlDataEngine engine, List<IFilter> filters)
	{
		super(metadataHelper, MetadataSourceColumnTag.TABLE_NAME, engine.getIsODBC2(), filters);

		init(logger, engine);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void close()
	{
		LogUtilities.logFunctionEntrance(m_logger);
		// Closing only drops the current column list, the same as closing the cursor.
		closeCursor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void closeCursor()
	{
		LogUtilities.logFunctionEntrance(m_logger);
		// With the list null, hasMoreRows relies only on whether the superclass can find another
		// table.
		m_currentColumns = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("null")
	@Override
	public boolean getMetadata(final MetadataSourceColumnTag tag, final long offset, final long bufferLength,
		final DataWrapper dataWrapper) throws ErrorException
	{
		LogUtilities.logFunctionEntrance(m_logger, tag, offset, bufferLength);

		// moveToNextRow must have returned true first, so the list is set and the index is in
		// range.
		final IColumn currentColumn = m_currentColumns.get(m_currentColumnIndex);

		switch (tag)
		{
		case CATALOG_NAME:
		{
			return DSITypeUtilities.outputVarCharStringData(currentColumn.getCatalogName(), dataWrapper, offset,
				bufferLength);
		}

		case SCHEMA_NAME:
		{
			return DSITypeUtilities.outputVarCharStringData(currentColumn.getSchemaName(), dataWrapper, offset,
				bufferLength);
		}

		case TABLE_NAME:
		{
			return DSITypeUtilities.outputVarCharStringData(currentColumn.getTableName(), dataWrapper, offset,
				bufferLength);
		}

		case COLUMN_NAME:
		{
			return DSITypeUtilities.outputVarCharStringData(currentColumn.getName(), dataWrapper, offset,
				bufferLength);
		}

		case DATA_TYPE:
		{
			// The superclass passes the type through TypeUtilities along with the ODBC 2 flag
			// given at construction.
			int normalized = NormalizeDateTimeTypeForODBC2(currentColumn.getTypeMetadata().getType());
			dataWrapper.setSmallInt(normalized);
			break;
		}

		case DATA_TYPE_NAME:
		{
			final String typeName = currentColumn.getTypeMetadata().getTypeName();
			return DSITypeUtilities.outputVarCharStringData(typeName, dataWrapper, offset, bufferLength);
		}

		case COLUMN_SIZE:
		{
			// The column size comes back as a long and is narrowed to int here.
			final int typeSize = (int) TypeUtilities.getColumnSize(currentColumn.getTypeMetadata(),
				currentColumn.getColumnLength());
			dataWrapper.setInteger(typeSize);
			break;
		}

		case BUFFER_LENGTH:
		{
			TypeMetadata typeMetadata = currentColumn.getTypeMetadata();

			long bufferLengthInt;

			// Wide character types (SQL_WCHAR, SQL_WVARCHAR, SQL_WLONGVARCHAR) take two bytes per character.
			switch (typeMetadata.getType())
			{
			case -8:
			case -9:
			case -10:
			{
				// A wide column of length 50 reports 100 bytes.
				bufferLengthInt = 2 * currentColumn.getColumnLength();
				break;
			}

			default:
			{
				if (typeMetadata.isCharacterOrBinaryType())
				{
					// For other character and binary types the column length is used as the byte
					// count. Other types use the fixed byte size of their type code.
					bufferLengthInt = currentColumn.getColumnLength();
				}
				else
				{
					bufferLengthInt =
						TypeUtilities.getSizeInBytes(currentColumn.getTypeMetadata().getType());
				}
				break;
			}
			}

			dataWrapper.setInteger(bufferLengthInt);
			break;
		}

		case DECIMAL_DIGITS:
		{
			final TypeMetadata typeMetadata = currentColumn.getTypeMetadata();
			/*
			 * Interval, time and timestamp types report their precision (the number of fractional
			 * digits). Exact numeric types report their scale and integer types report zero.
			 */
			if(typeMetadata.isIntervalType()
				|| Types.TIME == typeMetadata.getType()
				|| Types.TIMESTAMP == typeMetadata.getType())
			{
				// A time or timestamp reports its precision, an exact numeric with scale 2 reports
				// 2, and an integer reports 0. Any other type gets a SMALLINT null.
				dataWrapper.setSmallInt(typeMetadata.getPrecision());
			}
			else if(typeMetadata.isExactNumericType())
			{
				dataWrapper.setSmallInt(typeMetadata.getScale());
			}
			else if (typeMetadata.isIntegerType())
			{
				dataWrapper.setSmallInt(0);
			}
			else
			{
				dataWrapper.setNull(Types.SMALLINT);
			}
			break;
		}

		case NUM_PREC_RADIX:
		{
			final TypeMetadata typeMetadata = currentColumn.getTypeMetadata();
			final Integer radix;

			// Integer and exact numeric types give 10, approximate numeric types give 2, and other
			// types leave radix null, and that null is handed to setSmallInt.
			if(typeMetadata.isIntegerType() || typeMetadata.isExactNumericType())
			{
				radix = 10;
			}
			else if (typeMetadata.isApproximateNumericType())
			{
				radix = 2;
			}
			else
			{
				radix = null;
			}

			dataWrapper.setSmallInt(radix);
			break;
		}

		case NULLABLE:
		{
			// The enum's ordinal is used as the code, so the order of Nullable's constants decides
			// the value reported.
			dataWrapper.setSmallInt(currentColumn.getNullable().ordinal());
			break;
		}

		case SQL_DATA_TYPE:
		{
			final short verboseType = TypeUtilities.getVerboseTypeFromConciseType(currentColumn.getTypeMetadata()
				.getType());
			dataWrapper.setSmallInt(verboseType);
			break;
		}

		case SQL_DATETIME_SUB:
		{
			final short intervalCode = TypeUtilities.getIntervalCodeFromConciseType(currentColumn.getTypeMetadata()
				.getType());

			// A zero code means the type has no interval subcode, so NULL is reported instead of
			// 0.
			if(0 == intervalCode)
			{
				dataWrapper.setNull(Types.SMALLINT);
			}
			else
			{
				dataWrapper.setSmallInt(intervalCode);
			}
			break;
		}

		case CHAR_OCTET_LENGTH:
		{
			final TypeMetadata typeMetadata = currentColumn.getTypeMetadata();

			long bufLen;

			switch (typeMetadata.getType())
			{
			case -8:
			case -9:
			case -10:
				bufLen = 2 * currentColumn.getColumnLength();
				break;

			default:
				if (typeMetadata.isCharacterOrBinaryType())
				{
					bufLen = currentColumn.getColumnLength();
				}
				else
				{
					// For all the other non-character and non-binary data
					// types, this field is set to NULL.
					dataWrapper.setNull(Types.INTEGER);
					// This returns at once, so the setInteger below does not overwrite the null.
					return false;
				}
			}

			dataWrapper.setInteger(bufLen);
			break;
		}

		case ORDINAL_POSITION:
		{
			// The position comes from the list index, which is 0-based, so index 0 is reported as
			// 1.
			dataWrapper.setInteger(m_currentColumnIndex + 1);
			break;
		}

		case IS_NULLABLE:
		{
			// Nullable values other than NULLABLE and NO_NULLS map to an empty string.
			final String nullable = nullableToIsNullable(currentColumn.getNullable());
			return DSITypeUtilities.outputVarCharStringData(nullable, dataWrapper, offset, bufferLength);
		}

		case USER_DATA_TYPE:
		{
			dataWrapper.setSmallInt(0);
			break;
		}

		case REMARKS:
		{
			dataWrapper.setNull(Types.VARCHAR);
			break;
		}

		case COLUMN_DEF:
		{
			dataWrapper.setNull(Types.VARCHAR);
			break;
		}

		case IS_AUTOINCREMENT:
		{
			String isAutoIncStr = currentColumn.isAutoUnique() ? "YES" : "NO";
			return DSITypeUtilities.outputVarCharStringData(isAutoIncStr, dataWrapper, offset, bufferLength);
		}

		case IS_GENERATEDCOLUMN:
		{
			String isGeneratedColumn = ""; // Whether the column is generated is not known.
			return DSITypeUtilities.outputVarCharStringData(isGeneratedColumn, dataWrapper, offset, bufferLength);
		}

		default:
			throw DSIDriver.s_DSIMessages.createGeneralException(DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(),
				tag.name());

		}

		// Values set straight on the wrapper fall through to here and return false, the same as
		// the CHAR_OCTET_LENGTH null case.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasMoreRows()
	{
		LogUtilities.logFunctionEntrance(m_logger);
		// The second part may move the helper's cursor and caches the table it finds for
		// getNextProcedureOrTable. A table found this way can still open with no columns or fail,
		// so true here does not ensure that moveToNextRow returns true.
		return (null != m_currentColumns && m_currentColumnIndex < m_currentColumns.size() - 1) || hasNextProcedureOrTable();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean moveToNextRow()
	{
		LogUtilities.logFunctionEntrance(m_logger);
		do
		{
		// After a new table is opened the index is -1. An empty column list gives -1 < -1, which
		// is false, so the loop moves on to the next table.
		if((null != m_currentColumns) && (m_currentColumnIndex < (m_currentColumns.size() - 1)))
		{
				m_currentColumnIndex++;
				return true;
			}
		// if we've run out of columns, need to move to the next table.
		} while (moveToNextTable());

		return false;
	}

	/**
	 * Moves to the next table.
	 * @return true if there are more rows.
	 */
	private boolean moveToNextTable()
	{
		LogUtilities.logFunctionEntrance(m_logger);

		Identifier nextIdentifier;
		// The loop keeps taking matching tables until one opens, or until the superclass returns
		// null.
		while ((nextIdentifier = getNextProcedureOrTable()) != null)
		{
			try
			{
				m_currentColumns = m_dataEngine.openTable(nextIdentifier.getCatalog(), nextIdentifier.getSchema(),
					nextIdentifier.getName(), OpenTableType.READ_ONLY).getSelectColumns();
				// -1 makes the next increment in moveToNextRow land on the first column.
				m_currentColumnIndex = -1;
				return true;
			}
			catch (Exception e)
			{
				// The error is logged and the loop goes on, so one bad table does not end the
				// result set.
				LogUtilities.logWarning(e, m_logger);
				LogUtilities.logWarning("Previous warning was for table " + nextIdentifier.toString(), m_logger);
			}
		}

		// Null marks the end of the rows, so hasMoreRows falls back to the superclass, which then
		// also finds nothing.
		m_currentColumns = null;
		return false;
	}

	private String nullableToIsNullable(Nullable nullable)
	{
		LogUtilities.logFunctionEntrance(m_logger, nullable);

		if (nullable == Nullable.NULLABLE)
		{
			return "YES";
		}
		else if(nullable == Nullable.NO_NULLS)
		{
			return "NO";
		}

		return "";
	}

	/**
	 * Init routine.
	 * @param logger logger
	 * @param dataEngine the data engine
	 */
	private void init(ILogger logger, SqlDataEngine dataEngine)
	{
		LogUtilities.logFunctionEntrance(logger);
		// Both constructors call this right after super, so the logger and engine are set before
		// any row method runs.
		m_logger = logger;
		m_dataEngine = dataEngine;
	}

	/**
	 * The current columns being iterated.
	 */
	private List<? extends IColumn> m_currentColumns;

	/**
	 * The current column index in m_currentColumns list.
	 */
	private int m_currentColumnIndex;

	/**
	 * Logger.
	 */
	private ILogger m_logger;

	/**
	 * The data engine running this query.
	 */
	private SqlDataEngine m_dataEngine;
}
