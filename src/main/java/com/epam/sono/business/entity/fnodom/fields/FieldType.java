/*
 * Defines a closed set of field-type constants, each pairing a name with an XDP widget name, an
 * expression data type and an index, with a string discriminator constant beside each that holds
 * the same index as text. valueByXdpName maps a widget name back to a constant, using a flag to
 * split the name that checkbox and radio share, and falls back to UNKNOWN. containsToken and
 * valueOf look constants up by token through the inherited registry.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "fieldTypeType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodom/fields")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fieldType")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class FieldType extends AbstractEnum {
	private static final long serialVersionUID = -595675287486567185L;
	
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodom.fields.FieldType";
	
	public static final String UNKNOWN_DISCRIMINATOR_VALUE = "0";
	/**
	 * Fallback returned by valueByXdpName when no constant has the given XDP name; containsToken
	 * also tests against its index 0.
	 */
	public static final FieldType UNKNOWN = new FieldType("UNKNOWN", "unknown", ExpressionDataType.STRING, 0);
	public static final String CHECKBOX_DISCRIMINATOR_VALUE = "1";
	public static final FieldType CHECKBOX = new FieldType("CHECKBOX", "checkButton", ExpressionDataType.BOOLEAN, 1);
	public static final String DATE_DISCRIMINATOR_VALUE = "2";
	public static final FieldType DATE = new FieldType("DATE", "dateTimeEdit", ExpressionDataType.DATE, 2);
	public static final String LIST_DISCRIMINATOR_VALUE = "3";
	public static final FieldType LIST = new FieldType("LIST", "choiceList", ExpressionDataType.INTEGER, 3);
	public static final String NUMERIC_DISCRIMINATOR_VALUE = "4";
	public static final FieldType NUMERIC = new FieldType("NUMERIC", "numericEdit", ExpressionDataType.FLOAT, 4);
	public static final String RADIO_DISCRIMINATOR_VALUE = "5";
	/**
	 * Shares "checkButton" with CHECKBOX, so a lookup by XDP name alone cannot tell them apart.
	 */
	public static final FieldType RADIO = new FieldType("RADIO", "checkButton", ExpressionDataType.BOOLEAN, 5);
	public static final String TEXT_DISCRIMINATOR_VALUE = "6";
	public static final FieldType TEXT = new FieldType("TEXT", "textEdit", ExpressionDataType.STRING, 6);
	public static final String BARCODE_DISCRIMINATOR_VALUE = "7";
	public static final FieldType BARCODE = new FieldType("BARCODE", "barcode", ExpressionDataType.INTEGER, 7);
	public static final String TCHECKBOX_DISCRIMINATOR_VALUE = "8";
	public static final FieldType TCHECKBOX = new FieldType("TCHECKBOX", "tcheckbox", ExpressionDataType.BOOLEAN, 8);	
	
	private String xdpName;
	private ExpressionDataType dataType;
	/**
	 * Matches the numeric text of the paired discriminator constant, for example 3 for LIST and
	 * "3".
	 */
	private int index;
	
	public String getXdpName() {
		return xdpName;
	}
	
	public ExpressionDataType getDataType() {
		return dataType;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * Private, so the constants above are the only instances.
	 */
	private FieldType(String name, String xdpName, ExpressionDataType dataType, int index) {
		super(name);
		this.xdpName = xdpName;
		this.dataType = dataType;
		this.index = index;
	}
	
	public static FieldType valueByXdpName(String xdpName, Boolean isRadioGroup) {
		// checkbox and radio button share the same XDP name
		if (isRadioGroup != null && "checkButton".equals(xdpName)) {
			// A null flag skips this branch, so "checkButton" then goes to the scan below, which
			// returns whichever of CHECKBOX and RADIO values() lists first. Example:
			// ("checkButton", TRUE) gives RADIO, ("checkButton", FALSE) gives CHECKBOX.
			return (!isRadioGroup.booleanValue() ? CHECKBOX : RADIO);
		}
		
		FieldType[] fieldTypes = values(FieldType.class);
		for (FieldType fieldType : fieldTypes) {
			// Each constant has a non-null XDP name, so a null argument matches nothing and ends
			// at UNKNOWN.
			if (fieldType.getXdpName().equals(xdpName)) {
				return fieldType;
			}
		}
		return UNKNOWN;
	}
	
	public static boolean containsToken(String token) {
		// True only when the looked-up constant's index differs from 0, the index UNKNOWN alone
		// carries here; a token resolving to UNKNOWN therefore gives false.
		return UNKNOWN.getIndex() != valueOf(FieldType.class, token).getIndex();
	}
	
	public static FieldType valueOf(String token) {
		return valueOf(FieldType.class, token);
	}
}
