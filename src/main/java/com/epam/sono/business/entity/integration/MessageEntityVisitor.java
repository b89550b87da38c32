/*
 * Declares one visit overload for each integration message entity class, so logic for each message
 * kind can live in a visitor instead of in the entities. Java picks the overload at compile time
 * from the argument's static type, so an accept method in MessageEntityVisitable that calls
 * visit(this) reaches the overload for its own class. T is the value each visit returns and E is
 * the one throwable type a visitor may declare. Because no overload has a default body, adding an
 * entity means adding an overload here and then implementing it in every visitor, or those
 * visitors stop compiling.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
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
import com.epam.sono.business.entity.integration.repayment.RequestEknaRegister;
import com.epam.sono.business.entity.integration.reply.ReplyRegister;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;

/**
 * Visitor - representative of Visitor pattern.
 * Each visitor method should be called for it's appropriate message entity which represents some XML message.<br>
 * This class is intended for execution different logic for different messages.
 */
public interface MessageEntityVisitor<T, E extends Throwable> {

	/**
	 * The overloads up to the blank line take entities from the ingoing, repayment, reply,
	 * registration, vatReg and egov packages, plus three classes from this package.
	 */
	public T visit(RequestEknaRegister entity) throws E;
	public T visit(ReplyRegister entity) throws E;
	public T visit(RequestEknaBroadcastRegister entity) throws E;
	/**
	 * ChargeConfirmRegister has no import, and neither have ChargeCallbackConfirmRegister or
	 * SuspensionConfirmRegister below, so all three resolve to this package.
	 */
	public T visit(ChargeConfirmRegister entity) throws E;
	public T visit(RequestInisTaxPayer entity) throws E;
	public T visit(InisInAinfoRegister entity) throws E;
	public T visit(InisInErrorAinfoRegister entity) throws E;
	public T visit(ChargeCallbackConfirmRegister entity) throws E;
	public T visit(InisRnRefuce entity) throws E;
	public T visit(RequestEhdRegister entity) throws E;
	/**
	 * TaxPayerInactivityResponse sits in this block, but its vatReg sibling
	 * TaxPayerInactivityRequest opens the next one, so the blocks do not follow package boundaries
	 * exactly.
	 */
	public T visit(TaxPayerInactivityResponse entity) throws E;
	public T visit(VatAbsentRequest entity) throws E;
	public T visit(EgovFnoDocumentMessage entity) throws E;
	public T visit(StmConfirm entity) throws E;
	public T visit(EgovEndProcessMessage entity) throws E;
	public T visit(VatLiquidationRequest entity) throws E;
	public T visit(SuspensionDebtConfirmRegister entity) throws E;
	public T visit(SuspensionEhdStatusResponse entity) throws E;
	public T visit(StmRequest entity) throws E;
	public T visit(SuspensionConfirmRegister entity) throws E;
	public T visit(AbortRegistration entity) throws E;

	/**
	 * Entities in this block come from the outgoing packages, except TaxPayerInactivityRequest
	 * from vatReg and EgovNotificationMessage from egov.
	 */
	public T visit(VatPayerRegisteringSonoInfo entity) throws E;
	public T visit(TaxPayerInactivityRequest entity) throws E;
	public T visit(VatPayerUnregisteringSonoInfo entity) throws E;
	public T visit(VatAbsentResponse entity) throws E;
	public T visit(VatCertificateReplacementSonoInfo entity) throws E;
	public T visit(EEParticipantRegistrationSonoInfo entity) throws E;
	public T visit(EEParticipantUnregistrationSonoInfo entity) throws E;
	public T visit(RegistrySonoInfo entity) throws E;
	public T visit(ChargeCallbackRegister entity) throws E;
	public T visit(CitsConfirmMessage entity) throws E;
	public T visit(RequestSonoVatRepaymentRegister entity) throws E;
	public T visit(InisOutAinfoRegister entity) throws E;
	public T visit(InisOutErrorAinfoRegister entity) throws E;
	public T visit(RequestSonoEhdVatRepaymentRegister entity) throws E;
	public T visit(PatentSonoInfo entity) throws E;
	/**
	 * Parameter names differ between overloads, but only the parameter type takes part in overload
	 * resolution, so implementers may name them as they like.
	 */
	public T visit(StmApplicationSonoInfo stmApplicationSonoInfo) throws E;
	public T visit(NoticeSNRSonoInfo entity) throws E;
	public T visit(EgovNotificationMessage entity) throws E;
	public T visit(SuspensionDebtSonoInfo suspensionDebtSonoInfo) throws E;
	public T visit(SuspensionSonoInfo entity) throws E;
	public T visit(SuspensionEhdStatusInfo entity) throws E;

	/**
	 * The last block mixes packages: outgoing.vat.dereg, outgoing.prolongation, ingoing.risk,
	 * egov, inis.liquidation and outgoing.ibd.
	 */
	public T visit(AbortRegistrationResponse entity) throws E;
	public T visit(AbsentProlongation absentProlongation) throws E;
	public T visit(EhdRiskResponse ehdRiskResponse) throws E;
	public T visit(EgovVatCertificateMessage egovVatCertificateMessage) throws E;
	public T visit(LiquidationRequest liquidationRequest)throws E;
	/**
	 * F328Request and F328Status each need their own overload; a call through a shared supertype
	 * would match neither and would not compile.
	 */
	public T visit(F328Request f328Request)throws E;
	/**
	 * Every parameter type is distinct, so a bare visit(null) is ambiguous and does not compile.
	 * If one entity class extended another, the overload for the more specific static type would
	 * be chosen.
	 */
	public T visit(F328Status f328Status)throws E;

}
