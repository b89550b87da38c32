package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;

import javax.ejb.Local;

@Local
public interface VatCertificateTimer extends Timer {

    /**
     * Resume uses the tax payer RNN and suspend uses a certificate id; the decision variants take
     * the event instead.
     */
    void resumeVatCertificate(String taxPayerRnn);

    void suspendVatCertificate (Long certificateId);

    void suspendVatCertificateByDecision(VatSuspendDecisionEvent vatSuspendDecisionEvent);

    void resumeVatCertificateByDecision(VatSuspendDecisionEvent vatSuspendDecisionEvent);
}
