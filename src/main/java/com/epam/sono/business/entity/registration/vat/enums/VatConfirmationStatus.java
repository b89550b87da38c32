/*
 * Enumerates the stages and outcomes of a VAT confirmation as a class-based enum on AbstractEnum.
 * Each constant carries a numeric status id and a display name that CommonBundleHolder resolves
 * from a VatRepaymentKeyHolder key when the class is initialised. The JAXB annotations let the
 * type appear in XML under the declared namespace, with AbstractEnumAdapter converting the
 * constants. values() and valueOf delegate to AbstractEnum, and getStatusId and toString expose
 * the id and the name.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * XmlJavaTypeAdapter makes JAXB convert properties of this type through AbstractEnumAdapter, so
 * the XML form of a constant is produced by that adapter rather than by this class's fields.
 */
@XmlType(
		name = "VatConfirmationStatus",
		namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmationStatus")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class VatConfirmationStatus extends AbstractEnum {

	private static final long serialVersionUID = -3782982553045605777L;

	/**
	 * Set once from the constructor's Integer argument. Ids 0 to 19 are each used by exactly one
	 * constant, in declaration order, so a new constant takes the next unused id.
	 */
	private Long statusId;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus"; //$NON-NLS-1$

	/**
	 * Private constructor to prevent creation of new enum
	 */
	private VatConfirmationStatus(String name, Integer statusId) {
		// The name here is the already localised message text, so it depends on what
		// CommonBundleHolder returns when this class is first initialised.
		super(name);
		// Unboxes the Integer argument, so a null would throw NullPointerException here; the int
		// literals below never pass one. Widening to long matches the Long field and getter.
		this.statusId = statusId.longValue();
	}

	/**
	 * UNKNOWN takes id 0, the lowest. The remaining constants follow with ids 1 to 19, each
	 * resolving its label once during static initialisation with an empty argument array.
	 */
	public static final VatConfirmationStatus UNKNOWN = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_UNKNOWN, new Object[0]), 0);

	/**
	 * Keys come from two prefixes: VATCONFIRMATIONPAGECONST for the FORM_027 outcomes other than
	 * the inspector refusal, and VATREPAYMENTPAGECONST for every other constant, including
	 * FORM_027_REFUSED_BY_INSPECTOR.
	 */
	public static final VatConfirmationStatus FORM_027_VALID_SUM_PROCESSED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_PROCESSED, new Object[0]),
			1);
	public static final VatConfirmationStatus REPORT_PYRAMID_DOING = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_DOING, new Object[0]), 2);

	public static final VatConfirmationStatus REPORT_PYRAMID_COMPLETED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_COMPLETED, new Object[0]),
			3);

	public static final VatConfirmationStatus SUM_CONFIRMED_FULLY = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_FULLY, new Object[0]), 4);

	public static final VatConfirmationStatus FORM_027_VALID_SUM_ACCEPTED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_ACCEPTED, new Object[0]), 5);

	public static final VatConfirmationStatus FORM_300_PROCESSED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED, new Object[0]), 6);

	public static final VatConfirmationStatus SUM_CONFIRMED_PARTLY = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_PARTLY, new Object[0]), 7);

	public static final VatConfirmationStatus SUM_NOT_CONFIRMED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_NOT_CONFIRMED, new Object[0]), 8);

	public static final VatConfirmationStatus FORM_332_PROCESSED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED, new Object[0]), 9);

	public static final VatConfirmationStatus FORM_027_REFUSED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_REFUSED, new Object[0]), 10);

	public static final VatConfirmationStatus REDUCTIVE_CONFIRMED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_CONFIRMED, new Object[0]), 11);

	public static final VatConfirmationStatus REDUCTIVE_EXPIRED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_EXPIRED, new Object[0]), 12);

	public static final VatConfirmationStatus FORM_027_ACCEPTED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_ACCEPTED, new Object[0]), 13);

	public static final VatConfirmationStatus EKNA_NOTICE_STOPPED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_STOPPED, new Object[0]), 14);

	public static final VatConfirmationStatus EKNA_NOTICE_CANCELED = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_CANCELED, new Object[0]), 15);
	
	public static final VatConfirmationStatus MANUAL_STOP = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_MANUAL_STOP, new Object[0]), 16);

	public static final VatConfirmationStatus FORM_027_REFUSED_BY_INSPECTOR = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_027_REFUSED_BY_INSPECTOR, new Object[0]),
			17);
	
	public static final VatConfirmationStatus FORM_332_PROCESSED_AGAIN = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED_AGAIN, new Object[0]), 18);
	
	/**
	 * Id 19 is the highest in use.
	 */
	public static final VatConfirmationStatus VAT_SUM_CONFIRMED_RETURN = new VatConfirmationStatus(
			CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_RETURN, new Object[0]), 19);

	/**
	 * Returns all possible values of enum for iteration
	 * 
	 * @return values
	 */
	public static VatConfirmationStatus[] values() {
		// Delegates to AbstractEnum with this class token, giving typed access to the constants
		// for iteration.
		return values(VatConfirmationStatus.class);
	}

	/**
	 * Returns correct VatConfirmationStatus by its name
	 * 
	 * @param name
	 *            of enum
	 * @return enum value
	 */
	public static VatConfirmationStatus valueOf(String name) {
		// The names these constants hold are the localised labels given to the constructor, not
		// field identifiers such as UNKNOWN.
		return valueOf(VatConfirmationStatus.class, name);
	}

	/**
	 * Never null for the constants declared here, since each one is built from an int literal.
	 */
	public Long getStatusId() {
		return this.statusId;
	}

	@Override
	public String toString() {
		// Returns name() from AbstractEnum, so string concatenation and logging show the same name
		// the constant was built with.
		return this.name();
	}
}
