/*
 * Indexes incoming messages by turning identifiers from the visited entity into EISInMessageIndex
 * entries on the EISInMessage given at construction. Holder-style registers go through
 * indexIinBinHolder, egov messages through indexEgov, and the other entity types read IIN/BIN and
 * RNN fields directly under ids 2 and 1. Visits marked do nothing, and the types left to the
 * parent, add no entries. Because one instance is bound to one message, visiting several entities
 * with it collects all their attributes on that same message.
 */
package com.epam.sono.business.server.impl.integration.index;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmRegister;
import com.epam.sono.business.entity.integration.SuspensionConfirmRegister;
import com.epam.sono.business.entity.integration.egov.EgovEndProcessMessage;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISInMessageIndex;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.integration.repayment.RequestEhdRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaRegister;
import com.epam.sono.business.entity.integration.reply.ReplyRegister;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;

public class IngoingIndexerMessageEntityVisitor extends AbstractIndexerMessageEntityVisitor {

    /**
     * The message that receives every index entry from this visitor. Its index collection is
     * changed in place by each visit.
     */
    private final EISInMessage eisInMessage;

    public IngoingIndexerMessageEntityVisitor(final EISInMessage eisInMessage) {
        this.eisInMessage = eisInMessage;
    }

    @Override
    protected void addToMessage(long id, String value) {
        // Each entry keeps a back-reference to the message it belongs to. This method does not
        // check for an existing equal entry, so visiting an entity twice adds its values again.
        eisInMessage.getMessageIndexes().add(new EISInMessageIndex(id, value, eisInMessage));
    }

    @Override
    public Void visit(RequestEknaRegister visitable) throws RuntimeException {
        // The register is passed straight to indexIinBinHolder, so this type must be an
        // IinBinHolder. Both its nested holders and its own IIN/RNN data are indexed.
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(ReplyRegister visitable) throws RuntimeException {
        // do nothing
        return null;
    }

    @Override
    public Void visit(RequestEknaBroadcastRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(ChargeConfirmRegister visitable) throws RuntimeException {
        // do nothing
        return null;
    }

    @Override
    public Void visit(RequestInisTaxPayer visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(InisInAinfoRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(InisInErrorAinfoRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(ChargeCallbackConfirmRegister visitable) throws RuntimeException {
        // do nothing
        return null;
    }

    @Override
    public Void visit(InisRnRefuce visitable) throws RuntimeException {
        // do nothing
        return null;
    }

    @Override
    public Void visit(RequestEhdRegister visitable) throws RuntimeException {
        indexIinBinHolder(visitable);
        return null;
    }

    @Override
    public Void visit(TaxPayerInactivityResponse tax) throws RuntimeException {
        // The person may be null. In that case the visit returns without adding any entries.
        MainPerson visitable = tax.getPerson();
        if (visitable != null) {
            indexAttribute(2L, visitable.getTaxPayerIinBin());
            indexAttribute(1L, visitable.getTaxPayerRnn());
        }
        return null;
    }

    @Override
    public Void visit(VatAbsentRequest visitable) throws RuntimeException {
        // Reads the fields straight from the request. A null or empty BIN/IIN or RNN is dropped by
        // indexAttribute.
        indexAttribute(2L, visitable.getBinIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(EgovFnoDocumentMessage visitable) throws RuntimeException {
        // Adds the request number under id 4 and the chain id under id 3. The system info must be
        // non-null.
        indexEgov(visitable.getSystemInfo());
        return null;
    }

    @Override
    public Void visit(StmConfirm visitable) throws RuntimeException {
        // do nothing
        return null;
    }

    @Override
    public Void visit(EgovEndProcessMessage visitable) throws RuntimeException {
        indexEgov(visitable.getSystemInfo());
        return null;
    }

    @Override
    public Void visit(VatLiquidationRequest visitable) throws RuntimeException {
        // The tax payer is fetched twice and not null-checked, so this visit requires a non-null
        // tax payer.
        indexAttribute(2L, visitable.getTaxPayer().getIinBin());
        indexAttribute(1L, visitable.getTaxPayer().getRnn());
        return null;
    }

    @Override
    public Void visit(SuspensionDebtConfirmRegister visitable) throws RuntimeException {
        // Stores the IIN under id 2 and the RNN under id 1, the same pattern used for the next two
        // suspension types.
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
    public Void visit(SuspensionConfirmRegister visitable) throws RuntimeException {
        indexAttribute(2L, visitable.getIin());
        indexAttribute(1L, visitable.getRnn());
        return null;
    }

    @Override
    public Void visit(AbortRegistration visitable) throws RuntimeException {
        // The person's BIN goes under id 2, the shared IIN/BIN id. The person must be non-null.
        indexAttribute(2L, visitable.getPerson().getBin());
        indexAttribute(1L, visitable.getPerson().getRnn());
        return null;
    }

    @Override
    public Void visit(StmRequest visitable) throws RuntimeException {
        // Only the IIN is indexed here; this type adds no RNN entry.
        indexAttribute(2L, visitable.getIin());
        return null;
    }

    /**
     * Does the same as the inherited default; the override only makes the no-op explicit for this
     * type.
     */
    @Override
    public Void visit(LiquidationRequest visitable) throws RuntimeException {
        // do nothing
        return null;
    }

}
