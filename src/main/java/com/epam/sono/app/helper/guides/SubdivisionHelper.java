/*
 * Converts subdivision records between entities and editable table rows and checks that each row
 * has a short name. generateObjectListByEntityList writes the id twice, at columns 1 and 5, and
 * generateEntityListByObjectList reads it back from column 1 only. checkCorrectDatas rebuilds
 * entities from the rows before validating them, so names are already trimmed when
 * checkCorrectData sees them.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.Subdivision;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Помощник работы с данными для модели справочника подразделений
 *
 */
public class SubdivisionHelper extends AbstractHelper<Subdivision> {

    /**
     * Генерация данных для отрисовки в таблице по списку сущности Subdivision
     *
     * @param isNP    флаг физ/юр. лица
     * @param records список подразделений
     * @return список данных, представленных в виде списков объектов
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<Subdivision> records) {
        // Column layout: 0 inactive flag as "true" or "false", 1 id, 2 short name, 3 full name, 4
        // parent id, 5 id again.
        List<Object[]> data = new ArrayList<Object[]>();
        for (Subdivision subdivision : records) {
            Object[] row = new Object[]{
                    subdivision.getInactiveFlag() ? "true" : "false",
                    subdivision.getId(),
                    subdivision.getShortName(),
                    subdivision.getFullName(),
                    subdivision.getParentId(),
                    subdivision.getId()
            };
            data.add(row);
        }
        return data;
    }

    /**
     * Генерация сущностей подразделений по списку данных, поступивших из таблицы
     *
     * @param guide
     * @param isUpdate
     */
    @Override
    public List<Subdivision> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iterator = guide.listIterator();
        List<Subdivision> subdivisions = new ArrayList<Subdivision>();
        int counter = 0; //счетчик строки
        Subdivision subdivision;
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            subdivision = new Subdivision();
            subdivision.setInactiveFlag(false);
            // Names are trimmed, so a short name of only spaces becomes "" and fails
            // checkCorrectData.
            if (row[2] != null) subdivision.setShortName(((String) row[2]).trim());
            if (row[3] != null) subdivision.setFullName(((String) row[3]).trim());
            // The parent id cell may hold a Long or a numeric String; an empty string or any other
            // type leaves it null, and non-numeric text throws NumberFormatException.
            if (row[4] instanceof Long) subdivision.setParentId((Long) row[4]);
            else if (row[4] instanceof String && ((String) row[4]).length() > 0) subdivision.setParentId(Long.parseLong((String) row[4]));
            if (isUpdate) {
                // New rows get no id; on update column 1 must hold a Long or null.
                subdivision.setId((Long) row[1]);
            }
            subdivisions.add(subdivision);
            counter++;
        }
        return subdivisions;
    }

    /**
     * Чтение из файла
     *
     * @param file
     * @throws java.io.IOException
     * @throws java.text.ParseException
     */
    public List<Subdivision> readFromFile(File file) throws IOException,
            ParseException {
        return null;
    }

    /* Проверка корректности введенных записей
    *
    * @param setLines
    * @param guide
    */
    @Override
    public String checkCorrectDatas(Set<Integer> setLines,
                                    List<Object[]> guide, boolean isEditing) {
        List<Subdivision> subdivisions = generateEntityListByObjectList(guide, isEditing);
        Iterator i;
        Integer line = 0;
        String text;
        String answer = new String();
        i = setLines.iterator();
        // setLines must yield at least one index per record, in iteration order; zero-based index
        // 2 is reported as "Строка №3".
        for (Subdivision subdivision : subdivisions) {
            line = (Integer) i.next();
            text = checkCorrectData(subdivision);
            if (!text.equals(""))
                answer += "Строка №" + (++line) + ":" + text + "\n";
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        Subdivision o = (Subdivision) object;
        String answer = new String();
        if (o.getShortName()==null || o.getShortName().length()==0)
            answer += (" Не указано краткое наименование подразделения.\n");
        return answer;
    }
}
