/*
 * Builder tied to one IForm type; build returns that form or throws FormBuildException.
 */
package com.epam.sono.business.server.util.form.builder;

import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.util.exception.business.FormBuildException;

public interface IFormBuilder<Form extends IForm>  {
	Form build() throws FormBuildException;
}
