/*
 * Converts individual status guide records between entities and Object arrays, parses
 * pipe-separated import files into entities, and reports rows whose code is empty. Arrays hold the
 * inactive flag as text at index 0, then the code, short and full Russian names, short and full
 * Kazakh names, and the id at index 6. checkCorrectDatas first rebuilds entities from the arrays,
 * then checks each one and labels each failure with a row number from the given set.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IndividualStatuses;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ISHelper extends AbstractHelper<IndividualStatuses> {
    /**
     * Field delimiter for import lines. Each field, the last one included, must be followed by it,
     * because fields are cut out with substring up to indexOf.
     */
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";
    private static final Logger LOGGER = Logger.getLogger(ISHelper.class);

    public ISHelper() {
    }

    /**
     * Builds one array per entity, in list order. The flag becomes the string "true" or "false",
     * and the other values go in as the getters return them.
     */
    public List<Object[]> generateObjectListByEntityList(boolean forNP, List<IndividualStatuses> guideList) {
        List<Object[]> objects = new ArrayList<>();
        Object[] tempObject;
        for (IndividualStatuses record : guideList) {
            tempObject = new Object[]{record.getInactiveFlag() ? "true" : "false",
                    record.getCode(),
                    record.getShortnameRus(),
                    record.getNameRus(),
                    record.getShortnameKaz(),
                    record.getNameKaz(),
                    record.getId()
            };
            objects.add(tempObject);
        }
        return objects;
    }

    /**
     * Reverses the array layout, except that index 0 is ignored and every entity starts active. A
     * null cell leaves its field unset. The id at index 6 is read only when newVersion is true,
     * and it must then be a Long or null, or the cast throws.
     */
    @Override
    public List<IndividualStatuses> generateEntityListByObjectList(List<Object[]> objects, boolean newVersion) {
        Iterator iter = objects.listIterator();
        List<IndividualStatuses> statuses = new ArrayList<>();
        IndividualStatuses status;
        Object[] tempObject;
        int i = 0;
        while (iter.hasNext()) {
            tempObject = ((Object[]) iter.next());
            status = new IndividualStatuses();
            status.setInactiveFlag(false);
            if (tempObject[1] != null) {
                status.setCode((String) tempObject[1]);
            }
            if (tempObject[2] != null) {
                status.setShortnameRus((String) tempObject[2]);
            }
            if (tempObject[3] != null) {
                status.setNameRus((String) tempObject[3]);
            }
            if (tempObject[4] != null) {
                status.setShortnameKaz((String) tempObject[4]);
            }
            if (tempObject[5] != null) {
                status.setNameKaz((String) tempObject[5]);
            }
            if (newVersion) {
                status.setId((Long) tempObject[6]);
            }
            statuses.add(status);
            i++;
        }

        return statuses;
    }

    /**
     * Reads the file line by line through TabReader and returns one entity per line. It returns
     * null for the whole file as soon as any line is malformed, so callers never get a partial
     * list.
     */
    public List<IndividualStatuses> readFromFile(File foundFile) throws IOException, ParseException {
        TabReader reader = new TabReader(foundFile, CODING);
        String tempString;
        IndividualStatuses guide;
        List<IndividualStatuses> guideList = new ArrayList<>();
        while ((tempString = reader.readNext()) != null) {
            try {
                String tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                guide = Guide.getGuideItem(IndividualStatuses.class, tempGuideItem);
                guide.setInactiveFlag(false);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                // One empty field, as in "X||A|B|C|D|", rejects the whole file, not just this
                // line.
                if (tempGuideItem.equals("")) return null;
                else guide.setCode(tempGuideItem);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setShortnameRus(tempGuideItem);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setNameRus(tempGuideItem);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setShortnameKaz(tempGuideItem);

                // Without a separator after the last field, indexOf gives -1 and substring(0, -1)
                // throws. The catch turns that into a null result, so "X|01|A|B|C|D" fails while
                // "X|01|A|B|C|D|" is accepted.
                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                if (tempGuideItem.equals("")) return null;
                else guide.setNameKaz(tempGuideItem);

                guideList.add(guide);

            } catch (Exception e) {
                return null;
            }
        }
        return guideList;
    }

    /**
     * Row numbers are taken from the set's iterator in step with the entities. The set must hold
     * at least as many numbers as there are rows, and its iteration order decides which number
     * labels which row.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean newVersion) {
        List<IndividualStatuses> iS_list = generateEntityListByObjectList(objects, newVersion);
        String answer = new String();
        String str;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (IndividualStatuses is : iS_list) {
            Integer elem = iter.next();
            str = checkCorrectData(is);
            if (!str.equals("")) {
                // The stored number is shown one higher, so 0 is reported as row 1. Because the
                // check's message already ends in a newline, a blank line follows each reported
                // row.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Returns the missing-code message, with a leading space and a trailing newline, when the code
     * is null or empty, and an empty string otherwise.
     */
    public String checkCorrectData(Object data) {
        IndividualStatuses iS_data = (IndividualStatuses) data;
        String answer = new String();
        if ((iS_data.getCode() == null) || (iS_data.getCode() != null && iS_data.getCode().equals(""))) {
            answer = answer + " Не указан код" + "\n";
        }
        return answer;
    }
}
