package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOf_tns1_NDSHistory complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * <complexType name="ArrayOf_tns1_NDSHistory">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="item" type="{http://impl.service.nds.fno.nat.kz}NDSHistory" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_tns1_NDSHistory", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class TaxPayerHistoryResultArray {

    // There is no setter. JAXB fills this field directly, and callers go through getItem(). It
    // stays null until getItem() is called or an item element is read.
    protected List<TaxPayerHistoryResult> item;

    /**
     * Gets the value of the item property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the item property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link TaxPayerHistoryResult }
     *
     */
    public List<TaxPayerHistoryResult> getItem() {
        // Created on first access, so callers never get null back. A never-touched list and an
        // empty list look the same from outside.
        if (item == null) {
            item = new ArrayList<TaxPayerHistoryResult>();
        }
        return this.item;
    }

    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer().append("\n").append(super.toString()).append("{");
        // This passes the raw field, which is still null if getItem() was never called and nothing
        // was read.
        sb.append("\nitem=").append(StringUtil.toStringTab(this.item));
        sb.append("\n}");
        return sb.toString();
    }
}
