package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.NGNI;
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
 * Helper к созданию/изменению/импорту справочника налоговых инспекций.
 */
public class NGNIHelper extends AbstractHelper<NGNI> {

    /** Метод преобразует список сущностей в список объектов для отображения.
     *
     * @param isNP - признак того, что справочник статический и справочник стабилен.
     * @param records - исходный список сущностей БД.
     *
     * @return список для отображения.
     */
    public List<Object []> generateObjectListByEntityList(boolean isNP, List<NGNI> records) {
        List<Object []> data = new ArrayList<Object []>();

        for (NGNI ngni : records) {
            // Column order: 0 flag, 1 code, 2 name RU, 3 name KZ, 4 address, 5 phone, 6 start
            // date, 7 expire date, 8 id.
            Object [] row = new Object [] {
                    ngni.getInactiveFlag() ? "true" : "false", ngni.getCode(),
                    ngni.getNameRus(), ngni.getNameKaz(), ngni.getAddress(), ngni.getPhone(),
                    ngni.getStartDate(), ngni.getExpireDate(), ngni.getId() };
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
    public List<NGNI> generateEntityListByObjectList(List<Object []> guide, boolean isUpdate) {
        Iterator<Object[]> iter = guide.listIterator();
        List<NGNI> ngnis = new ArrayList<NGNI>();

        int i = 0;
        while (iter.hasNext()) {
            Object[] row = iter.next();
            NGNI ngni = new NGNI();

            // Column 0 is never read, so every entity built here starts active.
            ngni.setInactiveFlag(false);
            // The code may arrive as an Integer or as text. An Integer becomes its decimal text,
            // e.g. 620 becomes "620".
            if (row[1] instanceof Integer) {
                ngni.setCode(String.valueOf(row[1]));
            } else if ((row[1] instanceof String) && (((String) row[1]).length() > 0)) {
                ngni.setCode((String) row[1]);
            }
            if (row[2] != null) ngni.setNameRus((String) row[2]);
            if (row[3] != null) ngni.setNameKaz((String) row[3]);
            if (row[4] != null) ngni.setAddress((String) row[4]);
            if (row[5] != null) ngni.setPhone((String) row[5]);
            if (row[6] != null) ngni.setStartDate((Date) row[6]);
            if (row[7] != null) ngni.setExpireDate((Date) row[7]);
            // The id is taken only when editing.
            if (isUpdate) ngni.setId((Long) row[8]);
            ngnis.add(ngni);
            i++;
        }

        return ngnis;
    }

    /** Считывает сущности из файла импорта для загрузки в БД.
     *
     * @param file - файл импорта справочника.
     *
     * @return список загруженных из файла сущностей БД.
     * @throws IOException
     * @throws ParseException
     */
    public List<NGNI> readFromFile(File file) throws IOException, ParseException {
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
        List<NGNI> ngnis = generateEntityListByObjectList(objects, isUpdate);
        String answer = "";
        Iterator<Integer> iter = rowNumbers.iterator();
        for (NGNI ngni : ngnis) {
            // Entities and row numbers are walked in step. The set must give at least as many
            // numbers as there are objects, or next() throws.
            Integer elem = iter.next();
            String str = checkCorrectData(ngni);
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
        String answer = "";
        NGNI ngni = (NGNI) object;
        // The code, phone, address, both names and the start date are required. The expire date is
        // optional.
        if (StringUtil.isEmptyString(ngni.getCode()))
            answer += " Не указан код налоговой инспекции.\n";
        if (StringUtil.isEmptyString(ngni.getPhone()))
            answer += " Не указан телефон налоговой инспекции.\n";
        if (StringUtil.isEmptyString(ngni.getAddress()))
            answer += " Не указан адрес налоговой инспекции.\n";
        if (StringUtil.isEmptyString(ngni.getNameRus()))
            answer += " Не указано наименование налоговой инспекции на русском языке.\n";
        if (StringUtil.isEmptyString(ngni.getNameKaz()))
            answer += " Не указано наименование налоговой инспекции на казахском языке.\n";
        if (ngni.getStartDate() == null)
            answer += " Не указана дата начала действия записи.\n";
        return answer;
    }
}
