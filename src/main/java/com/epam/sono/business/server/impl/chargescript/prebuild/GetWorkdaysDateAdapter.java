/*
 * Base for holders of the getWorkdaysDate expression. The init method receives the start date, a
 * count and the data context. It passes these, together with the structure holder given at
 * construction, to the searcher for the matching FormulaPath, which it keeps in currentPath for
 * subclasses. The value type it reports is DATE.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetWorkdaysDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Date;

/**
 * Abstract class that can be used as class for real adaptor for getWorkdaysDate() expression.
 */
public abstract class GetWorkdaysDateAdapter implements GetWorkdaysDatePathExpression.GetWorkdaysDateHolder{

	protected PreBuiltFormulaAdaptorFactory.GetWorkdaysDatePathes paths = null;

	protected PathStructuresHolder structureHolder = null;
	
	protected FormulaPath currentPath = null;

	public GetWorkdaysDateAdapter(
			PreBuiltFormulaAdaptorFactory.GetWorkdaysDatePathes paths, 
			PathStructuresHolder structureHolder) {
		this.paths = paths;
		this.structureHolder = structureHolder;
	}


	public void init(Date startDate, int quantity, DataContext context) {
		// Cleared first, so a call with a null start date leaves no path from an earlier init;
		// with a null date no lookup is made at all.
		currentPath = null;
		if(startDate != null){
			currentPath  =  paths.getPathByParams(startDate, quantity, context,structureHolder);
		}
	}


	public ExpressionDataType getValueType() {
		return ExpressionDataType.DATE;
	}
	

}
