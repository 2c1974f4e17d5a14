package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.filters.StringFilter;
import com.brameto.dsi.dataengine.interfaces.IMetadataSourceExt;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.dataengine.utilities.TypeUtilities;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is a super class for tables and procedures metadata sources. It can filter the catalogs, schemas and the
 * table/procedures if required.
 */
abstract class DSIExtPartiallyFilteredMetadataSource implements IMetadataSourceExt
{
	/**
	 * CTOR.
	 * @param filters A map of column tags to name patterns to filter on.
	 * @param metadataHelper the metadata helper
	 * @param procedureOrTableColumnTag a non-null column tag for either tables or procedures, depending on the
	 * nature of the metadata source subclass.
	 * @param isODBC2 Whether or not the driver is running in ODBC 2
	 * @deprecated
	 */
	@Deprecated
	protected DSIExtPartiallyFilteredMetadataSource(Map<MetadataSourceColumnTag, String> filters,
		IMetadataHelper metadataHelper, MetadataSourceColumnTag procedureOrTableColumnTag, boolean isODBC2)
	{
		// Converts the map to filters before delegating, since the other constructor takes only a
		// list.
		this(metadataHelper, procedureOrTableColumnTag, isODBC2, createFilters(filters));
	}

	/**
	 * CTOR.
	 * @param filters List of IFilter values.
	 * @param metadataHelper the metadata helper
	 * @param procedureOrTableColumnTag a non-null column tag for either tables or procedures, depending on the
	 * nature of the metadata source subclass.
	 * @param isODBC2 Whether or not the driver is running in ODBC 2
	 */
	protected DSIExtPartiallyFilteredMetadataSource(IMetadataHelper metadataHelper,
		MetadataSourceColumnTag procedureOrTableColumnTag, boolean isODBC2, List<IFilter> filters)
	{
		// Only TABLE_NAME or PROCEDURE_NAME is accepted, because getNextIdentifier chooses its
		// helper call from this tag.
		if(procedureOrTableColumnTag != MetadataSourceColumnTag.TABLE_NAME &&
			procedureOrTableColumnTag != MetadataSourceColumnTag.PROCEDURE_NAME)
		{
			throw new IllegalArgumentException("Invalid procedure or table tag : " + procedureOrTableColumnTag.name());
		}

		// Init the filter members from the passed-in list
		for(IFilter filter : filters)
		{
			switch(filter.getColumnTag())
			{
				case CATALOG_NAME:
				{
					m_catalogFilter = filter;
					break;
				}
				case SCHEMA_NAME:
				{
					m_schemaFilter = filter;
					break;
				}
				// Either name tag fills the same slot, whichever kind this source iterates.
				case PROCEDURE_NAME: //Fall through intentional
				case TABLE_NAME:
				{
					m_procedureOrTableFilter = filter;
					break;
				}
				default:
					break;
			}
		}

		m_procedureOrTableColumnTag = procedureOrTableColumnTag;
		m_metadataHelper = metadataHelper;
		m_isODBC2 = isODBC2;
	}

	/*
	 * Protected stuff for subclasses.
	 */

	/**
	 * Checks if there is another procedure or table that matches all criteria. Can move the data provider's cursor.
	 * Should only be called from {@link #hasMoreRows()}.
	 * @return true if there is another procedure or table that matches all filters.
	 */
	protected boolean hasNextProcedureOrTable()
	{
		// The identifier found here is cached so the later getNextProcedureOrTable returns it
		// instead of skipping it.
		if(null == m_nextIdentifier)
		{
			m_nextIdentifier = findNextProcedureOrTable();
		}
		return (null != m_nextIdentifier);
	}

	/**
	 * Gets the next procedure or table that matches all criteria. Will also move to the next procedure or table
	 * for the next call. Can move the data provider's cursor. Should only be called from {@link #moveToNextRow()}.
	 * @return The next identifier, or null if there isn't one.
	 */
	protected Identifier getNextProcedureOrTable()
	{
		Identifier currentIdentifier;
		if(null == m_nextIdentifier)
		{
			currentIdentifier = findNextProcedureOrTable();
		}
		else
		{
			// The cache is cleared once handed out, so each identifier is returned only once.
			currentIdentifier = m_nextIdentifier;
			m_nextIdentifier = null;
		}
		return currentIdentifier;
	}

