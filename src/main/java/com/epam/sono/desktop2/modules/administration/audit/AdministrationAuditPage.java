/*
 * Runs the administration audit search page, with a filter panel above the results table in a
 * vertical split pane. init must run first, because it creates every control, the table model and
 * the delegate that the other members use. Find validates the date period, copies the filter
 * controls into an AdminAuditSearchParamDto, queries the delegate, sorts the rows and loads them
 * into the table model. The same search also saves a Russian and a Kazakh summary of the filter,
 * which Print passes to the report later. performShowPageEvent reuses this path: it resets the
 * filter, presets a login and clicks Find.
 */
package com.epam.sono.desktop2.modules.administration.audit;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.entity.security.dto.AdminAuditUIRecord;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalAdministrationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.controls.factory.LayoutFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationCustomReport;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.SortAdminAudit;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

public class AdministrationAuditPage extends ZAbstractModulePage {
    /**
     * Horizontal gap placed between the radio buttons and between the action checkboxes.
     */
    private static final int LITTLE_STRUT = 35;
	/**Элементы исходной формы*/
	private ZwRadioButton accountRB ;
	private ZwRadioButton roleRB;
	private ZwRadioButton opDayRB;
	private ZwRadioButton allRB;
	private ZwSplitPane split;
	private ZLabeledTextField loginTf;
	private ZLabeledTextField nameRoleTf;

	private ZwCheckbox creation;
	private ZwCheckbox deleting;
	private ZwCheckbox editing;
	private ZwCheckbox restoring;
	private ZDatePeriod datePeriod;
	private ZwButton search;
	private ZwButton clear;
	private ZwButton print;
	private ZwTable auditTable;
	private AuditSearchResultsTableModel tableModel;

	/**
	 * Printable filter summaries, one per locale. Only a Find click rebuilds them, so Print shows
	 * the filter of the last search even if the controls have changed since.
	 */
	private Map<String, Object> filterParamsRus;
	private Map<String, Object> filterParamsKaz;
	private ZwPanel notFound;

	private ZwScrollPane scrollingTable;
	private AdministrationDelegateImpl adminService;
	/**
	 * One-shot flag. performShowPageEvent sets it, and the next formingFiltr call consumes and
	 * clears it, so only that one search asks for the extended role-name option.
	 */
	private boolean isOnlyRoleName = false;
	
	/**Инициализация формы <b>Аудит</b>.
	 * <p>Задается схема формы, создаемых при этом компонент и 
	 * добавляемых обработчиков событий.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		
		startPagePanel = ContainerFactory.box(true);
	 	
		ZwBorderedPanel tableAudit = ContainerFactory.panelBordered();
		ZwBox filtrValue = ContainerFactory.box(true, false);
		filtrValue.add(createFiltrPanel());
		
		ZwPanel button = ContainerFactory.panelFlowed(true);
		print = ComponentFactory.button(AdministrationKeyHolder.AUDIT_PRINT, "/printer.png");
		print.addActionListener(new ButtonsListener());
		button.add(print);
		tableAudit.addNorth(button);
		
		tableAudit.addCenter(createTable());
		
		split = ContainerFactory.splitPaneVertical(filtrValue,	tableAudit);
		// Moves the divider to its largest allowed position in the vertical split, between the
		// filter panel on top and the results panel below.
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.add(split);
		
		// Must run after createFiltrPanel, which creates the four radio buttons. The group makes
		// them mutually exclusive.
		wrapRadioButton();
		
		// Created last in init. The Find handler calls it.
		adminService = new AdministrationDelegateImpl();
	}
	
	/**Таблица с результатами.*/
	private ZwJComponentHolder createTable() {
	    ZwBox wrapTable = ContainerFactory.box(false, false);

		auditTable = ComponentFactory.table();
		auditTable.setTextAreaCellRenderer();

		tableModel = new AuditSearchResultsTableModel();
		// The nine columns must stay in the same order as the row array built in
		// AuditSearchResultsTableModel.addRow. Column 1, the date, is the one that model reports
		// as a Date.
		tableModel.setColumnNames(AdministrationKeyHolder.AUDIT_LOGIN, AdministrationKeyHolder.AUDIT_ROW_DATE,
	        AdministrationKeyHolder.AUDIT_ROW_TIME, AdministrationKeyHolder.AUDIT_ROW_OPERATION,
	        AdministrationKeyHolder.AUDIT_ROW_ENTIRE, AdministrationKeyHolder.AUDIT_ROW_IDENTIFICATOR,
	        AdministrationKeyHolder.AUDIT_ROW_PARAMETER, AdministrationKeyHolder.AUDIT_ROW_OLDVALUE,
	        AdministrationKeyHolder.AUDIT_ROW_NEWVALUE);
		auditTable.setModel(tableModel);

		scrollingTable = ComponentFactory.scrollTable(auditTable);
	    
	    notFound = ContainerFactory.panelFlowed();
		notFound.add(ComponentFactory.label(AdministrationKeyHolder.ADMINISTRATIONUTILS_NOTFOUND));
	    // Hidden until a search returns no rows. It is shown in place of the scrolling table.
	    notFound.setVisible(false);
	    
	    wrapTable.add(notFound);
	    wrapTable.strut();
	    wrapTable.add(scrollingTable);
	    
		return wrapTable;
	}
	
