/*
 * Lists the object types of the VAT registration operation journal as AbstractEnum constants, each
 * keyed by a lowercase string name. Unlike the other type sets, it has no JAXB annotations or XML
 * adapter.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Справочник типов объектов для функционала операционных журналов
 */
public class RegNdsObjectType extends AbstractEnum{
	/**
	 * Keeps the serialized form stable for instances written earlier.
	 */
	private static final long serialVersionUID = 4056606866997801938L;

	public static final RegNdsObjectType ALL = new RegNdsObjectType("all"); // все типы объектов
	public static final RegNdsObjectType TAX_ANNOUNCEMENT = new RegNdsObjectType("tax_announcement");
	public static final RegNdsObjectType REG_NDS_DECISION = new RegNdsObjectType("reg_nds_decision");
	public static final RegNdsObjectType INIS_NDS_REQUEST = new RegNdsObjectType("inis_nds_request");
	public static final RegNdsObjectType NDS_PAYER = new RegNdsObjectType("nds_payer");
	public static final RegNdsObjectType INPUT_DOCUMENT = new RegNdsObjectType("input_document");
	public static final RegNdsObjectType CERTIFICATE = new RegNdsObjectType("certificate");
	/**
	 * The stored name is "oper_journal", not the constant's own name, so matching must use the
	 * string.
	 */
	public static final RegNdsObjectType OPERATION_JOURNAL = new RegNdsObjectType("oper_journal");

	/**
	 * Protected, so values come only from this class, its package or subclasses.
	 */
	protected RegNdsObjectType(String name) {
		super(name);
	}
}
