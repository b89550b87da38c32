/*
 * Turns an XDP form layout read from a file into the form model: page sheets with their drawn
 * items, fields, rows of fields and radio-button groups, plus the scripts attached to fields. It
 * can also compare that layout with an existing form and report created, changed and removed
 * sheets and widgets. The path is always the same: read the file, check the form name against the
 * form code, load page-area sizes into a shared attribute map, then walk each page subform and
 * hand each child element to a builder chosen by its type. Error messages and page-area attributes
 * are held in instance fields, so they carry over between calls on one instance.
 */
package com.epam.sono.business.client.repo.xdp;

import com.epam.sono.business.client.repo.builders.BarCodeBuilder;
import com.epam.sono.business.client.repo.builders.CheckBoxBuilder;
import com.epam.sono.business.client.repo.builders.CircleBuilder;
import com.epam.sono.business.client.repo.builders.DateFieldBuilder;
import com.epam.sono.business.client.repo.builders.FieldBuilder;
import com.epam.sono.business.client.repo.builders.LabelBuilder;
import com.epam.sono.business.client.repo.builders.LineBuilder;
import com.epam.sono.business.client.repo.builders.ListFieldBuilder;
import com.epam.sono.business.client.repo.builders.NumericFieldBuilder;
import com.epam.sono.business.client.repo.builders.RadioButtonBuilder;
import com.epam.sono.business.client.repo.builders.RectangleBuilder;
import com.epam.sono.business.client.repo.builders.ScriptBuilder;
import com.epam.sono.business.client.repo.builders.TCheckBoxBuilder;
import com.epam.sono.business.client.repo.builders.TextFieldBuilder;
import com.epam.sono.business.client.repo.builders.ViewItemBuilder;
import com.epam.sono.business.client.repo.xdp.been.PageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.common.CommonFormAttributes;
import com.epam.sono.business.client.repo.xdp.dom.DOMPageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.dom.PageOrientationEnum;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.client.repo.xdp.util.XdpUtil;
import com.epam.sono.business.common.xmlparser.FormDomDifferences;
import com.epam.sono.business.common.xmlparser.ParserErrorMesages;
import com.epam.sono.business.common.xmlparser.ParsingResult;
import com.epam.sono.business.common.xmlparser.UpdatedPage;
import com.epam.sono.business.common.xmlparser.constant.ParsingErrorTypesEnum;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Not meant to be shared between threads: the reader, the error lists and the page-area map are
 * instance state that every parse reads and changes.
 */
public class XdpFormParser {
    
	private static final Logger log = Logger.getLogger(XdpFormParser.class);

	/**
	 * The dom4j reader that loads every XDP file. It is created once in the constructor and reused
	 * for each call.
	 */
	private SAXReader parser;

	/**
	 * Maps each supported field type to its builder. buildField looks builders up here, so a type
	 * with no entry yields no field.
	 */
	private HashMap<FieldType, FieldBuilder> fieldBuilders;
	/**
	 * Maps each supported draw type to its builder. buildDraw looks builders up here, so a type
	 * with no entry yields no view item.
	 */
	private HashMap<ViewItemType, ViewItemBuilder> viewItemBuilders;

	/**
	 * Passed to every builder and to the id helpers, so all of them treat id elements the same
	 * way.
	 */
	private boolean skipIdElement;

	/**
	 * When true, a form name or code check failure throws and stops parsing. When false, the
	 * failure is only recorded in formErrorMessages.
	 */
	private boolean failOnFormCheckErrors = true;

	/**
	 * Page-area sizes, orientation and colour keyed by pageArea id. initCommonPageParameters fills
	 * it and getPageAttributeFromBreakElement reads it, so the first must run before any page is
	 * built.
	 */
	private CommonFormAttributes formAttributes = new CommonFormAttributes();

	/**
	 * Collects structural errors and warnings during parsing. It is handed to each ParsingResult
	 * and FormDomDifferences and is never recreated after the constructor, so messages build up
	 * over calls on one instance.
	 */
	private ParserErrorMesages errorMesages;
	
	private DOMParserUtil parserInstance;

	/**
	 * Holds only the form-check failures recorded when failOnFormCheckErrors is false.
	 * fillFormFromXdp attaches it to the result in that mode.
	 */
	private ParserErrorMesages formErrorMessages;
	
	/**
	 * One script builder shared by all field and radio-button script extraction.
	 */
	private ScriptBuilder scriptBuilder;

