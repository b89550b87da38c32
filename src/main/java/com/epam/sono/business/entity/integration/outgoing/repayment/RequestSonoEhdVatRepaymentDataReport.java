/*
 * A JPA entity for one row of REQ_SONO_EHD_VRERAY_DR, which belongs to a
 * RequestSonoEhdVatRepaymentRegister through REGISTER_ID. It holds two eagerly loaded collections,
 * kno and subdivisions. Their rows point back to it through their own dataReport property. For
 * JiBX it has two content writers: marshal_1_0 writes the identifying elements followed by kno,
 * and marshal_1_1 writes only subdivisions. Each writer pushes this object onto the context before
 * writing and pops it afterwards.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_SONO_EHD_VRERAY_DR")
public class RequestSonoEhdVatRepaymentDataReport implements Identifiable {

    private static final long serialVersionUID = 9137683524765300291L;
    private Long id;
    private String rnn;
    private String bin;
    private String lastReturn;
    private Long processId;
    private Set<SonoEhdKno> kno;
    private Set<SonoEhdSubdivisons> subdivisions;

    /**
     * The owning side of the link to the register. REGISTER_ID is non-null, so this must be set
     * before the report is flushed.
     */
    private RequestSonoEhdVatRepaymentRegister register;


    /**
     * Persisting or merging a report cascades to its register. The register is loaded eagerly
     * together with the report.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public RequestSonoEhdVatRepaymentRegister getRegister() {
		return register;
	}

	public void setRegister(RequestSonoEhdVatRepaymentRegister register) {
		this.register = register;
	}

	@Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_SONO_EHD_VREPAY_DR_GEN", sequenceName = "SEQ$REQ_SONO_EHD_VR_DR", allocationSize = 1)
    @GeneratedValue(generator = "REQ_SONO_EHD_VREPAY_DR_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "RNN")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "BIN")
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "LAST_RETURN")
    public String getLastReturn() {
        return lastReturn;
    }

    public void setLastReturn(String lastReturn) {
        this.lastReturn = lastReturn;
    }

    @Column(name = "PROCESS_ID")
    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    /**
     * mappedBy makes SonoEhdKno's dataReport the owner of the foreign key. Adding an item to this
     * set alone writes no link, so the item's dataReport must also be set.
     */
    @OneToMany(mappedBy = "dataReport", cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    public Set<SonoEhdKno> getKno() {
        return kno;
    }

    public void setKno(Set<SonoEhdKno> kno) {
        this.kno = kno;
    }

    /**
     * Mapped the same way as kno: eager loading, persist and merge cascade, and the child's
     * dataReport owns the link.
     */
    @OneToMany(mappedBy = "dataReport", cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
    public Set<SonoEhdSubdivisons> getSubdivisions() {
        return subdivisions;
    }

    public void setSubdivisions(Set<SonoEhdSubdivisons> subdivisions) {
        this.subdivisions = subdivisions;
    }

    /**
     * Writes RNN, then BIN, last_return and process_id, then the kno collection, in that order.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushObject(this);

        // RNN is written without a null check. The three elements after it are skipped when their
        // value is null. ctx is reassigned because element returns the context, so the calls can
        // chain.
        ctx = ctx.element(0, "RNN", rnn);
        if (bin != null) {
            ctx = ctx.element(0, "BIN", bin);
        }
        if (lastReturn != null)
        {
            ctx = ctx.element(0, "last_return", lastReturn);
        }
        if (processId != null)
        {
            // Written as the decimal text of the Long, so 42 becomes "42".
            String txt1 = processId.toString();
            ctx = ctx.element(0, "process_id", txt1);
        }
        // The kno set is passed to JiBX_MungeAdapter, which writes it as the last content of this
        // method.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_31(kno, ctx);

        // Balances the pushObject at the start. Without it the context's object stack would be
        // left one entry deep.
        ctx.popObject();

    }

    /**
     * Writes only the subdivisions set through JiBX_MungeAdapter, separately from the fields that
     * marshal_1_0 writes.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_1(MarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushObject(this);

        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_33(subdivisions, ctx);

        ctx.popObject();

    }


}
