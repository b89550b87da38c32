/*
 * Holds the register of a reply document: the root row of REP_INIS_REGISTER with the reply's
 * header data and the set of ReplyNotice rows that point back to it. JiBX fills it in three steps,
 * called in this order by JiBX_input_bindingReplyRegister_access. The factory creates an instance,
 * the attribute step reads type and version from the root start tag, and the content step reads
 * the notice_reply_list header and then the notices. accept lets a MessageEntityVisitor handle the
 * register by its concrete type.
 */
package com.epam.sono.business.entity.integration.reply;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Date;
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

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REP_INIS_REGISTER")
public class ReplyRegister extends EISAbstractIdentificator
        implements Serializable, MessageEntityVisitable, IUnmarshallable {
    /**
     * Holds the name of the itemId property, the sender-side identifier of the document.
     */
    public static final String MESSAGE_ID = "itemId";

    /** Идентификатор на стороне БД */
    private Long id;

    /** Список объектов, на которые предоставлен ответ */
    private Set<ReplyNotice> noticeSet;

    /** версия формата обмена */
    private Integer documentVersion;

    /** Тип подтверждения */
    private String documentType;

    /** версия формата обмена */
    private Integer version;

    /** Идентификатор объекта в системе отправителя */
    private String itemId;

    /** Идентификатор объекта в системе получателя */
    private String receivedId;

    /** Код системы ответа */
    private String replySystem;

    /** Код системы - источника документа */
    private String sourceSystem;

    /** Дата импорта файла */
    private Date importDate;

    /** Дата отправки файла-конверта */
    private Date sendingDate;
    /** Дата формирования файла-конверта */
    private Date creatingDate;

    private static final long serialVersionUID = -6511083882045235487L;

    /**
     * The JiBX runtime reads this static field to find the binding factory for the class when it
     * unmarshals a ReplyRegister through the binding directory.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REP_INIS_REGISTER_GEN", sequenceName = "SEQ$REP_INIS_REGISTER", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REP_INIS_REGISTER_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This is the inverse side of ReplyNotice.register: REGISTER_ID is written from each notice,
     * so every notice must point at this register before saving. Persisting the register also
     * persists new notices.
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<ReplyNotice> getNoticeSet() {
        return noticeSet;
    }

    public void setNoticeSet(Set<ReplyNotice> noticeSet) {
        this.noticeSet = noticeSet;
    }

    /**
     * Filled from the root element's version attribute, while version below comes from
     * notice_reply_list; both columns are required.
     */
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

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Read from the id attribute of notice_reply_list, while itemId comes from its ref_id.
     */
    @Column(name = "RECEIVED_ID", nullable = false)
    public String getReceivedId() {
        return receivedId;
    }

    public void setReceivedId(String receivedId) {
        this.receivedId = receivedId;
    }

    @Column(name = "REPLY_SYSTEM", nullable = false)
    public String getReplySystem() {
        return replySystem;
    }

    public void setReplySystem(String replySystem) {
        this.replySystem = replySystem;
    }

    @Column(name = "SOURCE_SYSTEM", nullable = false)
    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    /**
     * The dates are stored as full timestamps, so the time of day is kept. These three dates are
     * the only nullable columns of the register.
     */
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "IMPORT_DATE", nullable = true)
    public Date getImportDate() {
        return importDate;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "SENDING_DATE", nullable = true)
    public Date getSendingDate() {
        return sendingDate;
    }

    public void setSendingDate(Date sendingDate) {
        this.sendingDate = sendingDate;
    }

    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "CREATING_DATE", nullable = true)
    public Date getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{")
          .append("\nid=").append(id)
          .append("\noticeSet=").append(StringUtil.toStringTab(noticeSet))
          .append("\ndocumentVersion=").append(documentVersion)
          .append("\ndocumentType=").append(documentType)
          .append("\nversion=").append(version)
          .append("\nitemId=").append(itemId)
          .append("\nreceivedId=").append(receivedId)
          .append("\nreplySystem=").append(replySystem)
          .append("\nsourceSystem=").append(sourceSystem)
          .append("\nimportDate=").append(importDate)
          .append("\nsendingDate=").append(sendingDate)
          .append("\ncreatingDate=").append(creatingDate)
          .append("\n}");
        return sb.toString();
    }


    /**
     * Double dispatch: the call resolves to the visitor's overload for ReplyRegister and returns
     * its result, with E letting a visitor throw its own checked exception type.
     */
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor)
    throws E {
        return visitor.visit(this);
    }

    /** JiBX factory for unmarshalling */
    public static ReplyRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new ReplyRegister();
    }

    /** Reads the "type" and "version" attributes of the root element */
    public final ReplyRegister JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // Both attributes are read with the two-argument form, which requires them. version="2"
        // gives documentVersion 2, and non-numeric text throws NumberFormatException.
        documentType = ctx.attributeText(null, "type");
        String versionText = ctx.attributeText(null, "version");
        documentVersion = versionText == null ? null : new Integer(versionText);
        ctx.popObject();
        return this;
    }

    /** Reads the "notice_reply_list" attributes, then the notices */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final ReplyRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // parseToStartTag skips ahead to notice_reply_list, whose attributes must be read before
        // the parser moves past its start tag.
        ctx.parseToStartTag(null, "notice_reply_list");
        String versionText = ctx.attributeText(null, "version");
        version = versionText == null ? null : new Integer(versionText);
        receivedId = ctx.attributeText(null, "id");
        itemId = ctx.attributeText(null, "ref_id");
        sourceSystem = ctx.attributeText(null, "source_system");
        replySystem = ctx.attributeText(null, "reply_system");
        // import_date is the only optional attribute here; when it is missing, importDate stays
        // null. send_date and list_date are required and go through DateFormat.parse.
        String importText = ctx.attributeText(null, "import_date", null);
        importDate = importText == null ? null : DateFormat.parse(importText);
        String sendText = ctx.attributeText(null, "send_date");
        sendingDate = sendText == null ? null : DateFormat.parse(sendText);
        String listText = ctx.attributeText(null, "list_date");
        creatingDate = listText == null ? null : DateFormat.parse(listText);
        // The start and end tags are passed back to back, so notice_reply_list carries only
        // attributes here, and the notices are read from the elements that follow it inside the
        // root.
        ctx.parsePastStartTag(null, "notice_reply_list");
        ctx.parsePastCurrentEndTag(null, "notice_reply_list");
        // An existing notice set is reused; otherwise the adapter supplies one, and the filled set
        // is stored back in noticeSet.
        Set notices = noticeSet;
        if (notices == null) {
            notices = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
        }
        noticeSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_72(notices, ctx);
        // popObject balances pushObject; the root end tag is left for the caller to consume.
        ctx.popObject();
        return this;
    }

    /**
     * Fills this existing register by handing it to the unmarshaller the context returns for a
     * fixed index of the binding, rather than creating a new instance.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(169).unmarshal(this, ctx);
    }
}
