package com.epam.sono.business.entity.integration;

/**
 * name() and valueOf use these spellings exactly as declared.
 */
public enum ProcessingStatusEnum {
	/**
	 * Ready for process
	 */
	READY_FOR_PROCCESS,
	/**
	 * Proccesed without error
	 */
	PROCCESSED,
	/**
	 * Proccessed with errors, won't retry
	 */
	FAILED;

}
