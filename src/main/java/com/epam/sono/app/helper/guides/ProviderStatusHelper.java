/*
 * Converts provider-status reference records into five-column rows (inactive flag text, code,
 * Russian and Kazakh names, id) for display, and rebuilds entities from edited rows. Validation
 * runs the rebuilt entities through a check that the code is present. It prefixes each failure
 * with its row number, taken from the supplied set, and joins the results into one string.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.ProviderStatus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProviderStatusHelper  extends AbstractHelper<ProviderStatus>  {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<ProviderStatus> records) {
        List<Object[]> data = new ArrayList<>();
        for (ProviderStatus providerStatus : records) {
            // Column positions must match the indexes read in generateEntityListByObjectList: code
            // at 1, names at 2 and 3, id at 4.
            final Object[] row = new Object[]{
                    //active
                    (providerStatus.getInactiveFlag() ? "true" : "false"),
                    //Код
                    providerStatus.getCode(),
                    //Наименование на русском языке
                    providerStatus.getNameRus(),
                    //Naimenovanie na kazahskom
                    providerStatus.getNameKaz(),
                    //id
                    providerStatus.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<ProviderStatus> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<ProviderStatus> providerStatuses = new ArrayList<>();
        int i = 0;

        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            ProviderStatus providerStatus = new ProviderStatus();
            // Imported entities always start active; column 0 is not consulted.
            providerStatus.setInactiveFlag(false);
            if (row[1] != null) {
                // A null cell leaves the code unset, which later fails checkCorrectData.
                providerStatus.setCode(row[1].toString());
            }
            if (row[2] != null) {
                providerStatus.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                providerStatus.setNameKaz((String) row[3]);
            }

            if (isUpdate) {
                // The id is copied only on update, so new rows carry none; the cell must hold a
                // Long.
                providerStatus.setId((Long) row[4]);
            }
            providerStatuses.add(providerStatus);
            i++;
        }
        return providerStatuses;
    }

    public List<ProviderStatus> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<ProviderStatus> providerStatuses = generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for(ProviderStatus providerStatus : providerStatuses){
            // Row numbers and entities advance together, so their counts must match; a shorter set
            // makes next() throw.
            Integer elem =  iter.next();
            String str = checkCorrectData(providerStatus);
            if(!(str.equals(""))){
                // E.g. set entry 2 with a missing code yields "Строка №3: Не указан код статуса
                // поставщика." followed by two newlines, one from the message and one added here.
                answer = answer + "Строка №"+ (++elem) +":"+ str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        ProviderStatus providerStatus = (ProviderStatus)object;
        String answer = new String();
        if(providerStatus.getCode() == null || (providerStatus.getCode() != null && providerStatus.getCode().equals(""))){
            answer = answer + " Не указан код статуса поставщика.\n";
        }
        return answer;
    }
}
