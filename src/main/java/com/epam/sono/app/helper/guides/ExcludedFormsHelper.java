/*
 * Converts between ExcludedForms entities and the Object[] rows used as table data, and validates
 * rows before they are saved. generateObjectListByEntityList lays each row out as [inactive flag
 * text, FNO code, FNO version, block start year, block end year, id], and
 * generateEntityListByObjectList reads the same indexes back, so the two must change together.
 * checkCorrectDatas rebuilds entities from rows and collects per-row messages from
 * checkCorrectData. checkDuplicates separately rejects a list in which a code and version pair
 * appears twice.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.ExcludedForms;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExcludedFormsHelper extends AbstractHelper<ExcludedForms> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<ExcludedForms> records) {
        List<Object[]> data = new ArrayList<Object[]>();

        for (ExcludedForms excludedForm : records) {
            // The inactive flag is emitted as the string "true" or "false", not a Boolean, and a
            // null flag throws on booleanValue().
            Object[] row = {excludedForm.getInactiveFlag().booleanValue() ? "true" : "false",
                    excludedForm.getFnoCode(), excludedForm.getFnoVersion(),
                    excludedForm.getBlockStartYear(), excludedForm.getBlockEndYear(), excludedForm.getId()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<ExcludedForms> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<ExcludedForms> goodsNomenclatures = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            ExcludedForms excludedForm = new ExcludedForms();
            // Column 0 is never read back, so every rebuilt entity starts active whatever the row
            // held.
            excludedForm.setInactiveFlag(false);
            // A null cell leaves the field unset, while a non-null cell must already be a String
            // or the cast throws ClassCastException.
            if (row[1] != null) {
                excludedForm.setFnoCode((String) row[1]);
            }
            if (row[2] != null) {
                excludedForm.setFnoVersion((String) row[2]);
            }
            if (row[3] != null) {
                excludedForm.setBlockStartYear((String) row[3]);
            }
            if (row[4] != null) {
                excludedForm.setBlockEndYear((String) row[4]);
            }
            // Only on update is column 5 taken as the id, and it must be a Long; on insert the id
            // stays unset.
            if (isUpdate) {
                excludedForm.setId((Long)row[5]);
            }
            goodsNomenclatures.add(excludedForm);
            i++;
        }
        return goodsNomenclatures;
    }

    public List<ExcludedForms> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<ExcludedForms> goodsNomenclatures = generateEntityListByObjectList(objects, isUpdate);
        String str;
        String answer = new String();
        // rowNumbers is consumed in step with the rebuilt entities, so its iteration order must
        // match the order of objects; an entity whose check returns an empty string adds nothing.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (ExcludedForms excludedForm : goodsNomenclatures) {
            Integer elem = iter.next();
            str = checkCorrectData(excludedForm);
            if (!str.equals("")) {
                // Row numbers arrive zero-based and are shown one-based: an element of 4 is
                // reported as row 5, followed by that row's messages.
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        ExcludedForms excludedForm = (ExcludedForms) object;
        String answer = new String();
        // Each check treats null and the empty string alike, and a whitespace-only value passes;
        // messages accumulate, so a row missing all four fields gets four lines.
        if (excludedForm.getFnoCode() == null
                || excludedForm.getFnoCode()!=null && excludedForm.getFnoCode().equals("")) {
            answer = answer + " Не указан код ФНО.\n";
        }
        if (excludedForm.getFnoVersion() == null
                || excludedForm.getFnoVersion()!=null && excludedForm.getFnoVersion().equals("")) {
            answer = answer + " Не указана версия ФНО.\n";
        }
        if (excludedForm.getBlockStartYear() == null
                || excludedForm.getBlockStartYear()!=null && excludedForm.getBlockStartYear().equals("")) {
            answer = answer + " Не указан год начала блокирования приема ФНО.\n";
        }
        if (excludedForm.getBlockEndYear() == null
                || excludedForm.getBlockEndYear()!=null && excludedForm.getBlockEndYear().equals("")) {
            answer = answer + " Не указан год окончания блокирования приема ФНО.\n";
        }
        return answer;
    }

    /**
     * Versions are grouped by FNO code. The first repeated pair sets the message and stops the
     * scan, so at most one message is returned, and an empty string means no duplicates. For
     * example, (A,1),(A,2),(A,1) builds A→[1,2] and then fails on the third entry.
     */
    public String checkDuplicates(List<Object> entities) {
        String answer = "";
        Map<String,List<String>> codeVersionMap = new HashMap<>();
        for (Object entity: entities){
            String code = ((ExcludedForms) entity).getFnoCode();
            String version = ((ExcludedForms) entity).getFnoVersion();
            if (!codeVersionMap.containsKey(code)){
                codeVersionMap.put(code,new ArrayList<String>(Arrays.asList(version)));
            }else if(codeVersionMap.get(code).contains(version)){
                answer = " Добавляемые значения содержат формы с одинаковыми кодом и версией.\n";
                break;
            }else {
                codeVersionMap.get(code).add(version);
            }
        }
        return answer;
    }
}
