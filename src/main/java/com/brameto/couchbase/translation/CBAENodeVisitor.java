package com.brameto.couchbase.translation;

import com.brameto.couchbase.core.CBJDBCDriver;
import com.brameto.couchbase.exceptions.CBJDBCMessageKey;
import com.brameto.dsi.dataengine.utilities.ExecutionContext;
import com.brameto.sqlengine.aeprocessor.aetree.AEDefaultVisitor;
import com.brameto.sqlengine.aeprocessor.aetree.AENodeList;
import com.brameto.sqlengine.aeprocessor.aetree.AESortSpec;
import com.brameto.sqlengine.aeprocessor.aetree.IAENode;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEAnd;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEComparison;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEInPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AELikePredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENot;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AENullPredicate;
import com.brameto.sqlengine.aeprocessor.aetree.bool.AEOr;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEAggregate;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEDistinct;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEExcept;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEJoin;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEProject;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESelect;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AESort;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETable;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AETop;
import com.brameto.sqlengine.aeprocessor.aetree.relation.AEUnion;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEQuery;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEAdd;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEColumnReference;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEConcat;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEDivide;
import com.brameto.sqlengine.aeprocessor.aetree.value.AEGeneralAggrFn;
import com.brameto.sqlengine.aeprocessor.aetree.value.AELiteral;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The purpose of this class is to visit every AENode in the AE tree and
 * translate the AEQuery into N1QL syntax.
 */
public class CBAENodeVisitor extends AEDefaultVisitor<String>
{
    private SqlQueryExecutor m_executor;
    /*
     * The purpose of this Map is to map each queryFieldName(Key) with the index 
     * of the original query column before rearrangement.
     */
    private Map<String, Short> m_queryOriginalIndexPair = new HashMap<String, Short>();
    private boolean m_hasDistinct;
    private boolean m_hasTop;
    private String m_topValue;
    private short m_originalPairIndex;
    /**
    * Constructs a new CBAENodeVisitor
    * @param parameters 
    *        the ExecutionContext of any parameters in the query.
    * @param executor
    *        the object used to access the query context
    */
   public CBAENodeVisitor(
       ExecutionContext parameters, 
       SqlQueryExecutor executor){
      
       m_executor = executor;
       m_originalPairIndex=0;
   }

   public Map<String, Short> getQueryOriginalIndexPair(){
       return m_queryOriginalIndexPair;
   }
   /**
    * Method for translating a AEQuery into N1QL syntax. Since N1QL uses LIMIT
    * clause (equivalent to SQL TOP clause) at the end of the statement. While visiting such nodes,
    * we store the value string and append it at the end of the statement.
    */
    @Override
    public String visit(AEQuery query) throws ErrorException
    {
        StringBuilder translatedQuery = new StringBuilder();
        // Nested AETop nodes set m_hasTop and m_topValue while the children are visited, so the
        // LIMIT text is only known after this call returns.
        String translatedQueryWithoutTop = visitChildren(query);
        translatedQuery.append(translatedQueryWithoutTop);
        if (m_hasTop)
        {
            // Clearing the flag here keeps an outer query from appending the LIMIT of an inner
            // statement a second time.
            m_hasTop=false; //This is to reset the value for nested SQL query statement.
            // N1QL takes LIMIT at the end of the statement, so it is appended after the whole
            // translated body.
            translatedQuery.append(m_topValue);
        }
        return translatedQuery.toString();
    }
    
    
   /**
    * Method for translating a AESort into N1QL syntax. Here if ORDER BY clause has
    * multiple columns,it does not translate the column position. Instead, it maps the 
    * column position to the particular column name and create N1QL query.
    */
    @Override
    public String visit(AESort sort) throws ErrorException
    {
        StringBuilder builder = new StringBuilder();
        // The operand must be an AEProject; any other operand type fails this cast with a
        // ClassCastException.
        AEProject project = (AEProject)sort.getOperand();
        // Only the first getColumnCount() projected columns are translated, so projected columns
        // beyond that count are left out of the SELECT list.
        builder.append(visitProject(project, sort.getColumnCount()));
        builder.append(" ORDER BY ");
        boolean isFirst = true;
        for(AESortSpec spec: sort.getSortSpecs()){
            if (isFirst){
                isFirst = false;
            }else{
                builder.append(", ");
            }
            // Sort specs carry a column position, so the name of the projected expression at that
            // position is emitted instead; for example a sort on column 1 of "a, b" becomes ORDER
            // BY b.
            AEValueExpr child = project.getProjectionList().getChild(spec.getColumnNumber());
            builder.append(child.getName());
            builder.append(spec.isAscending() ? " ASC" : " DESC");
        }
        return builder.toString();
    }
    
