/*
 * Converts tax deduction guide entries between TaxDeductions entities, Object[] rows and
 * pipe-separated import lines, and validates them. generateObjectListByEntityList lays out each
 * entity as a row, and generateEntityListByObjectList reads the same column indices back.
 * checkCorrectDatas first rebuilds entities from rows, then runs checkCorrectData on each one and
 * pairs the results with the given row numbers. readFromFile separately parses a UTF-8 file
 * through TabReader, one entry per line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxDeductionsHelper extends AbstractHelper<TaxDeductions> {

    /**
     * Field delimiter inside each line returned by TabReader; indexOf matches it as literal text,
     * not as a regex.
     */
    private static final String SEPARATOR = "|";
    /**
     * Charset name passed to TabReader when opening import files.
     */
    private static final String CODING = "utf8";
    private static final Logger LOGGER = Logger.getLogger(TaxDeductionsHelper.class);

    /**
     * Column order: 0 is the inactive flag as the text "true" or "false", 1 the code, 2 and 3 the
     * Russian short and full names, 4 and 5 the Kazakh short and full names, 6 the id and 7 the
     * type; generateEntityListByObjectList reads indices 1 to 6 back.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<TaxDeductions> entities) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (TaxDeductions e : entities) {
            Object[] row = {e.getInactiveFlag() ? "true" : "false", e.getCode(), e.getShortnameRus(), e.getNameRus(), e.getShortnameKaz(), e.getNameKaz(),
                    e.getId(), e.getType()};
            data.add(row);
        }
        return data;
    }

    /**
     * Each row yields a new item from Guide.getGuideItem(theClass). Null columns leave the
     * matching field unset, column 0 is ignored and every item is marked active. The id in column
     * 6 is copied only when isUpdate is true. A row that throws, for example on a wrongly typed
     * column, is logged and skipped, so the result can be shorter than the input.
     */
    @Override
    public List<TaxDeductions> generateEntityListByObjectList(List<Object[]> objects, Class theClass, boolean isUpdate) {
        Iterator<Object[]> iter = objects.listIterator();
        TaxDeductions tn;
        List<TaxDeductions> taxNorms = new ArrayList<TaxDeductions>();
        int i = 0;
        while (iter.hasNext()) {
            try {
                Object[] row = iter.next();
                tn = (TaxDeductions) Guide.getGuideItem(theClass);
                tn.setInactiveFlag(false);
                if (row[1] != null) tn.setCode((String) row[1]);
                if (row[2] != null) tn.setShortnameRus((String) row[2]);
                if (row[3] != null) tn.setNameRus((String) row[3]);
                if (row[4] != null) tn.setShortnameKaz((String) row[4]);
                if (row[5] != null) tn.setNameKaz((String) row[5]);
                if (isUpdate) tn.setId((Long) row[6]);
                taxNorms.add(tn);
            } catch (Exception e) {
                LOGGER.error("error converting array to tax norm",e);
            }
            i++;
        }
        return taxNorms;
    }

    /**
     * Each line needs six pipe-terminated fields: a value passed to Guide.getGuideItem, then the
     * code, Russian short name, Russian name, Kazakh short name and Kazakh name, all non-empty.
     * For "K|01|a|b|c|d|" the code is "01" and the Kazakh name is "d". An empty field or a missing
     * separator makes the whole method return null, and entries already read are discarded.
     */
    public List<TaxDeductions> readFromFile(File importFile) throws IOException, ParseException {
        TabReader tabReader = new TabReader(importFile, CODING);
        String line;
        List<TaxDeductions> result = new ArrayList<TaxDeductions>();
        while ((line = tabReader.readNext()) != null) {
            try {
                String item;
                // Take the text before the first separator, then cut it and the separator from
                // line so the next field starts at index 0.
                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                TaxDeductions tn = Guide.getGuideItem(TaxDeductions.class, item);
                tn.setInactiveFlag(false);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setCode(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setShortnameRus(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setNameRus(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setShortnameKaz(item);

                // Only this field is cut; text after the sixth separator is ignored, but the
                // separator itself must be present or substring(0, -1) throws.
                item = line.substring(0, line.indexOf(SEPARATOR));
                if (!item.equals("")) {
                    tn.setNameKaz(item);
                } else {
                    return null;
                }
                result.add(tn);
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    /**
     * Row numbers are taken in the set's iteration order, one for each converted entity. Each is
     * shown plus one, so index 0 is reported as row 1, and an empty result means no errors.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, Class theClass, boolean isUpdate) {
        List<TaxDeductions> taxDeductions = generateEntityListByObjectList(objects, theClass, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (TaxDeductions taxNorm : taxDeductions) {
            Integer elem = iter.next();
            String str = checkCorrectData(taxNorm);
            if (!str.equals("")) {
                answer = answer + "Строка №" + (elem + 1) + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Returns the error text for one entry, which is empty when the code is set and non-empty. The
     * object must be a TaxDeductions, or the cast throws ClassCastException.
     */
    public String checkCorrectData(Object object) {
        TaxDeductions tn = (TaxDeductions) object;
        String answer = new String();
        if (tn.getCode() == null || (tn.getCode() != null && tn.getCode().equals(""))) {
            answer += " Не указан код\n";
        }
        return answer;
    }
}
