package com.epam.sono.business.server.impl.fno.check.relation;

/*
 * 810 declaration criteria builder
 */
public class Regular810DocsCriteriaBuilder extends Primary810DocsCriteriaBuilder {

}
