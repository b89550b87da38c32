package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.TaxPayerPropertiesService;

import java.util.List;

import javax.persistence.Query;

/**
 * Service provides find operations over tax payer's registry data.
 * 
 * 
 */
public class TaxPayerPropertiesServiceImpl  extends AbstractService
    implements TaxPayerPropertiesService {
    /**
     * Returns True if taxPayer is parent enterprise otherwise false.
     * @param rnn the rnn
     * @return Returns True if taxPayer is parent enterprise otherwise false.
     */
    public Boolean isParentEnterprise(String rnn) {
        Query query = getEntityManager().createQuery("SELECT f.branch" 
                + " FROM TaxPayer f WHERE f.rnn = :rnn");
        query.setParameter("rnn", rnn);
        List<Boolean> branches = query.getResultList();

        return branches.get(0) == null || !branches.get(0).booleanValue();
    }

    /**
     * Checks the state flag of the tax payer.
     * @param rnn the rnn
     * @return True if the tax payer's state flag is set, otherwise false.
     */
    public Boolean isStateInstitution(String rnn) {
        Query query = getEntityManager().createQuery("SELECT f.state" 
                + " FROM TaxPayer f WHERE f.rnn = :rnn");
        query.setParameter("rnn", rnn);
        List<Boolean> branches = query.getResultList();

        return branches.get(0) != null && branches.get(0).booleanValue();
    }

    /**
     * Returns True if taxPayer is nonresident otherwise false.
     * @param rnn the rnn
     * @return Returns True if taxPayer is nonresident otherwise false.
     */
    public Boolean isNonResident(String rnn) {
        Query query = getEntityManager().createQuery("SELECT f.nonResident" 
                + " FROM TaxPayer f WHERE f.rnn = :rnn");
        query.setParameter("rnn", rnn);
        List<Boolean> branches = query.getResultList();

        return branches.get(0) != null && branches.get(0).booleanValue();
    }
}
