/*
 * Stores one password notice in REQ_EKNA_NOTICE_PASSWORD, linked to a required RequestEknaRegister
 * and optionally to an EknaTaxInspector, and fills it from XML through JiBX. The element hook
 * reads an executor element, whose attributes go into the inspector, followed by a password
 * element, in that fixed order. It takes part in IIN/BIN processing only in form: it exposes no
 * data and accepts no updates.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_NOTICE_PASSWORD")
public class RequestEknaNoticePassword extends AbstractNotice implements Serializable {

    private static final long serialVersionUID = 8207311909317063544L;

    private Long id;
    private RequestEknaRegister register;
    private EknaTaxInspector taxInspector;
    private String password;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "REQ_EKNA_NOTICE_PASSWORD_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_PASSWORD")
    @GeneratedValue(generator = "REQ_EKNA_NOTICE_PASSWORD_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Saving this notice also saves a new register it references, and the register is fetched
     * eagerly with it.
     */
    @ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name="REGISTER_ID", referencedColumnName="ID", nullable=false)
    public RequestEknaRegister getRegister() {
        return register;
    }

    public void setRegister(RequestEknaRegister register) {
        this.register = register;
    }

    /**
     * Each notice points to at most one inspector row, and persisting the notice also persists a
     * new inspector.
     */
    @OneToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name = "TAX_INSPECTOR_ID", referencedColumnName="ID", nullable=true)
    public EknaTaxInspector getTaxInspector() {
        return taxInspector;
    }

    public void setTaxInspector(EknaTaxInspector inspector) {
        this.taxInspector = inspector;
    }

    @Column(name = "PASSWORD", nullable = false)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\ntaxInspector=").append(StringUtil.toStringTab(taxInspector));
        // The password text is never printed: a set value shows as four asterisks, and an unset
        // one shows as null.
        sb.append("\npassword=").append(password == null ? null : "****");
        sb.append("\n}");
        return sb.toString();
    }

    @Transient
    public List<IinBinHolder.IinBinData> getIinBinData() {
        // There are no taxpayer identifiers here, so this returns null rather than a list.
        // updateIinBinData below likewise ignores what it is given.
        return null;
    }

    public void updateIinBinData(List<IinBinHolder.IinBinData> data) {
    }

    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }

    // JiBX binding hooks
    public static RequestEknaNoticePassword JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RequestEknaNoticePassword();
    }

    public final RequestEknaNoticePassword JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        JiBX_input_binding_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    public final RequestEknaNoticePassword JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        ctx.parseToStartTag(null, "executor");
        // Reuses an inspector already attached to this notice and creates one through its JiBX
        // factory only when there is none. The inspector then reads the executor attributes.
        EknaTaxInspector inspector = this.taxInspector;
        if (inspector == null) {
            inspector = EknaTaxInspector.JiBX_input_binding_newinstance_1_0(ctx);
        }
        this.taxInspector = inspector.JiBX_input_binding_unmarshalAttr_1_0(ctx);
        // executor is expected to hold only attributes. Stepping past its start and end tags
        // leaves the reader on the password element.
        ctx.parsePastStartTag(null, "executor");
        ctx.parsePastCurrentEndTag(null, "executor");
        String s = ctx.parseElementText(null, "password");
        if (s == null) {
            s = null;
        }
        password = s;
        ctx.popObject();
        return this;
    }
}
