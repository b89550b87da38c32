/*
 * Recall chain step that rebuilds mineral price balances for gos-receiver documents only. For each
 * distinct mineral code and KBK pair stored under the document's register number, it takes the
 * latest price and subtracts the balance difference between the document's own active history
 * entry and the entry that follows it. The result is a detached copy tagged with the register
 * number. The document's prices are then deactivated and the copies saved as new prices, while any
 * other document passes through untouched.
 */
package com.epam.sono.business.server.impl.fno.recall;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.mineral.MineralPrice;
import com.epam.sono.business.server.api.MineralPriceService;
import com.epam.sono.business.server.api.fno.recall.Fno531RecalculateMineralPrices;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;
import com.epam.sono.business.server.util.Fno531DocumentData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Checks if document is related to ФНО 531-1 gos.receiver and data from it "rollbacks" previously inserted minerals data back to it's
 * previous state
 *
 * @see Fno531RecalculateMineralPrices
 */
public class Fno531RecalculateMineralPricesImpl extends AbstractChainService<RecallIncome, RecallOutcome> implements Fno531RecalculateMineralPrices<RecallIncome, RecallOutcome> {
    @Override
    protected void execute(RecallIncome income, RecallOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        Fno531DocumentData fno531DocumentData = new Fno531DocumentData(incomeDoc);
        MineralPriceService mineralPriceService = getService(MineralPriceService.class);

        // Only gos-receiver documents have prices to roll back; any other document returns here
        // before the price service is used.
        if (!fno531DocumentData.isGosReceiver()) {
            return;
        }

        // New prices are computed before deactivatePrices is called, so the history lookups, which
        // look for the document's non-inactive entry, still see the state as it was before that
        // call.
        List<MineralPrice> mineralPrices = rollbackMineralPrices(fno531DocumentData);

        mineralPriceService.deactivatePrices(incomeDoc.getRegisterNumber());

        // Each rolled-back copy is saved as a new price; when the document had no prices nothing
        // is created, but the deactivation above has still run.
        for (MineralPrice mineralPrice : mineralPrices) {
            mineralPriceService.createPrice(mineralPrice);
        }
    }

    /**
     * Builds one detached price per distinct code and KBK pair from the latest balance minus this
     * document's history difference. Example: a latest balance of 150 and a difference of 50 give
     * a new balance of 100.
     */
    private List<MineralPrice> rollbackMineralPrices(Fno531DocumentData fno531DocumentData) {
        Document document = fno531DocumentData.getDocument();
        MineralPriceService mineralPriceService = getService(MineralPriceService.class);

        Set<MineralCodeKbk> mineralCodeKbks = getMineralCodeKbks(fno531DocumentData);
        int yearOfMineralPrices = getYearOfMineralPrices(fno531DocumentData);

        List<MineralPrice> newPrices = new ArrayList<>();
        for (MineralCodeKbk mineralCodeKbk : mineralCodeKbks) {
            BigDecimal valuesDiff = findHistoryValuesDiff(fno531DocumentData, mineralCodeKbk);
            MineralPrice mineralPrice = mineralPriceService.findLastPriceByKbkYearCodeContractRnn(mineralCodeKbk.getKbk(),
                    yearOfMineralPrices,
                    mineralCodeKbk.getMineralCode(),
                    document.getContractNumberStr(),
                    document.getContractDate(),
                    document.getPayerRnn()
            );
            // The balance, register number and possibly price below are set on the detached result
            // rather than on the loaded price.
            MineralPrice newMineralPrice = mineralPrice.detach();

            BigDecimal newValue = mineralPrice.getBalance().subtract(valuesDiff);
            newMineralPrice.setBalance(newValue);
            newMineralPrice.setDeclRegisterNumber(document.getRegisterNumber());

            // A non-additional document that is a declaration gets its price reset to zero;
            // additional documents and non-declarations keep the price of the latest entry.
            if (!document.getDeclarationType().isAdditional() && fno531DocumentData.isDeclaration()) {
                newMineralPrice.setPrice(BigDecimal.ZERO);
            }

            newPrices.add(newMineralPrice);
        }

        return newPrices;
    }

