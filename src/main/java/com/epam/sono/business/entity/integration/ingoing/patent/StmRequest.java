/*
 * Holds one incoming special tax mode request, filled from XML by the JiBX methods at the end of
 * the class and stored in STM_REQUEST through the annotated getters. The JiBX methods split the
 * reading into three steps: the newinstance method creates an empty object, the attribute method
 * takes the message id from the start tag, and the content method reads the child elements. Other
 * code reaches the request through accept, which hands it to the matching visitor overload. status
 * starts at 0, and exceptionText is a large text column.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Incoming start (operation type 1) or finish (0) of a special tax mode of a payer. Status 0 is
 * new, 1 processed, 2 failed.
 */
@Entity
@Table(name = "STM_REQUEST")
public class StmRequest extends EISAbstractIdentificator implements MessageEntityVisitable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String messageId;
    private String iin;
    private String cogd;
    private Integer code;
    private Integer operationType;
    private Date startDate;
    private Date finishDate;
    /**
     * Starts at 0 so a freshly unmarshalled request already has a value for the not-null STATUS
     * column when it is first saved.
     */
    private Integer status = 0;
    private String exceptionText;

    /**
     * Lists the binding factories that can handle this class, each name framed by | characters;
     * here it lists only the stm_request_input_binding factory.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.ingoing.patent.JiBX_stm_request_input_bindingFactory|";

    /**
     * allocationSize 1 makes each new row take the next SEQ$STM_REQUEST value directly, with no
     * block of ids held in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "STM_REQUEST_GEN", sequenceName = "SEQ$STM_REQUEST", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "STM_REQUEST_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "MESSAGE_ID", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "IIN")
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    @Column(name = "COGD")
    public String getCogd() {
        return cogd;
    }

    public void setCogd(String cogd) {
        this.cogd = cogd;
    }

    @Column(name = "CODE")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Column(name = "OPERATION_TYPE")
    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    @Column(name = "START_DATE")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Column(name = "FINISH_DATE")
    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    @Column(name = "STATUS", nullable = false)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Lob
    @Column(name = "EXCEPTION_TEXT")
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    /**
     * Double dispatch: visitor.visit(this) resolves to the StmRequest overload. Whatever that
     * overload returns, or throws as E, passes straight through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Creates the empty object that JiBX fills. The context argument is not used, and status
     * begins at 0 from its field initializer.
     */
    public static StmRequest JiBX_stm_request_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new StmRequest();
    }

    /**
     * Reads the message id from the document start tag.
     */
    public final StmRequest JiBX_stm_request_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The object stays on the context stack only while the attribute is read, and the pop
        // below must match this push.
        ctx.pushTrackedObject(this);
        // Only Id_message is read from the start tag. It feeds the MESSAGE_ID column, which must
        // not be null.
        messageId = ctx.attributeText(null, "Id_message");
        ctx.popObject();
        return this;
    }

    /**
     * Reads the optional child elements of the document in their fixed order.
     */
    public final StmRequest JiBX_stm_request_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // With a null default, parseElementText gives null for an absent element, so each field
        // below stays null when its element is missing.
        iin = ctx.parseElementText(null, "IIN", null);
        cogd = ctx.parseElementText(null, "COGD", null);
        String text = ctx.parseElementText(null, "TaxModeCode", null);
        // Present text goes through Integer.valueOf. For example, "2" gives 2, while "2a" throws
        // NumberFormatException, which is unchecked and not wrapped in JiBXException.
        code = text == null ? null : Integer.valueOf(text);
        text = ctx.parseElementText(null, "OperationType", null);
        operationType = text == null ? null : Integer.valueOf(text);
        text = ctx.parseElementText(null, "DateFrom", null);
        // Dates go through DateFormat.parse only when present, so a missing DateFrom or DateTo
        // leaves the date null rather than reaching the parser.
        startDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "DateTo", null);
        finishDate = text == null ? null : DateFormat.parse(text);
        ctx.popObject();
        return this;
    }
}
