/*
 * Converts taxable type codes between entities, five-column table rows (flag text, code, Kazakh
 * name, Russian name, id) and UTF-8 pipe-separated files, and checks that each rebuilt code has a
 * non-empty code. checkCorrectDatas rebuilds entities through generateEntityListByObjectList and
 * labels each failing row with its number plus one. Its row messages are fixed strings rather than
 * localized keys.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.TaxableTypeCode;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxableTypeCodeHelper extends AbstractHelper<TaxableTypeCode> {

    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<TaxableTypeCode> records) {
        List<Object[]> data = new ArrayList<>();
        for (TaxableTypeCode ttcode : records) {
            Object[] row = {ttcode.getInactiveFlag() ? "true" : "false", ttcode.getCode(),
                    ttcode.getCodeNameKZ(), ttcode.getCodeNameRU(), ttcode.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<TaxableTypeCode> generateEntityListByObjectList(List<Object[]> guide, final boolean isUpdate) {
        Iterator<Object[]> it = guide.listIterator();
        int i = 0;
        List<TaxableTypeCode> records = new ArrayList<>();
        while(it.hasNext()) {
            Object[] row = it.next();
            TaxableTypeCode record = new TaxableTypeCode();
            record.setInactiveFlag(false);
            if (row[1] != null) {
                record.setCode((String)row[1]);
            }
            if (row[2] != null) {
                record.setCodeNameKZ((String)row[2]);
            }
            if (row[3] != null) {
                record.setCodeNameRU((String)row[3]);
            }
            if (isUpdate) {
                record.setId((Long)row[4]);
            }
            records.add(record);
            ++i;
        }
        return records;
    }

    /**
     * Reads code, Kazakh name and Russian name from each line, so "01|A|B|" gives code "01",
     * Kazakh name "A" and Russian name "B"; any empty field or exception returns null for the
     * whole file, discarding lines already read.
     */
    public List<TaxableTypeCode> readFromFile(File file)
            throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        String str;
        List<TaxableTypeCode> items = new ArrayList<>();
        while(((line = tabReader.readNext()) != null)) {
            TaxableTypeCode item = new TaxableTypeCode();
            try {
                item.setInactiveFlag(false);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1,
                        line.length());
                if (str.equals("")) return null;
                else {
                    item.setCode(str);
                }
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1,
                        line.length());
                if (str.equals("")) return null;
                else {
                    item.setCodeNameKZ(str);
                }
                // The Russian name also needs a "|" after it, because without one indexOf gives -1
                // and substring throws; text after that third separator is ignored.
                str = line.substring(0, line.indexOf(SEPARATOR));
                if (str.equals("")) return null;
                else {
                    item.setCodeNameRU(str);
                }
            } catch (Exception e) {
                return null;
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, final boolean isUpdate) {
        List<TaxableTypeCode> ttcodes = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for(TaxableTypeCode ttcode: ttcodes){
            // Needs at least as many row numbers as objects and pairs them in the set's iteration
            // order; otherwise iter.next() throws NoSuchElementException.
            Integer elem = iter.next();
            String str = checkCorrectData(ttcode);
            if (!str.equals("")){
                elem++;
                answer+= "Строка №" + elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        TaxableTypeCode ttcode = (TaxableTypeCode)object;
        String answer = new String();
        if ((ttcode.getCode()==null) || ((ttcode.getCode()!=null)&&(ttcode.getCode().equals("")))) {
            answer+= " Не указан код.\n";
        }
        return answer;
    }
}
