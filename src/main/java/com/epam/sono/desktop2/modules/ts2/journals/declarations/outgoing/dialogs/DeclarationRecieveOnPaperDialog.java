/*
 * Modal dialog in which an inspector records that a paper declaration was received. It always asks
 * for a mark date, and, depending on the document's version class, also for a tax period and a
 * parent registration number. The constructor gets that class from DeclarationUpdateDialogProps
 * and builds only the matching rows. Save validates the date, warns if it is older than a
 * holiday-aware limit and asks for confirmation. recieveOnPaper then checks the parent number,
 * builds DeclarationPaperReceiveParameters and sends them to the server facade. On success, the
 * updated declaration goes to the DeclarationUpdateCallback and the dialog is hidden.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationPaperReceiveParameters;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * The dialog presents function of inspector mark on paper declaration and document.
 * Actually it recieves declaration from taxpayer.
 *
 */
public class DeclarationRecieveOnPaperDialog extends ZwDialog implements DeclarationUpdateDialog {
    private static final Logger LOGGER = Logger.getLogger(DeclarationRecieveOnPaperDialog.class);

    private static final int WIDTH = 415;
    private static final int HEIGHT = 200;

    /**
     * Date of the inspector's mark. The constructor limits it to dates up to the moment the dialog
     * is built and attaches the not-empty and before-date validators.
     */
    private ZwDateChooser acceptDate = new ZwDateChooser(null);
    private ZwBox fieldsBox = ContainerFactory.box(true, true);
    private ZwBox buttonsBox = ContainerFactory.box(true, true);
    /**
     * Both period combos stay null unless the document is OLD, and recieveOnPaper relies on that
     * null check to decide whether a tax period is sent.
     */
    private ZwComboBox yearCombo;
    private ZwComboBox monthCombo;
    /**
     * Always created, but placed on screen and pre-filled only for OLD and NEW_BEFORE documents.
     * Its text is still sent with every save.
     */
    private ZLabeledTextField parentRegNumber;

