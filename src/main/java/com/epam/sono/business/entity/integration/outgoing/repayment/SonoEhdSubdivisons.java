/*
 * Maps one subdivision row of SONO_EHD_SUBDIVISIONS, tied to its VAT repayment data report, and
 * writes itself as XML through the JiBX marshal method. Each row must point at a report, since
 * DATA_REPORT_ID is not-null.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * One subdivision of a VAT repayment data report, written as a subdivision element.
 */
@Entity
@Table(name = "SONO_EHD_SUBDIVISIONS")
public class SonoEhdSubdivisons implements Identifiable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private RequestSonoEhdVatRepaymentDataReport dataReport;
    private String rnn;
    private String bin;

    /**
     * allocationSize 1 means each new row takes the next SEQ$SONO_EHD_SUBDIVISIONS value directly.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SONO_EHD_SUBDIVISIONS_GEN", sequenceName = "SEQ$SONO_EHD_SUBDIVISIONS", allocationSize = 1)
    @GeneratedValue(generator = "SONO_EHD_SUBDIVISIONS_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    /**
     * Persisting or merging a subdivision cascades to its report, and loading it fetches the
     * report at once. Deleting a subdivision does not cascade, because REMOVE is not listed.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    @JoinColumn(name = "DATA_REPORT_ID", referencedColumnName = "ID", nullable = false)
    public RequestSonoEhdVatRepaymentDataReport getDataReport() { return dataReport; }
    public void setDataReport(RequestSonoEhdVatRepaymentDataReport dataReport) { this.dataReport = dataReport; }

    @Column(name = "RNN")
    public String getRnn() { return rnn; }
    public void setRnn(String rnn) { this.rnn = rnn; }

    @Column(name = "BIN")
    public String getBin() { return bin; }
    public void setBin(String bin) { this.bin = bin; }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        // RNN is written on every call, but BIN is written only when it is set. With bin null, for
        // example, the output holds only the RNN element.
        ctx.pushObject(this);
        ctx.element(0, "RNN", rnn);
        if (bin != null) {
            ctx.element(0, "BIN", bin);
        }
        // Pops the object pushed at the start, so the context stack stays balanced for the
        // enclosing element.
        ctx.popObject();
    }
}
