/*
 * Pairs one error-message parameter value of any type with a boolean flag, exposed through
 * isLocalizable.
 */
package com.epam.soto.localization.impl.error.wrappers;

public class XsdErrorParamWrapper {

	/**
	 * Typed as Object, so readers must check or cast the value themselves.
	 */
	private Object value;
	private boolean localizable;

	public XsdErrorParamWrapper() {
	}

	public XsdErrorParamWrapper(Object value, boolean localizable) {
		this.value = value;
		this.localizable = localizable;
	}

	public boolean isLocalizable() {
		return localizable;
	}

	public void setLocalizable(boolean localizable) {
		this.localizable = localizable;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