    private ZwButton saveButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_SAVE_BUTTON);
    private ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);
    private final DeclarationData declaration;
    /**
     * Set through setDeclarationUpdateCallback and called without a null check after a successful
     * save, so it has to be set before the user can confirm a save.
     */
    private DeclarationUpdateCallback declarationUpdateCallback;

    
    /**
     * Holds the loaded document and its version class. It is built once in the constructor, and
     * every later layout and save decision reads its version class.
     */
    protected DeclarationUpdateDialogProps declProps;
    
    
	public DeclarationRecieveOnPaperDialog(final DeclarationData declaration) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.declaration = declaration;
        
        // Must come before any layout step, because the version class decides which rows get
        // added.
        declProps = new DeclarationUpdateDialogProps(this.declaration);
        
        ZwPanel contentPanel = ContainerFactory.box(false);


        ValidatorFactory vf = ValidatorFactory.getInstance();
        // валидаторы
        Validator notEmptyValidator = vf.getNotEmptyValidator(true);
        Validator beforeDateValidator = vf.getBeforeDateValidator(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat(),  true);

        // отступ
		ZwBox emptyBox = ContainerFactory.box(false, true);
		emptyBox.strut();
		contentPanel.add(emptyBox);
        
        // отчетный период только для старых версий документа
        ZwBox periodBox = ContainerFactory.box(true, true);
        if (declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)) {
	        monthCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListMonths());
			monthCombo.setFixWidth(98);
	        yearCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListYears());
			yearCombo.setFixWidth(56);
 	        // With a stored period start, the month index comes from the Date's zero-based month.
 	        // The year is found by selecting each row in turn until its text equals the calendar
 	        // year; if no row matches, the last row stays selected.
 	        if (declaration.getIntTaxPeriodStart() != null){
 	            Calendar cal = Calendar.getInstance();
 	            cal.setTime(declaration.getIntTaxPeriodStart());
 	            monthCombo.setSelectedIndex(declaration.getIntTaxPeriodStart().getMonth());
	            for (int i = 0; i < yearCombo.getRowCount(); i++) {
	                yearCombo.setSelectedIndex(i);
	                if (yearCombo.getSelectedItem().toString().equals(String.valueOf(cal.get(Calendar.YEAR)))) {
	                	break;
	                }
	            }
 	        }else{
 	        	// Without a stored period, the previous month is preselected. When its index is
 	        	// 11, the year index one below the current year's index is chosen; otherwise the
 	        	// current year's index is used.
 	        	int prevMonth = CommonUtil.getPreviousMonthNumber();
 	        	monthCombo.setSelectedIndex(prevMonth);
 	        	String[] years = TaxPeriodModel.getInstance().getListYears();
 	        	yearCombo.setSelectedIndex(prevMonth != 11 ?
 	        			CommonUtil.getCurrentYearIndex(years) : CommonUtil.getCurrentYearIndex(years) - 1);
 	        }
 	        periodBox.add(ComponentFactory.label(TSKeyHolder.DECLARATION_TAX_PERIOD));
        	periodBox.strut();
			periodBox.add(monthCombo);
			periodBox.strut();
			periodBox.add(yearCombo);
        	contentPanel.add(periodBox);
        }

        // отступ
		ZwBox emptyBox2 = ContainerFactory.box(false, true);
		emptyBox2.strut();
		contentPanel.add(emptyBox2);

        // дата отметки
        fieldsBox.add(new ZwLabel(TSKeyHolder.DECLARATION_MARK_DATE));
        fieldsBox.strut();
        // A null lower bound leaves earlier dates open, while the upper bound is fixed to the
        // moment the constructor runs.
        acceptDate.setSelectableDateRange(null, new Date());
        acceptDate.addValidators(notEmptyValidator, beforeDateValidator);
        fieldsBox.add(acceptDate);

        contentPanel.getJComponent().add(fieldsBox.getJComponent());
		// отступ
		ZwBox emptyBox3 = ContainerFactory.box(false, true);
		emptyBox3.strut();
		contentPanel.add(emptyBox3);


        ZwBox parentRegNumberBox = ContainerFactory.box(true, true);
        parentRegNumber = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER);
        // This row is shown only for OLD and NEW_BEFORE documents. It is pre-filled with the
        // stored parent number and limited to at most 18 word characters (letters, digits,
        // underscore); the pattern also accepts an empty value.
        if (declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)
        	|| 	declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.NEW_BEFORE)){
	        parentRegNumber.textField().setText(declaration.getIntParentRegNumber());
	        parentRegNumber.textField().setFixWidth(134);
	        parentRegNumber.textField().addValidators(vf.getMaxLengthValidator(18, false), vf.getPatternValidator("[\\w\\d]*", false));
		        parentRegNumberBox.add(parentRegNumber);
	            contentPanel.add(parentRegNumberBox);
			}

			saveButton.addActionListener(new ActionListener() {
		        @Override
				public void actionPerformed(ActionEvent e) {
					// Nothing further happens if the mark date fails its validators.
					if (!acceptDate.validate()) {
			            return;
					}
					// проверка даты квитанции на истечение срока действия
					TabDelegate tabDelegate = new TabDelegateImpl();
					// The tab delegate computes the limit from the current moment with an offset
					// of -9, taking holidays into account. A mark date earlier than that limit
					// (compare result -1, times ignored) only triggers an informational message,
					// and the save still goes on to the confirmation.
					Date  expireDate = tabDelegate.calculateDateRegardHolidays(DateUtil.getCurrentMoment(), -9);
					int res = DateUtil.compareWithoutTime(acceptDate.getDate(), DateUtil.fixDate(expireDate));
					if (res == -1) {
						JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_RECEIVE_ON_PAPER_EXPIRED), "", JOptionPane.INFORMATION_MESSAGE);
					}
					int selectedOption = JOptionPane.showConfirmDialog(dialog, GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_ACCEPT_CONFIRM),
		    			GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_ACCEPT_CONFIRM_TITLE), JOptionPane.YES_NO_OPTION);
		    		// Only an explicit Yes starts the server call; answering No leaves the dialog
		    		// open with its inputs intact.
		    		if (selectedOption == JOptionPane.YES_OPTION)
		    			recieveOnPaper();
				}
			});
		    buttonsBox.add(saveButton);
		    buttonsBox.strut();

		    cancelButton.addActionListener(new ActionListener() {
		    	@Override
				public void actionPerformed(ActionEvent e) {
					// Cancel hides and disposes the dialog, whereas a successful save in
					// recieveOnPaper only hides it.
					dialog.setVisible(false);
					dialog.dispose();
				}
			});
		    buttonsBox.add(cancelButton);
		    contentPanel.getJComponent().add(buttonsBox.getJComponent());
		    
		    dialog.add(contentPanel.getJComponent());
		    dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACCEPT_DIALOG_TITLE));
		    dialog.setSize(WIDTH, HEIGHT);
		    addZwComponent(contentPanel);
    }


    @Override
    public void show() {
    	// Centres the underlying dialog on screen before making it visible.
    	GuiUtils.centerAndShow(dialog);
    }


    /**
     * Sends the paper-receipt mark to the server. The parent number is checked only if its row
     * applies to the version class, is non-empty and differs from the stored value. The check
     * looks for a document with the FNO_320_00 code, that number and the declaration's buyer id;
     * if none exists, an error dialog is shown and nothing is sent.
     */
    private void recieveOnPaper() {
    	if ((declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)
    		|| 	declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.NEW_BEFORE))
    		&& parentRegNumber.getText().length() > 0 && !parentRegNumber.getText().equals(declaration.getIntParentRegNumber())) {
	    	boolean existDoc = (new TsRecallDelegateImpl()).checkExistDocumentByParams(FnoCodeEnum.FNO_320_00.getCode(), parentRegNumber.getText(), declaration.getIdBuyer());
	    	if (!existDoc) {
	    		ErrorMessageDialog errors = new ErrorMessageDialog();
	    		errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_PARENT_FNO_FOT_FOUND);
	            errors.show();
	    		return;
	    	}
    	}
    	
    	Date startDate = null;
    	Date endDate = null;
    	// поле отчетный период заполнено
    	if (monthCombo != null && yearCombo != null){
	    	// The month index and the parsed year item give the first and last day of that month.
	    	// For documents other than OLD, both period dates stay null.
	    	startDate = CommonUtil.getFirstDateByMonthAndYear(
					  monthCombo.getSelectedIndex(),
					  Integer.parseInt(yearCombo.getSelectedItem().toString()));
			endDate = CommonUtil.getLastDateByMonthAndYear(
					 monthCombo.getSelectedIndex(),
					 Integer.parseInt(yearCombo.getSelectedItem().toString()));
			//время проставляется заглушечное в 12:00
			startDate = CommonUtil.setHoursAndMinutes(startDate, 12, 0);
			endDate = CommonUtil.setHoursAndMinutes(endDate, 12, 0);
		}

        // The parent number is sent even when its row was not shown. The mark department code
        // comes from TSConstantsHelper.
        DeclarationPaperReceiveParameters params = new DeclarationPaperReceiveParameters();
        params.setDeclarationId(declaration.getId());
        params.setMarkDate(acceptDate.getDate());
        params.setMarkCno(TSConstantsHelper.getInstance().getDepartmentCode());
        params.setParentRegNumber(parentRegNumber.getText());
        params.setTaxPeriodStart(startDate);//c
        params.setTaxPeriodEnd(endDate);//по
        //информация о сотруднике
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		params.setInspectorLogin(account.getLogin());
		params.setInspectorFullName(account.getFullname());
 		params.setInspectorPosition(new GuidesDelegateImpl().getPositionById(account.getPositionId()).getShortName());

		try {
	        // Only IllegalArgumentException is caught here, so any other runtime failure from the
	        // facade call propagates out of this method.
	        ProcessDeclarationResult result = SotoDelegate.getTSFacade().processDeclaration(params);
	        // Server-side errors are shown to the inspector and then turned into an exception that
	        // the catch below logs. The dialog then stays open and the callback is not called.
	        if (!result.getErrors().isEmpty()) {
	        	JOptionPane.showMessageDialog(dialog, String.valueOf(result.getErrors()),
	        		GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACCEPT_DIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
				throw new IllegalArgumentException();
	        }
			// The callback gets the server's updated declaration before the action is logged for
			// the document and the dialog is hidden.
			declarationUpdateCallback.update(result.getDeclaration());
			LogHelper.saveTSAction(declaration.getDocId(), 5L);
	        dialog.setVisible(false);
	        // Если получить квитанцию не удалось, то пишем запись в логе
        } catch(IllegalArgumentException e){
        	LOGGER.error("Declaration was not recieved on paper.", e);
        }
    }


    @Override
    public void setDeclarationUpdateCallback(DeclarationUpdateCallback callback) {
        // Keeps a single callback; a later call replaces the earlier one.
        declarationUpdateCallback = callback;
    }
}
