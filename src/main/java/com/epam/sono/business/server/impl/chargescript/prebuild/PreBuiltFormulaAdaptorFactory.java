package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.server.impl.chargescript.FormulaAdaptorFactory;

import java.util.Date;
import java.util.Iterator;

/**
 * Abstract class created to eliminate reiteration of code creating its methods capable to create real adaptors.
 */
public abstract class PreBuiltFormulaAdaptorFactory implements FormulaAdaptorFactory {

	/**
	 * Interface for real implementation, intended to search for path for getField() expression.
	 */
	public interface GetFieldPathes{
		
		/**
		 * Searches for formula path for the expression by params - field name and declaration code.
		 * The expression is in method body.
		 * 
		 * @param code -- declaration's code of field of entity.
		 * @param fieldName
		 * @return
		 */
		FormulaPath getPathByParams(String code, String fieldName);
	}
		
	/**
	 * Interface for real implementation, intended to search for path for forEach() expression.
	 */
	public interface ForEachPathes {
		
		/**
		 * Searches for formula path for the expression by params - declaration code, aggregate expression and aggregate type.
		 * The expression is in forEach() {...} block.
		 * 
		 * @param declarationCode - declaration's code of field of field of entity.
		 * @param aggExpr
		 * @param aggType
		 * @return
		 */
		FormulaPath getPathByParams(String declarationCode, String aggExpr, String aggType);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for GetWorkdaysDate method.
	 */
	public interface GetWorkdaysDatePathes{
		
		/**
		 * Takes already evaluated arguments. GetWorkdaysDateAdapter.init calls this overload only
		 * with a non-null date and passes its own structure holder.
		 */
		FormulaPath getPathByParams(Date date, int quantity, DataContext context, PathStructuresHolder structureHolder);

		/**
		 * Overload that takes the argument expressions unevaluated.
		 */
		FormulaPath getPathByParams(Iterator<ExpressionAST> args);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for isFNO() expression.
	 */
	public interface IsFNOPathes{
		
		/**
		 * Searches for formula path by given declaration code.
		 * 
		 * @param code
		 * @return
		 */
		FormulaPath getPathByParams(String code);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for pagesum() expression.
	 */
	public interface PagesumPathes{
		
		/**
		 * Searches for formula path by field name.
		 * 
		 * @param fieldName
		 * @return
		 */
		FormulaPath getPathByParams(String fieldName);
		
		/**
		 * Searches for path for the expression (where fieldName = "pageNumber"), 
		 * that is called or occurred as ET source.
		 * 
		 * @param fieldName field name, by which records of the ET is being searched (usually
		 * it is "pageNumber").
		 * @param keyValue key field value
		 * @param valueFieldName field of the ET record where from the value is being taken.
		 * @return
		 */
		FormulaPath getPathByFieldSpecifiedValue(String fieldName, String keyValue, String valueFieldName);
		
		/**
		 * Searches for path for the expession pagesum() called or occurred as ET source. The record being searched
		 * is determined by keyFieldName fieldValue pairs 
		 * 
		 * @param keyFieldName Key field redefined by user in script 
		 * @param keyValue specified user value of the key field
		 * @param condition
		 * @return the record and it's value field.
		 */
		FormulaPath getPathByValue(String keyFieldName, String keyValue, String condition);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for pagemaxdate() expression.
	 */
	public interface PageMaxDatePathes{
		
		/**
		 * Searches for formula path by field name.
		 * 
		 * @param fieldName
		 * @return
		 */
		FormulaPath getPathByParams(String fieldName);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for getDate851() expression.
	 */
	public interface GetDate851Pathes{
		
		/**
		 * Searches for formula path by field name.
		 * 
		 * @param fieldName
		 * @return
		 */
		FormulaPath getPathByParams(String fieldName);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for costWeightedAvg() expression.
	 */
	public interface WeightedAvgTransferCostPathes{
		
		/**
		 * Searches for path that is occurred or found in Excel Table, by key filed of that ET, key field's value
		 * and conditional value. 
		 * For example, column "fnoTransferCost" in ET "fno_transfer_avg_cost" is searched by
		 * destination document code, its year and kbk code. 
		 * 
		 * @return the formula path for the call to the external data source, for the last,
		 * most close element of conditions array.
		 */
		FormulaPath getPathByValue(String keyField, String mineralCodeFieldName, String valueName, String condition);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for costAvg() expression.
	 */
	public interface AvgCostPathes{
		
