/*
 * Reads an FNO directory into an FnoEnvelope and lists FNO versions from docs.xml. parse first
 * loads formlist.xml into the fnoDesc map and creates a PageBuilder for the new FNO; fillForm
 * reads both fields, so parse must set them before any form is filled, and each call replaces
 * them. tree.xml then gives the form hierarchy: its root is the main form, each child an
 * attachment form and each grandchild an additional form, and deeper elements are not read. For
 * each form with a matching id, fillForm derives a code from the id, takes the type from
 * formlist.xml and has the PageBuilder build the sheets from the form's own subdirectory.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Class for parsing FNO to FnoEnvelope instance
 */
public class FNOParserImpl {

	private static final Logger LOG = Logger.getLogger(FNOParserImpl.class);
	private Map<String, FormDescription> fnoDesc;
	private PageBuilder pageBuilder;
	/**
	 * Matches a directory name such as d123.45.6: the letter d, three digits, two digits and a
	 * one- or two-digit version, separated by dots.
	 */
	private static final String FNO_NAME_PATTERN = "d\\d{3}\\.\\d{2}\\.\\d{1,2}";
	private static final String FORM_LIST_FILE = "formlist.xml";
	private static final String TREE_FILE = "tree.xml";
	/**
	 * Form ids are form_ followed by exactly twelve digits, 17 characters in all, which the fixed
	 * substring offsets in fillForm rely on.
	 */
	private static final String PATTERN_FORM_NAME = "form_\\d{12}";

	/**
	 * Parse FNO
	 * 
	 * @param path
	 *            - path to FNO
	 * @return FnoEnvelope model of FNO
	 * @throws ParseException
	 */
	public FnoEnvelope parse(String path) throws ParseException {
		LOG.debug("Start parsing FNO.........." + path);
		FnoEnvelope fnoEnvelope = FnoDOMFactory.createFnoEnvelope();
		FNO fno = FnoDOMFactory.createFNO();
		fnoEnvelope.setFno(fno);
		// The PageBuilder is tied to this FNO, so a fresh one is created for each parse.
		pageBuilder = new PageBuilder(fno);

		// parse formlist file to get form descriptions
		fnoDesc = fillFNODesc(path);

		// find FNO code and version by name of FNO directory
		Pattern fnoNamePattern = Pattern.compile(FNO_NAME_PATTERN);
		Matcher fnoNameMatcher = fnoNamePattern.matcher(path);
		// find takes the first match anywhere in the path; with no match, code and version stay
		// unset. The version is the text after the last dot, so d123.45.6 gives 6.
		if (fnoNameMatcher.find()) {
			String fnoName = fnoNameMatcher.group();
			fnoEnvelope.setCode(fnoName);
			fnoEnvelope.setVersion(Integer.parseInt(fnoName.substring(fnoName.lastIndexOf(".") + 1)));
		}

		// parse tree file
		String treeFilePath = path + File.separator + TREE_FILE;
		Document treeDoc = Utils.parse(treeFilePath);
		Element rootElement = treeDoc.getRootElement();

		// create MainForm
		MainForm mainForm = FnoDOMFactory.createMainForm();
		// The root element itself describes the main form, so it is filled before its children are
		// read as attachment forms.
		fillForm(rootElement, path, mainForm);
		fno.setMainForm(mainForm);

		// Parse AttachedForms and their Additional Forms
		Iterator<Element> formIter = rootElement.elementIterator();
		while (formIter.hasNext()) {
			Element attachedElement = formIter.next();

			AttachmentForm attachmentForm = FnoDOMFactory.createAttachmentForm();
			fillForm(attachedElement, path, attachmentForm);
			attachmentForm.setParentForm(mainForm);

			Iterator<Element> attIter = attachedElement.elementIterator();
			while (attIter.hasNext()) {
				Element addElement = attIter.next();

				AdditionalForm addForm = FnoDOMFactory.createAdditionalForm();
				fillForm(addElement, path, addForm);
				addForm.setParentForm(attachmentForm);

				attachmentForm.addAdditionalForm(addForm);
			}
			// add AttachedForm to MainForm
			mainForm.addAttachmentForm(attachmentForm);
		}
		LOG.debug("FNO " + path + " ...........parsed OK");

		return fnoEnvelope;
	}

