/*
 * Root entity of an outgoing ainfo message: a row of REQ_INIS_OUT_AINFO_REGISTER owning a set of
 * InisOutAinfoPerson, each of which owns its data records. As an OutgoingMessage it reports a
 * fixed document type "inis-tp-ainfo" and version 2, and it keeps a storable status. It carries no
 * identifiers of its own and passes its persons on as inner IinBinHolders. To marshal it, the
 * marshaller registered under index 128 is looked up, which writes a document element with type
 * and version attributes and the persons as its children.
 */
package com.epam.sono.business.entity.integration.outgoing.ainfo;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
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

import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_INIS_OUT_AINFO_REGISTER")
public class InisOutAinfoRegister implements OutgoingMessage, IinBinHolder, MessageEntityVisitable, IMarshallable {
    private static final long serialVersionUID = 3904942398457025401L;

    private Long id;
    private Set<InisOutAinfoPerson> personSet;

    private StorableStatusEnum status;

    /**
     * Names the JiBX binding factory used for this class, with vertical bars before and after the
     * class name.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_AINFO_REG_GEN", sequenceName = "SEQ$REQ_INIS_OUT_AINFO_REG", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_AINFO_REG_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inverse side of InisOutAinfoPerson.register; the REGISTER_ID link comes from each person's
     * register field, and persons load eagerly with the register.
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisOutAinfoPerson> getPersonSet() {
        return personSet;
    }

    public void setPersonSet(Set<InisOutAinfoPerson> personSet) {
        this.personSet = personSet;
    }

    /**
     * Stored through the custom Hibernate type "enum_type" as the enum constant's name string, up
     * to 255 characters, and required on insert.
     */
    @Column(name = "STRBL_STATUS", nullable = false, length = 255)
    @Type(type = "enum_type", parameters =
    {
        @org.hibernate.annotations.Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
        @org.hibernate.annotations.Parameter(name = "mappingType", value = "string")
    })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
      final StringBuffer sb = new StringBuffer()
              .append("\n").append(super.toString()).append("{")
              .append("\nid=").append(id)
              .append("\npersonSet=").append(StringUtil.toStringTab(personSet))
              .append("\nstatus=").append(status)
              .append("\n}");
        return sb.toString();
    }

    @Override
    @Transient
    public List<IinBinData> getIinBinData() {
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
    }

    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns the live personSet itself, which is null if no set was ever assigned.
        return personSet;
    }

    @Transient
    public String getEisDocumentType() {
        // Fixed value, written as the document element's type attribute.
        return "inis-tp-ainfo";
    }

    @Transient
    public Integer getEisDocumentVersion() {
        // Fixed value, written as the version attribute, for example "2".
        return 2;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        // The visitor's overload for InisOutAinfoRegister is chosen at compile time, and the
        // result type and checked exception type come from the visitor's type parameters.
        return visitor.visit(this);
    }

    /**
     * Writes the document type and version as XML attributes.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The type and version come from the getters above, so they stay the same as
        // getEisDocumentType and getEisDocumentVersion.
        ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
        ctx.popObject();
    }

    /**
     * Writes the persons as child elements.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_28(personSet, ctx);
        ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Index 128 must match JiBX_getIndex and the index that the access class's isExtension
        // accepts, or the lookup will not find this class's marshaller.
        ctx.getMarshaller(128, "com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister")
                .marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 128;
    }
}
