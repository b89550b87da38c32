/*
 * Keeps the parent search but takes its document filters from createCommonDocRestriction instead
 * of the parent's createDocRestrictions.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.entity.fnodata.FnoSearchParameters;

import org.hibernate.criterion.Junction;

public class KNPFnoSearchCriteriaBuilder extends NIFnoSearchCriteriaBuilder {

  @Override
  protected Junction createDocRestrictions(FnoSearchParameters searchParams) {
    return createCommonDocRestriction(searchParams);
  }
}
