package com.epam.sono.facade.api;

import com.epam.sono.business.common.util.charge.ChargeGenerationParameters;

/**
 * Test functions
 *
 */
public interface TestFacade {
	
	public static final String SERVICE_NAME = "TestFacade";
	void checkReplies(int count);
	void startChargeGeneratingSession(
			ChargeGenerationParameters params);
	/**
	 * serverMark is a boxed Byte, so null compiles, unlike the primitive int of checkReplies.
	 */
	void genarateChargesForDocument(Long id, Byte serverMark);
	void setDocStatuses();
    
}
