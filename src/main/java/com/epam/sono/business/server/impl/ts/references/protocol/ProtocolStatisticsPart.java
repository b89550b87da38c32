/*
 * Four fixed constants name the sections of a reference load protocol and serve as keys of the
 * statistics query maps; the public constructor lets other instances be made too.
 */
package com.epam.sono.business.server.impl.ts.references.protocol;

import com.epam.sono.business.util.AbstractEnum;

public class ProtocolStatisticsPart extends AbstractEnum{

	private static final long serialVersionUID = 1706726661346165234L;

	public static final ProtocolStatisticsPart ADDED = new ProtocolStatisticsPart("ADDED");
	public static final ProtocolStatisticsPart ENABLED = new ProtocolStatisticsPart("ENABLED");
	public static final ProtocolStatisticsPart MISSING = new ProtocolStatisticsPart("MISSING");
	public static final ProtocolStatisticsPart CHANGED = new ProtocolStatisticsPart("CHANGED");
	
	public ProtocolStatisticsPart(String name) {
		super(name);
	}

}
