/*
 * Decides from a taxpayer's type, state flag and IIN/BIN characters whether VAT registration is
 * possible, and lists which VAT payer types a taxpayer matches. The checks in
 * isVatPossibleForTaxPayer run in order and return false at the first one that fails.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VatTaxPayerValidator {
    public static boolean isVatPossibleForTaxPayer(TaxPayer taxPayer) {
        if (taxPayer == null) {
            return false;
        }
        // A null type also counts as a natural person; a natural person with a lawyer type goes on
        // to the later checks.
        boolean isNaturalPerson = taxPayer.getType() == null || (TaxPayerTypeEnum.NATURAL_PERSON
                .equals(taxPayer.getType()) && taxPayer.getLawyerType() == null);
        if (isNaturalPerson) {
            return false;
        }
        boolean isState = taxPayer.getState() != null && taxPayer.getState();
        if (isState) {
            return false;
        }
        String iinBin = taxPayer.getIinBin();
        if (StringUtil.isEmptyString(iinBin)) {
            return false;
        }
        // This reads the characters at indexes 4 and 5, so a non-empty iinBin shorter than six
        // characters throws StringIndexOutOfBoundsException.
        boolean isNonResidentHead = "50".equals(iinBin.substring(4, 6));
        if (isNonResidentHead) {
            return false;
        }
        String iinBinFifthSymbol = iinBin.substring(4, 5);
        boolean isJuridical = "4".equals(iinBinFifthSymbol) || "5".equals(iinBinFifthSymbol);
        String iinBinSixthSymbol = iinBin.substring(5, 6);
        boolean isBranch = "1".equals(iinBinSixthSymbol) || "2".equals(iinBinSixthSymbol);
        boolean isHead = taxPayer.getBinHead() != null || taxPayer.getRnnHead() != null;
        // For example, an iinBin whose fifth and sixth characters are "4" and "1" is a juridical
        // branch, and with a head BIN or RNN set the payer is rejected.
        if (isJuridical && isBranch && isHead) {
            return false;
        }
        return true;
    }

    public static boolean compareVatPayerType(TaxPayer payer, VatPayerTypeEnum type) {
        return getVatPayerType(payer).contains(type);
    }

    /**
     * Adds each matching type independently, so a payer can match several types or none, which
     * gives an empty list; the payer must not be null.
     */
    public static List<VatPayerTypeEnum> getVatPayerType(TaxPayer payer) {
        List<VatPayerTypeEnum> result = new ArrayList<VatPayerTypeEnum>();
        if (payer.isIP()) {
            result.add(VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
        }
        if (payer.isLawyer()) {
            result.add(VatPayerTypeEnum.LAWYER_PERSON);
        }
        if (!payer.isState() && payer.isJurResident() && !payer.isBranchByIinBin()) {
            result.add(VatPayerTypeEnum.JURIDICAL_PERSON);
        }
        if (!payer.isState() && payer.isJuridical() && payer.isBranchByIinBin() && !payer.isHead()) {
            result.add(VatPayerTypeEnum.NOT_RESIDENT);
        }
        return result;
    }
}
