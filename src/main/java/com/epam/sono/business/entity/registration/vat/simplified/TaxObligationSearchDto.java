/*
 * Holds a flat set of values for a tax obligation search and maps them to XML: an item id and its
 * parent id, creation and processing dates, rnn, iin, a name and a count. It has no persistence
 * mapping and no logic beyond its accessors and toString. All of its XML attributes are optional
 * and its string elements are nillable.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "taxObligationSearchDtoType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration/vat/simplified")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationSearchDto")
public class TaxObligationSearchDto implements Serializable {
    private static final long serialVersionUID = 6360664255148053192L;
    @XmlAttribute(name = "item-id", required = false)
    private Long itemId;
    @XmlAttribute(name = "parent-id", required = false)
    private Long parentId;
    /**
     * The Java and XML names differ: dateCreating is written as creating-date and dateProcessing
     * as processing-date.
     */
    @XmlAttribute(name = "creating-date", required = false)
    private Date dateCreating;
    @XmlAttribute(name = "processing-date", required = false)
    private Date dateProcessing;
    @XmlElement(name = "rnn", nillable = true)
    private String rnn;
    @XmlElement(name = "iin", nillable = true)
    private String iin;
    @XmlElement(name = "name", nillable = true)
    private String name;
    /**
     * Written as an XML attribute, so a null count is left out of the output rather than written
     * as empty.
     */
    @XmlAttribute(name = "count", required = false)
    private Integer count;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Date getDateCreating() {
        return dateCreating;
    }

    public void setDateCreating(Date date) {
        this.dateCreating = date;
    }

    public Date getDateProcessing() {
        return dateProcessing;
    }

    public void setDateProcessing(Date date) {
        this.dateProcessing = date;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Lists every field except iin, and labels dateCreating as date. The output starts with
        // Object's class-name-and-hash text.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nitemId=").append(itemId)
                .append("\nparentId=").append(parentId)
                .append("\ndate=").append(dateCreating)
                .append("\ndateProcessing=").append(dateProcessing)
                .append("\nrnn=").append(rnn)
                .append("\nname=").append(name)
                .append("\ncount=").append(count)
                .append("\n}");
        return sb.toString();
    }
}
