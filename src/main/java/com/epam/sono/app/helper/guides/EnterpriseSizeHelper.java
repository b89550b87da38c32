/*
 * Converts enterprise-size directory records between entities and positional Object[] rows, loads
 * them from a pipe-separated text file, and validates them. The row layout uses index 0 for the
 * flag, then code, name, Kazakh name, and the id at index 4, and the reading method must use the
 * same indexes. readFromFile returns null when any line is malformed and returns an empty list for
 * a file with no lines. checkCorrectDatas rebuilds the entities before checking them with
 * checkCorrectData.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EnterpriseSizeHelper extends AbstractHelper<EnterpriseSize> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP,
    List<EnterpriseSize> records) {
        List<Object[]> data = new ArrayList<>();
        for (EnterpriseSize enterpriseSize : records) {
            Object[] row =
                    {
                    enterpriseSize.getInactiveFlag()?"true" : "false",
                    enterpriseSize.getCode(),
                    enterpriseSize.getName(),
                    enterpriseSize.getNameKaz(),
                    enterpriseSize.getId()
            };
            data.add(row);
        }
        return data;    }

    /**
     * Cell 0 is ignored and each entity is marked active. Cells 1 to 3 must be Strings when they
     * are not null, and cell 4 must be a Long when isUpdate is true.
     */
    @Override
    public List<EnterpriseSize> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {

        Iterator iter = guide.listIterator();
        List<EnterpriseSize> enterpriseSizes = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            EnterpriseSize enterpriseSize = new EnterpriseSize();
            enterpriseSize.setInactiveFlag(false);
            if(row[1]!=null)
                enterpriseSize.setCode((String)row[1]);
            if(row[2]!=null)
                enterpriseSize.setName((String)row[2]);
            if(row[3]!=null)
                enterpriseSize.setNameKaz((String)row[3]);
            if(isUpdate)
                enterpriseSize.setId((Long) row[4]);
            enterpriseSizes.add(enterpriseSize);
            i++;
        }
        return enterpriseSizes;
    }


    /**
     * The field separator and the encoding name that are passed to TabReader for import.
     */
    private static final String SEPARATOR = "|";
    private static final String CODING = "utf16";

    // Each line is "code|name|nameKaz"; any malformed line rejects the whole file.
    public List<EnterpriseSize> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        List<EnterpriseSize> enterpriseSizes = new ArrayList<EnterpriseSize>();
        String line;
        while ((line = tabReader.readNext()) != null) {
            EnterpriseSize enterpriseSize = new EnterpriseSize();
            try {
                // When a separator is missing, indexOf returns -1 and substring(0, -1) throws. The
                // catch below turns that into a null result, so a line with no "|" rejects the
                // file.
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                // The code must have between 1 and 10 characters, so "ABCDEFGHIJK" with 11
                // characters is rejected.
                if (str.equals("") || str.length() > 10) {
                    return null;
                }
                enterpriseSize.setCode(str);
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                enterpriseSize.setName(str);
                // After two cuts the remainder is the Kazakh name. For "A|B|C" it is "C", but
                // "A|B|C|D" leaves "C|D", which still contains a separator and is rejected.
                if(line.equals("") || line.indexOf(SEPARATOR) >= 0) return null;
                enterpriseSize.setNameKaz(line);
                enterpriseSize.setInactiveFlag(false);
            } catch (Exception e){
                return null;
            }
            enterpriseSizes.add(enterpriseSize);
        }
        return enterpriseSizes;
    }

    /**
     * Each failing record is reported as the localized label, "№", the one-based row number and
     * its messages. The row numbers come from the set's iterator order.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects,boolean isUpdate) {
        List<EnterpriseSize>  enterpriseSizes= generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        Integer elem;
        for (EnterpriseSize enterpriseSize : enterpriseSizes) {
            String str;
            elem = iter.next();
            if ((str = checkCorrectData(enterpriseSize)).equals("")) {
                continue;
            }
            answer += CommonBundleHolder.getMessage(AppKeyHolder.BUSINESS_SIZE_HELPER_STRING)+
                    " №" + (elem+1) + ":" + str + "\n";
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        EnterpriseSize enterpriseSize = (EnterpriseSize) object;
        String answer = new String();
        // The code, name and Kazakh name are each required, and a field that is null or empty adds
        // its own message followed by a newline.
        if (enterpriseSize.getCode() == null || (enterpriseSize.getCode() != null && enterpriseSize.getCode().equals(""))) {
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.ENTERPRISE_SIZE_HELPER_CODE_NOT_SPECIFIED)+"\n";
        }
        if (enterpriseSize.getName() == null || (enterpriseSize.getName() != null && enterpriseSize.getName().equals(""))) {
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.ENTERPRISE_SIZE_HELPER_NAME_NOT_SPECIFIED)+"\n";
        }
        if (enterpriseSize.getNameKaz() == null || (enterpriseSize.getNameKaz() != null && enterpriseSize.getNameKaz().equals(""))) {
            answer += " "+CommonBundleHolder.getMessage(AppKeyHolder.ENTERPRISE_SIZE_HELPER_NAME_KAZ_NOT_SPECIFIED)+"\n";
        }
        return answer;
    }

}
