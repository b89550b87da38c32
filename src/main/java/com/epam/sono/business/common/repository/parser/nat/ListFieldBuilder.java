/*
 * Builds a list field from a page element whose type attribute picks the source of its items:
 * combobox reads fixed values from the valuelist child, and any other type records the source
 * attribute as a reference file. The common attributes are parsed after the items, through
 * parseChildTags.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;

import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * FieldBuilder  for List field types.
 *
 */
public class ListFieldBuilder extends CommonFieldBuilder {

        public ListFieldBuilder(FNO fno) {
                super(fno);
        }

        @Override
        public Field buildField(Element fieldElem) {
                ListField field = (ListField) FnoDOMFactory.createField(FieldType.LIST);
                // The type attribute must be present; the comparison is exact and case-sensitive.
                if (fieldElem.attribute("type").getValue().equals("combobox")){
                        // build simple list
                        fillFromCombobox(fieldElem, field);
                }else{
                        // build list from lookup file
                        fillFromLookUpCombobox(fieldElem, field);
                }
                parseChildTags(fieldElem, field);
                return field;
        }

        private void fillFromCombobox(Element pageElement, ListField field){
                // A combobox element must have a valuelist child.
                Element valueList   = pageElement.element("valuelist");
                int test = 0;
                Iterator<Element> iter = valueList.elementIterator();
            while (iter.hasNext()){
                Element list = iter.next();
                    // Each child's text becomes one item, in document order, with a back-reference
                    // to its list.
                    ListFieldItem item = new ListFieldItem();
                    item.setListField(field);
                    item.setValue(list.getText());
                    field.addItem(item);

                }
            Attribute convert = valueList.attribute("translate");
            // Only the exact value 0 turns conversion off; an absent translate attribute falls
            // through to the numeric check.
            if (convert != null && convert.getValue().equals("0")){
                    field.setNeedToConvert(false);
            }else{
                    // conversion is needed only when the first value is numeric
                    String listValue = "";
                    Iterator<Element> iter1 = valueList.elementIterator();
                    if (iter1.hasNext()) {
                            listValue = iter1.next().getText();
                    }
                    // For example 01 parses and gives true, A gives false, and an empty valuelist
                    // leaves listValue empty, which fails parsing, so false.
                    try {
                            Long.valueOf(listValue);
                            field.setNeedToConvert(true);
                    } catch (NumberFormatException e) {
                            field.setNeedToConvert(false);
                    }
            }
        }
        private void fillFromLookUpCombobox(Element pageElement, ListField field){
                Attribute file = pageElement.attribute("source");
                Attribute keyfield = pageElement.attribute("keyfield");
                // A missing source attribute is stored as an empty string.
                field.setReferenceFile(file != null ? file.getValue() : "");
        }
}
