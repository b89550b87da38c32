package com.epam.sono.desktop.ui.importer.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.CantParseLocalizationException;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * <PRE>
 * This class read data from repository and dictionaries and save  them to DB.
 *
 * <PRE>
 */
public class RepositoryReader2 extends Thread {

    /** Path to directory with repository and dictionaries. */
    private String path;

    /** Flag to define initial state of FNO's. */
    private boolean statusPublished;

    /** Flag to define initial state of FNO's. */
    private boolean isFinalRevision;

    /** Path to repository. */
	private String parentDirPath;

	/** Map of messages in rus. */
	private Map<Long, String> rusNatMessagesMap;

	/** Map of messages in kzy. */
	private Map<Long, String> kztNatMessagesMap;

	/** Count of failed imports. */
	private Integer importFailed = 0;

	/** Count of imported FNO's. */
	private Integer imported = 0;

	/** Counts all documents in repos. */
	private Integer all = 0;

	/** Import process canceled. */
	private boolean isStopped = false;

	/** Should it be displayed in external pane. */
	private boolean inPane;

	/** Entity logger. */
    private static final Logger LOG = Logger.getLogger(RepositoryReader2.class);

    /** UI bundle. */
    private ResourceBundle bundle = ResourceBundle.getBundle("i18n.natimport.natimport");

    /** Space. */
    private static final String SP = " ";

    /** New line char. */
    private static final String NL = "\n";

    /** Coma. */
    private static final String CM = ", ";

    /** dot. */
    private static final String DOT = ".";

    /** FNO parsed. */
    private static final String MSG_PARSED = "PARSED";

    /** Msg when no FNO's detected in repos. */
    private static final String MSG_NO_DOCS = "NO_DOCS";

    /** Msg when imports is stopped. */
    private static final String MSG_STOP_IMPORT = "STOP_IMPORT";

    /** Msg to display that FNO starts import process. */
    private static final String MSG_IMPORT = "FNO_IMPORT";

    /** Msg to display that FNO_TYPE.  */
    private static final String MSG_TYPE = "FNO_TYPE";

    /** Msg to display that VERSION.  */
    private static final String MSG_VERSION = "VERSION";

    /** Msg to display that parsing failed.  */
    private static final String MSG_PARSE_FAILED = "PARSING_FAILED";

    /** Msg to display that local messages building starts.  */
    private static final String MSG_BUILD = "BUILD_LOCALIZATIONA";

    /** Msg to display that data was saved.  */
    private static final String MSG_SAVE = "SAVE";

    /** Delegate for FNO_DOM accessing. */
    private FnoDOMDelegate fnoDOMDelegate;

    /** Delegate for localization process. */
    private LocalizationDelegate localizationDelegate;

	/**
	 * Instantiates a new repository reader.
	 *
	 * @param path path to directory with repos and dictionaries
	 * @param statusPublished flag to define initial state of FNO's
	 * @param isFinalRevision inportes FNO's will be final or not
	 * @param withPane should it be shown in log pane
	 */
	public RepositoryReader2(String path, boolean statusPublished, boolean isFinalRevision, boolean withPane) {

		this.path = path;
        this.statusPublished = statusPublished;
        this.isFinalRevision = isFinalRevision;
        inPane = withPane;

        // This folder name must match the one checkFolder requires, or the check passes while the
        // document list comes from another place.
        this.parentDirPath = path + File.separator + "repository";
	}

