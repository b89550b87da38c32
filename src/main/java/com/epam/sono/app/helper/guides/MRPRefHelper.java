package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.MRPRef;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper к созданию/изменению/импорту справочника "Минимальные расчетные показатели".
 */
public class MRPRefHelper extends AbstractHelper<MRPRef> {

    /**
     * Only the change-date parse failure in the entity builder is logged; import failures are not.
     */
    private static final Logger LOGGER = Logger.getLogger(MRPRefHelper.class);

    /**
     * Разделитель колонок при экспорте и импорте файла справочника.
     */
    private static final String SEPARATOR = "|";

    /**
     * Кодировка импортируемого файла.
     */
    private static final String CODING = "utf16";

    /** Метод преобразует список сущностей в список объектов для отображения.
     *
     * @param isNP - признак того, что справочник статический и справочник стабилен.
     * @param records - исходный список сущностей БД.
     *
     * @return список для отображения.
     */
    public List<Object []> generateObjectListByEntityList(boolean isNP, List<MRPRef> records) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state. The
        // "HH:mm:ss" pattern must match the one the entity builder and file reader parse.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object []> data = new ArrayList<Object []>();

        for (MRPRef mrpRef : records) {
            // Column order: 0 flag as "true"/"false", 1 date, 2 rate, 3 change date as text, 4 id,
            // 5 INIS id. The entity builder reads the same indexes, and every record must have a
            // change date or format throws.
            Object [] row = new Object [] {
                mrpRef.getInactiveFlag() ? "true" : "false", mrpRef.getDate(), mrpRef.getRate(),
                df.format(mrpRef.getChangeDate()), mrpRef.getId(), mrpRef.getIdINIS()};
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
    public List<MRPRef> generateEntityListByObjectList(List<Object []> guide, boolean isUpdate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Iterator<Object[]> iter = guide.listIterator();
        List<MRPRef> mrpRefs = new ArrayList<MRPRef>();

        int i = 0;
        while (iter.hasNext()) {
            Object[] row = iter.next();
            MRPRef mrpRef = new MRPRef();

            // Column 0 is never read, so every entity built here starts active.
            mrpRef.setInactiveFlag(false);
            if (row[1] != null) mrpRef.setDate((Date) row[1]);
            // The rate arrives as text. A non-numeric value throws NumberFormatException out of
            // the whole method.
            if ((row[2] != null) && (!row[2].equals(""))) mrpRef.setRate(Integer.parseInt((String) row[2]));
            try {
                // Column 3 must be a String in the display pattern. On a parse error only a log
                // entry is made and the row is still added without a change date set here, so the
                // check reports it later.
                mrpRef.setChangeDate(df.parse((String) row [3]));
            } catch (ParseException e) {
                LOGGER.error("Date parse exception");
            }

            // The id is taken only when editing; new records get theirs on save.
            if (isUpdate) mrpRef.setId((Long) row[4]);
            // Column 5 is decimal text here, unlike the hexadecimal id in the import file.
            if (row[5] != null) mrpRef.setIdINIS(Long.parseLong((String) row[5]));
            mrpRefs.add(mrpRef);
            i++;
        }
        return mrpRefs;
    }

    /** Считывает сущности из файла импорта для загрузки в БД.
     *
     * @param file - файл импорта справочника.
     *
     * @return список загруженных из файла сущностей БД.
     * @throws IOException
     * @throws ParseException
     */
    public List<MRPRef> readFromFile(File file) throws IOException, ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The import file is expected in UTF-16.
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<MRPRef> mrpRefs = new ArrayList<MRPRef>();

        // Line layout: INIS id|flag|date|rate|change date. Any empty field, bad value or missing
        // separator makes the whole import return null, not just skip the line.
        while ((line = tabReader.readNext()) != null) {
            MRPRef mrpRef = new MRPRef();
            try {

                // The id is read from the start of the line up to the first separator.
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // The id is hexadecimal with an optional "0x" prefix, e.g. "0x1A" and "1A" both
                // give 26.
                if (str.indexOf("0x") == 0) {
                    str = str.substring(2);
                }
                mrpRef.setIdINIS(Long.parseLong(str, 16));

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // Only "1" marks the record active; any other non-empty value makes it inactive.
                mrpRef.setInactiveFlag(!str.equals("1"));

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                mrpRef.setDate(df.parse(str));

                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                mrpRef.setRate(Integer.parseInt(str));

                // The change date is the rest of the line and must not contain another separator.
                if ((line.equals("")) || (line.indexOf(SEPARATOR) >= 0)) {
                    return null;
                }
                mrpRef.setChangeDate(df.parse(line));
            } catch (Exception e) {
                return null;
            }

            mrpRefs.add(mrpRef);
        }
        return mrpRefs;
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
        List<MRPRef> mrpRefs = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (MRPRef mrpRef : mrpRefs) {
            // Entities and row numbers are walked in step. The set must give at least as many
            // numbers as there are objects, and in the same order, or next() throws.
            Integer elem = iter.next();
            String str = checkCorrectData(mrpRef);
            if (!str.equals("")) {
                // The stored number is shown plus one, e.g. 0 becomes "Строка №1". Only rows with
                // errors appear, and an empty result means all passed.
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
        MRPRef mrpRef = (MRPRef) object;
        String answer = new String();
        if (mrpRef.getDate() == null)
            answer += " Не указана дата установки МРП.\n";
        if ((mrpRef.getRate() == null) || (mrpRef.getRate() != null && mrpRef.getRate().toString().equals("")))
            answer += " Не указано значение МРП.\n";
        if ((mrpRef.getChangeDate() == null) || (mrpRef.getChangeDate() != null && mrpRef.getChangeDate().equals("")))
            answer += " Не указана дата изменения МРП.\n";
        return answer;
    }
}
