/*
 * Schedules one recurring container timer and, on each firing, suspends or resumes VAT
 * certificates. startTimer creates the timer only when the configured switch equals 1 and no timer
 * carrying TIMER_ID already exists; otherwise it returns false. Each timeout works in a fixed
 * order: pending suspend decisions, then pending resume decisions, then taxpayer RNNs ready for
 * resuming. Every item is handed to the injected thisBean proxy, so each runs in its own
 * REQUIRES_NEW transaction while the timeout itself runs without one.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.integration.inis.AdditionalDataINISRequestBusinessHandler;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.VatCertificateTimer;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
public class VatCertificateTimerBean extends AbstractTimerBean implements VatCertificateTimer {
	/**
	 * Stored as the timer's info object; startTimer matches existing timers against it to find an
	 * already running timer.
	 */
	private static final String TIMER_ID = "RESUME_VAT_CERT_TIMER";
	/**
	 * Milliseconds: 120000 ms is a two-minute delay before the first run.
	 */
	private static final Long DEFAULT_INITIAL_DURATION = 120000L;
	/**
	 * 86400000 = 24 * 60 * 60 * 1000 milliseconds.
	 */
	private static final Long DEFAULT_INTERVAL_DURATION = 86400000L; // 1 day
	private static final Long RESUME_VAT_CERT_IS_SWITCHED_ON = 1L;

	private static final Logger LOG = Logger.getLogger(VatCertificateTimerBean.class);
	
	/**
	 * Container proxy to this bean; calling the methods through it, not through this, is what
	 * makes their REQUIRES_NEW attributes take effect.
	 */
	@EJB
	private VatCertificateTimer thisBean;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}
	
	@Override
	public boolean startTimer() {
		LOG.debug("Getting timer switched on parameter...");
		// Long.equals returns false for null, so a missing parameter leaves the timer off, as does
		// any value other than 1.
		if (!RESUME_VAT_CERT_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.RESUME_VAT_CERT_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals " + RESUME_VAT_CERT_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}
		LOG.debug("Getting timer switched on parameter...Ok");
		
		LOG.debug("Starting VatCertificateTimer...");
		
		// Checking if timer is already started
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		// Without this scan, each call to startTimer would add another timer, and the work would
		// run once per timer per interval.
		for (Object t : timers) {
			Timer timer = (Timer)t;
			if (TIMER_ID.equals(timer.getInfo())) {
				LOG.debug(" VatCertificateTimer already started, returning...");
				return false;
			}
		}
		
		LOG.debug(" Getting timer configuration parameters...");
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.RESUME_VAT_CERT_INITIAL_DURATION);
		// A missing parameter falls back to the default; a present value is used as is.
		if (initialDuration == null) {
			LOG.debug(" Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}
		
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.RESUME_VAT_CERT_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
		
		LOG.debug(" Getting timer configuration parameters...Ok");

		// if timer is not started - start it
		sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, TIMER_ID);

		LOG.debug("Starting VatCertificateTimer...Ok");
		
		return true;
	}

	/**
	 * NOT_SUPPORTED keeps the loops outside any transaction, so work already committed for one
	 * item stays committed whatever happens to later items.
	 */
	@Timeout
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void handleTimeout(Timer timer) {
		LOG.debug("Handling VatCertificateTimer timeout...");
		LOG.debug("Suspend certificates processing by suspend decision...");
		
		List<VatSuspendDecisionEvent> decisionEvents = getService(VatRegistrationService.class)
				.findSuspendDecisionsReadyForProcessing();
		for (VatSuspendDecisionEvent decisionEvent : decisionEvents) {
			thisBean.suspendVatCertificateByDecision(decisionEvent);
		}

		LOG.debug("Suspend certificates processing by decision..Ok");
		
		List<VatSuspendDecisionEvent> resumeDecisionEvents = getService(VatRegistrationService.class)
				.findResumeDecisionsReadyForProcessing();
		for (VatSuspendDecisionEvent decisionEvent : resumeDecisionEvents) {
			thisBean.resumeVatCertificateByDecision(decisionEvent);
		}

		LOG.debug("Resume certificates processing...");

		// An empty list skips the loop and only logs a count of 0.
		List<String> rnns = getService(ComplexVatRegistrationService.class).findReadyForResumingRnns();
		LOG.debug("Count of rnn for resuming certificates: " + rnns.size());
		
		for (String rnn : rnns) {
			thisBean.resumeVatCertificate(rnn);
		}

		LOG.debug("Resume certificates processing...Ok");

		LOG.debug("Handling VatCertificateTimer timeout...Ok");
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void resumeVatCertificate(String taxPayerRnn) {
		LOG.debug("Handling VatCertificateTimer timeout: resumeVatCertificate " + taxPayerRnn + "...");
		
		// Failures are caught and logged, so the timeout loop continues with the next RNN. The two
		// expected exceptions are logged as warnings, anything else as an error.
		try {
			getService(ComplexVatRegistrationService.class).resumeVatCertificateValidity(taxPayerRnn);
		} catch (NoObjectException ex) {
			LOG.warn("Handling VatCertificateTimer timeout: ", ex.getMessage());
		} catch (ActionNotPermittedException ex) {
			LOG.warn("Handling VatCertificateTimer timeout: ", ex.getMessage());
		} catch (Exception ex) {
			LOG.error("Handling VatCertificateTimer timeout: Unknown exception", ex);
		}
		
		LOG.debug("Handling VatCertificateTimer timeout: resumeVatCertificate " + taxPayerRnn + "...Ok");
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void suspendVatCertificate(Long registerId) {
		LOG.debug("Handling VatCertificateTimer timeout: suspendVatCertificate " + registerId + "...");

		// Any exception from the handler is logged and not rethrown, so the caller always sees a
		// normal return.
		try {
			getService(AdditionalDataINISRequestBusinessHandler.class).processRequest(registerId);
		} catch (Exception ex) {
			LOG.error("Handling VatCertificateTimer timeout: Unknown exception", ex);
		}

		LOG.debug("Handling VatCertificateTimer timeout: suspendVatCertificate " + registerId + "...Ok");
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void suspendVatCertificateByDecision(VatSuspendDecisionEvent decisionEvent) {
		// No exceptions are caught here; they pass to the caller, which is handleTimeout when the
		// timer drives this method.
		getService(VatRegistrationService.class).suspendVatCertificateValidityByDecision(decisionEvent);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void resumeVatCertificateByDecision(VatSuspendDecisionEvent decisionEvent) {
		getService(VatRegistrationService.class).resumeVatCertificateValidityByDecision(decisionEvent);
	}
}
