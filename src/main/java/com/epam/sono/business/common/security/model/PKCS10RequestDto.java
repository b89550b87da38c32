/*
 * Holds PKCS#10 request bytes and a signed flag; there are no setters, and the array is stored and
 * returned without copying.
 */
package com.epam.sono.business.common.security.model;

public class PKCS10RequestDto {

    private byte[] pkcs10Request;
    private boolean signed;

    public PKCS10RequestDto(byte[] pkcs10Request, boolean signed) {
        this.pkcs10Request = pkcs10Request;
        this.signed = signed;
    }

    public byte[] getPkcs10Request() {
        return pkcs10Request;
    }

    public boolean isSigned() {
        return signed;
    }
}
