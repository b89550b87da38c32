/*
 * Maps one row of DEBT_RESPONSE, a debt reply with an eagerly loaded set of error records, and
 * fills itself from an XML message through JiBX. JiBX first calls the static factory to create an
 * instance. It then runs the unmarshal method, which reads ChainId, an optional
 * Data/HasDebtResponse block, an optional Errors list and an optional DigiSign, strictly in that
 * order. The named queries let callers load rows with a given status and set the status of one row
 * by id. accept hands the instance to a visitor, which selects the handling for this message type.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.Set;

import javax.persistence.GenerationType;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@javax.persistence.Entity()
@javax.persistence.Table(name = "DEBT_RESPONSE")
@javax.persistence.NamedQueries({
    // Selects every row whose status equals :status, for example STATUS_NEW (0). The companion
    // UPDATE is a bulk JPQL statement, so under JPA it changes the database directly and does not
    // refresh instances already held in the persistence context.
    @javax.persistence.NamedQuery(name = SuspensionDebtConfirmRegister.FIND_DEBT_CONFIRM_BY_STATUS, query = "FROM SuspensionDebtConfirmRegister s WHERE status = :status"),
    @javax.persistence.NamedQuery(name = SuspensionDebtConfirmRegister.UPDATE_DEBT_CONFIRM_STATUS, query = "UPDATE SuspensionDebtConfirmRegister s SET s.status = :status WHERE s.id = :id")
})
public class SuspensionDebtConfirmRegister extends EISAbstractIdentificator implements MessageEntityVisitable,
        IUnmarshallable {

	private static final long serialVersionUID = -742695581548140911L;
	// Values for the nullable STATUS column; only 0 and 1 are declared for this entity.
	public static final int STATUS_NEW = 0;
    public static final int STATUS_PROCESSED = 1;
    public static final String FIND_DEBT_CONFIRM_BY_STATUS = "findSuspensionDebtConfirmRegisterByStatus";
    public static final String UPDATE_DEBT_CONFIRM_STATUS = "updateSuspensionDebtConfirmRegisterStatus";
    public static final String MESSAGE_ID = "messageId";
    // JiBX looks up this static field to find the binding factory class that knows how to
    // unmarshal this type.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
    
    private Long id;
    private String messageId;
    private String chainId;
    private Date messageDate;
    private String messageType;
    private String documentType;
    private Long idResponse;
    private String info;
    private String digiSign;
    private String digiSignOpt;
    private Date dateForm;
    private String rnn;
    private String iin;
    private String nameRu;
    private String nameKz;
    private Long debt;
    private Integer status;
    // Stays null until it is loaded from the database or filled by the Errors block during
    // unmarshalling.
    private Set<SystemINISErrorDebt> errorsDebt;

    public SuspensionDebtConfirmRegister() {
    }
    
    // allocationSize 1 makes each insert take exactly one value from SEQ$DEBT_RESPONSE, with no
    // block of ids reserved in memory.
    @javax.persistence.Id
    @javax.persistence.Column(name = "ID", nullable = false)
    @javax.persistence.SequenceGenerator(name = "DEBT_RESPONSE_GEN", sequenceName = "SEQ$DEBT_RESPONSE", allocationSize = 1)
    @javax.persistence.GeneratedValue(generator = "DEBT_RESPONSE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Mapped as not nullable, so a message id must be set before the entity is persisted.
    @javax.persistence.Column(name = "ID_MESSAGE", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @javax.persistence.Column(name = "RNN", nullable = true)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @javax.persistence.Column(name = "IIN_BIN", nullable = true)
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    @javax.persistence.Column(name = "DATE_FORM", nullable = true)
    public Date getDateForm() {
        return dateForm;
    }

    public void setDateForm(Date dateForm) {
        this.dateForm = dateForm;
    }

    @javax.persistence.Column(name = "NAME_RU", nullable = true)
    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    @javax.persistence.Column(name = "NAME_KZ", nullable = true)
    public String getNameKz() {
        return nameKz;
    }

    public void setNameKz(String nameKz) {
        this.nameKz = nameKz;
    }

    @javax.persistence.Column(name = "DEBT", nullable = true)
    public Long getDebt() {
        return debt;
    }

    public void setDebt(Long debt) {
        this.debt = debt;
    }

    @javax.persistence.Column(name = "ID_RESPONSE", nullable = true)
    public Long getIdResponse() {
        return idResponse;
    }

    public void setIdResponse(Long idResponse) {
        this.idResponse = idResponse;
    }

    @javax.persistence.Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @javax.persistence.Column(name = "CHAIN_ID", nullable = true)
    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    @javax.persistence.Column(name = "DOCUMENT_TYPE", nullable = true)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @javax.persistence.Column(name = "MESSAGE_DATE", nullable = true)
    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    @javax.persistence.Column(name = "MESSAGE_TYPE", nullable = true)
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @javax.persistence.Column(name = "INFO", nullable = true)
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @javax.persistence.Column(name = "DIGI_SIGN", nullable = true)
    public String getDigiSign() {
        return digiSign;
    }

    public void setDigiSign(String digiSign) {
        this.digiSign = digiSign;
    }

    @javax.persistence.Column(name = "DIGI_SIGN_OPT", nullable = true)
    public String getDigiSignOpt() {
        return digiSignOpt;
    }

    public void setDigiSignOpt(String digiSignOpt) {
        this.digiSignOpt = digiSignOpt;
    }

    // The SystemINISErrorDebt side owns the link through its register property, so each error must
    // point back to this object for the link to be stored. Only PERSIST and REFRESH cascade, which
    // means removing or merging a register does not touch its errors. EAGER loads the whole set
    // with every register.
    @javax.persistence.OneToMany(mappedBy = "register", cascade = {javax.persistence.CascadeType.PERSIST, javax.persistence.CascadeType.REFRESH}, fetch = javax.persistence.FetchType.EAGER)
    public Set<SystemINISErrorDebt> getErrorsDebt() {
        return errorsDebt;
    }

    public void setErrorsDebt(Set<SystemINISErrorDebt> errorsDebt) {
        this.errorsDebt = errorsDebt;
    }

    // Double dispatch: the visitor's visit overload for this type decides the result, and any
    // exception of type E passes through unchanged.
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    // Creates the empty instance that JiBX fills in the unmarshal method below.
    public static SuspensionDebtConfirmRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new SuspensionDebtConfirmRegister();
    }

    // JiBX binding: reads the debt response message into this entity
    public final SuspensionDebtConfirmRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Registers this object as the one being built. The matching popObject at the end must
        // run, or the context's object stack stays unbalanced.
        ctx.pushTrackedObject(this);
        // The two-argument form makes ChainId required, so a missing element throws JiBXException.
        // Calls with a trailing null default make an element optional and yield null when it is
        // absent.
        String text = ctx.parseElementText(null, "ChainId");
        if (text == null) {
            text = null;
        }
        String chainIdText = text;
        setMessageId(text);
        // Data and HasDebtResponse are both optional; when either is absent, every field it would
        // set keeps its previous value.
        if (ctx.isAt(null, "Data")) {
            ctx.parsePastStartTag(null, "Data");
            if (ctx.isAt(null, "HasDebtResponse")) {
                ctx.parsePastStartTag(null, "HasDebtResponse");
                text = ctx.parseElementText(null, "DateForm", null);
                Date dateFormValue;
                // DateForm is optional; when present, its text is parsed by
                // DateFormat.broadWithoutTimeParse.
                setDateForm(dateFormValue = text == null ? null : DateFormat.broadWithoutTimeParse(text));
                text = ctx.parseElementText(null, "RNN", null);
                if (text == null) {
                    text = null;
                }
                String rnnText = text;
                setRnn(text);
                text = ctx.parseElementText(null, "IIN_BIN", null);
                if (text == null) {
                    text = null;
                }
                String iinText = text;
                setIin(text);
                text = ctx.parseElementText(null, "NameRu", null);
                if (text == null) {
                    text = null;
                }
                String nameRuText = text;
                setNameRu(text);
                text = ctx.parseElementText(null, "NameKz", null);
                if (text == null) {
                    text = null;
                }
                String nameKzText = text;
                setNameKz(text);
                // Debt is required once HasDebtResponse is present. new Long parses decimal
                // digits, so "1500" gives 1500L, while "15.5" throws NumberFormatException.
                text = ctx.parseElementText(null, "Debt");
                Long debtValue;
                setDebt(debtValue = text == null ? null : new Long(text));
                ctx.parsePastCurrentEndTag(null, "HasDebtResponse");
            }
            ctx.parsePastCurrentEndTag(null, "Data");
        }
        // An existing error set is passed to the adapter and one is created only when the field is
        // null; the adapter's return value then replaces the field.
        if (ctx.isAt(null, "Errors")) {
            ctx.parsePastStartTag(null, "Errors");
            Set errors = this.errorsDebt;
            if (errors == null) {
                errors = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
            }
            this.errorsDebt = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_102(errors, ctx);
            ctx.parsePastCurrentEndTag(null, "Errors");
        }
        // DigiSign must come after Errors. This method skips no unknown elements, so any element
        // out of this order makes the following parse calls fail.
        text = ctx.parseElementText(null, "DigiSign", null);
        if (text == null) {
            text = null;
        }
        String digiSignText = text;
        setDigiSign(text);
        ctx.popObject();
        return this;
    }

    // Looks up the unmarshaller by its index in the active binding and lets it fill this instance,
    // which must stay in step with the binding factory named in JiBX_bindingList.
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(189).unmarshal(this, ctx);
    }

}
