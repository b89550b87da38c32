package com.epam.sono.business.common.fno;

/**
 * enum for the action types for checking FNOs
 */
public enum CheckFnoActionTypeEnum {
	/**
	 * Declaration order fixes the ordinal() values, so reordering these constants changes them.
	 */
	RECALL,
	CORRECTION,
	COMPLETION;
}
