/*
 * JPA entity for the root of an incoming inis-tp-ainfo document, stored in
 * REQ_INIS_IN_AINFO_REGISTER. It holds the document's type and version attributes, the set of
 * persons read from its content, and bookkeeping for processing: business id, status, exception
 * text and initial message id. The register has no IIN/BIN data of its own; getInnerHolders hands
 * holder processing to its persons. accept passes the register to a MessageEntityVisitor. The
 * unmarshal method delegates to an unmarshaller held by the context.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

import com.epam.sono.business.entity.integration.BusinessIdentifiable;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_IN_AINFO_REGISTER")
public class InisInAinfoRegister extends EISAbstractIdentificator implements Serializable, BusinessIdentifiable, IinBinHolder, MessageEntityVisitable, IUnmarshallable {

    /**
     * Names of properties on this entity, kept as constants for code that refers to them by
     * string.
     */
    public static final String PROPERTY_BUSINESS_ID = "businessIdentifier";
    public static final String PROPERTY_PROCESSING_STATUS = "processingStatus";
    public static final String PROPERTY_PERSONS = "personSet";
    private static final long serialVersionUID = -4922989918001149138L;

    private Long id;
    private Set<InisInAinfoPerson> personSet;
    private Integer documentVersion;
    private String documentType;
    private Long businessIdentifier;
    private ProcessingStatusEnum processingStatus;
    private String exceptionText;
    private Long initialMessageId;
    /**
     * Names of binding factory classes, separated by bars. The JiBX runtime reads this static
     * field when asked for a binding factory for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_REGISTER_GEN", sequenceName = "SEQ$REQ_INIS_IN_AINFO_REGISTER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inverse side mapped by InisInAinfoPerson.register. Each person must have its register set,
     * or its REGISTER_ID stays empty and the non-null column rejects it.
     */
    @OneToMany(mappedBy = "register", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<InisInAinfoPerson> getPersonSet() {
        return personSet;
    }

    public void setPersonSet(Set<InisInAinfoPerson> personSet) {
        this.personSet = personSet;
    }

    /**
     * Comes from the version attribute when unmarshalled. The column is non-null, so a register
     * built by hand needs it set before persisting; the same applies to documentType.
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

    /**
     * Unmarshalling never fills this value, yet the column is non-null, so it must be assigned
     * before the register is persisted.
     */
    @Override
    @Column(name = "BUSINESS_ID", nullable = false)
    public Long getBusinessIdentifier() {
        return businessIdentifier;
    }

    @Override
    public void setBusinessIdentifier(Long businessIdentifier) {
        this.businessIdentifier = businessIdentifier;
    }

    /**
     * Stored as the enum constant's name, so renaming a ProcessingStatusEnum constant stops
     * existing rows from mapping back.
     */
    @Column(name = "PROC_STATUS", length = 255, nullable = false)
    @Enumerated(EnumType.STRING)
    public ProcessingStatusEnum getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    @Column(name = "INITIAL_MESSAGE_ID")
    public Long getInitialMessageId() {
        return initialMessageId;
    }

    public void setInitialMessageId(Long initialMessageId) {
        this.initialMessageId = initialMessageId;
    }

    @Override
    public String toString() {
        // initialMessageId is not included in this output.
        final StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\npersonSet=").append(StringUtil.toStringTab(personSet));
        sb.append("\ndocumentVersion=").append(documentVersion);
        sb.append("\ndocumentType=").append(documentType);
        sb.append("\nbusinessIdentifier=").append(businessIdentifier);
        sb.append("\nprocessingStatus=").append(processingStatus);
        sb.append("\nexceptionText=").append(exceptionText);
        sb.append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {

    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns the live person set, not a copy. It is null until persons are set or
        // unmarshalled.
        return personSet;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        // Calls the visitor's overload for this register type. Any checked exception of type E
        // thrown by the visitor passes straight out.
        return visitor.visit(this);
    }

    public static InisInAinfoRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInAinfoRegister();
    }

    public final InisInAinfoRegister JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // The two-argument form treats the attribute as required, and JiBX throws when type or
        // version is missing.
        String typeText = ctx.attributeText(null, "type");
        if (typeText == null) {
            typeText = null;
        }
        documentType = typeText;
        String versionText = ctx.attributeText(null, "version");
        // Version text is parsed with new Integer, so "2" becomes 2, while non-numeric text throws
        // NumberFormatException.
        documentVersion = versionText == null ? null : new Integer(versionText);
        ctx.popObject();
        return this;
    }

    public final InisInAinfoRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Reuses a person set that is already present, otherwise the adapter creates one. The
        // adapter then fills it from the person elements.
        Set personSet = this.personSet;
        if (personSet == null) {
            personSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
        }
        this.personSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_93(personSet, ctx);
        ctx.popObject();
        return this;
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Looks up the unmarshaller stored in the context at this fixed index and lets it read
        // into this object.
        ctx.getUnmarshaller(177).unmarshal(this, ctx);
    }

}
