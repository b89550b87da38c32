/*
 * Keeps one shared instance for each registered validator type, created once when the class is
 * initialized and keyed by the type's string form. getValidator looks the type up, so every caller
 * gets the same object, and a type with no registration yields null.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.validation.ValidatorType;

import java.util.HashMap;

public class ValidatorFactory {
	
	private static HashMap<String, Validator> validators = new HashMap<String, Validator>();
	
	static {
		validators.put(ValidatorType.MANDATORY.toString(), new MandatoryValidator());
		validators.put(ValidatorType.MAXLENGTH.toString(), new MaxLengthValidator());
		validators.put(ValidatorType.MINLENGTH.toString(), new MinLengthValidator());
		validators.put(ValidatorType.FIXLENGTH.toString(), new FixedLengthValidator());
		validators.put(ValidatorType.MAXVALUE.toString(), new MaxValueValidator());
		validators.put(ValidatorType.MINVALUE.toString(), new MinValueValidator());
		validators.put(ValidatorType.PATTERN.toString(), new PatternValidator());
	}

	/**
	 * Private constructor: the class is used only through its static method.
	 */
	private ValidatorFactory() {
	}

	public static Validator getValidator(ValidatorType vt) {
		return validators.get(vt.toString());
	}
}
