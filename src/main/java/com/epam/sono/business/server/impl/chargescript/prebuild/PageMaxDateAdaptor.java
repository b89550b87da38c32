/*
 * Base for holders of the pageMaxDate expression. The constructor supplies the path searcher and
 * the path-to-value lookup. Setters record the key field, value field, condition field and
 * condition value, which subclasses use to build a path and read its value. The value type it
 * reports is DATE.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.PageMaxDatePathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract class that can be used as class for real adaptor for PageMaxDate() expression.
 */
public abstract class PageMaxDateAdaptor implements PageMaxDatePathExpression.PageMaxDateValueHolder {

	protected String keyFieldName = null;
	protected String valueFieldName = null;
	
	/**
	 * Both condition fields stay null unless their setters are called.
	 */
	protected String conditionFieldName = null;
	protected String conditionValue = null;
	
	protected PreBuiltFormulaAdaptorFactory.PageMaxDatePathes paths = null;
	protected PathsAssociations pathsValues = null;
	
	public PageMaxDateAdaptor(PreBuiltFormulaAdaptorFactory.PageMaxDatePathes paths, PathsAssociations pathsValues) {
		this.paths = paths;
		this.pathsValues = pathsValues;
	}
	
	public void setCondition(String conditionValue) {
		this.conditionValue = conditionValue;
	}
	
	public void setKeyField(String keyFieldName) {
		this.keyFieldName = keyFieldName;
	}

	/**
	 * Stores into conditionFieldName; the key field name is set separately by setKeyField.
	 */
	public void setKeyValueField(String keyValueHolderFieldName) {
		this.conditionFieldName = keyValueHolderFieldName;
	}

	public void setValueField(String valueFieldName) {
		this.valueFieldName = valueFieldName;
	}

	

	public ExpressionDataType getValueType() {
		return ExpressionDataType.DATE;
	}

	public void setDataType(ExpressionDataType type) {

		
	}

	

}
