/*
 * Drives the example end to end: it builds an in-memory engine with three tables and one stored
 * procedure, runs each catalog, schema, column and procedure metadata source over it, prints the
 * rows each returns as pipe-joined values, and then hands over to TranslationExample to print
 * N1QL. Every source gets its own helper from createMetadataHelper, because a helper's iterators
 * are used up once walked. readRows drains a source and then closes it.
 */
package com.brameto.example;

import com.brameto.dsi.dataengine.filters.IFilter;
import com.brameto.dsi.dataengine.filters.StringFilter;
import com.brameto.dsi.dataengine.impl.DSIColumn;
import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.interfaces.IMetadataSource;
import com.brameto.dsi.dataengine.utilities.DataWrapper;
import com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.ParameterType;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.dsiext.dataengine.ProcedureParameterMetadata;
import com.brameto.sqlengine.dsiext.dataengine.StoredProcedure;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtCatalogSchemasOnlyMetadataSource;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtCatalogsOnlyMetadataSource;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtColumnsMetadataSource;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtProcedureColumnsMetadataSource;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtProceduresMetadataSource;
import com.brameto.sqlengine.dsiext.dataengine.metadata.DSIExtSchemasOnlyMetadataSource;
import com.brameto.support.ILogger;
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import static com.brameto.dsi.dataengine.utilities.MetadataSourceColumnTag.*;

/**
 * Plays the SQL engine: builds what it would hand over, calls the metadata sources and the translator and prints
 * what they return.
 */
public class Example
{
    /** Writes warnings and errors to standard error. */
    public static final ILogger LOGGER = (level, message) ->
    {
        // Only a level equal to the string TRACE is dropped; any other level, null included, is
        // printed, since the constant sits on the left of equals.
        if (!"TRACE".equals(level))
        {
            System.err.println(level + ": " + message);
        }
    };

    /**
     * TranslationExample reuses these constants when it builds column references, so changing one
     * changes the output of both programs.
     */
    public static final TypeMetadata INTEGER = new TypeMetadata(4, "INTEGER", 10, 0);
    public static final TypeMetadata VARCHAR = new TypeMetadata(12, "VARCHAR", 0, 0);
    public static final TypeMetadata WVARCHAR = new TypeMetadata(-9, "WVARCHAR", 0, 0);
    public static final TypeMetadata DECIMAL = new TypeMetadata(3, "DECIMAL", 10, 2);
    public static final TypeMetadata TIMESTAMP = new TypeMetadata(93, "TIMESTAMP", 3, 0);

    public static void main(String[] args) throws ErrorException
    {
        InMemoryDataEngine engine = createDataEngine(false);
        // A mutable list holding one catalog filter on sales, handed to the schemas-only source
        // below; the column source builds its own pair of filters instead.
        List<IFilter> sales = new ArrayList<>(Arrays.asList(new StringFilter(CATALOG_NAME, "sales", true)));

        // Each print call passes a fresh helper, because a helper keeps its own table and
        // procedure iterators, and one that an earlier source had walked to the end would report
        // nothing.
        print("Catalogs", new DSIExtCatalogsOnlyMetadataSource(LOGGER, engine.createMetadataHelper()),
            CATALOG_NAME);
        print("Schemas of catalog sales", new DSIExtSchemasOnlyMetadataSource(LOGGER,
            engine.createMetadataHelper(), sales), SCHEMA_NAME);
        print("Catalogs and schemas", new DSIExtCatalogSchemasOnlyMetadataSource(LOGGER,
            engine.createMetadataHelper(), Collections.emptyList()), CATALOG_NAME, SCHEMA_NAME);
        // Filters on catalog sales and on the table name pattern ord%, then asks for eleven column
        // attributes, printed in this tag order.
        print("Columns of sales.%.orders", new DSIExtColumnsMetadataSource(LOGGER, engine.createMetadataHelper(),
            engine, Arrays.asList(new StringFilter(CATALOG_NAME, "sales", true),
                new StringFilter(TABLE_NAME, "ord%", true))),
            TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH, DECIMAL_DIGITS,
            NUM_PREC_RADIX, CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE);
        print("Procedures", new DSIExtProceduresMetadataSource(LOGGER, engine.createMetadataHelper(), engine,
            Collections.emptyList()), CATALOG_NAME, SCHEMA_NAME, PROCEDURE_NAME, PROCEDURE_TYPE);
        // This source takes an extra argument, an empty map, ahead of the helper; the engine holds
        // just one procedure, order_total, so any rows here describe it.
        print("Procedure columns", new DSIExtProcedureColumnsMetadataSource(LOGGER, Collections.emptyMap(),
            engine.createMetadataHelper(), engine, Collections.emptyList()),
            PROCEDURE_NAME, COLUMN_NAME, PROCEDURE_COLUMN_TYPE, DATA_TYPE_NAME, ORDINAL_POSITION, IS_RESULT_SET);
        System.out.println("N1QL of two queries:");
        TranslationExample.printTranslations();
    }

