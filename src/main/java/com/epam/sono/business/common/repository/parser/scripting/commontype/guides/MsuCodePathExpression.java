/*
 * Guide expression called as get_msu_code whose value is typed as a string; binding and field
 * reading come from GuidePathExpression.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.guides;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

public class MsuCodePathExpression extends GuidePathExpression {
	public static final String FORMULA_NAME="get_msu_code";

	public MsuCodePathExpression(String name) {
		super(name);

	}

	public ExpressionDataType getExpressionDataType() {
		return ExpressionDataType.STRING;
	}

	
	public String getFormulaName() {
		return FORMULA_NAME;
	}

}
