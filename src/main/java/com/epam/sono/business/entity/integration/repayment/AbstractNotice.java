/*
 * Maps the header of notices addressed to a destination tax department, together with the action,
 * the source and initial references and the processing status. It does not extend
 * AbstractBroadcastNotice, so version, itemId, type and creatingDate are declared again here with
 * the same column names. Its JiBX method fills the header from the attributes of the current start
 * tag: numbers through new Integer, the creation date through DateFormat.parse, and a null default
 * for the two optional references. The IinBinHolder methods are left to concrete subclasses.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractNotice implements Serializable, IinBinHolder  {

    private static final long serialVersionUID = -7944203389304864865L;

    /**
     * Same property-name constant as in AbstractBroadcastNotice, which keeps the itemId property
     * name the same in both hierarchies.
     */
    public static final String MESSAGE_ID = "itemId";

    private Integer version;

    private String itemId;

    private Integer action;

    private String sourceId;

    private Integer type;

    private Integer destTaxDepartmentId;

    private Date creatingDate;

    private String initialId;

    private ProcessingStatusEnum processingStatus;

    private String exceptionText;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * ACTION is non-null in the schema and is read from the required action attribute.
     */
    @Column(name = "ACTION", nullable = false)
    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    /**
     * SOURCE_ID and INITIAL_ID are the only nullable header columns and match the two optional
     * attributes in the unmarshal method.
     */
    @Column(name = "SOURCE_ID", nullable = true)
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Column(name = "TYPE", nullable = false)
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * DEST_TAX_DEPARTMENT is the destination, unlike the source department stored by broadcast
     * notices.
     */
    @Column(name = "DEST_TAX_DEPARTMENT", nullable = false)
    public Integer getDestTaxDepartmentId() {
        return destTaxDepartmentId;
    }

    public void setDestTaxDepartmentId(Integer destTaxDepartmentId) {
        this.destTaxDepartmentId = destTaxDepartmentId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATING_DATE", nullable = false)
    public Date getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }

    @Column(name = "INITIAL_ID", nullable = true)
    public String getInitialId() {
        return initialId;
    }

    public void setInitialId(String initialId) {
        this.initialId = initialId;
    }

    /**
     * Stored as the enum constant name, so renaming a constant leaves rows with the old name
     * unreadable.
     */
    @Column(name = "PROC_STATUS", nullable = true, length = 255)
    @Enumerated(EnumType.STRING)
    public ProcessingStatusEnum getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Loaded together with the entity despite being a LOB, because the fetch is EAGER.
     */
    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Prints Object's class name and hash code first, then the fields in braces, one per line.
        sb.append('\n').append(super.toString());
        sb.append('{');
        sb.append("\nversion=").append(version);
        sb.append("\nitemId=").append(itemId);
        sb.append("\naction=").append(action);
        sb.append("\nsourceId=").append(sourceId);
        sb.append("\ntype=").append(type);
        sb.append("\ndestTaxDepartmentId=").append(destTaxDepartmentId);
        sb.append("\ncreatingDate=").append(creatingDate);
        sb.append("\ninitialId=").append(initialId);
        sb.append("\nprocessingStatus=").append(processingStatus);
        sb.append("\nexceptionText=").append(exceptionText);
        sb.append("\n}");
        return sb.toString();
    }

    /** Reads the notice attributes through the JiBX input binding. */
    public final AbstractNotice JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context) throws JiBXException {
        // Required attribute: JiBX throws when it is absent, and non-numeric text throws
        // NumberFormatException.
        String versionText = context.attributeText(null, "version");
        version = versionText == null ? null : new Integer(versionText);
        String typeText = context.attributeText(null, "type");
        type = typeText == null ? null : new Integer(typeText);
        // The XML attribute "id" maps to itemId, as in the broadcast notice.
        itemId = context.attributeText(null, "id");
        // Spelled create_date here, in snake case, unlike createDate in AbstractBroadcastNotice.
        String createDateText = context.attributeText(null, "create_date");
        creatingDate = createDateText == null ? null : DateFormat.parse(createDateText);
        String actionText = context.attributeText(null, "action");
        action = actionText == null ? null : new Integer(actionText);
        // Optional references: an absent source_id or initial_id leaves the field null instead of
        // throwing.
        sourceId = context.attributeText(null, "source_id", null);
        initialId = context.attributeText(null, "initial_id", null);
        String taxOrgText = context.attributeText(null, "dest_tax_org_code");
        // The text of dest_tax_org_code must be numeric, for example "7" gives destTaxDepartmentId
        // 7.
        destTaxDepartmentId = taxOrgText == null ? null : new Integer(taxOrgText);
        // Returns this so the calling binding code can go on working with the same object.
        return this;
    }

}
