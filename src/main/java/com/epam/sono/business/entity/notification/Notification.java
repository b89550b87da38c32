/*
 * Defines the abstract base entity for notifications: the document, tax office and taxpayer fields
 * that every subclass shares, mapped three ways. JPA goes through the annotated getters and keeps
 * all subclasses in one NOTIFICATIONS table, told apart by the NOTIFICATION_TYPE column; the named
 * queries select by document id, notification id and change stamp. JAXB uses the annotated fields
 * directly. The JiBX methods write and read the same fields as child elements in one fixed order,
 * and they create concrete subclasses through those classes' factory methods. The change stamp
 * starts at 0 and is reset to the current millisecond time before each insert or update.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.notification.NotificationAdapter;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Every query here runs against the single NOTIFICATIONS table, so it returns rows of any subclass
 * unless it also filters on notificationType. findFirstByTypeAndDocumentId sets no row limit, so
 * it yields every match and choosing the first one is left to the caller. findTypesByIds returns
 * pairs of id and type as object arrays. checkCompletenessByDocId uses <>, and under SQL
 * comparison rules that leaves out rows whose COMPLETED_PRESENT is null. IN parameters take
 * collections of ids.
 */
@NamedQueries({
        // sonoChangeDate is a count of milliseconds, so :sonoChangeDate must be a Long in the same
        // unit, for example a Date turned into a number with getTime(). A bound of T matches rows
        // stamped by onNoticePersist at T or later, and a bound of 0 matches every listed row that
        // carries such a stamp.
        @NamedQuery(
        		name = "Notification.findChangedAfterDateForIds",
        		query = "SELECT n FROM Notification n WHERE n.id in (:idsList) and n.sonoChangeDate >= :sonoChangeDate"
        		),
        @NamedQuery(
        		name = "Notification.findChangedAfterDateForIdsForFno332",
        		query = "SELECT n FROM Notification n WHERE n.fnoDocId in (:fnoDocIds) and n.fnoCode =:fnoCode and n.sonoChangeDate >= :sonoChangeDate"
        		),                
        @NamedQuery(
            	name = "Notification.findByDocumentId",
            	query = "SELECT n FROM Notification n WHERE n.fnoDocId = :docId"
            	),      
        @NamedQuery(
        		name = "Notification.findFirstByTypeAndDocumentId",
        		query = "SELECT n FROM Notification n WHERE n.fnoDocId = :docId AND n.notificationType = :notificationType"
        		),
        @NamedQuery(
        		name="Notification.findForDocIds",
        		query="SELECT n FROM Notification n WHERE n.fnoDocId in (:fnoDocIds)"
        		),
        @NamedQuery(
        		name="Notification.findById",
        		query="SELECT n FROM Notification n WHERE n.id = :id"
        		),
        @NamedQuery(
                name="Notification.findTypesByIds",
                query="SELECT n.id, n.notificationType FROM Notification n WHERE n.id in (:ids)"
                ), 
        @NamedQuery(
                name="Notification.checkCompletenessByDocId",
                query="SELECT n FROM Notification n where n.fnoDocId = :docId and n.completedPresent <> :completeness"
                ),                                        
})

@XmlType(name="notificationType", 					// describes the element in the schema
		namespace="http://schemas.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(NotificationAdapter.class)
@Entity
@Table(name = "NOTIFICATIONS")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "NOTIFICATION_TYPE", discriminatorType = DiscriminatorType.STRING, length = 32)
public abstract class Notification implements Identifiable {

	private static final long serialVersionUID = 6354137914897896163L;
	
	// Values meant for the notificationType column, which is mapped with length 32, so any value
	// stored there has to fit in 32 characters; the longest here, the FNO_000_24 and FNO_000_25
	// reception values, are 31. Queries match on the string value, never on the constant's name.
	public static final String NOTIF_TYPE_FNO_RECEPTION = "FNO_RECEPTION";
	
	public static final String NOTIF_TYPE_FNO_TS_328_RECEPTION = "FNO_TS_328_RECEPTION";
	
	public static final String NOTIF_TYPE_FNO_TS_016_RECEPTION = "FNO_TS_016_RECEPTION";

	public static final String NOTIF_TYPE_NDS_REG_NEGATIVE = "NDS_REG_NEGATIVE";
	public static final String NOTIF_TYPE_NDS_RETURN = "NDS_RETURN";

	public static final String NOTIF_TYPE_TAX_ACCOUNT_RECALL = "TAX_ACCOUNT_RECALL";
	public static final String NOTIF_TYPE_TAX_ACCOUNT_TSRECALL = "TAX_ACCOUNT_TSRECALL";

	public static final String NOTIF_TYPE_REDUCTIVE_VR_REJECTION = "REDUCTIVE_VR_REJECTION";

	public static final String NOTIF_TYPE_VR_FNO300_REJECTION = "VR_FNO300_REJECTION";
	public static final String NOTIF_TYPE_VR_FNO300_REJECTION_RECALL = "VR_FNO300_REJECTION_RECALL";
	public static final String NOTIF_TYPE_VR_FNO332_CONFIRM = "VR_FNO332_CONFIRM";
	public static final String NOTIF_TYPE_VR_FNO332_REJECTION = "VR_FNO332_REJECTION";

	public static final String NOTIF_TYPE_VR_CONTROL_INVOICE_REJECTION = "VR_CONTROL_INVOICE_REJECTION";

	public static final String NOTIF_TYPE_VR_PILOT_REJECTION = "VR_PILOT_REJECTION";
	public static final String NOTIF_TYPE_VR_PILOT_CONFIRM = "VR_PILOT_CONFIRM";
	public static final String NOTIF_TYPE_VR_SIMPLE_CONFIRM = "VR_SIMPLE_CONFIRM";

	// Refer to these four values through the constants: their second character is given as a
	// Unicode escape, and retyped text with a different character in that place will not match a
	// stored value.
	public static final String NOTIF_TYPE_VС_FNO027_REJECTION_RECALL = "V\u0421_FNO027_REJECTION_RECALL";
	public static final String NOTIF_TYPE_VС_FNO027_RECALL = "V\u0421_FNO027_RECALL";
	public static final String NOTIF_TYPE_VС_FNO027_REJECTION = "V\u0421_FNO027_REJECTION";
	public static final String NOTIF_TYPE_VС_FNO027_RECEPTION = "V\u0421_FNO027_RECEPTION";

	public static final String NOTIF_TYPE_SUSPENSION_DECISION = "SUSPENSION_DECISION";
	public static final String NOTIF_TYPE_SUSPENSION_RECEPTION = "SUSPENSION_RECEPTION";

	public static final String NOTIF_TYPE_POSTPONEMENT_DECISION = "POSTPONEMENT_DECISION";
	public static final String NOTIF_TYPE_POSTPONEMENT_NOTIFICATION = "POSTPONEMENT_NOTIFICATION";

	public static final String NOTIF_TYPE_FNO_SEPARATE_NOTIFICATION = "FNO_SEPARATE_NOTIFICATION";

	public static final String NOTIF_TYPE_RECALL_APPLICATION_RECEPTION = "RECALL_APPLICATION_RECEPTION";
	
