/*
 * Defines a fixed set of document key fields on top of AbstractEnum, with each constant pairing a
 * symbolic name with a tag name string. The constants are built once during static initialisation
 * and do not change afterwards, since tagName has no setter. Listing all constants and looking one
 * up by name are delegated to AbstractEnum, with this class passed as the key.
 */
package com.epam.sono.business.entity.fnodata.util;

import com.epam.sono.business.util.AbstractEnum;

public class DocumentKeyFieldEnum extends AbstractEnum {

	private static final long serialVersionUID = 1646654820539634543L;

	/**
	 * Holds this class's fully qualified name as a string constant, so it has to be updated by
	 * hand if the class is moved or renamed.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum";

	/**
	 * The first argument goes to AbstractEnum as the constant's name and the second is stored as
	 * its tag name. The two often differ: PERIOD_START_DATE carries "from_tax_period" and
	 * CONTRACT_DATE carries "date_".
	 */
	public static final DocumentKeyFieldEnum PAYER_RNN = new DocumentKeyFieldEnum("PAYER_RNN", "rnn");
	public static final DocumentKeyFieldEnum TAX_ORG = new DocumentKeyFieldEnum("TAX_ORG", "rating_auth_code");
	public static final DocumentKeyFieldEnum PERIOD_MONTH = new DocumentKeyFieldEnum("PERIOD_MONTH", "period_month");
	public static final DocumentKeyFieldEnum PERIOD_QUARTER = new DocumentKeyFieldEnum("PERIOD_QUARTER",
			"period_quarter");
	public static final DocumentKeyFieldEnum PERIOD_HALF_YEAR = new DocumentKeyFieldEnum("PERIOD_HALF_YEAR",
			"period_half_year");
	public static final DocumentKeyFieldEnum PERIOD_YEAR = new DocumentKeyFieldEnum("PERIOD_YEAR", "period_year");
	public static final DocumentKeyFieldEnum PERIOD_START_DATE = new DocumentKeyFieldEnum("PERIOD_START_DATE",
			"from_tax_period");
	public static final DocumentKeyFieldEnum PERIOD_END_DATE = new DocumentKeyFieldEnum("PERIOD_END_DATE",
			"to_tax_period");
	public static final DocumentKeyFieldEnum NOTICE_NUMBER = new DocumentKeyFieldEnum("NOTICE_NUMBER", "notice_number");
	public static final DocumentKeyFieldEnum NOTICE_DATE = new DocumentKeyFieldEnum("NOTICE_DATE", "notice_date");
	public static final DocumentKeyFieldEnum CONTRACT_NUMBER = new DocumentKeyFieldEnum("CONTRACT_NUMBER", "num");
	public static final DocumentKeyFieldEnum CONTRACT_DATE = new DocumentKeyFieldEnum("CONTRACT_DATE", "date_");
	public static final DocumentKeyFieldEnum SUBMIT_DATE = new DocumentKeyFieldEnum("SUBMIT_DATE", "submit_date");
	public static final DocumentKeyFieldEnum ACCEPT_DATE = new DocumentKeyFieldEnum("ACCEPT_DATE", "accept_date");
	public static final DocumentKeyFieldEnum POST_DATE = new DocumentKeyFieldEnum("POST_DATE", "post_date");

	/**
	 * These are static counterparts of the usual enum helpers, typed to this class by passing
	 * DocumentKeyFieldEnum.class to the inherited generic lookups.
	 */
	public static DocumentKeyFieldEnum[] values() {
		return values(DocumentKeyFieldEnum.class);
	}

	public static DocumentKeyFieldEnum valueOf(final String name) {
		return valueOf(DocumentKeyFieldEnum.class, name);
	}

	private String tagName;

	/**
	 * Being protected, the constructor lets constants be declared here, in the same package or in
	 * a subclass, but not by unrelated classes elsewhere.
	 */
	protected DocumentKeyFieldEnum(final String name, final String tagName) {
		super(name);
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}

}
