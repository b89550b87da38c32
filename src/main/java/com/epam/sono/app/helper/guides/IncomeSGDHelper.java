/*
 * Converts SGD income guide records between entities and Object arrays, parses pipe-separated
 * import files into entities, and reports rows whose code is empty. Arrays hold the inactive flag
 * as text at index 0, then the code, Russian name, Russian description, Kazakh name and Kazakh
 * description, the id at index 6 and the form code at index 7. Validation first turns the arrays
 * back into entities and then checks each one against a row number drawn from the given set.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeSGD;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IncomeSGDHelper extends AbstractHelper<IncomeSGD> {

    /**
     * Each field, including the last, must be followed by this delimiter, because each cut uses
     * substring up to indexOf.
     */
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public IncomeSGDHelper() {
    }

    /**
     * Builds one array per entity, in list order. The flag is written as the text "true" or
     * "false", and the form code is appended at index 7.
     */
    public List<Object[]> generateObjectListByEntityList(boolean forNP, List<IncomeSGD> guideList) {
        List<Object[]> objects = new ArrayList<>();
        Object[] tempObject;
        for (IncomeSGD income : guideList) {
            tempObject = new Object[]{income.getInactiveFlag() ? "true" : "false",
                    income.getCode(),
                    income.getNameRus(),
                    income.getDescriptionRus(),
                    income.getNameKaz(),
                    income.getDescriptionKaz(),
                    income.getId(),
                    income.getForm_code()
            };
            objects.add(tempObject);
        }
        return objects;
    }

    /**
     * The reverse mapping ignores index 0 and the form code, and marks every entity active. A null
     * cell leaves its field unset. Without a catch, one bad cast, such as a non-Long id under
     * newVersion, fails the whole list.
     */
    @Override
    public List<IncomeSGD> generateEntityListByObjectList(List<Object[]> objects,
                                                                 boolean newVersion) {

        Iterator iter = objects.listIterator();
        List<IncomeSGD> incomeAdjustments = new ArrayList<>();
        IncomeSGD sgd;
        Object[] tempObject;
        int i = 0;
        while (iter.hasNext()) {
            tempObject = ((Object[]) iter.next());
            sgd = new IncomeSGD();
            sgd.setInactiveFlag(false);
            if (tempObject[1] != null) sgd.setCode((String) tempObject[1]);
            if (tempObject[2] != null) sgd.setNameRus((String) tempObject[2]);
            if (tempObject[3] != null) sgd.setDescriptionRus((String) tempObject[3]);
            if (tempObject[4] != null) sgd.setNameKaz((String) tempObject[4]);
            if (tempObject[5] != null) sgd.setDescriptionKaz((String) tempObject[5]);
            if (newVersion) sgd.setId((Long) tempObject[6]);
            incomeAdjustments.add(sgd);
            i++;
        }

        return incomeAdjustments;
    }

    /**
     * The leading field of each line goes with the class to Guide.getGuideItem. The next five
     * fields fill the code, Russian name, Russian description, Kazakh name and Kazakh description,
     * in the same order as the array layout.
     */
    public List<IncomeSGD> readFromFile(File foundFile) throws IOException, ParseException {
        TabReader reader = new TabReader(foundFile, CODING);
        String tempString;
        IncomeSGD guide;
        List<IncomeSGD> guideList = new ArrayList<>();
        while ((tempString = reader.readNext()) != null) {
            try {
                String tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                guide = Guide.getGuideItem(IncomeSGD.class, tempGuideItem);
                guide.setInactiveFlag(false);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                // An empty field stops the read and returns null for the file, so even earlier
                // good lines are lost.
                if (tempGuideItem.equals("")) return null;
                else guide.setCode(tempGuideItem);


                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setNameRus(tempGuideItem);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setDescriptionRus(tempGuideItem);


                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setNameKaz(tempGuideItem);

                // The final field still needs a trailing separator. Otherwise indexOf is -1,
                // substring(0, -1) throws, and the catch returns null.
                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                if (tempGuideItem.equals("")) return null;
                else guide.setDescriptionKaz(tempGuideItem);


                guideList.add(guide);

            } catch (Exception e) {
                return null;
            }
        }
        return guideList;
    }

    /**
     * Entities and row numbers advance together. The set must supply at least one number per
     * entity, and its iteration order decides the labels.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean newVersion) {
        List<IncomeSGD> incomeSGDs = generateEntityListByObjectList(objects, newVersion);
        String answer = new String();
        String str;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (IncomeSGD incomeSGD : incomeSGDs) {
            Integer elem = iter.next();
            str = checkCorrectData(incomeSGD);
            if (!str.equals("")) {
                // The label uses the stored number plus one, so 0 prints as row 1. The message's
                // own newline plus this one leaves a blank line after each entry.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * A null or empty code yields the missing-code message wrapped in a leading space and a
     * trailing newline; any other code yields an empty string.
     */
    public String checkCorrectData(Object data) {
        IncomeSGD incomeSGD = (IncomeSGD) data;
        String answer = new String();
        if ((incomeSGD.getCode() == null) || (incomeSGD.getCode() != null && incomeSGD.getCode().equals("")))
            answer = answer + " Не указан код" + "\n";
        return answer;
    }
}
