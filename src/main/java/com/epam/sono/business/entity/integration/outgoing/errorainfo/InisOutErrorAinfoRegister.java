/*
 * Acts as the root of an outgoing error message. It owns the set of persons, a storage status and
 * the id of the request message it answers, and is stored in REQ_INIS_OUT_ERRAINFO_REGISTER.
 * Marshalling starts at marshal, which looks up the JiBX marshaller by index and class name. The
 * attribute method writes the fixed document type and version, and the content method passes
 * personSet to JiBX_MungeAdapter. Identifier lookup goes through getInnerHolders to the persons,
 * and accept lets a MessageEntityVisitor dispatch on this concrete type.
 */
package com.epam.sono.business.entity.integration.outgoing.errorainfo;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.ResponseOutgoingMessage;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Collection;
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
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Ошибка при передачи доп. информации/ Сведения о ошибке при сохранении дополнительной информации
 */
@Entity
@Table(name = "REQ_INIS_OUT_ERRAINFO_REGISTER")
public class InisOutErrorAinfoRegister implements ResponseOutgoingMessage, IinBinHolder, MessageEntityVisitable,
        IMarshallable {

    private static final long serialVersionUID = 2937584901470593690L;

    private Long id;

    /**
     * Inverse side of InisOutErrorAinfoPerson.register. Each person must have setRegister called
     * with this register for its REGISTER_ID to be written.
     */
    private Set<InisOutErrorAinfoPerson> personSet;

    private StorableStatusEnum status;

    private Long requestMessageId;

    /**
     * Names, between bar characters, the binding factory class that this class was bound with.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_ERRAINFO_REG_GEN", sequenceName = "SEQ$REQ_INIS_OUT_ERRAINFO_REG", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_ERRAINFO_REG_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Сведения о физических лицах, по которым имеются данные по Дополнительной информации (ainfoData)
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisOutErrorAinfoPerson> getPersonSet() {
        return personSet;
    }
    public void setPersonSet(Set<InisOutErrorAinfoPerson> personSet) {
        this.personSet = personSet;
    }

    /**
     * Stored through the custom Hibernate type enum_type, configured with StorableStatusEnum and
     * mappingType string. The column is NOT NULL, so the status must be set before persisting.
     */
    @Column(name = "STRBL_STATUS", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * NOT NULL column: the id of the answered request must be set before the register is
     * persisted.
     */
    @Column(name = "REQUEST_MESSAGE_ID", nullable = false)
    @Override
    public Long getRequestMessageId() {
        return requestMessageId;
    }

    @Override
    public void setRequestMessageId(Long id) {
        requestMessageId = id;
    }

    @Override
    public String toString() {
        // Printing personSet is safe here because the person's toString does not print its
        // register back.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\npersonSet=").append(StringUtil.toStringTab(personSet))
                .append("\nstatus=").append(status)
                .append("\nrequestMessageId=").append(requestMessageId)
                .append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        // The register holds no identifiers of its own, so it returns null here and ignores
        // updates. The persons supply and receive their own entries through getInnerHolders.
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns the field itself, not a copy, so identifier updates made through these holders
        // change the persons of this register.
        return personSet;
    }


    @Transient
    @Override
    public String getEisDocumentType() {
        // The two values below are written by the marshaller as the type and version attributes of
        // the root element, and version 2 becomes "2" through toString.
        return "inis-tp-ainfo-error";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 2;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        // visit is called with this concrete type. Its result is returned unchanged, and any
        // exception of type E thrown by the visitor passes straight through.
        return visitor.visit(this);
    }

    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Both attributes use namespace index 0 and come from the two fixed getters above, so
        // changing those getters changes the XML header.
        ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The person elements come from personSet through JiBX_MungeAdapter, between the push and
        // the pop so this register is the current object.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_30(personSet, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // The index passed here is the same 129 that JiBX_getIndex reports. Keep the two in step,
        // together with the class name string, when any of them changes.
        ctx.getMarshaller(129,
                "com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 129;
    }

}
