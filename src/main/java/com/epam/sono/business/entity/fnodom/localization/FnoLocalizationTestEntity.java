/*
 * Serializable holder that ties an id, an fnoId and a formId to a list of LocalizationTestEntity
 * values, with plain getters and setters that store and return the references they are given.
 */
package com.epam.sono.business.entity.fnodom.localization;

import java.io.Serializable;
import java.util.List;

public class FnoLocalizationTestEntity implements Serializable {

	private static final long serialVersionUID = 1710471170052316277L;

	private Long id;
	private Long fnoId;
	private Long formId;
	/**
	 * Serializing this entity also writes this list, so the list and its contents must be
	 * serializable too.
	 */
	private List<LocalizationTestEntity> localizations;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFnoId() {
		return fnoId;
	}

	public void setFnoId(Long fnoId) {
		this.fnoId = fnoId;
	}

	public Long getFormId() {
		return formId;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}

	public List<LocalizationTestEntity> getLocalizations() {
		return localizations;
	}

	public void setLocalizations(List<LocalizationTestEntity> localizations) {
		this.localizations = localizations;
	}
}
