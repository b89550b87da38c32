/*
 * Converts citizenship guide entries to and from the Object[] rows a table works with, and checks
 * edited rows. generateObjectListByEntityList builds four-column rows. checkCorrectDatas rebuilds
 * entities with generateEntityListByObjectList, then runs checkCorrectData on each one and joins
 * the problems into a localized report that names each failing row by its one-based number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CitizenshipHelper extends AbstractHelper<Citizenship> {

    /**
     * Each row is {inactive flag as "true" or "false", citizenship type, citizenship value, id},
     * in input order. isNP is not read, and a null inactive flag fails on unboxing.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP,List<Citizenship> guide) {
        List<Object[]> data=new ArrayList<Object[]>();
        for (Citizenship citizenship : guide) {
            Object[] row=new Object[]{
                citizenship.getInactiveFlag().booleanValue() ? "true":"false",
                citizenship.getCitizenshipType(),
                citizenship.getCitizenshipValue(),
                citizenship.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<Citizenship> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter=guide.listIterator();
        List<Citizenship> citizenships=new ArrayList<Citizenship>();
        int i=0;
        while (iter.hasNext()){
            Object[] row=(Object[]) iter.next();
            Citizenship citizenship=new Citizenship();
            // Column 0 is ignored, so every rebuilt entity is active.
            citizenship.setInactiveFlag(false);
            // The type is trimmed, so a value of only spaces becomes empty and is reported by
            // checkCorrectData.
            if (row[1]!=null) citizenship.setCitizenshipType(((String) row[1]).trim());
            // The value may arrive as an Integer or as text: "42" becomes 42. An empty string or
            // any other type leaves it null, which checkCorrectData reports. Non-numeric text such
            // as "12a" throws NumberFormatException out of this method.
            if (row[2] instanceof Integer)
            { 
                citizenship.setCitizenshipValue((Integer) row[2]);
            }
            else if (row[2] instanceof String && ((String) row[2]).length()>0)
            { 
                citizenship.setCitizenshipValue(Integer.parseInt((String) row[2]));
            }
            // The column 3 id is read only for updates and must be a Long.
            if (isUpdate) citizenship.setId((Long)row[3]);

            citizenships.add(citizenship);
            i++;
        }
        return citizenships;
    }

    public List<Citizenship> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<Citizenship> citizenships = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        String message;
        Integer integer;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Citizenship citizenship : citizenships) {
            // Entities and row numbers advance together in the set's iteration order; fewer
            // numbers than rows throws NoSuchElementException.
            Integer elem = iter.next();
            message = checkCorrectData(citizenship);
            if (!message.equals("")) {
                integer = elem;
                // Zero-based row 4 is shown as "№5".
                elem++;
                answer += CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_STRING)+" №" + elem + ":" + message + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        Citizenship citizenship = (Citizenship) object;
        String answer = new String();

        // Both checks run independently, so one row can collect two messages, each ending in a
        // newline.
        if (citizenship.getCitizenshipType() == null || citizenship.getCitizenshipType().length() == 0) {
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.CITIZENSHIP_HELPER_CITIZENSHIP_TYPE_NOT_SPECIFIED)+"\n";
        }

        if (citizenship.getCitizenshipValue() == null) {
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.CITIZENSHIP_HELPER_CITIZENSHIP_VALUE_NOT_SPECIFIED)+"\n";
        }
        return answer;
    }
}
