/*
 * Performs the LDAP calls behind certificate handling: it sends a registration request as an LDAP
 * extended operation, runs a directory search, and reads certificate values from an entry. Each
 * public method opens a fresh context through connectToCertex and initLdapContext, using SIMPLE
 * authentication with a bind name and an empty password. It then performs its single operation and
 * closes the context in a finally block, logging a close failure rather than rethrowing it. A
 * NamingException from connecting or from the operation is wrapped in CertexSecurityException
 * under the LDAP request message key. The class holds no mutable state and cannot be instantiated.
 */
package com.epam.sono.business.common.security.ldap;

import com.epam.sono.business.common.security.ldap.request.RegisterRequest;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.ExtendedResponse;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * LDAP request util, receive/send data from/to CERTEX
 *
 */
public final class LdapRequestUtil {

    /**
     * JNDI factory class of the JDK's built-in LDAP service provider, set as the initial context
     * factory for every connection.
     */
    private static final String LDAP_CTX_FACTORY_CLASS = "com.sun.jndi.ldap.LdapCtxFactory";

    /**
     * Standard JNDI environment property naming extra attributes whose values are returned as byte
     * arrays instead of strings.
     */
    private static final String LDAP_ATTRIBUTES_BINARY = "java.naming.ldap.attributes.binary";

    private static final String SERIAL_NUMBER = "serialNumber";

    private LdapRequestUtil() {
        // do nothing
    }

    private static final Logger LOG = Logger.getLogger(LdapRequestUtil.class);

