/*
 * Maps REQ_EHD_REGISTER, a register that holds report data rows, and is also a JiBX target. The
 * access unmarshaller calls the static factory, then the attribute method for type and version,
 * then the content method. The content method reads an optional Header block (report number, date
 * and process id) and an optional DataSheet block whose Data rows go into the sonoEhdDataReport
 * set. The holder and visitor interfaces are implemented trivially, apart from accept, which
 * dispatches to the visitor.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EHD_REGISTER")
public class RequestEhdRegister implements Serializable,IinBinHolder,MessageEntityVisitable,IUnmarshallable {
    //~ Instance fields --------------------------------------------------------

    private Long id;
    /**
     * Read from the "version" attribute of the root element.
     */
    private Integer documentVersion;

    /**
     * Read from the "type" attribute of the root element.
     */
    private String documentType;
    /**
     * No unmarshalling method shown here sets this, so it stays null until a setter assigns it.
     */
    private Date lastReturn;
    /**
     * This and the next two fields come from the Header children report_number, report_date and
     * process_id (the last stored as repaymentId).
     */
    private Long reportNumber;
    private Date reportDate;
    private Long repaymentId;

    /**
     * The rows are filled from DataSheet/Data through JiBX_MungeAdapter.
     */
    private Set<RequestSonoEhdDataReport> sonoEhdDataReport;

    //~ Static fields/initializers ---------------------------------------------

    private static final long serialVersionUID = -2674340907079229805L;
    /**
     * Names the binding factory class this object is bound through, in the '|'-delimited form JiBX
     * expects.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.repayment.JiBX_ehd_input_bindingFactory|";

    //~ Methods ----------------------------------------------------------------

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "REQ_EHD_REGISTER", sequenceName = "SEQ$REQ_EHD_REGISTER",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_EHD_REGISTER")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOCUMENT_VERSION", nullable = false)
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LAST_RETURN", nullable = true)
    public Date getLastReturn() {
        return lastReturn;
    }

    public void setLastReturn(Date lastReturn) {
        this.lastReturn = lastReturn;
    }

    /**
     * The inverse side: the foreign key lives on RequestSonoEhdDataReport's "register" property,
     * so each report must reference this register for the link to be saved.
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)

    public Set<RequestSonoEhdDataReport> getSonoEhdDataReport() {
        return sonoEhdDataReport;
    }

    public void setSonoEhdDataReport(Set<RequestSonoEhdDataReport> sonoEhdDataReport) {
        this.sonoEhdDataReport = sonoEhdDataReport;
    }

    @Column(name = "REPORT_NUMBER", nullable = true)
    public Long getReportNumber() {
        return reportNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REPORT_DATE", nullable = true)
    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public void setReportNumber(Long reportNumber) {
        this.reportNumber = reportNumber;
    }


    @Column(name = "REPAYMENT_ID", nullable = true)
    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    /**
     * Always returns null, because this register exposes no IinBinData of its own.
     */
    @Transient
    public List<IinBinData> getIinBinData() {
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> result) {
    }

    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }

    @Override
    public <T, E extends Throwable> T accept(
            MessageEntityVisitor<T, E> visitor) throws E {
        // Double dispatch: the visitor's overload for RequestEhdRegister runs, and its result or
        // checked exception E passes straight through.
        return visitor.visit(this);
    }

    public static RequestEhdRegister JiBX_ehd_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new RequestEhdRegister();
    }

    public final RequestEhdRegister JiBX_ehd_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushTrackedObject(this);
        // The two-argument attributeText requires the attribute, so a missing "type" throws
        // JiBXException.
        String typeText = ctx.attributeText(null, "type");
        if (typeText == null) {
            typeText = null;
        }
        this.documentType = typeText;
        String versionText = ctx.attributeText(null, "version");
        // "3" becomes Integer 3; text that is not a number throws NumberFormatException.
        this.documentVersion = versionText == null ? null : new Integer(versionText);
        ctx.popObject();
        return this;
    }

    public final RequestEhdRegister JiBX_ehd_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushObject(this);
        // Header is optional: when it is absent, the whole block, including the required-element
        // checks, is skipped and the three fields stay as they were.
        if(ctx.isAt(null, "Header")) {
            ctx.parsePastStartTag(null, "Header");
            // Index 0 marks report_number, 1 marks report_date and 2 marks process_id, each set
            // once that child is seen.
            boolean[] headerFlags = new boolean[3];
            // The children may come in any order; the loop stops at the first element that is not
            // one of the three, and a repeated child throws "Duplicate element".
            while(true) {
                if(ctx.isAt(null, "report_number")) {
                    if(headerFlags[0]) {
                        ctx.throwNameException("Duplicate element ", null,
                                "report_number");
                    }
                    headerFlags[0] = true;
                    String reportNumberText = ctx.parseElementText(null, "report_number");
                    // For example "1024" becomes Long 1024; text that is not a number throws
                    // NumberFormatException.
                    this.reportNumber = reportNumberText == null ? null : new Long(reportNumberText);
                    continue;
                }
                if(ctx.isAt(null, "report_date")) {
                    if(headerFlags[1]) {
                        ctx.throwNameException("Duplicate element ", null,
                                "report_date");
                    }
                    headerFlags[1] = true;
                    String reportDateText = ctx.parseElementText(null, "report_date");
                    this.reportDate = reportDateText == null ? null :
                            Utility.deserializeDateTime(reportDateText);
                    continue;
                }
                if(ctx.isAt(null, "process_id")) {
                    if(headerFlags[2]) {
                        ctx.throwNameException("Duplicate element ", null,
                                "process_id");
                    }
                    headerFlags[2] = true;
                    String repaymentIdText = ctx.parseElementText(null, "process_id");
                    this.repaymentId = repaymentIdText == null ? null : new Long(repaymentIdText);
                    continue;
                }
                break;
            }
            // After the loop, each child that was never seen is reported as missing, in the order
            // report_number, report_date, process_id.
            if(headerFlags[0] == false) {
                ctx.throwNameException("Missing required element ", null,
                        "report_number");
            }
            if(headerFlags[1] == false) {
                ctx.throwNameException("Missing required element ", null,
                        "report_date");
            }
            if(headerFlags[2] == false) {
                ctx.throwNameException("Missing required element ", null,
                        "process_id");
            }
            ctx.parsePastCurrentEndTag(null, "Header");
        }

        // DataSheet is optional, but when it is present it must contain Data.
        if(ctx.isAt(null, "DataSheet")) {
            ctx.parsePastStartTag(null, "DataSheet");
            boolean[] dataSheetFlags = new boolean[1];
            // Each pass hands the Data content to the adapter; if the parser is still at another
            // "Data" afterwards, the second pass throws Duplicate.
            while(ctx.isAt(null, "Data")) {
                if(dataSheetFlags[0]) {
                    ctx.throwNameException("Duplicate element ", null,
                            "(unknown name, position 0 in binding structure)");
                }
                dataSheetFlags[0] = true;
                // An existing set is reused, so rows are added to one set already present rather
                // than replacing it.
                Set reports = sonoEhdDataReport;
                if(reports == null) {
                    reports = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                }
                sonoEhdDataReport = JiBX_MungeAdapter.JiBX_ehd_input_binding_unmarshal_1_2(reports, ctx);
            }
            // A DataSheet with no Data child fails here.
            if(dataSheetFlags[0] == false) {
                ctx.throwNameException("Missing required element ", null,
                        "(unknown name, position 0 in binding structure)");
            }
            ctx.parsePastCurrentEndTag(null, "DataSheet");
        }

        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        // Delegates to the unmarshaller that the context's binding registers at index 31, passing
        // this object so that it is filled in place.
        context.getUnmarshaller(31).unmarshal(this, context);
    }
}
