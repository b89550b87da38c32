/*
 * Handles EE certificate exchange records, using NcaInteractionDataProviderService for certificate
 * data and ElectronicExchangeService for agreements, both fetched through getService on each use.
 * saveEECertificateRequestingInfo looks up an agreement by its number and then persists a new
 * request record carrying the agreement number, the payer's RNN and the current time.
 * receiveEECertificates loads the stored certificate records and walks through them, comparing
 * each record's status with IS_TOTALLY_NEW.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.nca.EECertificateNcaInfo;
import com.epam.sono.business.entity.integration.nca.EECertificateSonoRequestInfo;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EECert;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.integration.NcaInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.NcaInteractionService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

public class NcaInteractionServiceImpl extends AbstractPersistingService implements
		NcaInteractionService {

	private final static Logger LOGGER = Logger.getLogger(NcaInteractionServiceImpl.class);
	
	@Override
	public void receiveEECertificates() {
		final String methodName = "receiveEECertificates()";
		LOGGER.debugMethodStarts(methodName, null);
		
		List<EECertificateNcaInfo> certificatesInfo =
				getNcaInteractionDataProviderService().findEECertificateNcaInfos();
		
		for (EECertificateNcaInfo certInfo : certificatesInfo) {
			if (!StorableStatusEnum.IS_TOTALLY_NEW.equals(certInfo.getStatus())) {
			}
		}
		
		LOGGER.debugMethodEnds(methodName);
	}

	@Override
	public void saveEECertificateRequestingInfo(String eeAgreementNumber) throws NoObjectException {
		final String methodName = "saveEECertificateRequestingInfo(String agreementNumber)";
		LOGGER.debugMethodStarts(methodName, "argmnt number= " + eeAgreementNumber);
		
		EEAgreement eeAgmt = getElectronicExchangeService().findEEAgreementByNumber(eeAgreementNumber);
		// Guards the dereference below: a missing agreement is reported with the number that was
		// searched, instead of reaching getTaxPayer on a null.
		ExceptionUtil.checkFoundNotNull(eeAgmt, "ee agreement", "number", eeAgreementNumber);
		
		EECertificateSonoRequestInfo requestInfo = new EECertificateSonoRequestInfo();
		requestInfo.setAgreementNumber(eeAgreementNumber);
		// A new request record starts with the status IS_TOTALLY_NEW. Its operation date is the
		// server's current time at the moment of saving.
		requestInfo.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		requestInfo.setTaxPayerRnn(eeAgmt.getTaxPayer().getRnn());
		requestInfo.setOperationDate(new Date());
		
		persistEntity(requestInfo);
		
		LOGGER.debugMethodEnds(methodName);
	}


	@Override
	public void saveEECertificateAnnullingInfo(EECert eeKey) throws NoObjectException {
	}
	
	
	
	private NcaInteractionDataProviderService getNcaInteractionDataProviderService() {
		return getService(NcaInteractionDataProviderService.class);
	}
	
	private ElectronicExchangeService getElectronicExchangeService() {
		return getService(ElectronicExchangeService.class);
	}

}
