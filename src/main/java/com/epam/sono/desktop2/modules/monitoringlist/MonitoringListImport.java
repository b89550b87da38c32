/*
 * Reads a monitoring-list spreadsheet through MonitoringExcelParser, validates the order fields
 * and the tax payer rows, and builds a MonitoringList. getMonitoringList first reads the order
 * number, the three dates and the monitoring type, then walks the rows. For each row it looks up
 * the tax payer by RNN and/or IIN/BIN in the registry and filters the result through
 * validateTaxPayer. Every problem is appended to one shared mistakes buffer, and the list is
 * returned only if nothing was added after the header. The thisTaxPayerRNN and thisTaxPayerINN
 * fields carry the current row's identifiers so that mistake lines name the row they belong to.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.search.HelperUtils;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class MonitoringListImport {

	private static final Logger LOG = Logger.getLogger(MonitoringListImport.class);

	/**
	 * Header that every mistakes report starts with; the report counts as clean only while the
	 * buffer still equals exactly this text.
	 */
	private static final String MISTAKE_HEAD = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_MISTAKE_HEAD);
	private static final String NOT_IN_DATABASE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_NOT_IN_DATABASE);
	private static final String NOT_FOUND_NOTE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_NOT_FOUND_NOTE);
	private static final String EMPTY_NOTE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_EMPTY_NOTE);
	private static final String DATE_FORMAT_NOTE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_DATE_FORMAT_NOTE);
	private static final String LIST_EMPTY = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_LIST_EMPTY);
	private static final String DELIMITER = ": ";

	private static final String LIST_WITH_IIN_BIN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_WITH_IIN_BIN);
	private static final String LIST_WITH_RNN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_WITH_RNN);
	private static final String EMPTY_STRING = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORING_LIST_IMPORT_EMPTY_STRING);

	/**
	 * Labels of header cells that the parser looks up in the sheet; they must match the
	 * spreadsheet text character for character.
	 */
	private static final String ORDER_NUMBER = "Номер приказа";
	private static final String ORDER_DATE = "Дата постановки на мониторинг";
	private static final String START_MONITORING_DATE = "Дата начала действия мониторинга";
	private static final String END_MONITORING_DATE = "Дата окончания действия мониторинга";
	private static final String MONITORING_TYPE = "Тип мониторинга";

	private static final String RNN_NP = "РНН НП";
	private static final String IIN_BIN_NP = "ИИН/БИН";
	private static final String CATEGORY_NP = "Категория НП";

	private static final String END_DATE_BEFORE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.END_DATE_BEFORE);
	private static final String TAX_PAYER_NOT_ELIGIBLE = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TAX_PAYER_NOT_ELIGIBLE);
	private static final String NO_INIS_DATA_IN_SYSTEM = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.NO_INIS_DATA_IN_SYSTEM);
	private static final String NO_JUR_NAME_IN_SYSTEM = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.NO_JUR_NAME_IN_SYSTEM);
	private static final String DRAFT_HAS_DUPLICATES_RNN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.DRAFT_HAS_DUPLICATES_RNN);
	private static final String DRAFT_HAS_DUPLICATES_IIN_BIN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.DRAFT_HAS_DUPLICATES_IIN_BIN);

	private static final String RNN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_RNN);
	private static final String IIN_BIN = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_FINDED_TAX_PAYER_PAGE_IIN_BIN);

	private static final String RNN_IIN_DISCREPANCY = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.RNN_IIN_DISCREPANCY);

	/**
	 * Pattern.matches needs the whole value to match, so "0123" passes ORDER_NUMBER_PATTERN but
	 * "123" or "12345" fail; IIN/BIN uses the same 12-digit rule as RNN.
	 */
	private static final String ORDER_NUMBER_PATTERN = "\\d{4}";
	private static final String MONITORING_TYPE_PATTERN = "[12]";
	private static final String CATEGORY_TYPE_PATTERN = "[1-6]";
	private static final String RNN_PATTERN = "\\d{12}";
	private static final String IIN_BIN_PATTERN = RNN_PATTERN;
	private static final String DATE_PATTERN = "\\d{2}\\.\\d{2}\\.\\d{4}";

	private MonitoringList list;
	private MonitoringExcelParser parser;
	private MonitoringListDelegate monitoringListDelegate;
	/**
	 * Recreated on each getMonitoringList call, so getMistakes reports only the latest run and
	 * returns an empty string before the first one.
	 */
	private StringBuffer mistakes;

	/**
	 * Identifiers of the row being processed, or "" between rows; getRnnStatement reads them to
	 * prefix row-level mistakes.
	 */
	private String thisTaxPayerRNN = "";
	private String thisTaxPayerINN = "";

	/**
	 * Opening the parser on the file can throw IOException, so no instance exists for an
	 * unreadable file.
	 */
	public MonitoringListImport(String pathFile) throws IOException {
		list = new MonitoringList();
		parser = new MonitoringExcelParser(pathFile);
		monitoringListDelegate = new MonitoringListDelegateImpl();
	}

	public String getMistakes() {
		return mistakes != null ? mistakes.toString() : "";
	}

	public MonitoringList getMonitoringList() {
		LOG.info("Monitoring list parser starts work...");
		long time = System.currentTimeMillis();
		// locate the header cells of the tax payer columns
		int[] rnnCoor = parser.getCellCoordinate(RNN_NP);
		int[] iinBinCoor = parser.getCellCoordinate(IIN_BIN_NP);
		int[] categCoor = parser.getCellCoordinate(CATEGORY_NP);
		//for field with error in monitoring list create message
		mistakes = new StringBuffer(MISTAKE_HEAD);
		StringBuffer absenceInDatabaseLog = new StringBuffer(NOT_IN_DATABASE);
		StringBuffer rnnIinBinLog = new StringBuffer(RNN_IIN_DISCREPANCY);

		//record parsed data to the list fields (check with regex)
		list.setStartDate(new Date());
		String value;
		value = parser.getValue(ORDER_NUMBER, false);
		list.setOrderNumber(check(ORDER_NUMBER_PATTERN, value, ORDER_NUMBER));
		value = parser.getValue(ORDER_DATE, true);
		list.setOrderDate(convertAndCheckStringToDate(value, ORDER_DATE));
		value = parser.getValue(START_MONITORING_DATE, true);
		list.setStartMonitoringDate(convertAndCheckStringToDate(value, START_MONITORING_DATE));
		value = parser.getValue(END_MONITORING_DATE, true);
		list.setEndMonitoringDate(convertAndCheckStringToDate(value, END_MONITORING_DATE));

		// end of monitoring must not precede its start
		if (list.getEndMonitoringDate() != null && list.getStartMonitoringDate() != null
				&& list.getEndMonitoringDate().before(list.getStartMonitoringDate())) {
			addGeneralMistake(END_DATE_BEFORE);

			return null;
		}
		value = parser.getValue(MONITORING_TYPE, false);
		//assign enum value for field with transformation string to number string [1;2]
		if (check(MONITORING_TYPE_PATTERN,value,MONITORING_TYPE) != null) {
			// The digit maps to the enum by position: "1" gives values()[0] and "2" gives
			// values()[1]; the pattern guarantees that parseInt succeeds and the index is in
			// range.
			list.setMonitoringType(MonitoringTypeEnum.values()[Integer.parseInt(value) - 1]);
		}
		// report missing RNN or IIN/BIN columns
		Set<TaxPayer> taxPayers = new LinkedHashSet<>();
		int absentCount = 0;

		if (iinBinCoor == null) {
			mistakes.append("  ").append(LIST_WITH_IIN_BIN);
		}

		if (rnnCoor == null) {
			mistakes.append("  ").append(LIST_WITH_RNN);
		}

		// rows are read until the category cell is empty
		int i;

		// The row offset i starts at 1, and the loop stops at the first row whose category cell is
		// null. That makes the category column decide where the list ends, even for rows that have
		// identifiers.
		for (i = 1; parser.getValue(categCoor, i, false) != null; ++i) {
			// read RNN and IIN/BIN of the row
			String rnn = parser.getValue(rnnCoor, i, false);
			String iinBin = null;

			// The IIN/BIN cell is read a second time only when the first read returned a value.
			if (parser.getValue(iinBinCoor, i, false) != null) {
				iinBin = parser.getValue(iinBinCoor, i, false);
			}

			//both values exist and correspond regex. create DB request if exist record for such rnn and iin
			if (rnn != null && rnn.length() > 0 && iinBin != null && iinBin.length() > 0) {
				if ((check(RNN_PATTERN, rnn, RNN_NP) != null) && (check(IIN_BIN_PATTERN, iinBin, IIN_BIN_NP) != null)) {
					boolean absentLine = false;
					thisTaxPayerRNN = rnn;
					thisTaxPayerINN = iinBin;
					TaxPayer taxPayer;

					//execution DB request. mark mistake if there is no record for RNN
					try {
						// The RNN and IIN/BIN lookups run independently, so a row that is missing
						// under both identifiers adds two entries to the absence log.
						taxPayer = new RegistryDelegateImpl().findTaxPayerByRnn(rnn);

						if (taxPayer == null) {
							absentLine = true;
							if (absentCount > 0) {
								absenceInDatabaseLog.append(", ");
							}
							absenceInDatabaseLog.append(RNN + " " + rnn);
						}
					} catch (NoObjectException e) {
						taxPayer = null;
						absentLine = true;
						if (absentCount > 0) {
							absenceInDatabaseLog.append(", ");
						}
						absenceInDatabaseLog.append(rnn);
					}

					//execution DB request. mark mistake if there is no record for IIN
					try {
						TaxPayer taxPayerIinBin = new RegistryDelegateImpl().findTaxPayerByBin(iinBin);

						if (taxPayerIinBin == null) {
							absentLine = true;
							if (absentCount > 0) {
								absenceInDatabaseLog.append(", ");
							}
							absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
						}
					} catch (NoObjectException e) {
						absentLine = true;
						if (absentCount > 0) {
							absenceInDatabaseLog.append(", ");
						}
						absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
					}

					//mark mistake if exist RNN, IIN and not related each other
					if (!absentLine && taxPayer.getIinBin() != null && !taxPayer.getIinBin().equals(iinBin)) {
						absentLine = true;
						if (absentCount > 0) {
							rnnIinBinLog.append(", ");
						}
						rnnIinBinLog.append(" " + RNN + taxPayer.getRnn() + " " + IIN_BIN + iinBin);
						taxPayer = null;
					}

					// mark mistake if the tax payer found by RNN has no IIN/BIN while the file gives one
					if (!absentLine && taxPayer.getIinBin() == null && iinBin != null) {
						absentLine = true;
						if (absentCount > 0) {
							rnnIinBinLog.append(", ");
						}
						rnnIinBinLog.append(" " + RNN + taxPayer.getRnn() + " " + IIN_BIN + iinBin);
						taxPayer = null;
					}

					// absentCount counts rows, not failed lookups: in this branch it rises at most
					// once per row, however many entries the row added to the logs.
					if (absentLine) {
						++absentCount;
					}

					// add the tax payer to the list if it passes validation
					validateTaxPayer(taxPayer, taxPayers, rnn, iinBin, value, categCoor, i);
				}

				// The identifiers are cleared even when a pattern check failed, so later
				// header-level or empty-row mistakes carry no stale prefix.
				thisTaxPayerRNN = "";
				thisTaxPayerINN = "";

				// only RNN is given
			} else if (rnn != null && rnn.length() > 0 && (iinBin == null || iinBin.length() == 0)) {
				if (check(RNN_PATTERN, rnn, RNN_NP) != null) {
					thisTaxPayerRNN = rnn;
					TaxPayer taxPayer;

					try {
						taxPayer = new RegistryDelegateImpl().findTaxPayerByRnn(rnn);

						if (taxPayer == null) {
							if (absentCount > 0) {
								absenceInDatabaseLog.append(", ");
							}
							// In the single-identifier branches the counter rises together with
							// each log entry, since only one lookup can fail per row.
							++absentCount;
							absenceInDatabaseLog.append(RNN + " " + rnn);
						}
					} catch (NoObjectException e) {
						taxPayer = null;
						if (absentCount > 0) {
							absenceInDatabaseLog.append(", ");
						}
						++absentCount;
						absenceInDatabaseLog.append(RNN + " " + rnn);
					}

					validateTaxPayer(taxPayer, taxPayers, rnn, iinBin, value, categCoor, i);
				}

				thisTaxPayerRNN = "";

				// only IIN/BIN is given
			} else if (iinBin != null && iinBin.length() > 0 && (rnn == null || rnn.length() == 0)) {
				if (check(IIN_BIN_PATTERN, iinBin, IIN_BIN_NP) != null) {
					thisTaxPayerINN = iinBin;
					TaxPayer taxPayer;

					try {
						taxPayer = new RegistryDelegateImpl().findTaxPayerByBin(iinBin);

						if (taxPayer == null) {
							if (absentCount > 0) {
								absenceInDatabaseLog.append(", ");
							}
							++absentCount;
							absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
						}
					} catch (NoObjectException e) {
						taxPayer = null;
						if (absentCount > 0) {
							absenceInDatabaseLog.append(", ");
						}
						++absentCount;
						absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
					}

					validateTaxPayer(taxPayer, taxPayers, rnn, iinBin, value, categCoor, i);
				}

				thisTaxPayerINN = "";

				//mark mistake if both value is null and not looking DB
			} else if ((iinBin == null || iinBin.length() == 0) && (rnn == null || rnn.length() == 0)) {
				// A row with a category but neither identifier is reported without a prefix,
				// because both identifier fields are "" at this point.
				mistakes.append("  ").append(EMPTY_STRING);
			}
		}

		list.setTaxPayers(taxPayers);
		//mark mistake if the parsed list is empty
		if (i == 1) {
			mistakes.append("  ").append(LIST_EMPTY);
		}

		// Discrepancy rows also raise absentCount, so the discrepancy log is printed even when
		// every identifier was found.
		if (absentCount > 0) {
			String message = "";

			// The log only differs from its header text when at least one entry was appended, so
			// empty sections are left out of the message.
			if (!absenceInDatabaseLog.toString().equals(NOT_IN_DATABASE)) {
				message = message + absenceInDatabaseLog.toString() + "\n";
			}

			if (!rnnIinBinLog.toString().equals(RNN_IIN_DISCREPANCY)) {
				message = message + rnnIinBinLog.toString() + "\n";
			}

			mistakes.append("  ").append(message);
		}

		LOG.info("Monitoring list parser finished work. It takes " + (System.currentTimeMillis() - time) + " ms");

		// Any appended mistake, including category or date-format notes, makes the whole import
		// return null; callers then read getMistakes for the reasons.
		if (!mistakes.toString().equals(MISTAKE_HEAD)) {
			return null;
		} else {
			return list;
		}
	}

	/**
	 * Builds a prefix such as "<RNN label> 123456789012 <IIN/BIN label> 987654321098 " from
	 * whichever of the two current identifiers are set, or "" when neither is.
	 */
	private String getRnnStatement() {
		String rnnStatement;

		if (!thisTaxPayerRNN.equals("")) {
			rnnStatement = RNN + " " + thisTaxPayerRNN + " ";
		} else {
			rnnStatement = "";
		}

		String iinStatement;

		if (!thisTaxPayerINN.equals("")) {
			iinStatement = IIN_BIN + " " + thisTaxPayerINN + " ";
		} else {
			iinStatement = "";
		}

		return rnnStatement + iinStatement;
	}

	private void addGeneralMistake(String mistake) {
		mistakes.append("  ").append(getRnnStatement()).append(mistake).append("\n");
	}

	/**
	 * A format mismatch is reported without a note, unlike missing, empty or badly dated values.
	 */
	private void addMistake(String fieldName, String value) {
		mistakes.append("  ").append(getRnnStatement()).append(fieldName).append(DELIMITER).append(value)
				.append("\n");
	}

	private void addMistake(String fieldName, String value, String note) {
		mistakes.append("  ").append(getRnnStatement()).append(fieldName).append(DELIMITER).append(value)
				.append(" <").append(note).append(">\n");
	}

	private Date convertAndCheckStringToDate(String value, String fieldName) {
		// The regex only checks the digit shape; the format is strict, so an impossible date such
		// as "31.02.2023" fails to parse and gets a date-format note.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		format.setLenient(false);
		Date date = null;

		if (check(DATE_PATTERN, value, fieldName) != null) {
			try {
				date = format.parse(value);
			} catch (ParseException e) {
				addMistake(fieldName, value, DATE_FORMAT_NOTE);
			}
		}

		// Returns null whenever check or parsing failed; each failure has already added exactly
		// one mistake line.
		return date;
	}

	private String check(String pattern, String value, String fieldName) {
		// A null value is appended to the StringBuffer as the text "null" before the not-found
		// note.
		if (value == null) {
			addMistake(fieldName, value, NOT_FOUND_NOTE);
		} else {
			if (value.length() == 0) {
				addMistake(fieldName, value, EMPTY_NOTE);
			} else {
				if (!Pattern.matches(pattern, value)) {
					// Only date fields get the date-format note on a pattern mismatch; this relies
					// on callers passing the DATE_PATTERN constant itself.
					if (DATE_PATTERN.equals(pattern)) {
						addMistake(fieldName, value, DATE_FORMAT_NOTE);
					} else {
						addMistake(fieldName, value);
					}
				} else {
					return value;
				}
			}
		}

		return null;
	}

	/**
	 * The checks run in a fixed order, and each failure sets taxPayer to null so the later checks
	 * are skipped. The duplicate loop is the exception: it can add both an RNN and an IIN/BIN
	 * mistake for the same row.
	 */
	private void validateTaxPayer(TaxPayer taxPayer, Set<TaxPayer> taxPayers, String rnn, String iinBin, String value,
			int[] categCoor, int i) {
		// only juridical persons are eligible
		if ((taxPayer != null) && !taxPayer.getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
			taxPayer = null;
			addGeneralMistake(TAX_PAYER_NOT_ELIGIBLE);
		}

		// check availability of not null INIS data 
		if ((taxPayer != null) && (taxPayer.getActiveRegistrationForMonitoring() == null)) {
			taxPayer = null;
			addGeneralMistake(NO_INIS_DATA_IN_SYSTEM);
		}

		// check availability of not null value of juridical name
		if (taxPayer != null) {
			String name = HelperUtils.getJuridicalName(taxPayer);

			if (name == null) {
				taxPayer = null;
				addGeneralMistake(NO_JUR_NAME_IN_SYSTEM);
			}
		}

		//check for duplicates this RNN/IIN in the memory list. mark mistake if it exist.  
		if (taxPayer != null) {
			for (TaxPayer currPayer : taxPayers) {
				// Duplicates are found by comparing identifiers with payers already accepted, not
				// by set equality. In the RNN-only branch iinBin is null, so the IIN/BIN
				// comparison never matches.
				if ((currPayer.getRnn() != null) && currPayer.getRnn().equals(rnn)) {
					addGeneralMistake(DRAFT_HAS_DUPLICATES_RNN);
					taxPayer = null;
				}

				if ((currPayer.getIinBin() != null) && currPayer.getIinBin().equals(iinBin)) {
					addGeneralMistake(DRAFT_HAS_DUPLICATES_IIN_BIN);
					taxPayer = null;
				}
			}
		}

		//assign enum value for field with transformation string to number string [1;6] and mark mistake if string is another. add element of monitoring list.
		if (taxPayer != null) {
			// The incoming value parameter is overwritten here with the row's category cell before
			// it is used.
			value = parser.getValue(categCoor, i, false);

			if (check(CATEGORY_TYPE_PATTERN, value, CATEGORY_NP) != null) {
				// Category "3", for example, maps to values()[2]. If the category fails the check,
				// a mistake is recorded but the payer is still added, and getMonitoringList then
				// returns null because of that mistake.
				taxPayer.setCategory(TaxPayerCategoryEnum.values()[Integer.parseInt(value) - 1]);
			}

			// A LinkedHashSet keeps accepted payers in sheet row order.
			taxPayers.add(taxPayer);
		}
	}
}
