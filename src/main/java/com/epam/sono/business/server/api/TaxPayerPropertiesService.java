/*
 * Declares two yes-or-no checks on a tax payer named by RNN.
 */
package com.epam.sono.business.server.api;

public interface TaxPayerPropertiesService extends Service {

    Boolean isParentEnterprise(String rnn);

    Boolean isStateInstitution(String rnn);
}
