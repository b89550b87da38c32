/*
 * Defines a fixed set of signature algorithm constants on top of AbstractEnum. values and valueOf
 * pass this class to the generic AbstractEnum lookups. Two static converters map each constant
 * one-to-one onto the crypto library's own algorithm enum and back. Both converters throw
 * NoSuchAlgorithmException when there is no match.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.util.AbstractEnum;

import java.security.NoSuchAlgorithmException;

/**
 * Digital signature algorithms enum.
 *
 */
public class DigitalSignatureAlgorithm extends AbstractEnum {

    public static final DigitalSignatureAlgorithm GOST3410 = new DigitalSignatureAlgorithm("GOST3410");
    public static final DigitalSignatureAlgorithm ECGOST3410 = new DigitalSignatureAlgorithm("ECGOST3410");
    public static final DigitalSignatureAlgorithm ECGOST34310 = new DigitalSignatureAlgorithm("ECGOST34310");
    public static final DigitalSignatureAlgorithm RSA = new DigitalSignatureAlgorithm("RSA");

    private static final long serialVersionUID = 931643791670515683L;

    /**
     * Protected, so a subclass can create further instances. Such an instance would not match any
     * branch in toCryptoDSA.
     */
    protected DigitalSignatureAlgorithm(final String name) {
        super(name);
    }

    public static DigitalSignatureAlgorithm[] values() {
        // Passes the class object so the generic lookup returns only constants of this type.
        return values(DigitalSignatureAlgorithm.class);
    }

    public static DigitalSignatureAlgorithm valueOf(final String name) {
        return valueOf(DigitalSignatureAlgorithm.class, name);
    }

    public static com.firstlinesoftware.crypto.DigitalSignatureAlgorithm toCryptoDSA(DigitalSignatureAlgorithm dsa) throws NoSuchAlgorithmException {
        // The equality checks run on the known constants, so a null dsa falls through to the else
        // branch. The exception message then ends in "null".
        if (GOST3410.equals(dsa)) {
            return com.firstlinesoftware.crypto.DigitalSignatureAlgorithm.GOST3410;
        } else if (ECGOST3410.equals(dsa)) {
            return com.firstlinesoftware.crypto.DigitalSignatureAlgorithm.ECGOST3410;
        } else if (ECGOST34310.equals(dsa)) {
            return com.firstlinesoftware.crypto.DigitalSignatureAlgorithm.ECGOST34310;
        } else if (RSA.equals(dsa)) {
            return com.firstlinesoftware.crypto.DigitalSignatureAlgorithm.RSA;
        } else {
            throw new NoSuchAlgorithmException("invalid algorithm provided during conversion to crypto: " + dsa);
        }
    }

    public static DigitalSignatureAlgorithm fromCryptoDSA(com.firstlinesoftware.crypto.DigitalSignatureAlgorithm dsa) throws NoSuchAlgorithmException {
        // Switching on a null enum throws NullPointerException before any case is tested. The
        // default case covers library constants outside these four.
        switch (dsa) {
            case GOST3410:
                return GOST3410;
            case ECGOST3410:
                return ECGOST3410;
            case ECGOST34310:
                return ECGOST34310;
            case RSA:
                return RSA;
            default:
                throw new NoSuchAlgorithmException("invalid algorithm provided during conversion to crypto.");
        }
    }

}
