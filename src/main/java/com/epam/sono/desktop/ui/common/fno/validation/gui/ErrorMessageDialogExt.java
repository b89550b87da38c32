/*
 * Extends the message dialog so a client validation error can be added in one call, passing the
 * error's field and message texts resolved for the current locale.
 */
package com.epam.sono.desktop.ui.common.fno.validation.gui;

import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;

public class ErrorMessageDialogExt extends ErrorMessageDialog {
	public <E extends Enum<E> & BundleHolder> ErrorMessageDialogExt(Class<E> holder, ResourceKeyHolder title) {
		super (holder, title);
	}

	public void addValidationError(IFnoClientValidatorError error) {
		// Both texts are fetched with the same locale, so the field and the message appear in one
		// language.
		addMessage(error.getFieldKey(LocaleUtil.getLocale()), error.getMessageKey(LocaleUtil.getLocale()));
	}

}