	/**
	 * Moves to the next table/procedure meeting the criteria in all three fields.
	 * @return The next matching table/procedure identifier
	 */
	private Identifier findNextProcedureOrTable()
	{
		Identifier identifier;
		// Identifiers failing any filter are consumed and dropped; the helper cursor only moves
		// forward.
		while(null != (identifier= getNextIdentifier()))
		{
			if(filter(m_catalogFilter, identifier.getCatalog()) && filter(m_schemaFilter, identifier.getSchema())
				&& filter(m_procedureOrTableFilter, identifier.getName()))
			{
				return identifier;
			}
		}

		return null;
	}

	/**
	 * Filter the string value against the given filter.
	 *
	 * @param filter filter
	 * @param input the string against which to match
	 *
	 * @return returns true if no filter or the filter matches the input
	 */
	private boolean filter(final IFilter filter, final String input)
	{
		if(null == filter)
		{
			return true;
		}

		final DataWrapper in = new DataWrapper();
		in.setChar(input);

		return filter.filter(in);
	}

	/**
	 * Returns the updated data type.
	 * @param dataType dataType
	 * @return the data type normalized for ODBC 2 if the driver is running in ODBC 2
	 */
	protected final int NormalizeDateTimeTypeForODBC2(final int dataType)
	{
		return TypeUtilities.NormalizeDateTimeTypeForODBC2(dataType, m_isODBC2);
	}

	/**
	 * Gets the next identifier.
	 * @return the next Identifier.
	 */
	private Identifier getNextIdentifier()
	{
		// A fresh Identifier each time, since the returned one may be cached or held by the
		// caller.
		Identifier nextIdentifier = new Identifier();

		if(m_procedureOrTableColumnTag == MetadataSourceColumnTag.TABLE_NAME)
		{
			return m_metadataHelper.getNextTable(nextIdentifier) ? nextIdentifier : null;
		}
		else
		{
			return m_metadataHelper.getNextProcedure(nextIdentifier) ? nextIdentifier : null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void passdownFilters(List<IFilter> filters)
	{
		// Filters taken over here are removed from the caller's list; filters on other columns
		// stay for the caller to apply.
		for(Iterator<IFilter> iterator = filters.iterator(); iterator.hasNext();)
		{
			IFilter filter = iterator.next();
			MetadataSourceColumnTag tag = filter.getColumnTag();

			if(tag == MetadataSourceColumnTag.CATALOG_NAME)
			{
				m_catalogFilter = filter;
			}
			else if(tag == MetadataSourceColumnTag.SCHEMA_NAME)
			{
				m_schemaFilter = filter;
			}
			else if(tag == m_procedureOrTableColumnTag)
			{
				// Only the tag this source iterates matches, so a procedure filter on a table
				// source is left in the list.
				m_procedureOrTableFilter = filter;
			}
			else
			{
				continue;
			}

			iterator.remove();
		}
	}

	/**
	 * Create filters
	 * @param metadataSourceFilters metadata source filters
	 * @return filters
	 */
	private static List<IFilter> createFilters(Map<MetadataSourceColumnTag, String> metadataSourceFilters)
	{
		List<IFilter> filters = new ArrayList<IFilter>(metadataSourceFilters.size());
		for(MetadataSourceColumnTag metadataSourceColumnTag : metadataSourceFilters.keySet())
		{
			filters.add(new StringFilter(metadataSourceColumnTag, metadataSourceFilters.get(metadataSourceColumnTag),
				true));
		}
		return filters;
	}

	/*
	 * Private stuff.
	 */

	/**
	 * The filter to select by catalog.
	 */
	private IFilter m_catalogFilter;

	/**
	 * The filter to select by schema.
	 */
	private IFilter m_schemaFilter;

	/**
	 * The filter to select by table or procedure.
	 */
	private IFilter m_procedureOrTableFilter;

	/**
	 * The procedure or table column tag.
	 */
	private final MetadataSourceColumnTag m_procedureOrTableColumnTag;

	/**
	 * The metadata helper.
	 */
	private final IMetadataHelper m_metadataHelper;

	/**
	 * The next Identifier able to be iterated.
	 */
	private Identifier m_nextIdentifier;

	/**
	 * Whether or not the driver is running in ODBC2.
	 */
	private final boolean m_isODBC2;
};