    /**
     * @return an engine with tables in the catalogs sales and hr, and one procedure
     */
    public static InMemoryDataEngine createDataEngine(boolean isODBC2)
    {
        // Tables are registered in this order: sales.dbo.orders, sales.dbo.customers,
        // hr.people.staff. Helpers walk them in the same order.
        InMemoryDataEngine engine = new InMemoryDataEngine(isODBC2);
        // Only the two character columns get a length, 40 and 60; the integer, decimal and
        // timestamp columns pass 0, and placed is the one column whose nullability is UNKNOWN.
        engine.addTable("sales", "dbo", "orders",
            column("sales", "dbo", "orders", "id", INTEGER, 0, Nullable.NO_NULLS),
            column("sales", "dbo", "orders", "customer", WVARCHAR, 40, Nullable.NULLABLE),
            column("sales", "dbo", "orders", "total", DECIMAL, 0, Nullable.NULLABLE),
            column("sales", "dbo", "orders", "placed", TIMESTAMP, 0, Nullable.UNKNOWN));
        engine.addTable("sales", "dbo", "customers",
            column("sales", "dbo", "customers", "name", VARCHAR, 60, Nullable.NO_NULLS));
        engine.addTable("hr", "people", "staff",
            column("hr", "people", "staff", "name", VARCHAR, 60, Nullable.NO_NULLS));
        // The procedure has a DECIMAL return value, one INTEGER input order_id, and one result
        // column total, built with the procedure name in the table slot of column.
        engine.addProcedure(new StoredProcedure("sales", "dbo", "order_total",
            Arrays.asList(new ProcedureParameterMetadata("result", ParameterType.RETURN_VALUE, DECIMAL, 0,
                    Nullable.NULLABLE),
                new ProcedureParameterMetadata("order_id", ParameterType.INPUT, INTEGER, 0, Nullable.NO_NULLS)),
            Arrays.asList(column("sales", "dbo", "order_total", "total", DECIMAL, 0, Nullable.NULLABLE))));
        return engine;
    }

    /**
     * Reads every row of a source.
     * @return each row as its values in the order of the tags, joined by |
     */
    public static List<String> readRows(IMetadataSource source, MetadataSourceColumnTag... tags)
        throws ErrorException
    {
        List<String> rows = new ArrayList<>();
        // Each pass reads one row; once moveToNextRow returns false the loop ends and the source
        // is closed.
        while (source.moveToNextRow())
        {
            StringJoiner row = new StringJoiner("|");
            for (MetadataSourceColumnTag tag : tags)
            {
                // A fresh DataWrapper for every cell; String.valueOf writes a null value as the
                // text null, so every row keeps one field per tag, e.g. three tags always give two
                // pipes.
                DataWrapper value = new DataWrapper();
                source.getMetadata(tag, 0, 1024, value);
                row.add(String.valueOf(value.getObject()));
            }
            rows.add(row.toString());
        }
        source.close();
        return rows;
    }

    private static IColumn column(String catalog, String schema, String table, String name, TypeMetadata type,
        long length, Nullable nullable)
    {
        return new DSIColumn(catalog, schema, table, name, type, length, nullable, false);
    }

    private static void print(String title, IMetadataSource source, MetadataSourceColumnTag... tags)
        throws ErrorException
    {
        // Prints the title with the requested tags, then one indented line per row in the order
        // the source returns them.
        System.out.println(title + " (" + Arrays.toString(tags) + "):");
        for (String row : readRows(source, tags))
        {
            System.out.println("  " + row);
        }
    }
}
