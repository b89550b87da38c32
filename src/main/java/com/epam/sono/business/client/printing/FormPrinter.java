/*
 * Declares the print entry points for a whole FNO, one form, one sheet with several data sets, and
 * a certificate. Each one builds its output and sends it to print without returning anything.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;

import java.util.List;

public interface FormPrinter {

	/**
	 * withBorders is accepted only here; the other entry points have no such flag.
	 */
	public void printFno(FNO fno, FnoData fnoData, FormPrintType type, boolean withBarcode, boolean withBorders);

	public void printForm(FNO fno, Form form, List<FormData> formDatas, FormPrintType type, boolean withBarcode);

	public void printPage(FNO fno, Sheet page, List<SheetData> pageDatas, FormPrintType type, boolean withBarcode, int pageNumber);
	
	void printCertificate(PrintCertificate certificate, Boolean isRus, Boolean isIinBinRequired);

}
