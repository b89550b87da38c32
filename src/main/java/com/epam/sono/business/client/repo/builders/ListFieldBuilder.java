/*
 * Builds a ListField from a list or combo element. The shared FieldBuilder steps set size,
 * position, visibility and name. Then each text child of the items element becomes a
 * ListFieldItem.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;

import java.util.List;

import org.dom4j.Element;

/**
 * The ListFieldBuilder class
 */
public class ListFieldBuilder extends FieldBuilder {

    public ListFieldBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build Listbox from listboxElement or Combobox from comboboxElement
     *
     * @param listFieldElement the element that was taken from xdp file
     * @return ListField FNODOM element
     */
    @Override
    public Field buildField(Element listFieldElement) {
        ListField field = FnoDOMFactory.list();
        setCommonFieldProperties(field, listFieldElement);
        setItems(field, listFieldElement);
        return field;
    }

    private void setItems(ListField field, Element listFieldElement) {
        Element itemsElement = listFieldElement.element("items");
        // A missing items element leaves the field with no items and does not fail.
        if (itemsElement != null) {
            @SuppressWarnings("unchecked")
            List<Element> textItemElements = itemsElement.elements("text");
            // Items are added in document order. Each one takes the element's text as its value
            // and keeps a reference back to the list it belongs to.
            for (Element textItemElement : textItemElements) {
                ListFieldItem listFieldItem = FnoDOMFactory.createListFieldItem();
                listFieldItem.setValue(textItemElement.getText());
                listFieldItem.setListField(field);
                field.addItem(listFieldItem);
            }
        }
    }
}