	/**Панель фильтра.
	 * <p>К кнопкам добавлен слушатель.
	 * Задаются режимы отобреажени - редактируемый, нередактируемый.
	 */
	private ZwPanel createFiltrPanel() {
		ZwBox filtrTitlePanel = ContainerFactory.box(false, false, AdministrationKeyHolder.AUDIT_TITLE);
		filtrTitlePanel.setLayout(LayoutFactory.borderLayout());
		
		ZwBorderedPanel filtrPanel = ContainerFactory.panelBordered();
		ZwBox wrapFiltrPanel = ContainerFactory.box(false, false);
		
		ZwBox wrapRB = ContainerFactory.box(true, true);
		RBListener rbListener = new RBListener();
	
	    accountRB = ComponentFactory.radioButton(AdministrationKeyHolder.AUDIT_ACCOUNT);
	    // Account is the default mode. This matches the login field being enabled and the
	    // role-name field disabled below, and clearFiltr restores the same state.
	    accountRB.setSelected(true);
	    accountRB.addActionListener(rbListener);
	    
	    roleRB = ComponentFactory.radioButton(AdministrationKeyHolder.AUDIT_ROLE);
	    roleRB.addActionListener(rbListener);
	    
	    opDayRB = ComponentFactory.radioButton(AdministrationKeyHolder.AUDIT_TRADINGDAY);
	    opDayRB.addActionListener(rbListener);
	    
	    allRB = ComponentFactory.radioButton(AdministrationKeyHolder.AUDIT_ALL);
	    allRB.addActionListener(rbListener);
	    
	    wrapRB.add(accountRB);
	    wrapRB.strut(LITTLE_STRUT);
	    wrapRB.add(roleRB);
	    wrapRB.strut(LITTLE_STRUT);
	    wrapRB.add(opDayRB);
	    wrapRB.strut(LITTLE_STRUT);
	    wrapRB.add(allRB);
	    
	    wrapFiltrPanel.add(wrapRB);
	    wrapFiltrPanel.strut();
	    
	    ZwBox loginRole = ContainerFactory.box(true, false);

		loginTf = ZFactory.labeledTextField(AdministrationKeyHolder.AUDIT_LOGIN);
		loginTf.setFixWidth(250);
		
		nameRoleTf = ZFactory.labeledTextField(AdministrationKeyHolder.AUDIT_ROLE_NAME);
		nameRoleTf.setFixWidth(250);
		// Role-name input is only enabled when the Role radio button is chosen, through
		// RBListener.
		nameRoleTf.setEnabled(false);
		
		loginRole.add(loginTf);
		loginRole.strut();
		loginRole.add(nameRoleTf);
				
		wrapFiltrPanel.add(loginRole);
		wrapFiltrPanel.strut();
		
		ZwBox actionsFiltr = ContainerFactory.box(true, true);
		actionsFiltr.add(ComponentFactory.label(AdministrationKeyHolder.AUDIT_ACTION));
		// All four actions start checked. fillSearchParams leaves the action entry out of the
		// printed summary only in this all-checked state.
		creation = ComponentFactory.checkBox(AdministrationKeyHolder.AUDIT_CREATION, true);
		deleting = ComponentFactory.checkBox(AdministrationKeyHolder.AUDIT_DELETING, true);
		editing = ComponentFactory.checkBox(AdministrationKeyHolder.AUDIT_EDITING, true);
		restoring = ComponentFactory.checkBox(AdministrationKeyHolder.AUDIT_RESTORING, true);
		
		actionsFiltr.strut(LITTLE_STRUT);
		actionsFiltr.add(creation);
		actionsFiltr.strut(LITTLE_STRUT);
		actionsFiltr.add(deleting);
		actionsFiltr.strut(LITTLE_STRUT);
		actionsFiltr.add(editing);
		actionsFiltr.strut(LITTLE_STRUT);
		actionsFiltr.add(restoring);
		
		wrapFiltrPanel.add(actionsFiltr);
		wrapFiltrPanel.strut();
		
		ZwPanel period = ContainerFactory.panelFlowed(false);
		// The period starts as today to today. clearFiltr later sets both ends to null instead.
		datePeriod = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);
		period.add(ComponentFactory.label(AdministrationKeyHolder.AUDIT_DATE));
		period.add(datePeriod);
		
