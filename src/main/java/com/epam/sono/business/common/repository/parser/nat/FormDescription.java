package com.epam.sono.business.common.repository.parser.nat;

/**
 * One form entry of the FNO form list (formlist.xml).
 */
class FormDescription {

	private String name;
	private String id;
	private String type;
	private String mainForm;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * "simple" for a form of single pages, "list" for a form whose pages repeat.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMainForm(String mainForm) {
		this.mainForm = mainForm;
	}
}
