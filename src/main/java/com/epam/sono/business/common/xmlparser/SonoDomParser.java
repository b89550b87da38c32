/*
 * Reads and writes form-definition XML as an FNO tree. After either unmarshal overload,
 * postUnmarshall walks the main, attachment and additional forms and their sheet groups. It sets
 * the parent links on scripts, sheets, fields, rows, list items, validators and view items.
 * Marshal takes row fields out of their sheet's field collection, serializes, then adds them back,
 * so the serialized sheet field lists exclude row fields while the in-memory tree keeps both
 * memberships.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Set;

/**
 * 
 * Custom parser for FNO Dom object
 * 
 */
public class SonoDomParser extends XMLParser {

	protected SonoDomParser(ParserType type) {
		super(type);
	}

	@Override
	public FNO unmarshal(InputStream inStream) throws BusinessException {
		FNO fno = super.unmarshal(inStream);
		return postUnmarshall(fno);
	}
	
	@Override
	public FNO unmarshal(Reader reader) throws BusinessException {
		FNO fno = super.unmarshal(reader);
		return postUnmarshall(fno);
	}
	
	/**
	 * Allows to restore linked objects of FNO
	 */
	private FNO postUnmarshall(FNO fno) {
		// Scripts get their owner first; then each form level links its sheet group back to the
		// form before the group's contents are filled.
		for (Script script : fno.getScriptList()) {
			script.setFno(fno);
		}

		MainForm mainForm = fno.getMainForm();	
		// The main form must be present. Attachment forms point to the main form, and additional
		// forms point to their attachment form.
		mainForm.getSheetGroup().setParentForm(mainForm);
		fillSheetGroup(mainForm.getSheetGroup());
		
		for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
			attachmentForm.setParentForm(mainForm);
			attachmentForm.getSheetGroup().setParentForm(attachmentForm);
			fillSheetGroup(attachmentForm.getSheetGroup());
			
			for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
				additionalForm.setParentForm(attachmentForm);
				additionalForm.getSheetGroup().setParentForm(additionalForm);
				fillSheetGroup(additionalForm.getSheetGroup());
			}
		}
		
		return fno;
	}
	
	/**
	 * Allows to restore linked objects of SheetGroup
	 */
	private void fillSheetGroup(SheetGroup sheetGroup) {
		// A group without sheets is left as is. Row fields are linked only when the sheet's own
		// field list is non-null, and each row field gets both its row and its sheet.
		if(null == sheetGroup.getSheets()){
			return;
		}
		for (Sheet sheet : sheetGroup.getSheets()) {
			sheet.setSheetGroup(sheetGroup);
			if(sheet.getFields() != null){
				for (Field field : sheet.getFields()) {
					field.setSheet(sheet);
					fillListFieldItems(field);
					// Each validator stored under the field is pointed back at that field.
					for(ValidateDescriptor validateDescriptor : field.getValidateDescriptors().values()){
						validateDescriptor.setField(field);
					}
				}
				for (Row row : sheet.getRows()) {
					row.setSheet(sheet);
					for (Field field : row.getFields()) {
						field.setRow(row);
						field.setSheet(sheet);
						fillListFieldItems(field);
						for(ValidateDescriptor validateDescriptor : field.getValidateDescriptors().values()){
							validateDescriptor.setField(field);
						}
					}
				}
			}
			if(sheet.getViewItems() != null){
				for (ViewItem viewItem : sheet.getViewItems()) {
					viewItem.setSheet(sheet);
				}
			}
		}
	}

	/**
	 * Allows to restore listFieldItems linked objects (only for ListField)
	 */
	private void fillListFieldItems(Field field){
		// Other field types have no items to link.
		if (field instanceof ListField) {
			ListField list = (ListField) field;
			for (ListFieldItem item : list.getItems()) {
				item.setListField(list);
			}
		}
	}
	
	/**
	 * Removes duplicate data from FNO before serialization
	 */
	@Override
	public <T> ByteArrayOutputStream marshal(T data) throws BusinessException {		
		// data must be an FNO, otherwise the cast throws ClassCastException.
		MainForm mainForm = ((FNO)data).getMainForm();
		removeDuplicatesFromSheetGroup(mainForm.getSheetGroup());
		for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
			removeDuplicatesFromSheetGroup(attachmentForm.getSheetGroup());
			for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
				removeDuplicatesFromSheetGroup(additionalForm.getSheetGroup());
			}
		}
		
		// Serialization happens between the two passes. Afterwards the same row fields are put
		// back into every sheet's field collection, restoring the tree for further use.
		ByteArrayOutputStream out = super.marshal(data);
		
		addDuplicatesIntoSheetGroup(mainForm.getSheetGroup());
		for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
			addDuplicatesIntoSheetGroup(attachmentForm.getSheetGroup());
			for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
				addDuplicatesIntoSheetGroup(additionalForm.getSheetGroup());
			}
		}
		return out;
	}
	
	/**
	 * Allows to remove duplicates in SheetGroup sheets
	 */
	private void removeDuplicatesFromSheetGroup(SheetGroup sheetGroup){
		// Removal matches by the Field's equals; sheets with no rows are skipped.
		for (Sheet sheet : sheetGroup.getSheets()) {
			if(sheet.getRows() != null){
				for (Row row : sheet.getRows()) {
					Set<Field> fields = row.getFields();
					for (Field field : fields) {
						sheet.getFields().remove(field);
					}
				}
			}
		}	
	}
	
	/**
	 * Allows to add duplicated fields into SheetGroup sheets
	 */
	private void addDuplicatesIntoSheetGroup(SheetGroup sheetGroup){
		// Mirrors removeDuplicatesFromSheetGroup over the same groups, so each removed field is
		// re-added to the sheet it was taken from.
		for (Sheet sheet : sheetGroup.getSheets()) {
			if(sheet.getRows() != null){
				for (Row row : sheet.getRows()) {
					Set<Field> fields = row.getFields();
					for (Field field : fields) {
						sheet.getFields().add(field);
					}
				}
			}
		}	
	}

}
