/*
 * Search operations, each tied to a CommonPropertyType category. SearchProperty.isDate and
 * isNumeric read that category instead of testing individual constants.
 */
package com.epam.sono.business.entity.common.list;

public enum SearchPropertyType {

	STRING_BEGIN(CommonPropertyType.STRING), 
	STRING_END(CommonPropertyType.STRING), 
	STRING_CONTAIN(CommonPropertyType.STRING), 
	STRING_EQUAL(CommonPropertyType.STRING), 
	STRING_IN(CommonPropertyType.STRING),

	DATE_GREATER(CommonPropertyType.DATE), 
	DATE_GREATER_EQ(CommonPropertyType.DATE), 
	DATE_LESS(CommonPropertyType.DATE), 
	DATE_LESS_EQ(CommonPropertyType.DATE), 
	DATE_EQUAL(CommonPropertyType.DATE), 
	DATE_BETWEEN(CommonPropertyType.DATE),

	NUMBER_GREATER(CommonPropertyType.NUMBER), 
	NUMBER_GREATER_EQ(CommonPropertyType.NUMBER), 
	NUMBER_LESS(CommonPropertyType.NUMBER), 
	NUMBER_LESS_EQ(CommonPropertyType.NUMBER), 
	NUMBER_EQUAL(CommonPropertyType.NUMBER),

	BOOLEAN(CommonPropertyType.BOOLEAN), 
	
	/**
	 * The three ENUM_* operations share the ENUM category.
	 */
	ENUM_EQUAL_TO_ONE(
			CommonPropertyType.ENUM),
	ENUM_ONE_FROM_LIST(
			CommonPropertyType.ENUM), 
	ENUM_ALL_VALUES(
			CommonPropertyType.ENUM),
	/**
	 * Placed in the STRING category, so category checks treat it like the string searches.
	 */
	SQL_RESTRICTION(
			CommonPropertyType.STRING),
	/**
	 * Both association operations share the ASSOCIATION category.
	 */
	ASSOCIATION(
			CommonPropertyType.ASSOCIATION),
	ASSOCIATION_PROPERTY(
			CommonPropertyType.ASSOCIATION);

	private CommonPropertyType type;

	SearchPropertyType(final CommonPropertyType type) {
		this.type = type;
	}

	public CommonPropertyType getType() {
		return type;
	}

}
