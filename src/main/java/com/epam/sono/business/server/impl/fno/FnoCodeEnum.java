/*
 * Maps each FNO form to its code string, a three-digit group and a two-digit sub-number joined by
 * a dot such as 300.00. It also resolves codes and documents back to constants. getFnoCodeType
 * scans the constants in declaration order and falls back to FNO_DEFAULT for an empty or unknown
 * code, so it never returns null. NDS_TURNOVER_FNOS groups five of the constants as turnover
 * forms.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Codes of FNO forms.
 *
 */
public enum FnoCodeEnum
{


	/**
	 * Declared first, so getFnoCodeType also returns it for its own code "default_code" as well as
	 * for unknown codes.
	 */
	FNO_DEFAULT("default_code"),

	// VAT declaration
	VAT_DECLARATION_300("300.00"),
	VAT_DECLARATION_310("310.00"),
	// VAT Repayment
	VAT_REPAYMENT_302("302.00"),


	// Invoices
	INVOICES("307.00"),

	VAT_REPAYMENT_332("332.00"),
	VAT_REPAYMENT_333("333.00"),

	REQ_VAT_FNO("342.00"),
	RES_VAT_DISMS("343.00"),
	/**
	 * Codes keep their leading zeros and are compared as exact strings, so "9.02" would not
	 * resolve to this constant.
	 */
	REQ_EE_REG("009.02"),
	INCOME_INQUIRY("024.00"),
	REQ_EE_DISMS("009.03"),
	EE_CONTRACT("344.00"),



	FNO_911_00("911.00"),
	FNO_910_00("910.00"),
	FNO_912_00("912.00"),
	FNO_913_00("913.00"),
	FNO_881_00("881.00"),

	FNO_870_00("870.00"),
	FNO_871_00("871.00"),

	FNO_810_00("810.00"),
	FNO_851_00("851.00"),

	FNO_510_00("510.00"),
	FNO_531_00("531.00"),

	FNO_100_00("100.00"),
	FNO_101_01("101.01"),
	FNO_101_02("101.02"),
	FNO_101_03("101.03"),
	FNO_101_04("101.04"),
	FNO_110_00("110.00"),
	FNO_150_00("150.00"),
	FNO_180_00("180.00"),
	FNO_200_00("200.00"),
	FNO_210_00("210.00"),
	FNO_220_00("220.00"),
	FNO_230_00("230.00"),
	FNO_240_00("240.00"),
	FNO_700_00("700.00"),
	FNO_701_00("701.00"),
	FNO_701_01("701.01"),
	FNO_328_00("328.00"),
	FNO_323_00("323.00"),
	FNO_320_00("320.00"),
	FNO_920_00("920.00"),

	FNO_200_02("200.02"),
	FNO_200_03("200.03"),
	FNO_210_02("210.02"),
	FNO_210_03("210.03"),
	FNO_210_04("210.04"),

	FNO_560_00("560.00"),

	SUSPENSION("001.00"),
	POSTPONEMENT("002.00"),
	NOTICE_SNR("003.01"),
	PATENT_START("003.00"),
	SIMPLE_START("004.00"),
	PATENT_END("005.00"),
	SIMPLE_END("006.00"),
	RECALL_NP("007.00"),

	FNO_641_00("641.00"),

	FNO_540_00("540.00"),
	FNO_500_00("500.00"),
	FNO_421_00("421.00"),
	FNO_431_00("431.00"),
	FNO_710_00("710.00"),


	FNO_580_00("580.00"),

	FNO_000_10("000.10"),
	FNO_000_12("000.12"),
	FNO_000_20("000.20"),
	FNO_000_25("000.25"),
	
	FNO_016_00("016.00"),
	FNO_017_00("017.00"),
	FNO_018_00("018.00"),
	FNO_019_00("019.00"),
	FNO_026_00("026.00"),

	FNO_000_05("000.05"),
	
	FNO_010_01("010.01"),
	FNO_010_02("010.02"),
	FNO_011_01("011.01"),
	FNO_012_01("012.01"),
	
	FNO_020_01("020.01"),
	FNO_020_02("020.02"),
	FNO_021_01("021.01"),
	FNO_022_01("022.01"),
	
	FNO_400_00("400.00"),
	
	FNO_130_00("130.00"),
	FNO_570_00("570.00"),
	FNO_590_00("590.00"),
	FNO_860_00("860.00"),
	
	FNO_010_03("010.03"),
	FNO_010_04("010.04"),
	FNO_020_03("020.03"),
	FNO_020_04("020.04"),
	
	FNO_030_01("030.01"),
	FNO_030_02("030.02"),
	FNO_030_03("030.03"),
	FNO_030_04("030.04"),
	FNO_040_01("040.01"),
	FNO_040_02("040.02"),
	FNO_040_03("040.03"),
	
	FNO_050_02("050.02"),
	
	FNO_000_24("000.24"),
	
	FNO_027_00("027.00"),
	
	FNO_070_01("070.01"),
	
	FNO_023_00("023.00"),
	
	FNO_250_00("250.00"),
	
	FNO_270_00("270.00"),
	
	/**
	 * Keep each new code unique, because getFnoCodeType returns the first match and a later
	 * duplicate could never be found.
	 */
	FNO_600_00("600.00");
	// notice NEW FNO will ADD HERE
	
	/**
	 * FNOs grouped as NDS turnover forms.
	 * 
	 */
	public static final List<FnoCodeEnum> NDS_TURNOVER_FNOS = 
		Arrays.asList(FnoCodeEnum.FNO_100_00,
			FnoCodeEnum.FNO_110_00,
			FnoCodeEnum.FNO_150_00,
			FnoCodeEnum.FNO_220_00,
			FnoCodeEnum.FNO_910_00);

    /**
     * Matching uses case-sensitive String.equals, so "300.0" or " 300.00" fall back to FNO_DEFAULT
     * rather than VAT_DECLARATION_300.
     */
    public static FnoCodeEnum getFnoCodeType(String code)
    {
        if (StringUtil.isEmptyString(code))
        {
            return FNO_DEFAULT;
        }
        final FnoCodeEnum[] values = values();
        for (FnoCodeEnum value : values)
        {
            if (code.equals(value.getCode()))
            {
                return value;
            }
        }
        return FNO_DEFAULT;
    }

    /**
     * Assigned once in the constructor and never reassigned in this enum.
     */
    private String code;

    public String getCode()
    {
        return code;
    }

    private FnoCodeEnum(String code)
    {
        this.code = code;
    }

    /**
     * Returns false for a null argument, since String.equals(null) is false.
     */
    public boolean equalsCode(String code)
    {
        return getCode().equals(code);
    }

    /**
     * Compares against the code reached through doc, its doc version and that version's doc. A
     * null at any step of that chain throws NullPointerException.
     */
    public boolean equalsDocument(Document doc)
    {
        return getCode().equals(doc.getDocVersion().getDoc().getCode());
    }

}