	public void run() {

		long start = System.currentTimeMillis();
		// The import starts only if the folder layout is valid and both dictionaries parse. On
		// failure the controls are re-enabled and nothing is stored.
		if (formMessageMaps()) {
			log( "Maps was loaded succesfully. size=");
		} else {
			RepositoryReaderGUI.enableSelection();
			return;
		}

		fnoDOMDelegate = new FnoDOMDelegateImpl();
		List<FNODescription> documents = null;

		try {
			// This fills "all", so the final statistics count every listed document, including
			// those never reached after a stop.
			documents = fnoDOMDelegate.getFNOListInDir(parentDirPath);
			all = documents.size();
		} catch (ParseException e) {
			log(bundle.getString(MSG_NO_DOCS), NL, e.getMessage(), bundle.getString(MSG_STOP_IMPORT));
			RepositoryReaderGUI.enableSelection();
			return;
		}

		Iterator<FNODescription> docIter = documents.iterator();
		List<FnoEnvelope> envelops = new ArrayList<>();
		// The stop flag is read only between documents, so a stop lets the current parse finish.
		while (docIter.hasNext() && !isStopped) {

			FNODescription document = docIter.next();
			String fnoDirPath = getFNODirPath(parentDirPath, document.getCode(), document.getVersion());
			
			log(bundle.getString(MSG_IMPORT), SP, bundle.getString(MSG_TYPE), SP, document.getCode(), CM,
					bundle.getString(MSG_VERSION), SP, document.getVersion());

			FnoEnvelope parsedFnoEnvelope = null;
			try {
			    parsedFnoEnvelope = buildFnoEnvelope(document, fnoDirPath);
            } catch (ParseException ex) {
                // A document that fails to parse is counted and skipped; the remaining documents
                // are still processed.
                importFailed++;
                log(bundle.getString(MSG_TYPE), SP, document.getCode(), DOT,
                        document.getVersion(), SP, bundle.getString(MSG_PARSE_FAILED));
                continue;
            }
            envelops.add(parsedFnoEnvelope);
		}

        localizationDelegate = new LocalizationDelegateImpl();
        // Message codes are counted and generated once for all parsed envelopes. So every envelope
        // must be parsed before this point.
        int amount = localizationDelegate.checkCodeAmount(envelops);
        log("Check need id T times:", amount);
        List<Long> codes = localizationDelegate.generateMessageCodes(amount);

        log(bundle.getString(MSG_BUILD));
        // One code iterator is shared by every envelope, so each call to replaceMessageCodes
        // continues from the codes the previous envelopes left.
        Iterator<Long> codesIter = codes.iterator();
        Iterator<FnoEnvelope> envelopIter = envelops.iterator();
        // If a stop came during parsing, this loop stores nothing; the statistics are still
        // printed and the controls re-enabled.
        while (envelopIter.hasNext() && !isStopped) {
            FnoEnvelope tempEnvelop = envelopIter.next();
            // These are fresh per envelope, keyed and ordered by message code, and filled by
            // replaceMessageCodes.
            Map<Long, LocalizationItem> rusList = new TreeMap<>();
            Map<Long, LocalizationItem> kztList = new TreeMap<>();
            localizationDelegate.replaceMessageCodes(tempEnvelop, codesIter, rusList, kztList, rusNatMessagesMap,
                    kztNatMessagesMap);
            // The published state has to be set before storeFNOfromNAT, which receives the
            // envelope with its FNO.
            if (this.statusPublished) {
                tempEnvelop.getFno().setState(FNO.PUBLISHED_STATUS);
            }

            log(bundle.getString(MSG_SAVE));
            FNO newFNO = fnoDOMDelegate.storeFNOfromNAT(tempEnvelop, rusList, kztList, this.isFinalRevision);
            imported++;

            log(bundle.getString(MSG_TYPE), SP, tempEnvelop.getCode(), SP, bundle.getString("STORED"), SP, "ID = ",
                    newFNO.getId());
        }

		printStatisctics();

		long stop = System.currentTimeMillis();
		log( "Time=", stop - start, "mils.");
		RepositoryReaderGUI.enableSelection();
	}


	/**
	 * Builds a fno dom envelope.
	 *
	 * @param document document descpription
	 * @param fnoDirPath fno path at repos
	 * @return parsed envelope with validity dates set
	 * @throws ParseException throws when parsing of DOM is failed.
	 */
    private FnoEnvelope buildFnoEnvelope(FNODescription document, String fnoDirPath) throws ParseException {
        FnoEnvelope parsedFnoEnvelope = fnoDOMDelegate.parseFNO(fnoDirPath);
        Calendar startDate = new GregorianCalendar();
        // The validity covers whole years. Start year Y gives January 1 of Y at 00:00:00, and end
        // year Z gives December 31 of Z at 23:59:59, in the default time zone.
        startDate.set(document.getStartYear(), Calendar.JANUARY,1,0,0,0);
        Calendar endDate = new GregorianCalendar();
        endDate.set(document.getEndYear(), Calendar.DECEMBER,31,23,59,59);

        parsedFnoEnvelope.setStartDate(startDate.getTime());
        parsedFnoEnvelope.setEndDate(endDate.getTime());

        log(bundle.getString(MSG_TYPE), document.getCode(), DOT, document.getVersion(),
                SP, bundle.getString(MSG_PARSED));
        return parsedFnoEnvelope;
    }

