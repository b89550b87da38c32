/*
 * Maps property-kind reference records to five-column object-array rows (inactive flag as
 * "true"/"false", code, Russian name, Kazakh name, id) and back, and checks imported rows for a
 * code. Validation rebuilds entities through the import method and pairs them one-to-one with row
 * numbers supplied by the caller, returning the error lines joined together or an empty string.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.PropertyKind;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PropertyKindHelper  extends AbstractHelper<PropertyKind>  {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<PropertyKind> records) {
        List<Object[]> data = new ArrayList<>();
        for (PropertyKind propertyKind : records) {
            final Object[] row = new Object[]{
                    //active
                    (propertyKind.getInactiveFlag() ? "true" : "false"),
                    //Код
                    propertyKind.getCode(),
                    //Наименование на русском языке
                    propertyKind.getNameRus(),
                    //Naimenovanie na kazahskom
                    propertyKind.getNameKaz(),
                    //id
                    propertyKind.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<PropertyKind> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<PropertyKind> propertyKinds = new ArrayList<>();
        int i = 0;

        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            PropertyKind propertyKind = new PropertyKind();
            // The flag in column 0 is not read back; each imported entity is set active.
            propertyKind.setInactiveFlag(false);
            if (row[1] != null) {
                // toString() lets a numeric code cell through, unlike the name columns, which must
                // already hold a String or the cast throws.
                propertyKind.setCode(row[1].toString());
            }
            if (row[2] != null) {
                propertyKind.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                propertyKind.setNameKaz((String) row[3]);
            }

            // With isUpdate false the id stays unset; otherwise column 4 must hold a Long.
            if (isUpdate) {
                propertyKind.setId((Long) row[4]);
            }
            propertyKinds.add(propertyKind);
            i++;
        }
        return propertyKinds;
    }

    public List<PropertyKind> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<PropertyKind> propertyKinds = generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for(PropertyKind propertyKind : propertyKinds){
            // Pairing follows the set's iteration order; fewer set entries than rows makes next()
            // throw NoSuchElementException.
            Integer elem =  iter.next();
            String str = checkCorrectData(propertyKind);
            if(!(str.equals(""))){
                // Each failing row adds one line with its number raised by one, e.g. 0 is shown as
                // row 1.
                answer = answer + "Строка №"+ (++elem) +":"+ str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        PropertyKind propertyKind = (PropertyKind)object;
        String answer = new String();
        // A null or empty code fails; a code of spaces passes, as it is not trimmed.
        if(propertyKind.getCode() == null || (propertyKind.getCode() != null && propertyKind.getCode().equals(""))){
            answer = answer + " Не указан код вида собственности.\n";
        }
        return answer;
    }
}
