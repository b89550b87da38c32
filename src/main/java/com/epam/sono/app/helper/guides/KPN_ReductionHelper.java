/*
 * Converts KPN reduction guide records between entity lists, table rows of Object arrays and
 * pipe-separated UTF-8 text files, and validates table rows. generateObjectListByEntityList lays
 * out rows in the same column positions that generateEntityListByObjectList reads.
 * checkCorrectDatas converts rows that way before checking that each record has a code.
 * readFromFile parses one record per line and gives up on the whole file at the first bad line.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.KPN_Reduction;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KPN_ReductionHelper extends AbstractHelper<KPN_Reduction> {
    /**
     * Used only with indexOf and substring, so it is matched as a plain character, not as a
     * regular expression.
     */
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<KPN_Reduction> records) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (KPN_Reduction record : records) {
            // Row layout is 0 inactive flag string, 1 code, 2 Russian name, 3 Russian description,
            // 4 Kazakh name, 5 Kazakh description and 6 id.
            Object[] row = {record.getInactiveFlag() ? "true" : "false",
                    record.getCode(), record.getNameRus(), record.getDescriptionRus(),
                    record.getNameKaz(), record.getDescriptionKaz(),
                    record.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<KPN_Reduction> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator it = guide.listIterator();
        List<KPN_Reduction> records = new ArrayList<KPN_Reduction>();
        int i = 0;
        while (it.hasNext()) {
            Object[] row = (Object[]) it.next();
            KPN_Reduction record = new KPN_Reduction();
            // Column 0 is not read, so every converted record is active.
            record.setInactiveFlag(false);
            if (row[1] != null)
                record.setCode((String) row[1]);
            if (row[2] != null)
                record.setNameRus((String) row[2]);
            if (row[3] != null)
                record.setDescriptionRus((String) row[3]);
            if (row[4] != null)
                record.setNameKaz((String) row[4]);
            if (row[5] != null)
                record.setDescriptionKaz((String) row[5]);
            // The id cell is read only on update and must then be a Long.
            if (isUpdate)
                record.setId((Long) row[6]);
            records.add(record);
            i++;
        }
        return records;
    }

    public List<KPN_Reduction> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<KPN_Reduction> records = new ArrayList<KPN_Reduction>();
        while ((line = tabReader.readNext()) != null) {
            try {
                // Each field is cut off before the next "|" and the rest of the line is kept for
                // the following field; a missing separator makes indexOf return -1, substring
                // throws, and the catch below returns null.
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // The record is obtained from Guide.getGuideItem keyed by the first field rather
                // than created here; that first field is not checked for emptiness.
                KPN_Reduction record = Guide.getGuideItem(KPN_Reduction.class, str);
                record.setInactiveFlag(false);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    // An empty field aborts the read and returns null, discarding the records
                    // already parsed from earlier lines.
                    return null;
                }
                record.setCode(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                record.setNameRus(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                record.setDescriptionRus(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                record.setNameKaz(str);
                // The Kazakh description is also cut at a separator, so each line needs a trailing
                // "|": "k|01|Name|Desc|Atau|Sipat|" parses, while the same line without the last
                // "|" makes the read return null.
                str = line.substring(0, line.indexOf(SEPARATOR));
                if (str.equals("")) {
                    return null;
                }
                record.setDescriptionKaz(str);
                records.add(record);
            } catch (Exception e) {
                // Any exception on a single line turns the whole result into null, not just that
                // record.
                return null;
            }
        }
        return records;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<KPN_Reduction> kpn_Reductions = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (KPN_Reduction kpn_Reduction : kpn_Reductions) {
            // Row numbers pair with records in the set's iteration order, and rowNumbers must not
            // be shorter than objects or next() throws. The zero-based index 0 is reported as row
            // 1.
            Integer elem = iter.next();
            String str = checkCorrectData(kpn_Reduction);
            if (!str.equals("")) {
                answer += "Строка №" + (++elem) + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        KPN_Reduction kpn_Reduction = (KPN_Reduction) object;
        String answer = new String();
        // A null or empty code produces the message; otherwise the empty result means the record
        // passed.
        if ((kpn_Reduction.getCode() == null) || ((kpn_Reduction.getCode() != null) && (kpn_Reduction.getCode().equals("")))) {
            answer += " Не указан код\n";
        }
        return answer;
    }
}
