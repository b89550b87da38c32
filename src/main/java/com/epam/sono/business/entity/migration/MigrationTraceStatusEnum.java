/*
 * Lists three trace outcomes, each tied to a one-letter sign that getStatusSign returns.
 */
package com.epam.sono.business.entity.migration;

public enum MigrationTraceStatusEnum {
	REJECT("R"), MERGE("M"), UPDATE("U");

	private String statusSign;

	MigrationTraceStatusEnum(String statusSign) {
		this.statusSign = statusSign;
	}

	public String getStatusSign() {
		return this.statusSign;
	}
}
