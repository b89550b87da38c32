/*
 * Persists one audit-suspension notice as a row of REQ_EKNA_NOTICE_AU_SUSPEND, tied to a required
 * RequestEknaBroadcastRegister row, and fills it from XML through JiBX hooks. JiBX creates the
 * instance with the static factory, then calls the attribute hook and the element hook on it. The
 * element hook reads the inherited content before the suspendDate element, so the XML must give
 * them in that order. The JPA mapping sits on the getters, not on the fields.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_NOTICE_AU_SUSPEND")
public class RequestEknaNoticeAuditSuspend extends AbstractEknaBroadcastNotice implements Serializable {

    private static final long serialVersionUID = 616878848072861022L;

    /**
     * Drawn from the SEQ$REQ_EKNA_NOTICE_AU_SUSPEND sequence one value at a time (allocation size
     * 1) when the row is first persisted.
     */
    private Long id;
    private RequestEknaBroadcastRegister register;
    private Date suspendDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "REQ_EKNA_NOTICE_AU_SUSPEND_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_AU_SUSPEND")
    @GeneratedValue(generator = "REQ_EKNA_NOTICE_AU_SUSPEND_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Persisting this notice also persists a new register it points to, and the register is loaded
     * together with the notice.
     */
    @ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name="REGISTER_ID", referencedColumnName="ID", nullable=false)
    public RequestEknaBroadcastRegister getRegister() {
        return register;
    }

    public void setRegister(RequestEknaBroadcastRegister register) {
        this.register = register;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "AUDIT_SUSPEND_DATE", nullable = false)    public Date getSuspendDate() {
        return suspendDate;
    }

    /**
     * Stores a copy, so later changes to the caller's Date do not reach this entity. The argument
     * must not be null, since clone is called on it.
     */
    public void setSuspendDate(Date suspendDate) {
        this.suspendDate = (Date) suspendDate.clone();
    }

    @Override
    public String toString() {
        // The register is left out; only the inherited text, id and suspendDate are shown.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\nsuspendDate=").append(suspendDate);
        sb.append("\n}");
        return sb.toString();
    }

    // JiBX binding hooks
    public static RequestEknaNoticeAuditSuspend JiBX_input_binding_newinstance_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RequestEknaNoticeAuditSuspend();
    }

    public final RequestEknaNoticeAuditSuspend JiBX_input_binding_unmarshalAttr_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        JiBX_input_binding_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    public final RequestEknaNoticeAuditSuspend JiBX_input_binding_unmarshal_3_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        JiBX_input_binding_unmarshal_2_0(ctx);
        String s = ctx.parseElementText(null, "suspendDate");
        // Assigned straight to the field rather than through the setter, so a null text is kept as
        // null here, where the setter would fail on it.
        suspendDate = s == null ? null : DateFormat.parse(s);
        ctx.popObject();
        return this;
    }
}
