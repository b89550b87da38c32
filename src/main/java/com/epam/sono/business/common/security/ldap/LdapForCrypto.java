/*
 * Adapts the LdapServletDelegate interface to this application's LDAP helper. Extended operations,
 * directory searches and certificate retrieval are handed straight to the static methods of
 * LdapRequestUtil, which open and close their own connection on every call. The instance keeps no
 * connection state, so one object can serve any number of calls. The four getInstance overloads
 * and the OCSP, PKCS#10, single-certificate, certificate-list and CRL queries all throw
 * UnsupportedOperationException with the shared message below.
 */
package com.epam.sono.business.common.security.ldap;

import com.firstlinesoftware.crypto.api.LdapServletDelegate;

import java.math.BigInteger;
import java.net.MalformedURLException;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;

public class LdapForCrypto implements LdapServletDelegate {

    /**
     * Message shared by every method that this class answers with UnsupportedOperationException.
     */
    private static final String NOT_IMPLEMENTED_ERROR = "it must be implemented in knp!";

    @Override
    public byte[] extendedOperation(byte[] derRequest, String guid, String requestUrl) throws Exception {
        // The server URL comes in with each call rather than being held by the object, so one
        // delegate can reach different servers.
        return LdapRequestUtil.extendedOperation(derRequest, guid, requestUrl);
    }

    @Override
    public NamingEnumeration search(String dnName, String filter, SearchControls controls, String url) throws Exception {
        // Returns the enumeration produced by LdapRequestUtil.search; a NamingException there
        // reaches the caller as CertexSecurityException.
        return LdapRequestUtil.search(dnName, filter, controls, url);
    }

    @Override
    public byte[][] getCertData(String dn, boolean isRootType, String requestUrl) throws Exception {
        // Inside LdapRequestUtil.getCertData, isRootType selects both the bind name and the
        // attribute that is read: cACertificate when true, userCertificate when false.
        return LdapRequestUtil.getCertData(dn, isRootType, requestUrl);
    }

    @Override
    public LdapServletDelegate getInstance(final String host, final String prefix, final int port, final int timeout) throws MalformedURLException {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public LdapServletDelegate getInstance(final String host, final String prefix, final int port, final int timeout, final boolean shutdown) throws MalformedURLException {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public LdapServletDelegate getInstance(final String host, final int port, final int timeout) throws MalformedURLException {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public LdapServletDelegate getInstance(String host, int port, int timeout, boolean ssl) throws MalformedURLException {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public byte[] queryOcsp(byte[] ocspRequest) throws Exception {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public byte[] queryPkcs10(byte[] pkcs10Request) throws Exception {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public byte[] queryCert(String issuer, BigInteger serialNumber, boolean isRoot) throws Exception {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public byte[][] queryCerts(String dn, boolean isRoot) throws Exception {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }

    @Override
    public byte[][] queryCRL(String url) throws Exception {
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_ERROR);
    }
}
