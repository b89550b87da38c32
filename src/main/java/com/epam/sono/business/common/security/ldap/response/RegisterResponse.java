/*
 * Carries an LDAP extended operation response: the response id plus a copy of the requested slice
 * of the BER-encoded value, which getEncodedValue returns as is.
 */
package com.epam.sono.business.common.security.ldap.response;

import java.util.Arrays;
import javax.naming.ldap.ExtendedResponse;

/**
 * Keeps the given part of the extended operation response value unchanged.
 */
public class RegisterResponse implements ExtendedResponse {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final byte[] value;

    public RegisterResponse(final String id, final byte[] berValue, final int offset, final int length) {
        this.id = id;
        // Copies indexes offset to offset+length-1; for example, offset 2 and length 3 take bytes
        // 2, 3 and 4. A null source stays null.
        this.value = berValue == null ? null : Arrays.copyOfRange(berValue, offset, offset + length);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public byte[] getEncodedValue() {
        return value;
    }
}
