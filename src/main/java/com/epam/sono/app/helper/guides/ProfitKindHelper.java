/*
 * Converts profit-kind reference records to and from table rows of plain object arrays, and
 * validates rows before they are saved. Export writes seven columns: the inactive flag as a
 * "true"/"false" string, the code, the Russian and Kazakh names, the two activity dates and the
 * id. Import reads the same positions back, except column 0. Validation first rebuilds entities
 * through the import method, then pairs each one with a row number and collects the error lines
 * into one text; an empty result means every row passed.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.ProfitKind;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProfitKindHelper extends AbstractHelper<ProfitKind> {

    /**
     * The isNP argument is not read; rows come out in the same order as the input list, one per
     * record.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<ProfitKind> records) {
        List<Object[]> data = new ArrayList<>();
        for (ProfitKind profitKind : records) {
            final Object[] row = new Object[]{
                    //active
                    (profitKind.getInactiveFlag() ? "true" : "false"),
                    //Код
                    profitKind.getCode(),
                    //Наименование
                    profitKind.getNameRus(),
                    //Naimenovanie na kazahskom
                    profitKind.getNameKaz(),
                    //Дата активности с
                    profitKind.getActiveDateFrom(),
                    //Дата активности по
                    profitKind.getActiveDateTo(),
                    //id
                    profitKind.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<ProfitKind> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<ProfitKind> profitKinds = new ArrayList<>();
        int i = 0;

        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            ProfitKind profitKind = new ProfitKind();
            // Column 0 is not read on import, so every rebuilt entity starts active whatever the
            // exported flag said.
            profitKind.setInactiveFlag(false);
            if (row[1] != null) {
                profitKind.setCode((String) row[1]);
            }
            if (row[2] != null) {
                profitKind.setNameRus((String) row[2]);
            }
            if (row[3] != null) {
                profitKind.setNameKaz((String) row[3]);
            }
            if (row[4] != null) {
                // A date cell may hold any java.util.Date; copying its millisecond value gives the
                // java.sql.Date the entity setter takes, keeping the same instant.
                profitKind.setActiveDateFrom(new Date(((java.util.Date) row[4]).getTime()));
            }
            if (row[5] != null) {
                profitKind.setActiveDateTo(new Date(((java.util.Date) row[5]).getTime()));
            }
            // Only updates carry the id from column 6; for new rows it stays unset. The cast
            // throws if that cell is not a Long.
            if (isUpdate) {
                profitKind.setId((Long) row[6]);
            }
            profitKinds.add(profitKind);
            i++;
        }
        return profitKinds;
    }

    public List<ProfitKind> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<ProfitKind> profitKinds = generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for(ProfitKind profitKind : profitKinds){
            // Row numbers are consumed in step with the entities, in the set's iteration order, so
            // the set needs at least as many entries as there are rows or next() throws.
            Integer elem =  iter.next();
            String str = checkCorrectData(profitKind);
            if(!(str.equals(""))){
                // The number shown is one more than the stored one, e.g. set entry 4 becomes
                // "Строка №5".
                answer = answer + "Строка №"+ (++elem) +":"+ str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        ProfitKind profitKind = (ProfitKind)object;
        String answer = new String();
        // Only the code is mandatory; a code made only of spaces passes, since it is not trimmed.
        if(profitKind.getCode() == null || (profitKind.getCode() != null && profitKind.getCode().equals(""))){
            answer = answer + " Не указан код вида дохода.\n";
        }
        return answer;
    }
}
