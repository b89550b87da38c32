/*
 * Converts TNVED records between entities and editable table rows and validates them before
 * saving. generateObjectListByEntityList and generateEntityListByObjectList share a seven-column
 * layout, read back index by index. checkCorrectDatas rebuilds entities from the rows and collects
 * the messages from checkCorrectData, prefixed with one-based row numbers.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Помощник работы с данными для модели справочника ТН ВЭД
 *
 */
public class TNVEDHelper extends AbstractHelper<TNVED> {

    /**
     * Генерация данных для отрисовки в таблице по списку сущности
     *
     * @param isNP    флаг физ/юр. лица
     * @param records список сущностей
     * @return список данных, представленных в виде списков объектов
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<TNVED> records) {
        // Column layout: 0 inactive flag as "true" or "false", 1 code, 2 Russian name, 3 Kazakh
        // name, 4 start date, 5 expire date, 6 id.
        List<Object[]> data = new ArrayList<Object[]>();
        for (TNVED  tnved : records) {
            Object[] row = new Object[]{
                    tnved.getInactiveFlag() ? "true" : "false",
                    tnved.getCode(),
                    tnved.getNameRus(),
                    tnved.getNameKaz(),
                    tnved.getStartDate(),
                    tnved.getExpireDate(),
                    tnved.getId()
            };
            data.add(row);
        }
        return data;
    }

    /**
     * Генерация сущностей ТН ВЭД по списку данных, поступивших из таблицы
     *
     * @param guide
     * @param isUpdate
     */
    @Override
    public List<TNVED> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        // Column 0 is not read back, so every rebuilt entity is active. Cells are cast directly:
        // the date columns must hold java.util.Date values or null, not text, or a
        // ClassCastException follows.
        Iterator iterator = guide.listIterator();
        List<TNVED> tnveds = new ArrayList<TNVED>();
        int counter = 0; //счетчик строки
        TNVED tnved;
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            tnved = new TNVED();
            tnved.setInactiveFlag(false);
            if (row[1] != null) tnved.setCode((String) row[1]);
            if (row[2] != null) tnved.setNameRus((String) row[2]);
            if (row[3] != null) tnved.setNameKaz((String) row[3]);
            if (row[4] != null) tnved.setStartDate((Date) row[4]);
            if (row[5] != null) tnved.setExpireDate((Date) row[5]);
            if (isUpdate) {
                // The id is copied only in update mode and must be a Long or null.
                tnved.setId((Long) row[6]);
            }
            tnveds.add(tnved);
            counter++;
        }
        return tnveds;
    }

    /**
     * Чтение из файла
     *
     * @param file
     * @throws java.io.IOException
     * @throws java.text.ParseException
     */
    public List<TNVED> readFromFile(File file) throws IOException,
            ParseException {
        return null;
    }

    /* Проверка корректности введенных записей
    *
    * @param setLines
    * @param guide
    */

    @Override
    public String checkCorrectDatas(Set<Integer> setLines , List<Object[]> guide, boolean isEditing){
        List<TNVED> tnveds = generateEntityListByObjectList (guide,isEditing);
        Iterator i;
        Integer line = 0;
        String text;
        String answer = "";
        i = setLines.iterator();
        // Each record consumes one zero-based index from setLines in iteration order, and the set
        // must not run out first; index 0 appears as "Строка №1".
        for (TNVED tnved : tnveds){
            line = (Integer)i.next();
            text = checkCorrectData(tnved);
            if (!text.equals("")) answer += "Строка №" + (++line) + ":" + text + "\n";
        }
        return answer;
    }



    public String checkCorrectData(Object object) {
        TNVED o = (TNVED) object;
        String answer = "";
        // Code, both names and the start date are required, each adding its own message; the
        // expire date may stay empty. Whether a string counts as empty is decided by
        // StringUtil.isEmptyString.
        if (StringUtil.isEmptyString(o.getCode()))
            answer += (" Не указан код ТН ВЭД.\n");
        if (StringUtil.isEmptyString(o.getNameRus()))
            answer += (" Не указано название ТН ВЭД на русском языке.\n");
        if (StringUtil.isEmptyString(o.getNameKaz()))
            answer += (" Не указано название ТН ВЭД на казахском языке.\n");
        if  (o.getStartDate() == null)
            answer += (" Не указана дата начала действия записи.\n");
        return answer;
    }
}
