/*
 * Passes SPEC_MIN_LEN = 1 and SPEC_MAX_LEN = 50 to the superclass constructor, so all validation
 * logic is inherited.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.SpecValidatorService;

public class SpecValidatorServiceImpl extends NumDateValidatorServiceImpl implements SpecValidatorService {
	private static final int SPEC_MIN_LEN=1;
	private static final int SPEC_MAX_LEN=50;

	public SpecValidatorServiceImpl() {
		super(SPEC_MIN_LEN, SPEC_MAX_LEN);
	}

}
