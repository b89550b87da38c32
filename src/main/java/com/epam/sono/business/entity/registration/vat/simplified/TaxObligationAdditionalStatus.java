/*
 * Defines four typed status constants on top of AbstractEnum. Each constant gets a display name
 * read from the common message bundle and a numeric id from 0 to 3. values and valueOf hand
 * lookups to the inherited class-keyed helpers, and JAXB converts instances through
 * AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration/vat/simplified", name = "taxObligationAdditionalStatus")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationAdditionalStatus")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class TaxObligationAdditionalStatus extends AbstractEnum {

	private static final long serialVersionUID = -6599644894258419590L;

	
	/**
	 * Fully qualified name of this class as a plain string, matching the package and class
	 * declared here.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus";
	
	/**
	 * The name text is fetched from the bundle once, when the class initializes, so each constant
	 * keeps the message resolved at that moment. The ids run 0 for PROCESSING, 1 for CONFIRMING, 2
	 * for APPROVING and 3 for APPROVED.
	 */
	public static final TaxObligationAdditionalStatus PROCESSING = new TaxObligationAdditionalStatus( CommonBundleHolder.getMessage(AppKeyHolder.REQUEST_ON_TREATMENT_MESSAGE), 0);
	public static final TaxObligationAdditionalStatus CONFIRMING =  new TaxObligationAdditionalStatus( CommonBundleHolder.getMessage(AppKeyHolder.REQUEST_ON_AGREEMENT_MESSAGE), 1);
	public static final TaxObligationAdditionalStatus APPROVING =  new TaxObligationAdditionalStatus( CommonBundleHolder.getMessage(AppKeyHolder.REQUEST_ON_APPROVAL_MESSAGE), 2);
	public static final TaxObligationAdditionalStatus APPROVED =  new TaxObligationAdditionalStatus( CommonBundleHolder.getMessage(AppKeyHolder.REQUEST_APPROVED_MESSAGE), 3);

	/**
	 * Numeric code given to each constant at construction, separate from its localized name.
	 */
	private Integer statusId;
	
	/**
	 * Protected, so outside code gets instances only through the constants here or through a
	 * subclass.
	 */
	protected TaxObligationAdditionalStatus(String name,  Integer statusId) {
		super(name);
		this.statusId = statusId;
	}
	
    /**
     * Passes this class to the inherited helper so the result is typed as
     * TaxObligationAdditionalStatus.
     */
    public static TaxObligationAdditionalStatus[] values() {
		return values(TaxObligationAdditionalStatus.class);
	}

	public static TaxObligationAdditionalStatus valueOf(String name){
		return valueOf(TaxObligationAdditionalStatus.class, name);
	}

}
