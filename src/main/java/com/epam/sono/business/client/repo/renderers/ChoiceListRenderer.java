/*
 * Renders a list field by taking the base field element and appending an items element with one
 * text child per list item. The texts become the choices offered by the list.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;

import java.util.Set;

import org.dom4j.Element;

public class ChoiceListRenderer extends FieldRenderer {
	
	ChoiceListRenderer(Element fieldPrototype, Set<Script> fnoScripts){
		super(fieldPrototype, fnoScripts);
	}

	@Override
	Element renderField(Field field, FieldParameters fieldParameters) {
		Element listElement = super.renderField(field, fieldParameters); 
		// Only fields whose objects are ListField instances may be mapped to this renderer; any
		// other Field makes this cast throw ClassCastException.
		ListField lField = (ListField) field;
		
		Set<ListFieldItem> items = lField.getItems();
		
		Element itemsChild = listElement.addElement("items");
		itemsChild.addAttribute("save", "1");
		
		// Items come from a Set, so the order of the text children follows that set's iteration
		// order. An empty set still yields an empty items element.
		for(ListFieldItem item: items){
			Element textValue = itemsChild.addElement("text");
			textValue.addText(item.getValue());
		}
		
		return listElement;
	}

}
