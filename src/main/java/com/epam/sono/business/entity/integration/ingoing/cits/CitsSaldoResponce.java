/*
 * Holds one reply carrying per-code balances for a taxpayer, stored in CITS_SALDO_RESPONCE and
 * filled from XML through JiBX. Reading runs in two passes on the same instance. The attribute
 * pass takes the request id, result and error fields from the response start tag. The content pass
 * then takes the taxpayer id, the tax organ code and the accounts list from the child elements.
 * The account entries are CitsSaldoResponceKBK rows linked back through their responce field, and
 * persisting this entity also persists the listed entries.
 */
package com.epam.sono.business.entity.integration.ingoing.cits;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "CITS_SALDO_RESPONCE")
public class CitsSaldoResponce extends EISAbstractIdentificator implements Identifiable, IUnmarshallable {
    /**
     * These three values are the ones stored in processStatus. Nothing in these entities moves
     * between them, so callers set them through setProcessStatus.
     */
    public static final String STATUS_QUEUED = "QUEUED";
    public static final String STATUS_PROCESSED = "PROCESSED";
    public static final String STATUS_ERROR = "ERROR";
    private Long id;
    private String requestId;
    /**
     * This is a primitive short, so an instance not yet read holds 0 rather than null, and the
     * RESULT column is written as 0 in that case.
     */
    private short result;
    private String errCode;
    private String errDescr;
    private String xin;
    private String orgCode;
    /**
     * New instances start as queued, including those made for unmarshalling.
     */
    private String processStatus = STATUS_QUEUED;
    /**
     * This is separate from errDescr. errDescr comes from the err_desc attribute, while errorDescr
     * is not touched by the unmarshal methods and maps to ERROR_DESCR.
     */
    private String errorDescr;
    private List<CitsSaldoResponceKBK> amounts;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CITS_SALDO_RESPONCE_GEN", sequenceName = "SEQ$CITS_SALDO_RESPONCE", allocationSize = 1)
    @GeneratedValue(generator = "CITS_SALDO_RESPONCE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "RESULT")
    public short getResult() {
        return this.result;
    }

    public void setResult(final short result) {
        this.result = result;
    }

    @Column(name = "CODE")
    public String getErrCode() {
        return this.errCode;
    }

    public void setErrCode(final String errCode) {
        this.errCode = errCode;
    }

    @Column(name = "ERR_DESCR")
    public String getErrDescr() {
        return this.errDescr;
    }

    public void setErrDescr(final String errDescr) {
        this.errDescr = errDescr;
    }

    @Column(name = "XIN")
    public String getXin() {
        return this.xin;
    }

    public void setXin(final String xin) {
        this.xin = xin;
    }

    @Column(name = "TAX_ORG")
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    @Column(name = "ERROR_DESCR")
    public String getErrorDescr() {
        return this.errorDescr;
    }

    public void setErrorDescr(final String errorDescr) {
        this.errorDescr = errorDescr;
    }

    @Column(name = "PROCESS_STATUS")
    public String getProcessStatus() {
        return this.processStatus;
    }

    public void setProcessStatus(final String processStatus) {
        this.processStatus = processStatus;
    }

    /**
     * This is the inverse side of the link: the foreign key is written from each entry's responce
     * field, not from this list. Only persist cascades, and the entries load on first access.
     */
    @OneToMany(mappedBy = "responce", fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST})
    public List<CitsSaldoResponceKBK> getAmounts() {
        return this.amounts;
    }

    public void setAmounts(final List<CitsSaldoResponceKBK> amounts) {
        this.amounts = amounts;
    }

    /**
     * This is used when no target object is supplied. It makes an empty entity whose processStatus
     * is already queued.
     */
    public static CitsSaldoResponce JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new CitsSaldoResponce();
    }

    // Reads the attributes of the "response" element
    public final CitsSaldoResponce JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // This pushes the instance as the current object so the context can track it. The
        // popObject call below must balance it before returning.
        ctx.pushTrackedObject(this);
        // The two-argument attributeText treats request_id as required, so a start tag without it
        // fails the read.
        String str = ctx.attributeText((String) null, "request_id");
        if (str == null) {
            str = null;
        }

        String temp = str;
        this.setRequestId(str);
        // result is also required. attributeShort fails when it is missing or is not a number in
        // the short range, for example 40000.
        this.setResult(ctx.attributeShort((String) null, "result"));
        // err_code and err_desc are optional. The third argument is the value returned when the
        // attribute is absent, here null.
        String str1 = ctx.attributeText((String) null, "err_code", (String) null);
        if (str1 == null) {
            str1 = null;
        }

        String temp1 = str1;
        this.setErrCode(str1);
        str1 = ctx.attributeText((String) null, "err_desc", (String) null);
        if (str1 == null) {
            str1 = null;
        }

        temp1 = str1;
        this.setErrDescr(str1);
        ctx.popObject();
        return this;
    }

    // Reads the child elements of the "response" element, including the account list
    public final CitsSaldoResponce JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Child elements are read in document order: bin_iin, then tax_org, then the accounts
        // wrapper. Both text elements are optional and yield null when absent.
        String str = ctx.parseElementText("http://xmlns.kztc-cits/sign", "bin_iin", null);
        if (str == null) {
            str = null;
        }

        String temp = str;
        this.setXin(str);
        str = ctx.parseElementText("http://xmlns.kztc-cits/sign", "tax_org", null);
        if (str == null) {
            str = null;
        }

        String temp1 = str;
        this.setOrgCode(str);
        // The accounts wrapper is required, and parsePastStartTag fails if the next element is not
        // accounts.
        ctx.parsePastStartTag("http://xmlns.kztc-cits/sign", "accounts");
        // If amounts is already set, that list is passed to the munge adapter; otherwise a new
        // list is obtained from the adapter first. The adapter's return value then replaces
        // amounts.
        List obj = this.amounts;
        if (obj == null) {
            obj = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
        }

        this.amounts = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_104((List) obj, ctx);
        ctx.parsePastCurrentEndTag("http://xmlns.kztc-cits/sign", "accounts");
        ctx.popObject();
        return this;
    }

    /**
     * This delegates to the unmarshaller the context holds at index 191, passing this object as
     * the target.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(191).unmarshal(this, ctx);
    }

    /**
     * This names the binding factory JiBX looks up for this class, with pipes delimiting the
     * entries.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
}
