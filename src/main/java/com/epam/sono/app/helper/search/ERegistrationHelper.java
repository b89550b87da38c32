/*
 * Reads EE agreement data through the taxpayer-registration and registry delegates and converts it
 * into the view objects EEMemberInfo, Agreement and HistoryItem. The public agreement lookups all
 * go through getEEAgreement. It turns a NoObjectException into a Swing error dialog and a null
 * result. A missing agreement therefore yields an empty info or agreement object, or an empty
 * history list, instead of an exception. History events are each converted into an item whose
 * reason text is built from localized messages, and the items are then sorted with
 * IdHistoryComparator.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.delegate.TaxPayerRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.agreement.Agreement;
import com.epam.sono.app.model.registration.exchange.EEMemberInfo;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.model.registration.history.HistoryItemFnoReasonEnum;
import com.epam.sono.app.model.registration.history.IdHistoryComparator;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/*
 * Helper for implementing convert methods
 *
 */
public final class ERegistrationHelper {
    private static final Logger LOG = Logger.getLogger(TaxPayerHelper.class);
    /**
     * Title of the error dialogs shown when a delegate lookup finds nothing.
     */
    private static final String ERROR = "ERROR";
    /**
     * Both delegates are static and created once when the class loads, so every call of every
     * method shares the same instances.
     */
    private static TaxPayerRegistrationDelegate payerDelegate = new TaxPayerRegistrationDelegateImpl();
    private static RegistryDelegate registryDelegate = new RegistryDelegateImpl();
    /**
     * Compared against an event's additional type to pick a localized dismissal reason; any other
     * value leaves the reason null.
     */
    private static final String ADD_REASON_STATUS_FALSE = "TAX_PAYER_STATUS_FALSE";
    private static final String ADD_REASON_UNREHABILITATION_FALSE = "TAX_PAYER_STATUS_UNREHABILITATION_FALSE";
    private static final String ADD_REASON_INVALID_REGISTRATION = "TAX_PAYER_STATUS_INVALID_REGISTRATION";

    private ERegistrationHelper() {

    }

