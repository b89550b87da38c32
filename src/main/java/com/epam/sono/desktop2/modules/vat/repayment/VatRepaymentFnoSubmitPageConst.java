package com.epam.sono.desktop2.modules.vat.repayment;

/**
 * Class that consist of runtime unchanged constant values
 * Should be used in case of VatRepaymentFnoSubmitPage's view (including title)
 *
 */
public abstract class VatRepaymentFnoSubmitPageConst {
	
	//title keys in the labels bundle
	public static final String FNO_027_TITLE = "VatRepaymentFnoSubmitPageConst.enter.fno.027";
    public static final String FNO_302_TITLE = "VatRepaymentFnoSubmitPageConst.enter.fno.302";
    public static final String FNO_332_TITLE = "VatRepaymentFnoSubmitPageConst.enter.fno.332";
    public static final String FNO_333_TITLE = "VatRepaymentFnoSubmitPageConst.enter.fno.333";
    
    //fno type codes
    public static final String FNO_027_CODE = "027.00";
    /**
     * These codes select the form for the version and local database lookups. The instance slot
     * comes from the enum order, not from these values.
     */
    public static final String FNO_302_CODE = "302.00";
    public static final String FNO_332_CODE = "332.00";
    public static final String FNO_333_CODE = "333.00";
	
	/**
	 * Constructor,hidden
	 */
	private VatRepaymentFnoSubmitPageConst(){
		
	}

}
