/*
 * Row validator whose two addError overrides record each message under the field name, with the
 * row-level variant formatting the zero-based index as index + 1, exactly as the parent class
 * does.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.RowsValidatorServiceSONO;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public class RowsValidatorServiceSONOImpl extends RowsValidatorServiceImpl implements RowsValidatorServiceSONO {

	@Override
	protected void addError(String fmt, int index, String fieldName, CheckFnoOutcome outcome) {
		outcome.addCheckErrorMessage(fieldName, String.format(fmt, index + 1));
	}

	@Override
	protected void addError(String fmt, String fieldName, CheckFnoOutcome outcome) {
		outcome.addCheckErrorMessage(fieldName, fmt);
	}

}
