/*
 * Translates between three VAT reason vocabularies: deregistration reasons, the operation reasons
 * kept in registration history, and VatFieldEnum form field keys. The two
 * getVatRegistrationOperationReasonEnum overloads turn a deregistration reason or a certificate
 * delivery reason into an operation reason and throw NoRequiredAttributeException when no branch
 * matches. The getVatUnregReason overloads go back from an operation reason or from a field name
 * string, and getFieldName goes from a deregistration reason to its field key. Every method is a
 * stateless chain of equality tests, so calls need no order and share nothing. Each method falls
 * back differently on unmatched input: exception, OTHER_FROM_NAT, or null.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;

/**
 * Holds only static lookup methods and no fields, so it keeps no state between calls and any
 * thread may call it.
 */
public final class VatEnumMapper {

	/**
	 * Maps a deregistration reason to the operation reason stored in registration history. The
	 * argument must not be null, because equals is called on it and a null throws
	 * NullPointerException before any branch is tried. Each branch compares against a single enum
	 * constant, so at most one can match and branch order does not change the result. A reason
	 * with no branch, such as NAME_CHANGE (which the reverse method at 99 can produce), reaches
	 * the throw at the end.
	 */
	public static VatRegistrationOperationReasonEnum getVatRegistrationOperationReasonEnum(VatUnregReasonEnum unregReason) throws NoRequiredAttributeException {
		if (unregReason.equals(VatUnregReasonEnum.INIS_ACTIVITY_CLOSED)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_ACTIVITY_CLOSED;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_DECEASE)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_DECEASE;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_INSOLVENCY)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_INSOLVENCY;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_LIQUIDATION)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_LIQUIDATION;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_OTHER)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_OTHER;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_REGION_DEPARTURE)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_REGION_DEPARTURE;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_RESTRUCTURING)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_RESTRUCTURING;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_RNN_DISMISSAL)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_RNN_DISMISSAL;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_COMMON_REASON;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_MERGE)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_MERGE;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_SEPARATION)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_SEPARATION;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED;
		} else if (unregReason.equals(VatUnregReasonEnum.INIS_DEATH)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_DEATH;
		} else if (unregReason.equals(VatUnregReasonEnum.FORCED_UNREG)) {
			return VatRegistrationOperationReasonEnum.UNREG_INIS_FORCED;
		} else if (unregReason.equals(VatUnregReasonEnum.PERSON_DECISION)) {
			return VatRegistrationOperationReasonEnum.PERSON_UNREG_DECISION;
		} else if (unregReason.equals(VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING)) {
			return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING;
		} else if (unregReason.equals(VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE)) {
			return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE;
		} else if (unregReason.equals(VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER)) {
			return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER;
		} else if (unregReason.equals(VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION)) {
			return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION;
		} else if (unregReason.equals(VatUnregReasonEnum.NAT_TAXABLE_TURNOVER)) {
			return VatRegistrationOperationReasonEnum.UNREG_NAT_TAXABLE_TURNOVER;
		} else if (unregReason.equals(VatUnregReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER)) {
			return VatRegistrationOperationReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER;
		} else if (unregReason.equals(VatUnregReasonEnum.OTHER_FROM_NAT)) {
			return VatRegistrationOperationReasonEnum.UNREG_OTHER_FROM_NAT;
		} else if (unregReason.equals(VatUnregReasonEnum.TERMINATION_OF_ACTIVITY_REALIZATION)) {
			return VatRegistrationOperationReasonEnum.UNREG_TERMINATION_OF_ACTIVITY_REALIZATION;
		} else if (unregReason.equals(VatUnregReasonEnum.LACK_EXCEEDING_TURNOVER)) {
			return VatRegistrationOperationReasonEnum.UNREG_LACK_EXCEEDING_TURNOVER;
		} else if (unregReason.equals(VatUnregReasonEnum.INACTIVE_REREGISTRATION)) {
			return VatRegistrationOperationReasonEnum.UNREG_INACTIVE_REREGISTRATION;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INCOMPETENT_OR_MISSING;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_216_238_240_245)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_WANTED)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_WANTED;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_FOREIGNER_OR_HOMELESS)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_INACTIVE)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INACTIVE;
		} else if (unregReason.equals(VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE)) {
			return VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_HEAD_INACTIVE;
		} else if (unregReason.equals(VatUnregReasonEnum.INACTIVE_ON_ARTS_579)) {
			return VatRegistrationOperationReasonEnum.UNREG_INACTIVE_ON_579;
		} else {
			// Any deregistration reason without a branch ends here. This is a checked exception,
			// so every caller must handle or declare it. The same message key is used by the
			// certificate overload at 95, so the key alone does not show which overload failed.
			throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_REQ_REASON);
		}
	}

	/**
	 * Maps the reason a VAT certificate is issued to an operation reason. Only three delivery
	 * reasons are recognised; any other value throws. The argument must not be null, for the same
	 * reason as at 13. For example, REPLCMNT_LOSS gives CERTIFICATE_LOSS, but passing
	 * CERTIFICATE_LOSS to getVatUnregReason does not lead back to REPLCMNT_LOSS; it falls through
	 * to OTHER_FROM_NAT at 170.
	 */
	public static VatRegistrationOperationReasonEnum getVatRegistrationOperationReasonEnum(VatCertificateDeliveryReasonEnum deliverReason) throws NoRequiredAttributeException {
		if (deliverReason.equals(VatCertificateDeliveryReasonEnum.ORDINAL)) {
			return VatRegistrationOperationReasonEnum.REGISTRATION;
		} else if (deliverReason.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_LOSS)) {
			return VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS;
		} else if (deliverReason.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_NAME_CHANGE)) {
			return VatRegistrationOperationReasonEnum.NAME_CHANGE;
		} else {
			throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_REQ_REASON);
		}
	}

	/**
	 * Reverse of the mapping at 13. Instead of throwing, it falls back to OTHER_FROM_NAT for any
	 * operation reason without a branch. The argument must not be null, because equals is called
	 * on it.
	 */
	public static VatUnregReasonEnum getVatUnregReason(VatRegistrationOperationReasonEnum reason) {
		if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_ACTIVITY_CLOSED)) {
			return VatUnregReasonEnum.INIS_ACTIVITY_CLOSED;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_DECEASE)) {
			return VatUnregReasonEnum.INIS_DECEASE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_INSOLVENCY)) {
			return VatUnregReasonEnum.INIS_INSOLVENCY;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_LIQUIDATION)) {
			return VatUnregReasonEnum.INIS_LIQUIDATION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_OTHER)) {
			return VatUnregReasonEnum.INIS_OTHER;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_REGION_DEPARTURE)) {
			return VatUnregReasonEnum.INIS_REGION_DEPARTURE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_RESTRUCTURING)) {
			return VatUnregReasonEnum.INIS_RESTRUCTURING;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_RNN_DISMISSAL)) {
			return VatUnregReasonEnum.INIS_RNN_DISMISSAL;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_MERGE)) {
			return VatUnregReasonEnum.INIS_MERGE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_SEPARATION)) {
			return VatUnregReasonEnum.INIS_SEPARATION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED)) {
			return VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_DEATH)) {
			return VatUnregReasonEnum.INIS_DEATH;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_COMMON_REASON)) {
			return VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.PERSON_UNREG_DECISION)) {
			return VatUnregReasonEnum.PERSON_DECISION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING)) {
			return VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE)) {
			return VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER)) {
			return VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION)) {
			return VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_NAT_TAXABLE_TURNOVER)) {
			return VatUnregReasonEnum.NAT_TAXABLE_TURNOVER;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER)) {
			return VatUnregReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.NAME_CHANGE)) {
			return VatUnregReasonEnum.NAME_CHANGE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INIS_FORCED)) {
			return VatUnregReasonEnum.FORCED_UNREG;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_TERMINATION_OF_ACTIVITY_REALIZATION)) {
			return VatUnregReasonEnum.TERMINATION_OF_ACTIVITY_REALIZATION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_LACK_EXCEEDING_TURNOVER)) {
			return VatUnregReasonEnum.LACK_EXCEEDING_TURNOVER;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INCOMPETENT_OR_MISSING)) {
			return VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS)) {
			return VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222)) {
			return VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245)) {
			return VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_216_238_240_245;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_WANTED)) {
			return VatUnregReasonEnum.HEAD_IS_WANTED;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS)) {
			return VatUnregReasonEnum.HEAD_IS_FOREIGNER_OR_HOMELESS;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INACTIVE)) {
			return VatUnregReasonEnum.HEAD_IS_INACTIVE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_HEAD_INACTIVE)) {
			return VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INACTIVE_REREGISTRATION)) {
			return VatUnregReasonEnum.INACTIVE_REREGISTRATION;
		} else if (reason.equals(VatRegistrationOperationReasonEnum.UNREG_INACTIVE_ON_579)) {
			return VatUnregReasonEnum.INACTIVE_ON_ARTS_579;
		}

		// Default for every operation reason not matched above, including UNREG_OTHER_FROM_NAT,
		// REGISTRATION and CERTIFICATE_LOSS. For example, REGISTRATION returns OTHER_FROM_NAT.
		return VatUnregReasonEnum.OTHER_FROM_NAT;
	}

	/**
	 * Looks up the deregistration reason for a form field name by comparing it with each
	 * VatFieldEnum key's value. It recognises exactly the sixteen reasons that getFieldName maps,
	 * and returns null for any other name.
	 */
	public static VatUnregReasonEnum getVatUnregReason(String fieldName) {
		// Stays null unless a branch assigns it, which is how an unknown field name is reported to
		// the caller.
		VatUnregReasonEnum reason = null;
		// The key value sits on the left of equals, so a null fieldName only makes every
		// comparison false and the method returns null instead of throwing. If two keys ever
		// shared a value, the first matching branch would win.
		if (VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.TERMINATION_OF_ACTIVITY_REALIZATION;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.LACK_EXCEEDING_TURNOVER;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.INACTIVE_REREGISTRATION;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_216_238_240_245;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_WANTED.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_WANTED;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_FOREIGNER_OR_HOMELESS;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_INACTIVE;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_INACTIVE.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE;
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue().equals(fieldName)) {
			reason = VatUnregReasonEnum.INACTIVE_ON_ARTS_579;
		}

		// There is one exit for all cases, so a matched reason and the null default both leave
		// through this return.
		return reason;
	}

	/**
	 * Gives the form field key for a deregistration reason, using the same sixteen pairs as
	 * getVatUnregReason(String) in the opposite direction. For example,
	 * TERMINATION_OF_ACTIVITY_REALIZATION gives KEY_VAT_DISMS_REASON_TERM_ACTIVITY, whose
	 * getValue() fed back returns TERMINATION_OF_ACTIVITY_REALIZATION. The constants are on the
	 * left of equals, so a null argument does not throw.
	 */
	public static VatFieldEnum getFieldName(VatUnregReasonEnum vatUnregReason) {
		if (VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE;
		} else if (VatUnregReasonEnum.VIOLATION_OF_TAX_REPORTING.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC;
		} else if (VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER;
		} else if (VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION;
		} else if (VatUnregReasonEnum.TERMINATION_OF_ACTIVITY_REALIZATION.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY;
		} else if (VatUnregReasonEnum.LACK_EXCEEDING_TURNOVER.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING;
		} else if (VatUnregReasonEnum.INACTIVE_REREGISTRATION.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD;
		} else if (VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING;
		} else if (VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
		} else if (VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222;
		} else if (VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_216_238_240_245.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245;
		} else if (VatUnregReasonEnum.HEAD_IS_WANTED.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_WANTED;
		} else if (VatUnregReasonEnum.HEAD_IS_FOREIGNER_OR_HOMELESS.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS;
		} else if (VatUnregReasonEnum.HEAD_IS_INACTIVE.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE;
		} else if (VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_INACTIVE;
		} else if (VatUnregReasonEnum.INACTIVE_ON_ARTS_579.equals(vatUnregReason)) {
			return VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579;
		} else {
			// Reasons that have no form field, such as the INIS ones, PERSON_DECISION or a null
			// argument, get null. Callers must check for it before calling getValue on the result.
			return null;
		}
	}

}
