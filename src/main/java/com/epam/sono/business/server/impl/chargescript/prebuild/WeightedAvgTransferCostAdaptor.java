/*
 * Holds the settings a weighted average transfer cost expression passes in, together with the
 * form's path storage and the pre-built path associations given at construction, for concrete
 * subclasses to compute from. Those settings are the path codes of the KBK, mineral code and value
 * fields, plus a condition value. Each setter only records its argument in a protected field, and
 * every such field starts as null. A subclass therefore sees a value only after the matching
 * setter has run. The value type reported to the expression is fixed at FLOAT.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract adaptor for pre-built implementation of weighted average transfer cos
 * in production reports.
 * Do:<br>
 * 	- obtain field values, necessary for computation;<br>
 *  - parse data;<br>
 *
 */
public abstract class WeightedAvgTransferCostAdaptor implements WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder {
	
	/** KBK-field path code */
	protected String kbkField = null;
	
	/** Mineral-code-field path code */
	protected String mineralCodeField = null;
	
	/** Value-field path code */
	protected String valueField = null;
	
	/**
	 * Condition value passed through setConditionValue; it stays null until that setter is called.
	 */
	protected String conditionValue = null;
	
	/** Pathes storage for particular form */
	protected PreBuiltFormulaAdaptorFactory.WeightedAvgTransferCostPathes paths = null;
	
	/** Storage with pre-built pathes associations */
	protected PathsAssociations pathsValues = null;
	
	
	/**
	 * Both references are stored exactly as given, with no null check, so subclasses read whatever
	 * the caller supplied.
	 */
	public WeightedAvgTransferCostAdaptor (PreBuiltFormulaAdaptorFactory.WeightedAvgTransferCostPathes paths, PathsAssociations pathsValues) {
		this.paths = paths;
		this.pathsValues = pathsValues;
	}
	
	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#setKbkField(java.lang.String)
	 */
	@Override
	public void setKbkField(String kbkField) {
		// Only records the path code; resolving it against the stored paths is left to subclasses.
		this.kbkField = kbkField;
	}

	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#setMineralCodeField(java.lang.String)
	 */
	@Override
	public void setMineralCodeField(String mineralCodeField) {
		this.mineralCodeField = mineralCodeField;
	}

	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#setValueField(java.lang.String)
	 */
	@Override
	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#setConditionValue(java.lang.String)
	 */
	@Override
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#getValueType()
	 */
	@Override
	public ExpressionDataType getValueType() {
		// Always FLOAT, whatever type is passed to setDataType, since that method's body does
		// nothing.
		return ExpressionDataType.FLOAT;
	}
	
	/**
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder#setDataType(com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType)
	 */
	public void setDataType(ExpressionDataType dataType) {
		// stub	
	}
	
}
