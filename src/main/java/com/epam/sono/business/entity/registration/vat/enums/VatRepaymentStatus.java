/*
 * Lists the states a VAT repayment can be in as 29 singleton constants on AbstractEnum, each
 * pairing a name with a numeric id from 0 to 28. Each name is fetched from the message bundle by
 * key when the class is loaded, so the text comes from the resources rather than from the field
 * identifier. Lookup goes through the inherited values and valueOf helpers, and
 * mustHavePyramidAttached splits the states into those with and without a pyramid. The JAXB
 * annotations and adapter map the constants to and from XML.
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

@XmlType(name="vatRepaymentStatusType", namespace="http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)  
@XmlRootElement(name="vatRepaymentStatus")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class) 
public final class VatRepaymentStatus extends AbstractEnum {

	private static final long serialVersionUID = -3792982553089705777L;

	/**
	 * Holds the fully qualified name of this class as text, so it must be kept in step if the
	 * class is renamed or moved.
	 */
	public final static String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus";
	
	private VatRepaymentStatus(String name, Integer statusId) {
		super(name);
		// Stores the id widened to Long; a null Integer would throw here, but every constant below
		// passes a literal.
		this.statusId = statusId.longValue();
	}

	// VAT POSSIBLE REPAYMENT STATUSES AND THEIR DESCRIPTION
	public final static VatRepaymentStatus UNKNOWN = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_UNKNOWN), 0);
	public final static VatRepaymentStatus FORM_302_PROCESSED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_302_PROCESSED), 1);
	public final static VatRepaymentStatus REPORT_PYRAMID_DOING = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_DOING), 2);
	public final static VatRepaymentStatus REPORT_PYRAMID_COMPLETED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_COMPLETED), 3);
	public final static VatRepaymentStatus SUM_CONFIRMED_FULLY = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_FULLY), 4);
	public final static VatRepaymentStatus FORM_300_ACCEPTED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_ACCEPTED), 5);
	public final static VatRepaymentStatus FORM_300_PROCESSED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED), 6);
	public final static VatRepaymentStatus SUM_CONFIRMED_PARTLY = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_PARTLY), 7);
	public final static VatRepaymentStatus SUM_NOT_CONFIRMED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_NOT_CONFIRMED), 8);
	public final static VatRepaymentStatus FORM_332_PROCESSED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED), 9);
	public final static VatRepaymentStatus FORM_300_REFUSED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED), 10);
	public final static VatRepaymentStatus REDUCTIVE_CONFIRMED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_CONFIRMED), 11);
	public final static VatRepaymentStatus REDUCTIVE_EXPIRED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_EXPIRED), 12);
	public final static VatRepaymentStatus FORM_302_ACCEPTED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_302_ACCEPTED), 13);
	public final static VatRepaymentStatus EKNA_NOTICE_STOPPED =
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_STOPPED), 14);
	public final static VatRepaymentStatus EKNA_NOTICE_CANCELED =
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_CANCELED), 15);
	public final static VatRepaymentStatus MANUAL_STOP = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_MANUAL_STOP), 16);
	public final static VatRepaymentStatus FORM_300_REFUSED_BY_INSPECTOR = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED_BY_INSPECTOR), 17);
	public final static VatRepaymentStatus FORM_332_PROCESSED_AGAIN = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED_AGAIN), 18);
	public final static VatRepaymentStatus VAT_SUM_CONFIRMED_RETURN = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_RETURN), 19);
	public final static VatRepaymentStatus FORM_300_PROCESSED_FOR_CONTROL_INVOICE = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED_FOR_CONTROL_INVOICE), 20);
	/**
	 * Ids 21 to 23 form a separate group of confirmation outcomes from the pairs at 4, 7 and 8 and
	 * at 27 and 28; any code that switches on these statuses has to name each constant it means.
	 */
	public final static VatRepaymentStatus VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_FULLY = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_FULLY), 21);
	public final static VatRepaymentStatus VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_PARTLY = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_BY_BLOCKCHAIN_PARTLY), 22);
	public final static VatRepaymentStatus VAT_SUM_NOT_CONFIRMED_BY_BLOCKCHAIN = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_NOT_CONFIRMED_BY_BLOCKCHAIN), 23);
	public final static VatRepaymentStatus VAT_WAIT_FORM_333_SIMPLE = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_SIMPLE), 24);
	public final static VatRepaymentStatus VAT_WAIT_FORM_333_CONTROL = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_CONTROL), 25);	
	public final static VatRepaymentStatus VAT_WAIT_FORM_333_PILOT = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_PILOT), 26);
	/**
	 * These two are distinct from SUM_CONFIRMED_PARTLY (id 7) and SUM_NOT_CONFIRMED (id 8), which
	 * have similar names, so comparisons must pick the intended constant by id.
	 */
	public final static VatRepaymentStatus VAT_SUM_CONFIRMED_PARTLY = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_PARTLY), 27);
	public final static VatRepaymentStatus VAT_SUM_NOT_CONFIRMED = 
				new VatRepaymentStatus(CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_NOT_CONFIRMED), 28);
	
	
	/**
	 * Method returns a flag showing whether a pyramid should be attached to a repayment in this status.
	 * @return true if a pyramid must be attached, false otherwise;
	 */
	public boolean mustHavePyramidAttached() {
		// Only UNKNOWN, FORM_302_PROCESSED and REPORT_PYRAMID_DOING (ids 0, 1 and 2) return false,
		// each matched when compareTo gives zero. Every other status, for example
		// REPORT_PYRAMID_COMPLETED with id 3, reaches the else branch and returns true. A new
		// constant will therefore require a pyramid unless it is added to this condition.
		if (this.compareTo(VatRepaymentStatus.UNKNOWN) == 0 ||
			this.compareTo(VatRepaymentStatus.FORM_302_PROCESSED) == 0 ||
			this.compareTo(VatRepaymentStatus.REPORT_PYRAMID_DOING) == 0) {
			return false;
		}
		else {
			return true;
		}
	}
	
	
	
	
	@SuppressWarnings("cast")
	public static VatRepaymentStatus[] values() {
		// Narrows the inherited lookup's result to this type's array, so callers get typed
		// statuses without casting.
		return (VatRepaymentStatus[])values(VatRepaymentStatus.class);
	}

	public static VatRepaymentStatus valueOf(String name) {
		// Looks a status up through the inherited helper. The names the parent received for these
		// constants are bundle texts, not field identifiers such as FORM_300_ACCEPTED.
		return valueOf(VatRepaymentStatus.class,name);
	}
	
	// Id information
	private Long statusId;
	
	/**
	 * Returns the numeric id fixed at construction, from 0 to 28, which is independent of the
	 * localized name text.
	 */
	public Long getStatusId() {
		return statusId;
	}
	
	@Override
	public String toString() {
		// Returns the inherited name(). Because the constructor passes bundle text to the parent,
		// the result is that text rather than the field identifier.
		return name();
	}
	

	
	
	
}
