package com.epam.sono.business.entity.integration.taxpayersearch;

import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper bound to the schema's array type for RNNSerNumbResult entries. Its namespace differs
 * from the element type's, and both must stay as the schema gives them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOf_tns1_RNNSerNumbResult", namespace = "http://kz.nat.fno.nds.service", propOrder = {
    "item"
})
public class CheckRegistrationResultArray {

    protected List<CheckRegistrationResult> item;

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
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CheckRegistrationResult }
     *
     * @return The value of the item property.
     *
     */
    public List<CheckRegistrationResult> getItem() {
        // The field stays null until the first call or until JAXB adds an element. Callers
        // therefore always get a list, which is empty when nothing arrived.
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
        // Reads the field, not getItem(), so logging never creates the list and may pass null to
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
