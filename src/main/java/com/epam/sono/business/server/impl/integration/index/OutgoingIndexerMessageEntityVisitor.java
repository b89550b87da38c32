/*
 * Records taxpayer identifiers from many kinds of outgoing integration entities as index entries
 * on one outgoing message. A visitor is built around the target EISOutMessage, and each visit
 * method reads identifiers from the entity it is given. Some pass them to indexAttribute under
 * numeric attribute ids; others hand the whole entity to shared inherited helpers. The
 * addToMessage override turns each attribute into an index entry on the held message. Every visit
 * returns null because the visitor's result type is Void; the only state is the target message, so
 * one instance serves one message.
 */
package com.epam.sono.business.server.impl.integration.index;

import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovVatCertificateMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessageIndex;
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
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;

public class OutgoingIndexerMessageEntityVisitor extends AbstractIndexerMessageEntityVisitor {
    /**
     * Index entries go to this message; it is fixed at construction and never reassigned.
     */
    private final EISOutMessage eisOutMessage;

    public OutgoingIndexerMessageEntityVisitor(EISOutMessage eisOutMessage) {
        this.eisOutMessage = eisOutMessage;
    }

    @Override
    protected void addToMessage(long attributeId, String attributeValue) {
        // Each call appends one EISOutMessageIndex built from the id and value, with a
        // back-reference to the same message, to that message's index collection.
        eisOutMessage.getMessageIndexes().add(new EISOutMessageIndex(attributeId, attributeValue, eisOutMessage));
    }

    @Override
    public Void visit(VatPayerRegisteringSonoInfo visitable) throws RuntimeException {
        // Registering, unregistering and certificate-replacement payer infos all go through this
        // one inherited helper, so they are indexed the same way.
        indexAbstractVatPayerInfo(visitable);
        return null;
    }

    // attribute 2 holds the IIN/BIN, attribute 1 the RNN
    @Override
    public Void visit(TaxPayerInactivityRequest visitable) throws RuntimeException {
        // The same pair, id 2 then id 1, is repeated for the patent, STM application, suspension,
        // absent-response, abort-registration and prolongation entities below.
        indexAttribute(2L, visitable.getTaxPayerIinBin());
        indexAttribute(1L, visitable.getTaxPayerRnn());
        return null;
    }

    @Override
    public Void visit(VatPayerUnregisteringSonoInfo visitable) throws RuntimeException {
        indexAbstractVatPayerInfo(visitable);
        return null;
    }

    @Override
    public Void visit(VatAbsentResponse visitable) throws RuntimeException {
        // Identifiers are read from the nested request, not the response itself, so the response
        // must carry its request; if getVatAbsentRequest() returns null, this line throws
        // NullPointerException before any entry is added.
        indexAttribute(2L, visitable.getVatAbsentRequest().getBinIin());
        indexAttribute(1L, visitable.getVatAbsentRequest().getRnn());
        return null;
    }

    @Override
    public Void visit(VatCertificateReplacementSonoInfo visitable) throws RuntimeException {
        indexAbstractVatPayerInfo(visitable);
        return null;
    }

    @Override
    public Void visit(EEParticipantRegistrationSonoInfo visitable) throws RuntimeException {
        // Participant registration and unregistration share one inherited helper, so both are
        // indexed the same way.
        indexAbsEEParticipantInfo(visitable);
        return null;
    }

    @Override
    public Void visit(EEParticipantUnregistrationSonoInfo visitable) throws RuntimeException {
        indexAbsEEParticipantInfo(visitable);
        return null;
    }

    @Override
    public Void visit(RegistrySonoInfo visitable) throws RuntimeException {
        // RegistrySonoInfo, the charge callback, both repayment registers and both ainfo registers
        // are indexed only through indexIinBinHolder.
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(ChargeCallbackRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(CitsConfirmMessage visitable) throws RuntimeException {
        // A CITS confirmation adds no index entries, so a message built from it gets nothing from
        // this visitor.
        return null;
    }

    @Override
    public Void visit(RequestSonoVatRepaymentRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(InisOutAinfoRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(InisOutErrorAinfoRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(RequestSonoEhdVatRepaymentRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(PatentSonoInfo visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getPayerBinIin());
        indexAttribute(1L, visitable.getPayerRnn());
        return null;
    }

    @Override
    public Void visit(StmApplicationSonoInfo visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getPayerBinIin());
        indexAttribute(1L, visitable.getPayerRnn());
        return null;
    }

    @Override
    public Void visit(NoticeSNRSonoInfo visitable) throws RuntimeException {
        // Only a BIN is indexed here, under id 2; no id 1 entry is written for this notice.
        indexAttribute(2L, visitable.getPayerBin());
        return null;
    }

    @Override
    public Void visit(EgovNotificationMessage visitable) throws RuntimeException {
        // eGov entities are indexed from their system-info block rather than from payer fields;
        // the VAT certificate message at the end does the same.
        indexEgov(visitable.getSystemInfo());
        return null;
    }

    @Override
    public Void visit(SuspensionSonoInfo visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(SuspensionDebtSonoInfo visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(SuspensionEhdStatusInfo visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(AbortRegistrationResponse visitable) throws RuntimeException {
        // Only the person is null-checked: with no person, no entries are written, but the abort
        // request itself is dereferenced unconditionally. The BIN goes under id 2 and the RNN
        // under id 1.
        if (visitable.getAbortRegistrationRequest().getPerson() != null) {
            indexAttribute(2L, visitable.getAbortRegistrationRequest().getPerson().getBin());
            indexAttribute(1L, visitable.getAbortRegistrationRequest().getPerson().getRnn());
        }
        return null;
    }

    @Override
    public Void visit(AbsentProlongation visitable) throws RuntimeException {
        // Prolongation carries its IIN and RNN directly, so no nested request is read.
        indexAttribute(2L, visitable.getIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(EgovVatCertificateMessage visitable) throws RuntimeException {
        // Identical to the notification case, so both eGov message types yield the same index
        // entries for the same system info.
        indexEgov(visitable.getSystemInfo());
        return null;
    }
}
