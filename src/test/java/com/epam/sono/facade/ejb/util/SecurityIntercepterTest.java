package com.epam.sono.facade.ejb.util;

import static org.junit.Assert.assertTrue;

import com.epam.sono.facade.ejb.impl.UnsecuredCertificateFacadeBean;

import java.util.Arrays;

import org.junit.Test;

/**
 * NI's form import checks the signer certificate against the revoked list with the login attempt credentials
 * (an unauthenticated facade method over NI's BASIC path), so the server must let them call it.
 */
public class SecurityIntercepterTest {

    @Test
    public void loginAttemptMayAskWhetherACertificateIsRevoked() {
        String method = UnsecuredCertificateFacadeBean.class.getName() + ".isCertificateRevoked";
        assertTrue(Arrays.binarySearch(SecurityIntercepter.LOGIN_ATTEMPT_METHODS, method) >= 0);
    }
}