	public static final String NOTIF_TYPE_TS_DECL_328_CONFIRMED = "TS_DECL_328_CONFIRMED";
	
	public static final String NOTIF_TYPE_TS_INCOMING_DECL_RECEIVED = "TS_INCOMING_DECL_RECEIVED";
	public static final String NOTIF_TYPE_TS_INCOMING_DECL_REVOKED = "TS_INCOMING_DECL_REVOKED";
	public static final String NOTIF_TYPE_TS_MOTIV_REF_FORMED = "TS_MOTIV_REF_FORMED";
	// The stored value is an abbreviation that differs from the constant's name, so code matching
	// rows must use this value or the constant, not the name spelled out.
	public static final String NOTIF_TYPE_TS_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS = "TS_OUTGOING_DECL_EXCL_BY_ERR";
    public static final String NOTIF_TYPE_TS_OUTGOING_DECL_NOT_ACCEPTED = "TS_OUTGOING_DECL_NOT_ACCEPTED";
    public static final String NOTIF_TYPE_TS_INCOMING_DECL_NOT_ACCEPTED = "TS_INCOMING_DECL_NOT_ACCEPTED";

    
    // Unlike the values above, these keep the NOTIF_TYPE_ prefix inside the stored string, so the
    // database value is the whole text, for example NOTIF_TYPE_FNO_017_RECEPTION.
    public static final String NOTIF_TYPE_FNO_017_RECEPTION = "NOTIF_TYPE_FNO_017_RECEPTION";
    public static final String NOTIF_TYPE_FNO_018_RECEPTION = "NOTIF_TYPE_FNO_018_RECEPTION";
    public static final String NOTIF_TYPE_FNO_019_RECEPTION = "NOTIF_TYPE_FNO_019_RECEPTION";
    public static final String NOTIF_TYPE_FNO_023_RECEPTION = "NOTIF_TYPE_FNO_023_RECEPTION";
    public static final String NOTIF_TYPE_FNO_026_RECEPTION = "NOTIF_TYPE_FNO_026_RECEPTION";
    public static final String NOTIF_TYPE_FNO_000_24_RECEPTION = "NOTIF_TYPE_FNO_000_24_RECEPTION";
    public static final String NOTIF_TYPE_FNO_000_25_RECEPTION = "NOTIF_TYPE_FNO_000_25_RECEPTION";
    
    // The constant names say F024 and INCOME_STATEMENT, but the stored values say FNO_024_00; only
    // the values reach the notificationType column.
    public static final String NOTIF_TYPE_F024_INCOME_STATEMENT_RECEPTION = "NOTIF_TYPE_FNO_024_00_RECEPTION";
    public static final String NOTIF_TYPE_F024_INCOME_STATEMENT_DECISION = "NOTIF_TYPE_FNO_024_00_DECISION";
	
    public static final String NOTIF_TYPE_VAT_UNREG_DECISION = "VAT_UNREG_DECISION";
	
	// Both strings equal Java property names of this class, npRnn and fnoRegNumber, not the NP_RNN
	// and FNO_REG_NUMBER column names. This is the form JPQL and property-based lookups expect.
	public static final String NP_RNN = "npRnn";
	public static final String FNO_REG_NUMBER = "fnoRegNumber";
	public static final String DATA_ENCODING = "UTF-8";
    
    // The JiBX runtime looks up this static field by name to find the binding factories for this
    // class. Each entry is a fully qualified factory class name between vertical bars, with a bar
    // at both ends, so a new entry goes after the last one and is followed by another bar. Input
    // and output factories of one binding are listed as separate entries.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_confirm_binding_outputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_reception_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_recall_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_confirm_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_confirm_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_recall_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_simple_confirm_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_recall_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_control_invoice_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_simple_confirm_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_recall_binding_outputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_separate_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_confirm_binding_inputFactory|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_control_invoice_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_pilot_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_reductive_vat_repayment_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_nds_registration_negative_decision_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_vat_confirmation_fno027_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_nds_registration_negative_decision_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.ndsreturn.JiBX_nds_return_notification_binding_outputFactory|";
	
    // Setting the stamp to 0 gives the non-null SONO_CHANGE_DT column a value on every new
    // instance, and onNoticePersist replaces it before the row is written. The JiBX unmarshal
    // methods never assign sonoChangeDate, so objects read from XML keep whatever value
    // construction left.
    public Notification() {
        setSonoChangeDate(0L);
    }	

    // Because the mapping annotations sit on the getters, JPA uses property access for this
    // hierarchy and reads and writes through these getters and setters; the annotations on the
    // fields further down serve JAXB only. Ids come from SEQ$NOTIFICATIONS with allocationSize 1,
    // so each insert fetches its own value from the sequence instead of using a cached block.
    @Id
    @Column(name="ID", nullable = false)
    @SequenceGenerator(name="NOTIFICATIONS_SEQ", sequenceName="SEQ$NOTIFICATIONS", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="NOTIFICATIONS_SEQ")
    public Long getId() {
        return id;
    }

    // Besides the id, this rebuilds xmlId as the runtime class's simple name, a dot and the id: an
    // instance of a subclass named Foo given id 42 gets Foo.42, and a null id gives Foo.null.
    // Under property access the provider calls this setter when loading a row, so loaded entities
    // get this form. The JiBX unmarshal methods and JAXB assign the id field directly and leave
    // xmlId unchanged.
    public void setId(Long id) {
        this.id = id;
        xmlId = getClass().getSimpleName() + "." + id;
    }

    // Required in the table and written by JAXB as a non-nillable element, so a notification needs
    // a name before it is saved or bound to XML.
    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    // FNO_DOCUMENT_ID is nullable, but most of the named queries select on it, so a notification
    // without a document id is found only by id-based queries.
    @Column(name = "FNO_DOCUMENT_ID", nullable = true)
    public Long getFnoDocId() {
        return fnoDocId;
    }

    public void setFnoDocId(Long fnoDocId) {
        this.fnoDocId = fnoDocId;
    }    
    
    // With insertable and updatable false, JPA never writes notificationType from this property.
    // Under SINGLE_TABLE inheritance the provider fills the column with the discriminator value of
    // the concrete entity class, and reading the row back returns that string, which the type
    // constants above are compared with.
    @Column(name = "NOTIFICATION_TYPE", nullable = false, 
    		insertable = false, updatable = false, length = 32)
    public String getNotificationType() {
		return notificationType;
	}

