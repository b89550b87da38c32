package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds plain strings, not result objects, bound to the ArrayOf_soapenc_string schema type, whose
 * name and namespace must match the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_soapenc_string", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class SearchWrongResultArray {

    protected List<String> item;

    /**
     * Gets the value of the item property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the item property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     * @return The value of the item property.
     *
     */
    public List<String> getItem() {
        // The list is created only here, so callers always get one, empty when no item was set.
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Reads the field, not getItem(), so the list is never created here and null may reach
        // StringUtil.toStringTab.
        final StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\nitem=")
            .append(StringUtil.toStringTab(item))
            .append("\n}");
        return sb.toString();
    }

}