    /**
     * Method for translating a AEProject into N1QL syntax.
     */
    @Override
    public String visit(AEProject project) throws ErrorException {
        StringBuilder builder = new StringBuilder("SELECT ");
        if(m_hasDistinct){
            builder.append("DISTINCT ");
            m_hasDistinct=false;
        }
        Iterator<IAENode> projectIter = project.getChildItr();
        // The first child is the FROM source and the second the select list; the source is visited
        // first so that any flags it sets, such as m_hasTop, are in place before the select list
        // is built.
        String fromClause = projectIter.next().acceptVisitor(this);
        String selectList = projectIter.next().acceptVisitor(this);
        return builder.append(selectList).append(" FROM ").append(fromClause).toString();
    }

    /**
     * Method for translating a AETop into N1QL syntax.
     */
    @Override
    public String visit(AETop top) throws ErrorException {
        // A percentage limit has no LIMIT equivalent, so translation stops with SQLSTATE 42000.
        if (top.isPercent())
        {
            throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                    new String[] { "42000","Syntax error or access violation", "TOP PERCENT is not supported." });
        }
        m_hasTop=true;  //m_hasTop is set to true to identify if AEQuery has LIMIT clause to be appended to final query.
        Iterator<IAENode> topIter = top.getChildItr();
        String queryResult = topIter.next().acceptVisitor(this);
        // Only one LIMIT value is held, so a later AETop overwrites the value of an earlier one.
        m_topValue = " LIMIT " + topIter.next().acceptVisitor(this);
        return queryResult;
    }
    
    /**
     * Method for translating a AEAggregate into N1QL syntax.
     */
    @Override
    public String visit(AEAggregate aggregate) throws ErrorException {    
        StringBuilder builder = new StringBuilder(aggregate.getOperand().acceptVisitor(this));
        // The GROUP BY list is appended only when a third child is present; two children mean an
        // aggregate without grouping.
        if(aggregate.getNumChildren() == 3){
        Iterator<IAENode> cItr = aggregate.getChildItr();
        // The first two children are skipped to reach the third, which holds the grouping list.
        cItr.next();
        cItr.next();
        builder.append(" GROUP BY " + cItr.next().acceptVisitor(this));
        }
        return builder.toString();
    }

    /**
     * Method for translating a AEUnion into N1QL syntax.
     */
    @Override
    public String visit(AEUnion union) throws ErrorException { 
        String unionLeft = union.getLeftOperand().acceptVisitor(this);
        // The columns of the right branch take the same positions as those of the left.
        m_originalPairIndex=0;
        String unionRight = union.getRightOperand().acceptVisitor(this);
        StringBuilder builder = new StringBuilder();
        builder.append(unionLeft);
        builder.append(" ");
        if (union.isAllOptPresent()){
            builder.append("UNION ALL");
        } else{
            builder.append("UNION");
        }
        builder.append(" ");
        builder.append(unionRight);
        return builder.toString();
    }
    
    /**
     * Method for translating a AEExcept into N1QL syntax.
     */
    @Override
    public String visit(AEExcept except) throws ErrorException{
        String exceptLeft = except.getLeftOperand().acceptVisitor(this);
        // The columns of the right branch take the same positions as those of the left.
        m_originalPairIndex=0;
        String exceptRight = except.getRightOperand().acceptVisitor(this);
        StringBuilder builder = new StringBuilder();
        builder.append(exceptLeft);
        builder.append(" ");
        if (except.isAllOptPresent()){
            builder.append("EXCEPT ALL");
        } else{
            builder.append("EXCEPT");
        }
        builder.append(" ");
        builder.append(exceptRight);
        return builder.toString();
    }

    /**
     * Method for translating a AEGeneralAggrFn into N1QL syntax.
     */
    @Override
    public String visit(AEGeneralAggrFn aeGeneralAggrFn) throws ErrorException{
        // This compares references with ==, so the DISTINCT branch depends on toString() returning
        // the identical String instance.
        if(aeGeneralAggrFn.getSetQuantifier().toString() =="DISTINCT"){
            return   aeGeneralAggrFn.getAggrFnId().name() + "(" + aeGeneralAggrFn.getSetQuantifier().name() + " " 
                    + aeGeneralAggrFn.getOperand().acceptVisitor(this) + ")";
        }else{
            return  aeGeneralAggrFn.getAggrFnId().name() + "(" + aeGeneralAggrFn.getOperand().acceptVisitor(this) + ")";
        }
    }
    
    
    /**
     * Method for translating AEProxyColumn (of a query containing  
     * HAVING clause or Aggregate commands) into N1QL syntax.
     */
    @Override
    public String visit(AEProxyColumn proxy) throws ErrorException {
        // A proxy column resolves to the aggregation list entry at its column number, and that
        // expression is translated in its place; the relational expression must be an AEAggregate
        // or the cast fails.
        return ((AEAggregate) proxy.getRelationalExpr()).
            getAggregationList().getChild(proxy.getColumnNumber()).acceptVisitor(this);
    }

    /**
     * Method for translating a DISTINCT clause into N1QL syntax.
     */
    @Override
    public String visit(AEDistinct distinct) throws ErrorException {
        // The flag is consumed later by the AEProject visitor or, on the sort path, by visitProject.
        m_hasDistinct=true;
        return distinct.getOperand().acceptVisitor(this);
    }

   /**
    * Method for translating a AEValueExprList into N1QL syntax.
    */
    @Override
    public String visit(AEValueExprList valExprList) throws ErrorException {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        @SuppressWarnings("unchecked")
        Iterator<AEValueExpr> iter = valExprList.getChildItr();

        while (iter.hasNext())
        {
            if (isFirst)
            {
                isFirst = false;
            }
            else
            {
                sb.append(", ");
            }

            sb.append(iter.next().acceptVisitor(this));
        }

        return sb.toString();
    }