	// Changes only the in-memory value and what the XML mappings write; the stored row keeps its
	// discriminator, because the column is left out of inserts and updates.
	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}    

	@Column(name = "FNO_NAME", nullable = true)
    public String getFnoName() {
        return fnoName;
    }

    public void setFnoName(String fnoName) {
        this.fnoName = fnoName;
    }
    
    // The Kk name and type fields are persisted and bound by JAXB, but none of the JiBX methods
    // below write or read them.
    @Column(name = "FNO_NAME_KK", nullable = true)
	public String getFnoNameKk() {
		return fnoNameKk;
	}

	public void setFnoNameKk(String fnoNameKk) {
		this.fnoNameKk = fnoNameKk;
	}	
    
    // Required and at most 20 characters in the table; JAXB writes it as a non-nillable element.
    @Column(name = "FNO_REG_NUMBER", nullable = false, length = 20)
    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        this.fnoRegNumber = fnoRegNumber;
    }

    // At most 6 characters; findChangedAfterDateForIdsForFno332 compares it for equality together
    // with a document id list and a change-stamp bound.
    @Column(name = "FNO_CODE", nullable = false, length = 6)
    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }
    
    // single-digit versions are zero-padded; a missing version gives an empty string
    @Column(name = "FNO_VERSION", nullable = true, length = 2)
    public String getFnoVersion() {
        // Because persistence uses property access, the provider also reads this getter when
        // writing, so the normalized text is what gets stored: 5 is written as 05, 12 stays 12,
        // and a null version is written as an empty string.
        if (this.fnoVersion == null) {
            return "";
        } else if (this.fnoVersion.length() < 2) {
            return "0"+this.fnoVersion;
        } else {
            return this.fnoVersion;
        }
    }
    
    // Stores the text as given; padding happens only when the getter reads it. JAXB uses field
    // access and therefore writes this raw value, not the padded one.
    public void setFnoVersion(String fnoVersion) {
        this.fnoVersion = fnoVersion;
    }    

    @Column(name = "FNO_TYPE", nullable = true, length = 32)
	public String getFnoType() {
		return fnoType;
	}

	public void setFnoType(String fnoType) {
		this.fnoType = fnoType;
	}
	
	@Column(name = "FNO_TYPE_KK", nullable = true, length = 32)
	public String getFnoTypeKk() {
		return fnoTypeKk;
	}

	public void setFnoTypeKk(String fnoTypeKk) {
		this.fnoTypeKk = fnoTypeKk;
	}	

	@Column(name = "FNO_STATUS", nullable = true, length = 64)
	public String getFnoStatus() {
		return fnoStatus;
	}

	public void setFnoStatus(String fnoStatus) {
		this.fnoStatus = fnoStatus;
	}
	
	// Many-to-one to a period reference row through FNO_PERIOD_ID. JPA loads a many-to-one eagerly
	// by default, and no cascade is declared, so the period must already be a persistent row when
	// the notification is flushed.
	@ManyToOne
	@JoinColumn(name = "FNO_PERIOD_ID", referencedColumnName = "ID")
	public TabDocPeriod getFnoDocPeriod() {
		return fnoDocPeriod;
	}

	public void setFnoDocPeriod(TabDocPeriod fnoDocPeriod) {
		this.fnoDocPeriod = fnoDocPeriod;
	}
	
	@Column(name = "FNO_REPORT_YEAR", nullable = true, length = 4)
	public Integer getFnoReportYear() {
		return fnoReportYear;
	}

	public  void setFnoReportYear(Integer fnoReportYear) {
		this.fnoReportYear = fnoReportYear;
	}
	
	// TIMESTAMP keeps both the date and the time of day; the accept date below is mapped the same
	// way.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FNO_SUBMIT_DATE")
	public Date getFnoSubmitDate() {
		return fnoSubmitDate;
	}

	public void setFnoSubmitDate(Date fnoSubmitDate) {
		this.fnoSubmitDate = fnoSubmitDate;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FNO_ACCEPT_DATE")
	public Date getFnoAcceptDate() {
		return fnoAcceptDate;
	}

	public void setFnoAcceptDate(Date fnoAcceptDate) {
		this.fnoAcceptDate = fnoAcceptDate;
	}

	// Same pattern as the period: a reference row joined by FNO_MEDIA_TYPE_ID, loaded eagerly by
	// default and not cascaded from the notification.
	@ManyToOne
	@JoinColumn(name = "FNO_MEDIA_TYPE_ID", referencedColumnName = "ID")
	public TabMediaType getFnoMediaType() {
		return fnoMediaType;
	}

	public void setFnoMediaType(TabMediaType fnoMediaType) {
		this.fnoMediaType = fnoMediaType;
	}	
	
	@Column(name = "NP_TAX_PAYER_ID", nullable = true)
	public Long getNpTaxPayerId() {
		return npTaxPayerId;
	}

	public void setNpTaxPayerId(Long npTaxPayerId) {
		this.npTaxPayerId = npTaxPayerId;
	}

	@Column(name = "NP_RNN", length = 12)
    public String getNpRnn() {
        return npRnn;
    }

    public void setNpRnn(String npRnn) {
        this.npRnn = npRnn;
    }
    
    @Column(name = "NP_BIN", nullable = true, length = 12)
	public String getNpInnBin() {
		return npInnBin;
	}

	public void setNpInnBin(String npInnBin) {
		this.npInnBin = npInnBin;
	}	
    
    // The enum goes through a Hibernate custom type named enum_type. The two parameters pass it
    // the enum class and the string mapping type. The column is required, so npType has to be set
    // before saving.
    @Column(name = "NP_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", 
    	  parameters = {
    	  @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
    	  @Parameter(name = "mappingType", value = "string") 
    	  }
    )
	public TaxPayerTypeEnum getNpType() {
		return npType;
	}

	// The JiBX unmarshal methods set npType through this setter, whereas they assign the other
	// fields directly.
	public void setNpType(TaxPayerTypeEnum npType) {
		this.npType = npType;
	}	
    
	@Column(name = "NP_JUR_NAME", nullable = true, length = 4000)
	public String getNpJurName() {
        return npJurName;
    }

    public void setNpJurName(String npJurName) {
        this.npJurName = npJurName;
    }

    @Column(name = "CODE_NK", nullable = false, length = 4)
    public String getCodeNk() {
        return codeNk;
    }

    public void setCodeNk(String codeNk) {
        this.codeNk = codeNk;
    }
		
    // The three nkLeader name columns are persisted and bound by JAXB, but the JiBX methods below
    // neither write nor read them.
    @Column(name = "NK_FNAME_MANAGER", nullable = true, length = 64)
    public String getNkLeaderName() {
		return nkLeaderName;
	}

	public void setNkLeaderName(String nkLeaderName) {
		this.nkLeaderName = nkLeaderName;
	}

	@Column(name = "NK_LNAME_MANAGER", nullable = true, length = 64)
	public String getNkLeaderSurname() {
		return nkLeaderSurname;
	}

	public void setNkLeaderSurname(String nkLeaderSurname) {
		this.nkLeaderSurname = nkLeaderSurname;
	}

	@Column(name = "NK_MNAME_MANAGER", nullable = true, length = 64)
	public String getNkLeaderMiddleName() {
		return nkLeaderMiddleName;
	}

	public void setNkLeaderMiddleName(String nkLeaderMiddleName) {
		this.nkLeaderMiddleName = nkLeaderMiddleName;
	}	    
	
	@Column(name = "NAME_NK", nullable = true, length = 255)
	public String getNameNk() {
		return nameNk;
	}

	public void setNameNk(String nameNk) {
		this.nameNk = nameNk;
	}

	// The column name SERVER_ENCRIPTED differs from the property name serverEncrypted, and the
	// mapping depends on that exact column name.
	@Column(name = "SERVER_ENCRIPTED", nullable = true)    
    public Boolean getServerEncrypted() {
        return serverEncrypted;
    }

    public void setServerEncrypted(Boolean serverEncrypted) {
        this.serverEncrypted = serverEncrypted;
    }
        
    // Required on insert. onNoticePersist stamps only sonoChangeDate, so createDate has to be set
    // by the caller or read from XML before the first save.
    @Column(name = "CREATE_DATE", nullable = false)
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	
    // Stored as milliseconds since the epoch in a Long, not as a date type. onNoticePersist sets
    // it, and the change-stamp queries compare it with >=.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    
    // A value set here lasts only until the next insert or update, when onNoticePersist overwrites
    // it.
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }


	 // userConfirmation is persisted and bound by JAXB, but the JiBX methods below skip it.
	 @Column(name = "USER_CONFIRMATION", nullable = true)
	 public String getUserConfirmation() {
		return userConfirmation;
	}

	public void setUserConfirmation(String userConfirmation) {
		this.userConfirmation = userConfirmation;
	}

	// Nullable flag read by checkCompletenessByDocId, which returns a document's rows whose value
	// differs from the given one; rows holding null are not returned by that comparison.
	@Column(name = "COMPLETED_PRESENT", nullable = true)
	public Boolean getCompletedPresent() {
		return completedPresent;
	}

	public void setCompletedPresent(Boolean completedPresent) {
		this.completedPresent = completedPresent;
	}	    
        
    // Each subclass supplies its own payload text. @Transient keeps JPA from mapping this abstract
    // property at this level, so any column for it has to be mapped in the subclass.
    @Transient
    public abstract String getzNotificationData();

    public abstract void setzNotificationData(String zNotificationData);
    
    
    // JAXB identifier for this object inside one XML document. Until setId runs, it is the decimal
    // text of hashCode(), for example "-1234". This initializer runs during the superclass
    // constructor, before any subclass field initializers, so a hashCode override in a subclass
    // sees those fields unset.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    // Fully qualified runtime class name, taken when the object is built, so an XML copy of a
    // subclass instance records which concrete class it came from.
    @XmlAttribute(name = "class-name", required = true)
    protected String className = getClass().getName();

    // XmlAccessType.FIELD makes JAXB read and write these fields directly, so getter logic such as
    // the zero-padding of fnoVersion does not apply to XML, while JPA works through the getters.
    @XmlElement(name = "notificationType", nillable = false)
    private String notificationType;

    // Required XML attribute. When JAXB fills it, setId is bypassed, so xmlId keeps its earlier
    // value.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "name", nillable = false)
    private String name;

    @XmlAttribute(name = "fno-doc-id", required = false)
    private Long fnoDocId;

    @XmlAttribute(name = "create-date", required = true)
    private Date createDate;

    @XmlElement(name = "fnoName", nillable = true)
    private String fnoName;

    @XmlElement(name = "fnoNameKk", nillable = true)
    private String fnoNameKk;

    @XmlElement(name = "fnoRegNumber", nillable = false)
    private String fnoRegNumber;

    @XmlAttribute(name = "fno-code", required = true)
    private String fnoCode;

    // Raw version text, written unpadded: a value of 7 appears as 7 in the attribute, although
    // getFnoVersion returns 07.
    @XmlAttribute(name = "fnoVersion", required = true)
    private String fnoVersion;

    @XmlElement(name = "fnoType", nillable = true)
    private String fnoType;

    @XmlElement(name = "fnoTypeKk", nillable = true)
    private String fnoTypeKk;

    @XmlElement(name = "fnoStatus", nillable = true)
    private String fnoStatus;

    @XmlElement(name = "fnoDocPeriod", nillable = true)
    private TabDocPeriod fnoDocPeriod;

    @XmlAttribute(name = "fno-report-year", required = false)
    private Integer fnoReportYear;

    @XmlAttribute(name = "fno-submit-date", required = false)
    private Date fnoSubmitDate;

    @XmlAttribute(name = "fno-accept-date", required = false)
    private Date fnoAcceptDate;

    @XmlElement(name = "fnoMediaType", nillable = true)
    private TabMediaType fnoMediaType;

    @XmlAttribute(name = "code-nk", required = true)
    private String codeNk;

    @XmlElement(name = "nameNk", nillable = true)
    private String nameNk;

    @XmlAttribute(name = "np-rnn", required = true)
    private String npRnn;

    @XmlAttribute(name = "np-inn-bin", required = false)
    private String npInnBin;

    @XmlAttribute(name = "np-id", required = false)
    private Long npTaxPayerId;

    @XmlElement(name = "npType", nillable = false)
    private TaxPayerTypeEnum npType;

    @XmlElement(name = "np-jur-name", nillable = true)
    private String npJurName;

    // New objects start with false, but the JiBX unmarshal methods set it to null when the
    // server-encrypted element is missing.
    @XmlAttribute(name = "server-enc", required = true)
    private Boolean serverEncrypted = Boolean.FALSE;

    @XmlElement(name = "nkleaderName", nillable = true)
    private String nkLeaderName;

    @XmlElement(name = "nkleaderSurname", nillable = true)
    private String nkLeaderSurname;

    @XmlElement(name = "nkleaderMiddleName", nillable = true)
    private String nkLeaderMiddleName;

    @XmlElement(name = "userConfirmation", nillable = true)
    private String userConfirmation;

    // Required XML attribute; a new object carries the constructor's 0 until onNoticePersist
    // stamps it.
    @XmlAttribute(name = "sonoChangeDate", required = true)
    private Long sonoChangeDate;

    @XmlAttribute(name = "completedPresent", required = true)
    private Boolean completedPresent;
       
    // JPA calls this before each insert and before each update. It replaces sonoChangeDate with
    // the current time in milliseconds, so a value the caller set is never the one written. It
    // assigns the field directly, and under property access the provider picks the new value up
    // through getSonoChangeDate when it flushes.
    @PrePersist
    @PreUpdate
    public void onNoticePersist() {
        // A save at time T milliseconds stores T, so a change-stamp query bound of T or lower
        // includes the row and any higher bound leaves it out.
        this.sonoChangeDate = new Date().getTime();
    }
	
    // Writes the shared fields as child elements in a fixed order and skips each null field
    // entirely, so an absent element stands for null when read back. The unmarshal methods read in
    // this same sequence, so a new element must go in at the matching position on both sides.
    // fnoNameKk, fnoTypeKk, fnoVersion, the nkLeader names, userConfirmation, completedPresent and
    // sonoChangeDate are not written.
    public final void JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException {
      if (this.notificationType != null) {
        ctx.element(0, "notification-type", this.notificationType);
      }
      if (this.id != null) {
        ctx.element(0, "id", this.id.toString());
      }
      if (this.name != null) {
        ctx.element(0, "name", this.name);
      }
      if (this.fnoDocId != null) {
        ctx.element(0, "fno-doc-id", this.fnoDocId.toString());
      }
      if (this.createDate != null) {
        // Dates are written by JiBX's dateTime serializer and parsed back by
        // Utility.deserializeDateTime in the unmarshal methods.
        ctx.element(0, "create-date", Utility.serializeDateTime(this.createDate));
      }
      if (this.fnoName != null) {
        ctx.element(0, "fno-name", this.fnoName);
      }
      if (this.fnoRegNumber != null) {
        ctx.element(0, "fno-reg-number", this.fnoRegNumber);
      }
      if (this.fnoCode != null) {
        ctx.element(0, "fno-code", this.fnoCode);
      }
      if (this.fnoType != null) {
        ctx.element(0, "fno-type", this.fnoType);
      }
      if (this.fnoStatus != null) {
        ctx.element(0, "fno-status", this.fnoStatus);
      }
      if (this.npJurName != null) {
        ctx.element(0, "np-jur-name", this.npJurName);
      }
      // The period is written as a wrapper element whose content comes from TabDocPeriod's marshal
      // method of the same binding name; the unmarshal methods expect this wrapper.
      if (this.fnoDocPeriod != null) {
        TabDocPeriod period = this.fnoDocPeriod;
        ctx.startTag(0, "fno-doc-period");
        period.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-doc-period");
      }
      if (this.fnoReportYear != null) {
        ctx.element(0, "fno-report-year", this.fnoReportYear.toString());
      }
      if (this.fnoSubmitDate != null) {
        ctx.element(0, "fno-submit-date", Utility.serializeDateTime(this.fnoSubmitDate));
      }
      if (this.fnoAcceptDate != null) {
        ctx.element(0, "fno-accept-date", Utility.serializeDateTime(this.fnoAcceptDate));
      }
      // The media type uses the same wrapper pattern, with its content written by TabMediaType's
      // marshal method of the same binding name.
      if (this.fnoMediaType != null) {
        TabMediaType mediaType = this.fnoMediaType;
        ctx.startTag(0, "fno-media-type");
        mediaType.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-media-type");
      }
      if (this.codeNk != null) {
        ctx.element(0, "code-nk", this.codeNk);
      }
      if (this.nameNk != null) {
        ctx.element(0, "name-nk", this.nameNk);
      }
      if (this.npRnn != null) {
        ctx.element(0, "np-rnn", this.npRnn);
      }
      if (this.npInnBin != null) {
        ctx.element(0, "np-inn-bin", this.npInnBin);
      }
      if (this.npTaxPayerId != null) {
        // The unmarshal methods look for exactly this element name, np-tax-player-id, so both
        // sides must use the same text.
        ctx.element(0, "np-tax-player-id", this.npTaxPayerId.toString());
      }
      // the media type is written a second time under its reference-table tag
      if (this.fnoMediaType != null) {
        TabMediaType mediaType = this.fnoMediaType;
        ctx.startTag(0, "tab-media-type");
        mediaType.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "tab-media-type");
      }
      // Written with toString(). The unmarshal side uses TaxPayerTypeEnum.valueOf, which accepts
      // only a constant's name, so the value round-trips only while toString returns that name.
      if (this.npType != null) {
        ctx.element(0, "np-type", this.npType.toString());
      }
      // Written as Boolean text. On the way back, new Boolean treats anything other than true, in
      // any letter case, as false.
      if (this.serverEncrypted != null) {
        ctx.element(0, "server-encrypted", this.serverEncrypted.toString());
      }
    }

    // Creates the object JiBX fills for this binding by asking TSOperationNotification for a new
    // instance. The context argument is not used, and the cast throws ClassCastException if the
    // returned object is not a Notification.
    public static Notification JiBX_ts_declaration_operation_binding_input_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) TSOperationNotification.factoryMethod();
    }

    // Reads the fields back in the order the marshal methods write them. parseElementText with a
    // null default returns null when the named element is not next, so each missing optional
    // element sets its field to null and overwrites an earlier value on a reused instance. The
    // push at the start and the pop at the end keep this object on the context's stack while it is
    // filled.
    public final Notification JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(this);
      String notificationTypeText = ctx.parseElementText(null, "notification-type", null);
      this.notificationType = (notificationTypeText == null ? null : notificationTypeText);
      String idText = ctx.parseElementText(null, "id", null);
      // new Long throws NumberFormatException on non-numeric text such as 12a; the exception is
      // unchecked, so it leaves this method as it is, not as a JiBXException.
      this.id = (idText == null ? null : new Long(idText));
      String nameText = ctx.parseElementText(null, "name", null);
      this.name = (nameText == null ? null : nameText);
      String fnoDocIdText = ctx.parseElementText(null, "fno-doc-id", null);
      this.fnoDocId = (fnoDocIdText == null ? null : new Long(fnoDocIdText));
      String createDateText = ctx.parseElementText(null, "create-date", null);
      // A malformed dateTime text makes Utility.deserializeDateTime throw JiBXException, and the
      // remaining fields stay unread.
      this.createDate = (createDateText == null ? null : Utility.deserializeDateTime(createDateText));
      String fnoNameText = ctx.parseElementText(null, "fno-name", null);
      this.fnoName = (fnoNameText == null ? null : fnoNameText);
      String fnoRegNumberText = ctx.parseElementText(null, "fno-reg-number", null);
      this.fnoRegNumber = (fnoRegNumberText == null ? null : fnoRegNumberText);
      String fnoCodeText = ctx.parseElementText(null, "fno-code", null);
      this.fnoCode = (fnoCodeText == null ? null : fnoCodeText);
      String fnoTypeText = ctx.parseElementText(null, "fno-type", null);
      this.fnoType = (fnoTypeText == null ? null : fnoTypeText);
      String fnoStatusText = ctx.parseElementText(null, "fno-status", null);
      this.fnoStatus = (fnoStatusText == null ? null : fnoStatusText);
      String npJurNameText = ctx.parseElementText(null, "np-jur-name", null);
      this.npJurName = (npJurNameText == null ? null : npJurNameText);
      // The period wrapper is optional. When it is present, a period already attached to this
      // object is filled in place, and otherwise TabDocPeriod's factory creates one; when it is
      // absent, the period is cleared.
      if (ctx.isAt(null, "fno-doc-period")) {
        ctx.parsePastStartTag(null, "fno-doc-period");
        TabDocPeriod period = this.fnoDocPeriod;
        if (period == null) {
          period = TabDocPeriod.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        }
        this.fnoDocPeriod = period.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-doc-period");
      } else {
        this.fnoDocPeriod = null;
      }
      String fnoReportYearText = ctx.parseElementText(null, "fno-report-year", null);
      // new Integer fails on non-numeric text the same way as the Long conversions.
      this.fnoReportYear = (fnoReportYearText == null ? null : new Integer(fnoReportYearText));
      String fnoSubmitDateText = ctx.parseElementText(null, "fno-submit-date", null);
      this.fnoSubmitDate = (fnoSubmitDateText == null ? null : Utility.deserializeDateTime(fnoSubmitDateText));
      String fnoAcceptDateText = ctx.parseElementText(null, "fno-accept-date", null);
      this.fnoAcceptDate = (fnoAcceptDateText == null ? null : Utility.deserializeDateTime(fnoAcceptDateText));
      if (ctx.isAt(null, "fno-media-type")) {
        ctx.parsePastStartTag(null, "fno-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String codeNkText = ctx.parseElementText(null, "code-nk", null);
      this.codeNk = (codeNkText == null ? null : codeNkText);
      String nameNkText = ctx.parseElementText(null, "name-nk", null);
      this.nameNk = (nameNkText == null ? null : nameNkText);
      String npRnnText = ctx.parseElementText(null, "np-rnn", null);
      this.npRnn = (npRnnText == null ? null : npRnnText);
      String npInnBinText = ctx.parseElementText(null, "np-inn-bin", null);
      this.npInnBin = (npInnBinText == null ? null : npInnBinText);
      String npTaxPayerIdText = ctx.parseElementText(null, "np-tax-player-id", null);
      this.npTaxPayerId = (npTaxPayerIdText == null ? null : new Long(npTaxPayerIdText));
      // tab-media-type is read into the same fnoMediaType field as fno-media-type, reusing the
      // object built from the earlier element when there is one.
      if (ctx.isAt(null, "tab-media-type")) {
        ctx.parsePastStartTag(null, "tab-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "tab-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String npTypeText = ctx.parseElementText(null, "np-type", null);
      // valueOf throws IllegalArgumentException for text that is not exactly a constant name of
      // TaxPayerTypeEnum, for example a lower-case spelling of a valid name.
      this.setNpType(npTypeText == null ? null : TaxPayerTypeEnum.valueOf(npTypeText));
      String serverEncryptedText = ctx.parseElementText(null, "server-encrypted", null);
      // Only the text true, in any letter case, yields TRUE; false, yes or 1 all give FALSE.
      this.serverEncrypted = (serverEncryptedText == null ? null : new Boolean(serverEncryptedText));
      // Matches pushTrackedObject above. If a conversion throws partway through, this pop is
      // skipped and the object stays on the context's stack.
      ctx.popObject();
      return this;
    }

    // Same reads as the method above, field for field, but it does not push or pop this object, so
    // it leaves the context's object stack as it found it.
    public final Notification JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(UnmarshallingContext ctx) throws JiBXException {
      String notificationTypeText = ctx.parseElementText(null, "notification-type", null);
      this.notificationType = (notificationTypeText == null ? null : notificationTypeText);
      String idText = ctx.parseElementText(null, "id", null);
      this.id = (idText == null ? null : new Long(idText));
      String nameText = ctx.parseElementText(null, "name", null);
      this.name = (nameText == null ? null : nameText);
      String fnoDocIdText = ctx.parseElementText(null, "fno-doc-id", null);
      this.fnoDocId = (fnoDocIdText == null ? null : new Long(fnoDocIdText));
      String createDateText = ctx.parseElementText(null, "create-date", null);
      this.createDate = (createDateText == null ? null : Utility.deserializeDateTime(createDateText));
      String fnoNameText = ctx.parseElementText(null, "fno-name", null);
      this.fnoName = (fnoNameText == null ? null : fnoNameText);
      String fnoRegNumberText = ctx.parseElementText(null, "fno-reg-number", null);
      this.fnoRegNumber = (fnoRegNumberText == null ? null : fnoRegNumberText);
      String fnoCodeText = ctx.parseElementText(null, "fno-code", null);
      this.fnoCode = (fnoCodeText == null ? null : fnoCodeText);
      String fnoTypeText = ctx.parseElementText(null, "fno-type", null);
      this.fnoType = (fnoTypeText == null ? null : fnoTypeText);
      String fnoStatusText = ctx.parseElementText(null, "fno-status", null);
      this.fnoStatus = (fnoStatusText == null ? null : fnoStatusText);
      String npJurNameText = ctx.parseElementText(null, "np-jur-name", null);
      this.npJurName = (npJurNameText == null ? null : npJurNameText);
      if (ctx.isAt(null, "fno-doc-period")) {
        ctx.parsePastStartTag(null, "fno-doc-period");
        TabDocPeriod period = this.fnoDocPeriod;
        if (period == null) {
          period = TabDocPeriod.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        }
        this.fnoDocPeriod = period.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-doc-period");
      } else {
        this.fnoDocPeriod = null;
      }
      String fnoReportYearText = ctx.parseElementText(null, "fno-report-year", null);
      this.fnoReportYear = (fnoReportYearText == null ? null : new Integer(fnoReportYearText));
      String fnoSubmitDateText = ctx.parseElementText(null, "fno-submit-date", null);
      this.fnoSubmitDate = (fnoSubmitDateText == null ? null : Utility.deserializeDateTime(fnoSubmitDateText));
      String fnoAcceptDateText = ctx.parseElementText(null, "fno-accept-date", null);
      this.fnoAcceptDate = (fnoAcceptDateText == null ? null : Utility.deserializeDateTime(fnoAcceptDateText));
      if (ctx.isAt(null, "fno-media-type")) {
        ctx.parsePastStartTag(null, "fno-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String codeNkText = ctx.parseElementText(null, "code-nk", null);
      this.codeNk = (codeNkText == null ? null : codeNkText);
      String nameNkText = ctx.parseElementText(null, "name-nk", null);
      this.nameNk = (nameNkText == null ? null : nameNkText);
      String npRnnText = ctx.parseElementText(null, "np-rnn", null);
      this.npRnn = (npRnnText == null ? null : npRnnText);
      String npInnBinText = ctx.parseElementText(null, "np-inn-bin", null);
      this.npInnBin = (npInnBinText == null ? null : npInnBinText);
      String npTaxPayerIdText = ctx.parseElementText(null, "np-tax-player-id", null);
      this.npTaxPayerId = (npTaxPayerIdText == null ? null : new Long(npTaxPayerIdText));
      if (ctx.isAt(null, "tab-media-type")) {
        ctx.parsePastStartTag(null, "tab-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "tab-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String npTypeText = ctx.parseElementText(null, "np-type", null);
      this.setNpType(npTypeText == null ? null : TaxPayerTypeEnum.valueOf(npTypeText));
      String serverEncryptedText = ctx.parseElementText(null, "server-encrypted", null);
      this.serverEncrypted = (serverEncryptedText == null ? null : new Boolean(serverEncryptedText));
      return this;
    }

    // The object for the FNO 017 reception binding comes from
    // FnoReceptionNotification.factoryMethod, so its concrete class is whatever that factory
    // returns.
    public static Notification JiBX_fno_017_reception_notification_binding_input_newinstance_1_1(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) FnoReceptionNotification.factoryMethod();
    }

    // VatConfirmationFno027Recall is named without an import, so it is resolved in this package;
    // the cast fails at run time if its factory returns a non-Notification.
    public static Notification JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_1_1(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatConfirmationFno027Recall.factoryMethod();
    }

    // Same element sequence and null-skipping as the fno332 confirm marshal method above, wrapped
    // in pushObject and popObject so this object is on the context's stack while its fields are
    // written. The nested period and media type are still written by their classes' fno332 confirm
    // marshal methods.
    public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(MarshallingContext ctx) throws JiBXException {
      ctx.pushObject(this);
      if (this.notificationType != null) {
        ctx.element(0, "notification-type", this.notificationType);
      }
      if (this.id != null) {
        ctx.element(0, "id", this.id.toString());
      }
      if (this.name != null) {
        ctx.element(0, "name", this.name);
      }
      if (this.fnoDocId != null) {
        ctx.element(0, "fno-doc-id", this.fnoDocId.toString());
      }
      if (this.createDate != null) {
        ctx.element(0, "create-date", Utility.serializeDateTime(this.createDate));
      }
      if (this.fnoName != null) {
        ctx.element(0, "fno-name", this.fnoName);
      }
      if (this.fnoRegNumber != null) {
        ctx.element(0, "fno-reg-number", this.fnoRegNumber);
      }
      if (this.fnoCode != null) {
        ctx.element(0, "fno-code", this.fnoCode);
      }
      if (this.fnoType != null) {
        ctx.element(0, "fno-type", this.fnoType);
      }
      if (this.fnoStatus != null) {
        ctx.element(0, "fno-status", this.fnoStatus);
      }
      if (this.npJurName != null) {
        ctx.element(0, "np-jur-name", this.npJurName);
      }
      if (this.fnoDocPeriod != null) {
        TabDocPeriod period = this.fnoDocPeriod;
        ctx.startTag(0, "fno-doc-period");
        period.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-doc-period");
      }
      if (this.fnoReportYear != null) {
        ctx.element(0, "fno-report-year", this.fnoReportYear.toString());
      }
      if (this.fnoSubmitDate != null) {
        ctx.element(0, "fno-submit-date", Utility.serializeDateTime(this.fnoSubmitDate));
      }
      if (this.fnoAcceptDate != null) {
        ctx.element(0, "fno-accept-date", Utility.serializeDateTime(this.fnoAcceptDate));
      }
      if (this.fnoMediaType != null) {
        TabMediaType mediaType = this.fnoMediaType;
        ctx.startTag(0, "fno-media-type");
        mediaType.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "fno-media-type");
      }
      if (this.codeNk != null) {
        ctx.element(0, "code-nk", this.codeNk);
      }
      if (this.nameNk != null) {
        ctx.element(0, "name-nk", this.nameNk);
      }
      if (this.npRnn != null) {
        ctx.element(0, "np-rnn", this.npRnn);
      }
      if (this.npInnBin != null) {
        ctx.element(0, "np-inn-bin", this.npInnBin);
      }
      if (this.npTaxPayerId != null) {
        ctx.element(0, "np-tax-player-id", this.npTaxPayerId.toString());
      }
      if (this.fnoMediaType != null) {
        TabMediaType mediaType = this.fnoMediaType;
        ctx.startTag(0, "tab-media-type");
        mediaType.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "tab-media-type");
      }
      if (this.npType != null) {
        ctx.element(0, "np-type", this.npType.toString());
      }
      if (this.serverEncrypted != null) {
        ctx.element(0, "server-encrypted", this.serverEncrypted.toString());
      }
      // Matches pushObject at the start; an exception thrown by a nested marshal call skips it.
      ctx.popObject();
    }

    // Each of these factories ignores its context argument and returns the instance made by the
    // named same-package class's factoryMethod, cast to Notification.
    public static Notification JiBX_vat_confirmation_fno027_rejection_recall_binding_input_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatConfirmationFno027RejectionRecall.factoryMethod();
    }

    public static Notification JiBX_vat_repayment_simple_confirm_binding_input_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatRepaymentSimpleConfirm.factoryMethod();
    }

    public static Notification JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatRepaymentFno300Rejection.factoryMethod();
    }

    public static Notification JiBX_vat_repayment_pilot_confirm_binding_input_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatRepaymentPilotConfirm.factoryMethod();
    }

    // NdsReturnNotification is the imported class from the ndsreturn package, and the unmarshal
    // methods below fill the instance it returns.
    public static Notification JiBX_nds_return_notification_binding_input_newinstance_1_2(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) NdsReturnNotification.factoryMethod();
    }
    
    // Unlike the TS declaration readers, this one also reads an fnoVersion element right after
    // fno-code. The marshal methods in this class never write fnoVersion, so XML they produce
    // leaves the version null when read here.
    public final Notification JiBX_nds_return_notification_binding_input_unmarshal_1_2(UnmarshallingContext ctx) throws JiBXException {
      ctx.pushTrackedObject(this);
      String notificationTypeText = ctx.parseElementText(null, "notification-type", null);
      this.notificationType = (notificationTypeText == null ? null : notificationTypeText);
      String idText = ctx.parseElementText(null, "id", null);
      this.id = (idText == null ? null : new Long(idText));
      String nameText = ctx.parseElementText(null, "name", null);
      this.name = (nameText == null ? null : nameText);
      String fnoDocIdText = ctx.parseElementText(null, "fno-doc-id", null);
      this.fnoDocId = (fnoDocIdText == null ? null : new Long(fnoDocIdText));
      String createDateText = ctx.parseElementText(null, "create-date", null);
      this.createDate = (createDateText == null ? null : Utility.deserializeDateTime(createDateText));
      String fnoNameText = ctx.parseElementText(null, "fno-name", null);
      this.fnoName = (fnoNameText == null ? null : fnoNameText);
      String fnoRegNumberText = ctx.parseElementText(null, "fno-reg-number", null);
      this.fnoRegNumber = (fnoRegNumberText == null ? null : fnoRegNumberText);
      String fnoCodeText = ctx.parseElementText(null, "fno-code", null);
      this.fnoCode = (fnoCodeText == null ? null : fnoCodeText);
      String fnoVersionText = ctx.parseElementText(null, "fnoVersion", null);
      // Stored raw in the field: text 7 stays 7 here, and getFnoVersion turns it into 07 when
      // read.
      this.fnoVersion = (fnoVersionText == null ? null : fnoVersionText);
      String fnoTypeText = ctx.parseElementText(null, "fno-type", null);
      this.fnoType = (fnoTypeText == null ? null : fnoTypeText);
      String fnoStatusText = ctx.parseElementText(null, "fno-status", null);
      this.fnoStatus = (fnoStatusText == null ? null : fnoStatusText);
      String npJurNameText = ctx.parseElementText(null, "np-jur-name", null);
      this.npJurName = (npJurNameText == null ? null : npJurNameText);
      if (ctx.isAt(null, "fno-doc-period")) {
        ctx.parsePastStartTag(null, "fno-doc-period");
        TabDocPeriod period = this.fnoDocPeriod;
        if (period == null) {
          period = TabDocPeriod.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        }
        this.fnoDocPeriod = period.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-doc-period");
      } else {
        this.fnoDocPeriod = null;
      }
      String fnoReportYearText = ctx.parseElementText(null, "fno-report-year", null);
      this.fnoReportYear = (fnoReportYearText == null ? null : new Integer(fnoReportYearText));
      String fnoSubmitDateText = ctx.parseElementText(null, "fno-submit-date", null);
      this.fnoSubmitDate = (fnoSubmitDateText == null ? null : Utility.deserializeDateTime(fnoSubmitDateText));
      String fnoAcceptDateText = ctx.parseElementText(null, "fno-accept-date", null);
      this.fnoAcceptDate = (fnoAcceptDateText == null ? null : Utility.deserializeDateTime(fnoAcceptDateText));
      if (ctx.isAt(null, "fno-media-type")) {
        ctx.parsePastStartTag(null, "fno-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String codeNkText = ctx.parseElementText(null, "code-nk", null);
      this.codeNk = (codeNkText == null ? null : codeNkText);
      String nameNkText = ctx.parseElementText(null, "name-nk", null);
      this.nameNk = (nameNkText == null ? null : nameNkText);
      String npRnnText = ctx.parseElementText(null, "np-rnn", null);
      this.npRnn = (npRnnText == null ? null : npRnnText);
      String npInnBinText = ctx.parseElementText(null, "np-inn-bin", null);
      this.npInnBin = (npInnBinText == null ? null : npInnBinText);
      String npTaxPayerIdText = ctx.parseElementText(null, "np-tax-player-id", null);
      this.npTaxPayerId = (npTaxPayerIdText == null ? null : new Long(npTaxPayerIdText));
      if (ctx.isAt(null, "tab-media-type")) {
        ctx.parsePastStartTag(null, "tab-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "tab-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String npTypeText = ctx.parseElementText(null, "np-type", null);
      this.setNpType(npTypeText == null ? null : TaxPayerTypeEnum.valueOf(npTypeText));
      String serverEncryptedText = ctx.parseElementText(null, "server-encrypted", null);
      this.serverEncrypted = (serverEncryptedText == null ? null : new Boolean(serverEncryptedText));
      // Matches pushTrackedObject at the start; a conversion failure earlier in the method leaves
      // the object on the stack.
      ctx.popObject();
      return this;
    }
    
    // Reads the same elements as the variant above, fnoVersion included, without pushing or
    // popping this object on the context's stack.
    public final Notification JiBX_nds_return_notification_binding_input_unmarshal_1_3(UnmarshallingContext ctx) throws JiBXException {
      String notificationTypeText = ctx.parseElementText(null, "notification-type", null);
      this.notificationType = (notificationTypeText == null ? null : notificationTypeText);
      String idText = ctx.parseElementText(null, "id", null);
      this.id = (idText == null ? null : new Long(idText));
      String nameText = ctx.parseElementText(null, "name", null);
      this.name = (nameText == null ? null : nameText);
      String fnoDocIdText = ctx.parseElementText(null, "fno-doc-id", null);
      this.fnoDocId = (fnoDocIdText == null ? null : new Long(fnoDocIdText));
      String createDateText = ctx.parseElementText(null, "create-date", null);
      this.createDate = (createDateText == null ? null : Utility.deserializeDateTime(createDateText));
      String fnoNameText = ctx.parseElementText(null, "fno-name", null);
      this.fnoName = (fnoNameText == null ? null : fnoNameText);
      String fnoRegNumberText = ctx.parseElementText(null, "fno-reg-number", null);
      this.fnoRegNumber = (fnoRegNumberText == null ? null : fnoRegNumberText);
      String fnoCodeText = ctx.parseElementText(null, "fno-code", null);
      this.fnoCode = (fnoCodeText == null ? null : fnoCodeText);
      String fnoVersionText = ctx.parseElementText(null, "fnoVersion", null);
      this.fnoVersion = (fnoVersionText == null ? null : fnoVersionText);
      String fnoTypeText = ctx.parseElementText(null, "fno-type", null);
      this.fnoType = (fnoTypeText == null ? null : fnoTypeText);
      String fnoStatusText = ctx.parseElementText(null, "fno-status", null);
      this.fnoStatus = (fnoStatusText == null ? null : fnoStatusText);
      String npJurNameText = ctx.parseElementText(null, "np-jur-name", null);
      this.npJurName = (npJurNameText == null ? null : npJurNameText);
      if (ctx.isAt(null, "fno-doc-period")) {
        ctx.parsePastStartTag(null, "fno-doc-period");
        TabDocPeriod period = this.fnoDocPeriod;
        if (period == null) {
          period = TabDocPeriod.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        }
        this.fnoDocPeriod = period.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-doc-period");
      } else {
        this.fnoDocPeriod = null;
      }
      String fnoReportYearText = ctx.parseElementText(null, "fno-report-year", null);
      this.fnoReportYear = (fnoReportYearText == null ? null : new Integer(fnoReportYearText));
      String fnoSubmitDateText = ctx.parseElementText(null, "fno-submit-date", null);
      this.fnoSubmitDate = (fnoSubmitDateText == null ? null : Utility.deserializeDateTime(fnoSubmitDateText));
      String fnoAcceptDateText = ctx.parseElementText(null, "fno-accept-date", null);
      this.fnoAcceptDate = (fnoAcceptDateText == null ? null : Utility.deserializeDateTime(fnoAcceptDateText));
      if (ctx.isAt(null, "fno-media-type")) {
        ctx.parsePastStartTag(null, "fno-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String codeNkText = ctx.parseElementText(null, "code-nk", null);
      this.codeNk = (codeNkText == null ? null : codeNkText);
      String nameNkText = ctx.parseElementText(null, "name-nk", null);
      this.nameNk = (nameNkText == null ? null : nameNkText);
      String npRnnText = ctx.parseElementText(null, "np-rnn", null);
      this.npRnn = (npRnnText == null ? null : npRnnText);
      String npInnBinText = ctx.parseElementText(null, "np-inn-bin", null);
      this.npInnBin = (npInnBinText == null ? null : npInnBinText);
      String npTaxPayerIdText = ctx.parseElementText(null, "np-tax-player-id", null);
      this.npTaxPayerId = (npTaxPayerIdText == null ? null : new Long(npTaxPayerIdText));
      if (ctx.isAt(null, "tab-media-type")) {
        ctx.parsePastStartTag(null, "tab-media-type");
        TabMediaType mediaType = this.fnoMediaType;
        if (mediaType == null) {
          mediaType = TabMediaType.JiBX_ts_declaration_operation_binding_input_newinstance_1_1(ctx);
        }
        this.fnoMediaType = mediaType.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
        ctx.parsePastCurrentEndTag(null, "tab-media-type");
      } else {
        this.fnoMediaType = null;
      }
      String npTypeText = ctx.parseElementText(null, "np-type", null);
      this.setNpType(npTypeText == null ? null : TaxPayerTypeEnum.valueOf(npTypeText));
      String serverEncryptedText = ctx.parseElementText(null, "server-encrypted", null);
      this.serverEncrypted = (serverEncryptedText == null ? null : new Boolean(serverEncryptedText));
      return this;
    }

    // These four factories follow the same pattern: each returns the instance created by one
    // same-package class's factoryMethod, cast to Notification, and fails with ClassCastException
    // if that instance is not a Notification.
    public static Notification JiBX_vat_repayment_control_invoice_rejection_binding_input_newinstance_1_3(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatRepaymentControlInvoiceRejection.factoryMethod();
    }

    public static Notification JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_3(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) ReductiveVatRepaymentRejection.factoryMethod();
    }

    public static Notification JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_1_3(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatConfirmationFno027Rejection.factoryMethod();
    }

    public static Notification JiBX_vat_repayment_fno332_rejection_binding_input_newinstance_1_3(UnmarshallingContext ctx) throws JiBXException {
      return (Notification) VatRepaymentFno332Rejection.factoryMethod();
    }
    
}
