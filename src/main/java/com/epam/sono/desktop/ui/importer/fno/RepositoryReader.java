/*
 * Imports a repository of form definitions on its own thread. run checks the import directory,
 * loads the Russian and Kazakh FNO dictionaries, lists the form descriptions under the repository
 * subfolder, then parses, localizes and stores each one in turn. While localizing, titles, labels,
 * hints and sheet titles are given newly generated message codes, and the matching Russian and
 * Kazakh entries are collected into two maps that are stored with the form. stopReading sets a
 * flag that is checked between documents. Progress goes to the log and, optionally, to the shared
 * text pane.
 */
package com.epam.sono.desktop.ui.importer.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.CantParseLocalizationException;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class RepositoryReader extends Thread {

	private String path;
	private boolean statusPublished;
	private boolean isFinalRevision;
	private FnoDOMDelegate fnoDOMDelegate;
	private String parentDirPath;
	private Pattern codePattern;
	private LocalizationDelegate localizationDelegate = new LocalizationDelegateImpl();
	private Map<Long, String> rusMessagesMap;
	private Map<Long, String> kztMessagesMap;
	private RepositoryReaderGUI parent;
	/**
	 * Counts documents that failed with a ParseException, documents stored, and descriptions
	 * found; printStatisctics reports all three.
	 */
	private Integer importFailed = 0;
	private Integer imported = 0;
	private Integer all = 0;
	/**
	 * Set by stopReading and read before each document, so a document already under way still
	 * finishes.
	 */
	private boolean isStopped = false;

	private boolean inPane;
	/**
	 * Prefix for placeholder messages; setMessages appends the generated message code to it.
	 */
	private static final String NOT_DEFINED = GuiBundleHolder.getMessage(DesktopKeyHolder.REPOSITORYREADER_NOT_DEFINED) +
			GuiBundleHolder.getMessage(DesktopKeyHolder.REPOSITORYREADER_MESSAGE_CODE);
	private static final Logger LOG = Logger.getLogger(RepositoryReader.class);

	private ResourceBundle bundle = ResourceBundle.getBundle("i18n.natimport.natimport");
	/**
	 * Incremented once per form passed to replaceInForm over the whole run, and printed as
	 * setMessageCounter.
	 */
	private int counter = 0;

	public RepositoryReader(RepositoryReaderGUI starter, String path, boolean statusPublished,
			boolean isFinalRevision, boolean withPane) {
		parent = starter;
		this.path = path;
		this.statusPublished = statusPublished;
		this.isFinalRevision = isFinalRevision;
		inPane = withPane;
		// The same subfolder whose existence checkFolder verifies.
		parentDirPath = path + File.separator + "repository";
		// Used with matches(), so the whole text must be exactly seven digits.
		codePattern = Pattern.compile("\\d{7}");
	}

	public void run() {
		// checkFolder returns either "OK" or a bundle key, and that key is used to look up the
		// stop message.
		String folderCheck = checkFolder(path);
		if (!folderCheck.equals("OK")) {
			writeLog(bundle.getString(folderCheck) + " " + bundle.getString("STOP_IMPORT"));
			return;
		}
		LocalizationDictReader messagesReader = new LocalizationDictReader();
		// Only the .fno dictionaries are loaded here, although checkFolder also requires the .gui
		// files to exist.
		try {
			rusMessagesMap = messagesReader.readFNOMessages(path, Localizations.RUS);
			kztMessagesMap = messagesReader.readFNOMessages(path, Localizations.KZT);
		} catch (CantParseLocalizationException e) {
			writeLog("Cant parse localizations. Stop importing");
			return;
		}
		fnoDOMDelegate = new FnoDOMDelegateImpl();
		List<FNODescription> documents;
		try {
			documents = fnoDOMDelegate.getFNOListInDir(parentDirPath);
			// Counted before the loop, so after a stop the total can exceed imported plus failed.
			all = documents.size();
		} catch (ParseException e) {
			writeLog(bundle.getString("NO_DOCS") + "\n" + e.getMessage() + "\n" +
					bundle.getString("STOP_IMPORT"));
			return;
		}
		Iterator<FNODescription> iterator = documents.iterator();
		while (iterator.hasNext() && !isStopped) {
			FNODescription document = iterator.next();
			// The directory is named code.version inside the repository folder.
			String fnoDirPath = getFNODirPath(parentDirPath, document.getCode(), document.getVersion());
			writeLog(bundle.getString("FNO_IMPORT") + " " + bundle.getString("FNO_TYPE") + " " + document.getCode() +
					", " + bundle.getString("VERSION") + " " + document.getVersion());
			try {
				FnoEnvelope parsedFnoEnvelope = fnoDOMDelegate.parseFNO(fnoDirPath);
				Calendar startDate = new GregorianCalendar();
				// Calendar months are zero-based, so 0 is January and 11 is December; the form is
				// valid from 1 January 00:00:00 of the start year to 31 December 23:59:59 of the
				// end year.
				startDate.set(document.getStartYear(), 0, 1, 0, 0, 0);
				Calendar endDate = new GregorianCalendar();
				endDate.set(document.getEndYear(), 11, 31, 23, 59, 59);
				parsedFnoEnvelope.setStartDate(startDate.getTime());
				parsedFnoEnvelope.setEndDate(endDate.getTime());
				writeLog(bundle.getString("FNO_TYPE") + " " + document.getCode() + "." + document.getVersion()
						+ " " + bundle.getString("PARSED"));
				// TreeMaps keep the collected entries ordered by message code.
				Map<Long, LocalizationItem> rusList = new TreeMap<>();
				Map<Long, LocalizationItem> kztList = new TreeMap<>();
				writeLog(bundle.getString("BUILD_LOCALIZATIONA"));
				// Mutates the parsed form tree in place, setting its code fields and filling both
				// maps.
				replaceMessageCodes(parsedFnoEnvelope.getFno(), rusList, kztList);
				writeLog(bundle.getString("SAVE"));
				if (statusPublished) {
					parsedFnoEnvelope.getFno().setState(FNO.PUBLISHED_STATUS);
				}
				// The stored form carries both maps, and isFinalRevision is passed through
				// unchanged.
				FNO newFNO = fnoDOMDelegate.storeFNOfromNAT(parsedFnoEnvelope, rusList, kztList, isFinalRevision);
				imported++;
				writeLog(bundle.getString("FNO_TYPE") + " " + parsedFnoEnvelope.getCode() +
						" " + bundle.getString("STORED") + " " + "ID = " + newFNO.getId());
			} catch (ParseException ex) {
				importFailed++;
				writeLog(bundle.getString("FNO_TYPE") + " " + document.getCode() + "." + document.getVersion()
						+ " " + bundle.getString("PARSING_FAILED"));
			}
		}
		// The static enableSelection is reached only when a GUI starter was passed, and it runs
		// after a stop as well as after a full pass.
		if (parent != null) {
			RepositoryReaderGUI.enableSelection();
		}
		printStatisctics();
	}

	/**
	 * Visits the main form, then each attachment form followed by its additional forms.
	 */
	private void replaceMessageCodes(FNO fno, Map<Long, LocalizationItem> rusList,
			Map<Long, LocalizationItem> kztList) {
		MainForm mainForm = fno.getMainForm();
		replaceInForm(mainForm, rusList, kztList);
		List<AttachmentForm> attForms = mainForm.getAttachmentForms();
		for (AttachmentForm attForm : attForms) {
			replaceInForm(attForm, rusList, kztList);
			List<AdditionalForm> addForms = attForm.getAdditionalForms();
			for (AdditionalForm addForm : addForms) {
				replaceInForm(addForm, rusList, kztList);
			}
		}
	}

	/**
	 * Main form titles become HEADER messages and all other form titles become LABEL messages; a
	 * form title is replaced even when empty, which yields a placeholder message.
	 */
	private void replaceInForm(Form form, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {
		counter++;
		String code = form.getTitle();
		Long newCode;
		if (form instanceof MainForm) {
			newCode = setMessages(code, LocalizationType.HEADER, rusList, kztList);
		} else {
			newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
		}
		form.setTitleCode(newCode);
		List<Sheet> pageList = form.getSheetGroup().getSheets();
		for (Sheet page : pageList) {
			replaceInSheet(page, rusList, kztList);
		}
	}

	private void replaceInSheet(Sheet page, Map<Long, LocalizationItem> rusList,
			Map<Long, LocalizationItem> kztList) {
		Set<ViewItem> viewItems = page.getViewItems();
		for (ViewItem item : viewItems) {
			// Only LABEL view items are localized; every other view item is left as is.
			if (item.getType().equals(ViewItemType.LABEL)) {
				Label textItem = (Label) item;
				String code = textItem.getValue();
				Long newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
				textItem.setValueCode(newCode);
			}
		}
		Set<Field> fieldItems = page.getFields();
		List<Row> rowItems = page.getRows();
		// Row fields are added to the set returned by getFields, so one loop handles sheet-level
		// and row fields alike.
		for (Row row : rowItems) {
			Set<Field> rowFields = row.getFields();
			fieldItems.addAll(rowFields);
		}
		for (Field field : fieldItems) {
			String code = field.getHint();
			// Null or empty hints and labels are skipped, so no message code is generated for
			// them.
			if (code != null && !code.equals("")) {
				Long newCode = setMessages(code, LocalizationType.HINT, rusList, kztList);
				field.setHintCode(newCode);
			}
			code = field.getLabel();
			if (code != null && !code.equals("")) {
				Long newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
				field.setLabelCode(newCode);
			}
		}
		// An empty sheet title keeps no title code, unlike an empty form title.
		String code = page.getTitle();
		if (code != null && !code.equals("")) {
			Long newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
			page.setTitleCode(newCode);
		}
	}

	/**
	 * Always generates a fresh message code and adds one entry to each map, even for repeated
	 * text. Seven-digit text is looked up in the dictionaries; other non-empty text is used
	 * literally in both languages; null or empty text gets the placeholder. For example, "1234567"
	 * looks up key 1234567, and if that key is missing it yields NOT_DEFINED followed by the new
	 * code.
	 */
	private Long setMessages(String code, LocalizationType type, Map<Long, LocalizationItem> rusList,
			Map<Long, LocalizationItem> kztList) {
		// Null is matched as "", which fails the pattern and falls through to the placeholder
		// branch.
		Matcher matcher = codePattern.matcher(code != null ? code : "");
		Long messageCode = localizationDelegate.generateMessageCode();
		LocalizationItemRUS rusMessageForSave = new LocalizationItemRUS();
		LocalizationItemKZT kztMessageForSave = new LocalizationItemKZT();

		if (matcher.matches()) {
			// The original code is recorded only when the text is a seven-digit code.
			rusMessageForSave.setNatMessageCode(code);
			// Seven digits always parse as a Long, and leading zeros drop, so "0012345" looks up
			// 12345.
			String rusMessage = rusMessagesMap.get(Long.valueOf(code));
			if (StringUtil.isEmptyString(rusMessage)) {
				rusMessageForSave.setMessage(NOT_DEFINED + messageCode);
			} else {
				rusMessageForSave.setMessage(rusMessage);
			}
			kztMessageForSave.setNatMessageCode(code);
			String kztMessage = kztMessagesMap.get(Long.valueOf(code));
			if (StringUtil.isEmptyString(kztMessage)) {
				kztMessageForSave.setMessage(NOT_DEFINED + messageCode);
			} else {
				kztMessageForSave.setMessage(kztMessage);
			}
		} else {
			if (code != null && !code.equals("")) {
				rusMessageForSave.setMessage(code);
				kztMessageForSave.setMessage(code);
			} else {
				rusMessageForSave.setMessage(NOT_DEFINED + messageCode);
				kztMessageForSave.setMessage(NOT_DEFINED + messageCode);
			}
		}
		rusMessageForSave.setMessageCode(messageCode);
		rusMessageForSave.setType(type);
		rusList.put(messageCode, rusMessageForSave);
		kztMessageForSave.setMessageCode(messageCode);
		kztMessageForSave.setType(type);
		kztList.put(messageCode, kztMessageForSave);
		return messageCode;
	}

	public void stopReading() {
		isStopped = true;
	}

	/**
	 * Reports the three counters and the number of forms localized.
	 */
	private void printStatisctics() {
		writeLog("Импорт завершён. \n" +
				"Всего в репозитории: " + all + "\n" +
				"Заимпортировано: " + imported + "\n" +
				"Ошибок при импорте: " + importFailed);
		writeLog("setMessageCounter=" + counter);
	}

	/**
	 * Returns null when the code is empty or the version is null. For example, parent "repo", code
	 * "1234567" and version 2 give "repo\1234567.2"; no backslash is added when the parent already
	 * ends in a slash or backslash.
	 */
	private String getFNODirPath(String parentDirPath, String code, Integer version) {
		String result = null;
		if (code == null || code.length() <= 0 || version == null) {
			return result;
		}
		StringBuilder stringBuilder = new StringBuilder();
		if (parentDirPath != null) {
			stringBuilder.append(parentDirPath);
			if (!parentDirPath.endsWith("\\")
					&& !parentDirPath.endsWith("/")) {
				stringBuilder.append("\\");
			}
		}
		stringBuilder.append(code).append(".").append(version);
		result = stringBuilder.toString();
		return result;
	}

	/**
	 * Returns a bundle key: "NO_LOC" if any of the four dictionaries is missing, which is checked
	 * first, "NO_REPO" if the repository folder is missing, or "OK".
	 */
	private String checkFolder(String path) {
		File rusGUI = new File(path + File.separator +
				Localizations.RUS.getCodeForLocalisation() + ".gui");
		File rusFNO = new File(path + File.separator +
				Localizations.RUS.getCodeForLocalisation() + ".fno");
		File kztGUI = new File(path + File.separator +
				Localizations.KZT.getCodeForLocalisation() + ".gui");
		File kztFNO = new File(path + File.separator +
				Localizations.KZT.getCodeForLocalisation() + ".fno");
		if (!rusFNO.exists() || !rusGUI.exists() || !kztFNO.exists() || !kztGUI.exists()) {
			return "NO_LOC";
		}
		File repo = new File(path + File.separator + "repository");
		if (!repo.exists()) {
			return "NO_REPO";
		}
		return "OK";
	}

	/**
	 * Always logs at info level, and also writes to the shared pane when the reader was created
	 * with a pane.
	 */
	private void writeLog(String message) {
		if (inPane) {
			PaneWriter.getInstance().trace(message);
		}
		LOG.info(message);
	}

}
