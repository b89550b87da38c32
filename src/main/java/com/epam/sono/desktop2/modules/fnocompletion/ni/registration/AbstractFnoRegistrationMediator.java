/*
 * Base for registration mediators: initMediation indexes the given property fields by name, and
 * subclasses then look up the Swing component rendered for a named field. Subclasses must call
 * super.initMediation before any lookup, because lookups read only the map built by the latest
 * call.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public abstract class AbstractFnoRegistrationMediator implements FnoRegistrationMediator{

	private Map<String, Field> namesToFieldsMap = new HashMap<>();
	
	@Override
	public void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext) {
		// Clearing drops fields from an earlier call; with duplicate names the last field in the
		// list wins, and an empty list leaves every lookup returning null.
		namesToFieldsMap.clear();
		for(Field f : fnoPropertyFields){
			namesToFieldsMap.put(f.getFieldName(), f);
		}

	}

	protected JComponent getComponentByFieldName(String fieldName, FNOFieldRendereringContext renderingContext){
		Field field = namesToFieldsMap.get(fieldName);
		
		// Returns null when no field of that name was indexed; otherwise the component comes from
		// the rendering context passed in.
		return field != null ? renderingContext.getComponentForWidget(field) : null;
	}
	
}
