/*
 * Two named ways a declaration can be presented, on paper or electronically. The public
 * constructor lets other code create more instances.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationPresentType extends AbstractEnum{

	public static final DeclarationPresentType PAPER = new DeclarationPresentType("PAPER");
	public static final DeclarationPresentType ELECTRONIC = new DeclarationPresentType("ELECTRONIC");

	public DeclarationPresentType(final String name) {
		super(name);
	}
}
