/*
 * Business exception for validation failures, with the message given as text or as a resource key,
 * plus optional string modifiers or a second key; every constructor only forwards to
 * BusinessException.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class ValidateException extends BusinessException {

	private static final long serialVersionUID = 7123103236812469519L;

	public ValidateException(String msg) {
		super(msg);
	}

	public ValidateException(ResourceKeyHolder msg) {
		super(msg);
	}

	public ValidateException(ResourceKeyHolder msg, String... msgModifiers) {
		super(msg, msgModifiers);
	}

	public ValidateException(ResourceKeyHolder msg, ResourceKeyHolder msgModifiersKeys) {
		super(msg, msgModifiersKeys);
	}
}
