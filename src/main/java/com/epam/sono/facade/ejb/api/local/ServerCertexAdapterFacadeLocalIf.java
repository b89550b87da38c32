/*
 * Local EJB contract for certificate revocation lists and revoked certificates. requestCRL returns
 * the list type that processCRL takes, and sendRevocationRequests returns the list type that
 * confirmRevokedCertificatesByCRL takes. mergeCRL takes no arguments and returns nothing, so any
 * result it has stays behind the implementation.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.entity.security.certex.RevokedCertificate;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

import java.util.List;

import javax.ejb.Local;

/**
 * This is separate from ServerCertexAdapterFacadeLocal. requestCRL and
 * confirmRevokedCertificatesByCRL declare CertexSecurityException, which their callers must handle.
 */
@Local
public interface ServerCertexAdapterFacadeLocalIf {

    List<CRLWrapper> requestCRL() throws CertexSecurityException;

    void processCRL(List<CRLWrapper> list);

    void mergeCRL();

    List<RevokedCertificate> sendRevocationRequests();

    void confirmRevokedCertificatesByCRL(List<RevokedCertificate> certificates) throws CertexSecurityException;

}
