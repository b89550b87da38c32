/*
 * Converts tax organization records between entities, table rows of Object arrays and
 * pipe-separated import files, and validates them. generateObjectListByEntityList writes rows
 * whose column positions generateEntityListByObjectList reads back, and checkCorrectDatas rebuilds
 * entities from rows before validating each one with checkCorrectData. All three date paths use
 * SIMPLE_DATE_FORMAT, so a formatted date parses back unchanged. readFromFile parses a whole file
 * all-or-nothing and returns null as soon as any line is rejected. Which of RNN and BIN is
 * mandatory is decided at validation time by TaxPayerHelper.isIinBinRequired().
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxOrgHelper extends AbstractHelper<TaxOrg> {

    private static final Logger     LOGGER = Logger.getLogger(TaxOrgHelper.class);
    /**
     * Matched as a literal with indexOf/substring in readFromFile, not as a regular expression, so
     * the pipe needs no escaping.
     */
    private static final String     SEPARATOR = "|";
    /**
     * Encoding name handed to TabReader when an import file is opened.
     */
    private static final String     CODING = "utf16";
    private static final String     SIMPLE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * With isNP true each row has five columns; otherwise it has sixteen, in the order that
     * generateEntityListByObjectList reads by index, so changing one layout means changing the
     * other.
     */
    public List<Object[]> generateObjectListByEntityList(final boolean isNP, List<TaxOrg> records) {
        DateFormat df = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
        List<Object[]> data = new ArrayList<>();
        for (TaxOrg taxOrg : records) {
            if (isNP) {
                // Short layout: flag text, department code, Russian name, official name, id; it
                // carries no date, so a record without a last update date can still be shown here.
                Object[] row = {taxOrg.getInactiveFlag() ? "true" : "false", taxOrg.getDepartmentCode(),
                        taxOrg.getDepartmentRusName(), taxOrg.getDepartmentOfficalName(), taxOrg.getId()
                };
                data.add(row);
            } else {
                // Full layout indices: 0 flag, 1 code, 2 higher code, 3 Russian name, 4 official
                // name, 5 alias, 6 open, 7 formatted date, 8 address, 9 RNN, 10 BIN, 11-13 leader
                // name parts, 14 id, 15 INIS id.
                Object[] row = {taxOrg.getInactiveFlag() ? "true" : "false", taxOrg.getDepartmentCode(),
                        taxOrg.getHigherDepartmentCode(), taxOrg.getDepartmentRusName(), taxOrg.getDepartmentOfficalName(),
                        taxOrg.getDepartmentAliasName(), taxOrg.getOpen(),df.format(taxOrg.getLastDataUpdateDate()),
                        taxOrg.getJuridicalTaxPayerAddress(), taxOrg.getRnn(), taxOrg.getBin(),taxOrg.getLeaderName(),
                        taxOrg.getLeaderMiddleName(), taxOrg.getLeaderSurname(), taxOrg.getId(), taxOrg.getIdINIS()
                };
                data.add(row);
            }
        }
        return data;
    }

    @Override
    public List<TaxOrg> generateEntityListByObjectList(List<Object[]> guide, final boolean isUpdate) {
        DateFormat df = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
        Iterator<Object[]> iter = guide.listIterator();
        int i = 0;
        List<TaxOrg> taxOrgs = new ArrayList<>();
        while(iter.hasNext()) {
            Object[] row = iter.next();
            TaxOrg taxOrg = new TaxOrg();
            taxOrg.setInactiveFlag(false);
            if (row[1] != null) {
                taxOrg.setDepartmentCode((String)row[1]);
            }
            if (row[2] != null) {
                taxOrg.setHigherDepartmentCode((String)row[2]);
            }
            if (row[3] != null) {
                taxOrg.setDepartmentRusName((String)row[3]);
            }
            if (row[4] != null) {
                taxOrg.setDepartmentOfficalName((String)row[4]);
            }
            if (row[5] != null) {
                taxOrg.setDepartmentAliasName((String) row[5]);
            }
            if (row[6] != null) {
                // Column 6 must hold a Boolean; a string such as "true" here fails the cast with
                // ClassCastException.
                taxOrg.setOpen((Boolean) row[6]);
            }
            if (row[7] != null) {
                try {
                    // A bad date is only logged and the field stays unset, so checkCorrectData
                    // later reports the date as missing instead of the conversion failing.
                    taxOrg.setLastDataUpdateDate(df.parse((String)row[7]));
                } catch (java.text.ParseException e) {
                    LOGGER.error("Date parse exception");
                }
            }
            if (row[8] != null) {
                taxOrg.setJuridicalTaxPayerAddress((String)row[8]);
            }
            if (row[9] != null) {
                taxOrg.setRnn((String)row[9]);
            }
            if (row[10] != null) {
                taxOrg.setBin((String)row[10]);
            }
            if (row[11] != null) {
                taxOrg.setLeaderName((String)(row[11]));
            }
            if (row[12] != null) {
                taxOrg.setLeaderMiddleName((String)(row[12]));
            }
            if (row[13] != null) {
                taxOrg.setLeaderSurname((String)(row[13]));
            }
            // The id is copied only for updates and must then be a Long.
            if (isUpdate) {
                taxOrg.setId((Long)row[14]);
            }
            // Column 15 is read on every row: its text is parsed as a decimal long, so a Long or a
            // numeric string both work, while a null becomes "null" and throws
            // NumberFormatException.
            taxOrg.setIdINIS(Long.parseLong(String.valueOf(row[15])));
            taxOrgs.add(taxOrg);
            ++i;
        }
        return taxOrgs;
    }

    /**
     * Parses one TaxOrg per line from fourteen pipe-separated fields; IOException and
     * ParseException are declared, but parse errors inside a line are caught and turn into a null
     * result that discards every line already read.
     */
    public List<TaxOrg> readFromFile(File file)
            throws IOException, ParseException {
        DateFormat df = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
        TabReader tabReader = new TabReader(file, CODING);
        String currentReadLine;
        String parameter;
        List<TaxOrg> taxOrgs = new ArrayList<>();
        while ((currentReadLine = tabReader.readNext()) != null) {
            TaxOrg taxOrg = new TaxOrg();
            try {
                // Each field is the text before the next "|", and the remainder after it is kept;
                // if no separator is left, indexOf gives -1, substring throws, and the catch below
                // returns null.
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (parameter.equals(""))
                    return null;
                else {
                    // INIS id is stored in hex, optionally prefixed with "0x"
                    if (parameter.indexOf("0x") == 0) {
                        parameter = parameter.substring((2));
                    }
                    // Parsed in base 16, with or without the prefix: "0x1A" becomes "1A" and then
                    // 26.
                    taxOrg.setIdINIS(Long.parseLong(parameter, 16));
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (parameter.equals(""))
                    return null;
                else {
                    // Three-character codes gain a leading zero, so "123" is stored as "0123"; any
                    // other length is kept as it is.
                    if (parameter.length() == 3) {
                        taxOrg.setDepartmentCode("0" + parameter);
                    } else {
                        taxOrg.setDepartmentCode(parameter);
                    }
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                // The higher department code is optional but is padded the same way when present.
                if (!parameter.equals("")) {
                    if (parameter.length() == 3) {
                        taxOrg.setHigherDepartmentCode("0" + parameter);
                    } else {
                        taxOrg.setHigherDepartmentCode(parameter);
                    }
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                // An empty Russian name, alias, open flag or date rejects the whole file; official
                // name, address, RNN, BIN and leader names may be empty and are then left unset.
                if (parameter.equals(""))
                    return null;
                else {
                    taxOrg.setDepartmentRusName(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setDepartmentOfficalName(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                           currentReadLine.length());
                if (parameter.equals(""))
                    return null;
                else {
                    taxOrg.setDepartmentAliasName(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (parameter.equals(""))
                    return null;
                else {
                    // "1" gives open true and inactive false, and "0" gives open false and
                    // inactive true; a non-numeric value such as "x" sets inactive and then fails
                    // in parseInt, so the file is rejected.
                    taxOrg.setInactiveFlag(!parameter.equals("1"));
                    taxOrg.setOpen(Integer.parseInt(parameter) == 1);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (parameter.equals(""))
                    return null;
                else {
                    // Uses the same pattern as the grid, so a value such as "2020-01-31 12:00:00"
                    // is expected; a ParseException is caught below.
                    taxOrg.setLastDataUpdateDate(df.parse(parameter));
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setJuridicalTaxPayerAddress(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setRnn(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setBin(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setLeaderName(parameter);
                }
                parameter = currentReadLine.substring(0, currentReadLine.indexOf(SEPARATOR));
                currentReadLine = currentReadLine.substring(currentReadLine.indexOf(SEPARATOR) + 1,
                                                            currentReadLine.length());
                if (!parameter.equals("")) {
                    taxOrg.setLeaderMiddleName(parameter);
                }
                // The surname is whatever follows the thirteenth separator, so a line with any
                // further "|" has too many fields and is rejected.
                if (currentReadLine.indexOf(SEPARATOR) >= 0)
                    return null;
                if (!currentReadLine.equals("")) {
                    taxOrg.setLeaderSurname(currentReadLine);
                }
            } catch (Exception e) {
                return null;
            }
            taxOrgs.add(taxOrg);
        }
        return taxOrgs;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, final boolean isUpdate) {
        List<TaxOrg> taxOrgs = generateEntityListByObjectList(objects, isUpdate);
        String answer ="";
        Iterator<Integer> iter = rowNumbers.iterator();
        for(TaxOrg taxOrg: taxOrgs){
            Integer elem = iter.next();
            String str = checkCorrectData(taxOrg);
            if (!str.equals("")){
                // The reported row is one higher than the stored number, e.g. 4 is shown as 5.
                elem++;
                answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_STRING_NUMBER, new Object[]{elem, str});
            }
        }
        return answer;
    }

    /**
     * Appends one localized message per failed rule, and the caller treats an empty result as
     * valid.
     */
    public String checkCorrectData(Object object) {
        TaxOrg taxOrg = (TaxOrg)object;
        String answer ="";
        // Russian name, alias, last update date and department code are always required, whichever
        // identifier rule applies below.
        if (taxOrg.getDepartmentRusName()==null || (taxOrg.getDepartmentRusName()!=null&&taxOrg.getDepartmentRusName().equals(""))) {
            answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_EMPTY_RUSSIAN_TAX_ORG_NAME);
        }
        if (taxOrg.getDepartmentAliasName()==null || (taxOrg.getDepartmentAliasName()!=null&&taxOrg.getDepartmentAliasName().equals(""))) {
            answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_EMPTY_TAX_ORG_ALIAS);
        }
        if (taxOrg.getLastDataUpdateDate()==null) {
            answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_EMPTY_DATE_OF_LAST_MODIFICATION);
        }
        if (taxOrg.getDepartmentCode()==null || (taxOrg.getDepartmentCode()!=null&&taxOrg.getDepartmentCode().equals(""))) {
            answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_EMPTY_ATNK);
        }
        // Both identifiers count as present when StringUtil.isEmptyString is false and have the
        // correct length only when exactly 12 characters long.
        String rnnString = taxOrg.getRnn();
        boolean rnnStringIsNotEmpty = !StringUtil.isEmptyString(rnnString);
        boolean rnnHasCorrectLength = (rnnStringIsNotEmpty) && (rnnString.length() == 12);
        String binString = taxOrg.getBin();
        boolean binStringIsNotEmpty = !StringUtil.isEmptyString(binString);
        boolean binHasCorrectLength = binStringIsNotEmpty && (binString.length() == 12);

        // When the flag is false, RNN is mandatory and BIN is checked only if given; when it is
        // true, the roles swap, and each identifier yields at most one message, for missing, wrong
        // length or failed check.
        if (!TaxPayerHelper.isIinBinRequired()) {
            if (!rnnStringIsNotEmpty) {
                answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_RNN_REQUIRED);
            } else if (!rnnHasCorrectLength) {
                answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_RNN_LENGTH);
            }
            else {
                try {
                    // An RNN fails only when RnnCheck.check throws FnoCheckException, whereas a
                    // BIN fails when BinCheck.check returns false or throws.
                    RnnCheck.check(rnnString);
                } catch (com.epam.sono.business.util.exception.business.FnoCheckException e) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_RNN);
                }
            }

            if (binStringIsNotEmpty) {
                if (!binHasCorrectLength) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN_LENGTH);
                } else try {
                    if (!BinCheck.check(binString)) {
                        answer +=  CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN);
                    }
                } catch (com.epam.sono.business.util.exception.business.FnoCheckException e) {
                    answer +=  CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN);
                }
            }
        } else {
            if (!binStringIsNotEmpty) {
                answer+= CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_BIN_REQUIRED);
            } else if (!binHasCorrectLength) {
                answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN_LENGTH);
            } else try {
                if (!BinCheck.check(binString)) {
                    answer +=  CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN);
                }
            } catch (com.epam.sono.business.util.exception.business.FnoCheckException e) {
                answer +=  CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_BIN);
            }

            if (rnnStringIsNotEmpty) {
                if (!rnnHasCorrectLength) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_RNN_LENGTH);
                } else try {
                    RnnCheck.check(rnnString);
                } catch (com.epam.sono.business.util.exception.business.FnoCheckException e) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_INCORRECT_RNN);
                }
            }
        }

        return answer;
    }
}
