/*
 * Builds a search index for message entities by pulling identifier strings out of each entity and
 * handing them, tagged with a numeric attribute id, to addToMessage. Every visit method here
 * returns null and indexes nothing, so a subclass picks which entity types to index by overriding
 * their visit methods. It must also supply addToMessage, which decides where each attribute is
 * stored. The helpers indexIinBinHolder, indexEgov, indexAbstractVatPayerInfo and
 * indexAbsEEParticipantInfo all pass through indexAttribute. That method drops null and empty
 * values, so addToMessage only ever sees non-empty strings. The ids used are 2 for IIN/BIN, 1 for
 * RNN, 4 for request number and 3 for chain id.
 */
package com.epam.sono.business.server.impl.integration.index;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmRegister;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.SuspensionConfirmRegister;
import com.epam.sono.business.entity.integration.egov.EgovEndProcessMessage;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovSystemInfo;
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
import com.epam.sono.business.entity.integration.outgoing.exchange.AbsEEParticipantInfo;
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
import com.epam.sono.business.entity.integration.outgoing.vat.AbstractVatPayerInfo;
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

import java.util.Collection;
import java.util.List;

/**
 * The visitor type arguments make every visit produce Void, so callers always get null back, and
 * declare RuntimeException as the thrown type, so callers need no checked-exception handling.
 */
public abstract class AbstractIndexerMessageEntityVisitor implements MessageEntityVisitor<Void, RuntimeException> {


    /**
     * Add attribute to inner structure for extract algorithm
     *
     * @param id    - attribute id
     * @param value - string value attribute
     */
    protected void indexAttribute(final long id, final String value) {
        // A null or zero-length value is skipped, so no empty index entry is ever stored. A
        // whitespace-only value such as " " has length 1 and is still passed on.
        if (value != null && value.length() > 0) {
            addToMessage(id, value);
        }
    }

    /**
     * Adding a reference a template attribute abstract message
     *
     * @param id    - attribute id
     * @param value - string value attribute
     */
    protected abstract void addToMessage(final long id, final String value);

    /**
     * Walks the holder tree depth-first, indexing every inner holder before this holder's own
     * data. For example, a holder with one inner holder, each carrying one IIN, adds the inner IIN
     * first and then the outer one. The argument must be non-null because its getters are called
     * without a check. Null inner holders or null data lists are simply skipped.
     */
    protected void indexIinBinHolder(final IinBinHolder iinBinHolder) {
        Collection<? extends IinBinHolder> innerHolders = iinBinHolder.getInnerHolders();
        if (innerHolders != null) {
            innerHolders.forEach(this::indexIinBinHolder);
        }
        // Each data entry yields up to two attributes, and either may be dropped by
        // indexAttribute. An entry with iin "X" and rnn null adds only (2, "X").
        List<IinBinHolder.IinBinData> iinBinData = iinBinHolder.getIinBinData();
        if (iinBinData != null) {
            // attribute ids: 2 - IIN/BIN, 1 - RNN
            iinBinData.forEach(e -> {
                indexAttribute(2L, e.iin);
                indexAttribute(1L, e.rnn);
            });
        }
    }

    /**
     * The system info must be non-null, since both getters are called on it directly. Either value
     * may be missing without failing, because indexAttribute skips null and empty values.
     */
    protected void indexEgov(final EgovSystemInfo egovSystemInfo) {
        // attribute ids: 4 - request number, 3 - chain id
        indexAttribute(4L, egovSystemInfo.getRequestNumber());
        indexAttribute(3L, egovSystemInfo.getChainId());
    }

    /**
     * Stores the tax payer's IIN/BIN and RNN under ids 2 and 1, the same ids used for holder data.
     * A lookup by one of these numbers therefore matches all these sources alike.
     */
    protected void indexAbstractVatPayerInfo(final AbstractVatPayerInfo abstractVatPayerInfo) {
        indexAttribute(2L, abstractVatPayerInfo.getTaxPayerIinBin());
        indexAttribute(1L, abstractVatPayerInfo.getTaxPayerRnn());
    }

    /**
     * Uses the same 2 and 1 ids as indexAbstractVatPayerInfo, reading the values from the
     * participant info instead. The argument must be non-null.
     */
    protected void indexAbsEEParticipantInfo(final AbsEEParticipantInfo absEEParticipantInfo) {
        indexAttribute(2L, absEEParticipantInfo.getTaxPayerIinBin());
        indexAttribute(1L, absEEParticipantInfo.getTaxPayerRnn());
    }

    /**
     * Default for every entity type: return null and add no attributes. A subclass that needs an
     * entity indexed overrides the matching visit; any type it leaves alone stays unindexed
     * without error.
     */
    @Override
    public Void visit(RequestEknaRegister visitable) throws RuntimeException {
        // null is the only value a Void return can carry.
        return null;
    }

    @Override
    public Void visit(ReplyRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RequestEknaBroadcastRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(ChargeConfirmRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RequestInisTaxPayer visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(InisInAinfoRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(InisInErrorAinfoRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(ChargeCallbackConfirmRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(InisRnRefuce visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RequestEhdRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(TaxPayerInactivityResponse visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatAbsentRequest visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EgovFnoDocumentMessage visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(StmConfirm visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EgovEndProcessMessage visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatLiquidationRequest visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatPayerRegisteringSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(TaxPayerInactivityRequest visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionDebtConfirmRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionEhdStatusResponse visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(StmRequest visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionConfirmRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(AbortRegistration visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatPayerUnregisteringSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatAbsentResponse visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(VatCertificateReplacementSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EEParticipantRegistrationSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EEParticipantUnregistrationSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RegistrySonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(ChargeCallbackRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(CitsConfirmMessage visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RequestSonoVatRepaymentRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(InisOutAinfoRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(InisOutErrorAinfoRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(RequestSonoEhdVatRepaymentRegister visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(PatentSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(StmApplicationSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(NoticeSNRSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EgovNotificationMessage visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionDebtSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionEhdStatusInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(SuspensionSonoInfo visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(AbortRegistrationResponse visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(AbsentProlongation visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(EhdRiskResponse visitable) throws RuntimeException {
        return null;
    }

    /**
     * Like the others, this default adds nothing; only the parameter name differs.
     */
    @Override
    public Void visit(EgovVatCertificateMessage egovVatCertificateMessage) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(LiquidationRequest visitable) throws RuntimeException {
        return null;
    }

    @Override
    public Void visit(F328Request visitable) throws RuntimeException {
        return null;
    }

    /**
     * Last of the no-op defaults. Adding a visit method to the visitor interface requires a
     * matching default here, or every subclass must implement it.
     */
    @Override
    public Void visit(F328Status visitable) throws RuntimeException {
        return null;
    }
}
