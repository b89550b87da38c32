/*
 * Converts tax norm guide items between grid rows (Object[]), TaxNorm entities and UTF-8
 * pipe-separated import files. generateObjectListByEntityList writes the column layout that
 * generateEntityListByObjectList reads back by index. checkCorrectDatas converts rows one at a
 * time and validates each with checkCorrectData, building a report of failing row numbers.
 * readFromFile stands apart and builds each entity through Guide.getGuideItem, keyed by the line's
 * first field.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.TaxNorm;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxNormHelper extends AbstractHelper<TaxNorm> {

    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";
    private static final Logger LOGGER = Logger.getLogger(TaxNormHelper.class);

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<TaxNorm> entities) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (TaxNorm e : entities) {
            // Column layout: 0 is the inactive flag as the string "true" or "false", 1 code, 2 and
            // 3 names, 4 and 5 descriptions, 6 id, 7 type. generateEntityListByObjectList reads
            // columns 1 to 6 only.
            Object[] row = {e.getInactiveFlag() ? "true" : "false", e.getCode(), e.getNameKZ(), e.getNameRU(), e.getDescriptionKZ(), e.getDescriptionRU(),
                    e.getId(), e.getType()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<TaxNorm> generateEntityListByObjectList(List<Object[]> objects, Class theClass, boolean isUpdate) {
        Iterator<Object[]> iter = objects.listIterator();
        TaxNorm tn;
        List<TaxNorm> taxNorms = new ArrayList<TaxNorm>();
        int i = 0;
        while (iter.hasNext()) {
            try {
                Object[] row = iter.next();
                // The cast needs theClass to produce a TaxNorm; any other item type throws
                // ClassCastException, which the catch below logs.
                tn = (TaxNorm) Guide.getGuideItem(theClass);
                // Column 0 is never read, so every converted row comes back active.
                tn.setInactiveFlag(false);
                if (row[1] != null) tn.setCode((String) row[1]);
                if (row[2] != null) tn.setNameKZ((String) row[2]);
                if (row[3] != null) tn.setNameRU((String) row[3]);
                if (row[4] != null) tn.setDescriptionKZ((String) row[4]);
                if (row[5] != null) tn.setDescriptionRU((String) row[5]);
                // When isUpdate is true, column 6 must be a Long or null. Any other type throws
                // ClassCastException and the row is dropped.
                if (isUpdate) tn.setId((Long) row[6]);
                taxNorms.add(tn);
            } catch (Exception e) {
                // Failing rows are logged and dropped, so the result can be shorter than objects.
                LOGGER.error("error converting array to tax norm",e);
            }
            i++;
        }
        return taxNorms;
    }

    /**
     * Reads UTF-8 lines key|code|nameKZ|nameRU|descriptionKZ|descriptionRU|, with all six fields
     * followed by "|" and anything after the sixth separator ignored. A missing separator or empty
     * required field makes the whole import return null.
     */
    public List<TaxNorm> readFromFile(File importFile) throws IOException, ParseException {
        TabReader tabReader = new TabReader(importFile, CODING);
        String line;
        List<TaxNorm> result = new ArrayList<TaxNorm>();
        while ((line = tabReader.readNext()) != null) {
            try {
                String item;
                // A line without "|" gives indexOf -1, so substring(0, -1) throws and the catch
                // returns null.
                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // The first field is only passed to Guide.getGuideItem and may be empty.
                TaxNorm tn = Guide.getGuideItem(TaxNorm.class, item);
                tn.setInactiveFlag(false);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // An empty required field returns null for the whole file, discarding entities
                // already collected in result.
                if (item.equals("")) {
                    return null;
                }
                tn.setCode(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setNameKZ(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setNameRU(item);


                item = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (item.equals("")) {
                    return null;
                }
                tn.setDescriptionKZ(item);

                // The last field needs its own trailing separator. Without it, indexOf is -1 and
                // the line fails.
                item = line.substring(0, line.indexOf(SEPARATOR));
                if (!item.equals("")) {
                    tn.setDescriptionRU(item);
                } else {
                    return null;
                }
                result.add(tn);
            } catch (Exception e) {
                // Any exception, including one from Guide.getGuideItem or a date or field parse,
                // voids the entire import.
                return null;
            }
        }
        return result;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, Class theClass, boolean isUpdate) {
        String answer = new String();
        // rowNumbers must yield at least as many numbers as objects has rows, in matching order.
        // Otherwise iter.next() throws NoSuchElementException.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Object[] row : objects) {
            Integer elem = iter.next();
            // Converting a single row at a time keeps row numbers aligned with rows. A row that
            // fails conversion is skipped here, but its number has already been consumed.
            List<TaxNorm> taxNorms = generateEntityListByObjectList(Collections.singletonList(row), theClass, isUpdate);
            if (taxNorms.isEmpty()) {
                continue;
            }
            String str = checkCorrectData(taxNorms.get(0));
            if (!str.equals("")) {
                // A zero-based row number 4 is reported as "Строка №5". Because str already ends
                // in a newline, the extra "\n" leaves a blank line between entries.
                answer = answer + "Строка №" + (elem + 1) + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Only the code is checked. An empty return means the norm is valid.
     */
    public String checkCorrectData(Object object) {
        TaxNorm tn = (TaxNorm) object;
        String answer = new String();
        // A null or empty code gives " Не указан код\n". A code made only of spaces passes this
        // check.
        if (tn.getCode() == null || (tn.getCode() != null && tn.getCode().equals(""))) {
            answer += " Не указан код\n";
        }
        return answer;
    }
}
