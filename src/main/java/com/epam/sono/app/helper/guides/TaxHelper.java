/*
 * Converts tax guide entries between Tax entities, Object[] rows and pipe-separated import lines,
 * and validates them. generateObjectListByEntityList writes ten columns, and
 * generateEntityListByObjectList reads them back by the same indices. checkCorrectDatas rebuilds
 * entities from rows, runs checkCorrectData on each one and pairs the results with the given row
 * numbers. readFromFile parses a UTF-16 file through TabReader into new Tax objects and rejects
 * the whole file at the first bad line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Tax;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxHelper extends AbstractHelper<Tax> {

    private static final String SEPARATOR = "|";
    /**
     * Charset name handed to TabReader, so tax import files are read as UTF-16.
     */
    private static final String CODING = "utf16";

    /**
     * Column order: 0 is the inactive flag text, 1 the code, 2 the name, 3 the Kazakh name, 4 the
     * short name, 5 the Kazakh short name, 6 the start date, 7 the finish date, 8 the id and 9
     * idINIS.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Tax> entities) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (Tax e : entities) {
            Object[] row = {e.getInactiveFlag() ? "true" : "false", e.getCode(), e.getName(), e.getNameKaz(), e.getShortName(), e.getShortNameKaz(),
                    e.getStartDate(), e.getFinishDate(), e.getId(), e.getIdINIS()};
            data.add(row);
        }
        return data;
    }

    /**
     * Builds a fresh active Tax for each row and ignores column 0. Null columns leave fields
     * unset, and the id in column 8 is copied only on update. No exception is caught here, so a
     * wrongly typed column stops the whole conversion.
     */
    @Override
    public List<Tax> generateEntityListByObjectList(List<Object[]> objects, boolean isUpdate) {
        Iterator<Object[]> iter = objects.listIterator();
        Tax tn;
        List<Tax> taxes = new ArrayList<Tax>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = iter.next();
            tn = new Tax();
            tn.setInactiveFlag(false);
            if (row[1] != null) tn.setCode((String) row[1]);
            if (row[2] != null) tn.setName((String) row[2]);
            if (row[3] != null) tn.setNameKaz((String) row[3]);
            if (row[4] != null) tn.setShortName((String) row[4]);
            if (row[5] != null) tn.setShortNameKaz((String) row[5]);
            if (row[6] != null) tn.setStartDate((Date) row[6]);
            if (row[7] != null) tn.setFinishDate((Date) row[7]);
            if (isUpdate) tn.setId((Long) row[8]);
            // Column 9 holds a number or a decimal string, not hex like in readFromFile. An empty
            // column leaves idINIS unset; non-numeric text throws NumberFormatException.
            if (row[9] instanceof Number) tn.setIdINIS(((Number) row[9]).longValue());
            else if (row[9] != null && !"".equals(row[9])) tn.setIdINIS(Long.parseLong(row[9].toString()));
            taxes.add(tn);
            i++;
        }
        return taxes;
    }

    public List<Tax> readFromFile(File importFile) throws IOException, ParseException {
        // One day.month.four-digit-year pattern serves both dates; SimpleDateFormat is lenient by
        // default, so an out-of-range day rolls over instead of failing.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        TabReader tabReader = new TabReader(importFile, CODING);
        String line;
        List<Tax> result = new ArrayList<Tax>();
        // Fields in order: hex INIS id, active flag, code, hex GUID, name, Kazakh name, short
        // name, Kazakh short name, start date, finish date. Only the two Kazakh names may be
        // empty.
        while ((line = tabReader.readNext()) != null) {
            Tax tax = new Tax();
            try {
                String item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    // An optional "0x" prefix is stripped before the base-16 parse, so "0x1A" and
                    // "1A" both give 26.
                    if (item.indexOf("0x") == 0) {
                        item = item.substring(2);
                    }
                    tax.setIdINIS(Long.parseLong(item, 16));
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    // Only the exact text "1" marks the tax active; any other non-empty value,
                    // such as "0", marks it inactive.
                    tax.setInactiveFlag(!item.equals("1"));
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // A code longer than 20 characters rejects the whole file along with the line.
                if (item.equals("") || item.length() > 20) {
                    return null;
                }
                tax.setCode(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    // Parsed in base 16 without stripping a prefix, so a value such as "0x1A"
                    // throws and the method returns null.
                    tax.setGuid(Long.parseLong(item, 16));
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    tax.setName(item);
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (!item.equals("")) {
                    tax.setNameKaz(item);
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    tax.setShortName(item);
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (!item.equals("")) {
                    tax.setShortNameKaz(item);
                }

                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                } else {
                    tax.setStartDate(df.parse(item));
                }

                // The finish date is all the text after the ninth separator. It must be non-empty
                // and contain no further separator, so an extra trailing field rejects the line.
                if (!line.equals("") && line.indexOf(SEPARATOR) < 0) {
                    tax.setFinishDate(df.parse(line));
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
            // Reached only when every field of the line passed its checks.
            result.add(tax);
        }
        return result;
    }

    /**
     * Adds one message for each missing required field: code, Russian name, short name, start date
     * and finish date. An empty string means the entry is valid; the Kazakh names and idINIS are
     * not checked.
     */
    public String checkCorrectData(Object object) {
        String answer = new String();
        Tax t = (Tax) object;
        if (t.getCode() == null || (t.getCode() != null && t.getCode().equals(""))) {
            answer += " Не указан КБК.\n";
        }
        if (t.getName() == null || (t.getName() != null && t.getName().equals(""))) {
            answer += " Не указано наименование налога на русском языке.\n";
        }
        if (t.getShortName() == null || (t.getShortName() != null && t.getShortName().equals(""))) {
            answer += " Не указано сокращенное наименование налога на русском языке.\n";
        }
        if (t.getStartDate() == null) {
            answer += " Не указана дата начала действия налога.\n";
        }
        if (t.getFinishDate() == null) {
            answer += " Не указана дата окончания действия налога.\n";
        }
        return answer;
    }

    /**
     * Row numbers are taken in the set's iteration order, one for each converted entity, and shown
     * plus one, so index 4 is reported as row 5.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<Tax> tax = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Tax t : tax) {
            Integer elem = iter.next();
            String str = checkCorrectData(t);
            if (!str.equals("")) {
                answer = answer + "Строка №" + (elem + 1) + ":" + str + "\n";
            }
        }
        return answer;
    }
}
