/*
 * Declares the electronic-exchange contract. It covers agreement lookups by id or RNN, a check
 * whether an agreement is concluded, declaration types for a set of document ids, and generic data
 * queries that return ListModel results.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.io.Serializable;

public interface ElectronicExchangeFacade {
    String SERVICE_NAME = "ElectronicExchangeFacade";

    EEAgreement findEEAgreement(Long eeAgreementId) throws NoObjectException;

    /**
     * This overload, which takes a property name and its value, declares no checked exception, whereas the
     * single-argument overload declares NoObjectException.
     */
    EEAgreement findActiveEEAgreementByRnn(String parameter, String value);

    boolean isConcludedEEAgreementByRnn(String rnn) throws NoObjectException;

    EEAgreement findActiveEEAgreementByRnn(String rnn) throws NoObjectException;

    /**
     * Takes an array of document ids and returns untyped Object[] rows.
     */
    ListModel<Object[]> getDeclarationType(Long[] docIds);

    /**
     * The class token picks the Serializable type to query; the wildcard result gives callers
     * elements only as Serializable unless they cast.
     */
    ListModel<? extends Serializable> findData(Class<? extends Serializable> clazz, ListProperties listProperties);

    /**
     * Takes a raw HQL query string instead of a class and ListProperties.
     */
    ListModel<? extends Serializable> findDataForExcel(String hqlQuery);
}