/*
 * function to translate on condition for JOIN statement into translatable string.
 */
    @Override
    public String visit(AEJoin join) throws ErrorException
    {
        StringBuilder sb = new StringBuilder();
        String joinLeftTable = join.getLeftOperand().acceptVisitor(this);
        String joinRightTable = join.getRightOperand().acceptVisitor(this);
        AEJoin.AEJoinType joinType = join.getJoinType();
        // The ON condition is visited before the switch, so for unsupported join types it is
        // translated and then discarded before the error is thrown.
        String onCondition = join.getJoinCondition().acceptVisitor(this);
        switch (joinType)
        {
            case INNER_JOIN:
            {
            	// The join condition is emitted after ON KEYS; in the AEComparison visitor a
            	// comparison directly under a join yields only its left operand.
            	sb.append(joinLeftTable + " INNER JOIN " + joinRightTable + " ON KEYS " + onCondition);
                break;
            }
            case LEFT_OUTER_JOIN:
            {
            	sb.append(joinLeftTable + " LEFT JOIN " + joinRightTable + " ON KEYS " + onCondition);
                break;
            }
            case RIGHT_OUTER_JOIN:
            {
                throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                        new String[] { "42000","Syntax error or access violation", "RIGHT OUTER JOIN is not supported." });
            }

            case FULL_OUTER_JOIN:
            {
                throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                        new String[] { "42000","Syntax error or access violation", "FULL OUTER JOIN is not supported." });
            }

            default:
            {
                throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                        new String[] { "42000","Syntax error or access violation", "Invalid JOIN type." });
            }
        }
        return sb.toString();
    
    }

    /**
     * The AEColumnReference nodes can be part of SELECT list, where clause,
     * group by and order by clause. Here we translate the column and return
     * the string.
     * 
     * This function also keeps track of the original pair of columns selected
     * in query and its column index for the usage in AEQuery object creation.
     * 
     * */
    @Override
    public String visit(AEColumnReference column) throws ErrorException {
        String columnQualifier = column.getNamedRelationalExpr().getCorrelationName();
        // A non-empty correlation name makes the column print as `alias`.`column` with no AS
        // label, and no index is recorded for it.
        if(columnQualifier.length() > 0){
            return "`" +columnQualifier + "`" + "." +  "`" +column.getName() + "`";
        }
        // Only columns whose grandparent is a projection count as select-list items; each one is
        // labelled table.column so result fields can be matched back by name.
        if(column.getParent().getParent() instanceof AEProject)
        {
            // The key is table.column and the value is the running select position starting at
            // 0; a repeated key overwrites the earlier index.
            m_queryOriginalIndexPair.put(column.getTableName() + '.' + column.getName(),m_originalPairIndex);
            m_originalPairIndex++;
            return new StringBuilder().append("`").append(column.getTableName()).append("`").append(".").
                append("`").append(column.getName()).append("`").append(" AS ").append("`").append(column.getTableName()).
                    append(".").append(column.getName()).append("`").toString();
        }
        // Outside the select list, the column prints as table.column without back quotes.
        return column.getTableName() + "."+ column.getName();

    }
    /*
     * Method used to translate the alias name for select value 
     */
    @Override
    public String visit(AERename rename) throws ErrorException
    {   
        // An alias is recorded under its label at the next running position, sharing the same
        // counter as the plain columns.
        m_queryOriginalIndexPair.put(rename.getLabel(), m_originalPairIndex);
        m_originalPairIndex++;
        // The output holds two spaces before the opening back quote, one from " AS " and one from
        // " `".
        return new StringBuilder().append(rename.getOperand().acceptVisitor(this)).append(" AS ").append(" `").append(rename.getLabel()).append("`").toString();
    }
    /**
     * Method to translate AETable into N1QL syntax.
     * If represented by correlation name then correlation names should be used
     * in the SELECT list, WHERE conditions, GROUP BY, HAVING clauses and 
     * other parts of the query. The base table names become ineffective once 
     * the correlation names have been introduced. A consequence of this is that
     * a prefix of a column name does not have to end with the table name.
     * In this translation logic, we mainly focus on replacing the correlation names
     * for JOIN statements , Columns(while printing) in JOIN statement.
     * But for other statements that will refer query-correlation names(select t.city from travelsample g, acc t)
     * we use only the select values names.
     * For eg: our rule is normal query with correlation names can't be handled as followed:
     * select t.x from y t where t.x=3 
     */
    @Override
    public String visit(AETable tableNode) throws ErrorException {
        StringBuilder nameBuilder = new StringBuilder();
        // A non-empty schema is printed as `schema`: before the table name, following the N1QL
        // namespace form.
        if (tableNode.getSchemaName().length() > 0){
            nameBuilder.append('`').append(tableNode.getSchemaName()).append("`:");
        }
        /*
         * For table with no correlation names:
         */
        nameBuilder.append('`').append(tableNode.getBaseTableName()).append('`');
        if (tableNode.hasCorrelationName()){
            nameBuilder.append(' ').append('`').append(tableNode.getCorrelationName()).append('`');
            // Inside a join the unquoted base table name is returned, with no schema prefix,
            // followed by the quoted alias.
            if(tableNode.getParent() instanceof AEJoin){
                StringBuilder joinNameBuilder = new StringBuilder();
                joinNameBuilder.append(tableNode.getBaseTableName());
                return joinNameBuilder.append(' ').append('`').append(tableNode.getCorrelationName()).append('`').toString();
            }
        }
        return nameBuilder.toString();
    }

    /**
     * Method to translate AESelect into N1QL syntax
     */
    @Override
    public String visit(AESelect select) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        Iterator<IAENode> whereIter = select.getChildItr();
        String fromtable = whereIter.next().acceptVisitor(this);
        builder.append(fromtable);
        // A filter over an aggregate becomes HAVING; any other filter becomes WHERE.
        if(select.getOperand() instanceof AEAggregate){
            builder.append(" HAVING ");
        }else{
            builder.append(" WHERE ");
        }
        builder.append(whereIter.next().acceptVisitor(this));
        return builder.toString();

    }

    /**
     * Method to translate WHERE conditions into N1QL if the parent is not JOIN type
     */
    @Override
    public String visit(AEComparison comp) throws ErrorException {
        StringBuilder sb = new StringBuilder();
        // Under a join only the left operand is kept, because ON KEYS takes a key expression and
        // not a comparison.
        if( comp.getParent()  instanceof AEJoin){
            sb.append(comp.getLeftOperand().acceptVisitor(this));
            return sb.toString();
        }
        sb.append("(").append(comp.getLeftOperand().acceptVisitor(this));
        sb.append(" ").append(comp.getComparisonOp()).append(" ");
        sb.append(comp.getRightOperand().acceptVisitor(this)).append(")");
        return sb.toString();
    }

    /**
     * Method to translate Literal values into N1QL
     */
    @Override
    public String visit(AELiteral literal) throws ErrorException {
        switch (literal.getLiteralType()){
            case CHARSTR:
                // Backslashes are doubled first, so the backslashes added when quotes are escaped
                // afterwards are not doubled again.
                return "'" + escapeStringLiteral(literal.getStringValue(), true) +"'" ;
            case USINT:
                return literal.getStringValue();
            case DECIMAL:
                return literal.getStringValue();
            case NULL:
                return "NULL";
            case DATE:
            case TIME:
            case TIMESTAMP:
                // Date and time literals are passed through as quoted strings without escaping.
                return "'" + literal.getStringValue() + "'";
                // Literal types not listed here cannot be translated.
                default:
                    throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                            new String[] { "42000","Syntax error or access violation", literal.getLiteralType() + " literal is not supported." });
        }

    }

    /**
     * Method to translate Concatenation into N1QL syntax
     */
    @Override
    public String visit(AEConcat concat) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        builder.append(concat.getLeftOperand().acceptVisitor(this));
        builder.append(" || ");
        builder.append(concat.getRightOperand().acceptVisitor(this));
        return builder.toString();
    }

    /**
     * Method to translate AND clause in WHERE statement into N1QL
     */
    @Override
    public String visit(AEAnd and) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(and.getLeftOperand().acceptVisitor(this));
        builder.append(" AND ").append(and.getRightOperand().acceptVisitor(this));
        builder.append(")");
        return builder.toString();
    }

    /**
     * Method to translate OR clause in WHERE statement into N1QL
     */
    @Override
    public String visit(AEOr or) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(or.getLeftOperand().acceptVisitor(this));
        builder.append(" OR ").append(or.getRightOperand().acceptVisitor(this));
        builder.append(")");
        return builder.toString();
    }

    /**
     * Method to translate NOT clause in WHERE statement into N1QL
     */
    @Override
    public String visit(AENot not) throws ErrorException {
        return "(NOT " + not.getOperand().acceptVisitor(this) + ")";
    }

    /**
     * Method to translate IN Predicate into N1QL syntax
     */
    @Override
    public String visit(AEInPredicate inPred) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        builder.append("( ");
        // Only the first child of the left operand is used, so row-value IN lists are reduced to a
        // single value.
        builder.append(inPred.getLeftOperand().getChild(0).acceptVisitor(this));
        builder.append(" IN ");
        Iterator<? extends IAENode> childItr = inPred.getRightOperand().getChildItr();

        if (childItr.hasNext()){
            builder.append("[").append(childItr.next().acceptVisitor(this));
            while(childItr.hasNext()){
                builder.append(", ").append(childItr.next().acceptVisitor(this));
            }
            builder.append("]");
        }else{
            // An empty value list still yields a valid empty array, so the predicate is written as
            // IN [ ].
            builder.append("[ ]");
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Method to translate LIKE Predicate into N1QL syntax
     */
    @Override
    public String visit(AELikePredicate like) throws ErrorException {
        if (like.hasEscapeChar()){
            //We don't support escape char now.
        }
        // An escape character, if present, is dropped, so the pattern is sent without it.
        String left = like.getLeftOperand().acceptVisitor(this);
        String right = like.getRightOperand().acceptVisitor(this);
        return left + " LIKE " + right;
    }

    /**
     * Method to translate Null predicate into N1QL syntax
     */
    @Override
    public String visit(AENullPredicate nullPred) throws ErrorException {
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(nullPred.getOperand().acceptVisitor(this));
        builder.append(" IS NULL)");
        return builder.toString();
    }

    /**
     * Method to translate '-' values into N1QL syntax
     */
    @Override
    public String visit(AENegate negate) throws ErrorException {
        return "(-" + visitChildren(negate) + ")";
    }
    /*
     * Method to translate '+' values into N1QL syntax
     */
    @Override
    public String visit(AEAdd add) throws ErrorException{
        // A character-typed '+' is rebuilt as a concatenation, so string addition is written with
        // ||.
        if (add.getTypeMetadata().isCharacterType()){
            return visit(
                    new AEConcat(
                            m_executor.getContext().getDataEngineContext().getCoercionHandler(),
                            add.getLeftOperand(),
                            add.getRightOperand()));
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(add.getLeftOperand().acceptVisitor(this));
        builder.append(" + ");
        builder.append(add.getRightOperand().acceptVisitor(this)).append(")");
        return builder.toString();
    }
    /*
     * Method to translate '-' values into N1QL syntax
     */
    @Override
    public String visit(AESubtract subtract) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(subtract.getLeftOperand().acceptVisitor(this));
        builder.append(" - ");
        builder.append(subtract.getRightOperand().acceptVisitor(this)).append(")");
        return builder.toString();
    }
    /*
     * Method to translate '*' values into N1QL syntax
     */
    @Override
    public String visit(AEMultiply multiply) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(multiply.getLeftOperand().acceptVisitor(this));
        builder.append(" * ");
        builder.append(multiply.getRightOperand().acceptVisitor(this)).append(")");
        return builder.toString();
    }
    /*
     * Method to translate '/' values into N1QL syntax
     */
    @Override
    public String visit(AEDivide divide) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(divide.getLeftOperand().acceptVisitor(this));
        builder.append(" / ");
        builder.append(divide.getRightOperand().acceptVisitor(this)).append(")");
        return builder.toString();
    }
    /*
     * Method to translate Simple Case values into N1QL syntax
     */
    @Override
    public String visit(AESimpleCase simpleCase) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("(CASE ");
        builder.append(simpleCase.getCaseOperand().acceptVisitor(this));
        builder.append(visit(simpleCase.getWhenClauseList()));
        builder.append(" ELSE ").append(simpleCase.getElseOperand().acceptVisitor(this));
        builder.append(" END)");
        return builder.toString();
    }
    /*
     * Method to translate Simple When Clause into N1QL syntax
     */
    @Override
    public String visit(AESimpleWhenClause simpleWhen) throws ErrorException{
        return " WHEN " + simpleWhen.getWhenExpression().acceptVisitor(this) + " THEN " + 
            simpleWhen.getThenExpression().acceptVisitor(this);
    }
    /*
     * Method to translate Searched Case into N1QL syntax
     */
    @Override
    public String visit(AESearchedCase searchedCase) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("(CASE ");
        builder.append(visit(searchedCase.getWhenClauseList()));
        builder.append(" ELSE ").append(searchedCase.getElseClause().acceptVisitor(this));
        builder.append(" END)");
        return builder.toString();
    }
    /*
     * Method to translate Searched When Clause into N1QL syntax
     */
    @Override
    public String visit(AESearchedWhenClause searchedWhen) throws ErrorException{
        return " WHEN " + searchedWhen.getWhenCondition().acceptVisitor(this) + " THEN " + 
                searchedWhen.getThenExpression().acceptVisitor(this); 
    }

    @Override
    public String visit(AENodeList<? extends IAENode> nodeList) throws ErrorException {
        return visitChildren(nodeList);
    }
    
    @Override
    public String visit(AEScalarFn scalarFn) throws ErrorException {
      return new CBScalarFunctionTranslator(this).translateScalarFunction(scalarFn);
    }

    private String visitChildren(IAENode node) throws ErrorException{
        StringBuilder result = new StringBuilder();
        Iterator<? extends IAENode> iter = node.getChildItr();
        while (iter.hasNext()){
            result.append(iter.next().acceptVisitor(this));
        }
        return result.toString();
    }

    @Override
    protected String defaultVisit(IAENode node) throws ErrorException {
        // Node types without a visitor cannot be translated.
        throw CBJDBCDriver.s_DriverMessages.createGeneralException(CBJDBCMessageKey.QUERY_TRANSLATION_ERR.name(),
                new String[] { "42000","Syntax error or access violation", node.getClass().getSimpleName() + " is not supported." });
    }
    
    /*
     * Escapes quotes, and optionally backslashes, in a string literal for use
     * in a N1QL query.
     */
    private static String escapeStringLiteral(String value, boolean escapeBackSlash)
    {
        if (escapeBackSlash)
        {
            return value.replace("\\", "\\\\")
                    .replace("'", "\\'").replace("\"", "\\\"");
        }
        return value.replace("'", "\\'").replace("\"", "\\\"");
    }
    
    /**
     * Method for translating an AEProject into N1QL including distinct and
     * non-distinct, translating only the given number of selected columns.
     * 
     * @param project - project node to translate 
     * @param columns - number of columns in selected
     * @return n1ql query 
     * @throws ErrorException 
     */
    private String  visitProject(AEProject project, int columns) throws ErrorException{
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        if(m_hasDistinct){
            builder.append("DISTINCT ");
            m_hasDistinct=false;
        }
        Iterator<IAENode> projectIter = project.getChildItr();
        String fromClause = projectIter.next().acceptVisitor(this);
        IAENode selectList = projectIter.next();
       Iterator<? extends IAENode> childItr = selectList.getChildItr();
        // The select list must hold at least one child and at least `columns` children, or next()
        // throws NoSuchElementException.
        builder.append(childItr.next().acceptVisitor(this));
        // The first column is already appended above.
        for(int i = 1 ; i < columns; i++){
            builder.append(", ");
            builder.append(childItr.next().acceptVisitor(this));
        }
        return builder.append(" FROM ").append(fromClause).toString();
    }
}
