/*
 * Reads a conversion list from a spreadsheet through ConversionExcelParser and checks it while
 * building a ConversionList. The version must be present and not already stored, and the add date
 * must parse as dd.MM.yyyy. Each data row needs a 12-digit BIN that resolves to a registered
 * TaxPayer, plus an include date. Every problem is appended as a line to the shared mistakes
 * buffer by check and the addMistake helpers, and thisTaxPayerINN prefixes messages raised while a
 * row is processed. getConversionList must run before getMistakes reports anything, and it returns
 * the list only when no mistake was recorded.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class ConversionListImport
{
    private static final Logger LOG = Logger.getLogger(ConversionListImport.class);
    /**
     * Messages are resolved once, at class load, from the GUI bundle. MISTAKE_HEAD also serves as
     * the empty-report marker that getConversionList compares against at the end.
     */
    private static final String MISTAKE_HEAD = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_MISTAKE_HEAD);
    private static final String NOT_IN_DATABASE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_NOT_IN_DATABASE);
    private static final String NOT_FOUND_NOTE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_NOT_FOUND_NOTE);
    private static final String EMPTY_NOTE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_EMPTY_NOTE);
    private static final String DATE_FORMAT_NOTE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_DATE_FORMAT_NOTE);
    private static final String LIST_EMPTY = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_LIST_EMPTY);
    private static final String LIST_WITH_IIN_BIN = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_WITH_IIN_BIN);
    private static final String LIST_WITH_INCLUDE_DATE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_WITH_INCLUDE_DATE);
    private static final String LIST_WITH_VERSION = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_WITH_VERSION);
    private static final String LIST_WITH_ADD_DATE = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_LIST_IMPORT_WITH_ADD_DATE);
    private static final String DRAFT_HAS_DUPLICATES_IIN_BIN = GuiBundleHolder.getMessage(CommonListKeyHolder.DRAFT_HAS_DUPLICATES_IIN_BIN);
    private static final String DRAFT_DUPLICATE_VERSION = GuiBundleHolder.getMessage(CommonListKeyHolder.DRAFT_DUPLICATE_VERSION);

    private static final String IIN_BIN = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN);
    private static final String DELIMITER = ": ";

    /**
     * Labels passed to the parser to locate the version, add-date and include-date cells in the
     * sheet.
     */
    private static final String VERSION = "Версия";
    private static final String ADD_DATE = "Дата добавления в перечень";
    private static final String INCLUDE_DATE = "Дата включения в перечень";

    /**
     * Header label of the column holding each row's BIN.
     */
    private static final String IIN_BIN_NP = "БИН НП";

    /**
     * Exactly twelve digits. Pattern.matches requires the whole string to match, so "12345678901"
     * and "123456789012 " both fail.
     */
    private static final String IIN_BIN_PATTERN = "\\d{12}";
    /**
     * Checks the shape only, e.g. "05.03.2020". Whether the date exists in the calendar is left to
     * the non-lenient SimpleDateFormat.
     */
    private static final String DATE_PATTERN = "\\d{2}\\.\\d{2}\\.\\d{4}";

    private ConversionList list;
    private ConversionExcelParser parser;
    /**
     * Created anew by each getConversionList call, so mistakes from an earlier run are discarded;
     * it is null until then.
     */
    private StringBuffer mistakes;

    /**
     * BIN of the row currently being resolved, or empty between rows. getIinStatement prefixes
     * messages with it.
     */
    private String thisTaxPayerINN = "";

    /**
     * Only the parser construction can throw the IOException. The list starts empty and is filled
     * by getConversionList.
     */
    public ConversionListImport(String pathFile) throws IOException
    {
        list = new ConversionList();
        parser = new ConversionExcelParser(pathFile);
    }

    public String getMistakes()
    {
        // Returns an empty string before getConversionList has run; afterwards the report always
        // begins with MISTAKE_HEAD.
        return mistakes != null ? mistakes.toString() : "";
    }

    public ConversionList getConversionList()
    {
        LOG.info("Conversion list parser starts work...");
        long time = System.currentTimeMillis();

        // Either coordinate is null when its label is not found in the sheet, and that case is
        // recorded as a mistake further down.
        int[] iinBinCoor = parser.getCellCoordinate(IIN_BIN_NP);
        int[] includeDateCoor = parser.getCellCoordinate(INCLUDE_DATE);

        mistakes = new StringBuffer(MISTAKE_HEAD);
        StringBuffer absenceInDatabaseLog = new StringBuffer(NOT_IN_DATABASE);

        // A version that already exists in storage is flagged as a duplicate, and a missing one is
        // flagged as absent. In both cases the value, possibly null, is still set on the list.
        String value = parser.getValue(VERSION, false);
        if (value != null && value.length() > 0)
        {
            ConversionListDelegateImpl listDelegateImpl = new ConversionListDelegateImpl();
            if(listDelegateImpl.findConversionListByVersion(value))
            {
                mistakes.append("  ").append(DRAFT_DUPLICATE_VERSION);
            }
        }
        else
        {
            mistakes.append("  ").append(LIST_WITH_VERSION);
        }

        list.setVersion(value);
        list.setImportDate(new Date());

        // A missing add date produces two entries: LIST_WITH_ADD_DATE here, and a not-found or
        // empty note from check inside the conversion below.
        value = parser.getValue(ADD_DATE, true);
        if (value == null || value.length() <= 0)
        {
            mistakes.append("  ").append(LIST_WITH_ADD_DATE);
        }

        list.setAddDate(convertAndCheckStringToDate(value, ADD_DATE));

        // LinkedHashSet keeps payers in sheet row order. Duplicate BINs are filtered explicitly in
        // validateTaxPayer, not by the set.
        Set<ConversionListPayer> taxPayers = new LinkedHashSet<ConversionListPayer>();

        // Counts BINs not found in the registry and decides where commas go in
        // absenceInDatabaseLog. Two misses give NOT_IN_DATABASE followed by "IIN_BIN 111111111111,
        // IIN_BIN 222222222222".
        int absentCount = 0;
        if (iinBinCoor == null)
        {
            mistakes.append("  ").append(LIST_WITH_IIN_BIN);
        }
        if (includeDateCoor == null)
        {
            mistakes.append("  ").append(LIST_WITH_INCLUDE_DATE);
        }

        // Row offset passed to the parser with the column coordinate. Rows are read until the BIN
        // cell returns null, and an empty BIN cell counts as a row with a mistake rather than as
        // the end.
        int i = 1;
        while (parser.getValue(iinBinCoor, i, false) != null)
        {
            String iinBin = parser.getValue(iinBinCoor, i, false);
            String includeDate = parser.getValue(includeDateCoor, i, true);

            // A missing include date is reported here for every such row, even when the BIN later
            // fails; the date itself is parsed only for accepted payers.
            if (includeDate == null || includeDate.length() <= 0)
            {
                mistakes.append("  ").append(LIST_WITH_INCLUDE_DATE);
            }

            if (iinBin.length() > 0)
            {

                // check runs before thisTaxPayerINN is set, so a malformed BIN is reported without
                // the BIN prefix. Only 12-digit values go on to the registry lookup.
                if (check(IIN_BIN_PATTERN, iinBin, IIN_BIN_NP) != null)
                {
                    TaxPayer taxPayer = null;
                    thisTaxPayerINN = iinBin;
                    try
                    {
                        // A null result and a NoObjectException are both treated as not
                        // registered: the BIN is appended to the absence log and the row is not
                        // added.
                        RegistryDelegateImpl registryDelegate = new RegistryDelegateImpl();
                        taxPayer = registryDelegate.findTaxPayerByBin(iinBin);
                        if(taxPayer == null)
                        {
                            if (absentCount > 0)
                                absenceInDatabaseLog.append(", ");
                            absentCount++;
                            absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
                        }
                    }
                    catch (NoObjectException e)
                    {
                        taxPayer = null;
                        if (absentCount > 0)
                            absenceInDatabaseLog.append(", ");
                        absentCount++;
                        absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
                    }

                    // Also called with a null payer, in which case validateTaxPayer adds nothing
                    // and records no further mistake for the row.
                    validateTaxPayer(taxPayer, taxPayers, iinBin, includeDate);

                }
                // Cleared so that later list-level mistakes carry no row prefix.
                thisTaxPayerINN = "";
            }
            else
            {
                mistakes.append("  ").append(LIST_WITH_IIN_BIN);
            }
            i++;
        }

        // Set even when mistakes exist, but the caller receives the list only if the report stayed
        // empty.
        list.setTaxPayers(taxPayers);

        // No data rows were read
        if (i == 1)
        {
            mistakes.append("  ").append(LIST_EMPTY);
        }

        // Appends the collected absence log to the report as a single mistake entry.
        if (absentCount > 0)
        {
            String message = "";
            if(!absenceInDatabaseLog.toString().equals(NOT_IN_DATABASE))
                message += absenceInDatabaseLog.toString() + "\n";
            mistakes.append("  ").append(message);
        }

        LOG.info("Conversion list parser finished work. It takes " + (System.currentTimeMillis() - time) + " ms");

        // Any appended text makes the report differ from MISTAKE_HEAD, so one problem discards the
        // whole import and the caller must read getMistakes.
        if (!mistakes.toString().equals(MISTAKE_HEAD))
            return null;

        return list;
    }

    // Add common mistake for iinBin
    private void addGeneralMistake(String mistake)
    {
        mistakes.append("  ").append(getIinStatement()).append(mistake).append("\n");
    }

    // Add mistake for a field value
    private void addMistake(String fieldName, String value)
    {
        // Produces e.g. "  IIN_BIN 123456789012 field: value" followed by a newline; the BIN
        // prefix appears only while a row is being processed.
        mistakes.append("  ").append(getIinStatement()).append(fieldName).append(DELIMITER).append(value).append("\n");
    }


    /**
     * Same line as the two-argument form, with the note in angle brackets, e.g. "field: 31.02.2020
     * <DATE_FORMAT_NOTE>".
     */
    private void addMistake(String fieldName, String value, String note)
    {
        mistakes.append("  ").append(getIinStatement()).append(fieldName).append(DELIMITER).append(value).append(" <").append(note)
                .append(">\n");
    }

    /**
     * Returns null when the value is missing, empty, not shaped like dd.MM.yyyy (e.g.
     * "05.03.2020"), or unparsable, recording one mistake each time. The format is strict, so a
     * shaped but impossible date such as "31.02.2020" fails.
     */
    private Date convertAndCheckStringToDate(String value, String fieldName)
    {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        // Non-lenient parsing rejects rolled-over dates that the regex shape check lets through.
        format.setLenient(false);
        Date date = null;

        if (check(DATE_PATTERN, value, fieldName) != null)
        {
            try
            {
                date = format.parse(value);
            }
            catch (ParseException e)
            {
                addMistake(fieldName, value, DATE_FORMAT_NOTE);
            }
        }
        return date;
    }


    /**
     * Returns the value unchanged when it is present, non-empty and fully matches pattern.
     * Otherwise it records exactly one mistake and returns null, so callers need only the null
     * test.
     */
    private String check(String pattern, String value, String fieldName)
    {
        if (value == null)
        {
            addMistake(fieldName, value, NOT_FOUND_NOTE);
            return null;
        }

        if (value.length() == 0)
        {
            addMistake(fieldName, value, EMPTY_NOTE);
            return null;
        }

        if (!Pattern.matches(pattern, value))
        {
            // Only date mismatches get the format note; other fields, such as a BIN of "12AB", are
            // reported with just name and value.
            if(DATE_PATTERN.equals(pattern))
                addMistake(fieldName, value, DATE_FORMAT_NOTE);
            else
                addMistake(fieldName, value);
            return null;
        }

        return value;
    }

    /**
     * Adds the payer only when it was found in the registry and no accepted payer has the same
     * BIN; a match records a duplicate mistake instead. The include date is converted here, so a
     * bad date records a mistake but the payer is still added with a null date.
     */
    private void validateTaxPayer(TaxPayer taxPayer, Set<ConversionListPayer> taxPayers, String iinBin, String includeDate)
    {
        if (taxPayer != null)
        {
            for (ConversionListPayer currPayer : taxPayers)
            {
                if (currPayer.getPayer().getIinBin() != null && currPayer.getPayer().getIinBin().equals(iinBin))
                {
                    addGeneralMistake(DRAFT_HAS_DUPLICATES_IIN_BIN);
                    taxPayer = null;
                }
            }
        }

        if (taxPayer != null)
        {
            ConversionListPayer tp = new ConversionListPayer();
            tp.setPayer(taxPayer);
            tp.setIncludeDate(convertAndCheckStringToDate(includeDate, INCLUDE_DATE));
            taxPayers.add(tp);
        }
    }

    /**
     * Returns "IIN_BIN <bin> " with a trailing space while a row is active, so messages read as
     * "IIN_BIN 123456789012 field: value". Between rows it returns an empty prefix.
     */
    private String getIinStatement()
    {
        String iinStatement;
        if (!thisTaxPayerINN.equals(""))
            iinStatement = IIN_BIN + " " + thisTaxPayerINN + " ";
        else
            iinStatement = "";
        return iinStatement;
    }
}
