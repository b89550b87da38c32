/*
 * Builds the VAT repayment search page as a vertical split: the top half is a form of payer,
 * certificate, period and receipt filters, and the bottom half shows the results of the last
 * search. Each control except the IIN/RNN field writes its new value straight into one shared
 * VatRepaymentData object through a value-change listener, so that object tracks the form. The
 * IIN/RNN values are copied in only when search is clicked. The data is then handed to a
 * ProgressComponent, and when the run ends the result window's content is placed in the lower
 * pane. Failed validations go into a priority queue; the message with the lowest priority number
 * is shown in the status bar, and any queued error disables search.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.model.registration.vat.ResidentSearchState;
import com.epam.sono.app.model.registration.vat.TaxPayerTypeControlEnum;
import com.epam.sono.app.model.registration.vat.VatRepaymentData;
import com.epam.sono.app.model.registration.vat.VatRepaymentTypeControlEnum;
import com.epam.sono.business.entity.common.list.CompareType;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.CheckBoxControl;
import com.epam.sono.desktop.ui.common.control.ComboBoxControl;
import com.epam.sono.desktop.ui.common.control.FormComboBoxControl;
import com.epam.sono.desktop.ui.common.control.FormDataComboBoxControl;
import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.RadioButtonControl;
import com.epam.sono.desktop.ui.common.control.ValidatedFormCalendarControl;
import com.epam.sono.desktop.ui.common.control.ValidationEvent;
import com.epam.sono.desktop.ui.common.control.ValidationListener;
import com.epam.sono.desktop.ui.common.control.ValueChangeEvent;
import com.epam.sono.desktop.ui.common.control.ValueChangeListener;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.renderers.TaxDepartmentListItemRenderer;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.VRSearchResultRegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.AroundListener;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.CloseListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.apache.log4j.Logger;

/**
 * Page controller hosted in a RegistrationWindow. It overrides the base hooks initData,
 * createTitle, createToolbar and createPanel, and runs without a toolbar. createPanel's builders
 * dereference data and read taxDepartments, so initData has to have run before them.
 */
public class VatRepaymentPage extends AbstractRegistrationController {

	private static final Logger LOG = Logger.getLogger(VatRepaymentPage.class);
	/**
	 * Used here only to ask isNd, which chooses the status list that the repayment status combo
	 * starts with.
	 */
	private VatRepaymentDelegate vatRepaymentDelegate = new VatRepaymentDelegateImpl();

