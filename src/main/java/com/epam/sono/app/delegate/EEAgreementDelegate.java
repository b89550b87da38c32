/*
 * Asks whether an electronic exchange agreement is concluded for a taxpayer RNN.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.util.exception.business.NoObjectException;

public interface EEAgreementDelegate {

    boolean isConcludedEEAgreementByTPayerRnn(String taxPayerRnn) throws NoObjectException;
}
