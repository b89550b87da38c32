package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.Mineral;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper к созданию/изменению/импорту справочника "Полезные компоненты".
 */
public class MineralHelper extends AbstractHelper<Mineral> {

    /** Метод преобразует список сущностей в список объектов для отображения.
     *
     * @param isNP - признак того, что справочник статический и справочник стабилен.
     * @param records - исходный список сущностей БД.
     *
     * @return список для отображения.
     */
    public List<Object []> generateObjectListByEntityList(boolean isNP, List<Mineral> records) {
        List<Object []> data = new ArrayList<Object []>();

        for (Mineral mineral : records) {
            // Column order: 0 flag, 1 code, 2 name, 3 id, the same indexes the entity builder
            // reads.
            Object [] row = new Object [] {
                mineral.getInactiveFlag() ? "true" : "false", mineral.getCode(), mineral.getName(), mineral.getId() };
            data.add(row);
        }

        return data;
    }

    /** Заполняет список сущностей БД на основании заполненного списка объектов.
     *
     * @param guide - список объектов для заполнения значений полей сущности БД.
     * @param isUpdate - признак того, что происходит редактирование сущности БД.
     *
     * @return список сущностей БД с заполненными полями.
     */
    @Override
    public List<Mineral> generateEntityListByObjectList(List<Object []> guide, boolean isUpdate) {
        Iterator<Object[]> iter = guide.listIterator();
        List<Mineral> mineralses = new ArrayList<Mineral>();

        int i = 0;
        while (iter.hasNext()) {
            Object[] row = iter.next();
            Mineral minerals = new Mineral();

            // Column 0 is never read, so every entity built here starts active.
            minerals.setInactiveFlag(false);
            if (row[1] != null) minerals.setCode((String) row[1]);
            if (row[2] != null) minerals.setName((String) row[2]);
            // The id is taken only when editing.
            if (isUpdate) minerals.setId((Long) row[3]);
            mineralses.add(minerals);
            i++;
        }

        return mineralses;
    }

    /** Считывает сущности из файла импорта для загрузки в БД.
     *
     * @param file - файл импорта справочника.
     *
     * @return список загруженных из файла сущностей БД.
     * @throws IOException
     * @throws ParseException
     */
    public List<Mineral> readFromFile(File file) throws IOException, ParseException {
        // TODO нереализованный метод
        return null;
    }

    /** Проверяет корректность данных, полученных из файла импорта.
     *
     * @param rowNumbers - список номеров строк, на которых находятся корректные записи.
     * @param objects - список корректных записей.
     * @param isUpdate - признак того, что сущности обновляются.
     *
     * @return сообщение о результатах проверки корректности.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<Mineral> minerals = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (Mineral mineral : minerals) {
            // Entities and row numbers are walked in step. The set must give at least as many
            // numbers as there are objects, or next() throws.
            Integer elem = iter.next();
            String str = checkCorrectData(mineral);
            if (!str.equals("")) {
                // The stored number is shown plus one, e.g. 0 becomes "Строка №1".
                answer += "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /** Проверяет корректность данных при создании/редактировании записи справочника.
     *
     * @param object - сущность БД, данные которой подлежат проверке.
     *
     * @return сообщение о результатах проверки корректности.
     */
    public String checkCorrectData(Object object) {
        Mineral minerals = (Mineral) object;
        String answer = new String();
        // Only the code is required. The name may be empty.
        if ((minerals.getCode() == null) || (minerals.getCode() != null && minerals.getCode().equals("")))
            answer += " Не указан код полезного ископаемого.\n";
        return answer;
    }
}
