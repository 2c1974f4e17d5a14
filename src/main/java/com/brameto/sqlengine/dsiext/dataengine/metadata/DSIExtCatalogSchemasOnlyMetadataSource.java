package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.filters.StringFilter;
import com.brameto.dsi.dataengine.interfaces.IMetadataSource;
import com.brameto.dsi.dataengine.utilities.DSITypeUtilities;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.utilities.DSIMessageKey;
import com.brameto.dsi.utilities.NullSafeStringComparator;
import com.brameto.sqlengine.dsiext.dataengine.IMetadataHelper;
import com.brameto.sqlengine.dsiext.dataengine.Identifier;
import com.brameto.support.ILogger;
import com.brameto.support.LogUtilities;
import com.brameto.support.Pair;
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements a catalog/schema-only metadata source for DSI SQL Engine data connector data engines.
 *
 * Only the catalog and schema filters are applied. Each distinct catalog/schema pair of the tables reported by
 * the metadata helper is returned once, sorted by catalog and then by schema.
 */
public class DSIExtCatalogSchemasOnlyMetadataSource implements IMetadataSource
{

	/**
	 * CTOR.
	 * @param logger logger
	 * @param  filters, A map between metadata source column tags to the allowed filter
	 *                     values.
	 * @param metadataHelper the metadata helper
	 * @deprecated
	 */
	@Deprecated
	public DSIExtCatalogSchemasOnlyMetadataSource(ILogger logger, Map<MetadataSourceColumnTag, String> filters,
		IMetadataHelper metadataHelper)
	{
		// The map is turned into case-insensitive-flag StringFilters; only entries keyed by
		// catalog or schema take effect below.
		this(logger, metadataHelper, createFilters(filters));
	}

	/**
	 * CTOR.
	 * @param logger logger
	 * @param filters, List of IFilter values.
	 * @param metadataHelper the metadata helper
	 */
	public DSIExtCatalogSchemasOnlyMetadataSource(ILogger logger, IMetadataHelper metadataHelper,
		List<IFilter> filters)
	{
		LogUtilities.logFunctionEntrance(logger);
		m_logger = logger;
		m_metadataHelper = metadataHelper;

		// If several filters carry the same tag, the last one in the list wins. Filters on any
		// other column are ignored.
		for(IFilter filter : filters)
		{
			if(MetadataSourceColumnTag.CATALOG_NAME == filter.getColumnTag())
			{
				m_catalogFilter = filter;
			} else if (MetadataSourceColumnTag.SCHEMA_NAME == filter.getColumnTag())
			{
				m_schemaFilter = filter;
			}
		}

		// All rows are gathered eagerly here, so the helper's table cursor is fully consumed
		// before the first row is read.
		findCatalogSchemas();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void close()
	{
		LogUtilities.logFunctionEntrance(m_logger);
		// Do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void closeCursor() throws ErrorException
	{
		LogUtilities.logFunctionEntrance(m_logger);
		// Do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean getMetadata(MetadataSourceColumnTag tag, long offset, long bufferLength, DataWrapper dataWrapper)
		throws ErrorException
	{
		LogUtilities.logFunctionEntrance(m_logger, tag, offset, bufferLength);

		// Precondition: moveToNextRow has returned true; with m_currRow still -1 or past the end,
		// get throws.
		final Pair<String, String> catalogSchema = m_catalogSchemaPairList.get(m_currRow);
		switch (tag)
		{
		case CATALOG_NAME:
			return DSITypeUtilities.outputVarCharStringData(catalogSchema.key(), dataWrapper, offset, bufferLength);

		case SCHEMA_NAME:
			return DSITypeUtilities.outputVarCharStringData(catalogSchema.value(), dataWrapper, offset, bufferLength);

		default:
			throw DSIDriver.s_DSIMessages.createGeneralException(
				DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(), tag.name());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasMoreRows() throws ErrorException
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// The cursor starts at -1, so with three pairs this is true for rows -1, 0 and 1, and
		// false on row 2. An empty list gives -1 < -1, false.
		return m_currRow < m_catalogSchemaPairList.size() - 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean moveToNextRow()
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// Capping at size stops repeated calls past the end from pushing the index further, so it
		// never exceeds size.
		if(m_currRow < m_catalogSchemaPairList.size())
		{
			++m_currRow;
		}

		return m_currRow < m_catalogSchemaPairList.size();
	}

	/**
	 * Find the catalog/schema pairs.
	 */
	private void findCatalogSchemas()
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// Sort the pairs first by catalog, then by schema.
		Comparator<Pair<String, String>> pairComp = new Comparator<Pair<String, String>>()
		{

			// Ties on catalog fall back to schema, so ("c", "s1") sorts before ("c", "s2"); null
			// names are handled by the null-safe comparator.
			@Override
			public int compare(Pair<String, String> pair1, Pair<String, String> pair2)
			{
				int result = NullSafeStringComparator.INSTANCE.compare(pair1.key(), pair2.key());
				return 0 == result ? NullSafeStringComparator.INSTANCE.compare(pair1.value(), pair2.value()) : result;
			}
		};

		final Identifier identifier = new Identifier();
		// The TreeSet uses the comparator for equality, so tables sharing a catalog and schema
		// collapse to one pair.
		final Set<Pair<String, String>> filteredCatalogSchemas = new TreeSet<>(pairComp);

		while(m_metadataHelper.getNextTable(identifier))
		{
			// Both filters must pass; a missing filter accepts every value, including null.
			if(filter(m_catalogFilter, identifier.getCatalog()) && filter(m_schemaFilter, identifier.getSchema()))
			{
				filteredCatalogSchemas.add(new Pair<>(identifier.getCatalog(), identifier.getSchema()));
			}
		}

		// Copying the sorted set into a list gives index access for m_currRow.
		m_catalogSchemaPairList = Collections.unmodifiableList(new ArrayList<>(filteredCatalogSchemas));
	}

	/**
	 * Filter the string value against the given filter.
	 *
	 * @param filter filter
	 * @param filterString the string against which to filter
	 *
	 * @return true if there is no filter or the filter matches the string
	 */
	private boolean filter(final IFilter filter, final String filterString)
	{
		if(null == filter)
		{
			return true;
		}

		final DataWrapper input = new DataWrapper();
		// The value is wrapped as character data because IFilter matches against a DataWrapper.
		input.setChar(filterString);

		return filter.filter(input);
	}

	/**
	 *  Create filters
	 * @param metadataSourceFilters metadata source filters
	 * @return filters
	 */
	private static List<IFilter> createFilters(Map<MetadataSourceColumnTag, String> metadataSourceFilters)
	{
		List<IFilter> filters = new ArrayList<>(metadataSourceFilters.size());
		for(MetadataSourceColumnTag metadataSourceColumnTag : metadataSourceFilters.keySet())
		{
			filters.add(new StringFilter(metadataSourceColumnTag, metadataSourceFilters.get(metadataSourceColumnTag),
				true));
		}
		return filters;
	}

	/**
	 * The sorted list of distinct catalog/schema pairs. Each pair is a catalog and a schema.
	 */
	private List<Pair<String, String>> m_catalogSchemaPairList;

	/**
	 * Current row.
	 */
	private int m_currRow = -1;

	/**
	 * Catalog filter.
	 */
	private IFilter m_catalogFilter;

	/**
	 * Schema filter.
	 */
	private IFilter m_schemaFilter;

	/**
	 * Logger.
	 */
	private ILogger m_logger;

	/**
	 * Metadata helper for interacting with driver.
	 */
	private IMetadataHelper m_metadataHelper;
}
