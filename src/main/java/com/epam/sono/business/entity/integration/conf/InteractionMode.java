/*
 * Defines a fixed set of named integration interaction modes as a class-based enumeration built on
 * AbstractEnum rather than a Java enum. Each mode is a public static constant created through the
 * protected constructor from its name string. values and valueOf pass this class to inherited
 * lookup helpers to list the modes or to find one by name. The JAXB annotations map the type to an
 * interactionMode element through AbstractEnumAdapter, and ENUM_CLASS lets the configuration
 * entity bind its mode column to this class.
 */
package com.epam.sono.business.entity.integration.conf;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "interactionModeType", namespace = "http://schemas.example/sono/business/entity/integration/conf")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "interactionMode")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class InteractionMode extends AbstractEnum {
		
	private static final long serialVersionUID = 868012895483578635L;

	/**
	 * Protected, so new modes come from constants declared here or from subclasses and
	 * same-package code; the name string is passed unchanged to AbstractEnum.
	 */
	protected InteractionMode(String name){
		super(name);
	}
	
	/**
	 * Each constant's name string repeats its field name. InteractionsModesConfiguration maps its
	 * MODE_NAME column to this class with the string mapping type, so give a new constant a name
	 * equal to its field, like the others, and leave existing names as they are.
	 */
	public static final InteractionMode NDS_PAYERS_REGISTRATION = new InteractionMode("NDS_PAYERS_REGISTRATION");
	public static final InteractionMode NDS_PAYERS_UNREGISTRATION = new InteractionMode("NDS_PAYERS_UNREGISTRATION");
	public static final InteractionMode NDS_PAYERS_CERT_REPLACEMENT = new InteractionMode("NDS_PAYERS_CERT_REPLACEMENT");
	public static final InteractionMode EE_PARTICIPANTS_REGISTRATION = new InteractionMode("EE_PARTICIPANTS_REGISTRATION");
	public static final InteractionMode EE_PARTICIPANTS_UNREGISTRATION = new InteractionMode("EE_PARTICIPANTS_UNREGISTRATION");
	/**
	 * Fully qualified class name used as the enumClass parameter in
	 * InteractionsModesConfiguration's column mapping; it is a plain string, so it has to be
	 * updated by hand if the class is renamed or moved.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.conf.InteractionMode";
	public static final InteractionMode CHARGE_REGISTRY = new InteractionMode("CHARGE_REGISTRY");
	public static final InteractionMode CHARGE_CALLBACK_REGISTRY = new InteractionMode("CHARGE_CALLBACK_REGISTRY");
	public static final InteractionMode EKNA_VAT_REPAYMENT = new InteractionMode("EKNA_VAT_REPAYMENT");
	public static final InteractionMode ADDITIONAL_INFO_REGISTER = new InteractionMode("ADDITIONAL_INFO_REGISTER");		
	public static final InteractionMode ADDITIONAL_INFO_ERROR_REGISTER = new InteractionMode("ADDITIONAL_INFO_ERROR_REGISTER");
	public static final InteractionMode SONO_EHD_DATAREPORT = new InteractionMode("SONO_EHD_DATAREPORT");
	public static final InteractionMode INIS_PATENT_REQUEST = new InteractionMode("INIS_PATENT_REQUEST");
	public static final InteractionMode INIS_STM_APPL_REQUEST = new InteractionMode("INIS_STM_APPL_REQUEST");
	public static final InteractionMode INIS_NOTICE_SNR_REQUEST = new InteractionMode("INIS_NOTICE_SNR_REQUEST");
	public static final InteractionMode CITS_CONFIRM_MESSAGE = new InteractionMode("CITS_CONFIRM_MESSAGE");
	public static final InteractionMode EGOV_FNO = new InteractionMode("EGOV_FNO");
	public static final InteractionMode CITS_SALDO_REQUEST = new InteractionMode("CITS_SALDO_REQUEST");
	public static final InteractionMode INIS_SUSPENSION_REQUEST = new InteractionMode("INIS_SUSPENSION_REQUEST");
	public static final InteractionMode SUSPENSION_DEBT_REQUEST = new InteractionMode("SUSPENSION_DEBT_REQUEST");
	public static final InteractionMode SUSPENSION_EHD_NOTIFICATIONS_REQUEST = new InteractionMode("SUSPENSION_EHD_NOTIFICATIONS_REQUEST");
	public static final InteractionMode INIS_ABSENT_PROLONGATION_REQUEST = new InteractionMode("INIS_ABSENT_PROLONGATION_REQUEST");
	public static final InteractionMode CITS_DEBT_FOR_CERTIFICATE_REQUEST = new InteractionMode("CITS_DEBT_FOR_CERTIFICATE_REQUEST");
	public static final InteractionMode PEP_NDS_CERTIFICATES_REQUEST = new InteractionMode("PEP_NDS_CERTIFICATES_REQUEST");
	public static final InteractionMode EHD_RISK_DEGREE_CONFIRM_RESPONCE = new InteractionMode("EHD_RISK_DEGREE_CONFIRM_RESPONCE");
	public static final InteractionMode INIS_LIQUIDATION_FNO_RESPONCE = new InteractionMode("INIS_LIQUIDATION_FNO_RESPONCE");
	public static final InteractionMode IBD_FNO328 = new InteractionMode("IBD_FNO328");

	/**
	 * Passes this class to the inherited helper, so the result holds the InteractionMode constants
	 * typed as this class's array.
	 */
	public static InteractionMode[] values() {
		return values(InteractionMode.class);
	}
	
	/**
	 * Looks a mode up by its name string through the inherited class-based helper; for example,
	 * valueOf("EGOV_FNO") is meant to give the EGOV_FNO constant. What happens on an unknown or
	 * null name depends on that helper.
	 */
	public static InteractionMode valueOf(String name){
		return valueOf(InteractionMode.class, name);
	}
}
