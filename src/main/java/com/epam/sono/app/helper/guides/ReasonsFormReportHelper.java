/*
 * Converts reasons-form-report reference records to eleven-column rows and back, and validates
 * that both names are filled. Export puts the inactive flag text in column 0, the id in both
 * column 1 and column 10, the two names in 2 and 3, and six boolean access and reason flags in 4
 * to 9. Import reads only columns 2 to 10 and sets each missing flag to false. Validation rebuilds
 * entities through that import and reports failures per row number.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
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

public class ReasonsFormReportHelper extends AbstractHelper<ReasonsFormReport> {

    private static final Logger LOGGER = Logger.getLogger(ReasonsFormReportHelper.class);

    private static final String SEPARATOR = "|";

    private static final String CODING = "utf16";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<ReasonsFormReport> records) {
        List<Object[]> data = new ArrayList<>();
        for (ReasonsFormReport entity : records) {
            // Column 1 repeats the id where other guides show a code; the import does not read it,
            // so editing that cell has no effect.
            final Object[] row = new Object[]{
                    //active
                    (entity.getInactiveFlag() ? "true" : "false"),
                    //code
                    entity.getId(),
                    //names
                    entity.getNameRus(),
                    entity.getNameKaz(),
                    //access
                    entity.getAccessCa(),
                    entity.getAccessArea(),
                    //reasons
                    entity.getChangeGo(),
                    entity.getFillNumAndDate(),
                    entity.getChangeInitiator(),
                    entity.getAttachDoc(),
                    //id
                    entity.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<ReasonsFormReport> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<ReasonsFormReport> reasonsFormReports = new ArrayList<>();
        int i = 0;

        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            ReasonsFormReport reason = new ReasonsFormReport();
            // Every imported entity starts active; column 0 is not read.
            reason.setInactiveFlag(false);
            if (row[2] != null) {
                reason.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                reason.setNameKaz((String) row[3]);
            }
            // Each flag cell must hold a Boolean when present; a null cell becomes an explicit
            // false rather than leaving the field unset.
            if (row[4] != null) {
                reason.setAccessCa((Boolean) row[4]);
            } else {
                reason.setAccessCa(false);
            }
            if (row[5] != null) {
                reason.setAccessArea((Boolean) row[5]);
            } else {
                reason.setAccessArea(false);
            }
            if (row[6] != null) {
                reason.setChangeGo((Boolean) row[6]);
            } else {
                reason.setChangeGo(false);
            }
            if (row[7] != null) {
                reason.setFillNumAndDate((Boolean) row[7]);
            } else {
                reason.setFillNumAndDate(false);
            }
            if (row[8] != null) {
                reason.setChangeInitiator((Boolean) row[8]);
            } else {
                reason.setChangeInitiator(false);
            }
            if (row[9] != null) {
                reason.setAttachDoc((Boolean) row[9]);
            } else {
                reason.setAttachDoc(false);
            }
            if (isUpdate) {
                // Update rows take the id from column 10, not column 1; new rows keep it unset.
                reason.setId((Long) row[10]);
            }
            reasonsFormReports.add(reason);
            i++;
        }
        return reasonsFormReports;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<ReasonsFormReport> reasons = generateEntityListByObjectList(objects, isUpdate);
        String answer = "";
        Iterator<Integer> iter = rowNumbers.iterator();
        for (ReasonsFormReport reason : reasons) {
            // One row number is consumed per entity, in the set's iteration order; the set must
            // hold at least as many entries as there are rows.
            Integer elem = iter.next();
            String str = checkCorrectData(reason);
            if (!(str.equals(""))) {
                // The row-number message uses the TAX_ORG_HELPER_STRING_NUMBER key with the number
                // raised by one, e.g. entry 3 is reported as row 4.
                answer += CommonBundleHolder.getMessage(AppKeyHolder.TAX_ORG_HELPER_STRING_NUMBER, ++elem, str);
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        ReasonsFormReport entity = (ReasonsFormReport) object;
        String answer = new String();
        // Both names are required and each missing one appends the same text, so a row lacking
        // both names shows the message twice.
        if (StringUtil.isEmptyString(entity.getNameKaz())) {
            answer += " Не заполнено наименование.\n";
        }
        if (StringUtil.isEmptyString(entity.getNameRus())) {
            answer += " Не заполнено наименование.\n";
        }
        return answer;
    }

    public List<ReasonsFormReport> readFromFile(File file) throws IOException, ParseException {
        return null;
    }
}
