/*
 * Holds a VAT certificate, with its number, series, status, delivery data and national-document
 * fields, and binds it three ways. Hibernate maps it to VAT_CERTIFICATE through annotations on the
 * getters. JAXB binds the fields, and the JiBX methods at the end write a reduced XML form holding
 * the registration, number, series and delivery date. The delivery date lives in an ImmutableDate
 * wrapper that the constructor creates and that the date accessors read and update in place.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;

/**
 * The status query walks certificate to registration to taxpayer, so it returns one status per
 * certificate of that taxpayer, which can be several rows. The date query matches on series and
 * number together.
 */
@NamedQueries({ @NamedQuery(name = "findVatCertificateStatusByRnn", query = "SELECT cert.status FROM VatCertificate cert WHERE cert.vatRegistration.taxPayer.rnn = :rnn"),
        @NamedQuery(name = "findVatCertificateDeliveryDate", query = "SELECT cert.deliveryDate FROM VatCertificate cert WHERE cert.series = :series AND cert.number = :number") })
@XmlType(name = "vatCertificateType", namespace = "http://svn.example/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatCertificate")
@Entity
@Table(name = "VAT_CERTIFICATE")
public class VatCertificate implements Identifiable, IMarshallable {
    private static final long serialVersionUID = -8057776241425810238L;

    // The PROPERTY_ and ASSOCIATION_ strings below equal the property names Hibernate derives from
    // the getters, so renaming a getter means updating the matching constant.
    public static final String ENTITY_NAME = "vatCertificate";

    public static final String PROPERTY_NUMBER = "number";
    public static final String PROPERTY_SERIES = "series";
    public static final String PROPERTY_STATUS = "status";
    public static final String PROPERTY_DELIVERY_DATE = "deliveryDate";

    public static final String ASSOCIATION_VAT_REGISTRATION = "vatRegistration";
    // JAXB reads the fields (FIELD access), while Hibernate reads the annotations on the getters,
    // so the XML and database mappings are set in separate places.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // With XmlIDREF, the registration is written as its ID in the vat-reg-id attribute rather than
    // nested, so the registration must expose an XML ID.
    @XmlAttribute(name = "vat-reg-id", required = false)
    @XmlIDREF
    private VatRegistration vatRegistration;

    @XmlAttribute(name = "number", required = false)
    private String number;
    @XmlAttribute(name = "series", required = false)
    private String series;

    @XmlElement(name = "status", nillable = true)
    private VatCertificateStatusEnum status;

    @XmlElement(name = "deliveryDate", nillable = true)
    private ImmutableDate deliveryDate;

    @XmlElement(name = "deliveryReason", nillable = true)
    private VatCertificateDeliveryReasonEnum deliveryReason;

    @XmlElement(name = "natCertificateId", nillable = true)
    private String natCertificateId;

    @XmlElement(name = "natCertificateStatus", nillable = true)
    private String natCertificateStatus;

    @XmlElement(name = "natUnRegReason", nillable = true)
    private String natUnRegReason;

    private Set<VatRegistrationOperationEvent> vatRegistrationOperationEvents;

    private String zCertificateData;

    // Defaults to FALSE, so a certificate saved without calling the setter stores false rather
    // than null.
    private Boolean serverEncrypted = Boolean.FALSE;

    private String applicantIIN;

    // Creating the wrapper here lets getDeliveryDate and setDeliveryDate delegate to it without a
    // null check.
    public VatCertificate() {
        this.deliveryDate = new ImmutableDate();
    }

    // Placing Id on a getter makes Hibernate use property access for the whole entity, reading and
    // writing through these getters and setters. allocationSize 1 means each insert draws one
    // value from the sequence.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CERT_ID_GEN", sequenceName = "SEQ$VAT_CERTIFICATE", allocationSize = 1)
    @GeneratedValue(generator = "CERT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    // Cascade includes PERSIST but not REMOVE: saving a certificate saves its registration, and
    // deleting it leaves the registration in place. The join column is non-null, so a registration must be
    // set before flush.
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.LAZY)
    @JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID", nullable = false)
    public VatRegistration getVatRegistration() {
        return vatRegistration;
    }

    // Numbers are limited to 7 characters here and series to 5 below.
    @Column(name = "CERT_NUMBER", nullable = true, length = 7)
    public String getNumber() {
        return number;
    }

    @Column(name = "SERIES", nullable = true, length = 5)
    public String getSeries() {
        return series;
    }

