/*
 * Wraps a callback in a taxpayer session by sending session start and end events through
 * ClientContext.
 */
package com.epam.sono.app.util.taxpayerprofile;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.business.util.exception.InterruptedOperationException;

public final class TaxPayerSession {

	private TaxPayerSession() {
	}

	public static void executeInSession(Sessionable sessionable, Object... objects) {

		try {
			// A NEGATIVE start result aborts with InterruptedOperationException before the
			// callback runs.
			if (ProsessingResult.NEGATIVE.equals(ClientContext.getInstance().processEvent(ApplicationEventType.NP_TAX_PAYER_SESSION_START))) {
				throw new InterruptedOperationException("Could not create taxpayer session, there are no key and password in client context");
			}

			sessionable.executeInSession(objects);

		} finally {
			// The end event is in finally, so it is sent even when the start was refused or the
			// callback threw.
			ClientContext.getInstance().processEvent(ApplicationEventType.NP_TAX_PAYER_SESSION_END);
		}
	}
	
	/**
	 * Follows the same sequence as executeInSession and returns the callback's value; the end
	 * event is sent before that value reaches the caller.
	 */
	public static <T> T executeInResultableSession(ResultSessionable<T> sessionable, Object... objects) {

		try {
			if (ProsessingResult.NEGATIVE.equals(ClientContext.getInstance().processEvent(ApplicationEventType.NP_TAX_PAYER_SESSION_START))) {
				throw new InterruptedOperationException("Could not create taxpayer session, there are no key and password in client context");
			}

			return sessionable.executeInSession(objects);

		} finally {
			ClientContext.getInstance().processEvent(ApplicationEventType.NP_TAX_PAYER_SESSION_END);
		}
	}
}
