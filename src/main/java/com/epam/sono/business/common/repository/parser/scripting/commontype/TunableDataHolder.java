package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * <p>
 * This interface extension must be implemented by holders of new type.
 * 
 * @see DataValueHolder.
 */
public interface TunableDataHolder {
	/**
	 * An ExpressionValue sets it as soon as it can detect that this is some
	 * part of statement where there must be concrete type defines.
	 * 
	 * @param type
	 *            . The data type instance.
	 */
	void tuneDataType(ExpressionDataType type);
}
