/*
 * Validates an accepted 333 VAT-repayment form against the rejection notification it answers,
 * ending at the first failed step. execute reads the consent or denial property, requires exactly
 * one of two registration-number properties, finds the matching notification through
 * VatRepaymentService, then the document that notification points to, then checks that no 333 was
 * already recorded for it, that the working-day deadline has not passed, and that the repayment
 * sum read from that document is a positive number. Most failures add one localized message keyed
 * to the registration-number property actually filled in, with the plain or PP text chosen by
 * which property that was.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.registration.vat.VatRep333;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.check.Fno333CheckVatRepayment;
import com.epam.sono.business.server.impl.VatRepaymentServiceImpl;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class Fno333CheckVatRepaymentImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno333CheckVatRepayment<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno333CheckVatRepaymentImpl.class);

    /**
     * Message texts are resolved from the common bundle once, when the class loads; the not-found,
     * already-added and deadline strings are used as String.format patterns filled with the
     * registration number, the deadline ones also with COUNT_DAYS_FOR_MESSAGE.
     */
    private static final String NOTIFICATION_EMPTY = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOTIFICATION_EMPTY);
    private static final String NOTIFICATION_FILL_TWO_REG_NUM = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOTIFICATION_FILL_TWO_REG_NUM);

    private static final String CONSENT_EMPTY = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_CONSENT_EMPTY);

    private static final String NOT_FOUND_NOTIFICATION = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOT_FOUND_NOTIFICATION);
    private static final String NOT_FOUND_NOTIFICATION_PP = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOT_FOUND_NOTIFICATION_PP);
    private static final String NOT_FOUND_DOCUMENT = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOT_FOUND_DOCUMENT);
    private static final String NOT_FOUND_DOCUMENT_PP = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_NOT_FOUND_DOCUMENT_PP);
    private static final String ALREADY_ADD_333 = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_ALREADY_ADD_333);
    private static final String ALREADY_ADD_333_PP = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_ALREADY_ADD_333_PP);
    private static final String AFTER_DEADLINE = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_AFTER_DEADLINE);
    private static final String AFTER_DEADLINE_PP = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_AFTER_DEADLINE_PP);

    private static final String REPAYMENT_NULL = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_REPAYMENT_NULL);
    private static final String REPAYMENT_SUMM_LESS_ZERO = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_REPAYMENT_SUMM_LESS_ZERO);
    private static final String REPAYMENT_SUMM_NOT_DIGIT = CommonBundleHolder.getMessage(AppKeyHolder.FORM333_CHECK_REPAYMENT_SUMM_NOT_DIGIT);

    /**
     * COUNT_DAYS is tested with a strict greater-than, so 6 working days still pass and 7 fail;
     * COUNT_DAYS_FOR_MESSAGE only appears in message text and logs.
     */
    private static final int COUNT_DAYS = 6;
    private static final int COUNT_DAYS_FOR_MESSAGE = 5;

    /**
     * Both lookups go through getService on every call, so nothing is cached in this class.
     */
    private VatRepaymentService getVatRepaymentService(){
        return this.getService(VatRepaymentService.class);
    }
    private FnoFieldCodeService getFnoFieldCodeService() {
        return this.getService(FnoFieldCodeService.class);
    }

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        LOG.debug("Check VAT repayment FNO 333...");
        final Document doc = income.getDocument();
        // consent flag verification
        final DocumentProperty consentProp = doc.getProperty(FnoPropertyEnum.FNO_333_CONSENT.getName());
        final DocumentProperty denialProp = doc.getProperty(FnoPropertyEnum.FNO_333_DENIAL.getName());
        boolean consent = false;
        // The consent property wins when both are present; only the denial value is inverted, so
        // denial "true" gives consent false, and any value other than "true" in any letter case
        // reads as false.
        if (consentProp != null){
            consent = Boolean.valueOf(consentProp.getPropertyValue());

        } else if (denialProp != null){
            consent = !Boolean.valueOf(denialProp.getPropertyValue());

        } else {
            // With neither property set, the check ends after this single message.
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_333_CONSENT.getName(), CONSENT_EMPTY);
            return;
        }
        LOG.info("Consent flag: {}", consent);

        final DocumentProperty regNumberProp1 = doc.getProperty(FnoPropertyEnum.FNO_333_REGISTRATION_NUMBER.getName());
        final DocumentProperty regNumberProp2 = doc.getProperty(FnoPropertyEnum.FNO_333_NOTIF_ID_PP.getName());

        // Exactly one of the two registration-number properties must be filled; none or both put
        // the same message on each property and end the check.
        if (regNumberProp1 == null && regNumberProp2 == null){
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_333_REGISTRATION_NUMBER.getName(), NOTIFICATION_EMPTY);
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_333_NOTIF_ID_PP.getName(), NOTIFICATION_EMPTY);
            return;
        } else if (regNumberProp1 != null && regNumberProp2 != null){
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_333_REGISTRATION_NUMBER.getName(), NOTIFICATION_FILL_TWO_REG_NUM);
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_333_NOTIF_ID_PP.getName(), NOTIFICATION_FILL_TWO_REG_NUM);
            return;
        }

        boolean flagProcess =  regNumberProp1 != null ? true : false;        //При заполнении поля "внс_регниомер" regNumber = значение поля с кодом внс_регниомер
        //При заполнении поле  внс_регниомер_persreq;  regNumber = значение поля с кодом внс_регниомер_persreq ;
        String regNumber;
        String nameField ;
        Notification notification;
        // flagProcess true means the plain registration-number path; it also selects the non-PP
        // text for every later message.
        if(flagProcess) {
            regNumber = regNumberProp1.getPropertyValue();
            nameField = FnoPropertyEnum.FNO_333_REGISTRATION_NUMBER.getName();
            LOG.info("Search ReductiveVatRepaymentRejection notification by regNumber=" + regNumber);
            notification = getVatRepaymentService().findRejectionNotification(regNumber);
        }else {
            regNumber = regNumberProp2.getPropertyValue();
            nameField = FnoPropertyEnum.FNO_333_NOTIF_ID_PP.getName();
            flagProcess =  false;
            LOG.info("Search VatRepaymentPilotRejection notification by regNumber=" + regNumber);
            notification = getVatRepaymentService().findVatRepaymentPilotRejection(regNumber);
        }
        // A missing notification, a missing document or an existing 333 each end the check with a
        // message formatted with regNumber.
        if (notification == null){
            outcome.addCheckErrorMessage(
                    nameField,
                    String.format(flagProcess?NOT_FOUND_NOTIFICATION:NOT_FOUND_NOTIFICATION_PP, regNumber));
        } else {
            LOG.info("Notification found with id=" + notification.getId());
            final Long documentId = notification.getFnoDocId();
            LOG.info("Search document by id=" + documentId);
            final DocumentLight document = this.getService(DocumentService.class).findDocumentLightById(documentId);
            if (document == null){
                outcome.addCheckErrorMessage(
                        nameField,
                        String.format(flagProcess?NOT_FOUND_DOCUMENT:NOT_FOUND_DOCUMENT_PP, regNumber));

            } else {
                LOG.info("Document found with id=" + document.getId());
                LOG.info("Consent flag is : " + consent);
                LOG.info("Search processed FNO 333 by documentId=" + documentId);
                VatRep333 fno333 = null;
                // Documents of version 25 and above are matched to a recorded 333 by notification
                // id, older ones by source document id; a non-null result means this rejection was
                // already answered.
                if (document.getDocVersion().getVersion()>=25) {
                    fno333 = getVatRepaymentService().findVatRep333ByNotifId(notification.getId());
                } else {
                    fno333 = getVatRepaymentService().findVatRep333(documentId);
                }
                if (fno333 != null){
                    outcome.addCheckErrorMessage(
                            nameField,
                            String.format(flagProcess ?ALREADY_ADD_333:ALREADY_ADD_333_PP, regNumber));

                }  else {
                    LOG.info("Processed FNO 333 not found");
                    LOG.info("FNO accept date: " + notification.getFnoAcceptDate());

                    // True when the working-day limit is exceeded; only otherwise does the check
                    // go on to read the repayment sum.
                    final boolean erorDays = isMaxEndDateMaySend(notification);
                    if (erorDays){
                        outcome.addCheckErrorMessage(
                                nameField,
                                String.format(flagProcess ?AFTER_DEADLINE:AFTER_DEADLINE_PP, regNumber,COUNT_DAYS_FOR_MESSAGE));
                    } else {
                        LOG.info("Today  is before "+COUNT_DAYS_FOR_MESSAGE+" days than processing end date: success");
                        // The repayment field code is resolved for form "300" and code
                        // field_300_00_030 in the source document's version, and both it and
                        // "receptor_name" are read from that document; the receptor is only
                        // logged.
                        String fieldSum = getFnoFieldCodeService().getFnoCode(document.getDocVersion().getVersion().toString(),"300", "field_300_00_030");
                        Map<String, String> fieldsMap = getVatRepaymentService().getFieldsMap(documentId, fieldSum, "receptor_name");
                        String value;
                        value = fieldsMap.get(fieldSum);
                        LOG.info("Repayment value: {}", value);

                        String receptor;
                        receptor = fieldsMap.get("receptor_name");
                        LOG.info("Receptor name: {}", receptor);
                        // A missing sum returns before the final log line, while the other failure
                        // paths still reach it.
                        if (value == null) {
                            outcome.addCheckErrorMessage(nameField, REPAYMENT_NULL);
                            return;
                        } else {
                            try {
                                BigDecimal sum = new BigDecimal(value);
                                LOG.info("Repayment sum: {}", sum);
                                // For example "0" or "-10.5" gets REPAYMENT_SUMM_LESS_ZERO, while
                                // "12,5" makes BigDecimal throw NumberFormatException and gets
                                // REPAYMENT_SUMM_NOT_DIGIT.
                                if (sum.compareTo(new BigDecimal(0)) <= 0)
                                    outcome.addCheckErrorMessage(nameField, REPAYMENT_SUMM_LESS_ZERO);
                            } catch (NumberFormatException e){
                                outcome.addCheckErrorMessage(nameField, REPAYMENT_SUMM_NOT_DIGIT);
                            }
                        }
                    }
                }
            }
        }
        LOG.info("Check VAT repayment FNO 333...Ok");
    }
    // true when more than COUNT_DAYS working days have passed since the notification was created
    private boolean isMaxEndDateMaySend(Notification notification) {
        // The special-day map for the span from notification creation to now is loaded first and
        // passed to computeAmountOfWorkingDays for the same span; with COUNT_DAYS at 6, a count of
        // 7 returns true and logs an error.
        final Map<Date, Integer> specialDayMap = getVatRepaymentService().loadSpecialDayMap(notification.getCreateDate(), new Date());
        final int workingDays = VatRepaymentServiceImpl.computeAmountOfWorkingDays(notification.getCreateDate(), new Date(), specialDayMap);

        boolean b = workingDays> COUNT_DAYS;
        if (b){
            LOG.error("Today "+new Date()+ " is after "+ COUNT_DAYS_FOR_MESSAGE + " days than processing end date : fail");
        }
        return b;
    }
}
