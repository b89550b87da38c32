// Stand-in for the outside crypto library's (com.firstlinesoftware) hook through which it reaches the LDAP/OCSP services.
package com.firstlinesoftware.crypto.api;

import java.math.BigInteger;
import java.net.MalformedURLException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;

public interface LdapServletDelegate {
    byte[] extendedOperation(byte[] derRequest, String guid, String requestUrl) throws Exception;

    NamingEnumeration search(String dnName, String filter, SearchControls controls, String url) throws Exception;

    byte[][] getCertData(String dn, boolean isRootType, String requestUrl) throws Exception;

    LdapServletDelegate getInstance(String host, String prefix, int port, int timeout) throws MalformedURLException;

    LdapServletDelegate getInstance(String host, String prefix, int port, int timeout, boolean shutdown) throws MalformedURLException;

    LdapServletDelegate getInstance(String host, int port, int timeout) throws MalformedURLException;

    LdapServletDelegate getInstance(String host, int port, int timeout, boolean ssl) throws MalformedURLException;

    byte[] queryOcsp(byte[] ocspRequest) throws Exception;

    byte[] queryPkcs10(byte[] pkcs10Request) throws Exception;

    byte[] queryCert(String issuer, BigInteger serialNumber, boolean isRoot) throws Exception;

    byte[][] queryCerts(String dn, boolean isRoot) throws Exception;

    byte[][] queryCRL(String url) throws Exception;
}
