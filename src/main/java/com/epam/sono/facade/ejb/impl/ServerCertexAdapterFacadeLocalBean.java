/*
 * Local facade for the certificate revocation list (CRL) workflow, delegating every step to
 * ServerCertexAdapterService. Each step gets its own transaction boundary. requestCRL runs with no
 * transaction. processCRL, mergeCRL and confirmRevokedCertificatesByCRL each commit in a new
 * transaction. sendRevocationRequests uses the container's default attribute.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.entity.security.certex.RevokedCertificate;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.facade.ejb.api.local.ServerCertexAdapterFacadeLocalIf;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
public class ServerCertexAdapterFacadeLocalBean extends AbstractFacadeBean implements ServerCertexAdapterFacadeLocalIf {

    /**
     * NOT_SUPPORTED suspends any caller transaction, so the CRL request runs with no transaction
     * open; a CertexSecurityException is passed straight to the caller.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CRLWrapper> requestCRL() throws CertexSecurityException {
        return getServerCertexAdapterService().requestCRL();
    }

    /**
     * Runs in its own transaction, so the processed CRLs commit no matter what happens to the
     * caller's transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void processCRL(List<CRLWrapper> crls) {
        getServerCertexAdapterService().processCRL(crls);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void mergeCRL() {
        getServerCertexAdapterService().mergeCRL();
    }

    /**
     * Has no attribute of its own, so it uses the container default and runs in the caller's
     * transaction when there is one.
     */
    @Override
    public List<RevokedCertificate> sendRevocationRequests() {
        return getServerCertexAdapterService().sendRevocationRequests();
    }

    /** Commits on its own, like processCRL. */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void confirmRevokedCertificatesByCRL(List<RevokedCertificate> certificates) throws CertexSecurityException {
        getServerCertexAdapterService().confirmRevokedCertificatesByCRL(certificates);
    }

    private ServerCertexAdapterService getServerCertexAdapterService() {
        return getService(ServerCertexAdapterService.class);
    }
}
