/*
 * Stored in the shared EGOV_OUT table with MESSAGE_TYPE 2 and a link to its certificate. Its ESB
 * annotation declares signing at the DigiSign element, which EgovSystemInfo writes empty. It also
 * declares an ordering by system info message date, then by id.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.ESBMessageOrder;
import com.epam.sono.business.entity.integration.ESBOutgoingMessage;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Outgoing egov message about a VAT certificate.
 */
@Entity
@DiscriminatorValue(EgovOutgoingMessage.EGOV_VAT_CERTIFICATE)
@ESBOutgoingMessage(sign = true, signatureXPath = "/document/systemInfo/DigiSign", order = {
        @ESBMessageOrder(property = "systemInfo.messageDate"),
        @ESBMessageOrder(property = "id")
})
public class EgovVatCertificateMessage extends EgovOutgoingMessage implements MessageEntityVisitable{

    private static final long serialVersionUID = 1L;

    private VatCertificate vatCertificate;

    // Many messages may point at the same certificate; the key is stored in VAT_CERTIFICATE_ID.
    @ManyToOne
    @JoinColumn(name = "VAT_CERTIFICATE_ID", referencedColumnName = "ID")
    public VatCertificate getVatCertificate() {
        return vatCertificate;
    }

    public void setVatCertificate(VatCertificate vatCertificate) {
        this.vatCertificate = vatCertificate;
    }

    // Overrides the base egov-outgoing so this subtype reports its own document type.
    @Override
    @Transient
    public String getEisDocumentType() {
        return "egov-vat-certificate";
    }

    @Override
    @Transient
    public Integer getEisDocumentVersion() {
        return 1;
    }

    // Double dispatch: calls the visitor's visit overload for this subtype. It returns that result
    // or lets the visitor's exception type E propagate.
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }
}
