/*
 * JPA entity for one liquidation request row in REQ_INIS_LIQUIDATION that is also bound to XML by
 * JiBX. An incoming Request_SONO_CheckFNO fills requestId, codeBI and terminationDate from its
 * attributes. The outgoing response writes requestId, rnn, codeBI and thereAreNoDebts as
 * attributes and then the FNO list as child elements. That list is not kept as rows but is parsed
 * on demand from the fnos column text. marshal and unmarshal both look up the JiBX handler by
 * index 143, the value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.inis.liquidation;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс сущности запроса на получение информации о ликвидации
 */

@Entity
@Table(name = "REQ_INIS_LIQUIDATION")
public class LiquidationRequest extends EISAbstractIdentificator implements MessageEntityVisitable,
        OutgoingMessage, IMarshallable, IUnmarshallable {

    /**
     * Holds the name of the requestId property.
     */
    public static final String MESSAGE_ID = "requestId";
    public static final String DOCUMENT_TYPE = "inis-liquid-exists";

    private java.lang.Long id;

    private StorableStatusEnum status;

    private java.lang.String requestId;
    private java.lang.String codeBI;

    private java.lang.String rnn;
    private java.util.Date terminationDate;
    private Boolean thereAreNoDebts;

    private String fnos;
    private List<FnoDataDto> fnoDataDtos;

    @Column(name = "request_id")
    public java.lang.String getRequestId() {
        return this.requestId;
    }


    public void setRequestId(java.lang.String requestId) {
        this.requestId = requestId;
    }


    /**
     * Ids come from sequence SEQ$REQ_INIS_LIQUIDATION with allocationSize 1, so no block of ids is
     * reserved ahead and each insert takes the next sequence value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LIQUID_EXISTS_GEN", sequenceName = "SEQ$REQ_INIS_LIQUIDATION", allocationSize = 1)
    @GeneratedValue(generator = "LIQUID_EXISTS_GEN", strategy = GenerationType.SEQUENCE)
    public java.lang.Long getId() {
        return id;
    }


    public void setId(java.lang.Long id) {
        this.id = id;
    }


    /**
     * The status is stored as its string form through the custom enum_type Hibernate type, which
     * gets the enum class from the mapping parameters.
     */
    @Column(name = "STATUS")
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string") })
    public StorableStatusEnum getStatus() {
        return status;
    }


    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }


    @Column(name = "CODE_BI")
    public java.lang.String getCodeBI() {
        return this.codeBI;
    }


    public void setCodeBI(java.lang.String codeBI) {
        this.codeBI = codeBI;
    }


    @Column(name = "RNN")
    public java.lang.String getRnn() {
        return this.rnn;
    }


    public void setRnn(java.lang.String rnn) {
        this.rnn = rnn;
    }


    @Column(name = "TERMINATION_DATE")
    public java.util.Date getTerminationDate() {
        return this.terminationDate;
    }


    public void setTerminationDate(java.util.Date terminationDate) {
        this.terminationDate = terminationDate;
    }

    @Column(name = "NODEBTS")
    public Boolean getThereAreNoDebts() {
        return thereAreNoDebts;
    }

    public void setThereAreNoDebts(Boolean thereAreNoDebts) {
        this.thereAreNoDebts = thereAreNoDebts;
    }

    @Column(name = "FNOS")
    public String getFnos() {
        return fnos;
    }

    public void setFnos(String fnos) {
        this.fnos = fnos;
    }

    @Override
    public <T, E extends Throwable> T accept(final MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }


    /**
     * Transient, so this is a fixed value and not a column; the document version below is likewise
     * fixed at 1.
     */
    @Override
    @Transient
    public String getEisDocumentType() {

        return DOCUMENT_TYPE;
    }


    @Override
    @Transient
    public Integer getEisDocumentVersion() {
        return 1;
    }

    public void setFnoDataDtos(List<FnoDataDto> fnoDataDtos) {
        this.fnoDataDtos = fnoDataDtos;
    }

    /**
     * Parses the stored FNO records: ";"-separated entries, each a 6-character FNO code,
     * one separator character and a boolean "no debt" flag.
     */
    @Transient
    public List<FnoDataDto> getFnoDataDtos() {
        // The list is rebuilt from fnos on every call, so changing it does not change fnos. It
        // stays empty when fnos is null, empty or blank. For example, "ABCDEF:true;GHIJKL:x" gives
        // ("ABCDEF", true) and ("GHIJKL", false).
        List<FnoDataDto> returnFnoDataDtos = new ArrayList<FnoDataDto>();
        if(!StringUtil.isEmptyStringTrim(fnos)) {
            String[] concatenatedFnos = fnos.split(";");
            for (String f : concatenatedFnos) {
                // Each entry must have at least seven characters: the first six are the code, and
                // the seventh is skipped as a separator. A shorter entry makes substring throw
                // StringIndexOutOfBoundsException.
                String fno = f.substring(0, 6);
                // parseBoolean returns true only for "true" in any letter case; any other text
                // after the separator gives false.
                Boolean noDebt = Boolean.parseBoolean(f.substring(7));
                FnoDataDto fd = new FnoDataDto(fno, noDebt);
                returnFnoDataDtos.add(fd);
            }
        }
        return returnFnoDataDtos;
    }

    public static void main(String args[]) {
        LiquidationRequest req = new LiquidationRequest();
        req.getFnoDataDtos().size();
        req.getFnoDataDtos();
    }

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|"
            ;

    // JiBX marshaller support methods
    public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext ctx)
            throws JiBXException {

        // pushObject and popObject bracket the attribute writes so that the context tracks this
        // request; each push needs a matching pop. thereAreNoDebts must be non-null here, because
        // toString is called on it. TerminationDate is not written to the response.
        ctx.pushObject(this);

        // begin attribute marshalling
        ctx.attribute(0, "RequestId", this.requestId).attribute(0, "Rnn", this.rnn).attribute(0, "CodeBI", this.codeBI)
                .attribute(0, "ThereAreNoDebts", this.thereAreNoDebts.toString());

        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {

        // The child elements come from getFnoDataDtos, so the response carries the list freshly
        // parsed from fnos, written out by the shared JiBX_MungeAdapter method.
        ctx.pushObject(this);

        // begin element marshalling
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_38(getFnoDataDtos(), ctx);

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
            throws JiBXException {
        // Delegates to whatever marshaller the context has registered under index 143 for this
        // class name.
        ctx.getMarshaller(143, "com.epam.sono.business.entity.inis.liquidation.LiquidationRequest").marshal(this, ctx);

    }

    public int JiBX_getIndex() {
        return 143;
    }

    public static com.epam.sono.business.entity.inis.liquidation.LiquidationRequest JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new com.epam.sono.business.entity.inis.liquidation.LiquidationRequest();

    }

    public final com.epam.sono.business.entity.inis.liquidation.LiquidationRequest JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {

        // Only the RequestId, CodeBI and TerminationDate attributes are read, and a missing
        // attribute leaves its field null. Utility.deserializeDateTime throws JiBXException when
        // the date text is malformed.
        ctx.pushTrackedObject(this);

        // unmarshalling of attributes

        java.lang.String requestIdText = ctx.attributeText(null, "RequestId");
        if (requestIdText == null) {
            requestIdText = null;
        }
        this.requestId = requestIdText;
        java.lang.String codeBIText = ctx.attributeText(null, "CodeBI");
        if (codeBIText == null) {
            codeBIText = null;
        }
        this.codeBI = codeBIText;
        java.lang.String terminationDateText = ctx.attributeText(null, "TerminationDate");
        this.terminationDate = terminationDateText == null ? null : Utility.deserializeDateTime(terminationDateText);

        ctx.popObject();

        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
            throws JiBXException {
        // Passes this instance to the unmarshaller found under index 143, so that unmarshaller
        // fills this existing object instead of creating a new one.
        ctx.getUnmarshaller(143).unmarshal(this, ctx);

    }

}
