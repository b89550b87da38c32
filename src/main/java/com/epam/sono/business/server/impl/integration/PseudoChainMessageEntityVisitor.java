/*
 * Maps each message entity type to a string chain identifier, with one visit overload per type
 * choosing where the value comes from. The four egov message types return the chain id already
 * carried in their system info. Several request and confirmation types build a key through
 * PseudoChainFactory from a list id, transport id, message id, form id, FNO id or taxpayer RNN.
 * Liquidation and F328 entities return one of their own ids unchanged, and the remaining types
 * return null. The class has no fields, so a result depends only on the entity passed in; an
 * outgoing entity and its incoming confirmation are routed to the same factory method with the
 * same kind of key.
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
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepayment;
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
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;

import java.util.Iterator;

/** Определяет идентификатор цепочки для сущности сообщения; для сущностей без chain_id строит псевдо-идентификатор через PseudoChainFactory  */
public class PseudoChainMessageEntityVisitor implements MessageEntityVisitor<String, RuntimeException> {
    /**
     * Types with no source for a chain identifier return null, as here; this overload and the
     * other null-returning ones read nothing from the entity, so even a null argument does not
     * fail.
     */
    @Override
    public String visit(RequestEknaRegister requestEknaRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(ReplyRegister replyRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(RequestEknaBroadcastRegister requestEknaBroadcastRegister) throws RuntimeException {
        // The set is checked for null before iterating, so a register without notices yields null
        // instead of a NullPointerException.
        if (requestEknaBroadcastRegister.getNoticeAuditStartSet() != null) {
            Iterator<RequestEknaNoticeAuditStart> iterator = requestEknaBroadcastRegister.getNoticeAuditStartSet().iterator();
            // Only the first element the set's iterator yields is used, and its form id becomes
            // the createEknaNotice key; an empty set skips to null. If the set holds several
            // notices with different form ids, which one wins depends on the set's iteration
            // order.
            if (iterator.hasNext()) {
                return PseudoChainFactory.createEknaNotice(iterator.next().getFormId());
            }
        }
        return null;
    }

    @Override
    public String visit(ChargeConfirmRegister chargeConfirmRegister) throws RuntimeException {
        // Keyed by the charge list id; the outgoing RegistrySonoInfo overload passes its list id
        // to the same createTabCharges, so a registry and its confirmation with equal ids reach
        // the same factory call.
        return PseudoChainFactory.createTabCharges(chargeConfirmRegister.getChargeListId());
    }

    @Override
    public String visit(RequestInisTaxPayer requestInisTaxPayer) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(InisInAinfoRegister inisInAinfoRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(InisInErrorAinfoRegister inisInErrorAinfoRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(ChargeCallbackConfirmRegister chargeCallbackConfirmRegister) throws RuntimeException {
        // The transport id is the key here, and the outgoing ChargeCallbackRegister overload calls
        // createChargeCallback with its own transport id the same way.
        return PseudoChainFactory.createChargeCallback(chargeCallbackConfirmRegister.getTransportId());
    }

    @Override
    public String visit(InisRnRefuce inisRnRefuce) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(RequestEhdRegister requestEhdRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(TaxPayerInactivityResponse responseRegister) throws RuntimeException {
        // For the response the RNN sits inside the person, whereas the TaxPayerInactivityRequest
        // overload reads it straight from the request; both end in createTaxPayerInactivity.
        MainPerson person = responseRegister.getPerson();

        // A response without a person yields null rather than a NullPointerException; a person
        // whose RNN is null is still passed on to the factory.
        if (person == null) {
            return null;
        }
        return PseudoChainFactory.createTaxPayerInactivity(person.getTaxPayerRnn());
    }

    @Override
    public String visit(VatAbsentRequest vatAbsentRequest) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(EgovFnoDocumentMessage egovFnoDocumentMessage) throws RuntimeException {
        // Egov messages already carry a chain id in their system info, so it is returned as is
        // with no factory call; the system info must be non-null or this throws
        // NullPointerException.
        return egovFnoDocumentMessage.getSystemInfo().getChainId();
    }

    @Override
    public String visit(StmConfirm stmConfirm) throws RuntimeException {
        // StmConfirm shares createStm with PatentSonoInfo, StmApplicationSonoInfo and
        // NoticeSNRSonoInfo, all keyed by message id, so a confirmation and an outgoing STM
        // message with equal message ids reach the same factory call.
        return PseudoChainFactory.createStm(stmConfirm.getMessageId());
    }

    @Override
    public String visit(EgovEndProcessMessage egovEndProcessMessage) throws RuntimeException {
        // Same system-info lookup as the FNO document message, with the same need for non-null
        // system info.
        return egovEndProcessMessage.getSystemInfo().getChainId();
    }

    @Override
    public String visit(VatLiquidationRequest vatLiquidationRequest) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(SuspensionDebtConfirmRegister suspensionDebtConfirmRegister) throws RuntimeException {
        // The suspension-debt, EHD-status and suspension flows each have an incoming and an
        // outgoing entity; both sides pass their message id to one factory method per pair:
        // createSuspensionDebt, createSuspensionEhdNotification or createSuspension.
        return PseudoChainFactory.createSuspensionDebt(suspensionDebtConfirmRegister.getMessageId());
    }

    @Override
    public String visit(SuspensionEhdStatusResponse suspensionEhdStatusResponse) throws RuntimeException {
        return PseudoChainFactory.createSuspensionEhdNotification(suspensionEhdStatusResponse.getMessageId());
    }

    @Override
    public String visit(SuspensionConfirmRegister suspensionConfirmRegister) throws RuntimeException {
        return PseudoChainFactory.createSuspension(suspensionConfirmRegister.getMessageId());
    }

    @Override
    public String visit(StmRequest stmRequest) throws RuntimeException {
        // StmRequest goes to createStmRequest rather than createStm, so it reaches a different
        // factory method from the other STM-related entities even when the message ids are equal.
        return PseudoChainFactory.createStmRequest(stmRequest.getMessageId());
    }

    @Override
    public String visit(AbortRegistration abortRegistration) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(VatPayerRegisteringSonoInfo vatPayerRegisteringSonoInfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(TaxPayerInactivityRequest taxPayerInactivityRequest) throws RuntimeException {
        // The RNN comes straight from the request, with no null guard like the one the response
        // overload has for its person.
        return PseudoChainFactory.createTaxPayerInactivity(taxPayerInactivityRequest.getTaxPayerRnn());
    }

    @Override
    public String visit(VatPayerUnregisteringSonoInfo vatPayerUnregisteringSonoInfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(VatAbsentResponse vatAbsentResponse) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(VatCertificateReplacementSonoInfo vatCertificateReplacementSonoInfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(EEParticipantRegistrationSonoInfo ePParticipantRegisteringSonoInfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(EEParticipantUnregistrationSonoInfo ePParticipantUnregisteringSonoInfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(RegistrySonoInfo registrySonoInfo) throws RuntimeException {
        // Outgoing side of the createTabCharges pairing; the getter here is getListId, while the
        // confirmation uses getChargeListId.
        return PseudoChainFactory.createTabCharges(registrySonoInfo.getListId());
    }

    @Override
    public String visit(ChargeCallbackRegister chargeCallbackRegister) throws RuntimeException {
        // Outgoing side of the charge-callback pairing, keyed by transport id like
        // ChargeCallbackConfirmRegister.
        return PseudoChainFactory.createChargeCallback(chargeCallbackRegister.getTransportId());
    }

    @Override
    public String visit(CitsConfirmMessage citsConfirmMessage) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(RequestSonoVatRepaymentRegister sonoVatRepayment) throws RuntimeException {
        // Follows the broadcast-register overload: a null or empty info set gives null; otherwise
        // the first info's FNO id is passed to createEknaNotice, the factory method that overload
        // feeds with notice form ids.
        if (sonoVatRepayment.getInfoSet() != null) {
            Iterator<RequestSonoVatRepayment> iterator = sonoVatRepayment.getInfoSet().iterator();
            if (iterator.hasNext()) {
                return PseudoChainFactory.createEknaNotice(iterator.next().getFnoId());
            }
        }
        return null;
    }

    @Override
    public String visit(InisOutAinfoRegister selectAinfo) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(InisOutErrorAinfoRegister inisOutErrorAinfoRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(RequestSonoEhdVatRepaymentRegister requestSonoEhdVatRepaymentRegister) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(PatentSonoInfo patentSonoInfo) throws RuntimeException {
        // Patent, application and SNR notice infos all feed createStm with their message id, as
        // StmConfirm does.
        return PseudoChainFactory.createStm(patentSonoInfo.getMessageId());
    }

    @Override
    public String visit(StmApplicationSonoInfo stmApplicationSonoInfo) throws RuntimeException {
        return PseudoChainFactory.createStm(stmApplicationSonoInfo.getMessageId());
    }

    @Override
    public String visit(NoticeSNRSonoInfo noticeSNRSonoInfo) throws RuntimeException {
        return PseudoChainFactory.createStm(noticeSNRSonoInfo.getMessageId());
    }

    @Override
    public String visit(EgovNotificationMessage egovNotificationMessage) throws RuntimeException {
        // Same system-info chain id lookup as the other egov messages; the system info must be
        // present.
        return egovNotificationMessage.getSystemInfo().getChainId();
    }

    @Override
    public String visit(SuspensionDebtSonoInfo suspensionDebtSonoInfo) throws RuntimeException {
        // Outgoing counterpart of SuspensionDebtConfirmRegister, keyed by message id.
        return PseudoChainFactory.createSuspensionDebt(suspensionDebtSonoInfo.getMessageId());
    }

    @Override
    public String visit(SuspensionEhdStatusInfo suspensionEhdStatusInfo) throws RuntimeException {
        return PseudoChainFactory.createSuspensionEhdNotification(suspensionEhdStatusInfo.getMessageId());
    }

    @Override
    public String visit(SuspensionSonoInfo suspensionSonoInfo) throws RuntimeException {
        // Outgoing counterpart of SuspensionConfirmRegister, keyed by message id.
        return PseudoChainFactory.createSuspension(suspensionSonoInfo.getMessageId());
    }

    @Override
    public String visit(AbortRegistrationResponse abortRegistrationResponse) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(AbsentProlongation absentProlongation) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(EhdRiskResponse ehdRiskResponse) throws RuntimeException {
        return null;
    }

    @Override
    public String visit(EgovVatCertificateMessage egovVatCertificateMessage) throws RuntimeException {
        // Egov VAT certificate messages also carry their chain id in system info and bypass the
        // factory.
        return egovVatCertificateMessage.getSystemInfo().getChainId();
    }

    @Override
    public String visit(LiquidationRequest liquidationRequest) throws RuntimeException {
        // Liquidation requests supply their own request id, returned unchanged and bypassing
        // PseudoChainFactory.
        return liquidationRequest.getRequestId();
    }

    @Override
    public String visit(F328Request entity) throws RuntimeException {
        // F328 request and status both return their message id unchanged, with no factory call.
        return entity.getMessageId();
    }

    @Override
    public String visit(F328Status entity) throws RuntimeException {
        return entity.getMessageId();
    }
}