    /**
     * Extended operation
     * <pre>
     * Build/Register Certificate in CERTEX
     * </pre>
     *
     * @param request As byte array, PKCS10/other request for Certificate creation/registration
     * @param id [U_CA_Request]
     * @param url
     * @return ExtendedResponse As byte array
     * @throws CertexSecurityException
     */
    public static byte[] extendedOperation(final byte[] request, final String id, final String url) throws CertexSecurityException {
        // Declared outside the try so the finally block can close it; it stays null when
        // connecting fails, and the null check covers that case.
        LdapContext ctx = null;
        try {
            LOG.debug(" requesting CA...");
            LOG.debug("     id: " + id);
            LOG.debug("     url: " + url);

            ctx = connectToCertex(url);

            // Wraps the caller's bytes and id as a JNDI ExtendedRequest: the provider sends
            // getID() as the operation identifier and getEncodedValue() as its value, then builds
            // the reply through createExtendedResponse.
            RegisterRequest req = new RegisterRequest(request, id);
            ExtendedResponse resp = ctx.extendedOperation(req);

            LOG.debug(" requesting CA... Ok");
            // Returns the encoded value of the response object that
            // RegisterRequest.createExtendedResponse built from the server's reply.
            return resp.getEncodedValue();

        } catch (NamingException e) {
            // Keeps the NamingException as the cause and passes its message on to the wrapping
            // exception.
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e, e.getMessage());
        } finally {
            // A close failure is only logged at debug level, so it never replaces the returned
            // value or an exception that is already propagating.
            try {
                if (ctx != null) {
                    LOG.debug(" closing LDAP context...");
                    ctx.close();
                    LOG.debug(" closing LDAP context... Ok");
                }
            } catch (NamingException e) {
                LOG.debug(" couldn't close LDAP context", e);
            }
        }
    }

    /**
     * Method for search information in CERTEX
     *
     * @param dnName DN of CRL
     * @param filter filter
     * @param searchControls search controls, can be null
     * @param url LDAP provider URL
     * @return NamingEnumeration NamingEnumeration, the result of search
     * @throws CertexSecurityException
     */
    public static NamingEnumeration search(final String dnName, final String filter, final SearchControls searchControls, final String url) throws CertexSecurityException {
        LdapContext ctx = null;
        try {
            LOG.debug(" requesting CA...");
            LOG.debug("  DN: {}", dnName);
            LOG.debug("  filter: {}", filter);
            LOG.debug("  controls: {}", searchControls != null ? searchControls.toString() : searchControls);
            LOG.debug("  URL: {}", url);


            ctx = connectToCertex(url);
            // A null searchControls is allowed; JNDI then uses default controls, equivalent to new
            // SearchControls(), which means a one-level search returning all attributes.
            NamingEnumeration search = ctx.search(dnName, filter, searchControls);

            
            // Logs whether at least one result exists; hasMoreElements does not consume an
            // element.
            LOG.debug(" CRL is found from ldap: " + search.hasMoreElements());
            LOG.debug(" requesting CA... Ok");

            return search;

        } catch (NamingException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e, e.getMessage());
        } finally {
            try {
                if (ctx != null) {
                    LOG.debug(" closing LDAP context...");
                    ctx.close();
                    LOG.debug(" closing LDAP context... Ok");
                }
            } catch (NamingException e) {
                LOG.debug(" couldn't close LDAP context", e);
            }
        }
    }

    /**
     * LDAP Request to extract ASN encoded certificates from Certex
     *
     * @param dn The root search node path
     * @param isRoot Defines what certificate will be extracted, true for CA certificate, false for others.
     * @param url The path to certex ldap service
     * @return ASN certificate encoded byte array
     */
    public static byte[][] getCertData(final String dn, final boolean isRoot, final String url) throws CertexSecurityException {
        LOG.debugMethodStarts("getCertData", "DN: {}, isRoot {}, url {}", dn, isRoot, url);

        LdapContext ctx = null;
        try {

            // Example: isRoot true binds as "t=A" and reads cACertificate, while false binds as
            // "t=L" and reads userCertificate.
            String userName = isRoot ? "t=A" : "t=L";
            // Unlike the other operations, this one binds with a name chosen by the caller's flag
            // rather than the fixed default of the one-argument connectToCertex.
            ctx = connectToCertex(url, userName, "");

            String attrName = isRoot ? "cACertificate" : "userCertificate";
            // Only the one attribute is requested, so the returned set holds at most that
            // attribute.
            Attributes ldapAttrs = ctx.getAttributes(dn, new String[] {attrName});
            Attribute certAttr = ldapAttrs.get(attrName);

            // A missing attribute is reported as an error instead of returning an empty array; an
            // attribute present with no values would yield a zero-length result.
            if (certAttr == null) {
                LOG.error(new StringBuilder("Certificate attribute [").append(attrName)
                                                                      .append("] recieved from CERTEX LDAP is null ! ")
                                                                      .append("Check attribute name and credentials wich used in LDAP search request").toString());
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST);
            }

            List<byte[]> list = new ArrayList<>();
            NamingEnumeration<?> certEnum = certAttr.getAll();
            while (certEnum.hasMoreElements()) {
                // The cast expects every value as byte[]; a value delivered as a String would
                // raise ClassCastException, which is not caught here.
                byte[] certData = (byte[])certEnum.nextElement();
                list.add(certData);
            }

            // Example: an entry with two certificate values yields a byte[2][], with each row
            // holding one value's bytes in enumeration order.
            byte[][] res = list.toArray(new byte[list.size()][]);
            LOG.debugMethodEnds("getCertData");
            return res;
        } catch (NamingException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_LDAP_REQUEST, e, e.getMessage());
        } finally {
            // Here a close failure is logged at error level, unlike the debug logging used by the
            // other two methods.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {
                    LOG.error("Failed to close Certex Ldap context !", e);
                }
            }
        }
    }


    /**
     * Default connection used by extendedOperation and search: bind name "t=R" with an empty
     * password.
     */
    private static LdapContext connectToCertex(String url) throws NamingException {
        String userName = "t=R";
        String userPass = "";
        return initLdapContext(url, "SIMPLE", userName, userPass);
    }


    /**
     * Overload used by getCertData, where the bind name depends on the certificate type.
     */
    private static LdapContext connectToCertex(String url, String userName, String password) throws NamingException {
        return initLdapContext(url, "SIMPLE", userName, password);
    }


    /**
     * Builds a new InitialLdapContext from a fresh environment on every call; nothing is cached or
     * shared, so each caller must close the context it receives.
     */
    private static LdapContext initLdapContext(String ldapURL, String ldapAuthType, String userPrincipal, String userPassword) throws NamingException {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_CTX_FACTORY_CLASS);
        env.put(Context.SECURITY_AUTHENTICATION, ldapAuthType);
        env.put(Context.PROVIDER_URL, ldapURL);
        env.put(Context.SECURITY_PRINCIPAL, userPrincipal);
        env.put(Context.SECURITY_CREDENTIALS, userPassword);
        // The property value is a space-separated list of attribute names; only serialNumber is
        // added, so its values arrive as raw bytes.
        env.put(LDAP_ATTRIBUTES_BINARY, SERIAL_NUMBER);

        // The null argument means no connection request controls are sent.
        InitialLdapContext initialLdapContext = new InitialLdapContext(env, null);
        return initialLdapContext;

    }

}
