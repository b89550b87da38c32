/*
 * Persists the root record of an incoming error message and fills itself from XML through JiBX.
 * The record holds the format type and version, a business identifier, a processing status and the
 * set of persons. The access class calls the static factory, reads the type and version
 * attributes, then reads the child content into personSet; unmarshal hands the same work to an
 * unmarshaller taken from the context. Only type, version and persons come from XML, so
 * businessIdentifier and processingStatus must be set before saving, because their columns are
 * declared non-null. The register holds no IIN/BIN itself and exposes its persons as inner
 * holders.
 */
package com.epam.sono.business.entity.integration.ingoing.errorainfo;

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

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Реестр входящего сообщения АИС ИНИС об ошибочных данных
 */
@Entity
@Table(name = "REQ_INIS_IN_ERRAINFO_REGISTER")
public class InisInErrorAinfoRegister extends EISAbstractIdentificator implements Serializable, BusinessIdentifiable, IinBinHolder, MessageEntityVisitable,
    IUnmarshallable {

    /** Имя свойства бизнес-идентификатора */
    public static final String PROPERTY_BUSINESS_ID = "businessIdentifier";

    /**
     * Предопределённый serialVersionUID
     */
    private static final long serialVersionUID = -4164175978924665116L;

    /* Идентификатор */
    private Long id;

    /* Сведения о физических лицах */
    private Set<InisInErrorAinfoPerson> personSet;

    /* Версия формата */
    private Integer documentVersion;

    /* Тип формата */
    private String documentType;

    /* Идентификатор сведения на ус */
    private Long businessIdentifier;

    /* Статус обработки сведений */
    private ProcessingStatusEnum processingStatus;

    /**
     * Lists the binding factory class names, each between bar characters. JiBX reads this field to
     * find the factory for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Возвращает идентификатор
     * @return идентификатор
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_ERRAINFO_REG_GEN", sequenceName = "SEQ$REQ_INIS_IN_ERRAINFO_REG", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_ERRAINFO_REG_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Устанавливает идентификатор
     * @param id идентификатор
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Возвращает сведения о физических лицах
     * @return сведения о физических лицах
     */
    @OneToMany(
        mappedBy = "register",
        cascade = CascadeType.PERSIST,
        fetch = FetchType.EAGER
    )
    public Set<InisInErrorAinfoPerson> getPersonSet() {
        // Persons own the link through their register property, so each person must have its
        // register set to be stored against this register. Persisting the register cascades to new
        // persons, and their data rows cascade in turn.
        return personSet;
    }

    /**
     * Устанавливает сведения о физических лицах
     * @param personSet сведения о физических лицах
     */
    public void setPersonSet(Set<InisInErrorAinfoPerson> personSet) {
        this.personSet = personSet;
    }

    /**
     * Возвращает версию формата
     * @return версия формата
     */
    @Column(
        name = "DOCUMENT_VERSION",
        nullable = false
    )
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    /**
     * Устанавливает версию формата
     * @param documentVersion версия формата
     */
    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    /**
     * Возвращает тип формата
     * @return тип формата
     */
    @Column(
        name = "DOCUMENT_TYPE",
        nullable = false
    )
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Устанавливает тип формата
     * @param documentType тип формата
     */
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Возвращает идентификатор сведения на ус
     * @return идентификатор сведения на ус
     */
    @Column(
        name = "BUSINESS_ID",
        nullable = false
    )
    public Long getBusinessIdentifier() {
        return businessIdentifier;
    }

    /**
     * Устанавливает идентификатор сведения на ус
     * @param businessIdentifier идентификатор сведения на ус
     */
    public void setBusinessIdentifier(Long businessIdentifier) {
        this.businessIdentifier = businessIdentifier;
    }

    /**
     * Возвращает статус обработки сведений
     * @return статус обработки сведений
     */
    @Column(
        name = "PROC_STATUS",
        nullable = false,
        length = 255
    )
    @Enumerated(EnumType.STRING)
    public ProcessingStatusEnum getProcessingStatus() {
        // Stored by enum constant name, not by ordinal. Renaming a constant therefore no longer
        // matches existing rows, while reordering the constants does not affect them.
        return processingStatus;
    }

    /**
     * Устанавливает статус обработки сведений
     * @param processingStatus статус обработки сведений
     */
    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Строковое представление в виде элементов, разделённых переводом строки
     * @return строковое представление в виде элементов, разделённых переводом строки
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString()).append("{")
            .append("\nid=").append(id)
            .append("\npersonSet=").append(StringUtil.toStringTab(personSet))
            .append("\ndocumentVersion=").append(documentVersion)
            .append("\ndocumentType=").append(documentType)
            .append("\nbusinessIdentifier=").append(businessIdentifier)
            .append("\nprocessingStatus=").append(processingStatus)
            .append("\n}");

        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        // Null means the register carries no identifiers of its own. For the same reason,
        // updateIinBinData below ignores whatever it is given.
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns the live person set, so a caller walking the holders reaches each person's "iin"
        // entry. It is null until persons are set or unmarshalled.
        return personSet;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        // Calls the visit overload for this register type, so the visitor's return value and its
        // checked exception pass straight through.
        return visitor.visit(this);
    }

    public static InisInErrorAinfoRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new InisInErrorAinfoRegister();
    }

    public final InisInErrorAinfoRegister JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        java.lang.String attr;
        // The two-argument attributeText makes type and version required attributes, so a missing
        // one fails with JiBXException.
        attr = ctx.attributeText((java.lang.String)null, "type");
        documentType = (java.lang.String)attr;
        attr = ctx.attributeText((java.lang.String)null, "version");
        // A non-numeric version makes Integer.valueOf throw NumberFormatException. For example,
        // "2" gives 2, but "v2" fails.
        documentVersion = attr == null ? null : java.lang.Integer.valueOf(
            attr
        );
        ctx.popObject();
        return this;
    }

    public final InisInErrorAinfoRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        java.util.Set objx0;
        // An existing personSet is reused and filled further; otherwise the adapter creates the
        // set. This method itself does not require any person element to be present.
        objx0 = (java.util.Set)(java.util.Set)
            personSet == null ? JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(
                ctx
            ) : (java.util.Set)
            personSet;
        objx0 = (java.util.Set)JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_95(
            objx0,
            ctx
        );
        personSet = (java.util.Set)objx0;
        ctx.popObject();
        return this;
    }

    /**
     * JiBX unmarshaller implementation
     * {@inheritDoc}
     */
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Delegates to the unmarshaller the context holds under index 178 and passes this instance
        // as the target.
        ctx.getUnmarshaller(178).unmarshal(this, ctx);
    }

}