    /**
     * Method check is it possible to start import.
     * Import is allowed when selected folder contains the .fno and .gui dictionaries
     * for RUS and KZT localizations and the repository folder. If all is ok method read messages dictionaries.
     *
     * @return true, if is possible to start import
     */
	private boolean formMessageMaps() {

	    String folderCheck = checkFolder(path);
	    // checkFolder returns either "OK" or a bundle key, which is used directly to look up the
	    // message shown.
	    if (!folderCheck.equals("OK")) {
            log(bundle.getString(folderCheck), SP, bundle.getString(MSG_STOP_IMPORT));
            return false;
	    }

		LocalizationDictReader messagesReader = new LocalizationDictReader();
		try {
            // Both the RUS and the KZT dictionaries must load. A parse error in either one cancels
            // the import.
            rusNatMessagesMap = messagesReader.readFNOMessages(path, Localizations.RUS);
            kztNatMessagesMap = messagesReader.readFNOMessages(path, Localizations.KZT);
            return true;
        } catch (CantParseLocalizationException e) {
            log("Cant parse localizations.", bundle.getString(MSG_STOP_IMPORT));
            return false;
        }
    }

	/**
	 * Cancels reading from repository.
	 */
	public void stopReading() {
		// Only sets the flag. run() checks it between documents and envelopes, not during a parse
		// or store.
		isStopped = true;
	}

	/**
	 * Prints reading statisctics to logger
	 */
	private void printStatisctics() {
		log("Импорт завершён. \n" +
				"Всего в репозитории: ", all, "\n",
				"Заимпортировано: ", imported, "\n",
				"Ошибок при импорте: ", importFailed);
	}

	private String getFNODirPath(String parentDirPath, String code, Integer version) {

	    String result = null;

	    // Returns null when the code is null or empty, or the version is null.
	    if (code != null && code.length() > 0 && version != null) {
	        StringBuilder stringBuilder = new StringBuilder();
	        if (parentDirPath != null) {
	            stringBuilder.append(parentDirPath);
                // Adds a separator only when the parent has no trailing separator. For example,
                // parent "nat/repository/", code "FORM" and version 2 give
                // "nat/repository/FORM.2".
                if (!parentDirPath.endsWith("\\") && !parentDirPath.endsWith("/")) {
                    stringBuilder.append(File.separator);
                }
            }
            stringBuilder.append(code).append(".").append(version);
            result = stringBuilder.toString();
        }
        return result;
    }

	/**
	 * Checks if selecded folder contains needful data.
	 *
	 * @param path the path to check
	 * @return "OK" if folder has the right structure, otherwise the bundle key of the problem ("NO_LOC" or "NO_REPO").
	 */
    private String checkFolder(String path) {
	    File rusGUI = new File(path + File.separator + Localizations.RUS.getCodeForLocalisation() + ".gui");
	    File rusFNO = new File(path + File.separator + Localizations.RUS.getCodeForLocalisation() + ".fno");
	    File kztGUI = new File(path + File.separator + Localizations.KZT.getCodeForLocalisation() + ".gui");
	    File kztFNO = new File(path + File.separator + Localizations.KZT.getCodeForLocalisation() + ".fno");

        // All four dictionary files are checked first, so a folder missing both dictionaries and
        // the repository reports NO_LOC.
        if (rusFNO.exists() && rusGUI.exists() && kztFNO.exists() && kztGUI.exists()) {
            File repo = new File(path + File.separator + "repository");
            if (!repo.exists()) {
                return "NO_REPO";
            }
        } else {
            return "NO_LOC";
        }
        return "OK";
    }

    /**
     * Prints message to LOG.
     *
     * @param message the message
     */
	private void log(String message) {

	    // Pane output is added to the logger output; the headless run passes false and logs only
	    // to the logger.
	    if (inPane) {
	        PaneWriter.getInstance().trace(message);
        }
		LOG.info(message);
	}

	/**
	 * Prints message to LOG.
	 *
	 * @param messages the messages
	 */
	private void log(Object... messages) {

	    // The parts are joined with no separator, which is why callers pass SP, CM and DOT
	    // themselves.
	    StringBuilder sb = new StringBuilder();
	    for (Object m : messages) {
	        sb.append(m);
        }
        // The argument is a String, so this resolves to the log(String) overload and does not
        // recurse.
        log(sb.toString());
	}
}
