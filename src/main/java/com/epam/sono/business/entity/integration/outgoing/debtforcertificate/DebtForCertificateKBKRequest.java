/*
 * A KBK row for a debt-for-certificate request, joined through REQ_ID to that request's ID, and
 * the owning side of DebtForCertificateRequest.kbks. Unlike the saldo KBK row, its code is written
 * as a tax_code attribute, not as an element. The attribute method can therefore only be used
 * while some start tag is still open for attributes.
 */
package com.epam.sono.business.entity.integration.outgoing.debtforcertificate;

import com.epam.sono.business.entity.Identifiable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_CITS_OUT_DEBT_CERT_KBK")
public class DebtForCertificateKBKRequest implements Identifiable, Serializable {

    private Long id;
    private DebtForCertificateRequest request;
    private String kbk;

    /**
     * allocationSize 1 takes one value from SEQ$REQ_CITS_OUT_DEBT_CERT_KBK per inserted row, with
     * no preallocated block.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "REQ_CITS_OUT_DEBT_CERT_KBK_GEN",
            sequenceName = "SEQ$REQ_CITS_OUT_DEBT_CERT_KBK",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "REQ_CITS_OUT_DEBT_CERT_KBK_GEN",
            strategy = GenerationType.SEQUENCE
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * referencedColumnName names ID explicitly as the target. Setting request is what fills
     * REQ_ID, since the request side's list is mappedBy this property.
     */
    @ManyToOne
    @JoinColumn(name = "REQ_ID",
            referencedColumnName = "ID"
    )
    public DebtForCertificateRequest getRequest() {
        return request;
    }

    public void setRequest(DebtForCertificateRequest request) {
        this.request = request;
    }

    @Column(name = "KBK")
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    /**
     * Adds tax_code as an attribute, so it must run after a start tag is opened for attributes and
     * before that tag's closeStartContent.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ctx.attribute(0, "tax_code", getKbk());
        ctx.popObject();
    }
}
