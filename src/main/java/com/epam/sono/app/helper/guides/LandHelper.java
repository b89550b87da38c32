/*
 * Converts land guide records between entity lists, table rows of Object arrays and pipe-separated
 * UTF-8 text files, and checks table rows for a code before saving. generateObjectListByEntityList
 * writes a row layout that matches the positions generateEntityListByObjectList reads.
 * checkCorrectDatas validates rows through that conversion. readFromFile builds a fresh active
 * record for each line and returns null for the whole file on the first bad line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Land;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LandHelper extends AbstractHelper<Land> {
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Land> records) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (Land record : records) {
            // Row layout is 0 inactive flag as "true" or "false", 1 code, 2 Kazakh name, 3 Russian
            // name and 4 id.
            Object[] row = {record.getInactiveFlag() ? "true" : "false",
                    record.getCode(), record.getCodeNameKZ(), record.getCodeNameRU(),
                    record.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<Land> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator it = guide.listIterator();
        List<Land> records = new ArrayList<Land>();
        int i = 0;
        while (it.hasNext()) {
            // Columns are read here as 1 code, 2 Kazakh name, 3 Russian name and 4 id. The id is
            // read only on update. Column 0 is ignored and every record is active.
            Object[] row = (Object[]) it.next();
            Land record = new Land();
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

    public List<Land> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<Land> items = new ArrayList<Land>();
        while ((line = tabReader.readNext()) != null) {
            Land item = new Land();
            try {
                item.setInactiveFlag(false);
                // Each field ends at the next "|" and the remainder of the line is carried to the
                // next field; with no separator, substring(0, -1) throws and the catch returns
                // null.
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    // An empty field discards every record read so far and returns null.
                    return null;
                }
                item.setCode(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                item.setCodeNameKZ(str);
                // The Russian name is also cut at a separator, so lines need a trailing "|":
                // "07|NameKz|NameRu|" gives code "07", Kazakh name "NameKz" and Russian name
                // "NameRu", and anything after the third separator is ignored.
                str = line.substring(0, line.indexOf(SEPARATOR));
                if (str.equals("")) {
                    return null;
                }
                item.setCodeNameRU(str);
            } catch (Exception e) {
                return null;
            }
            // A record is added only after all three fields have parsed, so no half-filled record
            // enters the list.
            items.add(item);
        }
        return items;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<Land> lands = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Land land : lands) {
            // Rows are matched to row numbers in the set's iteration order; a set shorter than
            // objects makes next() throw. Index 0 is reported as "Строка №1".
            Integer elem = iter.next();
            String str = checkCorrectData(land);
            if (!str.equals("")) {
                answer += "Строка №" + (++elem) + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        Land land = (Land) object;
        String answer = new String();
        // Null and empty codes both fail; an empty returned string means the record is valid.
        if ((land.getCode() == null) || ((land.getCode() != null) && (land.getCode().equals("")))) {
            answer += " Не указан код.\n";
        }
        return answer;
    }
}
