/*
 * Validates a tax department's decision to remove a taxpayer from VAT registration, submitted as
 * form data, and then carries out the removal. processFno wraps doProcessFno. On any
 * BusinessException it resets the document's filling status to REGISTERED and rethrows.
 * doProcessFno reads required and optional attributes and finds the registration by the RNN field.
 * It takes the removal reason from whichever reason field is filled and runs date checks specific
 * to that reason, against today and the dismissal date. After the repeat-reason and 20-day notice
 * checks pass, it writes a journal entry and asks the registration service to unregister with the
 * accept date and the dismissal date, which the reason checks may have replaced.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.fno.handler.VatDismissalSolutionFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.util.TaxPayerData;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;

import java.util.Date;

public class VatDismissalSolutionFnoBusinessHandlerImpl extends AbstractFnoBusinessHandler
                                                        implements VatDismissalSolutionFnoBusinessHandler {

    @Override
    public void processFno(FnoData fnoData) throws BusinessException {

        // Only a BusinessException resets the status to REGISTERED; other runtime exceptions
        // propagate without touching the document status.
        try {
            doProcessFno(fnoData);
        } catch (BusinessException be) {
            getService(DocumentService.class).updateFillingDocStatus(fnoData.getDocument().getId(),
                                                                     DocFillingStatusEnum.REGISTERED);
            throw be;
        }

    }

    public void doProcessFno(FnoData fnoData) throws BusinessException {

        // The time of day is dropped, so a form date equal to today passes the strict after(today)
        // checks below.
        Date today = DateUtil.getDateOnly(DateUtil.getCurrentMoment());

        // The RNN is required; an empty field throws NoRequiredAttributeException, with the field
        // title passed as its label.
        String rnn = obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_RNN);

        VatRegistration vatRegistration = getComplexVatRegistrationService().findVatRegistration(rnn);

        // Removal is refused when no registration exists for the RNN, or when its certificate has
        // FORMED status; a registration with no certificate passes.
        if (vatRegistration == null || (vatRegistration.getCertificate() != null
            && vatRegistration.getCertificate().getStatus().equals(VatCertificateStatusEnum.FORMED))) {
            throw new NoRequiredAttributeException(
                ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_NOT_VALID);
        }

        // The identity fields are read without a presence check and are used only to fill
        // TaxPayerData below.
        String iin = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_IIN.getValue());
        String tpName = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_NAME.getValue());
        String tpSurname = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_SURNAME.getValue());
        String tpMiddleName = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_MNAME.getValue());
        // The legal name is split across three form fields and is joined in the order JNAME_1,
        // JNAME_2, JNAME_3, with no separator.
        String tpJurName =
            obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_JNAME_1.getValue()) +
                obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_JNAME_2.getValue()) +
                obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_JNAME_3.getValue());

        String tdCode = obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_REQ_TD_CODE);

        // The dismissal date from the form is required; it is what gets passed to unregistering,
        // unless the INACTIVE_REREGISTRATION branch replaces it.
        Date dismsDate = obtainDate(obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_DISSMISS_SOLUTION_DATE));

        // Throws when no reason field is filled, so every branch below runs with a known reason.
        VatUnregReasonEnum dismsReason = obtainDismsReason(fnoData);

        // validation of fields content by reason
        if (VatUnregReasonEnum.VIOLATION_OF_LIFE_PLACE.equals(dismsReason)) {
            // by KEY_REASON_VIO_BUS_PLACE
            VatFieldEnum taxInspectDateField = VatFieldEnum.KEY_REASON_VIO_BUS_PLACE_REV_DATE;
            // The inspection date is required. The future-date check runs first, so a date after
            // today reports that message even if it is also after the dismissal date. Example:
            // dismissal 10 March, inspection 12 March, today 15 March fails the second check.
            Date taxInspectDate = obtainDate(obtainRequiredAttributeByVatField(fnoData, taxInspectDateField));
            // Dtin_ml_got <= Dsol
            if (taxInspectDate.after(today)) {
                throw new ValidateException(ExceptionKeyHolder.MESSAGE_ID_FNO_DATE_MORE_TODAY,
                                            taxInspectDateField.getTitle());
            } else if (taxInspectDate.after(dismsDate)) {
                throw new ValidateException(
                    ExceptionKeyHolder.MESSAGE_ID_FNO_VIO_BUS_PLACE_REV_DATE_NOT_VALID,
                    taxInspectDateField.getTitle());
            }
            // Ddost_mng_ml <= Dtin_ml_got
            Date noticeReturnDate =
                obtainDate(
                    obtainAttributeByName(fnoData,
                                          VatFieldEnum.KEY_REASON_VIO_BUS_PLACE_BACK_DATE.getValue()));
            // The return-notice date is optional. When it is given it must not be later than the
            // inspection date: an inspection on 10 March with a return on 12 March is rejected.
            if (noticeReturnDate != null && noticeReturnDate.after(taxInspectDate)) {
                throw new ValidateException(
                    ExceptionKeyHolder.MESSAGE_ID_FNO_RET_NOTICE_DATE_MORE_SUD_ACT_DATE);
            }
            //Dot_por_prin_reg >= Dtin_ml_got
            Date notifyDate =
                obtainDate(obtainAttributeByName(fnoData,
                                                 VatFieldEnum.KEY_REASON_VIO_BUS_PLACE_NOTIF_DATE.getValue()));
            // The notification date is optional. It may equal the inspection date, because
            // before() is strict, but it may not precede it.
            if (notifyDate != null && notifyDate.before(taxInspectDate)) {
                throw new ValidateException(
                    ExceptionKeyHolder.MESSAGE_ID_FNO_NOTICE_DATE_LESS_SUD_ACT_DATE);
            }

        } else if (VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(dismsReason)) {

            // check that judge act number (sud_act) is entered.
            boolean isAutoCreated = isAutoCreated(fnoData);
            VatFieldEnum actNumberField = VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_NUMBER;
            // System generated documents may omit the act number. Otherwise the value is read only
            // to prove it is present, and the result is discarded.
            if (!isAutoCreated) {
                obtainRequiredAttributeByVatField(fnoData, actNumberField);
            }

            // get judge act date (Dsud_act), required unless the document was system generated
            Date sudActDate;
            VatFieldEnum sudActDateField = VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_DATE;
            String sudActDateFieldValue;
            // For auto-created documents the act date may be absent. sudActDate is then null and
            // the future-date check is skipped.
            if (isAutoCreated) {
                sudActDateFieldValue = obtainAttributeByVatField(fnoData, sudActDateField);
            } else {
                sudActDateFieldValue = obtainRequiredAttributeByVatField(fnoData, sudActDateField);
            }
            sudActDate = obtainDate(sudActDateFieldValue);
            if (sudActDate != null) {
                if (sudActDate.after(today)) {
                    throw new ValidateException(ExceptionKeyHolder.MESSAGE_ID_FNO_DATE_MORE_TODAY, sudActDateField.getTitle());
                }
            }

        } else if (VatUnregReasonEnum.INACTIVE_REREGISTRATION.equals(dismsReason)) {
            // check that judge act number (sud_act) is entered.
            boolean isAutoCreated = isAutoCreated(fnoData);
            // The same sender rule as the invalid-registration branch: the court act number is
            // required only when a person submitted the document.
            if (!isAutoCreated) {
                obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT);
            }

            // get judge act date (Dsud_act), required unless the document was system generated
            Date sudActDate;
            VatFieldEnum sudActDateField = VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT_DATE;
            String sudActDateFieldValue;
            if (isAutoCreated) {
                sudActDateFieldValue = obtainAttributeByVatField(fnoData, sudActDateField);
            } else {
                sudActDateFieldValue = obtainRequiredAttributeByVatField(fnoData, sudActDateField);
            }
            sudActDate = obtainDate(sudActDateFieldValue);
            if (sudActDate != null) {
                if (sudActDate.after(today)) {
                    throw new ValidateException(ExceptionKeyHolder.MESSAGE_ID_FNO_DATE_MORE_TODAY, sudActDateField.getTitle());
                }
            }

            // validate date of reregistration (Dreg <= Dsud_act)
            VatFieldEnum reregDateField = VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE;
            // The reregistration date is required for every sender. It is compared with the court
            // act date only when that date exists, and equal dates pass.
            Date reregDate = obtainDate(obtainRequiredAttributeByVatField(fnoData, reregDateField));
            if (sudActDate != null && reregDate.after(sudActDate)) {
                throw new ValidateException(
                    ExceptionKeyHolder.MESSAGE_ID_FNO_REREG_DATE_NOT_VALID, reregDateField.getTitle());
            }

            // get date of unregistration
            Date unregDate = vatRegistration.getUnRegistrationDate();

            // redefine date of dismissal by reregistration date and unregistration date
            if (unregDate != null && (unregDate.compareTo(reregDate) < 0)) {
                // The dismissal date becomes the earlier of the stored unregistration date and the
                // reregistration date, and the form's own dismissal date is dropped. Example:
                // unregistration 1 May and reregistration 15 May give 1 May. An absent or equal
                // unregistration date gives the reregistration date.
                dismsDate = unregDate;
            } else {
                dismsDate = reregDate;
            }
        } else if (VatUnregReasonEnum.INACTIVE_ON_ARTS_579.equals(dismsReason)) {
            // order number is required unless the document was system generated
            boolean isAutoCreated = isAutoCreated(fnoData);
            // The order number is relaxed for system generated documents, but the order date below
            // is always required and may not be later than today.
            if (!isAutoCreated) {
                obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER);
            }

            // order date must not be after today
            VatFieldEnum orderDateField = VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE;
            Date orderDate =
                obtainDate(obtainRequiredAttributeByVatField(fnoData, orderDateField));
            if (orderDate.after(today)) {
                throw new ValidateException(ExceptionKeyHolder.MESSAGE_ID_FNO_DATE_MORE_TODAY, orderDateField.getTitle());
            }
        }

        // Collects the payer identity for unregistering; the tax department code is added after
        // the later checks.
        TaxPayerData taxPayer = new TaxPayerData();

        taxPayer.setIin(iin);
        taxPayer.setRnn(rnn);
        taxPayer.setTpJurName(tpJurName);
        taxPayer.setTpMiddleName(tpMiddleName);
        taxPayer.setTpName(tpName);
        taxPayer.setTpSurname(tpSurname);

        // the head name of the solution is required
        obtainRequiredAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_HEAD_NAME.getValue(),
                                      AppKeyHolder.VATFIELDENUM_SOLUTION_HEAD_FIO);

        // An inactive registration may be removed again only with a reason that VatUtil lists as a
        // possible repeat of its current reason; an active registration skips this check. Existing
        // reasons VIOLATION_OF_BUSINESS_MATTER and VIOLATION_OF_INVALID_REGISTRATION get their own
        // rejection message.
        if (!VatUtil.getPossibleRepeatUnregReasons(vatRegistration.getUnRegReason()).contains(dismsReason)
            && !vatRegistration.isRegistrationActive()) {
            if (VatUnregReasonEnum.VIOLATION_OF_BUSINESS_MATTER.equals(vatRegistration.getUnRegReason())
                || VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(vatRegistration.getUnRegReason())) {
                throw new NoRequiredAttributeException(
                    ExceptionKeyHolder.MESSAGE_ID_FNO_SOL_VAT_NOT_VALID_BUSINESS);
            }
            throw new NoRequiredAttributeException(
                ExceptionKeyHolder.MESSAGE_ID_FNO_SOL_VAT_NOT_VALID);
        }

        // check solution number
        VatFieldEnum solutionNumberField = VatFieldEnum.KEY_VAT_DISSMISS_SOLUTION_NUMBER;
        // The solution number must parse as a positive integer; the parsed value is not kept.
        obtainPositiveInteger(obtainRequiredAttributeByVatField(fnoData, solutionNumberField), solutionNumberField.getTitle());

        // check date of accept solution
        Date acceptDate =
            obtainDate(obtainRequiredAttributeByVatField(fnoData, VatFieldEnum.KEY_VAT_DISSMISS_ACCEPT_DATE));

        // site of tax department
        taxPayer.setTaxDepCode(tdCode);

        // validation of accept solution date if reason is KEY_REASON_VIO_BUS_PLACE
        Date notifyDate =
            obtainDate(obtainAttributeByName(fnoData, VatFieldEnum.KEY_REASON_VIO_BUS_PLACE_NOTIF_DATE.getValue()));
        // Applies only when a notification date exists and the VIO_BUS_PLACE reason field is
        // filled. The date is re-read because the earlier one was local to the reason branch. If
        // the notification date plus 20 days, counted by TabService with holidays, falls after the
        // accept date, the action is refused.
        if(notifyDate != null
            && isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE.getValue())
            && getService(TabService.class).calculateDateRegardHolidays(notifyDate, 20).after(acceptDate)) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_LESS_TWENTY_WORK_DAY_ACC_DATE);
        }

        Document document = fnoData.getDocument();

        // Save record to journal
        getService(FnoActionJournalService.class).saveRegNdsAction(
            rnn,
            RegNdsActionType.CREATION_OF_DECISION_ON_REMOVAL_REGISTRATION,
            document.getId(),
            null,
            null,
            getCurrentAccount().getId(),
            "Рег. номер " + document.getRegisterNumber());

        // The journal entry above is written before this call, so it is requested even when
        // unregistering then fails.
        getComplexVatRegistrationService().unregisterPayerAsVatPayerByTaxDepartment(
            taxPayer,
            dismsReason,
            document,
            acceptDate,
            dismsDate);

    }

    /**
     * Takes both the attribute key and the title used in the missing-value message from the enum
     * constant.
     */
    private String obtainRequiredAttributeByVatField(FnoData fnoData,
                                                     VatFieldEnum vatField)
        throws NoRequiredAttributeException {
        return obtainRequiredAttributeByName(fnoData,
                                             vatField.getValue(), vatField.getTitle());
    }

    private String obtainAttributeByVatField(FnoData fnoData, VatFieldEnum vatField)
        throws NoRequiredAttributeException {
        return obtainAttributeByName(fnoData, vatField.getValue());
    }

    private ComplexVatRegistrationService getComplexVatRegistrationService() {
        return getService(ComplexVatRegistrationService.class);
    }

    /**
     * Maps the filled reason field name that VatUtil finds to a reason via VatEnumMapper; when no
     * field is filled, it throws the missing-reason message.
     */
    private VatUnregReasonEnum obtainDismsReason(FnoData fnoData)
        throws NoRequiredAttributeException {

        String filledReasonFieldName = VatUtil.findFilledReasonFieldName(fnoData);

        if (filledReasonFieldName != null) {

            VatUnregReasonEnum vatUnregReason = VatEnumMapper.getVatUnregReason(filledReasonFieldName);

            return vatUnregReason;
        }

        throw new NoRequiredAttributeException(
            ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_DISMS_REASON);

    }

    /**
     * A document counts as auto-created when its sender type id equals the SYSTEM_GENERATED sender
     * id. Such documents relax the court-act and order-number requirements.
     */
    private boolean isAutoCreated(FnoData fnoData) {
        return SenderTypeEnum.SYSTEM_GENERATED.getSenderId().equals(fnoData.getDocument().getSenderType().getId());
    }

}