		wrapFiltrPanel.add(period);
		wrapFiltrPanel.strut();		

		ZwPanel buttonsPanel = ContainerFactory.panelFlowed(true);
		search = ComponentFactory.button(CommonKeyHolder.FIND, "/find_2.png");
		search.addActionListener(new ButtonsListener());
		clear = ComponentFactory.button(CommonKeyHolder.CLEAR, "/reload.png");
		clear.addActionListener(new ButtonsListener());
		buttonsPanel.add(search);
		buttonsPanel.add(clear);
		
		wrapFiltrPanel.add(buttonsPanel);
		filtrPanel.addNorth(wrapFiltrPanel);
		filtrTitlePanel.add(filtrPanel);

		// Must come after datePeriod is created a few lines above.
		initValidators();
		GuiUtils.fixMinWidth(filtrPanel);
		return filtrTitlePanel;
	}
	
	private void initValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		Validator datePeriodValidator = vFactory.getDateValidator("dd.MM.yyyy", true);
		datePeriod.addValidators(datePeriodValidator);
	}
	
	private void wrapRadioButton() {
		ZwRadioGroup rg = new ZwRadioGroup();
		rg.add(accountRB);
		rg.add(roleRB);
		rg.add(opDayRB);
		rg.add(allRB);
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(AdministrationKeyHolder.AUDIT_MODULE_NAME);
	}

	@Override
	public String icon() {
		return "/audit.png";
	}

	@Override
	public JComponent getJComponent() {
		return startPagePanel.getJComponent();
	}
	
	public int getCountSearchedRecords() {
		return tableModel.getRowCount();
	}
	
	/**Кнопки "Найти", "Очистить", "Печать"*/
	private class ButtonsListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
		    // The wrappers' JComponents are the event sources, so each branch compares the source
		    // with getJComponent(), not with the wrapper itself.
		    AdministrationLoggingHelper loggingHelper = new AdministrationLoggingHelper();
		    
		    if(e.getSource().equals(search.getJComponent())) {
		    	// An invalid period returns before the table is cleared, so the previous results
		    	// stay on screen.
		    	if(validateDatePeriod()==false) return;
		    	
		    	tableModel.clear();
		    	auditTable.repaint();
		    	auditTable.revalidate();
		    	
			    AdminAuditSearchParamDto param = new AdminAuditSearchParamDto();			
				formingFiltr(param);

		        // Both locale maps are rebuilt from the current controls, so Print uses a snapshot
		        // taken at search time.
		        filterParamsRus = fillSearchParams(LocaleUtil.RUS_LOCALE);
		        filterParamsKaz = fillSearchParams(LocaleUtil.KAZ_LOCALE);
		        
				List<AdminAuditUIRecord> auditRecords = adminService.findAudit(param).getRows();
				// Logged under code 19 with the search DTO on every completed search, whether or
				// not rows were found.
				loggingHelper.logSecurityJournalAction(19L, null, param);
				
				if (auditRecords != null) {
					// A null result is not sorted. The branch below treats null the same as an
					// empty list.
					Collections.sort(auditRecords, new SortAdminAudit());
				}
				
				// No rows hides the table, shows the not-found panel and disables Print. Any rows
				// reverse all three.
				if (auditRecords == null || auditRecords.size() == 0) {
					scrollingTable.setVisible(false);
					notFound.setVisible(true);
					print.setEnabled(false);
				} else {
					scrollingTable.setVisible(true);
					notFound.setVisible(false);
					print.setEnabled(true);
				}
			    
				// addRows ignores null or empty lists. The table therefore stays as cleared above
				// when nothing is found.
				tableModel.addRows(auditRecords);

				// addRows already re-sorts when it adds rows. This call also runs when nothing was
				// added.
				tableModel.updateSort();
				if(tableModel.getRowCount()>0) {
	                auditTable.setSelectedRow(0);
	            }
                
                ShellStatusBar.getInstance().showFindedRecords(tableModel.getRowCount());
		    } else if(e.getSource().equals(clear.getJComponent())) {
				clearFiltr();    		
		    } else if(e.getSource().equals(print.getJComponent())) {
		    	
		    	// The report gets code 2, the live table model, and the filter summary in the
		    	// default locale: Kazakh if it is the default, otherwise Russian.
		    	ZFactory.jasperReport(
		            new AdministrationCustomReport(
		                2,
		                tableModel,
		                LocaleUtil.defaultLocaleIsKazakh() ? filterParamsKaz : filterParamsRus
		            )
		        ).viewInNewFrame();
		    	
		    	// Logged under code 20, with the print button's label resolved in the current GUI
		    	// bundle.
		    	loggingHelper.logSecurityJournalAction(
		            20L,
		            GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_PRINT),
		            null
		        );
		    }
		}
	}
	
    /**
     * Resolves a GUI bundle key in the given locale rather than the current one, so both printable
     * summaries can be built in one pass.
     */
    private String getMessage(ResourceKeyHolder key, Locale locale) {
        return BundleHelper.getMessageExtended(GuiBundleHolder.class, key, locale, false);
    }
	
	/**Формирование набора параметров фильтра, выбранного пользователем - для печатного представления*/
    private Map<String, Object> fillSearchParams(Locale locale) {
    	// Insertion order is kept, so the report lists object, login, role name, actions and then
    	// the two dates. When All is selected, no object entry is added, because none of the three
    	// branches below matches.
    	Map<String, Object> filterParams = new LinkedHashMap<String, Object>();
    		    	
    	if (accountRB.isSelected()) {
            filterParams.put(
                getMessage(AdministrationKeyHolder.AUDIT_OBJECT, locale),
                getMessage(AdministrationKeyHolder.AUDIT_ACCOUNT, locale)
            );
    	}
    	if (roleRB.isSelected()) {
    		filterParams.put(
                getMessage(AdministrationKeyHolder.AUDIT_OBJECT, locale),
                getMessage(AdministrationKeyHolder.AUDIT_ROLE, locale)
            );
    	}
    	if (opDayRB.isSelected()) {
    		filterParams.put(
                getMessage(AdministrationKeyHolder.AUDIT_OBJECT, locale),
                getMessage(AdministrationKeyHolder.AUDIT_TRADINGDAY, locale)
            );
    	}
    	
        // Login and role name are always included, even when the field is disabled and empty.
        filterParams.put(getMessage(AdministrationKeyHolder.AUDIT_LOGIN, locale), loginTf.getText());
        filterParams.put(getMessage(AdministrationKeyHolder.AUDIT_ROLE_NAME, locale), nameRoleTf.getText());
        
        // Labels are appended in the order creation, editing, deleting, restoring, with a space
        // before each after the first. Example: with creation unchecked and editing and deleting
        // checked, the text is a space, the editing label, a space, then the deleting label.
        StringBuffer actions = new StringBuffer();
        if (creation.isSelected()) {
            actions.append(getMessage(AdministrationKeyHolder.AUDIT_CREATION, locale));
        }
        if (editing.isSelected()) {
            actions.append(" ").append(getMessage(AdministrationKeyHolder.AUDIT_EDITING, locale));
        }
        if (deleting.isSelected()) {
            actions.append(" ").append(getMessage(AdministrationKeyHolder.AUDIT_DELETING, locale));
        }
        if (restoring.isSelected()) {
            actions.append(" ").append(getMessage(AdministrationKeyHolder.AUDIT_RESTORING, locale));
        }
        // The action entry is added only when at least one checkbox is unchecked. If none are
        // checked, the entry has an empty string.
        if (!(creation.isSelected() && editing.isSelected() && deleting.isSelected()
                    && restoring.isSelected()))
        {
        	filterParams.put(getMessage(AdministrationKeyHolder.AUDIT_ACTION, locale), actions.toString());
        }
        
        // The key is the date label joined by a space to the "from" label. The value is the start
        // date formatted as dd.MM.yyyy.
        filterParams.put(
            getMessage(AdministrationKeyHolder.AUDIT_DATE, locale)
                .concat(" ")
                .concat(getMessage(AdministrationKeyHolder.AUDIT_FROM, locale)),
            DateUtil.formatDate(datePeriod.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)
        );
        
        filterParams.put(
            getMessage(AdministrationKeyHolder.AUDIT_DATE, locale)
                .concat(" ")
                .concat(getMessage(AdministrationKeyHolder.AUDIT_TO, locale)),
            DateUtil.formatDate(datePeriod.getEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)
        );
        
        return filterParams;
    }

	/**Радиокнопки переключения между полями ввода логина и наименования роли*/
	private class RBListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The checkbox states are saved before anything changes, so they can be restored after
			// the checkboxes are re-enabled below.
			boolean isCreation = creation.isSelected();
			boolean isEditing = editing.isSelected();
			boolean isDeleting = deleting.isSelected();
			boolean isRestoring = restoring.isSelected();
			
			
			// Both fields are cleared and disabled on every switch, and the branches re-enable at
			// most one. For All, both stay disabled.
			loginTf.setText("");
			nameRoleTf.setText("");

			loginTf.setEnabled(false);
			nameRoleTf.setEnabled(false);
			
			if(e.getSource().equals(accountRB.getJComponent())) {
				loginTf.setEnabled(true);
			} else if(e.getSource().equals(roleRB.getJComponent())) {
				nameRoleTf.setEnabled(true);
			} else if(e.getSource().equals(opDayRB.getJComponent())) {
				// Trading-day mode forces editing only and locks all four checkboxes. The early
				// return skips the restore steps below.
				creation.setChecked(false);
				
				editing.setChecked(true);
				
				deleting.setChecked(false);
				
				restoring.setChecked(false);

				
				creation.setEnabled(false);
				editing.setEnabled(false);
				deleting.setEnabled(false);
				restoring.setEnabled(false);
				
				return;
			}
			
			// Restores the saved states. After trading-day mode, the saved states are the forced
			// ones, so switching from trading day to Account leaves only editing checked.
			creation.setEnabled(true);
			editing.setEnabled(true);
			deleting.setEnabled(true);

			creation.setChecked(isCreation);
			editing.setChecked(isEditing);
			deleting.setChecked(isDeleting);
			
			// Role mode disables restoring and unchecks it. Account and All re-enable it with its
			// saved state.
			if (e.getSource().equals(roleRB.getJComponent())) {
				restoring.setEnabled(false);
				restoring.setChecked(false);
			}else {
				restoring.setEnabled(true);
				restoring.setChecked(isRestoring);
			}
		}
	}
	
	/**Проверка введенной пользователем даты*/
	private boolean validateDatePeriod() {
		// Both checks must pass. Because of &&, validate() runs only when checkPeriod() returns
		// true.
		if(datePeriod.checkPeriod()==true && datePeriod.validate()==true) {
			return true;
		} 
		return false;
	}

	/**Формирование фильтра для поиска, задаваемого пользователем*/
	private void formingFiltr(AdminAuditSearchParamDto param) {
			// Login and role name go into the DTO only when their field is enabled and non-empty.
			// Otherwise the DTO keeps whatever value it had by default.
			param.setAccount(accountRB.isSelected());
			if(loginTf.isEnabled() && !loginTf.getText().equals("")) {
				param.setLogin(loginTf.getText());
			}
		
			param.setRole(roleRB.isSelected());
			if(nameRoleTf.isEnabled() && !nameRoleTf.getText().equals("")) {
				param.setRoleName(nameRoleTf.getText()); 
			}
			
			param.setTradingDay(opDayRB.isSelected());
		
		param.setAll(allRB.isSelected());
	
		param.setActionCreate(creation.isSelected());
		param.setActionDelete(deleting.isSelected());
		param.setActionEdit(editing.isSelected());
		param.setActionRestore(restoring.isSelected());
		
		param.setStartDate(datePeriod.getStartDate());
		param.setEndDate(datePeriod.getEndDate());
		
		// Consumes the one-shot flag, so a later manual search does not send the extended
		// role-name option.
		if (isOnlyRoleName == true) {
		    param.setExtRoleName(true);
		    isOnlyRoleName = false; 
		}
	}
	
	/**Очищение набора значений фильтра, введеный пользователем*/
	private void clearFiltr() {
		// The method sets the matching field enabled states and checkbox states itself, rather
		// than relying on RBListener.
		accountRB.setSelected(true);
		
		loginTf.setText("");
		nameRoleTf.setText("");
		
		loginTf.setEnabled(true);
		nameRoleTf.setEnabled(false);
		
		creation.setChecked(true);
		deleting.setChecked(true);
		editing.setChecked(true);
		restoring.setChecked(true);
		
		datePeriod.setStartDate(null);
		datePeriod.setEndDate(null);
		
		creation.setEnabled(true);
		editing.setEnabled(true);
		deleting.setEnabled(true);
		restoring.setEnabled(true);
	}

	/**
	 * Expects the event's send object to be an InternalAdministrationObject that carries an
	 * account.
	 */
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	    InternalAdministrationObject interanlObject = (InternalAdministrationObject)event.getSendObject();
	    final Account filterAccount = interanlObject.getAccount();
        clearFiltr();
        // Set after clearFiltr and before the click, so the formingFiltr call made by this search
        // sees it.
        isOnlyRoleName = true;
        loginTf.setText(filterAccount.getLogin());
        // Runs the same Find branch of ButtonsListener, with Account mode, the given login, all
        // actions and an empty date period.
        search.doClick();
	}
	
}
