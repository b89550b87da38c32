/*
 * Converts deputy directory records between entity objects and the positional Object[] rows used
 * for tabular editing, and validates each record. checkCorrectDatas first rebuilds entities from
 * the rows and then passes each one to checkCorrectData, so the row layout written by
 * generateObjectListByEntityList must match the indexes read back by
 * generateEntityListByObjectList. Validation chooses between RNN-first and BIN-first rules through
 * TaxPayerHelper.isIinBinRequired(). It also checks the lengths of the two area codes.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeputeHelper extends AbstractHelper<Depute> {

    /**
     * Each row has twelve cells: index 0 is the inactive flag as the text "true" or "false",
     * indexes 1 to 10 are the data fields, and index 11 is the id. The isNP argument does not
     * affect the result.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP,List<Depute> records) {
        java.util.List<Object[]> data = new ArrayList<>();
        for ( Depute depute: records){
            Object[] row =
                    {
                            depute.getInactiveFlag()?"true":"false",
                            depute.getAdmCode(),
                            depute.getBelongToWaterFond(),
                            depute.getSupervisedWaterServation(),
                            depute.getShortName(),
                            depute.getNameKaz(),
                            depute.getNameRus(),
                            depute.getRnnDS(),
                            depute.getBinDS(),
                            depute.getCodeNKArea(),
                            depute.getIin(),
                            depute.getId()
                    };
            data.add(row);
        }
        return data;
    }

    /**
     * Reads cells 1 to 10 by fixed index and leaves a field unset when its cell is null. Cell 0 is
     * ignored and cell 11 is used only on update, so each row must have at least 11 cells, or 12
     * when isUpdate is true.
     */
    @Override
    public List<Depute> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {

        Iterator iter = guide.listIterator();
        List<Depute> deputes = new ArrayList<>();
        int i = 0;
        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            Depute depute=new Depute();
            // The flag carried in cell 0 is not read back, so every rebuilt entity starts out
            // active.
            depute.setInactiveFlag(false);
            if(row[1]!=null)
                depute.setAdmCode((String)row[1]);
            // This cell must hold a Boolean, not the text form, or the cast throws
            // ClassCastException.
            if(row[2]!=null)
                depute.setBelongToWaterFond((Boolean) row[2]);
            if(row[3]!=null)
                depute.setSupervisedWaterServation((String)row[3]);
            if(row[4]!=null)
                depute.setShortName((String)row[4]);
            if(row[5]!=null)
                depute.setNameKaz((String)row[5]);
            if(row[6]!=null)
                depute.setNameRus((String)row[6]);
            if(row[7]!=null)
                depute.setRnnDS((String)row[7]);
            if(row[8]!=null)
                depute.setBinDS((String)row[8]);
            if(row[9]!=null)
                depute.setCodeNKArea((String)row[9]);
            if(row[10]!=null)
                depute.setIin((String)row[10]);
            // New records keep a null id so they can be inserted, and updated records take the
            // Long from cell 11.
            if(isUpdate)
                depute.setId((Long) row[11]);
            deputes.add(depute);
            i++;
        }
        return deputes;

    }

    public List<Depute> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    /**
     * Pairs each rebuilt entity with the next number from rowNumbers in that set's iteration
     * order. If the set has fewer numbers than there are rows, iter.next() throws
     * NoSuchElementException. Records with no problems add nothing, so an empty result means every
     * row passed.
     */
    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects,boolean isUpdate) {
        List<Depute>  deputes= generateEntityListByObjectList(objects,isUpdate);
        String answer = new String();
        Iterator<Integer> iter = rowNumbers.iterator();
        Integer elem;
        for (Depute depute : deputes) {
            String str;
            elem = iter.next();
            if (StringUtil.isEmptyString(str = checkCorrectData(depute))) {
                continue;
            }
            // Row numbers are zero-based and shown one-based, so row index 4 is reported as row 5.
            answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_STRING_NUMBER, elem + 1, str);
        }
        return answer;
    }

    /**
     * Returns the concatenated problem messages for one record, or "" when it is valid. The
     * argument must be a Depute, or the cast fails.
     */
    public String checkCorrectData(Object object) {
        Depute depute = (Depute) object;

        String answer = "";
        String rnn = depute.getRnnDS();
        boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
        // A filled value must be exactly 12 characters long, so an 11-character or 13-character
        // RNN fails here before its structure is checked.
        boolean isRnnLengthOk = isRnnFilled && rnn.length() == 12;

        String bin = depute.getBinDS();
        boolean isBinFilled = !StringUtil.isEmptyString(bin);
        boolean isBinLengthOk = isBinFilled && bin.length() == 12;

        // In this mode the RNN is mandatory and the BIN is optional, but a BIN that is present
        // must still be valid. The else branch reverses these roles and uses fixed
        // Russian-language messages instead of bundle keys.
        if (!TaxPayerHelper.isIinBinRequired()) {
            if (!isRnnFilled) {
                answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_RNN_REQUIRED);
            } else if (!isRnnLengthOk) {
                answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_INCORRECT_RNN_LENGTH);
            } else {
                try {
                    // RnnCheck reports a bad structure only by throwing FnoCheckException, so its
                    // return value is not needed.
                    RnnCheck.check(rnn);
                } catch (FnoCheckException fnoe) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_INCORRECT_RNN);
                }
            }
            if (isBinFilled) {
                if (!isBinLengthOk) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_INCORRECT_BIN_LENGTH);
                } else {
                    try {
                        // BinCheck can reject a value either by returning false or by throwing,
                        // and both outcomes produce the same message.
                        if (!BinCheck.check(bin)) {
                            answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_INCORRECT_BIN);
                        }
                    } catch (FnoCheckException fnoe) {
                        answer += CommonBundleHolder.getMessage(AppKeyHolder.DEPUTE_HELPER_INCORRECT_BIN);
                    }
                }
            }
        } else {
            // In this mode a missing BIN is an error, and an RNN is checked only when it is
            // present.
            if (!isBinFilled) {
                answer += " Поле БИН обязательно для заполнения.\n";
            } else if (!isBinLengthOk) {
                answer += " Некорректная длина БИН (должно быть 12 цифр).\n";
            } else {
                try {
                    if (!BinCheck.check(bin)) {
                        answer += " Некорректная структура БИН.\n";
                    }
                } catch (FnoCheckException fnoe) {
                    answer += " Некорректная структура БИН.\n";
                }
            }
            if (isRnnFilled) {
                if (!isRnnLengthOk) {
                    answer += " Некорректная длина РНН (должно быть 12 цифр).\n";
                } else {
                    try {
                        RnnCheck.check(rnn);
                    } catch (FnoCheckException fnoe) {
                        answer += " Некорректная структура РНН.\n";
                    }
                }
            }
        }
        // A null code passes, and only values shorter than 4 characters fail. For example, "12" is
        // reported, while "12345" passes.
        if (depute.getAdmCode()!=null && depute.getAdmCode().length() < 4) {
            answer += " Некорректная длина кода административной подчиненности (должно быть 4 символа).\n";
        }
        if (depute.getCodeNKArea()!=null && depute.getCodeNKArea().length() < 4) {
            answer += " Некорректная длина кода ОГД курируемой территории (должно быть 4 цифры).\n";
        }
        return answer;
    }

}
