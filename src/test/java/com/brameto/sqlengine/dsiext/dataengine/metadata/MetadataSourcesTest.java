/*
 * Checks each metadata source over the in-memory engine that Example builds with sample tables and
 * a procedure, so the expected rows rest on that sample data plus whatever tables and procedures a
 * test adds first. Each source gets the logger and a metadata helper from one engine; the column
 * and procedure sources also get an engine to open objects from, and handing them a different
 * engine is how tests make a listed object fail to open. Rows are read through readRows, whose
 * expected strings join the requested tags with | and show a null value as null.
 */
package com.brameto.sqlengine.dsiext.dataengine.metadata;

import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.filters.StringFilter;
import com.brameto.dsi.dataengine.interfaces.IMetadataSource;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.example.Example;
import com.brameto.example.InMemoryDataEngine;
import com.brameto.sqlengine.dsiext.dataengine.StoredProcedure;
import com.brameto.support.ILogger;
import com.brameto.support.exceptions.ErrorException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag.*;
import static com.brameto.example.Example.readRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MetadataSourcesTest
{
    /**
     * Holds only the messages logged at level "WARNING", in order; JUnit builds a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<String> m_warnings = new ArrayList<>();
    /**
     * Messages at any other level are dropped, so the skip tests can count warnings exactly.
     */
    private final ILogger m_logger = (level, message) ->
    {
        if ("WARNING".equals(level))
        {
            m_warnings.add(message);
        }
    };
    /**
     * Built with false; the ODBC 2 test builds its own engine with true and sees 11 rather than 93
     * for the timestamp column.
     */
    private final InMemoryDataEngine m_engine = Example.createDataEngine(false);

    /**
     * Wraps the list in an ArrayList because Arrays.asList is fixed-size, and tests both add
     * filters to the result and let passdownFilters remove from it.
     */
    private static List<IFilter> filters(MetadataSourceColumnTag tag, String pattern)
    {
        return new ArrayList<>(Arrays.asList(new StringFilter(tag, pattern, true)));
    }

    @Test
    public void catalogsAreListedOnceEachAndSorted() throws ErrorException
    {
        // A table with a null catalog: the expected list puts "null" ahead of hr and sales, and
        // lists each catalog once although several tables share it.
        m_engine.addTable(null, "dbo", "loose");
        IMetadataSource source = new DSIExtCatalogsOnlyMetadataSource(m_logger, m_engine.createMetadataHelper());
        assertEquals(Arrays.asList("null", "hr", "sales"), readRows(source, CATALOG_NAME));
        // After readRows has drained the rows, both calls must keep returning false rather than
        // throw.
        assertFalse(source.hasMoreRows());
        assertFalse(source.moveToNextRow());
    }

    @Test
    public void schemasAreThoseOfTheCatalogsThatPassTheFilter() throws ErrorException
    {
        m_engine.addTable("sales", "archive", "orders");
        m_engine.addTable("salesforce", "crm", "leads");
        m_engine.addTable("sales", null, "loose");
        // The map form of the constructor: "SALES" matches sales regardless of case but not
        // salesforce, so crm is absent from the first result; null comes from the table added with
        // no schema.
        Map<MetadataSourceColumnTag, String> map = new HashMap<>();
        map.put(CATALOG_NAME, "SALES");
        assertEquals(Arrays.asList("null", "archive", "dbo"), readRows(
            new DSIExtSchemasOnlyMetadataSource(m_logger, map, m_engine.createMetadataHelper()), SCHEMA_NAME));
        // The list form with "s_les%": _ matches one character and % any run, so both sales and
        // salesforce pass and crm joins the schemas.
        assertEquals(Arrays.asList("null", "archive", "crm", "dbo"), readRows(new DSIExtSchemasOnlyMetadataSource(
            m_logger, m_engine.createMetadataHelper(), filters(CATALOG_NAME, "s_les%")), SCHEMA_NAME));
    }

    @Test
    public void catalogSchemaPairsPassBothFiltersAndAreSorted() throws ErrorException
    {
        m_engine.addTable("hr", "archive", "staff");
        m_engine.addTable("hr", "people", "managers");
        m_engine.addTable("audit", "people", "log");
        Map<MetadataSourceColumnTag, String> map = new HashMap<>();
        map.put(SCHEMA_NAME, "P%");
        // No table is named nothing, yet the expected pairs still appear, so a TABLE_NAME entry
        // does not narrow this source; "P%" keeps people and drops archive.
        map.put(TABLE_NAME, "nothing");
        assertEquals(Arrays.asList("audit|people", "hr|people"), readRows(new DSIExtCatalogSchemasOnlyMetadataSource(
            m_logger, map, m_engine.createMetadataHelper()), CATALOG_NAME, SCHEMA_NAME));
        // Both filters must pass: "h%" keeps only hr, and "people" then drops hr|archive.
        List<IFilter> both = filters(CATALOG_NAME, "h%");
        both.add(new StringFilter(SCHEMA_NAME, "people", true));
        assertEquals(Arrays.asList("hr|people"), readRows(new DSIExtCatalogSchemasOnlyMetadataSource(
            m_logger, m_engine.createMetadataHelper(), both), CATALOG_NAME, SCHEMA_NAME));
    }

    @Test
    public void columnsOfTheFilteredTablesAnswerEveryTag() throws ErrorException
    {
        // "ORDERS" matches the table orders because the filter ignores case.
        IMetadataSource source = new DSIExtColumnsMetadataSource(m_logger, m_engine.createMetadataHelper(),
            m_engine, filters(TABLE_NAME, "ORDERS"));
        List<String> rows = readRows(source, CATALOG_NAME, SCHEMA_NAME, TABLE_NAME, COLUMN_NAME, DATA_TYPE,
            DATA_TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH, DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, SQL_DATA_TYPE,
            SQL_DATETIME_SUB, CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE, USER_DATA_TYPE, REMARKS, COLUMN_DEF,
            IS_AUTOINCREMENT, IS_GENERATEDCOLUMN);
        // For placed (TIMESTAMP, 93), a size of 23 = 19 + 1 + 3 fraction digits, SQL_DATA_TYPE 9
        // with SQL_DATETIME_SUB 3, and NULLABLE 2 with an empty IS_NULLABLE; customer is 40 wide
        // characters, so BUFFER_LENGTH and CHAR_OCTET_LENGTH are both 80; IS_GENERATEDCOLUMN is
        // empty, hence the trailing |.
        assertEquals(Arrays.asList(
            "sales|dbo|orders|id|4|INTEGER|10|4|0|10|0|4|null|null|1|NO|0|null|null|NO|",
            "sales|dbo|orders|customer|-9|WVARCHAR|40|80|null|null|1|-9|null|80|2|YES|0|null|null|NO|",
            "sales|dbo|orders|total|3|DECIMAL|10|19|2|10|1|3|null|null|3|YES|0|null|null|NO|",
            "sales|dbo|orders|placed|93|TIMESTAMP|23|16|3|null|2|9|3|null|4||0|null|null|NO|"), rows);
    }

    @Test
    public void columnsTakeFiltersPassedDownLaterAndLeaveTheOthers() throws ErrorException
    {
        DSIExtColumnsMetadataSource source = new DSIExtColumnsMetadataSource(m_logger,
            m_engine.createMetadataHelper(), m_engine, Collections.emptyList());
        List<IFilter> later = filters(CATALOG_NAME, "hr");
        later.add(new StringFilter(PROCEDURE_NAME, "x", true));
        later.add(new StringFilter(COLUMN_NAME, "x", true));
        // The source takes only the CATALOG_NAME filter out of the list: PROCEDURE_NAME and
        // COLUMN_NAME stay behind, and the COLUMN_NAME "x" filter is not applied, since staff's
        // name column still comes back.
        source.passdownFilters(later);
        assertEquals(2, later.size());
        assertEquals(PROCEDURE_NAME, later.get(0).getColumnTag());
        assertEquals(Arrays.asList("staff|name"), readRows(source, TABLE_NAME, COLUMN_NAME));
    }

    @Test
    public void columnsSkipATableThatFailsToOpenAndOneWithNoColumns() throws ErrorException
    {
        m_engine.addTable("hr", "people", "empty");
        // Lists three tables while m_engine is the one that opens them: gone exists only here, so
        // opening it fails, and empty exists in both engines but has no columns.
        InMemoryDataEngine listed = new InMemoryDataEngine(false);
        listed.addTable("hr", "people", "gone");
        listed.addTable("hr", "people", "empty");
        listed.addTable("hr", "people", "staff");
        IMetadataSource source = new DSIExtColumnsMetadataSource(m_logger, Collections.emptyMap(),
            listed.createMetadataHelper(), m_engine);
        // A second call must not skip a row; staff is still read afterwards.
        assertTrue(source.hasMoreRows());
        assertTrue(source.hasMoreRows());
        assertEquals(Arrays.asList("staff|name"), readRows(source, TABLE_NAME, COLUMN_NAME));
        // Both warnings concern gone, the failure and then the table's dotted name; the empty
        // table is skipped without one.
        assertEquals(2, m_warnings.size());
        assertTrue(m_warnings.get(0).contains("TABLE_NOT_FOUND"));
        assertEquals("Previous warning was for table hr.people.gone", m_warnings.get(1));
    }

    @Test
    public void columnsGiveODBC2DateTimeTypes() throws ErrorException
    {
        InMemoryDataEngine engine = Example.createDataEngine(true);
        // Only the timestamp column changes, from 93 to 11; the integer, wide-character and
        // decimal codes stay the same.
        assertEquals(Arrays.asList("4", "-9", "3", "11"), readRows(new DSIExtColumnsMetadataSource(m_logger,
            engine.createMetadataHelper(), engine, filters(TABLE_NAME, "orders")), DATA_TYPE));
    }

    @Test
    public void proceduresHaveTypeTwoWithAReturnValueAndOneWithout() throws ErrorException
    {
        m_engine.addProcedure(new StoredProcedure("sales", "dbo", "purge", Collections.emptyList(),
            Collections.emptyList()));
        m_engine.addProcedure(new StoredProcedure("hr", "people", "hire", Collections.emptyList(),
            Collections.emptyList()));
        // The catalog filter drops hire in hr; the sales rows come back sorted by name, with
        // order_total as type 2 and the parameterless purge as type 1.
        IMetadataSource source = new DSIExtProceduresMetadataSource(m_logger, m_engine.createMetadataHelper(),
            m_engine, filters(CATALOG_NAME, "sales"));
        assertEquals(Arrays.asList("sales|dbo|order_total|2|null|", "sales|dbo|purge|1|null|"), readRows(source,
            CATALOG_NAME, SCHEMA_NAME, PROCEDURE_NAME, PROCEDURE_TYPE, NUM_INPUT_PARAMS, SPECIFIC_NAME));
    }

    @Test
    public void proceduresSkipOneThatFailsToOpen() throws ErrorException
    {
        InMemoryDataEngine listed = new InMemoryDataEngine(false);
        listed.addProcedure(new StoredProcedure("sales", "dbo", "gone", Collections.emptyList(),
            Collections.emptyList()));
        // order_total is copied from m_engine so that it opens; gone does not, and warning 1
        // follows the failure's own warning at index 0.
        listed.addProcedure(m_engine.openProcedure("sales", "dbo", "order_total"));
        IMetadataSource source = new DSIExtProceduresMetadataSource(m_logger, new HashMap<>(),
            listed.createMetadataHelper(), m_engine);
        assertEquals(Arrays.asList("order_total"), readRows(source, PROCEDURE_NAME));
        assertEquals("Previous warning was for procedure sales.dbo.gone", m_warnings.get(1));
    }

    @Test
    public void procedureColumnsAreParametersThenResultColumns() throws ErrorException
    {
        IMetadataSource source = new DSIExtProcedureColumnsMetadataSource(m_logger, Collections.emptyMap(),
            m_engine.createMetadataHelper(), m_engine, Collections.emptyList());
        // The return value comes first with type 5 and ordinal 0, then the input order_id with
        // type 1 and ordinal 1, then the result column total with type 3; ordinals start again at
        // 1 for result columns, and only that row has IS_RESULT_SET true.
        assertEquals(Arrays.asList(
            "sales|dbo|order_total|result|5|3|DECIMAL|10|19|2|10|1|YES|0|false",
            "sales|dbo|order_total|order_id|1|4|INTEGER|10|4|0|10|0|NO|1|false",
            "sales|dbo|order_total|total|3|3|DECIMAL|10|19|2|10|1|YES|1|true"),
            readRows(source, CATALOG_NAME, SCHEMA_NAME, PROCEDURE_NAME, COLUMN_NAME, PROCEDURE_COLUMN_TYPE,
                DATA_TYPE, DATA_TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH, DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE,
                IS_NULLABLE, ORDINAL_POSITION, IS_RESULT_SET));
    }

    @Test
    public void procedureColumnsKeepToTheColumnNameFilter() throws ErrorException
    {
        Map<MetadataSourceColumnTag, String> map = new HashMap<>();
        // "total" drops both the return value result and the parameter order_id, leaving only the
        // result column.
        map.put(COLUMN_NAME, "total");
        IMetadataSource source = new DSIExtProcedureColumnsMetadataSource(m_logger, map,
            m_engine.createMetadataHelper(), m_engine);
        assertEquals(Arrays.asList("total|1|true"), readRows(source, COLUMN_NAME, ORDINAL_POSITION, IS_RESULT_SET));
    }

    @Test
    public void aTagThatASourceDoesNotAnswerIsAnError() throws ErrorException
    {
        List<IMetadataSource> sources = Arrays.asList(
            new DSIExtCatalogsOnlyMetadataSource(m_logger, m_engine.createMetadataHelper()),
            new DSIExtSchemasOnlyMetadataSource(m_logger, m_engine.createMetadataHelper(), Collections.emptyList()),
            new DSIExtCatalogSchemasOnlyMetadataSource(m_logger, m_engine.createMetadataHelper(),
                Collections.emptyList()),
            new DSIExtColumnsMetadataSource(m_logger, m_engine.createMetadataHelper(), m_engine,
                Collections.emptyList()),
            new DSIExtProceduresMetadataSource(m_logger, m_engine.createMetadataHelper(), m_engine,
                Collections.emptyList()),
            new DSIExtProcedureColumnsMetadataSource(m_logger, Collections.emptyMap(),
                m_engine.createMetadataHelper(), m_engine, Collections.emptyList()));
        for (IMetadataSource source : sources)
        {
            // Each source must have at least one row from the sample data before a column can be
            // asked for.
            assertTrue(source.moveToNextRow());
            try
            {
                // The procedure column source does answer IS_RESULT_SET, so it is asked for
                // TABLE_NAME instead.
                source.getMetadata(source instanceof DSIExtProcedureColumnsMetadataSource ? TABLE_NAME
                    : IS_RESULT_SET, 0, 10, new DataWrapper());
                // Reached only when no exception is thrown; the class name tells which source
                // failed.
                fail(source.getClass().getSimpleName());
            }
            catch (ErrorException e)
            {
                // The message is the key followed by ": " and its parameters.
                assertTrue(e.getMessage(), e.getMessage().startsWith("INVALID_METADATA_COLUMN_TAG: "));
            }
        }
    }
}
