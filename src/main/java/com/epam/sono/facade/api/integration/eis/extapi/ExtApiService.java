/*
 * Local EJB contract with two operations: one receives XML together with a signature, the other
 * looks up a processing status by external id and a Base64 PKCS#7 string.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import com.epam.sono.business.server.api.Service;

import javax.ejb.Local;

@Local
public interface ExtApiService extends Service {
    String SERVICE_NAME = "ExtApiService";

    long recvXml(String data, String signature) throws SignException, TechErrorException, FLKFormException;

    ProcessStatus getFNOStatus(String externalId, String pkcs7Base64) throws SignException, TechErrorException;
}
