/*
 * Base for value holders of the getDate851 expression. It keeps the path searcher and the value
 * lookup given to the constructor. It also keeps the key, value and condition settings filled in
 * by setters, for a subclass to resolve a path and read its value. The value type it reports is
 * always DATE.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.GetDate851PathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

public abstract class GetDate851Adaptor implements GetDate851PathExpression.GetDate851ValueHolder {

	protected String keyFieldName = null;
	protected String valueFieldName = null;
	
	protected String conditionFieldName = null;
	protected String conditionValue = null;
	
	protected PreBuiltFormulaAdaptorFactory.GetDate851Pathes paths = null;
	protected PathsAssociations pathsValues = null;
	
	public GetDate851Adaptor(PreBuiltFormulaAdaptorFactory.GetDate851Pathes paths, PathsAssociations pathsValues) {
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
	 * Despite its name, this setter fills conditionFieldName, not keyFieldName; the key field
	 * itself comes through setKeyField.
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
