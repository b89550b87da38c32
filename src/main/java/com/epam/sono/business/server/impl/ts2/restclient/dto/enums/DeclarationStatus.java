/*
 * Named lifecycle states of a declaration, built on the project's AbstractEnum base. They cover
 * registration, paper receipt, non-presentation, confirmation or its rejection, receipt, recall by
 * deletion or replacement, sending, acceptance with or without errors, non-acceptance and
 * exclusion by errors. Each constant is a static instance created from its own name string.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationStatus extends AbstractEnum {
	
	public static final DeclarationStatus REGISTERED = new DeclarationStatus("REGISTERED");
	public static final DeclarationStatus PAPER_RECEIVED = new DeclarationStatus("PAPER_RECEIVED");
	public static final DeclarationStatus NOT_PRESENTED = new DeclarationStatus("NOT_PRESENTED");
	public static final DeclarationStatus CONFIRM_REJECTED = new DeclarationStatus("CONFIRM_REJECTED");
	public static final DeclarationStatus CONFIRMED = new DeclarationStatus("CONFIRMED");
	public static final DeclarationStatus RECEIVED = new DeclarationStatus("RECEIVED");
	public static final DeclarationStatus RECALLED_BY_DELETE = new DeclarationStatus("RECALLED_BY_DELETE");
	public static final DeclarationStatus RECALLED_BY_REPLACE = new DeclarationStatus("RECALLED_BY_REPLACE");
	public static final DeclarationStatus SENDED = new DeclarationStatus("SENDED");
	public static final DeclarationStatus ACCEPTED = new DeclarationStatus("ACCEPTED");
	public static final DeclarationStatus ACCEPTED_WITH_ERROR = new DeclarationStatus("ACCEPTED_WITH_ERROR");
	public static final DeclarationStatus NOT_ACCEPTED = new DeclarationStatus("NOT_ACCEPTED");
	public static final DeclarationStatus EXCLUDED_BY_ERRORS = new DeclarationStatus("EXCLUDED_BY_ERRORS");

	/**
	 * These two states are kept as a separate group and pair with the request and response
	 * operations in DeclarationOperation.
	 */
	public static final DeclarationStatus CITS_REQUESTED = new DeclarationStatus("CITS_REQUESTED");
	public static final DeclarationStatus CITS_RESPONCE_RECIEVED = new DeclarationStatus("CITS_RESPONCE_RECIEVED");
	

	/**
	 * Public, so code outside this class can create further status instances beyond the listed
	 * constants.
	 */
	public DeclarationStatus(final String name) {
		super(name);
	}
}
