/*
 * Converts special tax mode records between entities, the Object[] rows of an editable table, and
 * a pipe-delimited UTF-16 text file, and checks rows for required fields.
 * generateObjectListByEntityList and generateEntityListByObjectList share one column layout, so
 * each index must mean the same field in both. checkCorrectDatas first rebuilds entities from the
 * table rows, then runs checkCorrectData on each and tags every message with its row number.
 * readFromFile is all-or-nothing: one malformed line makes it return null instead of a partial
 * list.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.SpecTaxMode;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Помощник модели справочника специальных налоговых режимов
 *
 */
public class SpecTaxModeHelper extends AbstractHelper<SpecTaxMode> {

    /**
     * Разделитель полей
     */
    private static final String SEPARATOR = "|";

    /**
     * Кодировка
     */
    private static final String CODING = "utf16";

    /* Генерация списка данных для отображения в таблице по сущности SpecTaxMode
    *
    * @param isNP
    * @param records
    */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<SpecTaxMode> records) {
        // Column layout: 0 inactive flag as the string "true" or "false", 1 code, 2 and 3 Russian
        // and Kazakh names, 4 and 5 short names, 6 database id, 7 idINIS.
        List<Object[]> data = new ArrayList<Object[]>();
        for (SpecTaxMode specTaxMode : records) {
            Object[] row = new Object[]{
                    specTaxMode.getInactiveFlag() ? "true" : "false",
                    specTaxMode.getCode(),
                    specTaxMode.getNameRus(),
                    specTaxMode.getNameKaz(),
                    specTaxMode.getShortNameRus(),
                    specTaxMode.getShortNameKaz(),
                    specTaxMode.getId(),
                    specTaxMode.getIdINIS()
            };
            data.add(row);
        }
        return data;
    }

    /**
     * Генерация сущностей специальных налоговых режимов по списку данных, поступивших из таблицы
     * @param guide
     * @param isUpdate
     */
    @Override
    public List<SpecTaxMode> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        // Each row needs at least eight cells; column 0 is not read, and every rebuilt entity
        // starts as active.
        Iterator iterator = guide.listIterator();
        List<SpecTaxMode> specTaxModes = new ArrayList<SpecTaxMode>();
        int counter = 0; //счетчик строки
        SpecTaxMode specTaxMode;
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            specTaxMode = new SpecTaxMode();
            specTaxMode.setInactiveFlag(false);
            // The code cell may hold a Long or a String, so it is parsed from toString(); an empty
            // string leaves the code null, which checkCorrectData then reports.
            if (row[1] != null && !row[1].toString().equals("")) specTaxMode.setCode(Long.parseLong(row[1].toString()));
            if (row[2] != null) specTaxMode.setNameRus((String) row[2]);
            if (row[3] != null) specTaxMode.setNameKaz((String) row[3]);
            if (row[4] != null) specTaxMode.setShortNameRus((String) row[4]);
            if (row[5] != null) specTaxMode.setShortNameKaz((String) row[5]);
            if (isUpdate) {
                // Only updates carry the id over; the cell must be a Long or null, anything else
                // throws ClassCastException.
                specTaxMode.setId((Long) row[6]);
            }
            // Parsed as decimal here, while readFromFile reads the same field as hexadecimal.
            if (row[7] != null) specTaxMode.setIdINIS(Long.parseLong(row[7].toString()));
            specTaxModes.add(specTaxMode);
            counter++;
        }
        return specTaxModes;
    }

    /**
     * Чтение из файла
     *
     * @param file
     * @throws java.io.IOException
     * @throws java.text.ParseException
     */
    public List<SpecTaxMode> readFromFile(File file) throws IOException,
            ParseException {
        // Each line holds seven pipe-separated fields: hex idINIS, usage flag, code, full Russian
        // name, full Kazakh name, short Russian name, short Kazakh name.
        TabReader tabReader = new TabReader(file, CODING);
        List<SpecTaxMode> specTaxModes = new ArrayList<SpecTaxMode>();
        String line; //текущая прочитанная строка
        String str; //текущее прочитанное поле
        SpecTaxMode specTaxMode; //текущий налоговый режим

        while ((line = tabReader.readNext()) != null) {
            specTaxMode = new SpecTaxMode();
            try {
                //Код (шестнадцатеричный)
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                // Example: "0x1A" loses its prefix to become "1A" and parses base 16 to 26; a
                // value without the prefix is still read as hex.
                if (str.indexOf("0x") == 0) str = str.substring(2);
                specTaxMode.setIdINIS(Long.parseLong(str, 16));

                //Признак использования
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                // Only "1" marks the mode as in use; "0" or any other non-empty value sets the
                // inactive flag.
                specTaxMode.setInactiveFlag(!str.equals("1"));

                //Код налогового режима
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                specTaxMode.setCode(Long.parseLong(str));

                //Полное наименование режима на русском языке
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                specTaxMode.setNameRus(str);

                //Полное наименование режима на казахском языке
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (!line.equals("")) specTaxMode.setNameKaz(str);

                //Сокращенное наименование режима на русском языке
                str = line.substring(0, line.indexOf(SEPARATOR));

                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) return null;
                specTaxMode.setShortNameRus(str);

                //Сокращенное наименование режима на казахском языке
                if (line.indexOf(SEPARATOR) >= 0) return null;
                if (!line.equals("")) specTaxMode.setShortNameKaz(line);

            } catch (Exception e) {
                return null;
            }
            specTaxModes.add(specTaxMode);
        }
        return specTaxModes;
    }

    /* Проверка корректности введенных записей
    *
    * @param setLines
    * @param guide
    */
    @Override
    public String checkCorrectDatas(Set<Integer> setLines,
                                    List<Object[]> guide, boolean isEditing) {
        // Rows are rebuilt with the caller's isEditing flag, so in editing mode each id cell must
        // be a Long or null.
        List<SpecTaxMode> records = generateEntityListByObjectList(guide, isEditing);
        Iterator i;
        Integer line = 0;
        String text;
        String answer = new String();

        i = setLines.iterator();

        // setLines must yield at least one zero-based row index per record, in its iteration
        // order, or next() throws NoSuchElementException; index 4 is shown as "Строка №5".
        for (SpecTaxMode record : records) {
            line = (Integer) i.next();
            text = checkCorrectData(record);
            if (!text.equals(""))
                answer += "Строка №" + (++line) + ":" + text + "\n";
        }
        return answer;
    }


    public String checkCorrectData(Object object) {
        SpecTaxMode specTaxMode = (SpecTaxMode) object;
        String answer = new String();

        // Each missing required field adds its own message, so one record can produce up to three;
        // an empty result means the record passed.
        if ((specTaxMode.getCode() == null) || (specTaxMode.getCode() != null && specTaxMode.getCode().toString().equals("")))
            answer += (" Не указан код налогового режима.\n");
        if ((specTaxMode.getNameRus() == null) || (specTaxMode.getNameRus() != null && specTaxMode.getNameRus().equals("")))
            answer += (" Не указано полное наименование режима на русском языке.\n");
        if ((specTaxMode.getShortNameRus() == null) || (specTaxMode.getShortNameRus() != null && specTaxMode.getShortNameRus().equals("")))
            answer += (" Не указано сокращенное наименование режима на русском языке.\n");
        return answer;
    }
}
