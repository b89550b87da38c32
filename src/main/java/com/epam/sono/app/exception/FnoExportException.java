/*
 * Export failure carrying a message and, optionally, its cause; both go unchanged to
 * BusinessException.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Общий класс исключения при ошибке экспорта ФНО
 */

public class FnoExportException extends BusinessException {

	private static final long serialVersionUID = -5587506597596054672L;

	public FnoExportException(String message, Throwable cause) {
		super(message, cause);
	}

	public FnoExportException(String message) {
		super(message);
	}

}
