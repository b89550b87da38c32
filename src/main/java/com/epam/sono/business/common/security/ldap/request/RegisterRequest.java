/*
 * Carries a prebuilt request value and its identifier as a JNDI extended request for
 * LdapRequestUtil.extendedOperation, and turns the provider's reply into a RegisterResponse.
 */
package com.epam.sono.business.common.security.ldap.request;

import com.epam.sono.business.common.security.ldap.response.RegisterResponse;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class RegisterRequest implements ExtendedRequest {

    /**
     * Held by reference and returned unchanged, so later changes to the caller's array alter what
     * is sent.
     */
    private byte[] data;
    private String id;
    private static final long serialVersionUID = -6794210228334298926L;

    /**
     * Constructor
     *
     * @param data [CSR or CSRC]
     * @param id [U_CA_Request]
     */
    public RegisterRequest(final byte[] data, final String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public String getID() {
        return id;
    }


    @Override
    public byte[] getEncodedValue() {
        return data;
    }


    /**
     * The provider passes the response identifier and BER bytes, with an offset and length into
     * that array; all four are handed on unchanged.
     */
    @Override
    public ExtendedResponse createExtendedResponse(final String id,
                                                   final byte[] berValue, final int offset, final int length) throws NamingException {
        return new RegisterResponse(id, berValue, offset, length);
    }

}
