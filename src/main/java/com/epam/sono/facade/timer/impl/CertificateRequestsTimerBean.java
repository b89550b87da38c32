/*
 * Schedules and runs a recurring job that sends certificate revocation requests and confirms the
 * returned certificates against a CRL. startTimer checks a configuration switch and looks for an
 * existing timer tagged with this bean's id. If none is found, it creates an interval timer, using
 * configured durations or fallback defaults. Each expiry invokes handleTimeout, which calls the
 * local facade twice in sequence and logs any failure rather than propagating it. sessionContext
 * and getConfigParameterAsLong are inherited from AbstractTimerBean.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.security.certex.RevokedCertificate;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ServerCertexAdapterFacadeLocalIf;
import com.epam.sono.facade.timer.api.local.CertificateRequestsTimer;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
public class CertificateRequestsTimerBean extends AbstractTimerBean implements CertificateRequestsTimer {

	private static final Logger LOG = Logger.getLogger(CertificateRequestsTimerBean.class);
	
	/**
	 * Passed as the timer's info and matched against existing timers, so changing it would leave
	 * an already created timer unrecognised and allow a duplicate.
	 */
	private static final String TIMER_ID = "CERTIFICATE_REQUESTS_TIMER";
	
	/** Default delay before the first timeout, in milliseconds. */
	private static final Long DEFAULT_INITIAL_DURATION = 3 * 60 * 1000L;
	
	/** Default interval between timeouts, in milliseconds. */
	private static final Long DEFAULT_INTERVAL_DURATION = 30 * 60 * 1000L;
	
	/** Configuration value meaning the timer is enabled. */
	private static final Long CERT_REQ_TIMER_IS_SWITCHED_ON = 1L;
	
	/**
	 * Injected facade that both timeout steps go through.
	 */
	@EJB
	private ServerCertexAdapterFacadeLocalIf localBean;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	public boolean startTimer() {
		LOG.debug("Getting timer switched on parameter...");
		// A missing parameter or any value other than 1 leaves the timer off, because equals is
		// called on the constant.
		if (!CERT_REQ_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CERT_REQ_TIMER_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals " + CERT_REQ_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}
		LOG.debug("Getting timer switched on parameter...Ok");
		
		LOG.debug("Starting CertificateRequestsTimer...");
		// checking whether the timer is started or not
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		// Stops repeated startTimer calls from creating a second timer with the same id.
		for (Object t : timers) {
			if (TIMER_ID.equals(((Timer)t).getInfo())) {
				LOG.debug(" CertificateRequestsTimer already started, returning...");
				return false;
			}
		}
		
		// getting timer configuration parameters
		LOG.debug(" Getting timer configuration parameters...");
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CERT_REQ_TIMER_INITIAL_DURATION);
		// Without a configured value the first expiry comes after 3 * 60 * 1000 = 180000 ms.
		if (initialDuration == null) {
			LOG.debug(" Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CERT_REQ_TIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
		LOG.debug(" Getting timer configuration parameters...Ok");
		
		// Fires first after initialDuration, then every intervalDuration; with both defaults that
		// is after 3 minutes, then every 30 minutes.
		sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, TIMER_ID);
		
		LOG.debug("Starting CertificateRequestsTimer...Ok");
		return true;
	}

	@Timeout
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void handleTimeout(Timer timer) {
		LOG.debug("Handling CertificateRequestsTimer timeout...");
		
		try {
			LOG.debug(" send revocation requests to CERTEX...");
			List<RevokedCertificate> certs = localBean.sendRevocationRequests();
			LOG.debug(" send revocation requests to CERTEX... Ok");
			
			// The CRL confirmation step is skipped when no revoked certificates come back.
			if (certs != null && !certs.isEmpty()) {
				LOG.debug(" confirming revoking certificates by CRL...");
				localBean.confirmRevokedCertificatesByCRL(certs);
				LOG.debug(" confirming revoking certificates by CRL...Ok");
			}
		} catch (RuntimeException re) {
			LOG.error("RuntimeException occured at CertificateRequestsTimer timeout handling. Please see the log file.", re);
		} catch (CertexSecurityException e) {
			LOG.error("Failed to confirm revoked certificates by CRL", e);
		}

		LOG.debug("Handling CertificateRequestsTimer timeout...Ok");
	}
}