	/**
	 * Sets up the reader and all builders. Builders take skipIdElement at creation time, so the
	 * flag cannot change for an existing instance.
	 */
	public XdpFormParser(boolean skipIdElement) {
		this.parserInstance = DOMParserUtil.getInstance();
		this.formErrorMessages = new ParserErrorMesages();
		this.skipIdElement = skipIdElement;
		parser = new SAXReader();
		// external entities and DTDs are never loaded from XDP files
		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// Parsing still goes ahead with the reader's default settings when a feature cannot be
			// set.
			log.warn("Could not disable external entities for XDP parser");
		}
		// Builders are registered after the reader is ready; the order of these steps has no other
		// effect.
		errorMesages = new ParserErrorMesages();
		initializeFieldBuilders();
		initializeViewItemBuilders();
		this.scriptBuilder = new ScriptBuilder(skipIdElement);
	}

	private void initializeFieldBuilders() {
		fieldBuilders = new HashMap<FieldType, FieldBuilder>();
		fieldBuilders.put(FieldType.BARCODE, new BarCodeBuilder(skipIdElement));
		fieldBuilders.put(FieldType.CHECKBOX, new CheckBoxBuilder(skipIdElement));
		fieldBuilders.put(FieldType.TCHECKBOX, new TCheckBoxBuilder(skipIdElement));
		fieldBuilders.put(FieldType.DATE, new DateFieldBuilder(skipIdElement));
		fieldBuilders.put(FieldType.LIST, new ListFieldBuilder(skipIdElement));
		fieldBuilders.put(FieldType.NUMERIC, new NumericFieldBuilder(skipIdElement));
		fieldBuilders.put(FieldType.TEXT, new TextFieldBuilder(skipIdElement));
		fieldBuilders.put(FieldType.RADIO, new RadioButtonBuilder(skipIdElement));
	}

	private void initializeViewItemBuilders() {
		viewItemBuilders = new HashMap<ViewItemType, ViewItemBuilder>();
		viewItemBuilders.put(ViewItemType.RECTANGLE, new RectangleBuilder(
				skipIdElement));
		viewItemBuilders.put(ViewItemType.LABEL, new LabelBuilder(skipIdElement));
		viewItemBuilders.put(ViewItemType.CIRCLE, new CircleBuilder(skipIdElement));
		viewItemBuilders.put(ViewItemType.LINE, new LineBuilder(skipIdElement));
	}

	/**
	 * Fills form from the XDP file and returns the parse result with its collected messages.
	 * baseForm, when given, supplies the form code that the XDP form name must match. Any
	 * DocumentException, whether from reading the file or from a failed name check, comes out as
	 * an IncorrectXdpFormatException.
	 */
	public ParsingResult fillFormFromXdp(Form form, Form baseForm,
			String pathToXdp, FormProperties formProp) throws IncorrectXdpFormatException {
		ParsingResult result = null;
		try {
			Element formElement = getFormElementFromXDP(pathToXdp);
			// The language is set only after the form parsed without throwing, so a failed check
			// leaves formProp unchanged.
			result = initFormFromFormElement(formElement, form, baseForm, formProp.getFormScripts());
			formProp.setLang(detectLanguage(formElement));
			// In lenient mode the recorded form-check failures travel with the result, since
			// nothing was thrown.
			if (!failOnFormCheckErrors) {
				result.setParserErrorMesages(formErrorMessages);
			}
		} catch (DocumentException e) {
			throw xdpError(e.getMessage());
		}
		
		return result;
	}

	/**
	 * Maps the form's locale attribute to a localization. A form with no locale attribute falls
	 * back to RUS.
	 */
	private Localizations detectLanguage(Element formElement) {
		Localizations lang;
		String localeStr = XdpAttr.getAttributeValue(formElement, "locale");
		if (localeStr != null) {
			lang = XdpUtil.getLangByXdpLocaleIdentifier(
					localeStr
			);
		} else {
			lang = Localizations.RUS; 
		}
		return lang;
	}

	/**
	 * A DocumentException may carry no message. In that case a generic message is used so the
	 * exception always has text.
	 */
	private IncorrectXdpFormatException xdpError(String errorMessage) {
		if (errorMessage == null) errorMessage = XdpConst.UNKNOWN_XDP_ERROR;
		return new IncorrectXdpFormatException(errorMessage);
	}

	/**
	 * Parses the XDP file and compares it with baseForm without changing baseForm's sheet list.
	 * Read and name-check failures surface as IncorrectXdpFormatException, as in fillFormFromXdp.
	 */
	public FormDomDifferences getDifferencesFromXdp(Form baseForm,
			String pathToXdp, Set<Script> formScripts) throws IncorrectXdpFormatException {
		try {
			Element formElement = getFormElementFromXDP(pathToXdp);
			FormDomDifferences domDifferences = collectDifferencesFromForm(formElement, baseForm, formScripts);
			log.debug("Differences got: {}", domDifferences);
			return domDifferences;
		} catch (DocumentException e) {
			throw xdpError(e.getMessage());
		}
	}

	/**
	 * Builds the sheet group and sheets of currentForm from the form subform element. The name
	 * check runs first, so in strict mode a bad name throws before the form's id, name or sheets
	 * are touched.
	 */
	private ParsingResult initFormFromFormElement(Element formElement, Form currentForm,
			Form baseForm, Set<Script> formScripts) throws DocumentException {

		// The result is created with the form's id from before this parse; setId below replaces
		// that id on the form only.
		ParsingResult parsingResult = new ParsingResult(errorMesages, currentForm.getId()); 
		
		String subformSetName = XdpAttr.getAttributeValue(formElement, "name");	

		// A base form, when present, overrides the current form's own code for the name check.
		String formCode = currentForm.getCode();
		if (baseForm != null) {
			formCode = baseForm.getCode();
		}

		checkFormNameFormat(subformSetName, formCode);

		// Must come before the page loop because each sheet looks up its page size in
		// formAttributes.
		initCommonPageParameters(formElement);
		currentForm.setId(DOMParserUtil.getElementId(formElement, skipIdElement));
		currentForm.setOriginalFormName(subformSetName);

		SheetGroup sheetGroup = FnoDOMFactory.createSheetGroup();
		currentForm.setSheetGroup(sheetGroup);
		// The sheet group id comes from the pageSet child of the form element.
		sheetGroup.setId(DOMParserUtil.getElementId(formElement.element("pageSet"), skipIdElement));

		log.debug(">>>FORM [{}]. Start to parse pages...", subformSetName);

		List<Element> childPageElements = formElement
				.elements("subform");
		// Only direct subform children are pages. Each one becomes a sheet in document order, even
		// when it has no name.
		for (Element childPageElement : childPageElements) {
			Sheet sheet = createSheetFromPageElement(childPageElement, formScripts);
			sheetGroup.addSheet(sheet);
		}

		log.debug("Form [{}] has been parsed succesfully.", currentForm
				.getFormName());

		return parsingResult;
	}

	/**
	 * Splits the XDP pages into three groups. Pages whose id is missing or unknown to baseForm
	 * become created sheets. Pages with a known id are compared in detail. Base sheets whose id
	 * never appears become removed sheet ids.
	 */
	private FormDomDifferences collectDifferencesFromForm(Element formElement,
			Form baseForm, Set<Script> formScripts) throws DocumentException {

		// Needs baseForm and its sheet group to be present, since their ids are read straight
		// away.
		FormDomDifferences difference = new FormDomDifferences(baseForm.getId(), errorMesages, baseForm.getSheetGroup().getId());
		
		String subformSetName = XdpAttr.getAttributeValue(formElement, "name");	

		String formCode = baseForm.getCode();

		// Records only the page ids that matched a base sheet. The removal pass at the end checks
		// against this list.
		List<Long> pageIdsFromDom = new ArrayList<Long>();
		
		// Indexes the base sheets by id. Two sheets with the same id keep only the last one.
		Map<Long, Sheet> sheets = new HashMap<>(baseForm.getSheetGroup().getSheets().size());
		for (Sheet sheet : baseForm.getSheetGroup().getSheets()) {
			sheets.put(sheet.getId(), sheet);
		}
		
		checkFormNameFormat(subformSetName, formCode);

		initCommonPageParameters(formElement);

		log.debug(">>>FORM [{}]. Start to parse pages...", subformSetName);

		List<Element> pageElements = formElement
				.elements("subform");
		for (Element pageElement : pageElements) {

			Long pageId = DOMParserUtil.getElementId(pageElement, skipIdElement);
			// A page with no id cannot be matched, so it is always treated as new and built in
			// full, including its scripts.
			if (pageId == null || !sheets.containsKey(pageId)) {
				difference.getCreatedSheets().add(createSheetFromPageElement(pageElement, formScripts));
			} else {
				UpdatedPage updatedPage = new UpdatedPage();
				pageIdsFromDom.add(pageId);
				DOMPageAreaAttributes currentPageAttributes = getPageAttributeFromBreakElement(pageElement);

				Sheet current = sheets.get(pageId);
				// Packs the stored sheet size, orientation and colour so they can be compared with
				// the values resolved from the page's break target.
				PageAreaAttributes oldAttributes = new PageAreaAttributes(current.getHeight(), 
						current.getWidth(), current.getOrientationType(),
						current.getBrushcolor());

				if (parserInstance.isPageAttributeChanged(oldAttributes, currentPageAttributes)) {
					log.debug("page attributes updated was: [{}] \n changed with: [{}]", oldAttributes, currentPageAttributes);
					// Only page-level changes are recorded here; widget changes are gathered just
					// below into the same UpdatedPage.
					parserInstance.initOrientationChangesFromPageAttributes(updatedPage, currentPageAttributes);
				}
				addChangedAndNewWidgets(pageElement, current, updatedPage, formScripts);
				// A page with no detected change is left out of the updated pages entirely.
				if (updatedPage.isUpdated()) {
					difference.getUpdatedPages().put(pageId, updatedPage);
				}
			 }	 
		}
		// Any base sheet whose id was not matched is reported as removed, including sheets whose
		// page element had no usable id.
		for (Long sheetId : sheets.keySet()) {
			if (!pageIdsFromDom.contains(sheetId)) {
				difference.getRemovedSheetsIds().add(sheetId);
			}
		} 
		log.debug("Form [{}] has been parsed succesfully. Differeneces are collected", baseForm
				.getFormName());
		return difference;
	}	
	
	/**
	 * Compares one page's XDP children with the stored sheet and records added, updated and
	 * removed items in updatedPage. Items are matched by id; an item with a null id or an unknown
	 * id always counts as added. Draws, sheet fields, rows and radio groups each have their own id
	 * maps and received-id lists.
	 */
	private void addChangedAndNewWidgets (Element pageElement, Sheet sheet, 
			UpdatedPage updatedPage, Set<Script> formScripts) {
		List<Element> widgets = pageElement.elements();
		
		Set<ViewItem> oldViewItems = sheet.getViewItems();
		Set<Field> oldFields = sheet.getFields();
		List<Row> oldRows = sheet.getRows();

		Map<Long, ViewItem> oldItemsMap = new HashMap<>(oldViewItems.size());
		Map<Long, Field> oldFieldsMap = new HashMap<>(oldFields.size());
		Map<Long, Row> oldRowsMap = new HashMap<>(oldRows.size());

		// Indexes fields across all rows of the sheet, so a row field is matched by its id
		// regardless of which row held it before.
		Map<Long, Field> oldRowsFieldsMap = new HashMap<>();
		
		List<Long> receivedItemsIds = new LinkedList<>();
		List<Long> receivedFieldsFromSheetIds = new LinkedList<>();
		List<Long> receivedFieldsFromRowIds = new LinkedList<>();
		List<Long> receivedRowsIds = new LinkedList<>();

		for (ViewItem item : oldViewItems) {
			oldItemsMap.put(item.getId(), item);
		}
		for (Field field : oldFields) {
			oldFieldsMap.put(field.getId(), field);
		}
		
		for (Row row : oldRows) {
			oldRowsMap.put(row.getId(), row);
			
			Set<Field> oldRowFields = oldRowsMap.get(row.getId()).getFields();
			
			for (Field field : oldRowFields) {
	        	  oldRowsFieldsMap.put(field.getId(), field);
	          }
		}

		// Child elements with any other tag are ignored, so they can neither be added nor keep an
		// old item from being reported as removed.
		for (Element element : widgets) {
			if (XdpTag.isThisTag("draw", element)) {
				ViewItem itemFromDOM = buildDraw(element);
				// Draws of an unsupported type are skipped before matching; any stored item they
				// stood for is then reported as removed.
				if (itemFromDOM == null) continue;
				Long id = itemFromDOM.getId();
				if (id != null && oldItemsMap.containsKey(id)) {
					receivedItemsIds.add(id);
					if (parserInstance.isViewItemChanged(oldItemsMap.get(id), itemFromDOM)) {
						updatedPage.getUpdatedWidgetsInSheets().add(itemFromDOM);
					}
				} else {
					updatedPage.getAddedWidgetsInSheets().add(itemFromDOM);
				}
			} else if (XdpTag.isThisTag("field", element)) {
				Field fieldFromDOM = buildField(element);
				// Fields that could not be built are skipped the same way, so their stored
				// counterpart is reported as removed.
				if (fieldFromDOM == null) continue;
				Long id = fieldFromDOM.getId();
				if (id != null && oldFieldsMap.containsKey(id)) {
					receivedFieldsFromSheetIds.add(id);
					if (parserInstance.isFieldChanged(oldFieldsMap.get(id), fieldFromDOM)) {
						updatedPage.getUpdatedFieldsInSheets().add(fieldFromDOM);
					}
				} else {
					updatedPage.getAddedFieldsInSheets().add(fieldFromDOM);
				}
			} else if (XdpTag.isThisTag("subform", element)) {
				// The counters are required by buildRow but are not read afterwards here.
				int[] counters = new int[2];
				// buildRow also adds each built field and radio button to sheet and appends field
				// scripts to formScripts, so this comparison adds to the stored sheet's field set.
				Row row =  buildRow(element, sheet, counters, formScripts);
				Long id = row.getId();
				if (id != null && oldRowsMap.containsKey(id)) {
					
					receivedRowsIds.add(id);
					
					Set<Field> receivedFields = row.getFields();
					for (Field receivedField : receivedFields) {
						Long fieldId = receivedField.getId();
						if (fieldId != null && oldRowsFieldsMap.containsKey(fieldId)) {	
							receivedFieldsFromRowIds.add(fieldId);
							if (parserInstance.isFieldChanged(oldRowsFieldsMap.get(fieldId), receivedField)) {
								updatedPage.addUpdatedFieldInRowFieldsMap(id, receivedField);
							}
						} else {
							// A row field with no match is recorded as new under its row's id.
							updatedPage.addNewFieldInRowFieldsMap(id, receivedField);
						}
					}
					// Every stored field of this row whose id has not been received from any row
					// so far is recorded as removed from this row.
					for (Field oldRowField : oldRowsMap.get(id).getFields()) {
						Long fieldId = oldRowField.getId();
						if (!receivedFieldsFromRowIds.contains(fieldId)) {
							updatedPage.addRemovedFieldInRowFieldsMap(id, fieldId);
						}
					}
				} else {
					// An unmatched row is reported as added in full, with all its fields.
					updatedPage.getAddedRowsInSheets().add(row);
				}
			} else if (XdpTag.isThisTag("exclGroup", element)) {
				// Radio buttons are matched against the sheet-level field map, the same one used
				// for plain fields.
				Set<RadioButton> radioButtons = collectRadioButtons(element, sheet, formScripts);
				for (RadioButton radioButton : radioButtons) {
					Long buttonId = radioButton.getId();
					if (buttonId != null && oldFieldsMap.containsKey(buttonId)) {
						receivedFieldsFromSheetIds.add(buttonId);
						if (parserInstance.isFieldChanged(oldFieldsMap.get(buttonId), radioButton)) {
							updatedPage.getUpdatedFieldsInSheets().add(radioButton);
						}				
					} else {
						updatedPage.getAddedFieldsInSheets().add(radioButton);
					}
				}
			}
		}
		
		for (Long id : oldItemsMap.keySet()) {
			if (!receivedItemsIds.contains(id)) {
				updatedPage.getRemovedWidgetsIds().add(id);
			}
		}
		// A stored sheet field counts as removed only if its id was received neither at sheet
		// level nor inside a row. For example, a field with id 7 that now sits inside a row is not
		// reported as removed.
		for (Long id : oldFieldsMap.keySet()) {
			if (!receivedFieldsFromSheetIds.contains(id) && !receivedFieldsFromRowIds.contains(id)) {
				updatedPage.getRemovedFieldsFromSheetsIds().add(id);
			}
		}
		for (Long id : oldRowsMap.keySet()) {
			if (!receivedRowsIds.contains(id)) {
				updatedPage.getRemovedRowsIds().add(id);
			}
		}
	}

	
	/**
	 * Builds a sheet from a page subform. The page must have a name: without one, a FATAL message
	 * is recorded and an empty sheet with no id or size is returned and still added by the caller.
	 */
	private Sheet createSheetFromPageElement(Element pageElement, Set<Script> formScripts) {
		Sheet currentSheet = FnoDOMFactory.createSheet();
		String pageName = XdpAttr.getAttributeValue(pageElement, "name");
		if (!StringUtil.isEmptyString(pageName)) {
			// Page size, orientation and colour come from the page area named by the page's break
			// element, not from the page itself.
			DOMPageAreaAttributes pageAreaAttributes = getPageAttributeFromBreakElement(pageElement);
			currentSheet.setPageName(pageName);
			currentSheet.setId(DOMParserUtil.getElementId(pageElement, skipIdElement));
			currentSheet.setTitle(getPageTitle(pageElement, pageName));
			currentSheet.setBrushcolor(pageAreaAttributes.getColor());
			parserInstance.initHeightWidthOrientationFromPageAttributes(currentSheet, pageAreaAttributes);
			log.debug(">>> Page [{}]. Start to process childs...", pageName);

			processPageWidgets(pageElement.elements(), currentSheet, formScripts);

			log.debug("<<< Page [{}]. Finish to process childs...", pageName);
		} else {
			errorMesages.addErrorMessage(ParsingErrorTypesEnum.FATAL, MessageFormat.format(XdpConst.WRONG_PAGE_STRUCTURE, XdpConst.MESSAGE_SUBFORM_NAME_MISSING));
			log.error(">>> Missing Name element in Subform for Page");
		}
		return currentSheet;
	}	

	/**
	 * Returns the text of an extras/text element named page_title when one exists. Otherwise it
	 * drops the first five characters of the page name, for example "page_3" gives "3", whether or
	 * not the name starts with "page_".
	 */
	private String getPageTitle(Element pageElement, String pageName) {
		Element pageExtrasElem = pageElement.element("extras");
		List<Element> textTagsInExtras = pageExtrasElem != null ? pageExtrasElem.elements("text") : new ArrayList<Element>();
		for (Element textTag : textTagsInExtras) {
			String nameAttrValue = XdpAttr.getAttributeValue(textTag, "name");
			if ("page_title".equals(nameAttrValue)) {
				return textTag.getText();
			}
		}
		return pageName.substring("page_".length());
	}

	/**
	 * Resolves the page-area attributes for a page through its break element's beforeTarget. For
	 * example, "#PageArea1" is looked up as "PageArea1". A page with no break element looks up a
	 * null key.
	 */
	private DOMPageAreaAttributes getPageAttributeFromBreakElement(
			Element pageElement) {
		Element elementBreak = pageElement.element("break");
		String pageStructureId = null;
		if (elementBreak != null) {
			pageStructureId = XdpAttr.getAttributeValue(elementBreak, "beforeTarget");
			if (!StringUtil.isEmptyString(pageStructureId) && pageStructureId.startsWith("#")) {
				pageStructureId = pageStructureId.substring(1);
			}
		}
		return formAttributes
				.getPageAttributesByKey(pageStructureId);
	}

	/**
	 * Adds every draw, field, row and radio group on the page to sheet and logs how many of each
	 * were seen. The counters feed only the log lines.
	 */
	private void processPageWidgets(List<Element> pageChildElements,
			Sheet sheet, Set<Script> formScripts) {

		int viewItemCounter = 0;
		int fieldCounter = 0;
		int radioCounter = 0;
		int rowCounter = 0;

		ArrayList<Integer> fieldsInRows = new ArrayList<Integer>();
		ArrayList<Integer> radiosInRows = new ArrayList<Integer>();

		for (Element pageChildElement : pageChildElements) {

			// The id element is handled before dispatch, so every builder below sees the child
			// after that step.
			DOMParserUtil.removeIdElement(pageChildElement, skipIdElement);

			if (XdpTag.isThisTag("draw", pageChildElement)) {
				// Counts elements, not built items: a draw of an unsupported type is still
				// counted.
				viewItemCounter++;
				processDraw(pageChildElement, sheet);
			} else if (XdpTag.isThisTag("field", pageChildElement)) {
				fieldCounter++;
				processField(pageChildElement, sheet, formScripts);
			} else if (XdpTag.isThisTag("subform", pageChildElement)) {
				rowCounter++;
				// buildRow increments these counters only for fields and radio buttons it actually
				// builds.
				int[] counters = new int[2]; // 0-field counter 1-radiobutton counter
				processRow(pageChildElement, sheet, counters, formScripts);
				fieldsInRows.add(counters[0]);
				radiosInRows.add(counters[1]);
			} else if (XdpTag.isThisTag("exclGroup", pageChildElement)) {
				
				radioCounter++;
				processRadioButtonGroup(pageChildElement, sheet, formScripts);
			} 
		}
		log.debug("Page contains:{}={}, {}={}, {}={}, {}={}", "draw", viewItemCounter, "field", fieldCounter,
				"exclGroup", radioCounter, "subform", rowCounter);
		// The counters are reused to total the fields and radio buttons found inside all rows. For
		// example, two rows with 3 and 2 fields log field=5.
		fieldCounter = 0;
		radioCounter = 0;
		for (int i = 0; i < rowCounter; i++) {
			fieldCounter += fieldsInRows.get(i);
			radioCounter += radiosInRows.get(i);
		}
		log.debug("{}={}, {}={} in {}", "field", fieldCounter,
				"exclGroup", radioCounter, "subform");
	}
	
	private void processRadioButtonGroup(Element radioButtonGroupElement, Sheet sheet, Set<Script> formScripts) {
		Set<RadioButton> radioButtons = collectRadioButtons(radioButtonGroupElement, sheet, formScripts);
		for (RadioButton radioButton : radioButtons) {
			sheet.addField(radioButton);
		}
	}	
	
	/**
	 * The cast holds because initializeFieldBuilders registers a RadioButtonBuilder under RADIO.
	 * The builder receives the sheet, the script builder and formScripts, so any scripts or sheet
	 * changes are left to it.
	 */
	private Set<RadioButton> collectRadioButtons (Element radioButtonGroupElement, Sheet sheet, Set<Script> formScripts) {
		RadioButtonBuilder builder = (RadioButtonBuilder) fieldBuilders.get(FieldType.RADIO);
		return builder.buildRadioButtonGroup(radioButtonGroupElement, scriptBuilder, sheet, formScripts);
	}

	private void processDraw(Element drawElement, Sheet sheet) {
		ViewItem viewItem = buildDraw(drawElement);
		if (viewItem != null) {
			sheet.addViewItem(viewItem);
		}
	}

	/**
	 * Field scripts are gathered only when the field was built, so a skipped field contributes no
	 * scripts.
	 */
	private void processField(Element fieldElement,  Sheet sheet, Set<Script> formScripts) {
		Field field = buildField(fieldElement);
		if (field != null) {
			sheet.addField(field);
			formScripts.addAll(DOMParserUtil.getScriptsFromFieldElement(fieldElement, field, scriptBuilder));
		} 
	}

	/**
	 * buildRow returns null only for a null element, so a row is added for every row subform
	 * passed in, even an empty one.
	 */
	private void processRow(Element rowElement, Sheet sheet, int[] counters, Set<Script> formScripts) {
		Row row =  buildRow(rowElement, sheet, counters, formScripts);
		if (row != null) {
			sheet.addRow(row);
		}
	}
	
	/**
	 * Returns null when the draw's type name is missing, is not a known view item type, or has no
	 * registered builder.
	 */
	private ViewItem buildDraw(Element drawElement) {
		ViewItem result = null;
		String strViewItemType = getDrawTypeName(drawElement);
		ViewItemType viewItemType = ViewItemType
				.valueByXdpName(strViewItemType);
		if (viewItemType != null) {
			ViewItemBuilder builder = viewItemBuilders.get(viewItemType);
			if (builder != null) {
				result = builder.buildViewItem(drawElement);
			}
		}
		return result;
	}

	/**
	 * Returns null when the ui element is missing, which also records an ERROR message, or when
	 * the type is UNKNOWN or has no builder, which records nothing.
	 */
	private Field buildField(Element fieldElement) {
		Field result = null;
		String strFieldType = getFieldTypeName(fieldElement);
		
		if (!StringUtil.isEmptyString(strFieldType)) {
			FieldType fieldType = FieldType.valueByXdpName(strFieldType, Boolean.FALSE);
			if (!FieldType.UNKNOWN.equals(fieldType)) {
				FieldBuilder builder = fieldBuilders.get(fieldType);
				if (builder != null) {
					Field field = builder.buildField(fieldElement);
					// The id is read from the element after the builder runs, replacing any id the
					// builder assigned.
					field.setId(DOMParserUtil.getElementId(fieldElement, skipIdElement));

					if (fieldType == FieldType.TCHECKBOX
							|| fieldType == FieldType.CHECKBOX) {
						// Both checkbox kinds take their default value from value/integer, when
						// that element has data.
						Object value = getFieldValueInteger(fieldElement);
						if (value != null) {
							field.setDefaultValue(value.toString());
						}
					}
					result = field;
				}
			}
		} else {
			log.error("XDP parsing failed, Missing tag <ui> in: {}", fieldElement.toString());
			String errText = MessageFormat.format(XdpConst.WRONG_COMPONENT_STRUCTURE, XdpConst.MESSAGE_MISSING_UI_ELEMENT);
			errorMesages.addErrorMessage(ParsingErrorTypesEnum.ERROR, errText);
		}
		return result;
	}

	/**
	 * Builds a row from a subform. Its fields and radio buttons are added both to the row and to
	 * sheet, and their positions are shifted by the row's own x and y offsets.
	 */
	private Row buildRow(Element rowElement, Sheet sheet, int[] counters, Set<Script> formScripts) {
        Row row = null;
        if (rowElement == null) return row;
        row = FnoDOMFactory.createRow();
        row.setId(DOMParserUtil.getElementId(rowElement, skipIdElement));
        // adding fields
        List<Element> childFieldElements = rowElement
                .elements("field");
        for (Element childFieldElement : childFieldElements) {
            Field field = buildField(childFieldElement);
            if (field != null) {
				// The row's x and y are read and converted again for each field.
				Double x = XdpConst.getValueInMM(
						XdpAttr.getAttributeValue(rowElement, "x")
				);
				Double y = XdpConst.getValueInMM(
						XdpAttr.getAttributeValue(rowElement, "y")
				);

				// For example, a row at x 20 mm holding a field at x 5 gives the field x 25,
				// placing it relative to the page.
				field.setX(field.getX() + x);
				field.setY(field.getY() + y);

                row.addField(field);
                sheet.addField(field);
                // Scripts are collected only for plain fields here; radio buttons below get
                // formScripts only through collectRadioButtons.
                formScripts.addAll(DOMParserUtil.getScriptsFromFieldElement(childFieldElement, field, scriptBuilder));
                counters[0]++;
            }
        }
        // adding radio button groups inside rowElement
        // radio buttons converts to fields here
        List<Element> childRadioButtonGroupsElements = rowElement
                .elements("exclGroup");
        for (Element childRadioButtonGroupsElement : childRadioButtonGroupsElements) {
        	Set<RadioButton> radioButtons = collectRadioButtons(childRadioButtonGroupsElement, sheet, formScripts);
            for (RadioButton radioButton : radioButtons) {
				Double x = XdpConst.getValueInMM(
						XdpAttr.getAttributeValue(rowElement, "x")
				);
				Double y = XdpConst.getValueInMM(
						XdpAttr.getAttributeValue(rowElement, "y")
				);

				radioButton.setX(radioButton.getX() + x);
				radioButton.setY(radioButton.getY() + y);

				row.addField(radioButton);
            	sheet.addField(radioButton);
            	counters[1]++;
            }
        }
        return row;
    }
	

	private boolean isDeprecatedXdpDocument(Document doc) {
		return false;
	}

	@SuppressWarnings("unchecked")
	private void initCommonPageParameters(Element formElement) {
		// Reads every pageArea under pageSet and stores its size, orientation and colour under the
		// area's id in formAttributes. A missing pageSet is only logged. An empty pageSet also
		// records a WARNING message.
		Element pageSet = formElement.element("pageSet");
		if (pageSet != null) {
			List<Element> pageAreas = pageSet.elements("pageArea");
			if (pageAreas != null && !pageAreas.isEmpty()) {
				for (Element element : pageAreas) {
					Integer color = null;
					Element colorElement = DOMParserUtil.getNestedChildElement(
							element, XdpTag.DRAW_NODE_PATH);
					if (colorElement != null) {
						color = DOMParserUtil.getIntegerColorFromString(
								XdpAttr.getAttributeValue(colorElement, "value"));
					} else {
						// color stays null here, so the page area is stored without a colour.
						log.debug("Color for page is not defined: system default used");
					}
					String areaId = XdpAttr.getAttributeValue(element, "id");
					Element mediumElement = element.element("medium");
					String longSize = XdpAttr.getAttributeValue(mediumElement, "long");
					String shortSize = XdpAttr.getAttributeValue(mediumElement, "short");
					String orientation = XdpAttr.getAttributeValue(mediumElement, "orientation");

					log.debug(
							MessageFormat.format("Page attributes: [long: {0}, short: {1}, orientation: {2}]",
									longSize, shortSize, orientation)
					);

					// A missing orientation defaults to portrait. Any other value must match a
					// PageOrientationEnum constant after lower-casing, or valueOf throws
					// IllegalArgumentException.
					if (StringUtil.isEmptyString(orientation)) {
						orientation = "portrait";
					}
					formAttributes.addDOMPageAreaAttribute(areaId,
							new DOMPageAreaAttributes(longSize, shortSize,
									PageOrientationEnum.valueOf(orientation
											.toLowerCase()), color));
				}
			} else {			
				log.warn("No page Area attribute found, will use system defined page attributes: A4 format, portrait");
				errorMesages.addErrorMessage(ParsingErrorTypesEnum.WARNING, XdpConst.MESSAGE_NO_PAGE_AREA);
			} 

		} else {
			log
					.warn("PageSet elements are not defined in subform element, will use system defined page attributes: A4 format, portrait");
		}
	}

	@SuppressWarnings("unchecked")
	private String getFieldTypeName(Element fieldElement) {
		String result = null;
		Element uiElement = fieldElement.element("ui");

		if (uiElement != null) {

			List elements = uiElement.elements();
			if (elements != null && elements.size() > 0) {
				String elementName = ((Element) elements.get(0)).getName();
				if ("checkButton".equals(elementName)) {
					// a <border> tag without <fill> marks a T-checkbox
					Element border = uiElement
							.element("checkButton")
							.element("border");
					if (border != null && border.element("fill") == null) {
						result = "tcheckbox";
					} else {
						result = "checkButton";
					}
				} else {
					result = elementName;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the data of value/integer, or null when either element is missing or has no data.
	 */
	private Object getFieldValueInteger(Element fieldElement) {
		Element valElement = fieldElement.element("value");
		if (valElement != null && valElement.element("integer") != null) {
			if (valElement.element("integer").getData() != null) {
				return valElement.element("integer").getData();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private String getDrawTypeName(Element drawElement) {
		String result = null;
		Element valueElement = drawElement.element("value");
		
		if (valueElement != null) {
			result = ((Element) valueElement.elements().get(0)).getName();
			if ("exData".equals(result)) {
				result = "text";
			}
		} else {
			// search to element field
			String drawTypeName = getFieldTypeName(drawElement);
			if ("textEdit".equals(drawTypeName)) {
				result = "text";
			}
		}
		if (result == null) {
			log.debug("Unsupported Draw type received: ", drawElement.getName());
		}
		return result;
	}

	/**
	 * Checks that the XDP form name has the form_ prefix and maps to formCode. The name is turned
	 * into a code by dropping "form_" and turning underscores into dots, for example
	 * "form_1151_001" gives "1151.001". A missing or unprefixed name leaves the derived code
	 * empty, so in lenient mode the code mismatch is recorded as well.
	 */
	private void checkFormNameFormat(String subformSetName, String formCode) throws DocumentException {
		String stringNewCode = "";
		if (StringUtil.isEmptyString(subformSetName)) {
			errorMesages.addErrorMessage(ParsingErrorTypesEnum.ERROR, MessageFormat.format(XdpConst.MESSAGE_MISSING_FORM_NAME, formCode));
			log.warn("Form name is missing");
			processFormFormatException(XdpConst.MESSAGE_NO_FORM_NAME);
		} else if (!subformSetName.startsWith("form_")) {
			errorMesages.addErrorMessage(ParsingErrorTypesEnum.WARNING, XdpConst.MESSAGE_WRONG_FORM_NAME_UPDATE);
			log.warn("Form Name is not started with form_ prefix");
			processFormFormatException(XdpConst.MESSAGE_WRONG_FORM_NAME);
		} else {
			stringNewCode = subformSetName.replace("form_", "");
			stringNewCode = stringNewCode.replace('_', '.');
			log.debug("Form name is formatted correctly");
		}
		// The exact match is checked even after a name failure, but in strict mode the earlier
		// failure has already thrown.
		if (!formCode.equals(stringNewCode)) {
			errorMesages.addErrorMessage(ParsingErrorTypesEnum.WARNING, XdpConst.MESSAGE_WRONG_FORM_CODE);
			processFormFormatException(XdpConst.MESSAGE_WRONG_FORM_CODE + "\n" + XdpConst.MESSAGE_FORM_CODE + formCode + "\n" + XdpConst.MESSAGE_XDP_FILE_CODE + stringNewCode);
		}
		log.debug(">>>FORM [{}]. Start to parse...", subformSetName);
	}

	/**
	 * In strict mode throws so the caller stops. Otherwise it stores the text as an ERROR in
	 * formErrorMessages and parsing continues.
	 */
	private void processFormFormatException(String exceptionString) throws DocumentException {
		if (failOnFormCheckErrors) {
			throw new DocumentException(exceptionString);
		} else {
			formErrorMessages.addErrorMessage(ParsingErrorTypesEnum.ERROR, exceptionString);
		}
	}

	/**
	 * Reads the whole file and returns the form subform found at PAGE_SUBFORM_TAG_PATH under the
	 * document root.
	 */
	private Element getFormElementFromXDP(String pathToXdp)
			throws DocumentException {
		Document document = parser.read(new File(pathToXdp));
		if (isDeprecatedXdpDocument(document)){
			parser=null;
			throw new DocumentException(XdpConst.DEPRECATED_XDP_FILE);
		}
		return DOMParserUtil.getNestedChildElement(document
				.getRootElement(), XdpTag.PAGE_SUBFORM_TAG_PATH);
	}

	/**
	 * Takes effect on later parses only. In particular, fillFormFromXdp decides whether to attach
	 * formErrorMessages by reading this flag after parsing.
	 */
	public void setFailOnFormCheckErrors(boolean failOnFormCheckErrors) {
		this.failOnFormCheckErrors = failOnFormCheckErrors;
	}
}