    /**
     * Fills the info from the agreement and its taxpayer. Fields stay unset when the agreement or
     * the taxpayer is null, and the info object is returned either way.
     */
    public static EEMemberInfo getExchangeMemberInfo(final Long id) {
        EEMemberInfo info = new EEMemberInfo();
        EEAgreement agreement = getEEAgreement(id);
        if (agreement != null) {
            info.setAgreementNumber(agreement.getNumber());
            info.setAgreementStatus(EnumDictionary.toString(agreement.getStatus()));
            info.setDeclarationDate(agreement.getRequestDate());
            info.setAgreementDate(agreement.getConcludeDate());
            info.setKeyStatus(EnumDictionary.toString(agreement.getEeKeyStatus()));
            info.setCertificateOwnerName(agreement.getRegCertOwnerName());
            info.setAgreementCancellationDate(agreement.getAnnulmentDate());
            info.setAgreementCancellationReason(EnumDictionary.toString(agreement.getAnnulmentReasonDocument()));
            TaxDepartment agreementDepartment = agreement.getTaxDepartment();
            info.setAgreementTaxCopmmitee(HelperUtils.getTaxCommiteeFullName(agreementDepartment));

            TaxPayer payer = agreement.getTaxPayer();
            if (payer != null) {
                // An active main registration supplies only the start date; the end date is set
                // only in the fallback branch below.
                InisRegistration activeMainRegistration = payer.getActiveMainRegistrationForEE();
                if (activeMainRegistration != null) {
                    info.setRegistrationStartDate(payer.getActiveMainRegistrationForEE().getRegistrationDate());
                } else {

                    // The fallback picks the registration type to search for. A non-resident keeps
                    // place of residence, a resident natural person uses sojourn, and any other
                    // resident uses business place.
                    InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE;
                    if (!payer.getNonResident()) {
                        if (payer.getType().equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
                            regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
                        } else {
                            regType = InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE;
                        }
                    }
                    Date startDate = null;
                    Date stopDate = null;
                    for (InisRegistration inisRegistration : payer.getInisRegistrations()) {
                        // Registration types are compared by constant name rather than by
                        // identity.
                        if (regType.name().equals(inisRegistration.getRegistrationType().name())) {
                            // Keeps the dates of the match with the latest registration date; with
                            // no match both dates stay null.
                            if (startDate == null || startDate.before(inisRegistration.getRegistrationDate())) {
                                startDate = inisRegistration.getRegistrationDate();
                                // Start and stop are replaced together, so both always come from
                                // the same registration record, even when its unregistration date
                                // is null.
                                stopDate = inisRegistration.getUnRegistrationDate();
                            }
                        }
                    }
                    info.setRegistrationStartDate(startDate);
                    info.setRegistrationEndDate(stopDate);
                }
                info.setRnn(payer.getRnn());
                TaxPayerTypeEnum payerType = payer.getType();
                info.setPayerType(EnumDictionary.toString(payerType));

                // A juridical person gets a null payer name, individual businessmen and natural
                // persons get the name from HelperUtils, and other types leave it unset.
                if (payerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
                    info.setPayerName(null);
                } else if (payerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)
                        || payerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
                    info.setPayerName(HelperUtils.getPayerName(payer));
                }

                info.setJuridicalName(HelperUtils.getJuridicalName(payer));
                // Full name is filled only for natural persons and individual businessmen, while
                // juridical name is filled for every payer type.
                if (payerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)
                        || payerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
                    info.setFullName(HelperUtils.getFullName(payer));
                }
                info.setIinBin(payer.getIinBin());
                // Looked up again, so the registration committee is set only when an active main
                // registration exists, whichever date branch ran above.
                InisRegistration reg = payer.getActiveMainRegistrationForEE();
                if (!StringUtil.isNullObject(reg)) {
                    info.setRegistrationTaxCommittee(HelperUtils.getTaxCommiteeFullName(reg.getTaxDepartment()));
                }
            }
        }
        return info;
    }

    /**
     * Events come from a Set, so their iteration order is not fixed; the sort with
     * IdHistoryComparator sets the final order. A missing agreement gives an empty list.
     */
    public static List<HistoryItem> getExchangeMemberHistory(final Long id) {
        List<HistoryItem> items = new ArrayList<>();
        EEAgreement agreement = getEEAgreement(id);
        if (agreement != null) {
            Set<EEAgreementOperationEvent> events = agreement.getHistory();
            for (EEAgreementOperationEvent event : events) {
                items.add(convertExchangeMemberHistoryItem(event));
            }
        }
        Collections.sort(items, new IdHistoryComparator());
        return items;
    }

    /**
     * Returns the detail text for the two INIS dismissal reason types and null for any other type.
     * It is also null for an unlisted unregistration code or additional type.
     */
    private static String convertReasonForMessageFromINIS(EEAgreementOperationEvent event,
            EEAgreementOperationReasonEnum type) {
        String reason = null;
        if (type.equals(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE) && event.getUnregReason() != null) {
            // Each listed unregistration code maps to one localized reason; an unlisted code
            // reaches default and leaves the reason null.
            switch (event.getUnregReason()) {
                case 0x4:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_UNREG_REASON_REORG);
                    break;
                case 0x8:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_SEPARAT);
                    break;
                case 0x10:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_LIQUID_JP);
                    break;
                case 0x20:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_MOVE);
                    break;
                case 0x40:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_DEATH);
                    break;
                case 0x8000:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_INVALID_RNN);
                    break;
                case 0x20000:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_LIQUID);
                    break;
                case 0x1000000:
                    reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_DB_EXCEPTION);
                    break;
                default:
                    break;
            }
        }
        // The three checks are separate ifs, but the constants differ, so at most one of them sets
        // the reason.
        if (type.equals(EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE)) {
            if (event.getAdditionalType().equals(ADD_REASON_STATUS_FALSE)) {
                reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_ADD_DISMIS_STATUS_FALSE);
            }
            if (event.getAdditionalType().equals(ADD_REASON_UNREHABILITATION_FALSE)) {
                reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_ADD_DISMIS_STATUS_UNREHABILITATION_FALSE);
            }
            if (event.getAdditionalType().equals(ADD_REASON_INVALID_REGISTRATION)) {
                reason = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_ADD_DISMIS_STATUS_INVALID_REGISTRATION);
            }
        }
        return reason;
    }

    /**
     * Builds the reason text by appending details to the localized reason-type name. Request and
     * INIS message types mark the FNO reason OTHER, and all other types keep NO_FNO_REASON.
     */
    private static HistoryItem convertExchangeMemberHistoryItem(EEAgreementOperationEvent event) {

        EEAgreementOperationReasonEnum reasonType = event.getReasonType();
        String reason = EnumDictionary.toString(reasonType);
        String idMessage = CommonBundleHolder.getMessage(ERegKeyHolder.EEAgreementOperationReason_ID_MESSAGE);

        HistoryItemFnoReasonEnum fnoReason = HistoryItemFnoReasonEnum.NO_FNO_REASON;

        if (reasonType.equals(EEAgreementOperationReasonEnum.REQUEST_DISMS)
                || reasonType.equals(EEAgreementOperationReasonEnum.REQUEST_REG)
                || reasonType.equals(EEAgreementOperationReasonEnum.REQUEST_REPL)
                || reasonType.equals(EEAgreementOperationReasonEnum.REQUEST_RESTRUCT)) {
            // For example, a REQUEST_REG event yields the reason name, a comma, a space and the
            // formatted request date.
            reason = reason + ", " + DateFormat.simpleFormat(event.getReqDate());
            fnoReason = HistoryItemFnoReasonEnum.OTHER;
        } else if (reasonType.equals(EEAgreementOperationReasonEnum.INIS_DISMS_MESSAGE)) {
            // An INIS_DISMS_MESSAGE event yields the reason name followed, in parentheses, by the
            // localized id label and the INIS message id.
            reason = reason + " (" + idMessage + " " + event.getInisMessageId() + ")";
            fnoReason = HistoryItemFnoReasonEnum.OTHER;
        } else if (reasonType.equals(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE)
                || reasonType.equals(EEAgreementOperationReasonEnum.INIS_ADD_DISMS_MESSAGE)) {
            // Puts the detail from convertReasonForMessageFromINIS between the reason name and the
            // parenthesized message id.
            reason = reason + " " + convertReasonForMessageFromINIS(event, reasonType) + " (" + idMessage + " "
                    + event.getInisMessageId() + ")";
            fnoReason = HistoryItemFnoReasonEnum.OTHER;
        } else if (reasonType.equals(EEAgreementOperationReasonEnum.FILE_STORAGE)) {
            // The key file path is appended right after the name, and the FNO reason stays
            // NO_FNO_REASON.
            reason = reason + event.getKeyFilePath();
        }

        // An inspector is shown by account full name, and automatic actions and taxpayers by
        // localized labels; a null or any other actor type leaves the employee null.
        String employee = null;
        if (event.getActorType() != null) {
            if (event.getActorType().equals(EEAgreementOperationActorEnum.INSPECTOR)) {
                employee = event.getAccount().getFullname();
            } else if (event.getActorType().equals(EEAgreementOperationActorEnum.AUTOMATIC_ACTION)) {
                employee = CommonBundleHolder.getMessage(ERegKeyHolder.AUTO);
            } else if (event.getActorType().equals(EEAgreementOperationActorEnum.TAXPAYER)) {
                employee = CommonBundleHolder.getMessage(ERegKeyHolder.PAYER);
            }
        }

        // The operation is turned into text with EnumDictionary; the event id, event date and base
        // document number pass through unchanged.
        return new HistoryItem(event.getId(), EnumDictionary.toString(event.getOperation()), reason,
                event.getEventDate(), employee, fnoReason, event.getBaseDocNumber());
    }

    /**
     * Like getExchangeMemberInfo, returns an empty Agreement when no agreement is found. Here the
     * payer name comes from getFullName for every payer type, and the committee name is the
     * department's Russian name.
     */
    public static Agreement getAgreement(final Long id) {
        Agreement agreement = new Agreement();
        EEAgreement eeAgreement = getEEAgreement(id);
        if (eeAgreement != null) {
            agreement.setAgreementNumber(eeAgreement.getNumber());
            agreement.setAgreementDate(eeAgreement.getConcludeDate());
            agreement.setAgreementStatusName(EnumDictionary.toString(eeAgreement.getStatus()));
            agreement.setKeyStatusName(EnumDictionary.toString(eeAgreement.getEeKeyStatus()));
            agreement.setKeyStatus(eeAgreement.getEeKeyStatus());
            TaxPayer payer = eeAgreement.getTaxPayer();
            if (payer != null) {
                agreement.setPayerRnn(payer.getRnn());
                agreement.setPayerName(HelperUtils.getFullName(payer));
                agreement.setPayerIin(payer.getIinBin());
            }
            TaxDepartment department = eeAgreement.getTaxDepartment();
            if (department != null) {
                agreement.setTaxCommitteeName(department.getDepartmentRusName());
                agreement.setTaxDepCode(department.getDepartmentCode());
            }
        }
        return agreement;
    }

    /**
     * Shared agreement lookup. A NoObjectException shows a modal error dialog with the exception's
     * localized message and then yields null, which each caller checks before reading.
     */
    private static EEAgreement getEEAgreement(final Long id) {
        EEAgreement agreement = null;
        try {
            agreement = payerDelegate.findEEAgreement(id);
        } catch (NoObjectException e) {
            JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), ERROR, JOptionPane.ERROR_MESSAGE);
        }
        return agreement;
    }

    /**
     * Package-private, with the same dialog-then-null handling as getEEAgreement, for departments
     * looked up by code.
     */
    static TaxDepartment getTaxDepartment(final String code) {
        TaxDepartment department = null;
        try {
            department = registryDelegate.findTaxDepartmentByCode(code);
        } catch (NoObjectException e) {
            JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), ERROR, JOptionPane.ERROR_MESSAGE);
        }
        return department;
    }

    /**
     * Unlike the lookups above, this passes NoObjectException to the caller instead of showing a
     * dialog.
     */
    public static TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException {
        return registryDelegate.findTaxPayerAddressByRnnOrIinBin(rnn, iinBin);
    }

    /**
     * Passes the payer identifiers and the current tax organization code straight to the registry
     * delegate and returns its set as is.
     */
    public static Set<String> getPreviousRegistrations(String payerRnn, String payerIinBin, String currentTaxOrgCode) {
        return registryDelegate.getPreviousRegistrations(payerRnn, payerIinBin, currentTaxOrgCode);
    }

}
