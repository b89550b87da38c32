/*
 * Converts income-from-property-sale guide records between entities and Object arrays, parses
 * pipe-separated import files into entities, and reports rows with an empty code. Arrays hold the
 * inactive flag as text at index 0, then the code, Russian name, Russian description, Kazakh name
 * and Kazakh description, the id at index 6 and the type at index 7. Entities rebuilt from arrays
 * are created from a caller-supplied class through Guide.getGuideItem. A row that fails to convert
 * is logged and dropped instead of stopping the batch.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeSellingProperty;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ISPHelper extends AbstractHelper<IncomeSellingProperty> {
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf8";
    /**
     * Used only to log rows that fail conversion back into entities.
     */
    private static final Logger LOGGER = Logger.getLogger(ISPHelper.class);

    public ISPHelper() {
    }

    /**
     * The type at index 7 goes only into outgoing arrays; the reverse conversion never reads it
     * back.
     */
    public List<Object[]> generateObjectListByEntityList(boolean forNP, List<IncomeSellingProperty> guideList) {
        List<Object[]> objects = new ArrayList<>();
        Object[] tempObject;
        for (IncomeSellingProperty record : guideList) {
            tempObject = new Object[]{record.getInactiveFlag() ? "true" : "false",
                    record.getCode(),
                    record.getNameRus(),
                    record.getDescriptionRus(),
                    record.getNameKaz(),
                    record.getDescriptionKaz(),
                    record.getId(),
                    record.getType()
            };
            objects.add(tempObject);
        }
        return objects;
    }

    /**
     * Each row gets a fresh instance from Guide.getGuideItem(clazz), cast to
     * IncomeSellingProperty. Any exception inside the try, such as the class yielding another type
     * or a non-Long id, is logged, and that row is left out. The returned list can therefore be
     * shorter than objects.
     */
    @Override
    public List<IncomeSellingProperty> generateEntityListByObjectList (List<Object[]> objects,
                                                                         Class clazz,
                                                                         boolean newVersion){
        Iterator iter = objects.listIterator();
        List<IncomeSellingProperty> taxNorms = new ArrayList<>();
        IncomeSellingProperty tn;
        Object[] tempObject;
        int i = 0;
        while (iter.hasNext()) {
            try {
                tempObject = ((Object[]) iter.next());
                tn = (IncomeSellingProperty) Guide.getGuideItem(clazz);
                tn.setInactiveFlag(false);
                if (tempObject[1] != null) {
                    tn.setCode((String) tempObject[1]);
                }
                if (tempObject[2] != null) {
                    tn.setNameRus((String) tempObject[2]);
                }
                if (tempObject[3] != null) {
                    tn.setDescriptionRus((String) tempObject[3]);
                }
                if (tempObject[4] != null) {
                    tn.setNameKaz((String) tempObject[4]);
                }
                if (tempObject[5] != null) {
                    tn.setDescriptionKaz((String) tempObject[5]);
                }
                // The id is read only for newVersion and must then be a Long or null.
                if (newVersion) tn.setId((Long) tempObject[6]);
                taxNorms.add(tn);
            } catch (Exception e) {
                LOGGER.error("error converting array to tax norm", e);
            }
            i++;
        }

        return taxNorms;

    }

    /**
     * After the leading field, which goes with the class to Guide.getGuideItem, fields are taken
     * in this order: code, Russian description, Russian name, Kazakh description, Kazakh name. Any
     * malformed line makes the whole call return null.
     */
    public List<IncomeSellingProperty> readFromFile(File foundFile) throws IOException, ParseException {
        TabReader reader = new TabReader(foundFile, CODING);
        String tempString;
        IncomeSellingProperty guide;
        List<IncomeSellingProperty> guideList = new ArrayList<>();
        while ((tempString = reader.readNext()) != null) {
            try {
                String tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                guide = Guide.getGuideItem(IncomeSellingProperty.class, tempGuideItem);
                guide.setInactiveFlag(false);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                // An empty field rejects the whole file, not just this line.
                if (tempGuideItem.equals("")) return null;
                else guide.setCode(tempGuideItem);


                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setDescriptionRus(tempGuideItem);

                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setNameRus(tempGuideItem);


                tempGuideItem = tempString.substring(0, tempString.indexOf(SEPARATOR));
                tempString = tempString.substring(tempString.indexOf(SEPARATOR) + 1, tempString.length());
                if (tempGuideItem.equals("")) return null;
                else guide.setDescriptionKaz(tempGuideItem);


                // The last field also needs a trailing separator. Otherwise indexOf gives -1,
                // substring throws, and the catch returns null.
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
     * Row numbers are paired with the converted entities, not with the input arrays, in the set's
     * iteration order. The set must hold at least as many numbers as there are entities, or
     * iter.next() throws.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, Class clazz, boolean newVersion) {
        List<IncomeSellingProperty> incomeSellingPropertyList = generateEntityListByObjectList(objects, clazz, newVersion);
        String answer = new String();
        String str;
        Iterator<Integer> iter = rowNumbers.iterator();
        for (IncomeSellingProperty isp : incomeSellingPropertyList) {
            Integer elem = iter.next();
            str = checkCorrectData(isp);
            if (!str.equals("")) {
                // The number is shown one higher, so a stored 4 is reported as row 5, followed by
                // the check's message and an extra newline.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * A null or empty code yields the missing-code message, framed by a leading space and a
     * trailing newline. Any other code yields an empty string, which the caller treats as a pass.
     */
    public String checkCorrectData(Object data) {
        IncomeSellingProperty isp = (IncomeSellingProperty) data;
        String answer = new String();
        if ((isp.getCode() == null) || (isp.getCode() != null && isp.getCode().equals(""))) {
            answer = answer + " Не указан код" + "\n";
        }
        return answer;
    }
}
