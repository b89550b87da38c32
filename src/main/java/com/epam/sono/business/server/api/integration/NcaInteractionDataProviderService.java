/*
 * Contract with three calls around certificate data exchanged with NCA: read the certificate
 * request records to send, store the certificate records received back, and read those stored
 * records again.
 */
package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.integration.nca.EECertificateNcaInfo;
import com.epam.sono.business.entity.integration.nca.EECertificateSonoRequestInfo;
import com.epam.sono.business.server.api.Service;

import java.util.List;

/**
 * Provides and stores EE certificate data for NCA integration.
 * 
 */
public interface NcaInteractionDataProviderService extends Service {
	
	public List<EECertificateSonoRequestInfo> findEECertificateSonoRequestInfos();
	
	public void storeEECertificateNcaInfos(List<EECertificateNcaInfo> ncaInfos);

	public List<EECertificateNcaInfo> findEECertificateNcaInfos();

}
