/*
 * Defines a fixed set of error-description constants as a class-based enumeration built on
 * AbstractEnum rather than a Java enum. Each constant pairs its name with a numeric errorId. JAXB
 * converts instances through AbstractEnumAdapter. values and valueOf pass this class to the
 * inherited AbstractEnum helpers, so lookups cover only this type's constants.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "recallErrorDescEnumType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/inis/recall")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "recallErrorDescEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class RecallErrorDescEnum extends AbstractEnum {
	private static final long serialVersionUID = 2312969411876549800L;
	
	/**
	 * Holds this class's fully qualified name as a string, so it has to be edited by hand if the
	 * class is moved or renamed.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallErrorDescEnum";
	
	/**
	 * Ids run from 0 to 9 in declaration order. The l suffix makes each a long literal that
	 * autoboxes to the constructor's Long parameter. Each name string matches its field name, and
	 * a new constant should keep both that match and a distinct id.
	 */
	public static final RecallErrorDescEnum NOT_CORRESPOND_TO_TAX_FORM = new RecallErrorDescEnum("NOT_CORRESPOND_TO_TAX_FORM", 0l);
	public static final RecallErrorDescEnum NOT_SPECIFIED_TAX_ORG =  new RecallErrorDescEnum("NOT_SPECIFIED_TAX_ORG", 1l);
	public static final RecallErrorDescEnum NOT_SPECIFIED_IDENTIFIER = new RecallErrorDescEnum("NOT_SPECIFIED_IDENTIFIER", 2l);
	public static final RecallErrorDescEnum NOT_SPECIFIED_TAX_PERIOD = new RecallErrorDescEnum("NOT_SPECIFIED_TAX_PERIOD", 3l);
	public static final RecallErrorDescEnum NOT_SPECIFIED_TAX_TYPE = new RecallErrorDescEnum("NOT_SPECIFIED_TAX_TYPE", 4l);
	public static final RecallErrorDescEnum BREAK_SIGN_REQUIREMENTS = new RecallErrorDescEnum("BREAK_SIGN_REQUIREMENTS", 5l);
	public static final RecallErrorDescEnum BREAK_DIGITAL_FORMAT_REQUIREMENTS = new RecallErrorDescEnum("BREAK_DIGITAL_FORMAT_REQUIREMENTS", 6l);
	public static final RecallErrorDescEnum BREAK_PARAGRAPH1_ARTICLE72 = new RecallErrorDescEnum("BREAK_PARAGRAPH1_ARTICLE72", 7l);
	public static final RecallErrorDescEnum BREAK_PARAGRAPH2_ARTICLE270 = new RecallErrorDescEnum("BREAK_PARAGRAPH2_ARTICLE270", 8l);
	public static final RecallErrorDescEnum NOT_IN_ORDER = new RecallErrorDescEnum("NOT_IN_ORDER", 9l);
	
	private Long errorId;
	
	/**
	 * Because the constructor is private, the ten constants above are the only instances this
	 * class's code creates.
	 */
	private RecallErrorDescEnum(final String name, final Long errorId) {
		super(name);
		this.errorId = errorId;
	}
	
	public  Long getErrorId() {
		return errorId;
	}
	
	/**
	 * Returns the constants through AbstractEnum's class-keyed lookup, so the order of the array
	 * and whether it is a fresh copy depend on that helper.
	 */
	public static RecallErrorDescEnum[] values() {
		return values(RecallErrorDescEnum.class);
	}
	
	public static RecallErrorDescEnum valueOf(final String name) {
		return valueOf(RecallErrorDescEnum.class, name);
	}
}
