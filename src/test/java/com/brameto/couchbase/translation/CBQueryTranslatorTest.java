/*
 * Pins down the exact N1QL text that CBQueryTranslator produces from hand-built algebra trees, one
 * test per family of constructs: filters with sorting and limits, DISTINCT, predicates and
 * arithmetic, CASE, literals, aggregation, set operations, joins, scalar functions and rejected
 * constructs. Each test builds a tree with the small factories and runs it through translate.
 * Where it matters, a test then reads state left by that last call: the select columns through
 * columns() and the alias-to-position map. JUnit makes a new instance per test method, so
 * m_translator is shared only within one test.
 */
package com.brameto.couchbase.translation;

import com.brameto.dsi.dataengine.impl.DSIColumn;
import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.ExecutionContext;
import com.brameto.dsi.dataengine.utilities.ExecutionContexts;
import com.brameto.dsi.dataengine.utilities.Nullable;
import com.brameto.dsi.dataengine.utilities.TypeMetadata;
import com.brameto.sqlengine.aeprocessor.aetree.AENodeList;
import com.brameto.sqlengine.aeprocessor.aetree.AESortSpec;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEAnd;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEBooleanExpr;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison.ComparisonOp;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEInPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AELikePredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENot;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENullPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEOr;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEAggregate;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEDistinct;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEExcept;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEJoin;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEJoin.AEJoinType;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEProject;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AERelationalExpr;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESelect;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESort;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETable;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETop;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEUnion;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEQuery;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEStatements;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEAdd;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEColumnReference;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEDivide;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn.AggrFnId;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn.SetQuantifier;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral.LiteralType;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEMultiply;
import com.brameto.sqlengine.aeprocessor.aetree.value.AENegate;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEProxyColumn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AERename;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEScalarFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESearchedCase;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESearchedWhenClause;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESimpleCase;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESimpleWhenClause;
import com.brameto.sqlengine.aeprocessor.aetree.value.AESubtract;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExpr;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEValueExprList;
import com.brameto.sqlengine.dsiext.dataengine.SqlQueryExecutor;
import com.brameto.support.exceptions.ErrorException;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CBQueryTranslatorTest
{
    private static final TypeMetadata VARCHAR = new TypeMetadata(12, "VARCHAR", 0, 0);
    private static final TypeMetadata INTEGER = new TypeMetadata(4, "INTEGER", 10, 0);

    /**
     * Reused by every translate call in a test, so checks on its columns and position map must
     * come right after the translation they describe.
     */
    private final CBQueryTranslator m_translator = new CBQueryTranslator();

    private static AETable table(String name)
    {
        // An empty namespace and alias give a plain FROM `name`; tests that need a namespace or
        // alias build AETable directly.
        return new AETable("", name, "");
    }

    private static AEColumnReference col(AETable table, String name)
    {
        // The type follows the first letter of the name: any name starting with n is INTEGER, so n
        // and name are INTEGER while a, b and airlineid are VARCHAR.
        return new AEColumnReference(table, new DSIColumn(null, null, table.getBaseTableName(), name,
            name.startsWith("n") ? INTEGER : VARCHAR, 0, Nullable.NULLABLE, false));
    }

    private static AELiteral lit(LiteralType type, String value)
    {
        return new AELiteral(type, value);
    }

    private static AEComparison eq(AEValueExpr left, AEValueExpr right)
    {
        return new AEComparison(ComparisonOp.EQUAL, left, right);
    }

    private static AEProject project(AERelationalExpr source, AEValueExpr... items)
    {
        return new AEProject(source, new AEValueExprList(items));
    }

    private static AEProject where(AETable table, AEBooleanExpr condition)
    {
        // Projects column a over a select with the given condition, so every where test starts
        // with SELECT `t`.`a` AS `t.a` FROM `t` WHERE.
        return project(new AESelect(table, condition), col(table, "a"));
    }

    private String translate(AERelationalExpr query) throws ErrorException
    {
        return m_translator.translate(new AEStatements(new AEQuery(query)),
            new ExecutionContexts(new ExecutionContext()), new SqlQueryExecutor());
    }

    private String columns()
    {
        // Joins each select column as name:type with a space; trimming drops the last space, and a
        // column with no name shows as just :TYPE, as for bare literals.
        StringBuilder names = new StringBuilder();
        for (IColumn column : m_translator.getSelectColumns())
        {
            names.append(column.getName()).append(':').append(column.getTypeMetadata().getTypeName()).append(' ');
        }
        return names.toString().trim();
    }

    private static Map<String, Short> positions(Object... keysAndPositions)
    {
        Map<String, Short> map = new HashMap<>();
        // Arguments alternate key and int position; an odd count throws
        // ArrayIndexOutOfBoundsException. Positions are converted to Short because Short 0 and
        // Integer 0 are not equal under Map equality.
        for (int i = 0; i < keysAndPositions.length; i += 2)
        {
            map.put((String) keysAndPositions[i], ((Integer) keysAndPositions[i + 1]).shortValue());
        }
        return map;
    }

    @Test
    public void aFilteredOrderedLimitedSelect() throws ErrorException
    {
        AETable t = new AETable("ns", "t", "");
        AEProject project = project(new AESelect(t, new AEOr(
                new AEAnd(eq(col(t, "a"), lit(LiteralType.CHARSTR, "x")),
                    new AEComparison(ComparisonOp.GREATER_THAN_OR_EQUAL, col(t, "n"), lit(LiteralType.USINT, "2"))),
                new AENot(new AEComparison(ComparisonOp.NOT_EQUAL, col(t, "b"), col(t, "a"))))),
            col(t, "a"), new AERename(col(t, "n"), "num"));
        // A plain column is emitted as `t`.`a` AS `t.a` and a renamed one as t.n AS  `num`; every
        // boolean node is wrapped in parentheses. The sort specs name projected positions: (1,
        // false) becomes num DESC and (0, true) becomes a ASC, in list order, and the top count 5
        // becomes LIMIT 5.
        assertEquals("SELECT `t`.`a` AS `t.a`, t.n AS  `num` FROM `ns`:`t`"
                + " WHERE (((t.a = 'x') AND (t.n >= 2)) OR (NOT (t.b <> t.a))) ORDER BY num DESC, a ASC LIMIT 5",
            translate(new AETop(new AESort(project, Arrays.asList(new AESortSpec(1, false), new AESortSpec(0, true))),
                lit(LiteralType.USINT, "5"), false)));
        assertEquals("a:VARCHAR num:INTEGER", columns());
        // The position map keys each output column by its alias, t.a at 0 and num at 1.
        assertEquals(positions("t.a", 0, "num", 1), m_translator.m_queryOriginalIndexPair);
    }

    @Test
    public void distinctWithAndWithoutOrderBy() throws ErrorException
    {
        AETable t = table("t");
        // AEDistinct over a project, and over a sort of one, both put DISTINCT right after SELECT;
        // the sort adds ORDER BY after FROM.
        assertEquals("SELECT DISTINCT `t`.`a` AS `t.a` FROM `t`", translate(new AEDistinct(project(t, col(t, "a")))));
        t = table("t");
        assertEquals("SELECT DISTINCT `t`.`a` AS `t.a` FROM `t` ORDER BY a ASC", translate(new AEDistinct(
            new AESort(project(t, col(t, "a")), Arrays.asList(new AESortSpec(0, true))))));
    }

    @Test
    public void predicatesAndValueExpressions() throws ErrorException
    {
        AETable t = table("t");
        // IN lists are written in square brackets with a space before the column, and an empty
        // list as [ ]. LIKE with a null escape gets no ESCAPE part and is the only predicate here
        // not put in parentheses.
        assertEquals("SELECT `t`.`a` AS `t.a` FROM `t` WHERE ((( t.a IN ['x', 'y']) AND ( t.b IN [ ]))"
                + " AND (t.a LIKE 'a%' AND (t.b IS NULL)))",
            translate(where(t, new AEAnd(
                new AEAnd(new AEInPredicate(new AEValueExprList(col(t, "a")),
                        new AEValueExprList(lit(LiteralType.CHARSTR, "x"), lit(LiteralType.CHARSTR, "y"))),
                    new AEInPredicate(new AEValueExprList(col(t, "b")), new AEValueExprList())),
                new AEAnd(new AELikePredicate(col(t, "a"), lit(LiteralType.CHARSTR, "a%"), null),
                    new AENullPredicate(col(t, "b")))))));
        t = table("t");
        // Arithmetic is fully parenthesized and AENegate becomes (-t.n); an AEAdd whose left side
        // is a character literal becomes concatenation with ||, typed VARCHAR, while x is INTEGER.
        assertEquals("SELECT ((t.n + 1) - ((t.n * 2) / (-t.n))) AS  `x`, 'p' || t.a AS  `s` FROM `t`",
            translate(project(t, new AERename(new AESubtract(new AEAdd(col(t, "n"), lit(LiteralType.USINT, "1")),
                    new AEDivide(new AEMultiply(col(t, "n"), lit(LiteralType.USINT, "2")), new AENegate(col(t, "n")))),
                    "x"),
                new AERename(new AEAdd(lit(LiteralType.CHARSTR, "p"), col(t, "a")), "s"))));
        assertEquals("x:INTEGER s:VARCHAR", columns());
    }

    @Test
    public void caseExpressions() throws ErrorException
    {
        AETable t = table("t");
        // AESimpleCase puts its operand after CASE; AESearchedCase has none, which leaves two
        // spaces between CASE and WHEN. Each ELSE comes from the last constructor argument.
        assertEquals("SELECT (CASE t.n WHEN 1 THEN 'one' WHEN 2 THEN 'two' ELSE 'many' END) AS  `c`,"
                + " (CASE  WHEN (t.a = 'x') THEN 1 ELSE 0 END) AS  `d` FROM `t`",
            translate(project(t, new AERename(new AESimpleCase(col(t, "n"), new AENodeList<>(Arrays.asList(
                    new AESimpleWhenClause(lit(LiteralType.USINT, "1"), lit(LiteralType.CHARSTR, "one")),
                    new AESimpleWhenClause(lit(LiteralType.USINT, "2"), lit(LiteralType.CHARSTR, "two")))),
                    lit(LiteralType.CHARSTR, "many")), "c"),
                new AERename(new AESearchedCase(new AENodeList<>(Arrays.asList(new AESearchedWhenClause(
                    eq(col(t, "a"), lit(LiteralType.CHARSTR, "x")), lit(LiteralType.USINT, "1")))),
                    lit(LiteralType.USINT, "0")), "d"))));
    }

    @Test
    public void literalsOfEveryKind() throws ErrorException
    {
        AETable t = table("t");
        // Inside a character literal, single quote, backslash and double quote each get a
        // backslash in front: it's a \ "q" becomes it\'s a \\ \"q\". Date, time and timestamp
        // literals stay quoted strings, a NULL literal becomes NULL, and USINT is typed INTEGER.
        assertEquals("SELECT 'it\\'s a \\\\ \\\"q\\\"', 7, 1.25, NULL, '2020-01-02', '10:11:12', '2020-01-02 10:11:12'"
                + " FROM `t`",
            translate(project(t, lit(LiteralType.CHARSTR, "it's a \\ \"q\""), lit(LiteralType.USINT, "7"),
                lit(LiteralType.DECIMAL, "1.25"), lit(LiteralType.NULL, null), lit(LiteralType.DATE, "2020-01-02"),
                lit(LiteralType.TIME, "10:11:12"), lit(LiteralType.TIMESTAMP, "2020-01-02 10:11:12"))));
        assertEquals(":VARCHAR :INTEGER :DECIMAL :NULL :DATE :TIME :TIMESTAMP", columns());
    }

    @Test
    public void aggregatesWithGroupByAndHaving() throws ErrorException
    {
        AETable t = table("t");
        // The ten slots hold one aggregate per pair of function id and set quantifier, in enum
        // order; the expected text is ID(t.n), or ID(DISTINCT t.n) for the DISTINCT quantifier.
        AEValueExpr[] aggregations = new AEValueExpr[10];
        String[] expected = new String[10];
        int i = 0;
        for (AggrFnId id : AggrFnId.values())
        {
            for (SetQuantifier quantifier : SetQuantifier.values())
            {
                aggregations[i] = new AEGeneralAggrFn(id, quantifier, col(t, "n"));
                expected[i++] = id + "(" + (SetQuantifier.DISTINCT == quantifier ? "DISTINCT " : "") + "t.n)";
            }
        }
        AEAggregate aggregate = new AEAggregate(t, new AEValueExprList(aggregations),
            new AEValueExprList(col(t, "a")));
        AEValueExpr[] items = new AEValueExpr[11];
        items[0] = col(t, "a");
        // Items are column a followed by proxies 0 to 9, one per aggregate in the order listed.
        for (i = 0; i < 10; i++)
        {
            items[i + 1] = new AEProxyColumn(aggregate, i);
        }
        // Grouping on a gives GROUP BY t.a, and the select over the aggregate gives HAVING; proxy
        // 2, the third aggregate, is expected to print as COUNT(t.n).
        assertEquals("SELECT `t`.`a` AS `t.a`, " + String.join(", ", expected) + " FROM `t` GROUP BY t.a"
                + " HAVING (COUNT(t.n) = 3)",
            translate(project(new AESelect(aggregate, eq(new AEProxyColumn(aggregate, 2), lit(LiteralType.USINT,
                "3"))), items)));
        // Only the first six types are checked, with the full list as the failure message; the
        // fourth and fifth are expected as BIGINT.
        assertTrue(columns(), columns().startsWith("a:VARCHAR :INTEGER :INTEGER :BIGINT :BIGINT :INTEGER"));
        t = table("t");
        // A null grouping list leaves GROUP BY out entirely.
        aggregate = new AEAggregate(t, new AEValueExprList(new AEGeneralAggrFn(AggrFnId.COUNT, SetQuantifier.ALL,
            col(t, "a"))), null);
        assertEquals("SELECT COUNT(t.a) FROM `t`", translate(project(aggregate, new AEProxyColumn(aggregate, 0))));
    }

    @Test
    public void unionUnionAllAndExcept() throws ErrorException
    {
        AETable t = table("t");
        AETable u = table("u");
        // The third AEUnion argument picks UNION ALL when true; EXCEPT follows the same rule
        // below.
        assertEquals("SELECT `t`.`a` AS `t.a`, `t`.`b` AS `t.b` FROM `t` UNION"
                + " SELECT `u`.`c` AS `u.c`, `u`.`d` AS `u.d` FROM `u`",
            translate(new AEUnion(project(t, col(t, "a"), col(t, "b")), project(u, col(u, "c"), col(u, "d")), false)));
        // The position map merges both branches, each numbered from 0, while the select columns
        // come from the first branch only: a and b, not c and d.
        assertEquals(positions("t.a", 0, "t.b", 1, "u.c", 0, "u.d", 1), m_translator.m_queryOriginalIndexPair);
        assertEquals("a:VARCHAR b:VARCHAR", columns());
        t = table("t");
        u = table("u");
        assertEquals("SELECT `t`.`a` AS `t.a` FROM `t` UNION ALL SELECT u.c AS  `x` FROM `u`",
            translate(new AEUnion(project(t, col(t, "a")), project(u, new AERename(col(u, "c"), "x")), true)));
        assertEquals(positions("t.a", 0, "x", 0), m_translator.m_queryOriginalIndexPair);
        t = table("t");
        // Both tables are named t, so both branches yield the key t.a and the map ends up with
        // that single entry.
        u = table("t");
        assertEquals("SELECT `t`.`a` AS `t.a` FROM `t` EXCEPT ALL SELECT `t`.`a` AS `t.a` FROM `t`",
            translate(new AEExcept(project(t, col(t, "a")), project(u, col(u, "a")), true)));
        assertEquals(positions("t.a", 0), m_translator.m_queryOriginalIndexPair);
        t = table("t");
        u = table("u");
        assertEquals("SELECT `t`.`a` AS `t.a` FROM `t` EXCEPT SELECT `u`.`a` AS `u.a` FROM `u`",
            translate(new AEExcept(project(t, col(t, "a")), project(u, col(u, "a")), false)));
    }

    @Test
    public void innerAndLeftJoinsAsOnKeys() throws ErrorException
    {
        for (AEJoinType type : Arrays.asList(AEJoinType.INNER_JOIN, AEJoinType.LEFT_OUTER_JOIN))
        {
            // An aliased table without a namespace is written route `r`, an unquoted name then a
            // quoted alias; a column of an aliased table is written `a`.`name` with no AS.
            AETable r = new AETable("", "route", "r");
            AETable a = new AETable("", "airline", "a");
            // The join keyword comes from the enum name: INNER_JOIN gives INNER JOIN and
            // LEFT_OUTER_JOIN gives LEFT JOIN. The condition becomes ON KEYS with only the left
            // column of the equality; a.id does not appear.
            assertEquals("SELECT `a`.`name` FROM route `r` " + type.name().replace("_OUTER", "").replace('_', ' ')
                    + " airline `a` ON KEYS `r`.`airlineid`",
                translate(project(new AEJoin(type, r, a, eq(col(r, "airlineid"), col(a, "id"))), col(a, "name"))));
        }
        AETable r = new AETable("ns", "route", "r");
        // With a namespace the table becomes `ns`:`route`, followed by the alias.
        assertEquals("SELECT `r`.`a` FROM `ns`:`route` `r`", translate(project(r, col(r, "a"))));
    }

    @Test
    public void scalarFunctions() throws ErrorException
    {
        AETable t = table("t");
        // Names are looked up in upper case, so UCASE and lcase both map to N1QL names; SUBSTRING
        // and NOW have no mapping and keep their names, and an empty argument list gives NOW().
        assertEquals("SELECT UPPER(t.a) AS  `u`, LOWER(t.b) AS  `l`, SUBSTRING(t.a, 1, 2) AS  `s`, NOW() AS  `n`"
                + " FROM `t`",
            translate(project(t, new AERename(new AEScalarFn("UCASE", new AEValueExprList(col(t, "a"))), "u"),
                new AERename(new AEScalarFn("lcase", new AEValueExprList(col(t, "b"))), "l"),
                new AERename(new AEScalarFn("SUBSTRING", new AEValueExprList(col(t, "a"),
                    lit(LiteralType.USINT, "1"), lit(LiteralType.USINT, "2"))), "s"),
                new AERename(new AEScalarFn("NOW", new AEValueExprList()), "n"))));
    }

    @Test
    public void unsupportedConstructsStopWithSyntaxError() throws ErrorException
    {
        AETable t = table("t");
        assertUnsupported("TOP PERCENT", new AETop(project(t, col(t, "a")), lit(LiteralType.USINT, "5"), true));
        // Right and full outer joins are rejected; the expected construct name is the enum name
        // with spaces, e.g. RIGHT OUTER JOIN.
        for (AEJoinType type : Arrays.asList(AEJoinType.RIGHT_OUTER_JOIN, AEJoinType.FULL_OUTER_JOIN))
        {
            AETable r = new AETable("", "route", "r");
            AETable a = new AETable("", "airline", "a");
            assertUnsupported(type.name().replace('_', ' '),
                project(new AEJoin(type, r, a, eq(col(r, "id"), col(a, "id"))), col(a, "name")));
        }
    }

    private void assertUnsupported(String what, AERelationalExpr query)
    {
        try
        {
            translate(query);
            // fail throws an AssertionError, which the catch below does not take, so a query that
            // translates fails the test with what as its message.
            fail(what);
        }
        catch (ErrorException e)
        {
            // The whole message is checked: the key, SQL state 42000, its text, and the construct
            // name followed by is not supported.
            assertEquals("QUERY_TRANSLATION_ERR: 42000, Syntax error or access violation, " + what
                + " is not supported.", e.getMessage());
        }
    }
}
