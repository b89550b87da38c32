/*
 * Converts land tax exemption guide records between entity lists, table rows of Object arrays and
 * pipe-separated UTF-8 text files, and checks that each table row has a code. The rows written by
 * generateObjectListByEntityList use the positions generateEntityListByObjectList reads back.
 * checkCorrectDatas runs rows through that conversion and reports by row number. readFromFile
 * reads three fields per line and returns null for the whole file as soon as one line fails.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.LandTaxExemption;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LandTaxExemptionHelper extends AbstractHelper<LandTaxExemption> {
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<LandTaxExemption> records) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (LandTaxExemption record : records) {
            // Row layout is 0 inactive flag as "true" or "false", 1 code, 2 Kazakh name, 3 Russian
            // name and 4 id; changing an index here needs the same change in the reverse
            // conversion.
            Object[] row = {record.getInactiveFlag() ? "true" : "false",
                    record.getCode(), record.getCodeNameKZ(), record.getCodeNameRU(),
                    record.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<LandTaxExemption> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator it = guide.listIterator();
        List<LandTaxExemption> records = new ArrayList<LandTaxExemption>();
        int i = 0;
        while (it.hasNext()) {
            // Columns are read as 1 code, 2 Kazakh name, 3 Russian name and, only on update, 4 id.
            // Column 0 is ignored, so records always come back active.
            Object[] row = (Object[]) it.next();
            LandTaxExemption record = new LandTaxExemption();
            record.setInactiveFlag(false);
            if (row[1] != null)
                record.setCode((String) row[1]);
            if (row[2] != null)
                record.setCodeNameKZ((String) row[2]);
            if (row[3] != null)
                record.setCodeNameRU((String) row[3]);
            if (isUpdate)
                record.setId((Long) row[4]);
            records.add(record);
            i++;
        }
        return records;
    }

    public List<LandTaxExemption> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<LandTaxExemption> items = new ArrayList<LandTaxExemption>();
        while ((line = tabReader.readNext()) != null) {
            LandTaxExemption item = new LandTaxExemption();
            try {
                item.setInactiveFlag(false);
                // Each field is taken up to the next "|" and the line is shortened past it; a line
                // with too few separators makes substring throw, which the catch turns into null.
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    // An empty field rejects the file, and records from earlier lines are lost
                    // with it.
                    return null;
                }
                item.setCode(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                item.setCodeNameKZ(str);
                // The Russian name also needs a closing "|": "12|NameKz|NameRu|" yields code "12"
                // with both names, while "12|NameKz|NameRu" throws and the read returns null. Text
                // after that separator is ignored.
                str = line.substring(0, line.indexOf(SEPARATOR));
                if (str.equals("")) {
                    return null;
                }
                item.setCodeNameRU(str);
            } catch (Exception e) {
                return null;
            }
            // The record is added only once every field has been set.
            items.add(item);
        }
        return items;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<LandTaxExemption> landTaxExemptions = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (LandTaxExemption landTaxExemption : landTaxExemptions) {
            // Records take row numbers in the set's iteration order, so the set must hold at least
            // as many numbers as rows. A zero-based number 4 is shown as "Строка №5".
            Integer elem = iter.next();
            String str = checkCorrectData(landTaxExemption);
            if (!str.equals("")) {
                answer += "Строка №" + (++elem) + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        LandTaxExemption landTaxExemption = (LandTaxExemption) object;
        String answer = new String();
        // A missing or empty code is the only rule checked; an empty answer means the record is
        // accepted.
        if ((landTaxExemption.getCode() == null) || ((landTaxExemption.getCode() != null) && (landTaxExemption.getCode().equals("")))) {
            answer += " Не указан код.\n";
        }
        return answer;
    }
}
