/*
 * Named reasons for a declaration version, such as primary, correction, revocation and price
 * increase, built on AbstractEnum. The class is final, so it cannot be subclassed, yet its public
 * constructor still allows new instances.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public final  class DeclarationVersionReason extends AbstractEnum {

    public static final DeclarationVersionReason PRIMARY = new DeclarationVersionReason("PRIMARY");
    public static final DeclarationVersionReason CORRECTION = new DeclarationVersionReason("CORRECTION");
	public static final DeclarationVersionReason REVOCATION = new DeclarationVersionReason("REVOCATION");
	public static final DeclarationVersionReason INSTEAD_REVOKED = new DeclarationVersionReason("INSTEAD_REVOKED");
	public static final DeclarationVersionReason PRICE_INCREASING = new DeclarationVersionReason("PRICE_INCREASING");
	public static final DeclarationVersionReason PARTIAL_RETURN = new DeclarationVersionReason("PARTIAL_RETURN");

    public DeclarationVersionReason(final String name) {
        super(name);
    }

}
