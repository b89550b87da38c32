/*
 * Builds the sheet group of a form from a directory of page folders, each holding a text.xml with
 * static layout and a structure.xml with input fields. For each folder, buildPage reads text.xml
 * for tall separator elements and the background element. It splits the page into one or more
 * side-by-side sheets at the sorted separator positions. parseText then places labels and
 * rectangles, and parseStructure places fields, rows and scripts. Every item goes to the sheet
 * that getPageNumber finds from its left offset, and setCoordinate makes its X relative to that
 * sheet. Builders are chosen from two maps keyed by the XML type attribute, and scripts are
 * registered on the FNO given to the constructor.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.ParseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class PageBuilder {
	/**
	 * Keyed by the text.xml type attribute; only text and rectangle are registered, so every other
	 * non-background type has no builder here.
	 */
	private Map<String, ViewItemBuilder> viewBuilders;
	/**
	 * Keyed by the structure.xml type attribute; several types share one builder instance, and a
	 * type with no entry makes parseElement return null so the element is skipped.
	 */
	private Map<String, FieldBuilder> fieldBuilders;
	/**
	 * Passed to every field builder and used as the owner of the scripts that parseStructure
	 * registers.
	 */
	private FNO fno;
	private static final String TEXT_FILE = "text.xml";
	private static final String STRUCTURE_FILE = "structure.xml";
	/**
	 * The whole directory name must match: page_ followed by at least one character, so page_1
	 * qualifies and page_ alone does not.
	 */
	private static final String PAGE_NAME_PATTERN = "page_.{1,}";
	/**
	 * Original field names such as txt_3_12 (txt_, digits, underscore, digits) mark read-only
	 * fields whose default value is the element's name attribute.
	 */
	private static final String DEFAULT_VALUE_FIELD = "txt_\\d{1,}_\\d{1,}";
	/**
	 * Tags matching txt_ plus at least one character become a text and rectangle pair instead of
	 * an input field.
	 */
	private static Pattern filledFieldsPattern = Pattern.compile("txt_.{1,}");

	/**
	 * Sorted, without duplicates; gets every type parseElement sees, whether a builder exists for
	 * it or not.
	 */
	private Set<String> typeSet = new TreeSet<String>();

	/**
	 * Each builder is one instance, reused for every element of its types on every page.
	 */
	public PageBuilder(FNO fno) {
		this.fno = fno;

		viewBuilders = new TreeMap<String, ViewItemBuilder>();
		viewBuilders.put(ParserConstants.VIEW_TYPE_TEXT, new TextBuilder());
		viewBuilders.put(ParserConstants.VIEW_TYPE_RECTANGLE, new RectangleBuilder());

		fieldBuilders = new TreeMap<String, FieldBuilder>();

		FieldBuilder check = new CheckboxBuilder(fno);
		FieldBuilder tcheck = new TCheckboxBuilder(fno);
		FieldBuilder radio = new RadioFieldBuilder(fno);
		FieldBuilder date = new DateFieldBuilder(fno);
		FieldBuilder numeric = new NumericFieldBuilder(fno);
		FieldBuilder text = new TextFieldBuilder(fno);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_APP_CHECK, check);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_CHECK, check);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_TCHECK, tcheck);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_COMBOBOX, text);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_COMBOEDIT, text);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_LOOKUPCOMBOBOX, text);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_NUMERIC, numeric);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_CURRENCY, numeric);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_STRING, text);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_MEMO, text);

		fieldBuilders.put(ParserConstants.FIELD_TYPE_RADIO, radio);
		fieldBuilders.put(ParserConstants.FIELD_TYPE_DATE, date);

	}

	/**
	 * pagesPath must name a readable directory, since listFiles returns null otherwise. Matching
	 * page directories are processed in the order listFiles returns them, with no sorting, and
	 * every resulting sheet is linked back to the one shared group.
	 */
	public SheetGroup buildPageList(String pagesPath) throws ParseException {

		SheetGroup sheetGroup = FnoDOMFactory.createSheetGroup();

		File formDir = new File(pagesPath);

		File[] pages = formDir.listFiles();

		Pattern dirName = Pattern.compile(PAGE_NAME_PATTERN);

		List<File> pageDir = new ArrayList<File>();

		// Plain files and directories whose names do not match are ignored.
		for (int i = 0, n = pages.length; i < n; i++) {
			if (pages[i].isDirectory()) {
				Matcher nameMatcher = dirName.matcher(pages[i].getName());
				if (nameMatcher.matches()) {
					pageDir.add(pages[i]);
				}
			}
		}

		int pageCounter = 0;

		for (Iterator<File> iter = pageDir.iterator(); iter.hasNext(); pageCounter++) {
			File pageFile = iter.next();

			// The sheets of one folder are added together, left to right.
			List<Sheet> sheetList = this.buildPage(pageFile);

			if (!sheetList.isEmpty()) {
				for (Sheet sheet : sheetList) {
					sheet.setSheetGroup(sheetGroup);
					sheetGroup.addSheet(sheet);
				}
			}
		}

		return sheetGroup;
	}

	/**
	 * text.xml must contain an element of type background, because its height, brushcolor and
	 * width set the size and colour of every sheet of the page.
	 */
	private List<Sheet> buildPage(File pageDir) throws ParseException {

		String formName = pageDir.getName();
		Document textDoc = Utils.parse(pageDir.getAbsolutePath() + File.separator + TEXT_FILE);
		Element rootElement = textDoc.getRootElement();
		Element pageElement = null;

		List<Element> docElements = rootElement.elements("element");

		// right edges of the sheets placed side by side on one page
		List<Integer> separators = new ArrayList<Integer>();
		for (Element element : docElements) {

			// Only elements with a separator-l attribute whose left and height both exceed 100
			// pixels split the page; each one adds its separator-l value as the right edge of one
			// sheet.
			if (element.attribute("separator-l") != null
					&& Integer.valueOf(element.attribute("left").getValue()) > 100
					&& Integer.valueOf(element.attribute("height").getValue()) > 100) {
				separators.add(Integer.valueOf(element.attribute("separator-l").getValue()));
			}

			// If there are several background elements, the last one is used.
			if (element.attribute("type").getValue().equals("background")) {
				pageElement = element;
			}

		}

		Double height = SizeConverter.fromPixels(Integer.valueOf(pageElement.attribute("height").getValue()));
		Integer brushColor = ColorTransformator.reformatToInteger(pageElement.attribute("brushcolor").getValue());
		
		// Sorting orders the edges left to right, so sheet i spans from edge i-1 to edge i
		// whatever the order in the XML.
		Collections.sort(separators); 
		
		int pageCount;
		// With separators at 400 and 800 there are two sheets; with none, the background width
		// becomes the only edge and the whole page is one sheet.
		if (separators.size() > 0) {
			 pageCount = separators.size();
		} else {
			separators.add(Integer.valueOf(pageElement.attribute("width").getValue()));
			pageCount = 1;
		}
		

		Document structureDoc = Utils.parse(pageDir.getAbsolutePath() + File.separator + STRUCTURE_FILE);
		rootElement = structureDoc.getRootElement();
		// Any orient value other than landscape, or no orient attribute at all, gives a vertical
		// sheet.
		Attribute orienation = rootElement.attribute(ParserConstants.PAGE_ORIENTATION);
		SheetOrientationType orientationValue;
		if (orienation != null && orienation.getValue().equals(ParserConstants.ORIENTATION_LANDSCAPE)) {
			orientationValue = SheetOrientationType.HORIZONTAL;
		} else {
			orientationValue = SheetOrientationType.VERTICAL;
		}

		List<Sheet> pageList = new ArrayList<Sheet>();
		for (int i = 0; i < pageCount; i++) {

			Sheet sheet = FnoDOMFactory.createSheet();

			sheet.setOrientationType(orientationValue);

			// The first sheet starts at 0 and later widths are differences of edges: edges 400 and
			// 800 give widths of 400 and 400 pixels before conversion.
			if (i == 0) {
				sheet.setWidth(SizeConverter.fromPixels(separators.get(i) ));
			} else {
				sheet.setWidth(SizeConverter.fromPixels(separators.get(i) - separators.get(i - 1)));
			}

			sheet.setHeight(height);
			sheet.setBrushcolor(brushColor);

			// Extra sheets get the folder name plus an index, e.g. page_1, page_1_1, page_1_2;
			// ScriptBuilder builds script field names from this value.
			if (i > 0) {
				sheet.setOriginalPageName(pageDir.getName() + "_" + i);
			} else {
				sheet.setOriginalPageName(pageDir.getName());
			}

			pageList.add(sheet);
		}

		// The sheets must exist before both passes, because each item is assigned to one of them
		// by index.
		pageList = parseText(textDoc, pageList, separators);
		pageList = parseStructure(structureDoc, pageList, separators);

		return pageList;

	}

	/**
	 * Every child of the text.xml root other than background needs type and left attributes, and
	 * its type must be text or rectangle.
	 */
	private List<Sheet> parseText(Document textDoc, List<Sheet> pageList, List<Integer> separators) throws ParseException {

		Element rootElement = textDoc.getRootElement();

		int count = pageList.size();

		Iterator<Element> formIter = rootElement.elementIterator();

		while (formIter.hasNext()) {
			Element pageElement = formIter.next();

			if (pageElement.attribute("type").getValue().equals("background")) {
				continue;
			}

			ViewItemBuilder elementBuilder = viewBuilders.get(pageElement.attribute("type").getValue());
			ViewItem viewItem = elementBuilder.buildViewItem(pageElement);
			Integer left = Integer.valueOf(pageElement.attribute("left").getValue());

			int pageNumber = getPageNumber(left, separators);

			viewItem = (ViewItem) setCoordinate(left, separators, pageNumber, viewItem);

			Sheet sheet = pageList.get(pageNumber);
			viewItem.setSheet(sheet);
			sheet.addViewItem(viewItem);
		}

		return pageList;
	}

	// index of the first sheet whose right edge is not left of the given position
	private int getPageNumber(Integer left, List<Integer> separators) {
		// With edges 400 and 800, left 500 passes 400 and stops at index 1. Left 900 also gives 1,
		// because the loop never goes past the last sheet. Left 400 gives 0, because a position
		// equal to an edge is not beyond it.
		int pageNumber = 0;
		int lastPage = separators.size() - 1;
		Integer widthSum = separators.get(pageNumber);
		while (left > widthSum && pageNumber < lastPage) {
			pageNumber++;
			widthSum = separators.get(pageNumber);
		}
		return pageNumber;
	}

	/**
	 * A position beyond its sheet's edge can only happen on the last sheet and is pinned to X 0.
	 * On later sheets X becomes left minus the previous edge, e.g. 500 with edges 400 and 800
	 * gives 100. On the first sheet the X set by the builder is kept.
	 */
	private Widget setCoordinate(Integer left, List<Integer> separators, int pageNumber, Widget widget) {
		if (left > separators.get(pageNumber)) {
			widget.setX(SizeConverter.fromPixels(0));
		} else {
			if (pageNumber > 0) {
				widget.setX(SizeConverter.fromPixels(left - separators.get(pageNumber - 1)));
			}
		}
		return widget;
	}

	/**
	 * A root name attribute becomes the title of every sheet. Then element children become fields
	 * or label pairs, and rowset children become rows of fields.
	 */
	private List<Sheet> parseStructure(Document structureDoc, List<Sheet> pageList, List<Integer> separators)
			throws ParseException {

		Element rootElement = structureDoc.getRootElement();

		Attribute name = rootElement.attribute("name");

		if (name != null) {
			for (Sheet sheet : pageList) {
				sheet.setTitle(name.getValue());
			}
		}

		int count = pageList.size();

		Iterator<Element> formIter = rootElement.elementIterator();

		while (formIter.hasNext()) {
			Element pageElement = formIter.next();

			String elementName = pageElement.getQName().getName();

			if (elementName.equals("element")) {

				if (pageElement.attribute("tag") != null
						&& filledFieldsPattern.matcher(pageElement.attribute("tag").getValue()).matches()) {

					buildViewItemsFromField(pageList, separators, pageElement);

				} else {
					Field field = parseElement(pageElement);

					if (field != null) {

						// Without a show child or its left attribute, the field goes on the first
						// sheet at offset 0.
						Integer left = 0;
						int pageNumber = 0;
						Element show = pageElement.element("show");

						if (show != null && show.attribute("left") != null) {
							left = Integer.valueOf(show.attribute("left").getValue());
						}

						pageNumber = getPageNumber(left, separators);

						field = (Field) setCoordinate(left, separators, pageNumber, field);
						Sheet sheet = pageList.get(pageNumber);

						// The sheet is attached before parseScripts, which reads the sheet's
						// original page name to name the scripts.
						sheet.addField(field);
						field.setSheet(sheet);

						ScriptBuilder scriptBuilder = ScriptBuilder.getInstance();
						scriptBuilder.parseScripts(fno, pageElement, field);
					}
				}
			} else if (elementName.equals("rowset")) {
				Iterator<Element> rowIter = pageElement.elementIterator();

				while (rowIter.hasNext()) {
					Element rowElement = rowIter.next();

					// One Row per sheet for each row element, so cells of one row that fall on
					// different sheets become separate Row objects; the TreeMap orders Sheet keys
					// by their natural ordering.
					Map<Sheet, Row> rowMap = new TreeMap<Sheet, Row>();

					Iterator<Element> elemIter = rowElement.elementIterator();

					while (elemIter.hasNext()) {
						Element rowSell = elemIter.next();

						if (rowSell.attribute("tag") != null
								&& filledFieldsPattern.matcher(rowSell.attribute("tag").getValue()).matches()) {

							buildViewItemsFromField(pageList, separators, rowSell);

						} else {

							Field rowField = parseElement(rowSell);

							if (rowField != null) {

								int pageNumber = 0;
								Integer left = 0;

								Element show = rowSell.element("show");

								if (show != null && show.attribute("left") != null) {
									left = Integer.valueOf(show.attribute("left").getValue());
								}

								pageNumber = getPageNumber(left, separators);

								rowField = (Field) setCoordinate(left, separators, pageNumber, rowField);

								Sheet sheet = pageList.get(pageNumber);

								Row pageRow = rowMap.get(sheet);
								if (pageRow == null) {
									pageRow = FnoDOMFactory.createRow();
									sheet.addRow(pageRow);
									pageRow.setSheet(sheet);
									rowMap.put(sheet, pageRow);
								}

								pageRow.addField(rowField);

								rowField.setRow(pageRow);
								// Both row and sheet are set on the field before parseScripts
								// needs the sheet.
								rowField.setSheet(sheet);

								ScriptBuilder scriptBuilder = ScriptBuilder.getInstance();
								scriptBuilder.parseScripts(fno, rowSell, rowField);
							}
						}

					}
				}
			}
		}

		return pageList;
	}

	/**
	 * The text and the rectangle are built from the same element, take the same offset and sheet,
	 * and are added text first.
	 */
	private void buildViewItemsFromField(List<Sheet> pageList, List<Integer> separators, Element pageElement) {

		ViewItemBuilder elementBuilder = viewBuilders.get(ParserConstants.VIEW_TYPE_TEXT);
		ViewItem text = elementBuilder.buildViewItemFromField(pageElement);

		elementBuilder = viewBuilders.get(ParserConstants.VIEW_TYPE_RECTANGLE);
		ViewItem rectangle = elementBuilder.buildViewItemFromField(pageElement);

		Element show = pageElement.element("show");
		Integer left = 0;
		int pageNumber = 0;

		if (show != null && show.attribute("left") != null) {
			left = Integer.valueOf(show.attribute("left").getValue());
		}

		pageNumber = getPageNumber(left, separators);

		text = (ViewItem) setCoordinate(left, separators, pageNumber, text);
		rectangle = (ViewItem) setCoordinate(left, separators, pageNumber, rectangle);

		Sheet sheet = pageList.get(pageNumber);

		text.setSheet(sheet);
		rectangle.setSheet(sheet);
		sheet.addViewItem(text);
		sheet.addViewItem(rectangle);
	}

	/**
	 * Returns null when no builder is registered for the type, and the caller then drops the
	 * element; the type attribute is required.
	 */
	private Field parseElement(Element pageElement) {

		Element show = pageElement.element("show");
		if (show != null) {
			show.attribute(ParserConstants.LEFT);
		}
		String type = pageElement.attribute("type").getValue();
		// Each type is recorded before the builder lookup, so unknown types are collected as well.
		typeSet.add(type);

		FieldBuilder builder = fieldBuilders.get(type);
		if (builder != null) {
			Field field = builder.buildField(pageElement);

			// matches() needs the whole name: txt_3_12 qualifies, txt_3 and txt_3_12a do not. A
			// match needs a name attribute on the element.
			Pattern fieldName = Pattern.compile(DEFAULT_VALUE_FIELD);
			Matcher nameMatcher = fieldName.matcher(field.getOriginalFieldName());

			if (nameMatcher.matches()) {
				field.setDefaultValue(pageElement.attribute("name").getValue());
				field.setEditable(false);
			}
			return field;
		}
		return null;
	}
}
