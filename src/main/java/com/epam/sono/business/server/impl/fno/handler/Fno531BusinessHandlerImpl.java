/*
 * Turns a form 531 document into mineral price records stored through MineralPriceService.
 * processFno parses the document's XML data. For a declaration it reads the page_531_03 rows, and
 * for a non-additional declaration it also reads the rows of calculation documents for the same
 * payer, contract and calendar year. For a calculation it reads the form_531_02 rows. Rows are
 * grouped into maps keyed by kpi text, each holding KbKMineral entries, and only entries whose
 * code is in KBK_CODE produce a record, one per key and code. Declarations add to the stored
 * balance for the year after the report year; calculations subtract from it for the report year,
 * and a negative result is stored as zero.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.mineral.DocTypeEnum;
import com.epam.sono.business.entity.fnodata.mineral.MineralPrice;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.MineralPriceService;
import com.epam.sono.business.server.api.fno.handler.Fno531BusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.util.Fno531DocumentData;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

/**
 * The only fields are static, and services are looked up through getService on each call, so no
 * per-document state is kept between calls.
 */
public class Fno531BusinessHandlerImpl extends AbstractFnoBusinessHandler implements Fno531BusinessHandler {

    /**
     * Only entries whose kbk equals one of these six strings produce a MineralPrice record.
     * Entries with any other code, including the empty default, are dropped from the working lists
     * as they are met.
     */
    public static final String[] KBK_CODE = {"105306", "105326", "105307", "105327", "105308", "105328"};
    private static final Logger LOGGER = Logger.getLogger(Fno531BusinessHandler.class);

    /**
     * The parsed FnoData is not used beyond its document, which processFno(Document) parses again
     * from its own data.
     */
    @Override
    public void processFno(FnoData fnoData) throws BusinessException {
        processFno(fnoData.getDocument());
    }

