/*
 * Converts circulation-type guide entries to and from the Object[] rows a table works with, and
 * checks edited rows before they are used. generateObjectListByEntityList builds four-column rows.
 * checkCorrectDatas first rebuilds entities with generateEntityListByObjectList, then runs
 * checkCorrectData on each one and joins the findings into one localized report keyed by display
 * row number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CirculationTypeHelper extends AbstractHelper<CirculationType> {

    /**
     * Each row is {inactive flag as the string "true" or "false", status code, status description,
     * id}, in input order. isNP is not read, and a null inactive flag fails when it is unboxed.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP,List<CirculationType> guide) {
        List<Object[]> data=new ArrayList<Object[]>();
        for (CirculationType circulationType : guide) {
            Object[] row=new Object[]{
                circulationType.getInactiveFlag().booleanValue() ? "true":"false",
                circulationType.getStatusCode(),
                circulationType.getStatusDescription(),
                circulationType.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<CirculationType> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter=guide.listIterator();
        List<CirculationType> circulationTypes=new ArrayList<CirculationType>();
        while (iter.hasNext()){
            Object[] row=(Object[]) iter.next();
            CirculationType circulationType=new CirculationType();
            // Column 0 is never read back, so every rebuilt entity starts active whatever the row
            // showed.
            circulationType.setInactiveFlag(false);
            // Any object in column 1 is accepted through toString, while column 2 must be a String
            // or the cast throws.
            if (row[1]!=null) circulationType.setStatusCode(row[1].toString());
            if (row[2]!=null) circulationType.setStatusDescription((String)row[2]);
            // The column 3 id is copied only for updates and must then be a Long; new rows keep a
            // null id.
            if (isUpdate) circulationType.setId((Long)row[3]);
            circulationTypes.add(circulationType);
        }
        return circulationTypes;
    }

    public List<CirculationType> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<CirculationType> circulationTypeList = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        String message;
        Integer integer;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (CirculationType circulationType : circulationTypeList) {
            // The i-th entity is paired with the i-th number in the set's iteration order, so the
            // set needs at least as many numbers as there are rows.
            Integer elem = iter.next();
            message = checkCorrectData(circulationType);
            if (!message.equals("")) {
                integer = elem;
                // Row numbers are zero-based, so stored row 0 is reported as "№1".
                elem++;
                answer += CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_STRING)+" №" + elem + ":" + message + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        CirculationType circulationType = (CirculationType) object;
        String answer = new String();
        // Only a null or empty code fails; a code made of spaces passes.
        if (circulationType.getStatusCode() == null || (circulationType.getStatusCode() != null && circulationType.getStatusCode().equals("")))
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.CIRCULATION_TYPE_HELPER_STATUS_CODE_NOT_SPECIFIED);
        return answer;
    }
}
