package com.epam.sono.app.model;

/**
 * Header of a form that a new declaration can be created from: code, form version, description and
 * the id of its description.
 */
public class NewDeclHeader {

	private String code;
	private String formversion;
	private String description;
	private Long id;

	public NewDeclHeader(String code, String formversion, String description, Long id) {
		this.code = code;
		this.formversion = formversion;
		this.description = description;
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public String getFormversion() {
		return formversion;
	}

	public String getDescription() {
		return description;
	}

	public Long getId() {
		return id;
	}
}
