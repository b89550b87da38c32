/*
 * Pairs a set of function codes and a resource key with an optional membership test. getModifiers
 * exposes the tested value as a string, and isSatisfied checks that value against the allowed
 * values. A condition built from codes alone stays UNCONDITIONAL and always passes.
 */
package com.epam.sono.business.util.security;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Condition for modifying privileges.
 * 
 */
public class FunctionCodeCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	public enum FunctionCodeConditionTypeEnum {
		UNCONDITIONAL, IN_ARRAY, NOT_IN_ARRAY
	}

	/**
	 * The codes-only constructor keeps this default and leaves allowed null, which is harmless
	 * because isSatisfied returns true without reading allowed.
	 */
	private FunctionCodeConditionTypeEnum conditionType = FunctionCodeConditionTypeEnum.UNCONDITIONAL;
	private Object actual;
	private Object[] allowed;
	private FunctionCodeEnum[] functionCodes;
	private ResourceKeyHolder resourceKey;

	public FunctionCodeCondition(FunctionCodeEnum... codes) {
		this.functionCodes = codes;
	}

	public FunctionCodeCondition(ResourceKeyHolder key, FunctionCodeConditionTypeEnum conditionType, Object actual, Object... allowed) {
		this.resourceKey = key;
		this.conditionType = conditionType;
		this.actual = actual;
		this.allowed = allowed;
	}

	public FunctionCodeCondition(FunctionCodeEnum[] codes, ResourceKeyHolder key, FunctionCodeConditionTypeEnum conditionType, Object actual, Object... allowed) {
		this.functionCodes = codes;
		this.resourceKey = key;
		this.conditionType = conditionType;
		this.actual = actual;
		this.allowed = allowed;
	}

	public FunctionCodeEnum[] getFunctionCodes() {
		return functionCodes;
	}

	public ResourceKeyHolder getResourceKey() {
		return resourceKey;
	}

	public String[] getModifiers() {
		switch (conditionType) {
		case UNCONDITIONAL:
			return null;
		case NOT_IN_ARRAY:
		case IN_ARRAY:
			// Both membership types report the same single modifier. A null actual gives a
			// one-element array holding null, not a null array.
			return new String[] { (actual != null ? actual.toString() : null) };
		default:
			throw new AssertionError("Unknown condition type :" + conditionType);
		}
	}

	public boolean isSatisfied() {
		switch (conditionType) {
		case UNCONDITIONAL:
			return true;
		case NOT_IN_ARRAY:
			// indexOf compares with equals and matches a null actual against a null entry. With no
			// allowed values passed, NOT_IN_ARRAY is true and IN_ARRAY is false.
			return Arrays.asList(allowed).indexOf(actual) == -1;
		case IN_ARRAY:
			return Arrays.asList(allowed).indexOf(actual) != -1;
		default:
			throw new AssertionError("Unknown condition type :" + conditionType);
		}
	}
}
