package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the ArrayOf_tns1_RNNSearchResult schema type. Its namespace differs from that of the
 * entry type, and both must match the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_tns1_RNNSearchResult", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class SearchByRnnResultArray {

    protected List<SearchByRnnResult> item;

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
     * <p>Objects of the following type(s) are allowed in the list {@link SearchByRnnResult }
     *
     * @return The value of the item property.
     *
     */
    public List<SearchByRnnResult> getItem() {
        // Created on first call, so callers always get a list, which is empty when nothing was
        // added.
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
        // The label printed is the schema entry type name, not the field name. The field is read
        // directly, so null may reach StringUtil.toStringTab.
        final StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\nRNNSearchResult=")
            .append(StringUtil.toStringTab(item))
            .append("\n}");
        return sb.toString();
    }

}
