/*
 * Serializable holder for two lists of error message strings, one for flk errors and one for
 * identification errors, filled either through the two-argument constructor or through the
 * setters.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import java.io.Serializable;
import java.util.List;

public class DeclarationErrors implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -5952410245260506241L;

	private List<String> localizeFlkErrors;
	private List<String> localizeIdentifiactionErrors;

	/**
	 * Leaves both lists null until the setters are called.
	 */
	public DeclarationErrors() {
	}

	/**
	 * Stores the caller's list references, not copies, so later changes to those lists show
	 * through this object; null lists are accepted.
	 */
	public DeclarationErrors(List<String> localizeFlkErrors,
			List<String> localizeIdentifiactionErrors) {
		this.localizeFlkErrors = localizeFlkErrors;
		this.localizeIdentifiactionErrors = localizeIdentifiactionErrors;
	}

	public List<String> getLocalizeFlkErrors() {
		return localizeFlkErrors;
	}

	public void setLocalizeFlkErrors(List<String> localizeFlkErrors) {
		this.localizeFlkErrors = localizeFlkErrors;
	}

	public List<String> getLocalizeIdentifiactionErrors() {
		return localizeIdentifiactionErrors;
	}

	public void setLocalizeIdentifiactionErrors(
			List<String> localizeIdentifiactionErrors) {
		this.localizeIdentifiactionErrors = localizeIdentifiactionErrors;
	}

}
