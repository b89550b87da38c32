/*
 * Converts income adjustment guide records between entities and Object arrays, parses
 * pipe-separated import files into entities, and reports rows with an empty code. Arrays hold the
 * inactive flag as text at index 0, then the code, Russian name, Russian description, Kazakh name
 * and Kazakh description, the id at index 6 and the form code at index 7. checkCorrectDatas
 * rebuilds entities from the arrays before checking them and labels each failing row with a number
 * from the given set.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IncomeAdjustmentHelper extends AbstractHelper<IncomeAdjustment> {

    /**
     * Each field, the last one included, must be followed by this delimiter, since fields are cut
     * out with substring up to indexOf.
     */
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";

    public IncomeAdjustmentHelper() {
    }

    /**
     * Builds one array per entity, in list order. The flag becomes the text "true" or "false", and
     * the form code goes last at index 7.
     */
    public List<Object[]> generateObjectListByEntityList(boolean forNP, List<IncomeAdjustment> guideList) {
        List<Object[]> objects = new ArrayList<>();
        Object[] tempObject;
        for (IncomeAdjustment income : guideList) {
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
     * Index 0 and the form code at index 7 are ignored, and every entity starts active. A null
     * cell leaves its field unset. There is no catch here, so a failed cast on any row, for
     * example a non-Long id when newVersion is true, aborts the whole conversion.
     */
    @Override
    public List<IncomeAdjustment> generateEntityListByObjectList(List<Object[]> objects,
                                                                 boolean newVersion) {

        Iterator iter = objects.listIterator();
        List<IncomeAdjustment> incomeAdjustments = new ArrayList<>();
        IncomeAdjustment incomeAdjustment;
        Object[] tempObject;
        int i = 0;
        while (iter.hasNext()) {
            tempObject = ((Object[]) iter.next());
            incomeAdjustment = new IncomeAdjustment();
            incomeAdjustment.setInactiveFlag(false);
            if (tempObject[1] != null) incomeAdjustment.setCode((String) tempObject[1]);
            if (tempObject[2] != null) incomeAdjustment.setNameRus((String) tempObject[2]);
            if (tempObject[3] != null) incomeAdjustment.setDescriptionRus((String) tempObject[3]);
            if (tempObject[4] != null) incomeAdjustment.setNameKaz((String) tempObject[4]);
            if (tempObject[5] != null) incomeAdjustment.setDescriptionKaz((String) tempObject[5]);
            if (newVersion) incomeAdjustment.setId((Long) tempObject[6]);
            incomeAdjustments.add(incomeAdjustment);
            i++;
        }

        return incomeAdjustments;
    }

    /**
     * Each line gives one entity. The leading field is handed with the class to
     * Guide.getGuideItem, and the next five fields set the code, Russian name, Russian
     * description, Kazakh name and Kazakh description, the same order as the array layout.
     */
    public List<IncomeAdjustment> readFromFile(File foundFile) throws IOException, ParseException {
        TabReader reader = new TabReader(foundFile, CODING);
        String tempString;
        IncomeAdjustment guide;
        List<IncomeAdjustment> guideList = new ArrayList<>();
        while ((tempString = reader.readNext()) != null) {
            try {
                String tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                guide = Guide.getGuideItem(IncomeAdjustment.class, tempGuideItem);
                guide.setInactiveFlag(false);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                // Any empty field makes the whole method return null, discarding lines already
                // parsed.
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

                // The last field must also end in a separator. Otherwise indexOf returns -1,
                // substring(0, -1) throws, and the catch yields null, so "K|7|a|b|c|d" fails but
                // "K|7|a|b|c|d|" passes.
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
     * Each entity consumes one number from the set's iterator, so the set must have at least as
     * many numbers as there are rows, and its iteration order fixes the labelling.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean newVersion) {
        List<IncomeAdjustment> incomeAdjustments = generateEntityListByObjectList(objects, newVersion);
        String answer = new String();
        String str;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (IncomeAdjustment incomeAdjustment : incomeAdjustments) {
            Integer elem = iter.next();
            str = checkCorrectData(incomeAdjustment);
            if (!str.equals("")) {
                // The displayed number is the stored one plus one; with a missing code at stored
                // row 2, the text is the "row 3:" label, the message, and an extra newline.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Only the code is checked: null or empty gives the missing-code message with a leading space
     * and a trailing newline, and anything else gives an empty string.
     */
    public String checkCorrectData(Object data) {
        IncomeAdjustment incomeAdjustment = (IncomeAdjustment) data;
        String answer = new String();
        if ((incomeAdjustment.getCode() == null) || (incomeAdjustment.getCode() != null && incomeAdjustment.getCode().equals("")))
            answer = answer + " Не указан код" + "\n";
        return answer;
    }
}
