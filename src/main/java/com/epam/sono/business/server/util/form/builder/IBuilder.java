/*
 * Generic builder yielding one object, or failing with FormBuildException.
 */
package com.epam.sono.business.server.util.form.builder;

import com.epam.sono.business.util.exception.business.FormBuildException;

public interface IBuilder<T> {
	T build() throws FormBuildException;
}
