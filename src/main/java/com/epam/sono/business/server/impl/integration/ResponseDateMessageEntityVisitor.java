/*
 * Supplies, for each message entity type, the date to record for it, defaulting to the receiving
 * date of the EISInMessage given at construction. That single field is set once and read through
 * the private getEisInMessageReceivingDate helper, so one visitor instance belongs to one incoming
 * message. Five overloads read a date from the entity instead: the EKNA broadcast register (audit
 * start date of its first notice), the egov end-process message (system info message date), and
 * the three suspension confirmation and response types. Once an entity date is chosen there is no
 * fallback, so a null date from the entity is returned as null.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmRegister;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.SuspensionConfirmRegister;
import com.epam.sono.business.entity.integration.egov.EgovEndProcessMessage;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovVatCertificateMessage;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.outgoing.SuspensionDebtSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.charge.CitsConfirmMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantRegistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantUnregistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Request;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Status;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateReplacementSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.integration.repayment.RequestEhdRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaRegister;
import com.epam.sono.business.entity.integration.reply.ReplyRegister;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;

import java.util.Date;
import java.util.Iterator;

/**
 * Вычислитель даты сообщения, полученного ЭИС.
 * По умолчанию берётся дата получения входящего сообщения ЭИС.
 */
public class ResponseDateMessageEntityVisitor implements MessageEntityVisitor<Date, RuntimeException> {
    /**
     * Source of the fallback date; final and fixed at construction, so the visitor cannot be
     * pointed at another message later.
     */
    private final EISInMessage eisInMessage;

    /**
     * The message is stored without a null check; a null one fails only later, with
     * NullPointerException, when an overload falls back to the receiving date.
     */
    public ResponseDateMessageEntityVisitor(EISInMessage eisInMessage){
        this.eisInMessage = eisInMessage;
    }

    @Override
    public Date visit(RequestEknaRegister requestRegisterEkna) throws RuntimeException {
        // Default case: nothing is read from the entity, so the receiving date of the EIS message
        // stands in for it.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(ReplyRegister replyRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RequestEknaBroadcastRegister requestEknaBroadcastRegister) throws RuntimeException {
        // A notice audit start overrides the default; a null notice set falls through to the
        // receiving date below.
        if (requestEknaBroadcastRegister.getNoticeAuditStartSet() != null) {
            Iterator<RequestEknaNoticeAuditStart> iterator = requestEknaBroadcastRegister.getNoticeAuditStartSet().iterator();
            // When notices exist, the first one the set's iterator yields supplies its audit start
            // date, returned even if that date is null; an empty set (hasNext false) falls through
            // to the receiving date.
            if (iterator.hasNext()) {
                return iterator.next().getAuditStartDate();
            }
        }

        // Reached for a null or empty notice set.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(ChargeConfirmRegister chargeConfirmRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RequestInisTaxPayer responseRegisterTaxPayer) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(InisInAinfoRegister inisInAinfoRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(InisInErrorAinfoRegister inisInErrorAinfoRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(ChargeCallbackConfirmRegister chargeCallbackConfirmRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(InisRnRefuce inisRnRefuce) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RequestEhdRegister requestRegisterEhd) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(TaxPayerInactivityResponse responseRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(VatAbsentRequest vatAbsentRequest) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EgovFnoDocumentMessage egovFnoDocumentMessage) throws RuntimeException {
        // Unlike the end-process message, the FNO document message ignores its system info and
        // uses the receiving date.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(StmConfirm stmConfirm) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EgovEndProcessMessage egovEndProcessMessage) throws RuntimeException {
        // Uses the date stamped in the message's system info instead of the receiving date; the
        // system info must be non-null or this throws NullPointerException.
        return egovEndProcessMessage.getSystemInfo().getMessageDate();
    }

    @Override
    public Date visit(VatLiquidationRequest vatLiquidationRequest) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(SuspensionDebtConfirmRegister suspensionDebtConfirmRegister) throws RuntimeException {
        // Suspension-debt confirmations supply their own form date; if it is null, null is
        // returned rather than the receiving date.
        return suspensionDebtConfirmRegister.getDateForm();
    }

