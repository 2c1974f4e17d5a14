/*
 * Collects every distinct catalog name from the tables the metadata helper reports, once, while
 * the object is being built, and then serves those names as rows with a single CATALOG_NAME
 * column. The names are held sorted in an unmodifiable list, and the row cursor is an index into
 * it that starts at -1. A caller must call moveToNextRow and get true before getMetadata reads a
 * row. hasMoreRows looks one row ahead of the cursor.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.core.impl.DSIDriver;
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
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements the catalog-only metadata source for DSI SQL Engine data connector data engines.
 */
public class DSIExtCatalogsOnlyMetadataSource implements IMetadataSource
{

	/**
	 * CTOR.
	 * @param logger logger
	 * @param metadataHelper the metadata helper
	 */
	public DSIExtCatalogsOnlyMetadataSource(ILogger logger, IMetadataHelper metadataHelper)
	{
		LogUtilities.logFunctionEntrance(logger);
		m_logger = logger;
		m_metadataHelper = metadataHelper;

		// The helper's table iteration is used up here, in the constructor, so the full catalog
		// list exists before any row is read.
		findCatalogs();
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

		switch (tag)
		{
		case CATALOG_NAME:
			// m_currRow must point at a real row; at -1 (before the first move) or at size (after
			// the last), List.get throws IndexOutOfBoundsException.
			return DSITypeUtilities.outputVarCharStringData(m_catalogNames.get(m_currRow), dataWrapper, offset, bufferLength);

		default:
			throw DSIDriver.s_DSIMessages
				.createGeneralException(DSIMessageKey.INVALID_METADATA_COLUMN_TAG.name(), tag.name());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasMoreRows() throws ErrorException
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// True only when a further move would land on a valid row. With 3 catalogs: at -1 it is
		// true, at 1 it is true, at 2 it is false.
		return m_currRow < m_catalogNames.size() - 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean moveToNextRow()
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// The cursor stops at size, so calls after the end keep returning false without growing
		// the index. With 2 names: -1→0 true, 0→1 true, 1→2 false, then it stays at 2 and returns
		// false.
		if(m_currRow < m_catalogNames.size())
		{
			++m_currRow;
		}

		return m_currRow < m_catalogNames.size();
	}

	/**
	 * Find the catalog names.
	 */
	private void findCatalogs()
	{
		LogUtilities.logFunctionEntrance(m_logger);

		// The TreeSet both drops repeated catalogs, since many tables share one, and keeps them in
		// comparator order.
		final Set<String> catalogSet = new TreeSet<>(NullSafeStringComparator.INSTANCE);
		final Identifier identifier = new Identifier();

		while(m_metadataHelper.getNextTable(identifier))
		{
			catalogSet.add(identifier.getCatalog());
		}

		// Copied into a list so rows can be reached by index through m_currRow.
		m_catalogNames = Collections.unmodifiableList(new ArrayList<>(catalogSet));
	}

	/**
	 * List of catalog names.
	 */
	private List<String> m_catalogNames;

	/**
	 * Current row.
	 */
	private int m_currRow = -1;

	/**
	 * Logger.
	 */
	private ILogger m_logger;

	/**
	 * Metadata helper for interacting with driver.
	 */
	private IMetadataHelper m_metadataHelper;
}
