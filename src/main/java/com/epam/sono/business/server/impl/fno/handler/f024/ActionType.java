/*
 * Two action kinds, each carrying a string code, with a lookup that goes from a code back to its
 * constant.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

import java.io.Serializable;

public enum ActionType implements Serializable{
	
	StartProcess("StartProcess"),
	ProcessCITSResponce("ProcessCITSResponce");
	
	private String stringCode;

	private ActionType(String stringCode) {
		this.stringCode = stringCode;
	}

	public String getStringCode() {
		return stringCode;
	}

	/**
	 * Scans the constants in order; a code that matches none, null included, yields null rather
	 * than an exception.
	 */
	public static ActionType getByStringCode(String stringCode) {
		for (int i = 0; i < values().length; i++) {
			ActionType actionType = values()[i];
			if (actionType.getStringCode().equals(stringCode))
				return actionType;
		}
		return null;
	}
	
}
