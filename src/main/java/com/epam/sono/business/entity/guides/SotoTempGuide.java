/*
 * Declares one method that returns a list of base fields of unspecified element type.
 */
package com.epam.sono.business.entity.guides;

import java.util.List;

public interface SotoTempGuide {
	public List<?> getBaseFields();

}