	/**
	 * Fill Form with its name, code, title and sheets with fields.
	 * 
	 * @param element
	 * @param path
	 * @param form
	 * @throws ParseException
	 */
	private void fillForm(Element element, String path, Form form) throws ParseException {
		// Each form element in tree.xml must carry an id attribute here.
		Attribute idAttr = element.attribute("id");
		String formID = idAttr.getValue();
		StringBuilder formCode = new StringBuilder();

		Pattern formNamePattern = Pattern.compile(PATTERN_FORM_NAME);
		Matcher formNameMatcher = formNamePattern.matcher(formID);
		if (formNameMatcher.matches()) {
			// For form_123456789012 the main or attachment code is 123.45 (characters 5-7 and
			// 8-9); an additional form's code adds characters 12-14, giving 123.45.890.
			if (form instanceof MainForm || form instanceof AttachmentForm) {
				// [ddd][.][vv][.][fff][f.ff][.fff]
				formCode.append(formID.substring(5, 8)).append(".").append(formID.substring(8, 10));
			} else if (form instanceof AdditionalForm) {
				// [ddd][.][vv][.][fff][f.ff][.fff]
				formCode.append(formID.substring(5, 8)).append(".").append(formID.substring(8, 10)).append(".")
						.append(formID.substring(12, 15));
			}
			form.defineCode(formCode.toString());
			form.setOriginalFormName(formID);
			// A matching id also needs a name attribute in tree.xml and an entry in formlist.xml,
			// since both are read here without checks.
			form.setTitle(element.attribute("name").getValue());
			FormDescription formDesc = fnoDesc.get(formID);

			// set containsDuplicatePages for form depending on the "type"
			String type = formDesc.getType();
			// Only simple and list are recognized; any other type leaves containsDuplicatePages
			// unchanged.
			if (type.equals("simple")) {
				form.setContainsDuplicatePages(false);
			} else if (type.equals("list")) {
				form.setContainsDuplicatePages(true);
			}
			// Each form's pages are read from a subdirectory named after its id under the FNO
			// directory.
			SheetGroup pageList = pageBuilder.buildPageList(path + File.separator + formID);
			form.setSheetGroup(pageList);
		} else {
			// A non-matching id is logged and only recorded as the original name; the form gets no
			// code, title or sheets.
			LOG.error("Form name don't match to pattern: {}; form name is {}", PATTERN_FORM_NAME, formID);
			form.setOriginalFormName(formID);
		}
	}

	/**
	 * Parse document description (formlist.xml) to FormDescription instances.
	 * 
	 * @param path
	 *            - the path to FNO
	 * @return Map<id, FormDescription>
	 * @throws ParseException
	 */
	private Map<String, FormDescription> fillFNODesc(String path) throws ParseException {
		// A TreeMap keyed by id, so a later element with the same id replaces the earlier
		// description.
		Map<String, FormDescription> fnoDescr = new TreeMap<String, FormDescription>();
		String fileListPath = path + File.separator + FORM_LIST_FILE;
		Document fileListDoc = Utils.parse(fileListPath);
		Element rootElement = fileListDoc.getRootElement();
		Iterator<Element> formIter = rootElement.elementIterator();
		while (formIter.hasNext()) {
			Element element = formIter.next();
			FormDescription formDesc = new FormDescription();
			// Missing name, id, type or mainform attributes are stored as empty strings.
			formDesc.setName(element.attribute("name") != null ? element.attribute("name").getValue() : "");
			formDesc.setId(element.attribute("id") != null ? element.attribute("id").getValue() : "");
			formDesc.setType(element.attribute("type") != null ? element.attribute("type").getValue() : "");
			formDesc.setMainForm(element.attribute("mainform") != null ? element.attribute("mainform").getValue() : "");
			fnoDescr.put(element.attribute("id").getValue(), formDesc);
		}

		return fnoDescr;
	}

