/*
 * Renders a form model into an XDP document and saves it to disk, and writes a whole envelope as
 * one fno.xml plus one XDP file per form. For each form it first gathers per-field values into a
 * FieldParametersKeeper when form data is given. Then it clones the document prototype, names and
 * localizes the top subform, and works out one page area per sheet. That page-area state is kept
 * in two instance maps that are rebuilt for each form and read while the sheets are rendered. It
 * then appends the page areas, followed by one rendered element per sheet.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.client.repo.xdp.XdpParser;
import com.epam.sono.business.client.repo.xdp.been.PageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.util.XdpUtil;
import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

public class FormRenderer {
	
	private static final Logger log = Logger.getLogger(FormRenderer.class);
	
	private Document formPrototype;
	private RendererFactory factory = RendererFactory.instance();
	private FnoDescriptionRenderer fnoDescriptionRenderer;
	/**
	 * Page-area attributes keyed PageId_1, PageId_2 and so on, in sheet order; the LinkedHashMap
	 * keeps that order for the page set.
	 */
	private Map<String,PageAreaAttributes> pageAreaAttributesMap = new LinkedHashMap<String,PageAreaAttributes>();
	/**
	 * Links each sheet's page name plus id to its page-area key, so the sheet renderer can find
	 * its page area.
	 */
	private Map<String,String> attributeKeysWithPages = new LinkedHashMap<String,String>();
	private static final String PAGE_ID_PREFIX = "PageId_";
	
	FormRenderer(Document formPrototype){
		this.formPrototype = formPrototype;
		this.fnoDescriptionRenderer = factory.createFnoDescriptionRenderer();
	}
	
	/**
	 * The sheet group must be non-null; its sheets decide both the page areas and the sheet
	 * elements added under the subform.
	 */
	private Document renderForm(Form form, FieldParametersKeeper fieldParametersKeeper, Set<Script> fnoScripts, Localizations currentLang){
		log.debug("Generating XML DOM from Form");
		Document formDocument = (Document)formPrototype.clone();
		Element formElement = formDocument.getRootElement().element("template").element("subform");
		// Dots in the form code become underscores, so code 1.2 gives the subform name form_1_2.
		String formCode = form.getCode().replace('.', '_');
		formElement.addAttribute("name", "form_"+formCode);
		formElement.addAttribute("locale", XdpUtil.getXdpLocaleIdentifierByLang(currentLang));
		RendererUtil.addIdIfNotNull(formElement, form.getId());
				
		SheetGroup sheetGroup = form.getSheetGroup();
		List<Sheet> sheets = sheetGroup.getSheets();
		// With no sheets the subform keeps only its name, locale and id, with no page areas or
		// sheets.
		if (!sheets.isEmpty()) {
			// Must run before the page areas are built and the sheets rendered, because both read
			// the two maps it fills.
			initPageAreaAttributesFromSheets(sheets);
			SheetDescriptionRenderer sheetDescriptionRenderer = factory.createSheetDescriptionRenderer();
			
			Long sheetGroupId = sheetGroup.getId();			
			// Page areas go in before the sheets, so they come first among the children added to
			// the subform.
			Element pageAreas = sheetDescriptionRenderer.buildPageAreasForExistingSheets(pageAreaAttributesMap, sheetGroupId);
			formElement.add(pageAreas);
			
			SheetRenderer sheetRenderer = factory.createSheetRenderer(fnoScripts);
			for(Sheet sheet: sheets){
				
				Element sheetElement = sheetRenderer.renderSheet(sheet, fieldParametersKeeper, attributeKeysWithPages);
				formElement.add(sheetElement);
			}
			
		}
		log.debug("XML DOM for Form generated successfully");
		return formDocument;
	}
	
	/**
	 * Clears both maps first so that a previous form's pages never carry over when this instance
	 * renders several forms. Each sheet's stated orientation is corrected to match its size, and a
	 * key is assigned by sheet position.
	 */
	private void initPageAreaAttributesFromSheets(List<Sheet> sheets) {
        pageAreaAttributesMap.clear();
        attributeKeysWithPages.clear();
        int pageNum = 1;
        String key = null;
		for (Sheet sheet : sheets) {
            Double height = sheet.getHeight();
            Double width = sheet.getWidth();
            SheetOrientationType orientation = sheet.getOrientationType();
    		// Example: a HORIZONTAL sheet with height 297 and width 210 becomes VERTICAL. A square
    		// sheet keeps its stated orientation, and any other orientation value is left
    		// unchanged.
    		if (orientation.equals(SheetOrientationType.HORIZONTAL)) {
    			if (height > width) {
    				orientation=SheetOrientationType.VERTICAL;
    			}
    		} else if (orientation.equals(SheetOrientationType.VERTICAL)) {
    			if (width > height) {
    				orientation=SheetOrientationType.HORIZONTAL;
    			}
    		}

            Integer brushColor = sheet.getBrushcolor();
            PageAreaAttributes curAttributes = new PageAreaAttributes(height, width, orientation, brushColor);
            String pageName = sheet.getPageName();
            // Keys count from 1 in list order: the first sheet gets PageId_1 and the second
            // PageId_2.
            key = PAGE_ID_PREFIX + pageNum++;
            pageAreaAttributesMap.put(key, curAttributes);  
            log.debug("Adding new pageArea into pageSet for page: {}, attributes: {}", pageName, curAttributes);
            // Appending the sheet id separates sheets that share a page name: name Page with id 42
            // gives Page42.
            String pageUniqueName = pageName + sheet.getId();
            attributeKeysWithPages.put(pageUniqueName, key);
            log.debug("Added page properties by key: {} with link: {}", pageUniqueName, key);
        }		
	}
	
	/**
	 * Gathers the saved data values into a keeper keyed by the form's Field objects. Sheets are
	 * matched by page name and fields by field name, and only the first sheet group data is read.
	 */
	private FieldParametersKeeper createFieldParametersKeeper(Form form, FormData formData) {
		FieldParametersKeeper fieldParametersKeeper = new FieldParametersKeeper();

		Map<String,Sheet> sheets = new HashMap<String,Sheet>();
		for (Sheet sheet : form.getSheetGroup().getSheets()) {
			sheets.put(sheet.getPageName(), sheet);
		}
		// The form data must hold at least one sheet group data, since next() is called without a
		// hasNext check.
		for (SheetData sheetData : (formData.getSheetGroupDatas().iterator()
				.next()).getSheetDatas()) {
			// The sheet data's name must equal a sheet's page name; when two sheets share a page
			// name, the later one in the list is used.
			Sheet sheet = sheets.get(sheetData.getName());
			Map<String,Field> fields = new HashMap<String,Field>();
			for (Field field : sheet.getFields()) {
				fields.put(field.getFieldName(), field);
			}
			FieldData fieldData = null;
			FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheetData);
			while (enumeration.hasMoreElements()) {
				fieldData = enumeration.nextElement();
				// If no field has the data's name, the value is stored under a null key and no
				// renderer will find it.
				fieldParametersKeeper
						.addFieldParameters(fields.get(fieldData.getName()),
								new FieldParameters(fieldData.getData()));
			}
		}

		return fieldParametersKeeper;
	}
	
	/**
	 * Without form data an empty keeper is used, so every field is rendered with null parameters
	 * and no value.
	 */
	public void saveAsXDP(Form form, String path, FormData formData, Set<Script> fnoScripts, Localizations currentLang) throws SaveDocumentException{
		FieldParametersKeeper fieldParametersKeeper = null;
		if (formData != null) {
			fieldParametersKeeper = createFieldParametersKeeper(form,
					formData);
		} else {
			fieldParametersKeeper = new FieldParametersKeeper();
		}
		Document doc = renderForm(form, fieldParametersKeeper, fnoScripts, currentLang);
		RendererUtil.save(doc, path);
	}
	
	public void saveAsXDP(Form form, String path, Set<Script> fnoScripts, Localizations currentLang) throws SaveDocumentException{
		saveAsXDP(form, path, null, fnoScripts, currentLang);
	}
	
	/**
	 * Writes fno.xml and then one XDP per form. The order is the main form, then each attachment
	 * followed by its additional forms, all in the folder path.
	 */
	public void renderFno(FnoEnvelope fnoEnvelope, String path, Localizations currentLang) throws SaveDocumentException{		
		// The description is written as fno.xml directly in the target folder, before any form
		// file.
		Document fnoDescription = fnoDescriptionRenderer.renderFnoDescription(fnoEnvelope);			
		RendererUtil.save(fnoDescription, path + File.separator + "fno.xml");
		
		MainForm mainForm = fnoEnvelope.getFno().getMainForm();
		// The envelope's one script list is passed to every form, so the main, attachment and
		// additional forms share the same scripts.
		saveAsXDP(mainForm, path(path, mainForm, currentLang), fnoEnvelope.getFno().getScriptList(), currentLang);
		
		for(AttachmentForm attForm:mainForm.getAttachmentForms()){
			saveAsXDP(attForm, path(path, attForm, currentLang), fnoEnvelope.getFno().getScriptList(), currentLang);
			
			for(AdditionalForm addForm:attForm.getAdditionalForms()){
				saveAsXDP(addForm, path(path, addForm, currentLang), fnoEnvelope.getFno().getScriptList(), currentLang);
			}
		}
		
	}
	
	/**
	 * Builds the file path from folder, form name, id and language: folder out, name Main, id 17
	 * gives out, the file separator, then export_Main_@17_ followed by the language short name and
	 * .xdp.
	 */
	private String path(String path, Form form, Localizations currentLang){
		StringBuilder b = new StringBuilder(path);
		b.append(File.separator).append("export_");
		b.append(form.getFormName());
		b.append("_@");
		b.append(form.getId());
		b.append("_");
		b.append(currentLang.getShortName());
		b.append(".xdp");
		
		return b.toString();
	}

    private void initPageAttributesMap(Set<Sheet> sheetSet) {

    }
	
	/**
	 * Runs two passes of parseFromTo, and the second pass reads the first pass's output folder.
	 * Any parse or save exception is printed and the program ends normally.
	 */
	public static void main(String[] args) {
		try {
			parseFromTo("D:\\WORKDIR\\xdpRepository\\testFno", "D:\\WORKDIR\\RenderingResult1");
			parseFromTo("D:\\WORKDIR\\RenderingResult1", "D:\\WORKDIR\\RenderingResult2");
		} catch (IncorrectXdpFormatException e) {
			e.printStackTrace();
		} catch (SaveDocumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses every form from the source folder into an envelope, then renders it into the target
	 * folder in the RUS localization. A parse failure stops the call before anything is written.
	 */
	public static void parseFromTo(String pathFrom, String pathTo) throws IncorrectXdpFormatException, SaveDocumentException{
		FormRenderer renderer = RendererFactory.instance().createFormRenderer();
		
		XdpParser parserXDP = new XdpParser(true);
		FnoEnvelope fnoEnvelope = null;
		fnoEnvelope = parserXDP.parseFNO(pathFrom);
		log.debug("fno: " + fnoEnvelope.getFno());
		log.debug("parse saved");

		renderer.renderFno(fnoEnvelope, pathTo, Localizations.RUS);
		log.debug("save parsed xdp");
	}

}
