/*
 * Builds an own-goods list from an Excel file and gathers every validation problem into one text
 * report. The constructor parses the workbook at once through OwnGoodsExcelParser. getOwnGoodsList
 * then reads the version and the add date, and row by row under the BIN label reads each payer's
 * BIN and include date, checking formats and looking payers up in the registry. Any text appended
 * to mistakes makes getOwnGoodsList return null, so callers read getMistakes after a null result.
 * thisTaxPayerINN is set while one row is checked so that its messages name that BIN.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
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

public class OwnGoodsListImport {
    private static final Logger LOG = Logger.getLogger(OwnGoodsListImport.class);

    /**
     * Localized message texts are fetched once, when the class loads.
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
     * Sheet captions that getCellCoordinate must find as the exact trimmed text of a cell.
     */
    private static final String VERSION = "Версия";
    private static final String ADD_DATE = "Дата добавления в перечень";
    private static final String INCLUDE_DATE = "Дата включения в перечень";
    private static final String IIN_BIN_NP = "БИН НП";

    /**
     * Pattern.matches needs the whole string to match, so exactly twelve digits pass, while eleven
     * digits or a trailing space fail.
     */
    private static final String IIN_BIN_PATTERN = "\\d{12}";
    /**
     * Checks only the shape: "99.99.9999" passes here and is rejected later by the non-lenient
     * parse.
     */
    private static final String DATE_PATTERN = "\\d{2}\\.\\d{2}\\.\\d{4}";


    private OwnGoodsList list;

    private OwnGoodsExcelParser parser;

    /**
     * Null until getOwnGoodsList runs; each call starts a new buffer, so the report covers only
     * the latest run.
     */
    private StringBuffer mistakes;

    /**
     * Empty outside a row check, so messages written then carry no BIN prefix.
     */
    private String thisTaxPayerINN = "";

    /**
     * Opening or reading the file fails here with IOException; no field values are read until
     * getOwnGoodsList.
     */
    public OwnGoodsListImport(String pathFile) throws IOException {
        list = new OwnGoodsList();
        parser = new OwnGoodsExcelParser(pathFile);
    }

    /**
     * Функция возвращает сообщения об ошибках при импорте
     */
    public String getMistakes() {
        // Gives an empty string if getOwnGoodsList has not run yet.
        return mistakes != null ? mistakes.toString() : "";
    }

    /**
     * Функция парсит данные и возвращает список собственных товаров
     *
     * @return список
     */
    public OwnGoodsList getOwnGoodsList() {
        LOG.info("Own goods list parser starts work...");
        long time = System.currentTimeMillis();

        // Label coordinates are found once; a null coordinate makes every later read against it
        // return null.
        int[] iinBinCoor = parser.getCellCoordinate(IIN_BIN_NP);
        int[] includeDateCoor = parser.getCellCoordinate(INCLUDE_DATE);
        mistakes = new StringBuffer(MISTAKE_HEAD);
        StringBuffer absenceInDatabaseLog = new StringBuffer(NOT_IN_DATABASE);

        //Версия
        String value = parser.getValue(VERSION, false);
        if ((value == null) || (value.length() <= 0)) {
            mistakes.append("  ").append(LIST_WITH_VERSION);

        } else {
            //Проверяем есть ли в БД такая версия
            OwnGoodsListDelegateImpl ownGoodsListDelegate = new OwnGoodsListDelegateImpl();
            // A version already in the database is only reported; the value is still stored on the
            // list.
            boolean isDuplicateVersions = ownGoodsListDelegate.findOwnGoodsListByVersion(value);
            if(isDuplicateVersions){
                mistakes.append("  ").append(DRAFT_DUPLICATE_VERSION);
            }
        }
        list.setVersion(value);


        //Дата получения файла
        list.setImportDate(new Date());

        //Дата добавления в перечень
        value = parser.getValue(ADD_DATE, true);
        // An empty add date is reported here and again by check, with a note, inside
        // convertAndCheckStringToDate, so it yields two entries and a null date.
        if ((value == null) || (value.length() <= 0)) {
            mistakes.append("  ").append(LIST_WITH_ADD_DATE);

        }
        list.setAddDate(convertAndCheckStringToDate(value, ADD_DATE));

        Set<OwnGoodsListPayer> taxPayers = new LinkedHashSet<OwnGoodsListPayer>();

        int absentCount = 0;

        //БИН или ИИН
        if (iinBinCoor == null) {
            mistakes.append("  ").append(LIST_WITH_IIN_BIN);
        }

        //Дата включения
        if (includeDateCoor == null) {
            mistakes.append("  ").append(LIST_WITH_INCLUDE_DATE);
        }
        // i is the row offset below the BIN label, so reading starts on the first row under the
        // caption.
        int i = 1;


        // Stops at the first row where the BIN cell is missing, neither string nor numeric, or
        // past the sheet end; without a BIN label the loop never runs.
        while (parser.getValue(iinBinCoor, i, false) != null) {
            String iinBin = parser.getValue(iinBinCoor, i, false);
            // Without an include-date label this is null on every row, adding one mistake per row.
            String includeDate = parser.getValue(includeDateCoor, i, true);


            //Дата включения в перечень
            if ((includeDate == null) || (includeDate.length() <= 0)) {
                mistakes.append("  ").append(LIST_WITH_INCLUDE_DATE);
            }

            if (iinBin.length() > 0) {

                TaxPayer taxPayer;

                // check reports a badly formed BIN before thisTaxPayerINN is set, so that message
                // has no BIN prefix.
                if (check(IIN_BIN_PATTERN, iinBin, IIN_BIN_NP) != null) {
                    thisTaxPayerINN = iinBin;
                    try {
                        // A null result and NoObjectException are handled alike: the BIN goes into
                        // the absence log, and validateTaxPayer then adds nothing for a null
                        // payer.
                        taxPayer = new RegistryDelegateImpl().findTaxPayerByBin(iinBin);
                        if (taxPayer == null) {
                            // Separator between absent BINs: two missing BINs A and B give the log
                            // "...A, ...B".
                            if (absentCount > 0) {
                                absenceInDatabaseLog.append(", ");
                            }
                            absentCount++;
                            absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
                        }
                    } catch (NoObjectException e) {
                        taxPayer = null;
                        if (absentCount > 0) {
                            absenceInDatabaseLog.append(", ");
                        }
                        absentCount++;
                        absenceInDatabaseLog.append(IIN_BIN + " " + iinBin);
                    }
                    validateTaxPayer(taxPayer, taxPayers, iinBin, includeDate);
                }
                // Reset so that messages written after this row carry no BIN prefix.
                thisTaxPayerINN = "";
            } else {
                mistakes.append("  ").append(LIST_WITH_IIN_BIN);
            }

            i++;
        }

        list.setTaxPayers(taxPayers);


        // i still equal to 1 means no data row was read; a missing BIN label therefore gives both
        // LIST_WITH_IIN_BIN and LIST_EMPTY.
        if (i == 1) {
            mistakes.append("  ").append(LIST_EMPTY);
        }

        // All absent BINs are appended as one entry ending in a newline.
        if (absentCount > 0) {
            String message = "";
            if (!absenceInDatabaseLog.toString().equals(NOT_IN_DATABASE)) {
                message += absenceInDatabaseLog.toString() + "\n";
            }
            mistakes.append("  ").append(message);
        }

        LOG.info("OwnGoods list parser finished work. It takes " + (System.currentTimeMillis() - time) + " ms");
        // Any appended text discards the whole list, including the payers that were accepted.
        if (!mistakes.toString().equals(MISTAKE_HEAD)) {
            return null;
        }
        return list;
    }

    /**
     * Entry layout: two spaces, the optional BIN prefix, the text, then a newline.
     */
    private void addGeneralMistake(String mistake) {
        mistakes.append("  ").append(getIinStatement()).append(mistake).append("\n");
    }

    private void addMistake(String fieldName, String value) {
        mistakes.append("  ").append(getIinStatement()).append(fieldName).append(DELIMITER).append(value).append("\n");
    }

    /**
     * Layout: two spaces, optional BIN prefix, "field: value <note>" and a newline; a null value
     * is printed as "null" by StringBuffer.append.
     */
    private void addMistake(String fieldName, String value, String note) {
        mistakes.append("  ").append(getIinStatement()).append(fieldName).append(DELIMITER).append(value).append(" <").append(note).append(">\n");
    }


    /**
     * Returns null after recording a mistake when the shape or the parse fails; with
     * setLenient(false), a day 31 in April matches DATE_PATTERN but fails parsing.
     */
    private Date convertAndCheckStringToDate(String value, String fieldName) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        format.setLenient(false);
        Date date = null;
        if (check(DATE_PATTERN, value, fieldName) != null) {
            try {
                date = format.parse(value);
            } catch (ParseException ex) {
                addMistake(fieldName, value, DATE_FORMAT_NOTE);
            }
        }
        return date;
    }

    /**
     * Returns the value only when it is non-null, non-empty and fully matches pattern; otherwise
     * it records exactly one mistake and returns null.
     */
    private String check(String pattern, String value, String fieldName) {
        if (value == null) {
            addMistake(fieldName, value, NOT_FOUND_NOTE);
            return null;
        } else if (value.length() == 0) {
            addMistake(fieldName, value, EMPTY_NOTE);
            return null;
        } else if (!Pattern.matches(pattern, value)) {
            // The note is chosen by comparing the pattern string, so only DATE_PATTERN checks get
            // the date-format note.
            if (DATE_PATTERN.equals(pattern)) {
                addMistake(fieldName, value, DATE_FORMAT_NOTE);
            } else {
                addMistake(fieldName, value);
            }
            return null;
        }
        return value;
    }

    /**
     * The first payer with a given BIN is kept. A later row with a BIN equal to an accepted
     * payer's BIN adds one duplicate mistake per match and is dropped. LinkedHashSet keeps file
     * order.
     */
    private void validateTaxPayer(TaxPayer taxPayer, Set<OwnGoodsListPayer> taxPayers, String iinBin, String includeDate) {
        if (taxPayer != null) {
            for (OwnGoodsListPayer currPayer : taxPayers) {
                if ((currPayer.getPayer().getIinBin() != null) && currPayer.getPayer().getIinBin().equals(iinBin)) {
                    addGeneralMistake(DRAFT_HAS_DUPLICATES_IIN_BIN);
                    taxPayer = null;
                }
            }
        }
        if (taxPayer != null) {
            OwnGoodsListPayer tp = new OwnGoodsListPayer();
            tp.setPayer(taxPayer);
            // The include date is parsed only for accepted payers, so a bad date on a dropped row
            // is not reported; a bad date still adds the payer with a null include date.
            tp.setIncludeDate(convertAndCheckStringToDate(includeDate, INCLUDE_DATE));
            taxPayers.add(tp);
        }
    }


    /**
     * Builds a prefix such as the BIN caption, a space, the BIN and a space, or an empty string
     * when no row is being checked.
     */
    private String getIinStatement() {
        String iinStatement;
        if (!thisTaxPayerINN.equals("")) {
            iinStatement = IIN_BIN + " " + thisTaxPayerINN + " ";
        } else {
            iinStatement = "";
        }
        return iinStatement;
    }
}
