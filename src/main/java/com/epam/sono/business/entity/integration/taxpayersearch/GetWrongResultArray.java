package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The schema type name is ArrayOf_tns1_NDSFalseResult, not the class name, and it must stay that
 * way to match the service. Its namespace also differs from the element type's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_tns1_NDSFalseResult", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class GetWrongResultArray {

    protected List<GetWrongResult> item;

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
     * <p>Objects of the following type(s) are allowed in the list {@link GetWrongResult }
     *
     * @return The value of the item property.
     *
     */
    public List<GetWrongResult> getItem() {
        // Lazily created so callers never see null. An instance where nothing was added or
        // unmarshalled keeps a null field until this runs.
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
        // Uses the field directly, so it does not create the list and may hand null to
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
