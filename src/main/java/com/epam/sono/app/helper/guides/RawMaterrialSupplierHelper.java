/*
 * Maps raw material supplier records to six-column rows (inactive flag text, RNN, BIN, name,
 * closing date, id) and back, and validates the identification numbers of imported rows.
 * checkCorrectDatas rebuilds entities via generateEntityListByObjectList and runs checkCorrectData
 * on each one, wrapping any errors in a localized line that carries the row number. Which
 * identifier is mandatory depends on TaxPayerHelper.isIinBinRequired(): when it returns false, the
 * RNN must be present and the BIN is optional; when it returns true, the reverse holds. Any
 * identifier that is present is checked for a length of 12 and then by its checksum validator.
 */
package com.epam.sono.app.helper.guides;

import com.epam.sono.app.delegate.AbstractHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RawMaterrialSupplierHelper extends AbstractHelper<RawMaterialSupplier> {

    /**
     * isNP is not used; each record produces one row, in input order.
     */
    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<RawMaterialSupplier> records) {
        List<Object[]> data = new ArrayList<>();
        for (RawMaterialSupplier rawMaterialSupplier : records) {
            final Object[] row = new Object[]{
                    //active
                    (rawMaterialSupplier.getInactiveFlag() ? "true" : "false"),
                    //РНН
                    rawMaterialSupplier.getRnn(),
                    //БИН
                    rawMaterialSupplier.getBin(),
                    //Наименование организации
                    rawMaterialSupplier.getName(),
                    //Дата закрытия деятельности
                    rawMaterialSupplier.getEndDate(),
                    //id
                    rawMaterialSupplier.getId()
            };
            data.add(row);
        }
        return data;
    }

    @Override
    public List<RawMaterialSupplier> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate) {
        Iterator iter = guide.listIterator();
        List<RawMaterialSupplier> rawMaterialSuppliers = new ArrayList<>();

        while (iter.hasNext()) {
            Object[] row = (Object[]) iter.next();
            RawMaterialSupplier rawMaterialSupplier = new RawMaterialSupplier();
            // Column 0 is not read back; each imported supplier starts active.
            rawMaterialSupplier.setInactiveFlag(false);
            if (row[1] != null) {
                // RNN and BIN cells are cast, not converted, so a numeric cell throws
                // ClassCastException here.
                rawMaterialSupplier.setRnn((String) row[1]);
            }
            if (row[2] != null) {
                rawMaterialSupplier.setBin((String) row[2]);
            }
            if (row[3] != null) {
                rawMaterialSupplier.setName((String) row[3]);
            }
            if (row[4] != null) {
                // The cell is stored as the java.util.Date it holds, without conversion.
                rawMaterialSupplier.setEndDate((Date) row[4]);
            }
            if (isUpdate) {
                // The id is taken from column 5 only on update, and that cell must hold a Long.
                rawMaterialSupplier.setId((Long) row[5]);
            }
            rawMaterialSuppliers.add(rawMaterialSupplier);
        }
        return rawMaterialSuppliers;
    }

    public List<RawMaterialSupplier> readFromFile(File file) throws IOException, ParseException {
        return null;
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate) {
        List<RawMaterialSupplier> rawMaterialSuppliers = generateEntityListByObjectList(objects,isUpdate);
        String answer = "";
        Iterator<Integer> iter = rowNumbers.iterator();
        for(RawMaterialSupplier rawMaterialSupplier : rawMaterialSuppliers){
            // Entities and row numbers are consumed together in the set's iteration order; a set
            // with fewer entries than rows makes next() throw.
            Integer elem =  iter.next();
            String str = checkCorrectData(rawMaterialSupplier);
            if(!(str.equals(""))){
                // The localized message receives the row number raised by one and the collected
                // error text, e.g. a stored 7 appears as 8.
                answer = answer + CommonBundleHolder.getMessage(
                        AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_STRING_NUMBER, ++elem, str);
            }
        }
        return answer;
    }

    public String checkCorrectData(Object object) {
        RawMaterialSupplier rawMaterialSupplier = (RawMaterialSupplier)object;
        String answer = "";
        String rnn = rawMaterialSupplier.getRnn();
        boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
        // Length is checked only after the emptiness test, so a null RNN never reaches
        // rnn.length().
        boolean isRnnLengthOk = isRnnFilled && (rnn.length() == 12);
        String bin = rawMaterialSupplier.getBin();
        boolean isBinFilled = !StringUtil.isEmptyString(bin);
        boolean isBinLengthOk = isBinFilled && (bin.length() == 12);
        // Example: with the flag true, an empty BIN and RNN "123" yield the empty-BIN message
        // followed by the RNN length message. With the flag false, the same row yields only the
        // RNN length message, because an empty BIN is then allowed.
        if( !TaxPayerHelper.isIinBinRequired()) {

            if( !isRnnFilled ){
                answer += CommonBundleHolder.getMessage(AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_EMPTY_RNN);
            } else if( !isRnnLengthOk ) {
                answer += CommonBundleHolder.getMessage(
                        AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN_LENGTH);
            } else {
                try {
                    // RnnCheck reports a bad number only by throwing FnoCheckException, so the
                    // catch is the failure path.
                    RnnCheck.check(rnn);
                } catch (FnoCheckException e) {
                    answer += CommonBundleHolder.getMessage(
                            AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN);
                }
            }

            if( isBinFilled ) {
                if( !isBinLengthOk ) {
                    answer += CommonBundleHolder.getMessage(
                            AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN_LENGTH);
                } else {
                    try {
                        // BinCheck can fail either by returning false or by throwing; both
                        // outcomes add the same incorrect-BIN message.
                        if (!BinCheck.check(bin)) {
                            answer += CommonBundleHolder.getMessage(
                                    AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN);
                        }
                    } catch (FnoCheckException e) {
                        answer += CommonBundleHolder.getMessage(
                                AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN);
                    }
                }
            }
        } else {
            if( !isBinFilled ){
                answer += CommonBundleHolder.getMessage(AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_EMPTY_BIN);
            } else if( !isBinLengthOk ) {
                answer += CommonBundleHolder.getMessage(
                        AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN_LENGTH);
            } else {
                try {
                    if (!BinCheck.check(bin)) {
                        answer += CommonBundleHolder.getMessage(AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN);
                    }
                } catch (FnoCheckException e) {
                    answer += CommonBundleHolder.getMessage(AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_BIN);
                }
            }

            // In BIN-required mode the RNN is optional, but one that is given must still pass the
            // length and checksum checks, and its errors are added after any BIN errors.
            if( isRnnFilled ) {
                if( !isRnnLengthOk ) {
                    answer += CommonBundleHolder.getMessage(
                            AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN_LENGTH);
                } else {
                    try{
                        RnnCheck.check(rnn);
                    } catch (FnoCheckException e) {
                        answer += CommonBundleHolder.getMessage(
                                AppKeyHolder.RAW_MATERRIAL_SUPPLIER_HELPER_INCORRECT_RNN);
                    }
                }
            }
        }

        // Messages are joined with no separator added here, so any spacing comes from the bundle
        // texts; an empty result means the row is valid.
        return answer;
    }
}
