/*
 * Base for validators that supplies everything except the single-value check: it stores the
 * message resource map and the input-after-error, hide-error and grouped flags, and its init does
 * nothing. Its varargs validate runs the single-value validate on each argument in order and
 * returns false at the first failure, so an empty argument list passes.
 */
package com.epam.sono.desktop2.core.api.validation;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractValidator implements Validator {

	private Map<ResourceKeyHolder, Object[]> resourceMap;
	private boolean inputAfterError;
	private boolean hideError;
	private boolean isGrouped;

	public Map<ResourceKeyHolder, Object[]> getResourceMap() {
		return resourceMap;
	}

	public void setResourceMap(Map<ResourceKeyHolder, Object[]> resourceMap) {
		this.resourceMap = resourceMap;
	}

	/**
	 * Replaces any earlier map with a new one holding only this key and its parameters.
	 */
	public void setResourceKey(ResourceKeyHolder tooltipResKey, Object... params) {
		resourceMap = new HashMap<>();
		resourceMap.put(tooltipResKey, params);
	}

	@Override
	public void init(Object... params) {
		// do nothing
	}

	@Override
	public <T> boolean validate(@SuppressWarnings("unchecked") T... t) {
		for (T tv : t) {
			if (!validate(tv)) {
				return false;
			}
		}
		return true;
	}

	public boolean isInputAfterError() {
		return inputAfterError;
	}

	public void setInputAfterError(boolean inputAfterError) {
		this.inputAfterError = inputAfterError;
	}

	public boolean isHideError() {
		return hideError;
	}

	public void setHideError(boolean hideError) {
		this.hideError = hideError;
	}

	@Override
	public boolean isGrouped() {
		return isGrouped;
	}

	@Override
	public void setGrouped(boolean grouped) {
		isGrouped = grouped;
	}
}
