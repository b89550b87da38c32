/*
 * Supplies the named defExpDate parameter bound into the changed-rows statistics queries; both
 * reference kinds share one implementation.
 */
package com.epam.sono.business.server.impl.ts.references.persistence.query.params;

import com.epam.sono.business.util.containers.Pair;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DefaultSotoReferenceQueryParamsFactory implements SotoReferenceQueryParamsFactory {

	@Override
	public Pair<String, Object> getSounExpDateQueryParam() {
		String paramName = "defExpDate";
		Calendar calendar = GregorianCalendar.getInstance();
		// Calendar months count from zero, so 1 is the second month; hours, minutes and seconds
		// keep the current time's values.
		calendar.set(1000, 1, 1);
		return new Pair<String, Object>(paramName, calendar.getTime());		
	}

	@Override
	public Pair<String, Object> getTnvedExpDateQueryParam() {
		return getSounExpDateQueryParam();
	}

}
