/*
 * Base for value holders of the average-cost expression. It keeps the path searcher and the
 * path-to-value lookup passed to the constructor. It also keeps the key, mineral-code and
 * condition settings that the expression fills in through setters, so a subclass can resolve a
 * path and read its value. The value type it reports is fixed to FLOAT.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.AverageCostPathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract class that can be used as class for real adaptor for avgCost() expression.
 */
public abstract class AvgCostAdaptor implements AverageCostPathExpression.AvgCostValueHolder {
	
	/**
	 * Each of these fields stays null until its setter is called.
	 */
	protected String kbkField = null;
	protected String mineralCodeField = null;
	protected String valueField = null;
	protected String conditionValue = null;
	
	protected PreBuiltFormulaAdaptorFactory.AvgCostPathes paths = null;
	protected PathsAssociations pathsValues = null;
	
	public AvgCostAdaptor(PreBuiltFormulaAdaptorFactory.AvgCostPathes paths, PathsAssociations pathsValues) {
		this.paths = paths;
		this.pathsValues = pathsValues;
	}

	public void setKbkField(String kbkField) {
		this.kbkField = kbkField;
	}

	public void setMineralCodeField(String mineralCodeField) {
		this.mineralCodeField = mineralCodeField;
	}

	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

	public ExpressionDataType getValueType() {
		return ExpressionDataType.FLOAT;
	}

	public void setDataType(ExpressionDataType type) {

		
	}

}
