/*
 * Converts a motivated refusal notification into the print DTO for the refusal form layout. The
 * public method copies identity, form 320 and period data from the notification and its
 * attachment. It also collects the refusal types from the attachment records and reads a server
 * signature subject name from the notification's XML data. Without an attachment the DTO is
 * returned unfilled.
 */
package com.epam.sono.resources.converters;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RefusalNotificationToPrintDtoConverter {
    /**
     * Both messages are resolved once, when the class is loaded, so the resource bundle must be
     * usable at that time.
     */
    private static final String XML_NOT_SIGNED = ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_NOT_SIGNED);
    private static final String XML_ERR_SIGNED = ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED);

    /**
     * A null notification throws IllegalArgumentException. The version field is parsed with
     * Integer.parseInt, so a non-numeric getFnoVersion value throws NumberFormatException.
     */
    public static MotivatedRefusalPrintDto convertNotificationToPrintDto(MotivatedRefusalNotification
                                                                                 refusalNotification) {
        if (refusalNotification == null) {
            throw new IllegalArgumentException("Error - MotivatedRefusalNotification is NULL!");
        }
        MotivatedRefusalPrintDto printDto = new MotivatedRefusalPrintDto();
        RefusalAttachment refusalAttachment = refusalNotification.getNotificationAttachment();
        // Every setter sits inside this check; a notification without an attachment yields a DTO
        // with no fields set.
        if (refusalAttachment != null) {
            // Поле fldTaxOrgName макета
            printDto.setTaxOrgName(refusalNotification.getCodeNk() + " " + refusalNotification.getNameNk());
            // Поле fldTaxDepartmentHeadName макета
            printDto.setTaxDepartmentHeadName(refusalAttachment.getProcessedTaxOrgHeadName());
            // Поле fldTaxPayerIdentifier макета
            printDto.setTaxPayerIdentifier(refusalNotification.getNpInnBin());
            // Поле fldTaxPayerName макета
            printDto.setTaxPayerName(refusalNotification.getNpJurName());
            // Поле fldBuyerDate макета
            printDto.setBuyerDate(refusalAttachment.getBuyerDate());
            // Поле fldBuyerNumber макета
            printDto.setBuyerNumber(refusalAttachment.getBuyerNumber());
            // recipient > общие данные форма 320.Порядок номер для регистрации  отказа
            printDto.setFnoRegNumber(refusalNotification.getFnoRegNumber());
            // recipient > общие данные форма 320.№ штатной фиск.форма 320
            printDto.setFno320RegNumber(refusalAttachment.getFno320RegNumber());
            // recipient > общие данные форма 320.Описание периода
            // если заданы описание периода и год ФНО, берутся они, иначе - данные формы 320
            if (!StringUtil.isEmptyString(refusalAttachment.getFnoPeriodDescr()) &&
                refusalAttachment.getFnoYear() != null &&
                !StringUtil.isEmptyString(refusalAttachment.getFnoYear().toString())) {
                // The attachment period is used only if its description is non-empty and its year
                // is non-null with a non-empty string form. For example, a description with a null
                // year falls back to both form 320 values, so period and year always come from the
                // same source.
                printDto.setFno320DocPeriodDesc(refusalAttachment.getFnoPeriodDescr());
                printDto.setFno320ReportYear(refusalAttachment.getFnoYear());
            } else {
                printDto.setFno320DocPeriodDesc(refusalAttachment.getFno320DocPeriodDesc());
                printDto.setFno320ReportYear(refusalAttachment.getFno320ReportYear());
            }
            // recipient > общие данные форма 320.Документ
            printDto.setFno320DocTypeDesc(refusalAttachment.getFno320DeclTypeDesc());
            // recipient > общие данные форма 320.Регистрационный номер привязанного  другого документа
            printDto.setRefusalFormRegNumber(refusalAttachment.getOtherRefusedRegNumber());
            // recipient > документы, перечисленные в отказе
            printDto.setViolations(refusalAttachment.getViolations());
            // recipient > причины отказа (типы отказа)
            printDto.setReasonTypes(getRefReasonTypesFromAttachment(refusalAttachment));
            // поле fldXmlSign для угловой печати макета формы отказа - из поля zNotificationData уведомления
            printDto.setXmlSign(getServerSign(refusalNotification));
            // поля fldCreateDate, fldCreateTime печатной формы
            printDto.setCreateDate(refusalAttachment.getProcessingDate());
            // поле fldVersion печатной формы
            printDto.setVersion(Integer.parseInt(refusalNotification.getFnoVersion()));
            // поле fldReportYear печатной формы
            printDto.setFnoYear(refusalAttachment.getFnoYear());
            // поле fldPeriod печатной формы
            printDto.setFnoPeriodDesc(refusalAttachment.getFnoPeriodDescr());
            // поле fldReportKindDesc печатной формы
            printDto.setReportVersion(refusalAttachment.getReportVersion());
        }
        // The same DTO instance is returned whether or not it was filled.
        return printDto;
    }

    /**
     * The output keeps the order of getMotivatedRefusalRecords, one entry per record, duplicates
     * included.
     */
    private static List<RefusalReasonType> getRefReasonTypesFromAttachment(RefusalAttachment agreementRefAttach) {
        List<RefusalReasonType> refusalReasonTypes = new ArrayList<RefusalReasonType>();
        for (RefusalAttachmentReason reason : agreementRefAttach.getMotivatedRefusalRecords()) {
            refusalReasonTypes.add(reason.getRefusalType());
        }
        return refusalReasonTypes;
    }

    /**
     * Starts from the not-signed text and keeps it unless the XML data is present and
     * getServerEncrypted is true. A new delegate is created on each call.
     */
    private static String getServerSign(final Notification notification) {
        String subjectName = XML_NOT_SIGNED;
        ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();
        try {
            // The notification XML is encoded as UTF-8 before the delegate extracts the
            // certificate subject name.
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData()
                        .getBytes("UTF-8"));
            }
        } catch (CertexSecurityException e) {
            // Both exception types give the same result: the error message with the exception's
            // message appended.
            subjectName = XML_ERR_SIGNED.concat(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            subjectName = XML_ERR_SIGNED.concat(e.getMessage());
        }

        return subjectName;
    }
}
