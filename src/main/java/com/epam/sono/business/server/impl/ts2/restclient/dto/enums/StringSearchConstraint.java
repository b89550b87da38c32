/*
 * Plain Java enum of three string-matching modes: contains, equals and starts with.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import java.io.Serializable;

public enum StringSearchConstraint implements Serializable{
	CONTAINS, EQUALS, STARTS;

}
