/*
 * Defines a fixed set of lawyer kinds as a class-based enum on AbstractEnum, each constant pairing
 * a name string with an integer type id from 0 to 8. The class is final and its constructor
 * private, so the static constants below are the only instances. values and valueOf hand the
 * lookup to AbstractEnum's shared helpers, keyed by this class, and JAXB binds the type through
 * AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Type of lawyer.
 *
 */
@XmlType(name = "lawyerTypeEnumType", namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="lawyerTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class LawyerTypeEnum extends AbstractEnum {

	/** serialVersionUID. */
	private static final long serialVersionUID = -5495165727827526190L;

	/** type id. */
	private Integer typeId;

	/**
	 * Base class name.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.LawyerTypeEnum";
    /**
     * Constructor.
     *
     * @param value
     * @param typeId
     */
    private LawyerTypeEnum(String value, Integer typeId) {
    	// The name string is kept by AbstractEnum; in every constant below it equals the field
    	// name, e.g. NOTARY is built with "NOTARY".
    	super(value);
    	// typeId is the separate numeric code, independent of the name string.
    	this.typeId = typeId;
    }

	/**
	 * Getter for typeId.
	 *
	 * @return the typeId.
	 */
	public Integer getTypeId() {
		// Ids 0 through 8 are each used exactly once, e.g. NONE gives 0 and PROFESSIONAL_MEDIATOR
		// gives 8.
		return typeId;
	}

    /** NONE. */
	public static final LawyerTypeEnum NONE 				= new LawyerTypeEnum("NONE", 0);
    /** ADVOCATE. */
	public static final LawyerTypeEnum ADVOCATE 			= new LawyerTypeEnum("ADVOCATE", 1);
    /** NOTARY. */
	public static final LawyerTypeEnum NOTARY 				= new LawyerTypeEnum("NOTARY", 2);
    /** ADVOCATE_AND_NOTARY. */
	public static final LawyerTypeEnum ADVOCATE_AND_NOTARY  = new LawyerTypeEnum("ADVOCATE_AND_NOTARY", 3);
    /** PRIVATE_LAW_OFFICIAL. */
	public static final LawyerTypeEnum PRIVATE_LAW_OFFICIAL = new LawyerTypeEnum("PRIVATE_LAW_OFFICIAL", 4);
    /** STUB_5. */
	public static final LawyerTypeEnum STUB_5 				= new LawyerTypeEnum("STUB_5", 5);
    /** STUB_6. */
	public static final LawyerTypeEnum STUB_6 				= new LawyerTypeEnum("STUB_6", 6);
    /** STUB_7. */
	public static final LawyerTypeEnum STUB_7 				= new LawyerTypeEnum("STUB_7", 7);
    /** PROFESSIONAL_MEDIATOR. */
	public static final LawyerTypeEnum PROFESSIONAL_MEDIATOR= new LawyerTypeEnum("PROFESSIONAL_MEDIATOR", 8);

	/**
	 * All values.
	 *
	 * @return the values
	 */
	public static LawyerTypeEnum[] values() {
		// Passing the class lets the shared helper return an array typed as LawyerTypeEnum[].
		return values(LawyerTypeEnum.class);
	}

	/**
	 * Value by name.
	 *
	 * @param name the name
	 * @return the value
	 */
	public static LawyerTypeEnum valueOf(String name) {
		// Looks up by the name string given to the constructor, so "NOTARY" targets the NOTARY
		// constant; an unknown or null name is handled by AbstractEnum.
		return valueOf(LawyerTypeEnum.class, name);
	}
}
