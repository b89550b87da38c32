/*
 * Converts between GovOrg entities and table rows, and validates rows before they are saved. Rows
 * are laid out as [inactive flag text, id, short Russian name, full Russian name, short Kazakh
 * name, full Kazakh name, parent id, id]. generateEntityListByObjectList reads columns 2 through 7
 * back, so both methods must keep these indexes aligned. checkCorrectDatas rebuilds entities and
 * formats each failing row through a localized message, and checkCorrectData tests the four name
 * fields.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Класс, реализующий методы для работы со справочником "Список госорганов"
 */
public class GovOrgHelper extends AbstractHelper<GovOrg> {

    private final static Logger LOGGER = Logger.getLogger(GovOrgHelper.class);

    private final static String SEPARATOR = "|";
    private final static String CODING = "utf16";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<GovOrg> records) {
        List<Object[]> data = new ArrayList<Object[]>();

        for (GovOrg entity : records) {
            // The id is placed twice, at column 1 and column 7, and only column 7 is read back as
            // the id on update.
            Object[] row = {entity.getInactiveFlag().booleanValue() ? "true" : "false",
                    entity.getId(), entity.getNameRus(), entity.getFullNameRus(),
                    entity.getNameKaz(), entity.getFullNameKaz(), entity.getParentId(), entity.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<GovOrg> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        // Columns 0 and 1 are never read, so a rebuilt entity is always active and takes its id
        // only from column 7.
        Iterator iter = guide.listIterator();
        List<GovOrg> reasonsFogovOrgs = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            GovOrg govOrg = new GovOrg();
            govOrg.setInactiveFlag(false);
            if (row[2] != null) {
                govOrg.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                govOrg.setFullNameRus((String) row[3]);
            }
            if (row[4] != null) {
                govOrg.setNameKaz((String) row[4]);
            }
            if (row[5] != null) {
                govOrg.setFullNameKaz((String) row[5]);
            }
            // Parent id accepts either a Long or a numeric String: "12" becomes 12L, and a blank
            // string or any other type gives null. A non-numeric string throws
            // NumberFormatException, and a null cell leaves the parent id untouched.
            if (row[6] != null) {
                Long id = null;
                Object field = row[6];
                if (field instanceof Long) {
                    id = (Long) field;
                } else if (field instanceof String) {
                    if (((String) field).trim().length() > 0) {
                        id = Long.valueOf((String) field);
                    } else {
                        id = null;
                    }
                }
                govOrg.setParentId(id);
            }
            if (isUpdate) {
                // On update column 7 must hold a Long, or the cast throws ClassCastException.
                govOrg.setId((Long) row[7]);
            }
            reasonsFogovOrgs.add(govOrg);
            i++;
        }
        return reasonsFogovOrgs;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<GovOrg> reasons = generateEntityListByObjectList(objects, isUpdate);
        String str;
        String answer = "";
        // Each entity takes the next row number, so rowNumbers must iterate in the same order as
        // objects.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (GovOrg reason : reasons) {
            Integer elem = iter.next();
            str = checkCorrectData(reason);
            if (!str.equals("")) {
                // The bundle message is built from the one-based row number and the field
                // messages; for example, element 2 is passed as 3.
                answer = answer
                        + CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_STRING_NUMBER, new Object[]{++elem, str});
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        GovOrg entity = (GovOrg) object;
        String answer = new String();
        // All four checks add the same text, so a row missing every name gets that line four
        // times.
        if (StringUtil.isEmptyString(entity.getNameKaz())) {
            answer = answer + " Не заполнено наименование.\n";
        }
        if (StringUtil.isEmptyString(entity.getNameRus())) {
            answer = answer + " Не заполнено наименование.\n";
        }
        if (StringUtil.isEmptyString(entity.getFullNameRus())) {
            answer = answer + " Не заполнено наименование.\n";
        }
        if (StringUtil.isEmptyString(entity.getFullNameKaz())) {
            answer = answer + " Не заполнено наименование.\n";
        }
        return answer;
    }

    public List<GovOrg> readFromFile(File file) throws IOException, ParseException {
        // Не реализовано
        return null;
    }
}
