/*
 * Serializable holder pairing one message code and id with its RUS and KAZ message texts. Both
 * texts start as empty strings, so their getters return "" rather than null until a setter stores
 * null.
 */
package com.epam.sono.business.entity.fnodom.localization;

import java.io.Serializable;

public class LocalizationTestEntity implements Serializable {
	private Long id;
	private Long messageCode;
	private String rusMessageText = "";
	private String kazMessageText = "";

	private static final long serialVersionUID = -7405453372412116408L;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(Long messageCode) {
		this.messageCode = messageCode;
	}

	public String getRusMessageText() {
		return rusMessageText;
	}

	public void setRusMessageText(String rusMessageText) {
		this.rusMessageText = rusMessageText;
	}

	public String getKazMessageText() {
		return kazMessageText;
	}

	public void setKazMessageText(String kazMessageText) {
		this.kazMessageText = kazMessageText;
	}

}
