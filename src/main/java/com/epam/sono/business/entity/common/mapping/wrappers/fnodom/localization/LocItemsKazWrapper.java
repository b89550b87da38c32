/*
 * Root element locItemsKazWrapper, which holds localization entries as a list; each entry is
 * marshalled as a repeated items element carrying a key and a LocalizationItemKZT.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.localization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "locItemsKazWrapper")
@XmlType(name = "locItemsKazWrapperType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
public class LocItemsKazWrapper {

    /**
     * Begins empty rather than null, so callers can add entries directly; setItems replaces the
     * list reference.
     */
    @XmlElement(name = "items", nillable = true)
    private List<LocItemsKazElementWrapper> items = new ArrayList<>();

    public List<LocItemsKazElementWrapper> getItems() {
        return items;
    }

    public void setItems(List<LocItemsKazElementWrapper> items) {
        this.items = items;
    }

}
