/*
 * Converts tax rate values between entities and three-column table rows (flag text, value, id) and
 * checks that each rebuilt entity has a value. It builds no entities from files, since
 * readFromFile returns null, and its row messages are fixed strings rather than localized keys.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.TaxValue;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxValueHelper extends AbstractHelper<TaxValue> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<TaxValue> records) {
        List<Object[]> data = new ArrayList<>();
        for (TaxValue taxValue : records) {
            Object[] row = {taxValue.getInactiveFlag() ? "true" : "false", taxValue.getValue(),
                    taxValue.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<TaxValue> generateEntityListByObjectList(List<Object[]> guide, final boolean isUpdate) {
        Iterator<Object[]> iter = guide.listIterator();
        int i = 0;
        List<TaxValue> taxValues = new ArrayList<>();
        while(iter.hasNext()) {
            Object[] row = iter.next();
            TaxValue taxValue = new TaxValue();
            taxValue.setInactiveFlag(false);
            if (isUpdate) {
                taxValue.setId((Long)row[2]);
            }
            // An Integer is used directly and a non-empty String is parsed, so "15" gives 15 and
            // "abc" throws NumberFormatException; any other type or an empty string leaves the
            // value unset, which checkCorrectData then reports.
            if (row[1] instanceof Integer){
                taxValue.setValue((Integer) row[1]);
            }   else if ((row[1] instanceof String) && ((String) row[1]).length()>0) {
                taxValue.setValue(Integer.parseInt((String) row[1]));
            }
            taxValues.add(taxValue);
            ++i;
        }
        return taxValues;
    }

    public List<TaxValue> readFromFile(File file)
            throws IOException, ParseException {
        // Always null, so file import yields no tax values.
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, final boolean isUpdate) {
        List<TaxValue> taxValues = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for(TaxValue taxValue: taxValues){
            Integer elem = iter.next();
            String str = checkCorrectData(taxValue);
            if (!str.equals("")){
                elem++;
                answer+= "Строка №" + elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        TaxValue taxValue = (TaxValue)object;
        String answer = new String();
        if (taxValue.getValue()==null || (taxValue.getValue()!=null&&taxValue.getValue().toString().equals(""))) {
            answer+= " Не указано значение ставки налога.\n";
        }
        return answer;
    }

}
