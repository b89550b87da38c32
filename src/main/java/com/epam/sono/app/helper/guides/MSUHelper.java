package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.MSU;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper к созданию/изменению/импорту справочника органов МСУ.
 */
public class MSUHelper extends AbstractHelper<MSU> {

    /**
     * Разделитель колонок при экспорте и импорте файла справочника.
     */
    private static final String SEPARATOR = "|";

    /**
     * Кодировка импортируемого файла.
     */
    private static final String CODING = "utf8";

    /** Метод преобразует список сущностей в список объектов для отображения.
     *
     * @param isNP - признак того, что справочник статический и справочник стабилен.
     * @param records - исходный список сущностей БД.
     *
     * @return список для отображения.
     */
    public List<Object []> generateObjectListByEntityList(boolean isNP, List<MSU> records) {
        List<Object []> data = new ArrayList<Object []>();

        for (MSU record : records) {
            // Column order: 0 flag, 1 code, 2 name KZ, 3 name RU, 4 BIN, 5 UGD code, 6 UGD name
            // KZ, 7 UGD name RU, 8 begin date, 9 end date, 10 status, 11 KATO code, 12 id.
            Object [] row = new Object [] {
                record.getInactiveFlag() ? "true" : "false", record.getCode(),
                record.getCodeNameKZ(), record.getCodeNameRU(), record.getBin(),
                record.getCodeUGD(), record.getCodeUGDNameKZ(), record.getCodeUGDNameRU(),
                record.getBeginDate(), record.getEndDate(), record.getStatus(), record.getCodeKato(), record.getId() };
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
    public List<MSU> generateEntityListByObjectList(List<Object []> guide, boolean isUpdate) {
        Iterator<Object[]> it = guide.listIterator();
        List<MSU> records = new ArrayList<MSU>();

        int i = 0;
        while (it.hasNext()) {
            Object[] row = it.next();

            MSU record = new MSU();

            // Column 0 is never read, so every entity built here starts active.
            record.setInactiveFlag(false);

            // The entity builder reads column 1 as the code and column 4 as the BIN.
            if (row[1] != null) record.setCode((String) row[1]);
            if (row[2] != null) record.setCodeNameKZ((String) row[2]);
            if (row[3] != null) record.setCodeNameRU((String) row[3]);
            if (row[4] != null) record.setBin((String) row[4]);
            if (row[5] != null) record.setCodeUGD((String) row[5]);
            if (row[6] != null) record.setCodeUGDNameKZ((String) row[6]);
            if (row[7] != null) record.setCodeUGDNameRU((String) row[7]);
            if (row[8] != null) record.setBeginDate((Date) row[8]);
            if (row[9] != null) record.setEndDate((Date) row[9]);
            // Column 10 must already be an Integer, and the dates must be Date objects; other
            // types throw ClassCastException.
            if (row[10] != null) record.setStatus((Integer) row[10]);
            if (row[11] != null) record.setCodeKato((String) row[11]);
            // Column 12 is read only when editing, so new rows may be 12 elements long.
            if (isUpdate) record.setId((Long) row[12]);
            records.add(record);
            i++;
        }
        return records;
    }

    /** Считывает сущности из файла импорта для загрузки в БД.
     *
     * @param file - файл импорта справочника.
     *
     * @return список загруженных из файла сущностей БД.
     * @throws IOException
     * @throws ParseException
     */
    public List<MSU> readFromFile(File file) throws IOException, ParseException {
        // The import file is expected in UTF-8.
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<MSU> msus = new ArrayList<MSU>();

        // Line layout: id|code|name KZ|name RU|BIN|UGD code|UGD name KZ|UGD name RU|begin date|end
        // date|flag|KATO code. Any empty required field, bad value or missing separator makes the
        // whole import return null.
        while ((line = tabReader.readNext()) != null) {
            MSU msu = new MSU();
            try {
                // Every imported record gets status 0.
                msu.setStatus(0);

                //id
                String str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // The id is hexadecimal without a prefix, e.g. "1A" gives 26.
                msu.setIdINIS(Long.parseLong(str, 16));

                //Код МСУ
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setCode(str);

                //Наименование МСУ
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setCodeNameKZ(str);


                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setCodeNameRU(str);

                //БИН
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setBin(str);

                //Код УГД
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // A three-character UGD code gets a leading zero, e.g. "123" becomes "0123"; other
                // lengths are kept as they are.
                msu.setCodeUGD(str.length() == 3 ? "0".concat(str) : str);

                //Наименование УГД
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setCodeUGDNameKZ(str);


                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setCodeUGDNameRU(str);

                //Дата начала действия
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                msu.setBeginDate(sdf.parse(str));

                //Дата окончания действия
                str = line.substring(0, line.indexOf(SEPARATOR));
                // The end date may be empty. Its separator is still consumed so the flag lands in
                // the right place.
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());

                boolean existEndDate = false;
                // An empty or unparseable end date is ignored and leaves the end date unset.
                try {
                    msu.setEndDate(sdf.parse(str));
                    existEndDate = true;
                } catch (ParseException e) {

                }

                //Признак действия
                str = line.substring(0, line.indexOf(SEPARATOR));
                line = line.substring(line.indexOf(SEPARATOR) + 1, line.length());
                if (str.equals("")) {
                    return null;
                }
                // A record is inactive when the flag is "1" or an end date was parsed, so an ended
                // record is never imported as active.
                msu.setInactiveFlag(str.equals("1") || existEndDate);

                // Код КАТО
                msu.setCodeKato(line);
            } catch (Exception e) {
                return null;
            }
            msus.add(msu);
        }
        return msus;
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
        List<MSU> msus = generateEntityListByObjectList(objects, isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        for (MSU msu : msus) {
            // The set must give at least as many numbers as there are objects, in matching order,
            // or next() throws.
            Integer elem = iter.next();
            String str = checkCorrectData(msu);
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
        MSU msu = (MSU) object;
        String answer = new String();
        // Only the code and BIN are required, and an empty string counts as missing.
        if ((msu.getCode() == null) || (msu.getCode() != null && msu.getCode().equals("")))
            answer += " Не указан код органа МСУ.\n";
        if ((msu.getBin() == null) || (msu.getBin() != null && msu.getBin().equals("")))
            answer += " Не указан БИН.\n";
        return answer;
    }
}
