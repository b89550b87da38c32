/*
 * Base for holders of the isFNO expression. Each declaration code that is set is stored and at
 * once resolved through the IsFNOPathes searcher into currentPath. Subclasses use that path
 * together with the path-to-value lookup.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.IsFNOPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract class that can be used as class for real adaptor for isFNO() expression.
 */
public abstract class IsFNOAdaptor implements IsFNOPathExpression.IsFNOValueHolder {

	protected String code = null;
	protected PreBuiltFormulaAdaptorFactory.IsFNOPathes paths = null;
	
	protected FormulaPath currentPath = null;
	
	protected PathsAssociations pathsValues = null;
	
	protected ExpressionDataType type = null;
	
	public IsFNOAdaptor(PreBuiltFormulaAdaptorFactory.IsFNOPathes paths, PathsAssociations pathsValues) {
		this.paths = paths; 
		this.pathsValues = pathsValues;
	}
	
	public void setDeclarationCode(String code) {
		this.code = code;
		// The lookup runs on every call, even when the code is null, so currentPath reflects the
		// last code set.
		makeCurrentPath();
	}

	public String getCode() {
		return code;
	}

	private void makeCurrentPath() {
		currentPath = paths.getPathByParams(code);
	}
	

}
