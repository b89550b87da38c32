/*
 * Converts own-goods-list payer records into table rows. Each row starts with a 1-based ordinal
 * string, the payer's IIN/BIN and full name, and ends with a FindTaxPayerTag holding the payer.
 * Both populate methods clear the existing rows, add each row through addRowSilent, and call
 * updateSort once at the end.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;

import java.util.List;

public class FindTaxPayerTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = 1040444244816185413L;

    public FindTaxPayerTableModel(String[] colNames, int ordinalColumnIndex) {
        super(colNames, ordinalColumnIndex);
    }

    /**
     * Builds six-value rows that also carry the list's add date and the payer's include date.
     */
    public void populateByTaxPayer(OwnGoodsList ownGoodsList) {
        clear();
        int num = 1;
        for (OwnGoodsListPayer taxPayer: ownGoodsList.getTaxPayers()) {
            addRowSilent(new Object[] { String.valueOf(num),
                                        taxPayer.getPayer().getIinBin(),
            getFullName(taxPayer.getPayer()),
            ownGoodsList.getAddDate(),
            taxPayer.getIncludeDate(),
            new FindTaxPayerTag(taxPayer.getPayer()) });
            num++;
        }
        updateSort();
    }

    /**
     * Builds five-value rows with an empty string in the fourth position; the ordinals follow list
     * order, for example 1, 2, 3.
     */
    public void populateByTaxPayers(List<OwnGoodsListPayer> taxPayers) {
        clear();
        int num = 1;
        for (OwnGoodsListPayer ownGoodsListPayer : taxPayers) {
            TaxPayer tp = ownGoodsListPayer.getPayer();
            addRowSilent(new Object[] {
                    String.valueOf(num),
                    tp.getIinBin(),
                    getFullName(tp),
                    "",
                    new FindTaxPayerTag(tp)
            });
            num++;
        }
        updateSort();
    }

    /**
     * Returns null when the payer or its main name is null.
     */
    private String getFullName(TaxPayer taxPayer) {
        String fullName = null;
        if (taxPayer != null && taxPayer.getMainName() != null) {
            fullName = taxPayer.getMainName().getFullName();
        }
        return fullName;
    }

    @Override
    public Object[] getRow(int rowIndex) {
        // Each stored row is returned as the Object array it was added as.
        return (Object [])data.get(rowIndex);
    }

    /**
     * Keeps the row's payer object alongside its displayed values.
     */
    public class FindTaxPayerTag {
        private TaxPayer taxPayer;
        public FindTaxPayerTag(TaxPayer taxPayer) {
            this.taxPayer = taxPayer;
        }
        public TaxPayer getTaxPayer() {
            return taxPayer;
        }
        public void setTaxPayer(TaxPayer taxPayer) {
            this.taxPayer = taxPayer;
        }
    }
}
