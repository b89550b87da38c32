/*
 * Maps Unit entities to and from Object[] table rows and validates rows.
 * generateEntityListByObjectList rebuilds Units from rows, and checkCorrectDatas runs it before
 * checking each Unit with checkCorrectData. Both directions share one column order, so changing
 * one means changing the other.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.Unit;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnitHelper extends AbstractHelper<Unit> {
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Unit> recordSet) {
        List<Object[]> data = new ArrayList<>();
        for (Unit o : recordSet) {
             // Columns: 0 inactive flag as the text "true" or "false", 1 code, 2 and 3 full names,
             // 4 and 5 short names, 6 id.
             Object[] row = new Object[]{
                    o.getInactiveFlag().booleanValue() ? "true" : "false",//0
                    o.getCode(),
                    o.getNameRus(),
                    o.getNameKaz(),
                    o.getShortNameRus(),
                    o.getShortNameKaz(),
                    o.getId(),
            };
            data.add(row);
        }
        return data;
    }
    public List<Unit> readFromFile(File file) throws IOException, ParseException {
       return null;
    }
    @Override
    public List<Unit> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = (Iterator) guide.listIterator();
        Unit unit;
        List<Unit> units =  new ArrayList<>();
        Object[] row;
        int i=0;
        while(iter.hasNext()){
            unit = new Unit();
            row = (Object[])iter.next();
            // Column 0 is not read back, so every rebuilt Unit is marked active.
            unit.setInactiveFlag(false);
            if(row[1] != null) unit.setCode((String)row[1]);
            if(row[2] != null) unit.setNameRus((String)row[2]);
            if(row[3] != null) unit.setNameKaz((String)row[3]);
            if(row[4] != null) unit.setShortNameRus((String)row[4]);
            if(row[5] != null) unit.setShortNameKaz((String)row[5]);
            // The id is copied only for updates; column 6 must then hold a Long or null, or the
            // cast throws.
            if(isUpdate) unit.setId((Long) row[6]);
            units.add(unit);
            i++;
        }
        return units;
    }
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {//row numbers
        List<Unit> units = generateEntityListByObjectList(objects, isUpdate);
        String str;
        String answer = new String();
        // Row numbers are taken in the set's iteration order, one per rebuilt Unit, so the set
        // must yield at least as many entries as there are rows.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Unit unit : units) {
            Integer elem = iter.next();
            str = checkCorrectData(unit);
            // The number is raised by one before printing, so entry 0 is reported as row 1; an
            // empty result means every row passed.
            if(!str.equals("")) answer = answer + "Строка №" + ++elem +":"+ str + "\n";
        }
        return answer;
    }
    public String checkCorrectData(Object object) {
        Unit unit = (Unit) object;
        // Each failed check appends one message line, so a unit missing both code and short Kazakh
        // name yields two lines.
        String answer = new String();
        if (unit.getCode() == null ||unit.getCode().length() == 0) answer += " Не указан код единицы измерения.\n";
        if (unit.getNameRus() == null || unit.getNameRus().trim().length() == 0)
            answer += " Не указано полное название Единицы измерения на русском языке.\n";
        if (unit.getNameKaz() == null || unit.getNameKaz().trim().length() == 0)
            answer += " Не указано полное название Единицы измерения на казахском языке.\n";
        if (unit.getShortNameRus() == null || unit.getShortNameRus().trim().length() == 0)
            answer += " Не указано краткое название Единицы измерения на русском языке.\n";
        if (unit.getShortNameKaz() == null || unit.getShortNameKaz().trim().length() == 0)
            answer += " Не указано краткое название Единицы измерения на казахском языке.\n";
        return answer;
    }
}
