/*
 * Renders all fields that belong to one row into a parent element, choosing a renderer by field
 * type from a map built once per script set. Every type except RADIO is rendered one field at a
 * time with that field's parameters from the keeper. Radio buttons are gathered by group id and
 * rendered as a whole group at the first member met, and later members of that group are skipped.
 * Field types with no renderer are logged and left out.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.dom4j.Element;

public class CollectionFieldsRenderer {
	
	private RendererFactory factory = RendererFactory.instance();
	/**
	 * Maps each supported field type to its renderer; all renderers here share the script set
	 * given to the constructor.
	 */
	private Map<FieldType, FieldRenderer> renderersList;
	
	private Logger logger = Logger.getLogger(CollectionFieldsRenderer.class);
	
	CollectionFieldsRenderer(Set<Script> fnoScripts){
		renderersList = new TreeMap<FieldType, FieldRenderer>();
		renderersList.put(FieldType.BARCODE, factory.createBarCodeRenderer(fnoScripts));
		renderersList.put(FieldType.CHECKBOX, factory.createCheckBoxRenderer(fnoScripts));
		renderersList.put(FieldType.TCHECKBOX, factory.createTCheckBoxRenderer(fnoScripts));
		renderersList.put(FieldType.DATE, factory.createDateFieldRenderer(fnoScripts));
		renderersList.put(FieldType.LIST, factory.createChoiceListRenderer(fnoScripts));
		renderersList.put(FieldType.NUMERIC, factory.createNumericFieldRenderer(fnoScripts));
		renderersList.put(FieldType.RADIO, factory.createRadioButtonRenderer(fnoScripts));
		renderersList.put(FieldType.TEXT, factory.createTextFieldRenderer(fnoScripts));
	}
	
	/**
	 * Only fields whose row is the same object as parentRow are rendered; the comparison is by
	 * reference, so equal but distinct Row objects do not match.
	 */
	void addRenderedFields(Element element, Collection<Field> fields, 
			Row parentRow, FieldParametersKeeper fieldParametersKeeper){
		List<Long> processedRadio = new ArrayList<Long>();
		
		for(Field field:fields){			
			if (field.getRow()==parentRow) {
				// So it means, that we are formating RADIO groups all with one time and in case if 
				// we were formating some group we are saving groupID in list and not formating our RADIO group once more
				if (FieldType.RADIO.equals(field.getType())){
					RadioButton radioField = (RadioButton) field;
					Long radioID=radioField.getGroupId();
					// Example: for radio A (group 5), text T, radio B (group 5), A renders the
					// group [A, B], T renders alone, and B is skipped because 5 is already
					// recorded.
					if (processedRadio.size()!=0 && processedRadio.contains(radioID)) continue;				
					processedRadio.add(radioID);

					// The group is searched in the whole collection rather than only this row, so
					// a group's members are rendered together even when they sit on other rows.
					List<RadioButton> radioGroup = findRadioGroup(fields, radioID);
					
					// The RADIO entry must be a RadioButtonRenderer for this cast; it receives the
					// whole keeper instead of one field's parameters.
					RadioButtonRenderer renderer = (RadioButtonRenderer) renderersList.get(field.getType());
					Element res = renderer.renderField(radioGroup, fieldParametersKeeper);
					element.add(res);
				} else {
					FieldRenderer fieldRenderer = renderersList.get(field.getType());
					if (fieldRenderer!=null) {
						// A field with no entry in the keeper passes null parameters, which the
						// base renderer accepts and then skips setting a value.
						element.add(fieldRenderer.renderField(field, fieldParametersKeeper.getFieldParameters(field)));
					} else {
						logger.error("unsupported field type: {}", field.getType());
					}
				}
			}
		}
	}
	
	/**
	 * Returns the radio buttons of the given group in collection order. Every RADIO field must
	 * have a non-null group id, because equals is called on it.
	 */
	private List<RadioButton> findRadioGroup(Collection<Field> fields, Long  groupID){
		List<RadioButton> radioGroup = new ArrayList<RadioButton>();
		for(Field field: fields){
			if (field.getType().equals(FieldType.RADIO)){
				RadioButton radioField = (RadioButton) field;
				if (radioField.getGroupId().equals(groupID)){
					radioGroup.add(radioField);
				}
			}
		}
		return radioGroup;
	}
}