	/**
	 * One shared message for both linked date pairs, shown when a period's start and end fail
	 * their comparison.
	 */
	private static final String TAX_PERIOD = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_TAX_PERIOD);

	private static final String VAT_REG_DATE_INVALID_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_VAT_REG_DATE_INVALID_ERROR_MESSAGE);
	private static final String TP_FROM_DATE_INVALID_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_TP_FROM_DATE_INVALID_ERROR_MESSAGE);
	private static final String TP_TO_DATE_INVALID_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_TP_TO_DATE_INVALID_ERROR_MESSAGE);

	private static final String FORM302_DATE_INVALID_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_FORM302_DATE_INVALID_ERROR_MESSAGE);
	private static final String FORM332_DATE_INVALID_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_FORM332_DATE_INVALID_ERROR_MESSAGE);
	private static final String CERT_NUM_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_CERT_NUM_ERROR_MESSAGE);
	private static final String CERT_SERIES_ERROR_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTPAGE_CERT_SERIES_ERROR_MESSAGE);

	/**
	 * Initial capacity of errorQueue. A PriorityQueue grows past its initial capacity, so this is
	 * not a limit on the number of errors.
	 */
	private static final int DEFAULT_QUEUE_SIZE = 5;

	/**
	 * Validation priorities. The error with the smallest number is shown first. For example, if
	 * the certificate number (3) and the VAT registration date (4) are both invalid, the label
	 * shows the number's message; once that passes, the date's message appears. The tax period
	 * start and end share 7 for their cross-check, and the FNO pair shares 10.
	 */
	private static final int RNN_PRIORITY = 1;
	private static final int CERT_SERIES_PRIORITY = 2;
	private static final int CERT_NUMBER_PRIORITY = 3;
	private static final int VAT_REG_PRIORITY = 4;
	private static final int TAX_PERIOD_FROM_PRIORITY = 5;
	private static final int TAX_PERIOD_TO_PRIORITY = 6;
	private static final int TAX_PERIOD_PRIORITY = 7;
	private static final int FORM_PERIOD_FROM_PRIORITY = 8;
	private static final int FORM_PERIOD_TO_PRIORITY = 9;
	private static final int FORM_PERIOD_PRIORITY = 10;

	private static final int FORM302_DATE_PRIORITY = 11;
	private static final int FORM332_DATE_PRIORITY = 12;
	private static final int FORM300_DATE_PRIORITY = 13;

	/**
	 * NAME_FIELD_SIZE is passed to the limited-size payer name field. The other values are pixel
	 * sizes for struts, borders, the split divider and the row-count combo width. ONE and TWO are
	 * used as plain numbers: a starting index, a process code, a grid row count and a comparator
	 * result.
	 */
	private static final int NAME_FIELD_SIZE = 450;
	private static final int COMBOBOX_WIDTH = 50;
	private static final int HOR_SMALL_GAP = 11;
	private static final int HOR_BIG_GAP = 50;
	private static final int VER_SMALL_GAP = 7;
	private static final int INDENT = 4;
	private static final int SMALL_INDENT = 2;
	private static final int DIVIDER_SIZE = 8;
	private static final int ONE = 1;
	private static final int TWO = 2;

	/**
	 * Colour for the subgroup caption labels made by getLabelPanel and the period captions.
	 */
	private static final Color SUBGROUP_TITLE_COLOR = new Color(0, 127, 255);

	/**
	 * The single search-criteria object that every listener mutates. restoreDefaultData replaces
	 * it with a fresh instance, and the search button passes whatever instance is current to
	 * progress on each click.
	 */
	private VatRepaymentData data;
	private ZIinRnnField iinRnnField;
	private FormDataComboBoxControl<TaxDepartment> nkControl;
	private CheckBoxControl showReregisteredPayerControl;
	private RadioButtonControl<TaxPayerTypeControlEnum> payerGroup;
	private ComboBoxControl<ResidentSearchState> residentStateControl;
	private FormComboBoxControl<LocalSearchNameConstraint> nameConstraint;
	private FormattedFormTextControl payerName;
	private FormattedFormTextControl certificateSeries;
	private FormattedFormTextControl certificateNumber;
	private ValidatedFormCalendarControl vatRegistrationDate;
	private ValidatedFormCalendarControl taxPeriodStartDate;
	private ValidatedFormCalendarControl taxPeriodEndDate;
	private ValidatedFormCalendarControl fnoPeriodStartDate;
	private ValidatedFormCalendarControl fnoPeriodEndDate;
	private FormattedFormTextControl form302ReceiptNumber;
	private FormattedFormTextControl form332ReceiptNumber;
	private ValidatedFormCalendarControl form302ReceiptDate;
	private ValidatedFormCalendarControl form332ReceiptDate;
	private FormDataComboBoxControl<VatRepaymentStatusWrapper> repaymentStatus;
	private FormDataComboBoxControl<Integer> resultRowCountControl;
	private ZwButton searchButton;
	private JPanel searchContentPanel;
	private JSplitPane splitContent;
	private ProgressComponent progress;
	private JLabel errorLabel = new JLabel();

	/**
	 * Department hierarchy from initData. Element 0 is the default NK selection, and the other
	 * entries' names carry indentation added by createTaxDepHierarchy. It stays null when the
	 * lookup fails or returns nothing, which leaves the NK combo empty and disabled and the search
	 * button disabled.
	 */
	private TaxDepartment[] taxDepartments;

	/**
	 * One indentation level. It is prepended once per depth below the root, so a grandchild gets
	 * two copies.
	 */
	private static final String TAX_DEP_LEVEL_INDENT = "      ";
	/**
	 * Root department code, used for the hierarchy lookup when the default data names no NK.
	 */
	private static final String ROOT_NK_CODE = "0101";

	/**
	 * Result window shared with progress. After each run, its content is installed as the split
	 * pane's bottom component.
	 */
	private RegistrationWindow resultRegWindow = new VRSearchResultRegistrationWindow();
	private RadioButtonControl<VatRepaymentTypeControlEnum> vatRepaymentType;

	/**
	 * The listener add/remove methods forward to progress and do nothing while progress is null.
	 */
	public void addCloseResultPageListener(CloseListener listener) {
		if (progress != null) {
			progress.addCloseListener(listener);
		}
	}

	public void removeCloseResultPageListener(CloseListener listener) {
		if (progress != null) {
			progress.removeCloseListener(listener);
		}
	}

	public void addSearchListener(AroundListener aroundListener) {
		if (progress != null) {
			progress.addSearchListener(aroundListener);
		}
	}

	public void removeSearchListener(AroundListener aroundListener) {
		if (progress != null) {
			progress.removeSearchListener(aroundListener);
		}
	}

	/**
	 * Wraps the result window and the parent window in the ProgressComponent that runs searches
	 * and notifies search and close listeners.
	 */
	public VatRepaymentPage(RegistrationWindow parent) {
		super(parent);
		progress = new ProgressComponent(resultRegWindow, getParent());
	}

	/**
	 * The toolbar is hidden, which matches createToolbar returning null.
	 */
	@Override
	public boolean isToolbarVisible() {
		return false;
	}

	@Override
	protected void initData() {
		// Starts from default criteria. If they already name an NK, that department's code
		// replaces ROOT_NK_CODE as the root of the hierarchy query.
		data = new DefaultVatRepaymentData();
		String rootTaxOrgCode = ROOT_NK_CODE;
		if (data.getNk() != null) {
			rootTaxOrgCode = data.getNk().getDepartmentCode();
		}
		try {
			// Loads the department tree under the root code. Any exception here or in the
			// indentation step is caught below.
			List<TaxDepartment> list = new RegistryDelegateImpl().findTaxDepartmentHierarchy(rootTaxOrgCode, null);
			if (list != null && !list.isEmpty()) {
				// The array becomes the NK combo's item list, so the indentation added next is
				// what the user sees.
				taxDepartments = list.toArray(new TaxDepartment[list.size()]);
				StringBuilder indent = new StringBuilder(TAX_DEP_LEVEL_INDENT);
				// Starts at index 1 with the root code as parent. Element 0 keeps its name
				// unindented, and the entries after it are indented by depth.
				createTaxDepHierarchy(taxDepartments, ONE, rootTaxOrgCode, indent);
				// Swaps the default NK for the equal-id element of the array, so the combo's
				// selection is the same object as one of its items.
				if(data.getNk() != null){
					data.setNk(findTaxDepartment(data.getNk().getId()));
				}
			}
		} catch (Exception e) {
			// Failures are only logged at debug level. The page still builds, with taxDepartments
			// left null if the lookup itself failed.
			LOG.debug(e);
		}
	}

	/**
	 * Linear scan by id. Returns null when the array is missing or no element has that id. Each
	 * element's id must be non-null because equals is called on it.
	 */
	private TaxDepartment findTaxDepartment(Long id) {
		if (taxDepartments != null) {
			for (TaxDepartment td : taxDepartments) {
				if (td.getId().equals(id)) {
					return td;
				}
			}
		}
		return null;
	}

	/**
	 * Prefixes names in place, relying on the list being ordered so that each department directly
	 * follows its parent or a sibling. Trace with [root 0101, A under 0101, A1 under A, B under
	 * 0101]: A gets 6 spaces, A1 matches the last child A and recurses with 12 spaces, then B does
	 * not match A1, so the indent is cut back to 6 and B is handled with parent 0101. The indent
	 * StringBuilder is shared and mutated across the recursion.
	 */
	private void createTaxDepHierarchy(TaxDepartment[] taxDeps, int index, String parentCode, StringBuilder indent) {
		String childCode = null;
		// Consumes the run of consecutive entries whose parent is parentCode, indenting both names
		// and remembering the last one's code as childCode.
		while (index < taxDeps.length) {
			if (taxDeps[index].getHigherDepartmentCode().equals(parentCode)) {
				taxDeps[index].setDepartmentOfficalName(indent + taxDeps[index].getDepartmentOfficalName());
				taxDeps[index].setDepartmentRusName(indent + taxDeps[index].getDepartmentRusName());
				childCode = taxDeps[index].getDepartmentCode();
				index++;
			} else {
				break;
			}
		}
		// The first entry outside the run decides the next step. If its parent is the last
		// sibling, recurse one level deeper with one more indent. Otherwise remove one indent
		// level and continue with that entry's own parent code.
		if (index < taxDeps.length) {
			if (taxDeps[index].getHigherDepartmentCode().equals(childCode)) {
				createTaxDepHierarchy(taxDeps, index, childCode, indent.append(TAX_DEP_LEVEL_INDENT));
			} else {
				createTaxDepHierarchy(taxDeps, index, taxDeps[index].getHigherDepartmentCode(),
						indent.delete(0, TAX_DEP_LEVEL_INDENT.length()));
			}
		}
	}

	/**
	 * Handler for the clean button. It rebuilds default criteria and pushes every value back into
	 * the controls.
	 */
	private void restoreDefaultData() {
		data = new DefaultVatRepaymentData();

		// When the defaults name no NK, the department currently selected in the combo is kept.
		// Otherwise the default is mapped onto the array instance, as in initData.
		if (data.getNk() == null && taxDepartments != null && taxDepartments.length > 0) {
			data.setNk(nkControl.getValue());
		} else if (data.getNk() != null) {
			data.setNk(findTaxDepartment(data.getNk().getId()));
		}
		nkControl.updateValue(data.getNk());
		iinRnnField.setIinRnn(data.getIinBin(), data.getRnn());
		showReregisteredPayerControl.updateValue(data.isShowReregisteredPayerProcesses());
		payerGroup.updateValue(TaxPayerTypeControlEnum.getTaxPayerTypeControlEnum(data.getTaxPayerType()));
		residentStateControl.updateValue(ResidentSearchState.getResidentSearchState(data.getNonResidentPerson()));
		nameConstraint.updateValue(LocalSearchNameConstraint.convert(data.getNameConstraint()));
		payerName.updateValue(data.getPayerName());
		certificateNumber.updateValue(data.getCertificateNumber());
		certificateSeries.updateValue(data.getCertificateSeries());
		vatRegistrationDate.updateValue(data.getVatRegistrationDate());
		taxPeriodStartDate.updateValue(data.getTaxPeriodStartDate());
		taxPeriodEndDate.updateValue(data.getTaxPeriodEndDate());
		fnoPeriodStartDate.updateValue(data.getFno300StartDate());
		fnoPeriodEndDate.updateValue(data.getFno300EndDate());
		form302ReceiptNumber.updateValue(data.getFormBeginReceiptNumber());
		form332ReceiptNumber.updateValue(data.getForm332ReceiptNumber());
		form302ReceiptDate.updateValue(data.getFormBeginReceiptDate());
		form332ReceiptDate.updateValue(data.getForm332ReceiptDate());
		// The status resets to the first entry of list 0, whatever list isNd chose initially.
		repaymentStatus.updateValue(VatRepaymentPageConst.getRepaymentStatusList(0).get(0));
		resultRowCountControl.updateValue(data.getResultRowCount());
		// Two updates follow. The second, derived from getSimplified (1 when true, 0 when false),
		// is the selection that remains.
		vatRepaymentType.updateValue(data.getVatRepaymentType());
		vatRepaymentType
				.updateValue(VatRepaymentTypeControlEnum.getVatRepaymentControlEnum(data.getSimplified() ? 1 : 0));

	}

	@Override
	protected String createTitle() {
		return GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_TITLE);
	}

	@Override
	protected JPanel createToolbar() {
		return null;
	}

	@Override
	protected JPanel createPanel() {
		// Single-cell grid so the split pane fills the page.
		JPanel contentPanel = new JPanel(new GridLayout(1, 1));
		splitContent = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitContent.setOneTouchExpandable(true);
		splitContent.setContinuousLayout(true);
		splitContent.setDividerSize(DIVIDER_SIZE);
		contentPanel.add(splitContent);
		Box contentBox = Box.createVerticalBox();
		// The sections are built in this order. getVatRepaymentPanel builds the tax period
		// controls before the receipt number fields that size themselves from taxPeriodEndDate.
		// getResultRowCountPanel creates searchButton last.
		contentBox.add(getVatPayerRepaymentDataPanel());
		contentBox.add(Box.createVerticalStrut(SMALL_INDENT));
		contentBox.add(getVatRepaymentTypePanel());
		contentBox.add(Box.createVerticalStrut(SMALL_INDENT));
		contentBox.add(getVatRepaymentPanel());
		JPanel searchContent = new JPanel(new BorderLayout());
		searchContent.add(contentBox, BorderLayout.CENTER);
		searchContent.add(getResultRowCountPanel(), BorderLayout.PAGE_END);
		searchContentPanel = new JPanel(new GridLayout());
		searchContentPanel.setBorder(CreatorUtil.createEmptyBorder(INDENT));
		searchContentPanel.add(searchContent);
		splitContent.setTopComponent(searchContentPanel);
		// The error label lives in the parent's status bar rather than in this panel, so errors
		// stay visible while results occupy the lower pane.
		getParent().getStatusBar().add(errorLabel);
		// Brackets each search run: the search button is disabled while it runs and re-enabled
		// afterwards.
		progress.addSearchListener(new AroundListener() {

			@Override
			public void preRun() {
				searchButton.setEnabled(false);

			}

			@Override
			public void postRun() {
				// Records the divider position before swapping in the result window's content. The
				// position is restored only when a previous result pane existed and the window
				// holds more than one controller. Otherwise the split pane lays out the new bottom
				// freely.
				int divLoc = splitContent.getDividerLocation();
				Component prevComp = splitContent.getBottomComponent();
				splitContent.setBottomComponent(resultRegWindow.getContent());
				if (prevComp != null) {
					if (resultRegWindow.getControllerCount() > 1) {
						splitContent.setDividerLocation(divLoc);
					}
				}
				searchButton.setEnabled(true);
			}
		});
		return contentPanel;
	}

	/**
	 * Контрол отображающий признак отбора повторно зарегистрированых
	 * заявителей.
	 * 
	 * @return панель
	 */
	private JComponent getPayerRepaymentsPanel() {
		// Initial state comes from data, and every toggle is written back to it.
		showReregisteredPayerControl = new CheckBoxControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_REREGISTERED_PAYER_PROCESSES),
				data.isShowReregisteredPayerProcesses());

		showReregisteredPayerControl.addValueChangeListener(new ValueChangeListener<Boolean>() {

			@Override
			public void valueChange(ValueChangeEvent<Boolean> e) {
				data.setShowReregisteredPayerProcesses(e.getNewValue());
			}
		});
		JComponent panel = Box.createHorizontalBox();
		panel.add(Box.createHorizontalGlue());
		panel.add(showReregisteredPayerControl.getComponent());
		panel.add(Box.createHorizontalGlue());
		return panel;
	}

	/**
	 * Отображение первой строки с полями ИИН\РНН и НК.
	 * 
	 * @return jcomponent
	 */
	private JComponent getRnnPanel() {
		// The IIN/RNN field has no change listener. Its values are read only when search is
		// clicked.
		iinRnnField = new ZIinRnnField();
		// With departments loaded, the default NK is the first array element unless data already
		// has one. Without departments, the combo is empty and disabled, and data's NK is cleared.
		if (taxDepartments != null && taxDepartments.length > 0) {
			if (data.getNk() == null) {
				data.setNk(taxDepartments[0]);
			}
			nkControl = new FormDataComboBoxControl<TaxDepartment>(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_NK), taxDepartments,
					data.getNk(), false);
			nkControl.setItemRenderer(new TaxDepartmentListItemRenderer());
		} else {
			nkControl = new FormDataComboBoxControl<TaxDepartment>(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_NK),
					new TaxDepartment[0], null, false);
			data.setNk(null);
			nkControl.setEnabled(false);
		}

		// Caps the inner combo's maximum size at its minimum so the horizontal Box does not
		// stretch it across the row.
		for (final Component comps : nkControl.getComponent().getComponents()) {
			if (comps instanceof JComboBox) {
				comps.setMaximumSize(comps.getMinimumSize());
			}
		}

		nkControl.addValueChangeListener(new ValueChangeListener<TaxDepartment>() {

			@Override
			public void valueChange(ValueChangeEvent<TaxDepartment> e) {
				data.setNk(e.getNewValue());
			}
		});
		JComponent panel = Box.createHorizontalBox();
		panel.add(iinRnnField.getJComponent());
		panel.add(Box.createHorizontalGlue());
		panel.add(nkControl.getComponent());
		panel.add(Box.createHorizontalGlue());
		return panel;
	}

	/**
	 * Отображение группы радио кнопок "Тип плательщика" и списка "Резидент"
	 * 
	 * @return jcomponent
	 */
	private JComponent getPayerTypeGroup() {
		JComponent panel = Box.createHorizontalBox();
		panel.add(getLabelPanel(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_PAYER_TYPE)));

		EnumMap<TaxPayerTypeControlEnum, String> payerTypeDescription = new EnumMap<>(TaxPayerTypeControlEnum.class);
		payerTypeDescription.put(TaxPayerTypeControlEnum.JURIDICAL_PERSON, GuiBundleHolder
				.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PAYER_JURIDICAL_PERSON));
		payerTypeDescription.put(TaxPayerTypeControlEnum.INDIVIDUAL_BUSINESSMAN, GuiBundleHolder
				.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PAYER_SOLE_TRADER_PERSON));
		payerTypeDescription.put(TaxPayerTypeControlEnum.ALL,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_ALL));
		// Starts on ALL regardless of data's tax payer type. Each change stores the enum's mapped
		// tax payer type.
		payerGroup = new RadioButtonControl<TaxPayerTypeControlEnum>(payerTypeDescription, TaxPayerTypeControlEnum.ALL);
		payerGroup.addValueChangeListener(new ValueChangeListener<TaxPayerTypeControlEnum>() {
			@Override
			public void valueChange(ValueChangeEvent<TaxPayerTypeControlEnum> e) {
				data.setTaxPayerType(e.getNewValue().getTaxPayerType());
			}
		});
		// Capping the maximum size at the preferred size keeps the radio group from widening
		// inside the Box.
		payerGroup.getComponent().setMaximumSize(payerGroup.getComponent().getPreferredSize());
		JComponent innerPanel = Box.createHorizontalBox();

		EnumMap<ResidentSearchState, String> residentState = new EnumMap<>(ResidentSearchState.class);
		residentState.put(ResidentSearchState.RESIDENT,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PAYER_RESIDENT_PERSON));
		residentState.put(ResidentSearchState.NONRESIDENT,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PAYER_NON_RESIDENT_PERSON));
		residentState.put(ResidentSearchState.ALL,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_ALL));
		// Starts on ALL. Each selection stores the enum's non-resident state in data.
		residentStateControl = new ComboBoxControl<ResidentSearchState>(residentState, ResidentSearchState.ALL);
		residentStateControl.addValueChangeListener(new ValueChangeListener<ResidentSearchState>() {
			@Override
			public void valueChange(ValueChangeEvent<ResidentSearchState> e) {
				data.setNonResidentPerson(e.getNewValue().getNonResidentState());
			}
		});

		innerPanel.add(payerGroup.getComponent());
		innerPanel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		innerPanel.add(ComponentFactory.getTextComponentFactory().createOneLineStaticText(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PAYER_RESIDENT_LABEL)));
		innerPanel.add(Box.createHorizontalStrut(INDENT));
		innerPanel.add(residentStateControl.getComponent());

		panel.add(innerPanel);
		panel.add(Box.createHorizontalGlue());
		return panel;

	}

	/**
	 * Отображение выпадающего списка с правилами поиска и поля для ввода ЮП ФЛ
	 * ИП. Так же к списку добавлен слушатель, который отслеживает изменение
	 * выбранного правила поиска.
	 * 
	 * @return панель
	 */
	private JComponent getJuridicalNamePanel() {
		EnumMap<LocalSearchNameConstraint, String> nameConstraintMap = new EnumMap<>(LocalSearchNameConstraint.class);
		nameConstraintMap.put(LocalSearchNameConstraint.CONTAIN,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_NAME_CONSTRAINT_CONTAIN));
		nameConstraintMap.put(LocalSearchNameConstraint.EQUAL,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_NAME_CONSTRAINT_EQUAL));
		nameConstraintMap.put(LocalSearchNameConstraint.START,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_NAME_CONSTRAINT_START));
		// The initial choice is data's constraint converted to the local enum. convert returns
		// null when nothing matches.
		nameConstraint = new FormComboBoxControl<LocalSearchNameConstraint>(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_JURIDICAL_NAME),
				nameConstraintMap, LocalSearchNameConstraint.convert(data.getNameConstraint()));

		nameConstraint.addValueChangeListener(new ValueChangeListener<LocalSearchNameConstraint>() {

			@Override
			public void valueChange(ValueChangeEvent<LocalSearchNameConstraint> e) {
				// Stores the wrapped SearchNameConstraint, not the local enum, since data holds
				// the business type.
				data.setNameConstraint(e.getNewValue().constraint);
			}
		});

		// Created without a caption. The name constraint combo beside it serves as the label.
		payerName = ComponentFactory.getDataFieldFactory().getLimitedSizeField(null, data.getPayerName(),
				NAME_FIELD_SIZE);
		payerName.addValueChangeListener(new ValueChangeListener<String>() {
			@Override
			public void valueChange(ValueChangeEvent<String> e) {
				data.setPayerName(e.getNewValue());
			}
		});
		// Limits the combo's height to the text field's preferred height so both share one row
		// height in the Box.
		Dimension dim = nameConstraint.getComponent().getMaximumSize();
		dim.height = payerName.getComponent().getPreferredSize().height;
		nameConstraint.getComponent().setMaximumSize(dim);
		JComponent panel = Box.createHorizontalBox();
		panel.add(nameConstraint.getComponent());
		panel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panel.add(payerName.getComponent());
		return panel;
	}

	/**
	 * Отображение данных по свидедетельству плательщика: серия, номер и дата
	 * НДС.
	 * 
	 * @return панель
	 */
	private JComponent getCertificatePanel() {
		// The certificate series starts from data and reports validation failures with priority 2.
		certificateSeries = ComponentFactory.getDataFieldFactory().getFixedSizeNumberField(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_CERTIFICATE_SERIES),
				data.getCertificateSeries(), false, 5, CERT_SERIES_ERROR_MESSAGE, CERT_SERIES_PRIORITY);
		certificateSeries.addValueChangeListener(new ValueChangeListener<String>() {

			@Override
			public void valueChange(ValueChangeEvent<String> e) {
				data.setCertificateSeries(e.getNewValue());
			}
		});
		// Each validated field gets its own listener instance, which adds or removes that field's
		// event in errorQueue.
		certificateSeries.getValidator().addValidationListener(getValidationListener());
		// Visible widths in columns: 10 for the series and 14 for the number.
		certificateSeries.getField().setColumns(10);
		certificateNumber = ComponentFactory.getDataFieldFactory().getCertificateNumber(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_CERTIFICATE_NUMBER),
				data.getCertificateNumber(), CERT_NUM_ERROR_MESSAGE, CERT_NUMBER_PRIORITY);
		certificateNumber.addValueChangeListener(new ValueChangeListener<String>() {

			@Override
			public void valueChange(ValueChangeEvent<String> e) {
				data.setCertificateNumber(e.getNewValue());
			}
		});
		certificateNumber.getValidator().addValidationListener(getValidationListener());
		certificateNumber.getField().setColumns(14);
		// Dates are entered as day.month.year, such as 05.03.2020, and a bad date queues the
		// message at priority 4.
		vatRegistrationDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_REGISTRATION_DATE),
				data.getVatRegistrationDate(), "dd.MM.yyyy", VAT_REG_DATE_INVALID_ERROR_MESSAGE, VAT_REG_PRIORITY);
		vatRegistrationDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setVatRegistrationDate(e.getNewValue());
			}
		});
		vatRegistrationDate.getValidator().addValidationListener(getValidationListener());
		JComponent panel = Box.createHorizontalBox();
		panel.add(getLabelPanel(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_CERTIFICATE)));
		panel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panel.add(certificateSeries.getComponent());
		panel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panel.add(certificateNumber.getComponent());
		panel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panel.add(vatRegistrationDate.getComponent());
		panel.add(Box.createHorizontalGlue());
		return panel;
	}

	/**
	 * Caption in the subgroup colour followed by a small gap. Used as the left-hand title of a
	 * row.
	 */
	private JComponent getLabelPanel(String labelText) {
		Box box = Box.createHorizontalBox();
		JComponent label = new JLabel(labelText);
		label.setForeground(SUBGROUP_TITLE_COLOR);
		box.add(label);
		box.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		return box;
	}

	/**
	 * Панель «Данные о НДС–плательщике»
	 * 
	 * @return панель
	 */
	private JPanel getVatPayerRepaymentDataPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		// Titled section holding the IIN/RNN and NK row, the re-registered checkbox, payer type,
		// name and certificate rows.
		panel.setBorder(CreatorUtil
				.createTitledBorder(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_TITLE_VAT_PAYER_DATA)));
		panel.add(getRnnPanel());
		panel.add(getPayerRepaymentsPanel());
		panel.add(getPayerTypeGroup());
		panel.add(getJuridicalNamePanel());
		panel.add(Box.createVerticalStrut(VER_SMALL_GAP));
		panel.add(getCertificatePanel());
		return panel;
	}

	/**
	 * Данные о заявлениях на возврат/распредление НДС. Содержит поле с
	 * выпадающим списоком, содержащий варианты статуса заявления на возврат/
	 * распредление НДС.
	 * 
	 * @return панель
	 */
	private JPanel getRepaymentStatusPanel() {
		// Chooses status list 0 when isNd is true and list 1 otherwise. The repayment-type
		// listener later refills the combo from the list for the chosen type.
		final int process = vatRepaymentDelegate.isNd() ? 0 : ONE;
		VatRepaymentStatusWrapper[] statuses = new VatRepaymentStatusWrapper[VatRepaymentPageConst
				.getRepaymentStatusList(process).size()];
		statuses = VatRepaymentPageConst.getRepaymentStatusList(process).toArray(statuses);
		// The first status is the initial selection, so the list must contain at least one entry.
		repaymentStatus = new FormDataComboBoxControl<VatRepaymentStatusWrapper>("", statuses, statuses[0], false);
		((JComboBox<?>) repaymentStatus.getFunctionalComponent()).setMaximumRowCount(statuses.length);
		repaymentStatus.addValueChangeListener(new ValueChangeListener<VatRepaymentStatusWrapper>() {

			@Override
			public void valueChange(ValueChangeEvent<VatRepaymentStatusWrapper> e) {
				// Null selections are skipped. The type listener clears and refills this combo,
				// and a cleared JComboBox has no selection. When a status is chosen, both
				// repayment and confirmation status are copied from the wrapper.
				if (e.getNewValue() != null) {
					data.setRepaymentStatus(e.getNewValue().getVatRepaymentStatus());
					data.setConfirmationStatus(e.getNewValue().getConfirmationStatus());
				}
			}
		});
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(new JLabel(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_REPAYMENT_PROCESS_STATUS_1)));
		panel.add(repaymentStatus.getComponent());
		return panel;

	}

	/**
	 * Отображение периода налогового отчета и периода ФНО 300.
	 * 
	 * @return панель
	 */
	private JComponent getTaxPeriodPanel() {

		// The tax period pair and the FNO 300 pair each get a start and an end calendar. Each
		// writes its date into data on change.
		taxPeriodStartDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_FROM),
				data.getTaxPeriodStartDate(), "dd.MM.yyyy", TP_FROM_DATE_INVALID_ERROR_MESSAGE,
				TAX_PERIOD_FROM_PRIORITY);
		taxPeriodStartDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setTaxPeriodStartDate(e.getNewValue());
			}
		});
		taxPeriodEndDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_TILL),
				data.getTaxPeriodEndDate(), "dd.MM.yyyy", TP_TO_DATE_INVALID_ERROR_MESSAGE, TAX_PERIOD_TO_PRIORITY);
		taxPeriodEndDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setTaxPeriodEndDate(e.getNewValue());
			}
		});

		fnoPeriodStartDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_FROM),
				data.getFno300StartDate(), "dd.MM.yyyy", TP_TO_DATE_INVALID_ERROR_MESSAGE, FORM_PERIOD_FROM_PRIORITY);
		fnoPeriodStartDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setFno300StartDate(e.getNewValue());
			}
		});
		fnoPeriodEndDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_TILL),
				data.getFno300EndDate(), "dd.MM.yyyy", TP_TO_DATE_INVALID_ERROR_MESSAGE, FORM_PERIOD_TO_PRIORITY);
		fnoPeriodEndDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setFno300EndDate(e.getNewValue());
			}
		});

		// Cross-links each pair. The start compares LESS against the end, and the end uses the
		// inverted comparison against the start. Both sides therefore report the shared TAX_PERIOD
		// message, at priority 7 here and 10 for the FNO pair.
		taxPeriodStartDate.setType(CompareType.LESS);
		taxPeriodStartDate.setLinkedTo(taxPeriodEndDate);
		taxPeriodStartDate.setCompareLinkedError(TAX_PERIOD, TAX_PERIOD_PRIORITY);
		taxPeriodStartDate.getValidator().addValidationListener(getValidationListener());
		taxPeriodEndDate.setType(CompareType.LESS.invert());
		taxPeriodEndDate.setLinkedTo(taxPeriodStartDate);
		taxPeriodEndDate.setCompareLinkedError(TAX_PERIOD, TAX_PERIOD_PRIORITY);
		taxPeriodEndDate.getValidator().addValidationListener(getValidationListener());

		JComponent panel = Box.createHorizontalBox();
		JComponent label = new JLabel(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_TAX_PERIOD_1));
		label.setForeground(SUBGROUP_TITLE_COLOR);
		panel.add(label);
		panel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panel.add(taxPeriodStartDate.getComponent());
		panel.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		panel.add(taxPeriodEndDate.getComponent());
		panel.add(Box.createHorizontalGlue());

		fnoPeriodStartDate.setType(CompareType.LESS);
		fnoPeriodStartDate.setLinkedTo(fnoPeriodEndDate);
		fnoPeriodStartDate.setCompareLinkedError(TAX_PERIOD, FORM_PERIOD_PRIORITY);
		fnoPeriodStartDate.getValidator().addValidationListener(getValidationListener());
		fnoPeriodEndDate.setType(CompareType.LESS.invert());
		fnoPeriodEndDate.setLinkedTo(fnoPeriodStartDate);
		fnoPeriodEndDate.setCompareLinkedError(TAX_PERIOD, FORM_PERIOD_PRIORITY);
		fnoPeriodEndDate.getValidator().addValidationListener(getValidationListener());

		// The FNO 300 period row is built like the tax period row and placed to its right in
		// mainPanel.
		JComponent panelFno = Box.createHorizontalBox();
		JComponent labelFno = new JLabel(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_FNO300_TAX_PERIOD_1));
		labelFno.setForeground(SUBGROUP_TITLE_COLOR);
		panelFno.add(labelFno);
		panelFno.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		panelFno.add(fnoPeriodStartDate.getComponent());
		panelFno.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		panelFno.add(fnoPeriodEndDate.getComponent());
		panelFno.add(Box.createHorizontalGlue());

		JComponent mainPanel = Box.createHorizontalBox();
		mainPanel.add(panel);
		mainPanel.add(Box.createHorizontalStrut(HOR_BIG_GAP));
		mainPanel.add(panelFno);
		return mainPanel;
	}

	private JPanel getTaxFormsPanel() {
		// A two-row, four-column grid filled row by row. The first row holds the 302 and 332
		// receipt numbers, and the second row holds their dates, each as a label then a field.
		JPanel panel = new JPanel(new GridLayout(TWO, 4));
		// The two branches differ only in word order. Non-Kazakh locales put the receipt-number or
		// receipt-date wording before the form name, and the Kazakh locale puts the form name
		// first.
		if (!LocaleUtil.defaultLocaleIsKazakh()) {
			panel.add(new JLabel(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_NUMBER) + "<br>"
							+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_302)));

			panel.add(getForm302ReceiptNumberPanel());

			panel.add(new JLabel(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_NUMBER) + " "
							+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_332)));
			panel.add(getForm332ReceiptNumberPanel());

			panel.add(new JLabel(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_DATE) + "<br>"
							+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_302)));
			panel.add(getForm302ReceiptDatePanel());

			panel.add(new JLabel(
					GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_DATE) + " "
							+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_332)));
			panel.add(getForm332ReceiptDatePanel());
		} else if (LocaleUtil.defaultLocaleIsKazakh()) {
			panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_302) + "<br>"
					+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_NUMBER)));

			panel.add(getForm302ReceiptNumberPanel());

			panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_332) + " "
					+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_NUMBER)));
			panel.add(getForm332ReceiptNumberPanel());

			panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_302)
					+ "<br>" + GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_DATE)));
			panel.add(getForm302ReceiptDatePanel());

			panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_FORM_332) + " "
					+ GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_RECEIPT_DATE)));
			panel.add(getForm332ReceiptDatePanel());
		}
		return panel;
	}

	private JComponent getForm332ReceiptDatePanel() {
		// The 332 receipt date has no caption of its own because the grid label precedes it.
		// Failures are queued with priority 12.
		form332ReceiptDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(null,
				data.getForm332ReceiptDate(), "dd.MM.yyyy", FORM332_DATE_INVALID_ERROR_MESSAGE,
				FORM332_DATE_PRIORITY);
		form332ReceiptDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setForm332ReceiptDate(e.getNewValue());
			}
		});
		return getDatePanel(form332ReceiptDate);
	}

	private JComponent getForm302ReceiptDatePanel() {
		// The 302 receipt date is stored through the FormBegin accessors of data and validated at
		// priority 11.
		form302ReceiptDate = ComponentFactory.getDataFieldFactory().getValidatedDateControl(null,
				data.getFormBeginReceiptDate(), "dd.MM.yyyy", FORM302_DATE_INVALID_ERROR_MESSAGE,
				FORM302_DATE_PRIORITY);
		form302ReceiptDate.addValueChangeListener(new ValueChangeListener<Date>() {

			@Override
			public void valueChange(ValueChangeEvent<Date> e) {
				data.setFormBeginReceiptDate(e.getNewValue());
			}
		});
		return getDatePanel(form302ReceiptDate);
	}

	/**
	 * Hooks the field into error handling and pads it with small gaps on both sides for its grid
	 * cell.
	 */
	private JComponent getDatePanel(ValidatedFormCalendarControl field) {
		field.getValidator().addValidationListener(getValidationListener());
		JComponent box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		box.add(field.getComponent());
		box.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		return box;
	}

	private JComponent getForm332ReceiptNumberPanel() {
		form332ReceiptNumber = ComponentFactory.getDataFieldFactory().getFormIncomingNumber(null,
				data.getForm332ReceiptNumber());
		// Sizes the number field like the tax period end calendar, so taxPeriodEndDate must
		// already exist. getVatRepaymentPanel guarantees this by building the period panel first.
		form332ReceiptNumber.getField().setMaximumSize(taxPeriodEndDate.getFunctionalComponent().getPreferredSize());
		form332ReceiptNumber.addValueChangeListener(new ValueChangeListener<String>() {

			@Override
			public void valueChange(ValueChangeEvent<String> e) {
				data.setForm332ReceiptNumber(e.getNewValue());
			}

		});

		return getBoxNumberPanel(form332ReceiptNumber);
	}

	private JComponent getForm302ReceiptNumberPanel() {
		form302ReceiptNumber = ComponentFactory.getDataFieldFactory().getFormIncomingNumber(null,
				data.getFormBeginReceiptNumber());
		// Same sizing dependency as the 332 field. The value goes into data through the FormBegin
		// accessors.
		form302ReceiptNumber.getField().setMaximumSize(taxPeriodEndDate.getFunctionalComponent().getPreferredSize());
		form302ReceiptNumber.addValueChangeListener(new ValueChangeListener<String>() {

			@Override
			public void valueChange(ValueChangeEvent<String> e) {
				data.setFormBeginReceiptNumber(e.getNewValue());
			}

		});

		return getBoxNumberPanel(form302ReceiptNumber);
	}

	/**
	 * Same wiring as getDatePanel, for text fields: a validation listener plus small-gap padding.
	 */
	private JComponent getBoxNumberPanel(FormattedFormTextControl field) {
		field.getValidator().addValidationListener(getValidationListener());
		JComponent box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		box.add(field.getComponent());
		box.add(Box.createHorizontalStrut(HOR_SMALL_GAP));
		return box;

	}

	/**
	 * Панель «Данные о заявлениях на возврат/распределение НДС».
	 * 
	 * @return панель
	 */
	private JComponent getVatRepaymentPanel() {
		// Titled section stacking the period rows above the receipt grid.
		JComponent panel = Box.createVerticalBox();
		panel.setBorder(CreatorUtil
				.createTitledBorder(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_TITLE_VAT_REPAYMENT_PROCESS)));
		panel.add(getTaxPeriodPanel());
		panel.add(Box.createVerticalStrut(VER_SMALL_GAP));
		panel.add(getTaxFormsPanel());

		return panel;

	}

	/**
	 * Количество выводимых записей, кнопки «Найти» и «Очистить» для поиска
	 * заявлений по параметрам поиска.
	 * 
	 * @return панель
	 */
	private Box getResultRowCountPanel() {
		// Fills the choices 10, 20, … 100: ten entries, each 10 more than the previous one.
		Integer[] resultRowCounts = new Integer[10];
		int s = 10;
		for (int i = 0; i < resultRowCounts.length; i++) {
			resultRowCounts[i] = s;
			s += 10;
		}
		// The last argument makes the combo editable, so users can type a count as well as pick
		// one.
		resultRowCountControl = new FormDataComboBoxControl<Integer>(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_RESULT_ROW_COUNT),
				resultRowCounts, data.getResultRowCount(), true);

		// Fixes the inner combo to COMBOBOX_WIDTH pixels while keeping its minimum height.
		for (final Component comps : resultRowCountControl.getComponent().getComponents()) {
			if (comps instanceof JComboBox) {
				Dimension size = comps.getMinimumSize();
				size.width = COMBOBOX_WIDTH;
				comps.setMaximumSize(size);
				comps.setPreferredSize(size);
			}
		}

		resultRowCountControl.addValueChangeListener(new ValueChangeListener<Integer>() {

			@Override
			public void valueChange(ValueChangeEvent<Integer> event) {
				Integer value = null;
				// the editable combo box may deliver the typed text instead of an Integer
				if (((Object) event.getNewValue()) instanceof String) {
					try {
						value = Integer.valueOf(((Object) event.getNewValue()).toString());
					} catch (NumberFormatException e) {
						value = 100;
					}
				} else {
					// A picked Integer outside 1 to 100 is replaced by 100, so 0 becomes 100 while
					// 40 is kept.
					value = event.getNewValue();
					if (value < 1 || value > 100) {
						value = 100;
					}
				}
				data.setResultRowCount(value);
				// The normalized value is written back to the control only when it differs from
				// the previous value.
				if (!value.equals(event.getOldValue())) {
					resultRowCountControl.updateValue(value);
				}
			}

		});
		// Search button with a fixed width of 100 pixels.
		searchButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_BUTTON_SEARCH), "/find.png");
		searchButton.setFixWidth(100);

		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// IIN and RNN are pulled from the field now, because that field has no change
				// listener. Then progress gets the current data object and its process is made
				// visible.
				data.setIinBin(iinRnnField.getIin());
				data.setRnn(iinRnnField.getRnn());
				progress.setData(data);
				progress.setProcessVisible(true);
			}
		});

		// Without departments, search starts disabled. unregisterError re-enables it only when
		// departments exist.
		if (taxDepartments == null || taxDepartments.length == 0) {
			searchButton.setEnabled(false);
		}

		ZwButton refreshButton = com.epam.sono.desktop2.controls.factory.ComponentFactory.button(
				DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_BUTTON_CLEAN, "/table_refresh.png");
		refreshButton.setFixWidth(100);
		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the form by reloading defaults into data and every control.
				restoreDefaultData();
			}
		});
		Box box = new Box(BoxLayout.X_AXIS);
		box.setAlignmentX(0.5f);
		box.add(Box.createHorizontalStrut(5));
		box.add(resultRowCountControl.getComponent());
		box.add(Box.createHorizontalGlue());
		box.add(searchButton.getJComponent());
		box.add(Box.createHorizontalStrut(5));
		box.add(refreshButton.getJComponent());
		box.add(Box.createHorizontalStrut(5));
		// Caps the button row's height at 25 pixels so the BorderLayout footer stays one line
		// high.
		box.setMaximumSize(new Dimension(1000, 25));
		return box;
	}

	/**
	 * Returns a fresh listener that routes passed events to unregisterError and failed ones to
	 * registerError. Null events are ignored.
	 */
	private ValidationListener getValidationListener() {
		return new ValidationListener() {

			@Override
			public void onValidation(ValidationEvent event) {
				if (event != null) {
					if (event.isPassed()) {
						unregisterError(event);
					} else {
						registerError(event);
					}
				}
			}
		};
	}

	/**
	 * Failed validations ordered by ascending priority number, so peek returns the most important
	 * error. Events with equal priority tie at 0, and their relative order is left to the queue.
	 */
	private Queue<ValidationEvent> errorQueue = new PriorityQueue<ValidationEvent>(DEFAULT_QUEUE_SIZE,
			new Comparator<ValidationEvent>() {

				@Override
				public int compare(ValidationEvent o1, ValidationEvent o2) {
					if (o1.getValidationPriority() > o2.getValidationPriority()) {
						return ONE;
					} else if (o1.getValidationPriority() < o2.getValidationPriority()) {
						return -ONE;
					} else {
						return 0;
					}
				}
			});

	/**
	 * Removes the event by equals, not by priority. If that empties the queue, it clears the label
	 * and re-enables search when departments exist. Otherwise it shows the next error.
	 */
	private void unregisterError(ValidationEvent e) {
		synchronized (errorQueue) {
			if (e != null) {
				errorQueue.remove(e);
			}
			if (errorQueue.isEmpty()) {
				errorLabel.setText("");
				if (taxDepartments != null && taxDepartments.length > 0) {
					searchButton.setEnabled(true);
				}
			} else {
				setErrorText();
			}

		}
	}

	/**
	 * Adds the event once, skipping duplicates and events without a source. Either way it
	 * refreshes the label and disables search.
	 */
	private void registerError(ValidationEvent e) {
		synchronized (errorQueue) {
			if (e != null && e.getSource() != null) {
				if (!errorQueue.contains(e)) {
					if (!errorQueue.offer(e)) {
						return;
					}
				}
			}
			setErrorText();
			searchButton.setEnabled(false);
		}
	}

	/**
	 * Shows the head error's message and resizes the label to fit it. An empty queue leaves the
	 * label unchanged.
	 */
	private void setErrorText() {
		ValidationEvent firstEvent = errorQueue.peek();
		if (firstEvent != null) {
			errorLabel.setText(firstEvent.getErrorMessage());
			errorLabel.setSize(errorLabel.getPreferredSize());
		}
	}

	/**
	 * Repayment-type radio group with the status combo beside it. The group starts on GENERALLY.
	 */
	public JPanel getVatRepaymentTypePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		panel.setBorder(CreatorUtil
				.createTitledBorder(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_VAT_REPAYMENT_TYPE)));

		EnumMap<VatRepaymentTypeControlEnum, String> vatRepaymentTypeDescription = new EnumMap<>(
				VatRepaymentTypeControlEnum.class);
		vatRepaymentTypeDescription.put(VatRepaymentTypeControlEnum.GENERALLY,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_GENERALLY_1));
		vatRepaymentTypeDescription.put(VatRepaymentTypeControlEnum.REDUCTIVE,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_SIMPLIFIED_1));
		vatRepaymentTypeDescription.put(VatRepaymentTypeControlEnum.CONFIRMATION,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_CONFIRMATION_1));
		vatRepaymentTypeDescription.put(VatRepaymentTypeControlEnum.PILOT,
				GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_PILOT_1));
		vatRepaymentType = new RadioButtonControl<VatRepaymentTypeControlEnum>(vatRepaymentTypeDescription,
				VatRepaymentTypeControlEnum.GENERALLY);
		vatRepaymentType.addValueChangeListener(new ValueChangeListener<VatRepaymentTypeControlEnum>() {
			@Override
			public void valueChange(ValueChangeEvent<VatRepaymentTypeControlEnum> e) {
				// Type 1 marks simplified and type 3 marks VAT excess. The type enum is stored
				// again by looking it up from its numeric type.
				data.setSimplified(e.getNewValue().getType() == ONE);
				data.setVatExcess(e.getNewValue().getType() == 3);
				data.setVatRepaymentType(VatRepaymentTypeControlEnum.getVatRepaymentControlEnum(e.getNewValue().getType()));

				// Refills the status combo's inner JComboBox from the list for the new type
				// number, then stops at the first combo found.
				for (final Component comps : repaymentStatus.getComponent().getComponents()) {
					if (comps instanceof JComboBox) {
						((JComboBox<?>) comps).removeAllItems();
						int searchType = e.getNewValue().getType();
						for (VatRepaymentStatusWrapper status : VatRepaymentPageConst
								.getRepaymentStatusList(searchType)) {
							((JComboBox<VatRepaymentStatusWrapper>) comps).addItem(status);
						}
						break;
					}
				}

			}
		});

		panel.add(vatRepaymentType.getComponent());
		panel.add(getRepaymentStatusPanel());
		return panel;
	}

	/**
	 * Local wrapper around SearchNameConstraint for use as the combo's enum key. Each constant
	 * holds its business value in constraint.
	 */
	private enum LocalSearchNameConstraint {
		CONTAIN(SearchNameConstraint.CONTAIN), EQUAL(SearchNameConstraint.EQUAL), START(SearchNameConstraint.START);
		private SearchNameConstraint constraint;

		private LocalSearchNameConstraint(SearchNameConstraint searchNameConstraint) {
			constraint = searchNameConstraint;
		}

		/**
		 * Linear search by equals. It returns null for null input or for a constraint with no
		 * local counterpart.
		 */
		static LocalSearchNameConstraint convert(SearchNameConstraint searchNameConstraint) {
			for (LocalSearchNameConstraint constraint : LocalSearchNameConstraint.values()) {
				if (constraint.constraint.equals(searchNameConstraint)) {
					return constraint;
				}
			}
			return null;
		}
	}

}
