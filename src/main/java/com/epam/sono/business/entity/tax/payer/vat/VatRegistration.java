/*
 * Maps a VAT payer's registration to a database table and to XML. It holds the registration and
 * deregistration dates, the deregistration reason, the monitoring type and period, links to the
 * tax payer and tax department, and sets of certificates and operation events. Dates live in
 * ImmutableDate wrappers that the getters unwrap and the setters write into. Persistence reads the
 * annotated getters, while JAXB reads the fields directly. getCertificate picks the current
 * certificate, using the event history to break ties, and the certificate-status checks build on
 * it; getLastOperationEvent finds the latest history event of a given kind.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Информация о регистрации плательщика НДС
 *
 */
@NamedQueries({
	// Returns the date interval of each registration of the payer with the given rnn that touches
	// [startDate, endDate]. A registration matches if it covers the whole period (registered on or
	// before start and either never deregistered or deregistered on or after end), or if its
	// registration date or deregistration date falls inside the period. For example, with the
	// period Jan 1 to Mar 31, a registration starting Feb 10 matches on its start date, and one
	// from the previous year with no deregistration matches the first branch.
	@NamedQuery(name = "VatRegistration.findInPeriod",
			query = "SELECT new com.epam.sono.business.util.DateInterval(vatreg.registrationDate, vatreg.unRegistrationDate) " +
					"FROM VatRegistration vatreg " +
					"WHERE vatreg.taxPayer.rnn = :rnn AND (" +
					"(vatreg.registrationDate <= :startDate )AND (vatreg.unRegistrationDate IS NULL OR vatreg.unRegistrationDate >= :endDate) " +
					"OR (" +
					"(vatreg.registrationDate >= :startDate AND vatreg.registrationDate <= :endDate) " +
					"OR (vatreg.unRegistrationDate >= :startDate AND vatreg.unRegistrationDate <= :endDate)" +
					"))"),
	@NamedQuery(
			name = "VatRegistration.findReadyForResumingRnns",
			query = "SELECT distinct tp.rnn FROM VatRegistrationOperationEvent event "
					+ "join event.vatCertificate cert join cert.vatRegistration reg join reg.taxPayer tp where "
					+ "cert.status = 'SUSPENDED' and "
					+ "event.suspensionEndDate < :dt and "
					+ "not exists(select event2 from VatRegistrationOperationEvent event2 "
					+ "where event2.vatCertificate = cert and event.id != event2.id and "
					+ "event2.suspensionStartDate <= :dt and "
					+ ":dt <= event2.suspensionEndDate)"
			),
	@NamedQuery(
			name = "VatRegistration.findCertInPeriod",
			query = "SELECT opev FROM VatRegistrationOperationEvent opev "
					+ "WHERE opev.vatRegistration = :vatRegistration "
					+ "ORDER BY opev.eventDate, opev.suspensionStartDate"
			),
	@NamedQuery(
	        name = "VatRegistration.findRegistrationByCertificateSeriesNumber",
	        query = "select r from VatRegistration r, VatCertificate c " +
	                        "where c.number = :number and c.series = :series " +
	                        "and c.vatRegistration = r and r.taxPayer.rnn = :rnn "
	),
	@NamedQuery(
            name = "VatRegistration.findVatRegByRnn",
            query = "select r from VatRegistration r join r.taxPayer tp where tp.rnn = :rnn "
    ),
    @NamedQuery(
    		name = "VatRegistration.findVatRegByIin",
    		query = "select r from VatRegistration r join r.taxPayer tp where tp.iinBin = :iin_bin "
	),
    @NamedQuery(
            name = "VatRegistration.findVatRegByCertId",
            query = "select r from VatRegistration r, VatCertificate c " +
                    "where c.id = :certId and c.vatRegistration = r "
    ),
    @NamedQuery(
            name = "VatRegistration.isExistsVatRegByRnn",
            query = "select count(r.id) from VatRegistration r join r.taxPayer tp where tp.rnn = :rnn "
    )
})
@XmlType(name = "vatRegistrationType", namespace = "http://repository.example/kaz-pnk/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = VatRegistration.ENTITY_NAME)
@Entity
@Table(name = "VAT_REGISTRATION")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class VatRegistration implements Identifiable {
    // Fixed value, so the serialized form does not depend on the class layout computed at runtime.
    private static final long serialVersionUID = -4791837019605770402L;
    // Names of properties and associations as derived from the getters below. They must match
    // those getter names for queries or criteria that refer to them by string.
    public static final String ENTITY_NAME = "vatRegistration";
    public static final String PROPERTY_REG_DATE = "registrationDate";
    public static final String PROPERTY_UNREG_DATE = "unRegistrationDate";
    public static final String PROPERTY_UNREG_REASON = "unRegReason";
    public static final String PROPERTY_MONITORING_TYPE = "monitoringType";
    public static final String PROPERTY_MONITORING_START_DATE = "monitoringStartDate";
    public static final String PROPERTY_MONITORING_END_DATE = "monitoringEndDate";
    public static final String ASSOCIATION_TAX_PAYER = "taxPayer";
    public static final String ASSOCIATION_TAX_DEPARTMENT = "taxDepartment";
    public static final String ASSOCIATION_CERTIFICATE = "vatCertificates";
    public static final String ASSOCIATION_HISTORY = "eventsHistory";

    // Holds the same value as ASSOCIATION_TAX_DEPARTMENT.
    public static final String PROPERTY_TAX_DEPARTMENT = "taxDepartment";

    // XML identifier that other elements in the same document can reference. It starts from
    // hashCode() and is replaced by "VatRegistration.<id>" once setId is called.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // Each date wrapper is created up front, so the setters can write into it without a null
    // check; the wrapped Date itself may still be null.
    @XmlElement(name = "regDate", nillable = true)
    private ImmutableDate registrationDate = new ImmutableDate();
    @XmlElement(name = "regReason", nillable = true)
    private ImmutableDate unRegistrationDate = new ImmutableDate();
    @XmlElement(name = "unRegReason", nillable = true)
    private VatUnregReasonEnum unRegReason;
    @XmlElement(name = "monitoringType", nillable = true)
    private MonitoringTypeEnum monitoringType;
    @XmlElement(name = "monStartDate", nillable = true)
    private ImmutableDate monitoringStartDate = new ImmutableDate();
    @XmlElement(name = "monEndDate", nillable = true)
    private ImmutableDate monitoringEndDate = new ImmutableDate();
    @XmlElement(name = "taxPayer", nillable = false)
    private TaxPayer taxPayer;
    @XmlElement(name = "taxDepartment", nillable = true)
    private TaxDepartment taxDepartment;
    @XmlElement(name = "vatPayerType", nillable = true)
    private VatPayerTypeEnum vatPayerType;
    // Both sets start empty, so addHistoryEvent and getCertificate work on a new, unsaved
    // instance.
    @XmlElementWrapper(name = "eventsHistory", nillable = true)
    private Set<VatRegistrationOperationEvent> eventsHistory = new HashSet<VatRegistrationOperationEvent>();
    @XmlElementWrapper(name = "certificates", nillable = true)
    private Set<VatCertificate> vatCertificates = new HashSet<VatCertificate>();

    // With allocationSize 1, each insert takes the next SEQ$VAT_REG value, so ids follow the
    // sequence without gaps from pre-allocated blocks. The id stays null until the entity is
    // persisted.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_REG_ID_GEN", sequenceName = "SEQ$VAT_REG", allocationSize = 1)
    @GeneratedValue(generator = "VAT_REG_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    // TemporalType.DATE keeps only the calendar date, so any time of day set here is lost after a
    // save and reload.
    @Temporal(TemporalType.DATE)
    @Column(name = "REG_DATE", nullable = true)
    public Date getRegistrationDate() {
        return this.registrationDate.getDate();
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "DISMISSAL_DATE", nullable = true)
    public Date getUnRegistrationDate() {
        return this.unRegistrationDate.getDate();
    }

    // Stored as the enum constant's string form through the custom enum_type, in a column of up to
    // 50 characters.
    @Column(name = "DISMISSAL_REASON", nullable = true, length = 50)
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum"),
                    @Parameter(name = "mappingType", value = "string")
            })
    public VatUnregReasonEnum getUnRegReason() {
        return this.unRegReason;
    }

    @Column(name = "MONIT_TYPE", nullable = true, length = 50)
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum"),
                    @Parameter(name = "mappingType", value = "string")
            })
    public MonitoringTypeEnum getMonitoringType() {
        return this.monitoringType;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "MONIT_START", nullable = true)
    public Date getMonitoringStartDate() {
        return this.monitoringStartDate.getDate();
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "MONIT_END", nullable = true)
    public Date getMonitoringEndDate() {
        return this.monitoringEndDate.getDate();
    }

    // Saving and merging cascade to the tax payer; removal does not, so deleting a registration
    // keeps its tax payer row.
    @ManyToOne(targetEntity = TaxPayer.class, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.EAGER, optional = false)
    @org.hibernate.annotations.Cascade({org.hibernate.annotations.CascadeType.SAVE_UPDATE})
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        return this.taxPayer;
    }

    // As with taxPayer, removal does not cascade to the tax department.
    @ManyToOne(targetEntity = TaxDepartment.class, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @org.hibernate.annotations.Cascade({org.hibernate.annotations.CascadeType.SAVE_UPDATE})
    @JoinColumn(name = "TD_ID", referencedColumnName = "ID", nullable = true)
    public TaxDepartment getTaxDepartment() {
        return this.taxDepartment;
    }

    // Unlike the other enums, this one is stored with the integer mapping type of enum_type.
    @Column(name = "VAT_PAYER_TYPE", nullable = true)
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum"),
                    @Parameter(name = "mappingType", value = "integer")
            })
    public VatPayerTypeEnum getVatPayerType() {
        return this.vatPayerType;
    }

    public void setVatPayerType(VatPayerTypeEnum vatPayerType) {
        this.vatPayerType = vatPayerType;
    }

    /**
     * Возвращает текущий сертификат плательщика НДС: первый сертификат, не являющийся недействительным
     * или заменённым, а если такого нет - последний по дате выдачи.
     * @return Сертификат этой регистрации. Если по какой-либо причине сертификат не инициализирован,
     * то возвращается <code>null</code>
     */
    @Transient
    public VatCertificate getCertificate() {
        // Returns as soon as it meets a certificate that is neither NON_VALID nor REPLACED. When
        // the set is loaded by Hibernate, @OrderBy makes it iterate by descending id, so the
        // newest such certificate wins. Invalid and replaced certificates are only kept as a
        // fallback, preferring the latest delivery date. Example: A is NON_VALID and delivered Jan
        // 5, B is REPLACED and delivered Feb 1, C is IS_VALID; the result is C. Without C, the
        // result is B.
        if (this.vatCertificates != null) {
            Iterator iterator = vatCertificates.iterator();
            VatCertificate nonValidOrReplacedVatCert = null;
            while (iterator.hasNext()) {
                VatCertificate currentCert = (VatCertificate) iterator.next();
                if (VatCertificateStatusEnum.NON_VALID.equals(currentCert.getStatus()) ||
                        VatCertificateStatusEnum.REPLACED.equals(currentCert.getStatus())) {
                    if (nonValidOrReplacedVatCert == null) {
                        nonValidOrReplacedVatCert = currentCert;
                    } else if (currentCert.getDeliveryDate().after(nonValidOrReplacedVatCert.getDeliveryDate())) {
                        nonValidOrReplacedVatCert = currentCert;
                    } else if (currentCert.getDeliveryDate().equals(nonValidOrReplacedVatCert.getDeliveryDate())) {
                        //если два недействительных серта с одинаковой датой доставки, сравниваем
                        //даты снятия с регистрации соответствующие этим сертам
                        //ищем даты снятия с регистрации, проходя по истории этой регистрации
                        if (VatCertificateStatusEnum.NON_VALID.equals(currentCert.getStatus()) &&
                                VatCertificateStatusEnum.NON_VALID.equals(nonValidOrReplacedVatCert.getStatus())) {
                            Date currentCertUnregDate = null;
                            Date nonValidCertUnregDate = null;
                            // Looks up the unRegDate of the PAYER_IS_UNREGISTERED events tied to
                            // each of the two certificates. If both dates are found and the
                            // current certificate's date is later, the current certificate
                            // replaces the fallback. If either date is missing, the earlier choice
                            // stands.
                            for (VatRegistrationOperationEvent event : this.getEventsHistory()) {
                                if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                                    if (event.getVatCertificate().getId().equals(currentCert.getId())) {
                                        currentCertUnregDate = event.getUnRegDate();
                                    }
                                    if (event.getVatCertificate().getId().longValue()
                                            == nonValidOrReplacedVatCert.getId().longValue()) {
                                        nonValidCertUnregDate = event.getUnRegDate();
                                    }
                                }
                            }
                            if ((currentCertUnregDate != null) && (nonValidCertUnregDate != null)
                                    && (currentCertUnregDate.after(nonValidCertUnregDate))) {
                                nonValidOrReplacedVatCert = currentCert;
                            }
                        }
                    }
                } else {
                    return currentCert;
                }
            }
            // This is the fallback certificate, or null when the set is empty.
            return nonValidOrReplacedVatCert;
        }
        return null;
    }

    // A linear scan that compares each certificate id with the given id; it returns null when
    // nothing matches.
    @Transient
    public VatCertificate getCertificate(Long id) {
        if (this.vatCertificates != null) {
            for(VatCertificate cert: vatCertificates){
                if(cert.getId().equals(id)){
                    return cert;
                }
            }
            return null;
        }
        return null;
    }

    // CascadeType.ALL saves, merges and removes certificates together with their registration.
    // Because the association is mappedBy, the foreign key comes from each certificate's own
    // vatRegistration field, so adding a certificate to this set alone does not link it in the
    // database.
    @OneToMany(mappedBy = "vatRegistration", cascade = {CascadeType.ALL}, fetch = FetchType.EAGER)
    @Fetch( FetchMode.SELECT )
    @OrderBy( "id DESC" )
    public Set<VatCertificate> getVatCertificates() {
        return this.vatCertificates;
    }

    // There is no cascade here, so events must be persisted on their own. The history is loaded
    // eagerly with a separate select and ordered by eventDate.
    @OneToMany(mappedBy = "vatRegistration", fetch = FetchType.EAGER)
    @Fetch( FetchMode.SELECT )
    @OrderBy( "eventDate" )
    public Set<VatRegistrationOperationEvent> getEventsHistory() {
        return this.eventsHistory;
    }

    // Also rewrites xmlId, which keeps the XML identifier stable and tied to the database id once
    // one exists.
    public void setId(Long id) {
        this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    // Writes into the existing wrapper instead of replacing it, so the field is never left null.
    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate.setDate(registrationDate);
    }

    public void setUnRegistrationDate(Date unRegistrationDate) {
        this.unRegistrationDate.setDate(unRegistrationDate);
    }

    public void setUnRegReason(VatUnregReasonEnum unRegReason) {
        this.unRegReason = unRegReason;
    }

    public void setMonitoringType(MonitoringTypeEnum monitoringType) {
        this.monitoringType = monitoringType;
    }

    public void setMonitoringStartDate(Date monitoringStartDate) {
        this.monitoringStartDate.setDate(monitoringStartDate);
    }

    public void setMonitoringEndDate(Date monitoringEndDate) {
        this.monitoringEndDate.setDate(monitoringEndDate);
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    public void setTaxDepartment(TaxDepartment taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    // Replaces the whole certificate set with the given one.
    @Deprecated
    public void setVatCertificates(Set<VatCertificate> certificates) {
        this.vatCertificates = certificates;
    }

    public void setEventsHistory(Set<VatRegistrationOperationEvent> eventsHistory) {
        this.eventsHistory = eventsHistory;
    }

    /**
     * Добавить событие в историю регистрации
     *
     * @param event событие регистрации
     */
    @Transient
    public void addHistoryEvent(VatRegistrationOperationEvent event) {
        // Only changes the in-memory set. For the event to be stored and linked, it must have this
        // registration as its vatRegistration and be saved on its own.
        this.eventsHistory.add(event);
    }

    /**
     * Проверить, действующая ли регистрация.
     *
     * @return <code>true</code>, если действует, иначе <code>false</code>
     */
    @Transient
    public boolean isRegistrationActive() {
        // A registration counts as active when no deregistration date is set inside its wrapper.
        return (this.registrationDate != null && this.unRegistrationDate.getDate() == null);
    }

    /**
     * Проверить, действующий ли удостоверение плательщика НДС.
     *
     * @return <code>true</code>, если действтует, иначе <code>false</code>
     */
    @Transient
    public boolean isCertificateActive() {
        // Besides an active registration and an IS_VALID current certificate, requires that the
        // present moment is after the registration date. A registration dated tomorrow with a
        // valid certificate therefore gives false. The && short-circuits, so getCertificate is not
        // called for an inactive registration.
        return (isRegistrationActive() && VatCertificateStatusEnum.IS_VALID.equals(getCertificate().getStatus()) && System.currentTimeMillis() > this.registrationDate.getDate().getTime());
    }

    /**
     * Возвращает является ли сертифкат действительным
     *
     * @return <code>true</code> если является, иначе <code>false</code>
     */
    @Transient
    public boolean isCertificateValid() {
        // The same as isCertificateActive but without the check against the current time, so a
        // registration dated in the future can still be valid.
        return (isRegistrationActive() && VatCertificateStatusEnum.IS_VALID.equals(getCertificate().getStatus()));
    }

    /**
     * Возвращает последнее событие регистрации для сертификата заданного типа доставки
     *
     * @param deliveryType тип доставки
     * @return последнее событие регистрации
     */
    @Transient
    public VatRegistrationOperationEvent getLastOperationEvent(VatCertificateDeliveryReasonEnum deliveryType) {
        // ORDINAL looks for the latest certificate-formed event, and REPLCMNT_LOSS looks for the
        // latest certificate-replaced event. REPLCMNT_NAME_CHANGE and any other delivery reason
        // give null.
        if (deliveryType.equals(VatCertificateDeliveryReasonEnum.ORDINAL)) {
            return getLastOperationEvent(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED);
        }
        if (deliveryType.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_LOSS)) {
            return getLastOperationEvent(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED);
        }
        if (deliveryType.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_NAME_CHANGE)) {
            return null;
        }
        return null;
    }

    @Transient
    public VatRegistrationOperationEvent getLastOperationEvent(VatRegistrationOperationEnum operationType) {
        // Starting from the epoch means only events dated after it can be chosen. Because the
        // comparison uses before, an event sharing the current maximum date does not replace it,
        // so the first one met in iteration order wins. Events with a null date are skipped.
        Date maxDate = new Date(0);
        VatRegistrationOperationEvent result = null;
        for (VatRegistrationOperationEvent event : getEventsHistory()) {
            if (!operationType.equals(event.getOperation())) {
                continue;
            }
            final Date currentDate = event.getEventDate();
            if (!StringUtil.isNullObject(currentDate)) {
                if (maxDate.before(currentDate)) {
                    maxDate = currentDate;
                    result = event;
                }
            }
        }
        return result;
    }

    @Transient
    public VatRegistrationOperationEvent getLastOperationEvent(VatCertificate vatCertificate, VatRegistrationOperationEnum operationType) {
        Date maxDate = new Date(0);
        VatRegistrationOperationEvent result = null;
        for (VatRegistrationOperationEvent event : getEventsHistory()) {
            // Keeps only events whose certificate equals the given one by VatCertificate.equals
            // and whose operation matches. Otherwise the selection works like the single-argument
            // overload.
            if (!vatCertificate.equals(event.getVatCertificate()) || !operationType.equals(event.getOperation())) {
                continue;
            }
            final Date currentDate = event.getEventDate();
            if (!StringUtil.isNullObject(currentDate)) {
                if (maxDate.before(currentDate)) {
                    maxDate = currentDate;
                    result = event;
                }
            }
        }
        return result;
    }

    /**
     * Возвращает строку, иллюстрирующую текущее состояние объекта.
     *
     * @return строка, состоящая из текущих свойств объекта, а также всех связанных объектов, собранная в "дерево" с использованием пробельных символов.
     */
    @Override
    public String toString(){
        // Produces one field per line, starting with Object.toString (class name and hash). Both
        // collections are rendered through StringUtil.toStringTab, and the payer and department
        // are printed through their own toString.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").
                append("\nid=").append(this.id).
                append("\nregistrationDate=").append(this.registrationDate).
                append("\nunRegistrationDate=").append(this.unRegistrationDate).
                append("\nunRegReason=").append(this.unRegReason).
                append("\nmonitoringType=").append(this.monitoringType).
                append("\nmonitoringStartDate=").append(this.monitoringStartDate).
                append("\nmonitoringEndDate=").append(this.monitoringEndDate).
                append("\ntaxPayer=").append(this.taxPayer).
                append("\ntaxDepartment=").append(this.taxDepartment).
                append("\nvatPayerType").append(this.vatPayerType).
                append("\neventsHistory=").append(StringUtil.toStringTab(this.eventsHistory)).
                append("\nvatCertificates=").append(StringUtil.toStringTab(this.vatCertificates)).
                append("\n}");
        return sb.toString();
    }

    // Writes a reduced view of the registration: the regDate element only when a registration date
    // is set, then the tax payer and tax department through the marshallers the context returns
    // for those classes. The pushObject and popObject calls must stay paired around the writes, so
    // the context's object stack is left as it was found.
    public final void JiBX_vat_certificate_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        Object value;
        ctx.pushObject(this);
        if(getRegistrationDate() != null) {
            ctx.element(0, "regDate", Utility.serializeDateTime(getRegistrationDate()));
        }
        if(this.taxPayer != null) {
            value = this.taxPayer;
            ((IMarshallingContext) ctx).getMarshaller(148, "com.epam.sono.business.entity.tax.payer.TaxPayer").marshal(value, ctx);
        }
        if(this.taxDepartment != null) {
            value = this.taxDepartment;
            ((IMarshallingContext) ctx).getMarshaller(150, "com.epam.sono.business.entity.tax.department.TaxDepartment").marshal(value, ctx);
        }
        ctx.popObject();
    }
}
