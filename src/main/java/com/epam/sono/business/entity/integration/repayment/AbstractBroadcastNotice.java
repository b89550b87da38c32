/*
 * Maps the header shared by broadcast notices to database columns and fills it from XML
 * attributes. JPA annotations sit on the getters, so the columns are read and written through the
 * getters and setters, and concrete subclasses put these columns into their own tables. The JiBX
 * unmarshal method reads each attribute of the current start tag as text and converts it: Integer
 * fields through new Integer and dates through DateFormat.parse. It then returns the same
 * instance, so one object carries both the persisted state and the parsed state.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractBroadcastNotice implements Serializable {

    private static final long serialVersionUID = 1368743787047465515L;
    
    /**
     * Holds the property name itemId as a constant, so callers can name the identifier property
     * without a string literal.
     */
    public static final String MESSAGE_ID = "itemId";

    private Integer version;

    /**
     * Filled from the XML attribute "id", not "itemId".
     */
    private String itemId;

    private Integer type;

    private Date creatingDate;

    private Date sendingDate;

    private Integer srcTaxDepartmentId;

    private String relatedId;

    /**
     * Lists the JiBX binding factory class for this type, with bars around the name.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Columns marked nullable = false only constrain the schema, and the setters accept null.
     */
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

    @Column(name = "TYPE", nullable = false)
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date for both creatingDate and sendingDate.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATING_DATE", nullable = false)
    public Date getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SENDING_DATE", nullable = false)
    public Date getSendingDate() {
        return sendingDate;
    }

    public void setSendingDate(Date sendingDate) {
        this.sendingDate = sendingDate;
    }

    @Column(name = "SRC_TAX_DEPARTMENT", nullable = false)
    public Integer getSrcTaxDepartmentId() {
        return srcTaxDepartmentId;
    }

    public void setSrcTaxDepartmentId(Integer srcTaxDepartmentId) {
        this.srcTaxDepartmentId = srcTaxDepartmentId;
    }

    @Column(name = "RELATED_ID", nullable = true)
    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The superclass is Object, so this prints the class name and hash code before the field
        // block, each on a new line.
        sb.append('\n').append(super.toString());
        sb.append('{');
        sb.append("\nversion=").append(version);
        sb.append("\nitemId=").append(itemId);
        sb.append("\ntype=").append(type);
        sb.append("\ncreatingDate=").append(creatingDate);
        sb.append("\nsendingDate=").append(sendingDate);
        sb.append("\nsrcTaxDepartmentId=").append(srcTaxDepartmentId);
        sb.append("\nrelatedId=").append(relatedId);
        sb.append("\n}");
        return sb.toString();
    }

    /** Reads the notice attributes through the JiBX input binding. */
    public final AbstractBroadcastNotice JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
            throws JiBXException {
        // The two-argument attributeText treats the attribute as required, and JiBX throws if it
        // is absent; non-numeric text such as "1a" makes new Integer throw NumberFormatException.
        String versionText = context.attributeText(null, "version");
        version = versionText == null ? null : new Integer(versionText);
        // The XML attribute "id" becomes itemId, so a rename on either side breaks the binding.
        itemId = context.attributeText(null, "id");
        String typeText = context.attributeText(null, "type");
        type = typeText == null ? null : new Integer(typeText);
        String createDateText = context.attributeText(null, "createDate");
        // The attribute is named createDate in camel case here, unlike create_date in
        // AbstractNotice.
        creatingDate = createDateText == null ? null : DateFormat.parse(createDateText);
        String sendDateText = context.attributeText(null, "sendDate");
        sendingDate = sendDateText == null ? null : DateFormat.parse(sendDateText);
        String taxOrgText = context.attributeText(null, "source_tax_org_code");
        // The text of source_tax_org_code must be numeric: "15" gives srcTaxDepartmentId 15.
        srcTaxDepartmentId = taxOrgText == null ? null : new Integer(taxOrgText);
        // The three-argument form gives null when relatedId is absent, which matches the nullable
        // RELATED_ID column.
        relatedId = context.attributeText(null, "relatedId", null);
        // Returns this so the calling binding code can go on working with the same object.
        return this;
    }

}
