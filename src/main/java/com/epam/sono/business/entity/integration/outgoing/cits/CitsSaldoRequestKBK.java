/*
 * A single KBK code row tied to a saldo request. Its CITS_SALDO_REQUEST_ID column is the owning
 * side of CitsSaldoRequest.kbks. The marshal method writes the code as one tax_code child element,
 * using the same namespace index as the saldo request's own elements.
 */
package com.epam.sono.business.entity.integration.outgoing.cits;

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
@Table(name = "CITS_SALDO_REQUEST_KBK")
public class CitsSaldoRequestKBK {

    private Long id;
    private CitsSaldoRequest request;
    private String kbk;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "CITS_SALDO_REQUEST_KBK_GEN",
            sequenceName = "SEQ$CITS_SALDO_REQUEST_KBK",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "CITS_SALDO_REQUEST_KBK_GEN",
            strategy = GenerationType.SEQUENCE
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The owning side of the relation. Setting request here is what fills CITS_SALDO_REQUEST_ID,
     * since the request's kbks list is mappedBy this property.
     */
    @ManyToOne
    @JoinColumn(name = "CITS_SALDO_REQUEST_ID")
    public CitsSaldoRequest getRequest() {
        return request;
    }

    public void setRequest(CitsSaldoRequest request) {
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
     * Emits exactly one tax_code element and nothing else. The caller must already have closed the
     * enclosing start tag, because this writes element content.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ctx.element(3, "tax_code", getKbk());
        ctx.popObject();
    }
}
