/*
 * Per-field value check handed out by ValidatorFactory, keyed by validator type.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;

interface Validator {

	boolean validate(Field field, String value);
	
	boolean isIntermediate();
}
