/*
 * Holds fixed resource keys for the SCFFunctionCodeEnum labels. Each constant stores its key at
 * construction, and getKey returns it unchanged.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;

public enum EnumKeyHolder implements UbiquitousKeyHolder   {
	/**
	 * Keys pair the SCFFunctionCodeEnum prefix with a lowercase dotted suffix, for example
	 * fno.data.input.
	 */
	SCF_FUNCTION_CODE_ENUM_FNO_REGISTRATION("SCFFunctionCodeEnum.fno.registration"),
	SCF_FUNCTION_CODE_ENUM_FNO_VIEW("SCFFunctionCodeEnum.fno.view"),
	SCF_FUNCTION_CODE_ENUM_FNO_DATA_INPUT("SCFFunctionCodeEnum.fno.data.input"),
	SCF_FUNCTION_CODE_ENUM_FNO_CORRECTION("SCFFunctionCodeEnum.fno.correction"),
	SCF_FUNCTION_CODE_ENUM_FNO_RECALL("SCFFunctionCodeEnum.fno.recall"),

	;

	private String key;

	private EnumKeyHolder(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}
}
