package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.entity.guides.DebtPeriod;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Converts debt-formation periods between grid rows (Object[]) and entities, and checks that the
 * description is filled.
 */
public class DebtPeriodHelper extends AbstractHelper<DebtPeriod> {

    /**
     * Create data
     * @param records row data
     * @return list of data
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<DebtPeriod> records) {
        List<Object[]> data = new ArrayList<>();
        for (DebtPeriod debtPeriod : records) {
            // Row layout, matching the indices read back below: 0 inactive flag as "true"/"false",
            // 1 description, 2 id. A null inactive flag throws here.
            Object[] row = {debtPeriod.getInactiveFlag().booleanValue() ? "true" : "false",
                    debtPeriod.getDescription(), debtPeriod.getId()};
            data.add(row);
        }
        return data;
    }

    /**
     * Create rows from data
     * @param guide rows
     * @param isUpdate is creation or update action
     * @return debt period
     */
    @Override
    public List<DebtPeriod> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<DebtPeriod> debtPeriods = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            DebtPeriod debtPeriod = new DebtPeriod();
            // row[0] is ignored; every built entity starts active.
            debtPeriod.setInactiveFlag(false);
            if (row[1] != null) {
                debtPeriod.setDescription((String) row[1]);
            }
            if (isUpdate) {
                // Id is copied only on update; row[2] must be a Long.
                debtPeriod.setId((Long) row[2]);
            }
            debtPeriods.add(debtPeriod);
            ++i;
        }
        return debtPeriods;
    }

    /**
     * Read debt period from file
     * @param file file with debt period
     * @return debt period
     * @throws IOException IOexeption
     * @throws ParseException ParseException
     */
    public List<DebtPeriod> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    /**
     * Проверяет корректные ли данные набора и возвращает текст ошибки, если таковая имеется
     * @param rowNumbers набор rowNumbers, для уточнения ошибки
     * @param objects набор обновляемых или загружаемых объектов
     * @param isUpdate является ли данный набор для обновления классификатора или для добавления данных
     * @return текст ошибки, если таковая имеется
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<DebtPeriod> debtPeriods = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        // rowNumbers is walked in step with the rows and needs at least as many elements, or
        // next() throws NoSuchElementException.
        Iterator<Integer> iter = rowNumbers.iterator();
        for (DebtPeriod debtPeriod : debtPeriods) {
            Integer elem = iter.next();
            String str = checkCorrectData(debtPeriod);
            if (!str.equals("")) {
                // Adds one to get human row numbers: stored 0 is reported as "Строка №1".
                answer = answer + "Строка №" + ++elem + ":" + str + "\n";
            }
        }
        return answer;
    }

    /**
     * Проверяет корректные ли данные объекта и возвращает текст ошибки, если таковая имеется
     * @param object объект для проверки подлинности данных
     * @return текст ошибки, если таковая имеется
     */
    public String checkCorrectData(Object object) {
        DebtPeriod debtPeriod = (DebtPeriod) object;
        String answer = new String();
        // A null or empty description is the only reported error.
        if (debtPeriod.getDescription() == null || (debtPeriod.getDescription() != null
                && debtPeriod.getDescription().equals(""))) {
            answer = answer + " Не указано описание срока образования задолженности.\n";
        }
        return answer;
    }
}