    @Override
    public Date visit(SuspensionEhdStatusResponse suspensionEhdStatusResponse) throws RuntimeException {
        // EHD status responses supply their own receive date, again with no fallback when it is
        // null.
        return suspensionEhdStatusResponse.getReceiveDate();
    }

    @Override
    public Date visit(SuspensionConfirmRegister suspensionConfirmRegister) throws RuntimeException {
        // Suspension confirmations supply their reply date, with no fallback when it is null.
        return suspensionConfirmRegister.getReplyDate();
    }

    @Override
    public Date visit(AbortRegistration abortRegistration) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(VatPayerRegisteringSonoInfo vatPayerRegisteringSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(TaxPayerInactivityRequest taxPayerInactivityRequest) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(VatPayerUnregisteringSonoInfo vatPayerUnregisteringSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(VatAbsentResponse vatAbsentResponse) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(VatCertificateReplacementSonoInfo vatCertificateReplacementSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EEParticipantRegistrationSonoInfo ePParticipantRegisteringSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EEParticipantUnregistrationSonoInfo ePParticipantUnregisteringSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RegistrySonoInfo registrySonoInfo) throws RuntimeException {
        // The outgoing charge registry takes the default date, although the chain visitor keys it
        // by list id.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(ChargeCallbackRegister chargeCallbackRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(CitsConfirmMessage citsConfirmMessage) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RequestSonoVatRepaymentRegister sonoVatRepayment) throws RuntimeException {
        // This overload ignores the repayment info set entirely, while the chain visitor reads the
        // first info's FNO id from it.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(InisOutAinfoRegister selectAinfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(InisOutErrorAinfoRegister inisOutErrorAinfoRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(StmRequest stmRequest) throws RuntimeException {
        // STM requests use the receiving date; no STM entity reads a date of its own here.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(RequestSonoEhdVatRepaymentRegister requestSonoEhdVatRepaymentRegister) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(PatentSonoInfo patentSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(StmApplicationSonoInfo stmApplicationSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(NoticeSNRSonoInfo noticeSNRSonoInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EgovNotificationMessage egovNotificationMessage) throws RuntimeException {
        // The egov notification uses the receiving date, unlike the end-process message, which
        // reads its system info date.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(SuspensionDebtSonoInfo suspensionDebtSonoInfo) throws RuntimeException {
        // The outgoing suspension-debt info takes the default receiving date, whereas its incoming
        // confirmation above uses its own form date.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(SuspensionEhdStatusInfo suspensionEhdStatusInfo) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(SuspensionSonoInfo suspensionSonoInfo) throws RuntimeException {
        // Outgoing suspension info also takes the default; only the incoming suspension types read
        // their own dates.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(AbortRegistrationResponse abortRegistrationResponse) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(AbsentProlongation absentProlongation) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(EhdRiskResponse ehdRiskResponse) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(LiquidationRequest liquidationRequest) throws RuntimeException {
        // Liquidation requests take the default date; no field of the request is read.
        return getEisInMessageReceivingDate();
    }

    /**
     * Shared fallback for every overload except the four that always read the entity and the
     * broadcast register when it has notices; it reads the getter on each call instead of caching
     * a date at construction.
     */
    private Date getEisInMessageReceivingDate() {
        return this.eisInMessage.getReceivingDate();
    }

    @Override
    public Date visit(EgovVatCertificateMessage egovVatCertificateMessage) throws RuntimeException {
        // The egov VAT certificate message takes the receiving date, not its system info date.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(F328Request entity) throws RuntimeException {
        // F328 request and status take the default date, although the chain visitor returns their
        // message ids.
        return getEisInMessageReceivingDate();
    }

    @Override
    public Date visit(F328Status entity) throws RuntimeException {
        return getEisInMessageReceivingDate();
    }
}
