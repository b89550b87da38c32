/*
 * Holds one debt-for-certificate reply, stored in RESP_CITS_OUT_DEBT_CERT, with its KBK lines in
 * RESP_CITS_OUT_DEBT_CERT_KBK. Reading goes in two passes over an answer element. The attribute
 * pass sets the request id, result, code and error text. The content pass sets the tax organ code
 * and, when a persons block with a person element is present, the taxpayer id, accounting date and
 * KBK list. The lines link back through their responce field, load eagerly with a separate select,
 * and are persisted along with this entity.
 */
package com.epam.sono.business.entity.integration.ingoing.debtforcertificate;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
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

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "RESP_CITS_OUT_DEBT_CERT")
public class DebtForCertificateResponce extends EISAbstractIdentificator implements Identifiable,
        IUnmarshallable
{
    private Long id;
    private String requestId;
    /**
     * This is an Integer wrapper, so it is null until the result attribute is read, although the
     * RESULT column is declared not null.
     */
    private Integer result;
    private String code;
    private String errText;
    private String taxOrgCode;
    private String xin;
    /**
     * This is parsed from the person element's date attribute. It stays null when there is no
     * person element or no date.
     */
    private Date accDate;
    private List<DebtForCertificateKBKAmountsResponce> kbkAmounts;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RESP_CITS_OUT_DEBT_CERT_SEQ", sequenceName = "SEQ$RESP_CITS_OUT_DEBT_CERT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RESP_CITS_OUT_DEBT_CERT_SEQ")
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    @Column(name = "REQUEST_ID", nullable = false)
    public String getRequestId()
    {
        return requestId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    @Column(name = "RESULT", nullable = false)
    public Integer getResult()
    {
        return result;
    }

    public void setResult(Integer result)
    {
        this.result = result;
    }

    @Column(name = "CODE")
    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    @Column(name = "ERR_TEXT")
    public String getErrText()
    {
        return errText;
    }

    public void setErrText(String errText)
    {
        this.errText = errText;
    }

    @Column(name = "TAX_ORG_CODE")
    public String getTaxOrgCode()
    {
        return taxOrgCode;
    }

    public void setTaxOrgCode(String taxOrgCode)
    {
        this.taxOrgCode = taxOrgCode;
    }

    @Column(name = "XIN")
    public String getXin()
    {
        return xin;
    }

    public void setXin(String xin)
    {
        this.xin = xin;
    }

    @Column(name = "ACC_DATE")
    public Date getAccDate()
    {
        return accDate;
    }

    public void setAccDate(Date accDate)
    {
        this.accDate = accDate;
    }

    /**
     * This is the inverse side, so the foreign key comes from each line's responce. Lines load
     * together with the reply through a second select, and only persist cascades.
     */
    @OneToMany(mappedBy = "responce", fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST})
    @Fetch(FetchMode.SELECT)
    public List<DebtForCertificateKBKAmountsResponce> getKbkAmounts()
    {
        return kbkAmounts;
    }

    public void setKbkAmounts(List<DebtForCertificateKBKAmountsResponce> kbkAmounts)
    {
        this.kbkAmounts = kbkAmounts;
    }

    public static DebtForCertificateResponce JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new DebtForCertificateResponce();
    }

    // Reads the attributes of the "answer" element
    public final DebtForCertificateResponce JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushTrackedObject(this);
        String s;
        String str = null;

        Integer integer = null;

        // queryId and result use the required form of attributeText, so an answer tag lacking
        // either one fails the read.
        str = ctx.attributeText((String) null, "queryId");
        if (str == null)
            str = null;
        String temp = str;
        setRequestId(str);
        s = ctx.attributeText((String) null, "result");
        // new Integer parses decimal text: "0" gives 0, and "1.5" throws NumberFormatException.
        integer = s != null ? new Integer(s) : null;
        integer = (integer);
        setResult(integer);
        // code and errtext are optional and fall back to null.
        s = ctx.attributeText((String) null, "code", null);
        if (s == null)
            s = null;
        String str2 = s;
        setCode(s);
        s = ctx.attributeText((String) null, "errtext", null);
        if (s == null)
            s = null;
        str2 = s;
        setErrText(s);
        ctx.popObject();
        return this;
    }

    // Reads the tax organ code and the optional person block with its KBK amounts
    public final DebtForCertificateResponce JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this);
        // tax_org is an optional child with no namespace. When it is absent, the tax organ code is
        // set to null.
        String str = ctx.parseElementText((String) null, "tax_org", null);
        if (str == null)
            str = null;
        String temp = str;
        setTaxOrgCode(str);
        // The persons block is optional. Without it, xin, accDate and kbkAmounts keep their
        // current values.
        if (ctx.isAt((String) null, "persons"))
        {
            ctx.parsePastStartTag((String) null, "persons");
            // Only one person element is read. When the next element inside persons is not person,
            // that part is skipped and parsing moves on to the persons end tag.
            if (ctx.isAt((String) null, "person"))
            {
                // Attributes are read while the parser is positioned on the person start tag,
                // before parsePastStartTag moves into its content.
                ctx.parseToStartTag((String) null, "person");
                str = ctx.attributeText((String) null, "bin_iin", null);
                if (str == null)
                    str = null;
                String temp1 = str;
                setXin(str);
                str = ctx.attributeText((String) null, "date", null);
                Date date = null;
                // DateFormat.broadWithoutTimeParse turns the text into a Date. With no date
                // attribute, accDate is set to null.
                date = (Date) (str != null ? DateFormat.broadWithoutTimeParse(str) : null);
                Date date1 = date;
                setAccDate(date);
                ctx.parsePastStartTag((String) null, "person");
                // If kbkAmounts is already set, that list is handed to the munge adapter;
                // otherwise a new one is obtained from the adapter first. The adapter's result
                // then replaces kbkAmounts.
                Object obj = kbkAmounts;
                if (obj == null)
                    obj = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
                kbkAmounts = (List) JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_105((List) obj, ctx);
                ctx.parsePastCurrentEndTag((String) null, "person");
            }
            ctx.parsePastCurrentEndTag((String) null, "persons");
        }
        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        // This delegates to the unmarshaller the context holds at index 193, passing this object
        // as the target.
        ctx.getUnmarshaller(193).unmarshal(this, ctx);
    }

    public static final String JiBX_bindingList =
            "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

}