	/**
	 * Parsing docs.xml in FNO document and return list of FNO descriptors.
	 * 
	 * @param path
	 *            path to the directory containing docs.xml.
	 * @return list of FNO descriptors: codes, versions, years of release
	 * @throws ParseException
	 *             if file couldn't be found and read.
	 */
	public List<FNODescription> parseDocsXML(String path) throws ParseException {

		InputStream input = null;

		List<FNODescription> documents = new ArrayList<FNODescription>();

		// Lookup of descriptions by code.version, used to merge entries that differ only in year;
		// documents keeps the order in which descriptions are created.
		Map<String, FNODescription> descriptions = new TreeMap<String, FNODescription>();

		try {

			String codeValue;

			String versionValue;

			Integer yearValue;

			input = new FileInputStream(path + File.separator + "docs.xml");
			Document document = null;

			try {
				SAXReader reader = new SAXReader();
				document = reader.read(input);

			} catch (DocumentException e) {
				LOG.error(e.getMessage(), e);
				throw new ParseException(e);
			}

			Element rootElement = document.getRootElement();

			Iterator<Element> docIter = rootElement.elementIterator();
			while (docIter.hasNext()) {
				Element element = docIter.next();

				// Reset for each element so a value from the previous element never carries over
				// when an attribute is absent.
				codeValue = null;
				versionValue = null;
				yearValue = null;

				Attribute attribute = element.attribute("type");
				if (attribute != null) {
					codeValue = attribute.getValue();
				}

				attribute = element.attribute("version");
				if (attribute != null) {
					versionValue = attribute.getValue();
				}

				FNODescription fnoDocument;

				attribute = element.attribute("year");
				if (attribute != null) {
					yearValue = Integer.parseInt(attribute.getValue());

					// The key joins type and version with a dot; a missing attribute appears as
					// null in the key.
					fnoDocument = descriptions.get(codeValue + "." + versionValue);

					if (fnoDocument != null) {
						// Widens the year range: entries for 2010, 2012 and 2008 leave start 2008
						// and end 2012. Since start never exceeds end, at most one bound moves per
						// entry.
						if (yearValue > fnoDocument.getEndYear()) {
							fnoDocument.setEndYear(yearValue);
						} else if (yearValue < fnoDocument.getStartYear()) {
							fnoDocument.setStartYear(yearValue);
						}
					} else {
						fnoDocument = new FNODescription();
						fnoDocument.setCode(codeValue);
						// Integer.valueOf throws NumberFormatException for a missing or
						// non-numeric version; being unchecked, it is not turned into
						// ParseException.
						fnoDocument.setVersion(Integer.valueOf(versionValue));
						fnoDocument.setStartYear(yearValue);
						fnoDocument.setEndYear(yearValue);

						descriptions.put(codeValue + "." + versionValue, fnoDocument);

						documents.add(fnoDocument);
					}
				} else {
					// without a year attribute the year is derived from the version
					yearValue = Integer.parseInt(versionValue) + 2001;

					fnoDocument = new FNODescription();
					fnoDocument.setCode(codeValue);
					fnoDocument.setVersion(Integer.valueOf(versionValue));
					fnoDocument.setStartYear(yearValue);
					fnoDocument.setEndYear(yearValue);

					descriptions.put(codeValue + "." + versionValue, fnoDocument);

					documents.add(fnoDocument);

				}
			}

		} catch (FileNotFoundException e) {
			// Both I/O failures, including a missing docs.xml, are rethrown as ParseException.
			throw new ParseException(e);
		} catch (IOException e) {
			throw new ParseException(e);
		} finally {
			// The stream is closed on every path; a failure while closing is ignored so it does
			// not replace the method's own result or exception.
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioe) {
				}
			}
		}

		return documents;
	}

	public static void main(String[] args) {
		FNOParserImpl fnoParser;
		try {
			fnoParser = new FNOParserImpl();
			System.out.println(fnoParser.parse("D:\\KAZPNK\\repository\\d032.00.4").getFno());
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
}
