/*
 * Looks up a taxpayer's risk degree as of a document's accept date through the named query
 * findLastRiskDegree, limited to one row. When no row is found it logs the exception at error
 * level and returns null, so callers must handle a null degree.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.server.api.RiskDegreeService;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * The contract {@link RiskDegreeService}
 */
public class RiskDegreeServiceImpl extends AbstractPersistingService implements RiskDegreeService {

  private static final Logger LOGGER = Logger.getLogger(RiskDegreeServiceImpl.class);

  private static final String IIN = "iin";
  private static final String ACCEPT_DATE = "acceptDate";

  /**
   * {@inheritDoc}
   */
  @Override
  public RiskDegreeEnum getDegree(String iin, Date documentAcceptDate) {
    // Without setMaxResults(1), more than one matching row would make getSingleResult throw
    // instead of returning the first.
    Query query = getEntityManager().createNamedQuery("findLastRiskDegree")
        .setParameter(IIN, iin)
        .setParameter(ACCEPT_DATE, documentAcceptDate)
        .setMaxResults(1);
    try {
      return (RiskDegreeEnum) query.getSingleResult();
    } catch (NoResultException e) {
      LOGGER.error(e.getMessage(), e);
      return null;
    }
  }
}
