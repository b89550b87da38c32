package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.guides.GuidePathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract class that can be used as class for real adaptor for msuCode() expression.
 */
public abstract class MsuCodeAdaptor implements GuidePathExpression.GuideValueHolder {
	
	/**
	 * Field name used when searching msuCode values. It stays null until setField is called.
	 */
	protected String msuCodeField = null;
	
	protected PreBuiltFormulaAdaptorFactory.MsuCodePathes paths = null;
	protected PathsAssociations pathsValues = null;
	
	public MsuCodeAdaptor(PreBuiltFormulaAdaptorFactory.MsuCodePathes paths, PathsAssociations pathsValues) {
		this.paths = paths;
		this.pathsValues = pathsValues;
	}
	
	/**
	 * Sets the field of the path - new or old msuCode. 
	 */
	public void setField(String msuCodeField) {
		this.msuCodeField = msuCodeField;
	}

	/**
	 * msuCode() always yields STRING, and setDataType has no effect on it.
	 */
	public ExpressionDataType getValueType() {
		return ExpressionDataType.STRING;
	}

	public void setDataType(ExpressionDataType type) {

		
	}

	
}