    /**
     * search of previous and one before previous mineral prices
     */
    private BigDecimal findHistoryValuesDiff(Fno531DocumentData fno531DocumentData, MineralCodeKbk mineralCodeKbk) {
        // Walks the history in the order the service returns it, takes the first non-inactive
        // entry registered under this document and the entry right after it, and returns their
        // balance difference. Example: balances 150 then 100 give 50, a match that is the last
        // entry returns its whole balance, and no match gives 0.
        Document document = fno531DocumentData.getDocument();
        String registerNumber = document.getRegisterNumber();
        MineralPriceService mineralPriceService = getService(MineralPriceService.class);
        int yearOfMineralPrices = getYearOfMineralPrices(fno531DocumentData);
        List<MineralPrice> priceByKbkYearCodeContractRnn = mineralPriceService.findPriceByKbkYearCodeContractRnn(mineralCodeKbk.getKbk(),
                yearOfMineralPrices,
                mineralCodeKbk.getMineralCode(),
                document.getContractNumberStr(),
                document.getContractDate(),
                document.getPayerRnn()
        );
        MineralPrice foundLog = null;
        MineralPrice prevFoundLog = null;
        for (Iterator<MineralPrice> iterator = priceByKbkYearCodeContractRnn.iterator(); iterator.hasNext(); ) {
            MineralPrice mineralPrice = iterator.next();
            if (registerNumber.equals(mineralPrice.getDeclRegisterNumber()) && !mineralPrice.isInactiveFlag()) {
                foundLog = mineralPrice;
                // The entry directly after the match is treated as the previous state, and no
                // later entries are read.
                if (iterator.hasNext()) {
                    prevFoundLog = iterator.next();
                }
                break;
            }
        }
        BigDecimal value = foundLog == null ? BigDecimal.ZERO : foundLog.getBalance();
        BigDecimal previousValue = prevFoundLog == null ? BigDecimal.ZERO : prevFoundLog.getBalance();
        return value.subtract(previousValue);
    }

    /**
     * Calculations use the report year itself and other documents use the following year, so a
     * non-calculation for report year 2015 looks up prices of 2016.
     */
    private int getYearOfMineralPrices(Fno531DocumentData fno531DocumentData) {
        return fno531DocumentData.isCalculation() ? fno531DocumentData.getDocument().getReportYear().intValue() : fno531DocumentData
                .getDocument().getReportYear().intValue() + 1;
    }

    /**
     * Collects the code and KBK pairs of all prices stored under the register number; the set
     * drops duplicate pairs so each pair is rolled back once, and an empty result yields no new
     * prices.
     */
    private Set<MineralCodeKbk> getMineralCodeKbks(Fno531DocumentData fno531DocumentData) {
        MineralPriceService mineralPriceService = getService(MineralPriceService.class);
        List<MineralPrice> mineralPrices = mineralPriceService.findPricesByRegisterNumber(fno531DocumentData.getDocument().getRegisterNumber());
        Set<MineralCodeKbk> mineralCodeKbks = new HashSet<>();
        for (MineralPrice mineralPrice : mineralPrices) {
            mineralCodeKbks.add(new MineralCodeKbk(mineralPrice.getCode(), mineralPrice.getKbk()));
        }

        return mineralCodeKbks;
    }

    /**
     * Set key pairing mineral code and KBK; equals and hashCode both use the two fields and treat
     * null as a value, so pairs with the same fields, nulls included, collapse into one.
     */
    private static class MineralCodeKbk {
        private String mineralCode;
        private String kbk;

        public MineralCodeKbk(String mineralCode, String kbk) {
            this.mineralCode = mineralCode;
            this.kbk = kbk;
        }

        public String getMineralCode() {
            return mineralCode;
        }

        public void setMineralCode(String mineralCode) {
            this.mineralCode = mineralCode;
        }

        public String getKbk() {
            return kbk;
        }

        public void setKbk(String kbk) {
            this.kbk = kbk;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MineralCodeKbk)) return false;

            MineralCodeKbk that = (MineralCodeKbk) o;

            if (kbk != null ? !kbk.equals(that.kbk) : that.kbk != null) return false;
            if (mineralCode != null ? !mineralCode.equals(that.mineralCode) : that.mineralCode != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = mineralCode != null ? mineralCode.hashCode() : 0;
            result = 31 * result + (kbk != null ? kbk.hashCode() : 0);
            return result;
        }
    }

}