    // enum_type with mappingType string stores the constant as text in a column of at most 50
    // characters.
    @Column(name = "STATUS", nullable = true, length = 50)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum"),
            @Parameter(name = "mappingType", value = "string"),
    })
    public VatCertificateStatusEnum getStatus() {
        return status;
    }

    // Returns the date held inside the wrapper; TemporalType.DATE stores only the date part, so
    // any time of day is not kept.
    @Temporal(TemporalType.DATE)
    @Column(name = "DELIVERY_DATE", nullable = true)
    public Date getDeliveryDate() {
        return this.deliveryDate.getDate();
    }

    @Column(name = "DELIVERY_REASON", nullable = true, length = 50)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = VatCertificateDeliveryReasonEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "string"),
    })
    public VatCertificateDeliveryReasonEnum getDeliveryReason() {
        return deliveryReason;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVatRegistration(VatRegistration vatRegistration) {
        this.vatRegistration = vatRegistration;
    }

    public void setDeliveryReason(VatCertificateDeliveryReasonEnum deliveryReason) {
        this.deliveryReason = deliveryReason;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStatus(VatCertificateStatusEnum status) {
        this.status = status;
    }

    // Updates the existing wrapper instead of replacing it, so the instance made in the
    // constructor stays the one every accessor uses.
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate.setDate(deliveryDate);
    }

    @Column(name = "DOC_NAT_ID", nullable = true, length = 50)
    public String getNatCertificateId() {
        return natCertificateId;
    }

    @Column(name = "DOC_NAT_STATUS", nullable = true, length = 25)
    public String getNatCertificateStatus() {
        return natCertificateStatus;
    }

    @Column(name = "NAT_DISMISSAL_REASON", nullable = true, length = 1)
    public String getNatUnRegReason() {
        return natUnRegReason;
    }

    // mappedBy means the events own the foreign key through their vatCertificate property.
    // CascadeType.ALL saves, merges and deletes them with the certificate, and EAGER with
    // FetchMode.SELECT loads them by a separate select whenever a certificate is loaded.
    @OneToMany(mappedBy = "vatCertificate", cascade = {CascadeType.ALL}, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public Set<VatRegistrationOperationEvent> getVatRegistrationOperationEvents() {
        return vatRegistrationOperationEvents;
    }

    public void setVatRegistrationOperationEvents(Set<VatRegistrationOperationEvent> vatRegistrationOperationEvents) {
        this.vatRegistrationOperationEvents = vatRegistrationOperationEvents;
    }

    public void setNatCertificateId(String natCertificateId) {
        this.natCertificateId = natCertificateId;
    }

    public void setNatCertificateStatus(String natCertificateStatus) {
        this.natCertificateStatus = natCertificateStatus;
    }

    public void setNatUnRegReason(String natUnRegReason) {
        this.natUnRegReason = natUnRegReason;
    }

    // Lob maps the text to a large-object column, so its size is not bound by a length attribute.
    @Column(name = "CERTIFICATE_DATA", nullable = true)
    @Lob
    public String getzCertificateData() {
        return this.zCertificateData;
    }

    public void setzCertificateData(String zCertificateData) {
        this.zCertificateData = zCertificateData;
    }

    @Column(name = "SERVER_ENCRIPTED", nullable = true)
    public Boolean getServerEncrypted() {
        return serverEncrypted;
    }

    public void setServerEncrypted(Boolean serverEncrypted) {
        this.serverEncrypted = serverEncrypted;
    }

    @Column(name = "APPLICANT_IIN", nullable = true)
    public String getApplicantIIN() {
        return applicantIIN;
    }

    public void setApplicantIIN(String applicantIIN) {
        this.applicantIIN = applicantIIN;
    }

    // Prints the identity string from Object followed by the scalar fields. It leaves out
    // vatRegistration and the event set, so printing does not touch the lazy association.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(id).append("\nnumber=").append(number).append("\nseries=").append(series).append("\nstatus=").append(status).append("\ndeliveryDate=").append(deliveryDate).append("\ndeliveryReason=").append(deliveryReason).append("\nnatCertificateId=").append(natCertificateId).append("\nnatCertificateStatus=").append(natCertificateStatus).append("\nnatUnRegReason=").append(natUnRegReason).append("\n}");

        return sb.toString();
    }
    // Names the binding factory for this class, with each entry enclosed in bars.
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.tax.department.JiBX_vat_certificate_outputFactory|";
        
        // Writes only vatReg, number, series and deliveryDate as children of the tag opened by the
        // caller. Each is skipped when null, so absent values produce no empty elements. Status
        // and the national-document fields are not written.
        public final void JiBX_vat_certificate_output_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
            throws JiBXException
        {
            VatCertificate objx = this;
            org.jibx.runtime.impl.MarshallingContext obju;
            ctx.pushObject(objx);

            obju = ctx;
            // Delegates to the registration's own method of the same name, inside a vatReg
            // element; ctx1 and obju are the same context as ctx.
            if(objx.vatRegistration!=null) {
                VatRegistration objn = objx.vatRegistration;
                org.jibx.runtime.impl.MarshallingContext ctx1 = ctx;
                ctx1.startTag(0, "vatReg");
                objn.JiBX_vat_certificate_output_marshal_1_0(ctx1);
                ctx1.endTag(0, "vatReg");
            }
            if(objx.number!=null) {
                ctx.element(0, "number", objx.number);
            }
            if(objx.series!=null) {
                obju.element(0, "series", objx.series);
            }
            // The date is read through the wrapper and written with Utility.serializeDateTime, so
            // the element carries a date-time text even though the column stores only a date.
            if(objx.getDeliveryDate()!=null) {
                java.util.Date objo = objx.getDeliveryDate();
                obju.element(0, "deliveryDate", Utility.serializeDateTime(objo));
            }
            // Pairs with the pushObject at the start, so the context's object stack is balanced
            // when this returns.
            ctx.popObject();
        }
        
        
    // Looks up the marshaller registered for index 147 under this class name and hands it this
    // object, so any wrapping element comes from that marshaller.
    public void marshal(IMarshallingContext ictx)
            throws JiBXException
    {
        ictx.getMarshaller(147, "com.epam.sono.business.entity.tax.payer.vat.VatCertificate").marshal(this, ictx);
    }
    
    // Must stay equal to the 147 used in marshal above and checked by the access class's
    // isExtension.
    public int JiBX_getIndex() {
        return 147;
    }
}
