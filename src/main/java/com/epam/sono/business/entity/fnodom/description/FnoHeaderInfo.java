/*
 * Maps a row of the FNO table to a tax-form descriptor using getter-based JPA mapping: the mapping
 * annotations sit on the getters, so Hibernate reads and writes values through the getters and
 * setters. The row itself holds only an id, a state, a change time and two links, a document
 * version and a revision. The code, name, document type, editability and revision number are
 * derived by walking those links on each call. The descriptor methods, infoFull and toString turn
 * these values into display text, so both links must be set before any of them is called.
 */
package com.epam.sono.business.entity.fnodom.description;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;

/**
 * Основное описание налоговой формы.
 */
@XmlType(name = "fnoHeaderInfoType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name= "fnoHeaderInfo")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert=true, dynamicUpdate=true)
@Table(name = "FNO")
public class FnoHeaderInfo implements Identifiable {

    private static final long serialVersionUID = -4512829965324175660L;

    /**
     * идентификатор описания ТНФ.
     */
    @XmlAttribute(name="id", required = false)
    private Long id;
    
    /** 
     * состояние ТНФ.
     */
    @XmlAttribute(name="state", required = false)
    private Long state;
    
    /** 
     * Дата последнего изменения формы 
     */
    private Long sonoChangeDate;
    
    private TabDocVersion tabDocVersion;
    
    private Revision revision;
    
    /**
     * The entity name matches the XML root element. The code and number property names below match
     * the transient getters getCode and getNumber, which derive those values and store nothing.
     */
    public static final String ENTITY_NAME = "fnoHeaderInfo";

    /**
     * Код налоговой формы (фиктивное свойство).
     */
    public static final String PROPERTY_CODE = "code";

    
    /**
     * Номер редакции (фиктивное свойство).
     */
    public static final String PROPERTY_REVISION_NUMBER = "number";

    /**
     * These labels are returned by descriptorEditable and descriptorState in place of the raw flag
     * and state values.
     */
    private static final String DESC_REVISION_STATUS_EDITABLE = "редактируемая";

    private static final String DESC_REVISION_STATUS_FINAL = "окончательная";

    private static final String DESC_FNO_STATUS_DRAFT = "черновик";
    private static final String DESC_FNO_STATUS_PUBLISHED = "опубликована";

    /**
     * Конструктор.
     */
    public FnoHeaderInfo() {
        super();
    }
    
    /**
     * Ids come from the SEQ$FNO sequence with an allocation size of 1, so each insert takes
     * exactly one value from the database sequence.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_ID_GEN", sequenceName = "SEQ$FNO", allocationSize=1)
    @GeneratedValue(generator = "FNO_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * @return the tabDocVersion
     */
    @ManyToOne(cascade = { 
            CascadeType.MERGE,
            CascadeType.PERSIST,
            CascadeType.REFRESH})
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = true)
    public TabDocVersion getTabDocVersion() {
        // Many FNO rows may share one document version, and the link may be null. Merge, persist
        // and refresh cascade to the version, but removal does not.
        return tabDocVersion;
    }
    
    /**
     * @return revision
     */
    @Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    @JoinColumn(name = "REVISION_ID", referencedColumnName = "ID", nullable = false)
    public Revision getRevision() {
        // The revision link is one-to-one and mandatory. Every operation cascades to it, and
        // delete-orphan removes the revision once it is detached from this row.
        return revision;
    }


    /**
     * @return the state
     */
    @Column(name = "STATE", nullable = true)
    public Long getState() {
        return state;
    }

    /**
     * @return the sonoChangeDate
     */
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        // The change time is stored as epoch milliseconds in a numeric column rather than as a
        // date; descriptorLastChangeDate treats 0 as no date.
        return sonoChangeDate;
    }

    
    /**
     * @return the code
     */
    @Transient
    public String getCode() {
        // Not persisted: the code is read from the version's document on every call, so it needs a
        // non-null tabDocVersion.
        return getTabDocVersion().getDoc().getCode();
    }

    /**
     * @return the editable flag of the revision
     */
    @Transient
    public Boolean getEditable() {
        return getRevision().getEditableFlag();
    }
    
    @Transient
    public TabDocType getTabDocType(){
    	return getTabDocVersion().getDoc().getDocType();
    }

    /**
     * @return the number
     */
    @Transient
    public Integer getNumber() {
        return getRevision().getNumber();
    }
    
    @Transient
    public String getFnoName(){
        return getTabDocVersion().getDoc().getDocDesc();
    }

    /**
     * Returns the same value as getNumber, but its name is not a bean getter, so the getter-based
     * mapping does not see it as a property.
     */
    public Integer descriptorRevisionNumber() {
        return getRevision().getNumber();
    }

    /**
     * A state equal to FNO.DRAFT_STATUS or FNO.PUBLISHED_STATUS yields its label. Any other
     * non-null value is printed as its number, so a state of 5 gives "5".
     */
    public String descriptorState() {
        if (FNO.DRAFT_STATUS.equals(state)) {
            return DESC_FNO_STATUS_DRAFT;
        } else if (FNO.PUBLISHED_STATUS.equals(state)) {
            return DESC_FNO_STATUS_PUBLISHED;
        } else {
            return state.toString();
        }
    }

    public String descriptorEditable() {
        // The revision's flag is unboxed, so true gives the editable label and false gives the
        // final label.
        if(getEditable()){
            return DESC_REVISION_STATUS_EDITABLE;
        }
        return DESC_REVISION_STATUS_FINAL;
    }
    
    
    public String descriptorDocType() {
        return getTabDocType().getTypeDesc();
    }    


    /**
     * Converts the stored milliseconds back into a Date and treats null and 0 alike as no date.
     * This is the same rule FNODescription's constructors apply to this value.
     */
    public Date descriptorLastChangeDate() {
        Long longDate = getSonoChangeDate();        
        if (longDate == null || longDate.equals(0L)) {
            return null;
        } 
        return new Date(longDate);
    }    
    
    /**
     * The start date, end date, order number and order date all come from the linked document
     * version, not from this row.
     */
    public Date descriptorStartDate() {
        return getTabDocVersion().getStartDate();
    }    
    
    public Date descriptorEndDate() {
        return getTabDocVersion().getEndDate();
    }    
    
    public String descriptorOrderNumber() {
        return getTabDocVersion().getOrderNumber();
    }
    
    public Date descriptorOrderDate() {
        return getTabDocVersion().getOrderApprovalDate();
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Устанавливает состояние ТНФ.
     * 
     * @param state
     *            состояние
     */
    @Transient
    public void setState(Long state) {
        this.state = state;
    }

    /**
     * Устанавливает дату последнего изменения.
     * 
     * @param date дата последнего изменения
     */
    @Transient
    public void setSonoChangeDate(Long date) {
        this.sonoChangeDate = date;
    }
    
    /**
     * @param docVersion the tabDocVersion to set
     */
    @Transient
    public void setTabDocVersion(TabDocVersion docVersion) {
        this.tabDocVersion = docVersion;
    }
    
    /**
     * @param revision the revision to set
     */
    @Transient
    public void setRevision(Revision revision) {
        this.revision = revision;
    }

    /**
     * @param where the text to prepend
     * @return the full descriptor information
     */
    public String infoFull(String where) {
        // Prints the same fields as toString, prefixed with the caller's label; for example, where
        // = "load" gives "FnoHeaderInfo: load:id=[...". It walks both links, so both must be set.
        StringBuilder sb = new StringBuilder("FnoHeaderInfo: ");
        sb.append(where).append(":");
        sb.append("id=[").append(id).append("], ");
        sb.append("code=[").append(getCode()).append("], ");
        sb.append("descr=[").append(getFnoName()).append("], ");
        sb.append("type=[").append(descriptorDocType()).append("], ");
        sb.append("edit=[").append(descriptorEditable()).append("], ");
        sb.append("state=[").append(descriptorState()).append("].");
        return sb.toString();
    }

    @Override
    public String toString() {
        // Reads tabDocVersion, its document and document type, and the revision. Printing an
        // entity that is only partly built therefore needs all of these present.
        StringBuilder sb = new StringBuilder("FNO information: fno_id=[");
        sb.append(id);
        sb.append("], code=[");
        sb.append(getCode());
        sb.append("], descr=[");
        sb.append(getFnoName());
        sb.append("], type=[");
        sb.append(descriptorDocType());
        sb.append("], edit=[");
        sb.append(descriptorEditable());
        sb.append("], state=[");
        sb.append(descriptorState());
        sb.append("].");
        return sb.toString();
    }

}
