/*
 * Period-choosing window for filling a new declaration. After the checks pass, proceed hands the
 * chosen FNO, the period and the profile to the opener and shows its filling page. For FNO code
 * 210.00 it first writes the monthly calculation rate for the period's start date into field
 * mrp_sp_w as text.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;

import java.awt.Frame;
import java.util.Date;

public class FillFnoNPPeriodChoosingWindow extends AbstractNPPeriodChoosingWindows {

    private static final String FNO_210 = "210.00";
    private NPDeclarationOpener opener;

    public FillFnoNPPeriodChoosingWindow(Frame frame, String fnoCode, NPDeclarationOpener opener) {
        super(frame, fnoCode);
        this.opener = opener;
    }

    @Override
    protected void proceed(FNO fno) {
        opener.setFnoAndTaxPeriod(fno, getTaxPeriod(), getTaxPayerProfile());
        // The constant is the receiver of equals, so a null code gives false instead of an
        // exception.
        if (FNO_210.equals(fno.getCode())) {
            GuidesDelegate delegate = new GuidesDelegateImpl();
            FnoModel fnoModel = opener.getDeclaration().getFnoModel();
            Date startDate = FnoDataHelper.getStartDateForPeriod(fnoModel.getFnoData());
            Integer rate = delegate.getMonthlyCalculationRateForDate(startDate);
            fnoModel.setValueToFieldData("mrp_sp_w", String.valueOf(rate));
        }
        opener.showFnoFillingPage();
    }
}
