/*
 * Converts local tax exemption records between entities, editable table rows and a pipe-delimited
 * UTF-8 file, and checks rows before saving. The row layout written by
 * generateObjectListByEntityList is read back index by index in generateEntityListByObjectList.
 * checkCorrectDatas rebuilds entities from the rows and validates each with checkCorrectData,
 * which requires only the code. readFromFile returns null for the whole file as soon as one line
 * fails.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.StuffTaxExemption;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Помощник модели справочника местных налоговых льгот
 *
 */
public class StuffTaxExemptionHelper extends AbstractHelper<StuffTaxExemption> {

    /**
     * Разделитель полей
     */
    private static final String SEPARATOR = "|";

    /**
     * Кодировка
     */
    private static final String CODING = "utf8";


    /* Генерация списка данных для отображения в таблице по сущности StuffTaxExemption
    *
    * @param isNP
    * @param records
    */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<StuffTaxExemption> records) {
        // Column layout: 0 inactive flag as "true" or "false", 1 code, 2 Kazakh name, 3 Russian
        // name, 4 id; here the Kazakh name comes before the Russian one.
        List<Object[]> data = new ArrayList<Object[]>();
        for (StuffTaxExemption record : records) {
            Object[] row = new Object[]{
                    record.getInactiveFlag() ? "true" : "false",
                    record.getCode(),
                    record.getCodeNameKZ(),
                    record.getCodeNameRU(),
                    record.getId()
            };
            data.add(row);
        }
        return data;
    }

    /**
     * Генерация сущностей налоговых льгот по списку данных, поступивших из таблицы
     * @param guide
     * @param isUpdate
     */
    @Override
    public List<StuffTaxExemption> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        // Rows need at least five cells; column 0 is ignored and every rebuilt entity is active.
        // Text cells are cast to String, so any other type throws ClassCastException.
        Iterator iterator = guide.listIterator();
        List<StuffTaxExemption> records = new ArrayList<StuffTaxExemption>();
        int counter = 0; //счетчик строки
        StuffTaxExemption record;
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            record = new StuffTaxExemption();
            record.setInactiveFlag(false);
            if (row[1] != null) record.setCode((String) row[1]);
            if (row[2] != null) record.setCodeNameKZ((String) row[2]);
            if (row[3] != null) record.setCodeNameRU((String) row[3]);
            if (isUpdate) {
                // New rows get no id; on update the cell must be a Long or null.
                record.setId((Long) row[4]);
            }
            records.add(record);
            counter++;
        }
        return records;
    }

    /**
     * Чтение из файла
     *
     * @param file
     * @throws java.io.IOException
     * @throws java.text.ParseException
     */
    public List<StuffTaxExemption> readFromFile(File file) throws IOException,
            ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        List<StuffTaxExemption> items = new ArrayList<StuffTaxExemption>();
        String line; //текущая прочитанная строка
        String str; //текущее прочитанное поле
        StuffTaxExemption item; //текущая льгота

        // Each line must read code|Kazakh name|Russian name| with all three fields non-empty and a
        // separator after the Russian name; anything after that separator is ignored. Example:
        // "A1|Атау|Название|" gives code A1, while "A1|Атау|Название" lacks the closing separator,
        // so substring throws and the method returns null.
        while ((line = tabReader.readNext()) != null) {
            item = new StuffTaxExemption();
            try {
                item.setInactiveFlag(false);

                //Код
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                item.setCode(str);

                //Наименование кода на казахском языке
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                item.setCodeNameKZ(str);

                //Наименование кода на русском языке
                str = line.substring(0, line.indexOf(SEPARATOR));
                if (str.equals("")) return null;
                item.setCodeNameRU(str);

            } catch (Exception e) {
                return null;
            }
            items.add(item);
        }
        return items;
    }

    /* Проверка корректности введенных записей
    *
    * @param setLines
    * @param guide
    */
    @Override
    public String checkCorrectDatas(Set<Integer> setLines,
                                    List<Object[]> guide, boolean isEditing) {
        List<StuffTaxExemption> records = generateEntityListByObjectList(guide, isEditing);
        Iterator i;
        Integer line = 0;
        String text;
        String answer = new String();

        i = setLines.iterator();

        // setLines supplies one zero-based index per record in iteration order and must not run
        // out before the records do; index 0 prints as "Строка №1".
        for (StuffTaxExemption record : records) {
            line = (Integer) i.next();
            text = checkCorrectData(record);
            if (!text.equals(""))
                answer += "Строка №" + (++line) + ":" + text + "\n";
        }
        return answer;
    }


    public String checkCorrectData(Object object) {
        StuffTaxExemption stuffTaxExemption = (StuffTaxExemption) object;
        String answer = new String();

        // An empty string counts as a missing code, the same as null.
        if ((stuffTaxExemption.getCode() == null) || (stuffTaxExemption.getCode() != null && stuffTaxExemption.getCode().equals("")))
            answer += (" Не указан код.\n");
        return answer;
    }


}
