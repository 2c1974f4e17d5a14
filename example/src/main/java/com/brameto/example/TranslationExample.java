/*
 * Builds the algebra trees of two SQL queries by hand and prints the N1QL that CBQueryTranslator
 * makes of each. The first query is filtered, sorted and limited; the second is grouped with a
 * HAVING condition. The trees nest in evaluation order with the table innermost, so the
 * constructor calls mirror the SQL written above them.
 */
package com.brameto.example;

import com.brameto.couchbase.translation.CBQueryTranslator;
import com.brameto.dsi.dataengine.impl.DSIColumn;
import com.brameto.dsi.dataengine.utilities.ExecutionContext;
import com.brameto.dsi.dataengine.utilities.ExecutionContexts;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AESortSpec;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEAnd;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison.ComparisonOp;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEAggregate;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEProject;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AERelationalExpr;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESelect;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESort;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETable;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETop;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEQuery;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEStatements;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEColumnReference;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral.LiteralType;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEProxyColumn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AERename;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.sqlengine.dsiext.dataengine.SqlQueryExecutor;
import com.brameto.support.exceptions.ErrorException;

import java.util.Arrays;

/**
 * Plays the SQL engine: builds the AE trees of two queries and prints their N1QL.
 */
public class TranslationExample
{
    public static void printTranslations() throws ErrorException
    {
        // SELECT TOP 10 name, city AS town FROM airport WHERE country = 'France' AND id > 100 ORDER BY name
        AETable airport = new AETable("", "airport", "");
        // AESelect carries the WHERE condition and AEProject the select list; AERename gives city
        // the alias town.
        AEProject project = new AEProject(new AESelect(airport, new AEAnd(
                new AEComparison(ComparisonOp.EQUAL, column(airport, "country", Example.VARCHAR),
                    new AELiteral(LiteralType.CHARSTR, "France")),
                new AEComparison(ComparisonOp.GREATER_THAN, column(airport, "id", Example.INTEGER),
                    new AELiteral(LiteralType.USINT, "100")))),
            new AEValueExprList(column(airport, "name", Example.VARCHAR),
                new AERename(column(airport, "city", Example.VARCHAR), "town")));
        // AESortSpec(0, true) sorts on the first projected column, name, ascending, and the false
        // in AETop asks for a plain row count, since the tests reject a true there as TOP PERCENT.
        // By the forms the tests check, this prints SELECT `airport`.`name` AS `airport.name`,
        // airport.city AS  `town` FROM `airport` WHERE ((airport.country = 'France') AND
        // (airport.id > 100)) ORDER BY name ASC LIMIT 10.
        print(new AETop(new AESort(project, Arrays.asList(new AESortSpec(0, true))),
            new AELiteral(LiteralType.USINT, "10"), false));

        // SELECT country, COUNT(id) FROM airport GROUP BY country HAVING COUNT(id) > 5
        airport = new AETable("", "airport", "");
        // The aggregate takes its input, its list of aggregate functions and its grouping columns;
        // AEProxyColumn(aggregate, 0) then stands for the first function, COUNT(id), both in the
        // HAVING comparison and in the select list.
        AEAggregate aggregate = new AEAggregate(airport,
            new AEValueExprList(new AEGeneralAggrFn(AEGeneralAggrFn.AggrFnId.COUNT,
                AEGeneralAggrFn.SetQuantifier.ALL, column(airport, "id", Example.INTEGER))),
            new AEValueExprList(column(airport, "country", Example.VARCHAR)));
        // A select over an aggregate becomes the HAVING clause, not WHERE.
        print(new AEProject(new AESelect(aggregate, new AEComparison(ComparisonOp.GREATER_THAN,
                new AEProxyColumn(aggregate, 0), new AELiteral(LiteralType.USINT, "5"))),
            new AEValueExprList(column(airport, "country", Example.VARCHAR), new AEProxyColumn(aggregate, 0))));
    }

    private static AEColumnReference column(AETable table, String name, TypeMetadata type)
    {
        // The column carries no catalog or schema, only the table's base name, and is always
        // nullable with length 0.
        return new AEColumnReference(table, new DSIColumn(null, null, table.getBaseTableName(), name, type, 0,
            Nullable.NULLABLE, false));
    }

    private static void print(AERelationalExpr query) throws ErrorException
    {
        // A new translator per query, each query wrapped in its own statement list with a fresh
        // execution context and executor.
        System.out.println(new CBQueryTranslator().translate(new AEStatements(new AEQuery(query)),
            new ExecutionContexts(new ExecutionContext()), new SqlQueryExecutor()));
    }
}
