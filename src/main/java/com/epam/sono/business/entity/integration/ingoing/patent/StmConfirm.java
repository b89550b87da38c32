/*
 * StmConfirm is a JPA entity for the STM_CONFIRM table and also the JiBX target for incoming
 * confirmation XML. An access unmarshaller, or unmarshal(IUnmarshallingContext), hands the parser
 * to JiBX_input_binding_unmarshal_2_0. That method fills the header fields and then the optional
 * decision, patent, notice sets and error texts, depending on which of three optional wrapper
 * elements appear. The resulting object is persisted with its linked StmDecision, StmPatent and
 * notice rows, and visitors reach it through accept.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRErrors;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRFinish;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRStart;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "STM_CONFIRM")
@NamedQueries({
        // The find query filters on the unqualified status property. The update query changes the
        // status of a single row chosen by id without loading the entity.
        @NamedQuery(name = StmConfirm.FIND_STM_CONFIRM_BY_STATUS,
                query = "FROM StmConfirm s WHERE status = :status"),
        @NamedQuery(name = StmConfirm.UPDATE_STM_CONFIRM_STATUS,
                query = "UPDATE StmConfirm s SET s.status = :status WHERE s.id = :id")})
public class StmConfirm extends EISAbstractIdentificator
        implements MessageEntityVisitable, IUnmarshallable {

    // Matches the messageId property name, so it can be used as a property key in queries.
    public static final String MESSAGE_ID = "messageId";

    public static final String FIND_STM_CONFIRM_BY_STATUS = "findStmConfirmByStatus";
    public static final String UPDATE_STM_CONFIRM_STATUS = "updateStmConfirmStatus";

    public static final int STATUS_NEW = 0;
    public static final int STATUS_PROCESSED = 1;

    /**
     * <code> serialVersionUID </code>
     */
    private static final long serialVersionUID = 94470185362523434L;

    private Long id;
    private String messageId;
    private String documentType;
    private Integer documentVersion;
    private Integer status;
    private String bin;
    private Date startDate;
    private Set<NoticeSNRFinish> noticeSNRFinish;
    private Set<NoticeSNRStart> noticeSNRStart;
    private Set<NoticeSNRErrors> noticeSNRErrors;
    private Date printDate;
    private String systemErrors;
    private String stmErrorList;
    private Date finishDate;
    private StmDecision stmDecision;
    private StmPatent stmPatent;

    // allocationSize 1 makes every insert take exactly one value from SEQ$STM_CONFIRM, so the ids
    // match the sequence with no pre-allocated gaps.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "STM_CONFIRM_GEN", sequenceName = "SEQ$STM_CONFIRM", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "STM_CONFIRM_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The column is declared NOT NULL, but unmarshalling stores null when the Id_message attribute
    // is missing. Such an instance needs a value set before it is saved.
    @Column(name = "MESSAGE_ID", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    // Filled from the version attribute through new Integer, so it is always a whole number or
    // null.
    @Column(name = "DOCUMENT_VERSION", nullable = false)
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "PRINT_DATE", nullable = true)
    public Date getPrintDate() {
        return printDate;
    }

    public void setPrintDate(Date printDate) {
        this.printDate = printDate;
    }

    @Column(name = "SYSTEM_ERRORS", nullable = true)
    public String getSystemErrors() {
        return systemErrors;
    }

    public void setSystemErrors(String systemErrors) {
        this.systemErrors = systemErrors;
    }

    @Column(name = "STM_ERROR_LIST", nullable = true)
    public String getStmErrorList() {
        return stmErrorList;
    }

    public void setStmErrorList(String stmErrorList) {
        this.stmErrorList = stmErrorList;
    }

    @Column(name = "FINISH_DATE", nullable = true)
    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    // mappedBy means StmDecision's confirm property owns the link. Setting only this side doesn't
    // write the foreign key. The cascade covers persist and refresh only, so merges and removals
    // are not passed on.
    @OneToOne(mappedBy = "confirm", fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    public StmDecision getStmDecision() {
        return stmDecision;
    }

    public void setStmDecision(StmDecision stmDecision) {
        this.stmDecision = stmDecision;
    }

    // Mapped the same way as the decision: StmPatent's confirm property owns the relationship, it
    // is fetched eagerly, and the cascade is limited to persist and refresh.
    @OneToOne(mappedBy = "confirm", fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    public StmPatent getStmPatent() {
        return stmPatent;
    }

    public void setStmPatent(StmPatent stmPatent) {
        this.stmPatent = stmPatent;
    }

    // Filled from the CodeBI attribute of STMNotice and stored in PAYER_BIN.
    @Column(name = "PAYER_BIN", nullable = true)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "SNR_START_DATE", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // All three notice sets are owned by the register property of their element types, load
    // eagerly together with this entity, and cascade only persist and refresh.
    @OneToMany(mappedBy = "register", fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    public Set<NoticeSNRErrors> getNoticeSNRErrors() {
        return noticeSNRErrors;
    }

    public void setNoticeSNRErrors(Set<NoticeSNRErrors> noticeSNRErrors) {
        this.noticeSNRErrors = noticeSNRErrors;
    }

    @OneToMany(mappedBy = "register", fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    public Set<NoticeSNRFinish> getNoticeSNRFinish() {
        return noticeSNRFinish;
    }

    public void setNoticeSNRFinish(Set<NoticeSNRFinish> noticeSNRFinish) {
        this.noticeSNRFinish = noticeSNRFinish;
    }

    @OneToMany(mappedBy = "register", fetch = FetchType.EAGER, cascade = {
            CascadeType.PERSIST, CascadeType.REFRESH})
    public Set<NoticeSNRStart> getNoticeSNRStart() {
        return noticeSNRStart;
    }

    public void setNoticeSNRStart(Set<NoticeSNRStart> noticeSNRStart) {
        this.noticeSNRStart = noticeSNRStart;
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.entity.integration.MessageEntityVisitable#accept(com.epam.sono.business.entity.integration.MessageEntityVisitor)
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor)
            throws E {
        return visitor.visit(this);
    }

    // Constants from mapping ----
    public static final String JiBX_bindingList =
                 "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    //~ Methods --------------------------------------------------------------

    public static StmConfirm JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        // Used by the access unmarshaller when it is given no existing object, so each parse
        // without a target starts from an empty entity.
        return new StmConfirm();
    }

    // Reads whichever of StmData, Patent and SMT_notice_snr are present, in that fixed order. Each
    // is optional and checked with isAt. All three write the same header fields, so when several
    // appear the last one wins. For example, StmData version 1 followed by Patent version 2 leaves
    // documentVersion at 2. Returns this so the caller can reassign it.
    public final StmConfirm JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        String attr;
        StmDecision child_stmDecision;
        StmPatent child_stmPatent;
        String elem_systemErrors;
        String elem_finishDate;
        String elem_printDate;
        Set<NoticeSNRStart> col_noticeSNRStart;
        Set<NoticeSNRFinish> col_noticeSNRFinish;
        Set<NoticeSNRErrors> col_noticeSNRErrors;
        // Keeps this instance on the context's object stack while nested objects are read. The
        // popObject at the end must balance it.
        ctx.pushTrackedObject(this);

        if (ctx.isAt(null, "StmData")) {
            ctx.parseToStartTag(null, "StmData");

            // unmarshal attribute & text fields
            attr = ctx.attributeText(null, "type");
            documentType = attr == null ? null : attr;
            attr = ctx.attributeText(null, "version");
            // A version that isn't a plain integer, such as 1.0, throws NumberFormatException from
            // the Integer constructor and aborts the whole unmarshal.
            documentVersion = attr == null ? null : new Integer(attr);
            attr = ctx.attributeText(null, "Id_message");
            messageId = attr == null ? null : attr;
            ctx.parsePastStartTag(null, "StmData");

            // unmarshal text-only elements
            elem_systemErrors = ctx.parseElementText(null, "Sys_Errors", null);
            systemErrors = elem_systemErrors == null ? null : elem_systemErrors;

            elem_systemErrors = ctx.parseElementText(null, "STM_ErrorsList", null);
            stmErrorList = elem_systemErrors == null ? null : elem_systemErrors;
            elem_finishDate = ctx.parseElementText(null, "STM_FinishDate", null);
            // Dates go through the project's DateFormat.parse, and a missing element leaves
            // finishDate null rather than failing.
            finishDate = elem_finishDate == null ? null : DateFormat.parse(elem_finishDate);

            // unmarshal nested object elements
            if (ctx.isAt(null, "DocumentGave") || ctx.isAt(null, "StaffName") || ctx.isAt(null, "SendedDocument") ||
                     ctx.isAt(null, "RecipientDate") || ctx.isAt(null, "RecipientName") || ctx.isAt(null, "DirectorName") ||
                     ctx.isAt(null, "Description") || ctx.isAt(null, "IncomeNumber") || ctx.isAt(null, "AcceptanceDate") ||
                     ctx.isAt(null, "TPName") || ctx.isAt(null, "CodeBI") || ctx.isAt(null, "RNN") ||
                     ctx.isAt(null, "TaxOrgName") || ctx.isAt(null, "CondemnNum") || ctx.isAt(null, "PrintDate") ||
                     ctx.isAt(null, "TaxModeName") || ctx.isAt(null, "Declined") || ctx.isAt(null, "TaxModeDate") ||
                     ctx.isAt(null, "DateTo") || ctx.isAt(null, "DateFrom") || ctx.isAt(null, "ErrorsList")) {
                child_stmDecision = stmDecision != null ? stmDecision : StmDecision.JiBX_input_binding_newinstance_1_0(ctx);
                stmDecision = child_stmDecision.JiBX_input_binding_unmarshal_1_0(ctx);
            } else {
                // With none of those elements present, any decision held before the parse is
                // dropped, so the field reflects only this XML.
                stmDecision = null;
            }
            // The StmData end tag has to come next. Any element left unread inside StmData makes
            // this fail.
            ctx.parsePastCurrentEndTag(null, "StmData");
        }

        if (ctx.isAt(null, "Patent")) {
            ctx.parseToStartTag(null, "Patent");

            // unmarshal attribute & text fields
            attr = ctx.attributeText(null, "type");
            // Overwrites the header values that StmData may already have set, using the Patent
            // element's attributes.
            documentType = attr == null ? null : attr;
            attr = ctx.attributeText(null, "version");
            documentVersion = attr == null ? null : new Integer(attr);
            attr = ctx.attributeText(null, "Id_message");
            messageId = attr == null ? null : attr;
            ctx.parsePastStartTag(null, "Patent");

            // unmarshal text-only elements
            elem_printDate = ctx.parseElementText(null, "STM_Form911_PrintDate", null);
            printDate = elem_printDate == null ? null : DateFormat.parse(elem_printDate);

            // unmarshal nested object elements
            if (ctx.isAt(null, "TaxOrgName") || ctx.isAt(null, "TaxOrgNameKz") || ctx.isAt(null, "TPName") || ctx.isAt(null, "TPNameKz")
                    || ctx.isAt(null, "CodeBI") || ctx.isAt(null, "RNN") || ctx.isAt(null, "TPByPlaceLive") || ctx.isAt(null, "TPByPlaceLiveKz")
                    || ctx.isAt(null, "PatentDateFrom") || ctx.isAt(null, "PatentDateTo") || ctx.isAt(null, "BusinessType") || ctx.isAt(null, "BusinessTypeKz")
                    || ctx.isAt(null, "TPBusinessAddress") || ctx.isAt(null, "TPBusinessAddressKz") || ctx.isAt(null, "TPCertSeries") || ctx.isAt(null, "TPCertNumber")
                    || ctx.isAt(null, "TPCertIssueDate") || ctx.isAt(null, "IncomeSum") || ctx.isAt(null, "IncomeSumKz") || ctx.isAt(null, "DirectorName")
                    || ctx.isAt(null, "DirectorNameKz") || ctx.isAt(null, "DocumentGave") || ctx.isAt(null, "PatentSeries") || ctx.isAt(null, "PatentNumber")
                    || ctx.isAt(null, "ConfirmMoment")) {
                // Follows the same rule as the decision: an existing patent is refilled or a new
                // one is created, and it is read only if a recognised patent child element is
                // next.
                child_stmPatent = stmPatent != null ? stmPatent : StmPatent.JiBX_input_binding_newinstance_1_0(ctx);
                stmPatent = child_stmPatent.JiBX_input_binding_unmarshal_1_0(ctx);
            } else {
                stmPatent = null;
            }
            ctx.parsePastCurrentEndTag(null, "Patent");
        }

        // Header attributes go through the setters here rather than straight to the fields. The
        // setters are plain assignments, so the effect is the same.
        if (ctx.isAt(null, "SMT_notice_snr")) {
            ctx.parseToStartTag(null, "SMT_notice_snr");

            // unmarshal attribute & text fields
            attr = ctx.attributeText(null, "type");
            setDocumentType(attr == null ? null : attr);
            attr = ctx.attributeText(null, "version");
            setDocumentVersion(attr == null ? null : new Integer(attr));
            attr = ctx.attributeText(null, "Id_message");
            setMessageId(attr == null ? null : attr);
            ctx.parsePastStartTag(null, "SMT_notice_snr");

            // unmarshal nested object elements
            if (ctx.isAt(null, "STMNotice")) {
                ctx.parseToStartTag(null, "STMNotice");

                // unmarshal attribute & text fields
                attr = ctx.attributeText(null, "CodeBI");
                setBin(attr == null ? null : attr);
                ctx.parsePastStartTag(null, "STMNotice");

                // unmarshal collection fields
                col_noticeSNRStart = noticeSNRStart != null ? noticeSNRStart : (Set<NoticeSNRStart>)JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                noticeSNRStart = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_96(col_noticeSNRStart, ctx);

                // unmarshal collection fields
                col_noticeSNRFinish = noticeSNRFinish != null ? noticeSNRFinish : (Set<NoticeSNRFinish>)JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                noticeSNRFinish = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_97(col_noticeSNRFinish, ctx);
                ctx.parsePastCurrentEndTag(null, "STMNotice");
            }

            // unmarshal collection fields
            if (ctx.isAt(null, "STM_Errors")) {
                ctx.parsePastStartTag(null, "STM_Errors");
                col_noticeSNRErrors = noticeSNRErrors != null ? noticeSNRErrors : (Set<NoticeSNRErrors>)JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                noticeSNRErrors = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_98(col_noticeSNRErrors, ctx);
                ctx.parsePastCurrentEndTag(null, "STM_Errors");
            }
            if (ctx.isAt(null, "Sys_Errors")) {
                ctx.parsePastStartTag(null, "Sys_Errors");
                // Reads the element's text content directly, replacing any Sys_Errors text already
                // taken from StmData.
                elem_systemErrors = ctx.parseContentText();
                systemErrors = elem_systemErrors == null ? null : elem_systemErrors;
                ctx.parsePastCurrentEndTag(null, "Sys_Errors");
            }
            ctx.parsePastCurrentEndTag(null, "SMT_notice_snr");
        }
        // Balances pushTrackedObject. This must run even when no wrapper element was present.
        ctx.popObject();
        return this;
    }

    // Lets JiBX unmarshal into an existing instance: it fetches the unmarshaller registered under
    // this class's index and passes this as the target object.
    public void unmarshal(IUnmarshallingContext iuctx) throws JiBXException {
        iuctx.getUnmarshaller(180).unmarshal(this, iuctx);
    }
}
