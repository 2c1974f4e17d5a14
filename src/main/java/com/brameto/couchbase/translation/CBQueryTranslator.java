package com.brameto.couchbase.translation;

import com.brameto.dsi.dataengine.interfaces.IColumn;
import com.brameto.dsi.dataengine.utilities.ExecutionContext;
import com.brameto.dsi.dataengine.utilities.ExecutionContexts;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEQuery;
import com.brameto.sqlengine.aeprocessor.aetree.statement.AEStatements;
import com.brameto.sqlengine.aeprocessor.aetree.statement.IAEStatement;
import com.brameto.sqlengine.dsiext.dataengine.SqlQueryExecutor;
import com.brameto.support.exceptions.ErrorException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The purpose of this class is to translate the SQL string into equivalent N1QL
 * important Notes:
 * Some conventions used in this class:
 * 1. Table name is wrapped into back quotes and a colon to support N1QL query format. ie`travel-sample`:
 * 2. Value literal string for query correlation names are always wrapped into 
 *    back quotes followed by period and wrapped in back quotes.
 */
public class CBQueryTranslator
{
    //This should store actual query selected column ref and is used in creation of statement by Prepare command.
    private ArrayList<IColumn> m_selectColumnRef;
    /*
     * The purpose of this Map is to map each queryFieldName(Key) with the index 
     * of the original query column before rearrangement.
     */
    public Map<String, Short> m_queryOriginalIndexPair;

    /**
     * The entry point of the class. The input is AEStatements and ExecutionContexts
     * that are generated from SQLEngine's query processing logic
     * 
     * @param statements
     * @param parameters
     * @param executor
     * @return The translated N1QL query
     * @throws ErrorException
     */
    public String translate(AEStatements statements, ExecutionContexts parameters, SqlQueryExecutor executor)
            throws ErrorException
    {
        Iterator<IAEStatement> statementIter = statements.getStatementItr();
        Iterator<ExecutionContext> contextIter = parameters.contextIterator();
        // Only the first statement and its first context are translated; with no statement or no
        // context, next() throws NoSuchElementException.
        return translate(statementIter.next(), contextIter.next(), executor);
    }
    /**
     * The purpose of this function is to return the Array list stored for the query. This is used
     * for the creation of the statement object.
     * @return ArrayList<IColumn> : Array list of the query selected columns.
     */
    public ArrayList<IColumn> getSelectColumns(){
        return m_selectColumnRef;
    }
    /**
     * This function is used to translate a single statement by visiting
     * each node in the AE tree.
     * 
     * @param statement
     * @param parameters
     * @param executor
     * @return single translated N1QL statement
     * @throws ErrorException
     */
    private String translate(IAEStatement statement, ExecutionContext parameters, SqlQueryExecutor executor) throws ErrorException
    {
        // Statements that are not queries are not rejected here, so they fail at the AEQuery cast
        // that follows.
        if (!(statement instanceof AEQuery)){
            //QueryTranslator, at present, won't handle DDL statements.
        }
        AEQuery query = (AEQuery) statement;
        // The result columns come from the SQL query itself, so they describe the columns before
        // the visitor reorders them.
        m_selectColumnRef = query.createResultSetColumns();
        // A new visitor is created for each statement, so the index map and the flags start empty
        // every time.
        CBAENodeVisitor visitor = new CBAENodeVisitor(parameters, executor);
        String result = query.acceptVisitor(visitor);
        // The map is taken from the visitor after translation, because it is filled only while the
        // nodes are being visited.
        m_queryOriginalIndexPair = visitor.getQueryOriginalIndexPair();
        return result;
 
    }
}
