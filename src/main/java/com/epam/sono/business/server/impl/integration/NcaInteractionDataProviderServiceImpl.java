/*
 * Reads and stores EE certificate records by delegating to the inherited findData and storeNewData
 * helpers. Each finder passes a query name together with the expected element class.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.nca.EECertificateNcaInfo;
import com.epam.sono.business.entity.integration.nca.EECertificateSonoRequestInfo;
import com.epam.sono.business.server.api.integration.NcaInteractionDataProviderService;

import java.util.List;

public class NcaInteractionDataProviderServiceImpl extends AbstractInteractionDataProviderService 
																			implements NcaInteractionDataProviderService {
	
	@Override
	public List<EECertificateNcaInfo> findEECertificateNcaInfos() {
		return findData("findEECertificateNcaInfos", EECertificateNcaInfo.class);
	}

	@Override
	public List<EECertificateSonoRequestInfo> findEECertificateSonoRequestInfos() {
		return findData("findEECertificateSonoRequestInfos", EECertificateSonoRequestInfo.class);
	}

	@Override
	public void storeEECertificateNcaInfos(List<EECertificateNcaInfo> eeCertificateInfos) {
		// The whole list is handed to storeNewData without being filtered here.
		storeNewData(eeCertificateInfos);
	}

}
