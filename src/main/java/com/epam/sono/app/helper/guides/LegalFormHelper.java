/*
 * Converts legal-form guide records between entity lists, table rows of Object arrays and
 * pipe-separated UTF-16 text files, and checks that both names are present. Table rows carry an
 * extra INIS id column after the id, which generateEntityListByObjectList reads on every row.
 * readFromFile expects five fields per line, parses the first as a hex INIS id and the second as
 * the active flag, and returns null for the whole file on the first line that breaks a rule.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.business.client.importing.TabReader;
import com.epam.sono.business.entity.guides.LegalForm;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LegalFormHelper extends AbstractHelper<LegalForm> {
    private static final String SEPARATOR = "|";
    /**
     * Passed to TabReader as the charset, so import files must be UTF-16.
     */
    private static final String CODING = "utf16";

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<LegalForm> records) {
        List<Object[]> data = new ArrayList<Object[]>();
        for (LegalForm legalForm : records) {
            // Row layout is 0 inactive flag string, 1 code, 2 Russian name, 3 Kazakh name, 4 id
            // and 5 INIS id.
            Object[] row = {legalForm.getInactiveFlag() ? "true" : "false",
                    legalForm.getCode(), legalForm.getNameRus(), legalForm.getNameKaz(),
                    legalForm.getId(), legalForm.getIdINIS()};
            data.add(row);
        }
        return data;
    }

    @Override
    public List<LegalForm> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<LegalForm> legalForms = new ArrayList<LegalForm>();
        int i=0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            LegalForm legalForm = new LegalForm();
            // Column 0 is ignored, so every converted record is active.
            legalForm.setInactiveFlag(false);
            if (row[1] != null) legalForm.setCode((String) row[1]);
            if (row[2] != null) legalForm.setNameRus((String)row[2]);
            if (row[3] != null) legalForm.setNameKaz((String)row[3]);
            // Runs on every row, not only on update. The cell may be a number or a decimal String,
            // so "26" gives 26; a null cell leaves the INIS id unset.
            if (row[5] instanceof Number) legalForm.setIdINIS(((Number) row[5]).longValue());
            else if (row[5] != null) legalForm.setIdINIS(Long.parseLong((String)row[5]));
            // The id cell is read only on update and must then be a Long.
            if (isUpdate) legalForm.setId((Long)row[4]);
            legalForms.add(legalForm);
            i++;
        }
        return legalForms;
    }

    public List<LegalForm> readFromFile(File file) throws IOException, ParseException {
        TabReader tabReader = new TabReader(file, CODING);
        String line;
        List<LegalForm> legalForms = new ArrayList<LegalForm>();
        while ((line=tabReader.readNext())!=null) {
            LegalForm legalForm = new LegalForm();
            try {
                // Each field ends at the next "|"; a missing separator makes substring throw, and
                // the catch returns null.
                String str=line.substring(0,line.indexOf(SEPARATOR));
                line=line.substring(line.indexOf(SEPARATOR)+1,line.length());
                if (str.equals("")) {
                    return null;
                }
                // the INIS id is stored in hex, optionally prefixed with "0x"
                if (str.indexOf("0x")==0) str=str.substring(2);
                // The id is parsed in base 16, so "0x1A" and "1A" both give 26; a non-hex value
                // throws NumberFormatException and the read returns null.
                legalForm.setIdINIS(Long.parseLong(str,16));
                str=line.substring(0,line.indexOf(SEPARATOR));
                line=line.substring(line.indexOf(SEPARATOR)+1,line.length());
                if (str.equals("")) {
                    return null;
                }
                // Only "1" marks the record active; "0" or any other non-empty value makes it
                // inactive.
                legalForm.setInactiveFlag(!str.equals("1"));
                str=line.substring(0,line.indexOf(SEPARATOR));
                line=line.substring(line.indexOf(SEPARATOR)+1,line.length());
                // The code is optional: an empty code leaves it unset, while one longer than 4
                // characters rejects the file.
                if (!str.equals("")) {
                    if (str.length()>4) {
                        return null;
                    } else {
                        legalForm.setCode(str);
                    }
                }
                str=line.substring(0,line.indexOf(SEPARATOR));
                line=line.substring(line.indexOf(SEPARATOR)+1,line.length());
                // The Russian name is required and limited to 120 characters.
                if (str.equals("") || str.length()>120) {
                    return null;
                }
                legalForm.setNameRus(str);
                // Everything after the fourth separator is the Kazakh name, so it must hold no
                // further "|": "0x1A|1|AB|Name|Atau" parses, while "0x1A|1|AB|Name|Atau|" returns
                // null. An empty remainder leaves the Kazakh name unset.
                if (line.indexOf(SEPARATOR)>=0 || line.length()>120) {
                    return null;
                }
                if (!line.equals("")) {
                    legalForm.setNameKaz(line);
                }
            } catch (Exception e) {
                return null;
            }
            // A record is added only after every field has passed its check.
            legalForms.add(legalForm);
        }
        return legalForms;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<LegalForm> legalForms = generateEntityListByObjectList(objects, isUpdate);
        String answer=new String();
        Iterator <Integer> iter = rowNumbers.iterator();
        for (LegalForm legalForm: legalForms) {
            // Records pair with row numbers in the set's iteration order, so rowNumbers must be at
            // least as long as objects; index 0 is reported as row 1.
            Integer elem = iter.next();
            String str = checkCorrectData(legalForm);
            if (!str.equals("")) answer+="Строка №"+(++elem)+":"+str+"\n";
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        LegalForm legalForm = (LegalForm) object;
        String answer =new String();

        // Both names are required here even though readFromFile accepts an empty Kazakh name, so a
        // record imported without one fails this check; each missing name adds its own message
        // line.
        if ((legalForm.getNameRus()==null)||((legalForm.getNameRus()!=null) && (legalForm.getNameRus().equals("")))) {
            answer += " Не указано наименование организационно-правовой структуры на русском языке.\n";
        }
        if ((legalForm.getNameKaz()==null)||((legalForm.getNameKaz()!=null) && (legalForm.getNameKaz().equals("")))) {
            answer += " Не указано наименование организационно-правовой структуры на государственном языке.\n";
        }
        return answer;
    }
}