		/**
		 * Searches for path that is occurred or found in Excel Table.
		 * 
		 * It shall retrieve cost that is determined by couple of values (related to this entity 
		 * and extracted from one of it's own fields values and one's of this ET).
		 * During the searching, such cost value shall be found in ET.
		 * For example, column "avgFNOCost" in ET "fno_avg_cost" is searched by
		 * mineral code and kbk. 
		 * 
		 * @param kbk - kbk value
		 * @param mineralCode - value of the field by which the search is occurring
		 * @param valueField - the field that is extracted
		 * @return the path for the call to the external data source, for the last,
		 * most close element of conditions array.
		 */
		FormulaPath getPathByValue(String kbk, String mineralCode, String valueField);
	}
	
	/**
	 * Interface for real implementation, intended to search for path for msuCode() expression.
	 */
	public interface MsuCodePathes{
		
		/**
		 * Searches for path for the expression that is occurred or is found in Excel Table by it's data value. 
		 * 
		 * @param msuFieldName name of the field that holds the msu code
		 * @return the path for the extracting 
		 * of specified field (old or new msu code).
		 */
		FormulaPath getPathByValue(String msuFieldName);
	}
	
	/**
	 * Interface for real implementation, intended to search for path values.	
	 * 
	 */
	public interface ValueByPath{
			
		/**
		 * Search for the value related with the path.
		 * 
		 * @param path for which the value of the bound document entity is extracted and 
		 * returned.  
		 * 
		 * @return relevant value as Object 
		 */
		Object getValueByPath(PathStructure path);
	}
		
	/**
	 * Searchers for each expression kind. All start null and are filled only by their own setters.
	 * Nothing here checks that a setter ran before a subclass reads the field.
	 */
	protected GetFieldPathes formulaGetFieldPathes = null;
	
	protected ForEachPathes formulaForEachPathes = null; 
	
	protected GetWorkdaysDatePathes formulaGetWorkdaysDatePathes = null;

	protected PagesumPathes formulaPagesumPathes = null;

	protected PageMaxDatePathes formulaPageMaxDatePathes = null;

	protected GetDate851Pathes formulaGetDate851Pathes = null;
	
	protected WeightedAvgTransferCostPathes formulaWeightedAvgTransferCostPathes =  null;
	
	protected AvgCostPathes formulaAvgCostPathes =  null;
	
	protected MsuCodePathes formulaMsuCodePathes =  null;
	
	protected IsFNOPathes formulaIsFNOPathes = null;

	/**
	 * Raw PathsAssociations, so values come back as Object with no type check.
	 */
	protected PathsAssociations provider = null;

	/**
	 * Stored as given and not checked for null. A later call to the setter replaces it.
	 */
	protected PathStructuresHolder structuresHolder = null;
	
	public void setStructuresHolder(PathStructuresHolder structuresHolder) {
		this.structuresHolder = structuresHolder;
	}
	
	public void setGetFieldPathSearcher(GetFieldPathes pathes) {
		formulaGetFieldPathes = pathes;
	}

	public void setForEachPathSearcher(ForEachPathes pathes) {
		formulaForEachPathes = pathes;
	}
	
	public void setIsFNOPathSearcher(IsFNOPathes pathes) {
		formulaIsFNOPathes = pathes;
	}

	public void setPagesumSearcher(PagesumPathes pathes) {
		formulaPagesumPathes = pathes;
	}
	
	public void setPageMaxDateSearcher(PageMaxDatePathes pathes) {
		formulaPageMaxDatePathes = pathes;
	}
	
	public void setGetDate851Searcher(GetDate851Pathes pathes) {
		formulaGetDate851Pathes = pathes;
	}
	
	/**
	 * Sets the weighted-average transfer cost searcher, not formulaAvgCostPathes. The avgCost()
	 * searcher goes through setAvgCostSearcher.
	 */
	public void setCostSearcher(WeightedAvgTransferCostPathes pathes) {
		formulaWeightedAvgTransferCostPathes = pathes;
	}
	
	public void setAvgCostSearcher(AvgCostPathes pathes) {
		formulaAvgCostPathes = pathes;
	}
	
	public void setMsuCodeSearcher(MsuCodePathes pathes) {
		formulaMsuCodePathes = pathes;
	}
	
	/**
	 * Replaces the provider with no null check.
	 */
	public void setPathAssociations(PathsAssociations provider) {
		this.provider = provider;
	}

	public void setGetWorkdaysDatePathSearcher(
			GetWorkdaysDatePathes formulaGetWorkdaysDatePathes) {
		this.formulaGetWorkdaysDatePathes = formulaGetWorkdaysDatePathes;
	}

}
