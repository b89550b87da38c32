/*
 * Dialog for picking a tax form code and a tax period that also checks the taxpayer's RNN and
 * IIN/BIN before going on. performClientSpecificChecks overrides the base window's hook. It picks
 * the mandatory identifier from the registry setting and the chosen period's year. It shows an
 * error dialog and returns false on the first rule that fails, and stores both values only when
 * every rule passes. proceed wraps the chosen FNO in a new FnoModel, which callers read back with
 * getFnoModel next to getRnn and getIin. createFnoPanel builds the form-code combo and keeps OK
 * disabled until a code is picked from it.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.PeriodChoosingWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Represents a window for choosing FNO form and tax period.
 */
public class NIPeriodChoosingWindow extends PeriodChoosingWindow {

    /**
     * Built by proceed from the chosen form; null until proceed has run.
     */
    private FnoModel fnoModel;
    /**
     * RNN from the last call of performClientSpecificChecks that passed every rule; null before
     * such a call.
     */
    private String rnn;
    /**
     * IIN/BIN, stored together with rnn under the same rule.
     */
    private String iin;  
    
    public NIPeriodChoosingWindow(Frame parent) {
        super(parent);
    }

    /**
     * Returns true only when the identifiers pass rules that depend on the period year. Each
     * failure shows a modal error over the dialog and returns false at once, so only the first
     * broken rule is reported. Example: with IIN/BIN required and a year at or after
     * FnoDataHelper.IIN_BIN_YEAR, an empty IIN fails even if the RNN is valid. With an earlier
     * year the same input passes, because the IIN is then optional.
     */
    @Override
    protected boolean performClientSpecificChecks(String rnn, String iin) {
        // A new delegate is made on every call; it supplies both the registry setting and the
        // same-payer lookup.
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();
        JDialog dialog = super.getDialog();
        boolean isIinFilled = !StringUtil.isEmptyString(iin);
        boolean isRnnFilled = !StringUtil.isEmptyString(rnn);
        // Both validity flags are computed up front, and the rules pair them with the filled
        // flags, so an empty optional identifier is never judged by its format.
        boolean isRnnValid = RnnCheck.isValid(rnn);
        boolean isIinValid = BinCheck.isValid(iin);
        // The year from getYear, compared with IIN_BIN_YEAR, decides which identifier is
        // mandatory.
        int year = getYear();
        boolean isIinBinYear = year >= FnoDataHelper.IIN_BIN_YEAR;

        //Если ИИН/БИН требуется и налоговый период не раньше года ИИН/БИН
        if (registryDelegate.isIinBinRequired() && isIinBinYear) {
            //а) iin обязательно
            if (!isIinFilled || !isIinValid) {
                JOptionPane.showMessageDialog(
                      dialog,
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_IIN_ERROR),
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                      JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            //б) rnn не обязательно                                                 
            if (isRnnFilled) {
                if (!isRnnValid) {
                    JOptionPane.showMessageDialog(
                          dialog,
                          GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_RNN_ERROR),
                          GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                          JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                
                //в) если оба заполнены, то они должны быть одного налогоплательщика
                try {
                    // Reached only when both identifiers are filled and valid in format. A
                    // FnoCheckException from the lookup gets its own message rather than the
                    // not-same-payer one.
                    if (!registryDelegate.checkRnnBinForSamePayer(rnn, iin)) {
                        JOptionPane.showMessageDialog(
                              dialog,
                              GuiBundleHolder
                                    .getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_IIN_RNN_NOT_OF_SAME_TAX_PAYER),
                              GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                              JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                } catch (FnoCheckException e) {
                    JOptionPane.showMessageDialog(
                          dialog,
                          GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_RNN_IIN_NOT_VALID),
                          GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                          JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        } 
        //В противном случае не обязательно заполнение iin  
        else {
            //а) А rnn обязательно
            if (!isRnnFilled || !isRnnValid) {
                JOptionPane.showMessageDialog(
                      dialog,
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_RNN_ERROR),
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                      JOptionPane.ERROR_MESSAGE);
                return false;
            }

            //б) если iin заполнен, то он должен быть валидным
            if ((isIinFilled) && !isIinValid) {
                JOptionPane.showMessageDialog(
                      dialog,
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_IIN_ERROR),
                      GuiBundleHolder.getMessage(DesktopKeyHolder.NIPERIODCHOOSINGWINDOW_ERROR),
                      JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        //Все проверки подтвердили валидность данных - сохраняем их
        this.rnn = rnn;
        this.iin = iin;

        // Both fields are replaced only here, after every rule has passed, so a failed check keeps
        // the values from the previous successful one.
        return true;
    }

    /**
     * Replaces any earlier model on each call, then fills its FNO data from the chosen form.
     */
    @Override
    protected void proceed(FNO fno) {
        fnoModel = new FnoModel();
        fnoModel.setFno(fno);
        fnoModel.createFilledFnoData();
        
    }
    
    public FnoModel getFnoModel() {
        return fnoModel;
    }
    
    /**
     * Возвращает RNN.
     * 
     * @return RNN.
     */
    public String getRnn() {
        return rnn;
    }

    /**
     * Возвращает IIN / BIN.
     * 
     * @return IIN / BIN.
     */
    public String getIin() {
        return iin;
    }    

	/**
	 * A revision number of 0 means lookup by code and version only; any other value asks the local
	 * database for that exact revision.
	 */
	@Override
	protected FNO getFno(String fnoCode, int versionNumber, int revisionNumber) {
		if (revisionNumber!=0) {
			return fnoDOMDelegate.getFnoByCodeVersionAndRevisionLocalDB(
		        fnoCode, versionNumber, revisionNumber, null);				
		} else {
			return fnoDOMDelegate.getFnoFromLocalDB(
			        fnoCode, versionNumber, null);
		}
	}
	
	@Override
	protected JPanel createFnoPanel() {
		JPanel fnoPanel = new JPanel();
		fnoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		// Starts from the registered form codes and drops the ones this window does not offer.
		// remove takes the code string, so a code that is not in the list is skipped without
		// error.
		List<String> fnoCodes = FnoRegistrationHelper.getFnoCodesWithMop();
                fnoCodes.remove(FnoCodeEnum.FNO_320_00.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_328_00.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_016_00.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_019_00.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_026_00.getCode());
                fnoCodes.remove(FnoCodeEnum.PATENT_START.getCode());
                fnoCodes.remove(FnoCodeEnum.NOTICE_SNR.getCode());
                fnoCodes.remove(FnoCodeEnum.SIMPLE_START.getCode());
                fnoCodes.remove(FnoCodeEnum.PATENT_END.getCode());
                fnoCodes.remove(FnoCodeEnum.SIMPLE_END.getCode());
                fnoCodes.remove(FnoCodeEnum.RECALL_NP.getCode());
                fnoCodes.remove(FnoCodeEnum.REQ_VAT_FNO.getCode());
                fnoCodes.remove(FnoCodeEnum.INCOME_INQUIRY.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_000_10.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_000_20.getCode());
                
                fnoCodes.remove(FnoCodeEnum.FNO_010_01.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_010_02.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_011_01.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_012_01.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_020_01.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_020_02.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_021_01.getCode());
                fnoCodes.remove(FnoCodeEnum.FNO_022_01.getCode());
		
		final ZLabeledCombo fnoCombo = ZFactory.labeledCombo(
				FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_FORM_CODE, fnoCodes);
		fnoCombo.setDefaultValue(null);
		fnoPanel.add(fnoCombo.getJComponent());
		
		fnoCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each selection stores the chosen code and calls resetPeriod, then enables OK, so
				// OK becomes usable only after a pick.
				setFnoCode((String)fnoCombo.combo().getSelectedItem());
				resetPeriod();
                enableOkBtn(true);
			}
		});
		
		// The other fields and OK start disabled; the combo listener above is what enables OK.
		setFieldsEnable(false);
		enableOkBtn(false);
		return fnoPanel;
	}
	
	/**
	 * Finds the period year in this order: the period's year string, then the year of its start
	 * date, then the current year. Example: a period with year "2015" gives 2015 without looking
	 * at dates. One with no year and a start date in 2014 gives 2014.
	 */
	private int getYear() {
	    TaxPeriod taxPeriod = getTaxPeriod();
	    String year = taxPeriod.getYear();
	    if (year != null) {
	        return Integer.parseInt(year);
	    }
	    
	    Date startDate = taxPeriod.getFromDate();
	    if (startDate != null) {
	        return DateUtil.getYear(startDate);
	    }
	    
	    return DateUtil.getYear(new Date());	    
	}    


} // class end
