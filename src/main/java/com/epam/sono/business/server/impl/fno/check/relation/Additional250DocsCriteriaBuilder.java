/*
 * Inherits every criterion from Primary250DocsCriteriaBuilder without overriding anything.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

public class Additional250DocsCriteriaBuilder extends Primary250DocsCriteriaBuilder {

}
