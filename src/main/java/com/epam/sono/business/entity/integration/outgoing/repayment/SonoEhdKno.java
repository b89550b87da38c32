/*
 * Stores KNO values, one per row of SONO_EHD_KNO, with each row tied to a required
 * RequestSonoEhdVatRepaymentDataReport. The JiBX writer outputs the value as a single KNO element.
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

@Entity
@Table(name = "SONO_EHD_KNO")
public class SonoEhdKno implements Identifiable {

    private Long id;
    private RequestSonoEhdVatRepaymentDataReport dataReport;
    private String kno;

    private static final long serialVersionUID = 1431327759225609426L;

    /**
     * allocationSize 1 means each new id is fetched from SEQ$SONO_EHD_KNO one value at a time,
     * rather than from a block reserved in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SONO_EHD_KNO_GEN", sequenceName = "SEQ$SONO_EHD_KNO", allocationSize = 1)
    @GeneratedValue(generator = "SONO_EHD_KNO_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() { return id;  }
    public void setId(Long id) { this.id = id; }


    /**
     * Loading a row also loads its report, because the fetch is eager. Persisting or merging a row
     * cascades to the report. DATA_REPORT_ID is NOT NULL, so the report must be set before the row
     * is flushed.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    @JoinColumn(name = "DATA_REPORT_ID", referencedColumnName = "ID", nullable = false)
    public RequestSonoEhdVatRepaymentDataReport getDataReport () { return dataReport; }
    public void setDataReport (RequestSonoEhdVatRepaymentDataReport dataReport) { this.dataReport = dataReport;  }


    @Column(name = "KNO")
    public String getKno () { return kno; }
    public void setKno (String kno) { this.kno = kno; }


    public SonoEhdKno () {}

    /**
     * Writes <KNO>value</KNO> in the default namespace (index 0) inside whatever element the
     * caller has open. The push and pop must stay paired so the context's object stack is
     * balanced.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this); // setup our context for this object
        ctx.element(0, "KNO", kno);
        ctx.popObject();
    }
}
