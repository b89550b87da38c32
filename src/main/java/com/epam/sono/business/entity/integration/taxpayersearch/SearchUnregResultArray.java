package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the ArrayOf_tns1_UnRegResult schema type. Its namespace differs from the entry
 * type's, and both must match the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_tns1_UnRegResult", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class SearchUnregResultArray {

    protected List<SearchUnregResult> item;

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
     * <p>Objects of the following type(s) are allowed in the list {@link SearchUnregResult }
     *
     * @return The value of the item property.
     *
     */
    public List<SearchUnregResult> getItem() {
        // Created on first call, so callers always get a list, which is empty if nothing arrived
        // or was added.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Uses the field directly, so logging does not create the list and may pass null to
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
