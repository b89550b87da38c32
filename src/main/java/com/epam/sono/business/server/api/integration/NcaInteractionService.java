package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.tax.payer.ee.EECert;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.NoObjectException;

/**
 * Saves requesting and annulling info for EE certificates and receives EE certificates.
 * 
 */

public interface NcaInteractionService extends Service {

	/**
	 * Saves certificate requesting info for the given agreement number; may throw NoObjectException.
	 */
	void saveEECertificateRequestingInfo(String eeAgreementNumber) throws NoObjectException;

	/**
	 * Saves annulling info for the given certificate; may throw NoObjectException.
	 */
	void saveEECertificateAnnullingInfo(EECert cert) throws NoObjectException;

	public void receiveEECertificates();

}