    /**
     * Documents that fail the receiver check, lack a declaration type or subtypes, or cannot be
     * parsed are skipped without an exception. The declaration block and the calculation block are
     * tested independently, so a document flagged as both runs both blocks in that order.
     */
    @Override
    public void processFno(Document document) throws BusinessException {
        Fno531DocumentData fno531DocumentData = new Fno531DocumentData(document);
        if (!fno531DocumentData.isGosReceiver()) {
            return;
        }

        getDocumentProperties(document.getId());
        final boolean isIncomeDocCalculation = fno531DocumentData.isCalculation();
        final boolean isIncomeDocDeclaration = fno531DocumentData.isDeclaration();
        final String iinBinPayer = document.getPayerIin();
        final String rnnPayer = document.getPayerRnn();
        final Integer year = document.getReportYear();
        final String contractNumber = document.getContractNumberStr();
        final Date contractDate = document.getContractDate();
        final String regNumber = document.getRegisterNumber();
        final TabDeclarationType incomeDocType = document.getDeclarationType();
        // Both the type and the subtypes must be non-null; isAdditional is called on the type
        // further down.
        if (incomeDocType != null && document.getDeclarationSubTypes() != null) {
            FnoData fno = null;
            // Any parse failure, including the BusinessException that parseDocument throws for a
            // null unmarshal result, is logged and leaves fno null, which ends processing.
            try {
                fno = parseDocument(document);
            } catch (Exception e) {
                LOGGER.error("Failed to load FNO data for document with ID: {}", e, document.getId());
            }
            if (fno == null) {
                return;
            }

            if (isIncomeDocDeclaration) {
                // Parsed twice on purpose: mineralFields is merged with calculation rows and then
                // consumed, while mineralFieldsOriginal keeps the declaration's own rows for the
                // balance sums. Each call builds new lists, so changes to one map do not reach the
                // other.
                Map<String, List<KbKMineral>> mineralFields = getDeclarationProperty(fno);
                Map<String, List<KbKMineral>> mineralFieldsOriginal = getDeclarationProperty(fno);
                // The deprecated Date constructor takes the year minus 1900 and a zero-based
                // month, so for year 2016 the interval runs from 1 January 2016 00:00:00 to 31
                // December 2016 23:59:59. The matches also share this document's RNN, code,
                // version, contract number and contract date.
                List<Document> findDocumentInPeriod = getService(DocumentService.class).findDocumentInPeriodContractNumAndDate(
                        new DateInterval(new Date(year - 1900, 0, 1), new Date(year - 1900, 11, 31, 23, 59, 59)), rnnPayer, document.getCode(), document.getDocVersion().getVersion(), contractNumber, contractDate);

                // Gathers calculation rows per kpi. After the loop it is only checked by key, to
                // decide whether an averaged price applies.
                Map<String, List<KbKMineral>> calculationMineralFields = new HashMap<>();
                for (Document calculationDocumnent : findDocumentInPeriod) {
                    // A found document counts as a calculation only when its property map holds
                    // the calculation reporting-type entry with the text "true"; every other
                    // document in the period is ignored.
                    if (!checkIfTrueDocProperty(getDocumentProperties(calculationDocumnent.getId()), FnoPropertyEnum.FNO_531_00_reporting_type_calc.getName())){
                        continue;
                    }

                    FnoData fnoCalculation = null;
                    try {
                        fnoCalculation = parseDocument(calculationDocumnent);
                    } catch (Exception e) {
                        LOGGER.error("Failed to load FNO data for document with ID: {}", e, calculationDocumnent.getId());
                    }
                    if (fnoCalculation == null) {
                        // A calculation that fails to parse is skipped, and the scan goes on with
                        // the calculations after it in the list.
                        continue;
                    }

                    Map<String, List<KbKMineral>> mineralItem = getCalculateionProperty(fnoCalculation);
                    // The same list object from mineralItem can be put into both maps when a key
                    // is new to both. Later removals from mineralFields lists can then show up in
                    // calculationMineralFields, but that map is only read through containsKey.
                    for (String key : mineralItem.keySet()) {
                        if (calculationMineralFields.containsKey(key)) {
                            calculationMineralFields.get(key).addAll(mineralItem.get(key));
                        } else {
                            calculationMineralFields.put(key, mineralItem.get(key));
                        }
                        // contains uses KbKMineral.equals over all four fields. A calculation row
                        // is skipped only when an identical row is already listed for that key,
                        // for example the same row arriving from two calculation documents.
                        if (mineralFields.containsKey(key)) {
                            List<KbKMineral> value = mineralFields.get(key);
                            for (KbKMineral kbKMineral : mineralItem.get(key)) {
                                if (!value.contains(kbKMineral)) {
                                    value.add(kbKMineral);
                                }
                            }
                        } else {
                            mineralFields.put(key, mineralItem.get(key));
                        }
                    }
                }

                // A non-additional declaration takes the price from the merged rows and adjusts
                // the balance from its own rows. An additional declaration, handled in the else
                // branch, uses only its own rows and leaves the fetched price as it is.
                if (!incomeDocType.isAdditional()) {
                    for (String key : mineralFields.keySet()) {
                        List<KbKMineral> value = mineralFields.get(key);
                        for (Iterator<KbKMineral> iterator = value.iterator(); iterator.hasNext(); ) {
                            KbKMineral kbKMineral = iterator.next();
                            if (ArrayUtils.contains(KBK_CODE, kbKMineral.getKbk())) {
                                // Declaration records are kept under the year after the report
                                // year. The lookup also returns the stored price and balance, or
                                // zero for both when no record matches.
                                MineralPrice mineral = getMineralPriceCalculationType(kbKMineral.getKbk(), year + 1, key, contractNumber, contractDate, DocTypeEnum.DECLARATION, iinBinPayer, regNumber);
                                mineral.setRnn(rnnPayer);
                                // For years up to 2015, or when no calculation in the period had
                                // this kpi, the price is set to zero. Declaration rows in value
                                // keep the default "0" prices, so avgMineralPrice leaves them out
                                // and only calculation rows weigh in.
                                if (year > 2015 && calculationMineralFields.containsKey(key)) {
                                    mineral.setPrice(avgMineralPrice(value, kbKMineral.getKbk()));
                                } else {
                                    mineral.setPrice(new BigDecimal(0));
                                }

                                if (mineralFieldsOriginal.containsKey(key)) {
                                    BigDecimal originalBalance = new BigDecimal(0);
                                    List<KbKMineral> originalValue = mineralFieldsOriginal.get(key);
                                    // The balance changes only when the current entry equals an
                                    // original declaration row in all four fields. A merged
                                    // calculation row with non-zero prices never matches, so the
                                    // fetched balance is kept as it is for that entry.
                                    if (originalValue.contains(kbKMineral)) {
                                        // Sums every original row with the same code and removes
                                        // them, so a later entry with that code under this key
                                        // finds no match and adds nothing more. Example: rows of
                                        // 100 and 50 on a stored balance of 20 give 170.
                                        for (Iterator<KbKMineral> iter = originalValue.iterator(); iter.hasNext(); ) {
                                            KbKMineral kMineral = iter.next();
                                            if (kMineral.getKbk().equals(kbKMineral.getKbk())) {
                                                originalBalance = originalBalance.add(new BigDecimal(kMineral.getValue()));
                                                iter.remove();
                                            }
                                        }
                                        originalBalance = (mineral.getBalance() != null ? mineral.getBalance() : BigDecimal.ZERO).add(originalBalance);
                                        if (originalBalance.signum() != -1) {
                                            mineral.setBalance(originalBalance);
                                        } else {
                                            mineral.setBalance(new BigDecimal(0));
                                        }

                                    }
                                }

                                // Removes every entry with this code, including the current one,
                                // so each code yields one record per key.
                                for (Iterator<KbKMineral> iter = value.iterator(); iter.hasNext(); ) {
                                    KbKMineral kMineral = iter.next();
                                    if (kMineral.getKbk().equals(kbKMineral.getKbk())) {
                                        iter.remove();
                                    }
                                }

                                mineral.setDeclRegisterNumber(regNumber);
                                mineral.setDocType(DocTypeEnum.DECLARATION);
                                // The removals above went through another iterator, and continuing
                                // with the old one would throw ConcurrentModificationException.
                                // Restarting picks up the first entry still left, since every
                                // entry with a handled code has already been removed.
                                iterator = value.iterator();
                                getService(MineralPriceService.class).createOrUpdatePrice(mineral);
                            } else {
                                iterator.remove();
                            }
                        }
                    }

                } else {
                    // An additional declaration works on its own rows only and adds the sum per
                    // code to the stored balance.
                    for (String key : mineralFieldsOriginal.keySet()) {
                        List<KbKMineral> value = mineralFieldsOriginal.get(key);
                        for (Iterator<KbKMineral> iterator = value.iterator(); iterator.hasNext(); ) {

                            KbKMineral kbKMineral = iterator.next();
                            if (ArrayUtils.contains(KBK_CODE, kbKMineral.getKbk())) {
                                MineralPrice mineral = getMineralPriceCalculationType(kbKMineral.getKbk(), year + 1, key, contractNumber, contractDate, DocTypeEnum.DECLARATION, iinBinPayer, regNumber);
                                mineral.setRnn(rnnPayer);
                                BigDecimal calculateBalance = new BigDecimal(0);
                                // Sums and removes every row with the current code. Example: rows
                                // of 30 and -50 on a stored balance of 10 give -10, which is then
                                // stored as 0.
                                for (Iterator<KbKMineral> iter = value.iterator(); iter.hasNext(); ) {
                                    KbKMineral kMineral = iter.next();
                                    if (kMineral.getKbk().equals(kbKMineral.getKbk())) {
                                        calculateBalance = calculateBalance.add(new BigDecimal(kMineral.getValue()));
                                        iter.remove();
                                    }
                                }

                                BigDecimal balance = (mineral.getBalance() != null ? mineral.getBalance() : BigDecimal.ZERO).add(calculateBalance);
                                if (balance.signum() == -1) {
                                    mineral.setBalance(new BigDecimal(0));
                                } else {
                                    mineral.setBalance(balance);
                                }
                                mineral.setInactiveFlag(false);
                                mineral.setDeclRegisterNumber(regNumber);
                                mineral.setDocType(DocTypeEnum.DECLARATION);
                                // Restarted for the same reason as in the non-additional branch:
                                // the inner loop removed entries through a second iterator.
                                iterator = value.iterator();
                                getService(MineralPriceService.class).createOrUpdatePrice(mineral);
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                }
            }

            // A calculation uses up the balance of the record for its own report year, which is
            // the year a declaration for the previous year writes to.
            if (isIncomeDocCalculation) {

                Map<String, List<KbKMineral>> mineralFields = getCalculateionProperty(fno);
                for (String key : mineralFields.keySet()) {
                    List<KbKMineral> value = mineralFields.get(key);
                    for (Iterator<KbKMineral> iterator = value.iterator(); iterator.hasNext(); ) {
                        KbKMineral kbKMineral = iterator.next();

                        if (ArrayUtils.contains(KBK_CODE, kbKMineral.getKbk())) {
                            // A record with no match comes back with balance zero rather than
                            // null. The null branch below is taken only when a stored record's
                            // balance is null.
                            MineralPrice mineral = getMineralPriceCalculationType(kbKMineral.getKbk(), year, key, contractNumber, contractDate, DocTypeEnum.CALCULATION, iinBinPayer, regNumber);
                            mineral.setRnn(rnnPayer);

                            // Example: a stored balance of 500 and rows with this code worth 120
                            // and 80 give 300; had they been worth 600 in total, 0 would be
                            // stored.
                            BigDecimal balance = mineral.getBalance();
                            if (balance != null) {
                                BigDecimal calculateValue = new BigDecimal(0);
                                for (Iterator<KbKMineral> iterator1 = value.iterator(); iterator1.hasNext(); ) {
                                    KbKMineral kMineralValue = iterator1.next();
                                    if (kMineralValue.getKbk().equals(kbKMineral.getKbk())) {
                                        calculateValue = calculateValue.add(new BigDecimal(kMineralValue.getValue()));
                                        iterator1.remove();
                                    }
                                }
                                balance = balance.subtract(calculateValue);
                                if (balance.signum() == -1) {
                                    mineral.setBalance(new BigDecimal(0));
                                } else {
                                    mineral.setBalance(balance);
                                }
                            } else {
                                // With no balance to draw from, the rows with this code are still
                                // removed so they are not handled again, and the balance is set to
                                // zero.
                                for (Iterator<KbKMineral> iterator1 = value.iterator(); iterator1.hasNext(); ) {
                                    if (iterator1.next().getKbk().equals(kbKMineral.getKbk())) {
                                        iterator1.remove();
                                    }
                                }
                                mineral.setBalance(new BigDecimal(0));
                            }

                            mineral.setInactiveFlag(false);
                            mineral.setDeclRegisterNumber(regNumber);

                            mineral.setDocType(DocTypeEnum.CALCULATION);
                            // Restarted because the removals above went through another iterator
                            // over the same list.
                            iterator = value.iterator();

                            // Unlike the declaration branches, this goes through createPrice
                            // rather than createOrUpdatePrice.
                            getService(MineralPriceService.class).createPrice(mineral);

                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the average price of the entries with the given code, weighted by value. For each
     * entry the larger of its conventional and realization prices is used, rounded down to four
     * decimal places. Example: value 10 with prices 5 and 7 gives 70, and value 30 with prices 4
     * and 2 gives 120, so the result is 190 / 40 = 4.7500. Entries whose two prices are both zero
     * add to neither sum. If no entry counts, zero is returned instead of dividing by zero. Price
     * and value text that is not a decimal number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private BigDecimal avgMineralPrice(List<KbKMineral> minerals, String kbk) {

        BigDecimal value = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (KbKMineral mineral : minerals) {
            if (mineral.getKbk().equals(kbk)) {
                BigDecimal conv = BigDecimal.ZERO;
                BigDecimal real = BigDecimal.ZERO;
                // A null or empty price string counts as zero, so a row with only one price filled
                // uses that one.
                if (mineral.getConventionalPrice() != null && mineral.getConventionalPrice().length() > 0) {
                    conv = new BigDecimal(mineral.getConventionalPrice());
                }

                if (mineral.getRealizationPrice() != null && mineral.getRealizationPrice().length() > 0) {
                    real = new BigDecimal(mineral.getRealizationPrice());
                }

                if (conv.signum() != 0 || real.signum() != 0) {
                    price = price.add(new BigDecimal(mineral.getValue()).multiply(conv.max(real)));
                    value = value.add(new BigDecimal(mineral.getValue()));
                }
            }
        }
        if (value.signum() == 0) {
            return new BigDecimal(0);
        }
        return price.divide(value, 4, RoundingMode.DOWN);

    }

    /**
     * Always returns a new object carrying the key fields and the given doc type. Only price and
     * balance come from a stored record: the first one the service returns for the code, year,
     * kpi, contract and IIN/BIN, or zero for both when none matches.
     */
    private MineralPrice getMineralPriceCalculationType(String kbk, int year, String code, String contractNumber,
                                                        Date contractDate, DocTypeEnum type, String iinBin, String regNumber) {
        List<MineralPrice> result = getService(MineralPriceService.class)
                .findMineralPricesByKbkYearCodesContractIin(kbk, year, code, contractNumber, contractDate, iinBin);
        MineralPrice mineralPrice = new MineralPrice();
        mineralPrice.setKbk(kbk);
        mineralPrice.setIinBin(iinBin);
        mineralPrice.setYear(year);
        mineralPrice.setCode(code);
        mineralPrice.setInactiveFlag(false);
        mineralPrice.setContractDate(contractDate);
        mineralPrice.setContractNumber(contractNumber);
        mineralPrice.setDocType(type);
        if (result.isEmpty()) {
            mineralPrice.setPrice(new BigDecimal(0));
            mineralPrice.setBalance(new BigDecimal(0));
            return mineralPrice;
        } else {
            MineralPrice resultMineralPrice = result.get(0);
            mineralPrice.setPrice(resultMineralPrice.getPrice());
            mineralPrice.setBalance(resultMineralPrice.getBalance());
            return mineralPrice;
        }
    }

    /**
     * Collects declaration rows by kpi from the first sheet of every sheet group whose name starts
     * with page_531_03, taking the kbk, kpi and value from the _C, _B and _F fields. A row with
     * any of the three empty is skipped. The entries keep the default "0" prices.
     */
    private Map<String, List<KbKMineral>> getDeclarationProperty(FnoData fno) {
        Map<String, List<KbKMineral>> result = new HashMap<>();
        if (fno != null) {
            for (FormData formData : fno.getFormDatas()) {
                if (formData != null) {
                    for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                        // only the first sheet of each group is read
                        Iterator iterator = sheetGroupData.getSheetDatas().iterator();
                        if (iterator.hasNext()) {
                            SheetData sheetData = (SheetData) iterator.next();
                            if (sheetData != null && sheetData.getName().startsWith("page_531_03")) {
                                List<RowData> rows = sheetData.getRowDatas();
                                if (rows != null) {
                                    for (RowData row : rows) {
                                        String kpi = "";
                                        String kbk = "";
                                        String value = "";
                                        Set<FieldData> fieldDatas = row.getFieldDatas();
                                        for (FieldData fieldData : fieldDatas) {
                                            if (fieldData.getName().equals("field_531_03_001_C")) {
                                                kbk = fieldData.getData();
                                            }
                                            if (fieldData.getName().equals("field_531_03_001_B")) {
                                                kpi = fieldData.getData();
                                            }
                                            if (fieldData.getName().equals("field_531_03_001_F")) {
                                                value = fieldData.getData();
                                            }
                                        }
                                        if (value.length() == 0 || kpi.length() == 0 || kbk.length() == 0) {
                                            continue;
                                        }
                                        if (result.containsKey(kpi)) {
                                            List<KbKMineral> list = result.get(kpi);
                                            list.add(new KbKMineral(kbk, value));
                                        } else {
                                            List<KbKMineral> list = new ArrayList<>();
                                            list.add(new KbKMineral(kbk, value));
                                            result.put(kpi, list);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads form form_531_02 and, within each sheet group, combines the page_531_02 sheets by row
     * index: row i of every sheet fills the same MineralItem i. A later sheet overwrites a field
     * only with non-empty data. Example: if sheet one's row 0 holds kbk and kpi and sheet two's
     * row 0 holds the _M value, item 0 has all three.
     */
    private Map<String, List<KbKMineral>> getCalculateionProperty(FnoData fno) {
        Map<String, List<KbKMineral>> result = new HashMap<>();
        if (fno != null) {
            for (FormData formData : fno.getFormDatas()) {
                if (formData != null && formData.getName().equals("form_531_02")) {
                    for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                        List<MineralItem> mineralItems = new ArrayList<>();
                        for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                            if (sheetData == null || !sheetData.getName().startsWith("page_531_02")) {
                                continue;
                            }

                            List<RowData> rows = sheetData.getRowDatas();
                            if (rows != null) {
                                for (int i = 0; i < rows.size(); i++) {
                                    // The list grows to the longest sheet seen so far, so a
                                    // shorter sheet fills only the leading items.
                                    if (mineralItems.size() <= i) {
                                        mineralItems.add(new MineralItem());
                                    }
                                    String value = "";
                                    Set<FieldData> fieldDatas = rows.get(i).getFieldDatas();
                                    for (FieldData fieldData : fieldDatas) {
                                        if (fieldData.getName().equals("field_531_02_001_H")) {
                                            value = fieldData.getData();
                                            if (value.length() != 0) {
                                                mineralItems.get(i).setKbk(value);
                                            }
                                        }
                                        if (fieldData.getName().equals("field_531_02_001_B")) {
                                            value = fieldData.getData();
                                            if (value.length() != 0) {
                                                mineralItems.get(i).setKpi(value);
                                            }
                                        }
                                        if (fieldData.getName().equals("field_531_02_001_M")) {
                                            value = fieldData.getData();
                                            if (value.length() != 0) {
                                                mineralItems.get(i).setValue(value);
                                            }
                                        }
                                        if (fieldData.getName().equals("field_531_02_001_F")) {
                                            value = fieldData.getData();
                                            if (value.length() != 0) {
                                                mineralItems.get(i).setConventionalPrice(value);
                                            }
                                        }
                                        if (fieldData.getName().equals("field_531_02_001_N")) {
                                            value = fieldData.getData();
                                            if (value.length() != 0) {
                                                mineralItems.get(i).setRealizationPrice(value);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // Items are taken in row order and reading stops at the first one without
                        // a kpi. Items after it in the same group are not collected even if they
                        // have a kpi.
                        for (MineralItem mineralItem : mineralItems) {
                            if (mineralItem.getKpi() == null || mineralItem.getKpi().length() == 0) {
                                break;
                            }
                            if (result.containsKey(mineralItem.getKpi())) {
                                List<KbKMineral> list = result.get(mineralItem.getKpi());
                                list.add(new KbKMineral(mineralItem.getKbk(), mineralItem.getValue(), mineralItem
                                        .getConventionalPrice(), mineralItem.getRealizationPrice()));
                            } else {
                                List<KbKMineral> list = new ArrayList<>();
                                list.add(new KbKMineral(mineralItem.getKbk(), mineralItem.getValue(), mineralItem
                                        .getConventionalPrice(), mineralItem.getRealizationPrice()));
                                result.put(mineralItem.getKpi(), list);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Holds one row as text: the code, the value and two prices, each starting as "0" or, for the
     * code, "". Equality and hash code cover all four fields, which is what the contains checks in
     * processFno compare.
     */
    class KbKMineral {
        private String kbk = "";
        private String value = "0";
        private String conventionalPrice = "0";
        private String realizationPrice = "0";

        public KbKMineral() {
        }

        public KbKMineral(String kbk, String value) {
            this.kbk = kbk;
            this.value = value;
        }

        public KbKMineral(String kbk, String value, String conventionalPrice, String realizationPrice) {
            this.kbk = kbk;
            this.value = value;
            this.conventionalPrice = conventionalPrice;
            this.realizationPrice = realizationPrice;
        }

        public String getKbk() {
            return kbk;
        }

        public void setKbk(String kbk) {
            this.kbk = kbk;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getConventionalPrice() {
            return conventionalPrice;
        }

        public void setConventionalPrice(String conventionalPrice) {
            this.conventionalPrice = conventionalPrice;
        }

        public String getRealizationPrice() {
            return realizationPrice;
        }

        public void setRealizationPrice(String realizationPrice) {
            this.realizationPrice = realizationPrice;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            KbKMineral that = (KbKMineral) o;

            if (kbk != null ? !kbk.equals(that.kbk) : that.kbk != null) return false;
            if (value != null ? !value.equals(that.value) : that.value != null) return false;
            if (conventionalPrice != null ? !conventionalPrice.equals(that.conventionalPrice) : that.conventionalPrice != null)
                return false;
            return realizationPrice != null ? realizationPrice.equals(that.realizationPrice) : that.realizationPrice == null;

        }

        @Override
        public int hashCode() {
            int result = kbk != null ? kbk.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            result = 31 * result + (conventionalPrice != null ? conventionalPrice.hashCode() : 0);
            result = 31 * result + (realizationPrice != null ? realizationPrice.hashCode() : 0);
            return result;
        }
    }

    /**
     * Adds the kpi used as the grouping key while rows from several sheets are combined. Only its
     * four inherited fields are copied into the resulting KbKMineral.
     */
    class MineralItem extends KbKMineral {
        private String kpi = "";

        MineralItem() {
            super();
        }

        public String getKpi() {
            return kpi;
        }

        public void setKpi(String kpi) {
            this.kpi = kpi;
        }
    }

    /**
     * The document's data is encoded as UTF-8 and unmarshalled with the SONO_DATA parser, and the
     * result is tagged with the document's ID. A null result is turned into a BusinessException,
     * which processFno catches and logs like any other failure.
     */
    private FnoData parseDocument(Document document) throws BusinessException, UnsupportedEncodingException {
        String docData = document.getDocData();
        FnoData fnoData = (FnoData) XMLParser.getInstance(ParserType.SONO_DATA).unmarshal(new ByteArrayInputStream(docData.getBytes("UTF-8")));
        if (fnoData != null) {
            fnoData.setDocumentId(document.getId());
        } else {
            throw new BusinessException("Likely, the large Form is processing, please try later");
        }
        return fnoData;
    }

    private Map<String, DocumentProperty> getDocumentProperties(Long id) {
        return getService(DocumentService.class).findDocumentPropertiesByDocId(id);
    }

    /**
     * True only when the property is present and its value is exactly the text "true"
     * (case-sensitive); a missing property gives false.
     */
    private boolean checkIfTrueDocProperty(Map<String, DocumentProperty> docProperty, String nameProperty){
        return docProperty.containsKey(nameProperty) && docProperty.get(nameProperty).getPropertyValue().equals(Boolean.TRUE.toString());
    }
}
