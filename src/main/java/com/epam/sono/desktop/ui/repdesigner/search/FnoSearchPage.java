/*
 * Builds and runs a Swing page that searches FNO records, shows the matches in a sortable table
 * and runs actions on a selected row or on all rows: open for editing or read-only, derive a new
 * revision, publish, publish changes, edit the description, delete and unload. The IControllerLife
 * methods must run in the order initStaticComponents, initDynamicComponents, initData. The first
 * creates the components, the second attaches listeners that read dataModel only when clicked, and
 * the third creates dataModel and binds it to the table. Slow repository work runs inside
 * ThreadWithProgressDialog subclasses: executeInThread loads the data and doAfterGoodRun hands the
 * result to the parent DesignerSearchPage. A table-model listener keeps the action buttons and
 * header sorting in step with whether the result set is empty.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoModelDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.common.listeners.SortingTableMouseAdapter;
import com.epam.sono.desktop.ui.repdesigner.DesignerContext;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.publishing.PublishFNODialog;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.unload.FnoUnloadModeEnum;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.unload.FnoUnloadModel;
import com.epam.sono.desktop.ui.util.FnoUtility;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.epam.sono.desktop2.repo.dialogs.FnoDescriptionInfoRedactor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Class for search task & result components.
 * 
 */
public class FnoSearchPage implements IControllerLife {

	/**
	 * Display strings are looked up once, when the class loads, from GuiBundleHolder.
	 * ENTER_SEARCH_CRITERION is also the placeholder text in the criterion field. The search
	 * handler compares the field against it so the placeholder is never sent as a search term.
	 */
	private static final String ENTER_SEARCH_CRITERION = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ENTER_SEARCH_CRITERION);
	private static final String GO_SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_GO_SEARCH);
	private static final String ADVANCED_SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ADVANCED_SEARCH);
	private static final String ADVANCED_CRITERIA = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ADVANCED_CRITERIA);
	private static final String FNO_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_FNO_CODE);
	private static final String FNO_VERSION = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_FNO_VERSION);
	private static final String SIMPLE_SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SIMPLE_SEARCH);
	private static final String SEARCH_RESULTS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SEARCH_RESULTS);
	private static final String EDIT_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EDIT_FNO);
	private static final String PUBLISH_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_PUBLISH_FNO);
	private static final String UNLOAD_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_UNLOAD_FNO);
	private static final String UNLOAD_ALL_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_UNLOAD_ALL_FNO);
	private static final String PUBLISH_FNO_CHANGES = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_PUBLISH_FNO_CHANGES);
	private static final String DELETE_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DELETE_FNO);
	private static final String EDIT_TAB_DOC = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EDIT_TAB_DOC);
	private static final String ERROR_PUBLISH_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ERROR_PUBLISH_TITLE);
	private static final String NOT_FINAL_PUBLISH_FORM_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_NOT_FINAL_PUBLISH_FORM_MESSAGE);
	private static final String STATUS_PUBLISH_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_STATUS_PUBLISH_TITLE);
	private static final String ERROR_PUBLISH_CHANGES_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ERROR_PUBLISH_CHANGES_TITLE);
	private static final String ALREADY_PUBLISH_FORM_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ALREADY_PUBLISH_FORM_MESSAGE);
	private static final String NOT_PUBLISH_FORM_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_NOT_PUBLISH_FORM_MESSAGE);
	private static final String DELETE_FNO_TITLE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DELETE_FNO_TITLE);
	private static final String DELETE_FNO_SUCCESSFUL_MESSAGE = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DELETE_FNO_SUCCESSFUL_MESSAGE);
	// TODO move standard messages to GuiBundleHolder
	private static final String ERROR_EDIT_TAB_DOC = "Редактирование описания невозможно: отсутствует главная форма";
	/**
	 * Label for the progress dialog shown while the description editor prepares its localisations.
	 * Like the message above it, it is a literal string rather than a bundle lookup.
	 */
	private static final String EDIT_TAB_DOC_LABEL = "Загрузка описания ФНО...";
	private static final String FINAL_REVISION = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_FINAL_REVISION);
	private static final String CREATE_NEW_REVISION = GuiBundleHolder
			.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_CREATE_NEW_REVISION);
	/**
	 * OPEN_READONLY and CANCEL are the second and third options of the final-revision dialog in
	 * the edit handler. Their positions in that options array decide which JOptionPane result code
	 * each one maps to.
	 */
	private static final String OPEN_READONLY = GuiBundleHolder.getMessage(DesktopKeyHolder.EEAGREEMENT_INFO_TITLE);
	private static final String CANCEL = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_CANCEL_BTTN);

	private JPanel contentPanel;
	private JPanel searchPanel;
	private JTextField tfCriterion;
	private JButton bttnSearch;
	private JButton bttnAdvSearch;
	private JPanel advPanel;
	private JLabel lbFnoCodeAdvSearch;
	private JTextField tfFnoCodeAdvSearch;
	private JLabel lbFnoVersionAdvSearch;
	private JTextField tfFnoVersionAdvSearch;
	private JButton bttnSimpleSearch;
	private JTable resultTable;

	private JButton bttnEdit;
	private JButton bttnPublish;
	private JButton bttnPublishChanges;
	private JButton bttnEditTabDoc;
	private JButton bttnDelete;
	private JButton bttnUnload;
	private JButton bttnUnloadAll;

	/**
	 * Exists only after initData has run, and every button handler reads it, so the page must not
	 * accept clicks before initData.
	 */
	private FnoSearchPageTableModel dataModel;
	/**
	 * Sort-on-header-click listener; it is attached to the table header only while the model has
	 * rows.
	 */
	private SortingTableMouseAdapter mouseAdapter;

	private DesignerSearchPage parent;

	/**
	 * Designer model from the most recent open or create-revision action. It is written inside an
	 * invokeLater runnable posted from executeInThread and read by doAfterGoodRun, which passes it
	 * to parent.openDeclaration.
	 */
	private FnoDomModelDesignerImpl model;

	/**
	 * Repository access used to load FNOs and localisations, create revisions, run publish checks
	 * and delete. The edit-description handler declares its own local FnoModelDelegateImpl under
	 * the same name instead.
	 */
	private FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
	private LocalizationDelegate localizationDelegate = new LocalizationDelegateImpl();

	private static final Logger LOGGER = Logger.getLogger(FnoSearchPage.class);

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            parent
	 */
	public FnoSearchPage(DesignerSearchPage parent) {
		// The parent supplies the designer frame that owns the progress dialogs and publish
		// frames. It also receives opened declarations and unload requests, and closes the current
		// declaration before a new one loads.
		this.parent = parent;
	}

	/**
	 * Creates and lays out every component but attaches no listeners. initDynamicComponents relies
	 * on all of these fields being non-null.
	 */
	@Override
	public void initStaticComponents() {
		// fill common panel
		tfCriterion = new JTextField();
		// The placeholder stays in the field until replaced; the focus listener selects it all so
		// typing overwrites it.
		tfCriterion.setText(ENTER_SEARCH_CRITERION);
		bttnSearch = new JButton(GO_SEARCH);
		bttnAdvSearch = new JButton(ADVANCED_SEARCH);
		JLabel lbAdvSearch = new JLabel(ADVANCED_CRITERIA);
		lbFnoCodeAdvSearch = new JLabel(FNO_CODE);
		tfFnoCodeAdvSearch = new JTextField();
		lbFnoVersionAdvSearch = new JLabel(FNO_VERSION);
		tfFnoVersionAdvSearch = new JTextField();
		bttnSimpleSearch = new JButton(SIMPLE_SEARCH);
		// init unload buttons
		JLabel lbSearchRes = new JLabel(SEARCH_RESULTS);
		bttnUnload = new JButton(UNLOAD_FNO);
		bttnUnloadAll = new JButton(UNLOAD_ALL_FNO);

		// Create Result Table
		resultTable = new JTable();
		// Date columns show day-month-year with dashes. A null cell renders as empty text and
		// never reaches the cast.
		resultTable.setDefaultRenderer(Date.class, new DefaultTableCellRenderer.UIResource() {
			private static final long serialVersionUID = 1L;

			@Override
			public void setValue(Object value) {
				setText((value == null) ? "" : DateUtil.formatDate((Date) value, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES));
			}
		});
		// set header
		JLabel l = (JLabel) resultTable.getTableHeader().getDefaultRenderer();
		// The header's default renderer is cast to JLabel, which matches Swing's standard header
		// renderer. The preferred height of 50 px sets the header row height; the width of 0 has
		// no effect because column widths decide header width.
		l.setPreferredSize(new Dimension(0, 50));
		JScrollPane resultScroller = new JScrollPane(resultTable);

		// Construct search panel
		searchPanel = ComponentFactory.getContainerFactory().createGBPanel();

		// Search panel grid: row 0 holds the criterion field and the search button. Row 1 holds
		// the advanced-search button, later swapped with advPanel in the same cell. Row 2 holds
		// the results label and the unload buttons.
		searchPanel.add(tfCriterion, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		searchPanel.add(bttnSearch, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		searchPanel.add(bttnAdvSearch, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		searchPanel.add(lbSearchRes, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 2, 2, 2), 0, 0));
		// unload buttons panel
		JPanel unloadPanel = ComponentFactory.getContainerFactory().createGBPanel();
		unloadPanel.add(bttnUnload, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		unloadPanel.add(bttnUnloadAll, new GridBagConstraints(1, 2, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		// The unload buttons sit right-aligned in their own nested panel in column 2 of row 2. The
		// gridy of 2 inside unloadPanel only places them within that nested grid.
		searchPanel.add(unloadPanel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(15, 2, 2, 2), 0, 0));

		// Construct advanced panel
		advPanel = ComponentFactory.getContainerFactory().createGBPanel();
		// advPanel is built here but not added; the advanced-search handler inserts it into cell
		// (0,1) of searchPanel.
		advPanel.add(lbAdvSearch, new GridBagConstraints(0, 0, 4, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		advPanel.add(lbFnoCodeAdvSearch, new GridBagConstraints(0, 1, 1, 1, 0.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		advPanel.add(tfFnoCodeAdvSearch, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		advPanel.add(lbFnoVersionAdvSearch, new GridBagConstraints(0, 2, 1, 1, 0.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		advPanel.add(tfFnoVersionAdvSearch, new GridBagConstraints(1, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		advPanel.add(bttnSimpleSearch, new GridBagConstraints(0, 3, 2, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		// Construct button panel
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.LEFT));

		bttnEdit = new JButton(EDIT_FNO);
		buttonPane.add(bttnEdit);
		bttnPublish = new JButton(PUBLISH_FNO);
		buttonPane.add(bttnPublish);

		bttnPublishChanges = new JButton(PUBLISH_FNO_CHANGES);
		buttonPane.add(bttnPublishChanges);

		bttnEditTabDoc = new JButton(EDIT_TAB_DOC);
		buttonPane.add(bttnEditTabDoc);

		bttnDelete = new JButton(DELETE_FNO);
		buttonPane.add(bttnDelete);

		// All row actions start disabled because the table starts empty. The table-model listener
		// in initData turns them on once results arrive.
		setButtonsEnabled(false);

		// Construct main panel
		contentPanel = new JPanel() {
			/**
			 * serialVersionUID.
			 */
			private static final long serialVersionUID = 8034157269833836464L;

			// Gives the content panel a fixed 2 px margin on every side, whatever border it has.
			@Override
			public Insets getInsets() {
				return new Insets(2, 2, 2, 2);
			}
		};

		contentPanel.setLayout(new BorderLayout(2, 2));
		contentPanel.add(searchPanel, BorderLayout.NORTH);
		contentPanel.add(resultScroller, BorderLayout.CENTER);
		contentPanel.add(buttonPane, BorderLayout.SOUTH);
	}

	/**
	 * Attaches every handler. Handlers take the row from resultTable.getSelectedRow and pass that
	 * index straight to dataModel.
	 */
	@Override
	public void initDynamicComponents() {
		bttnSearch.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds the criteria map from whichever fields hold text and passes it on even
				// when empty; findData decides what an empty map means. Example: name "income",
				// code blank, version "2" gives {FNO_NAME=income, FNO_VERSION=2}.
				Map<FnoSearchCriteria, String> criteriaValues = new HashMap<FnoSearchCriteria, String>();
				if (!StringUtil.isEmptyString(tfCriterion.getText().trim())
						&& !tfCriterion.getText().equals(ENTER_SEARCH_CRITERION)) {
					criteriaValues.put(FnoSearchCriteria.FNO_NAME, tfCriterion.getText().trim());
				}
				// The advanced fields are read even while advPanel is hidden, which is why the
				// simple-search handler clears them. Their emptiness check uses the untrimmed
				// text, whereas the name check above trims first.
				if (!StringUtil.isEmptyString(tfFnoCodeAdvSearch.getText())) {
					criteriaValues.put(FnoSearchCriteria.FNO_CODE, tfFnoCodeAdvSearch.getText().trim());
				}
				if (!StringUtil.isEmptyString(tfFnoVersionAdvSearch.getText())) {
					criteriaValues.put(FnoSearchCriteria.FNO_VERSION, tfFnoVersionAdvSearch.getText().trim());
				}

				dataModel.findData(criteriaValues);
			}
		});

		tfCriterion.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Selecting all text on focus lets a typed query replace the placeholder in one
				// step.
				tfCriterion.selectAll();
			}
		});

		bttnEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = resultTable.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected; the user is asked to pick a
				// row and nothing else happens.
				if (row == -1) {
					JOptionPane.showMessageDialog(getPanel(), GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_CHOOSEFNO));
					return;
				}

				final Long fnoID = dataModel.getFnoId(row);
				if (fnoID == null) {
					// A row without an id cannot be loaded, so this is treated as a broken model
					// state rather than a user mistake.
					throw new IllegalStateException("Nullable FNO in table.");
				}

				// Editable revisions open straight for editing. Other revisions go through the
				// three-way choice in the else branch.
				if (dataModel.getRevisionEditableFlag(row)) {
					// open declaration for editing
					parent.closeDeclaration();
					// The declaration already open in the designer is closed before loading
					// starts. The progress dialog is owned by the designer menu frame.
					JFrame parentFrm = parent.getDesignerMenu().getCDesignerMenuFrame();
					String lblTxt = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_LOADREVISION);
					String threadName = "OpenRevisionForEdit";
					ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(parentFrm, lblTxt,
							threadName, getPanel()) {

						@Override
						protected void executeInThread() throws FnoNotFoundException {
							// Runs on the worker thread. The language comes from
							// RepositoryContext, and the localisation items and FNO are fetched by
							// id. Row fields are then corrected and names replaced with texts in
							// that language, all before any UI object sees the FNO.
							final RepositoryContext context = RepositoryContext.context();
							final Localizations language = context.getLanguage();

							final LocalisationItems holder = delegate.getLocalisationItemsForFNO(fnoID);
							final FNO fno = delegate.getFNO(fnoID, language.name(), false);
							FnoUtility.performRowFieldsCorrection(fno);
							FnoUtility.replaceNamesInFno(fno, holder, language);

							// Model creation and the RepositoryContext updates are posted through
							// ZSpecialFactory.invokeLater, so the shared context and the model
							// field change on the UI side rather than on the worker.
							ZSpecialFactory.invokeLater(new Runnable() {
								@Override
								public void run() {
									model = new FnoDomModelDesignerImpl(fno, holder);
									context.setFno(fno);
									context.setFnoID(fno.getId());
									context.setLocalizationHolder(holder);
								}
							});
						}

						@Override
						protected void doAfterGoodRun() {
							// Clearing the read-only flag before openDeclaration opens the model
							// for editing; the read-only branch below sets the flag to true
							// instead.
							DesignerContext.getInstance().setReadOnly(false);
							parent.openDeclaration(model);
						}

					};

					threadAndProgress.doRun();
				} else {

					// showOptionDialog returns the index of the chosen option. CREATE_NEW_REVISION
					// maps to YES_OPTION (0) and OPEN_READONLY to NO_OPTION (1). CANCEL (2) or
					// closing the dialog (-1) matches neither branch and does nothing.
					// OPEN_READONLY is the default button.
					Object[] options = { CREATE_NEW_REVISION, OPEN_READONLY, CANCEL };

					// ask if you want new editable revision
					int returnOption = JOptionPane.showOptionDialog(getPanel(), FINAL_REVISION, "", JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, options, OPEN_READONLY);
					if (returnOption == JOptionPane.YES_OPTION) {
						JFrame parentFrm = parent.getDesignerMenu().getCDesignerMenuFrame();
						String lblTxt = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_CREATINGREVISION);
						String threadName = "Create new revision on basis of final rev.";
						ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(parentFrm, lblTxt,
								threadName, getPanel()) {

							@Override
							protected void executeInThread() throws FnoNotFoundException {
								final RepositoryContext context = RepositoryContext.context();
								final Localizations language = context.getLanguage();

								// createRevision returns a new revision built from the selected
								// final one together with its localisations. These are filled for
								// the current language before the FNO and holder are taken out.
								final LocalizedFno locFno = delegate.createRevision(fnoID);
								locFno.fillFnoLocalizations(RepositoryContext.context().getLanguage());

								final FNO fno = locFno.getFno();
								final LocalisationItems holder = locFno.getLocalizations();

								FnoUtility.performRowFieldsCorrection(fno);
								FnoUtility.replaceNamesInFno(fno, holder, language);

								// These parameters mark the model as a non-final revision derived
								// from a parent, with the parent id taken from the returned FNO.
								// They go together with the SAVE_FNO action set in the context
								// below.
								final FnoParameters fnoParameters = new FnoParameters();
								fnoParameters.setNewRevisionBasedOnParent(true);
								fnoParameters.setParentFnoId(fno.getId());
								fnoParameters.setFinalRevision(false);
								ZSpecialFactory.invokeLater(new Runnable() {
									@Override
									public void run() {
										// The progress label switches to the next stage from the
										// UI side once the revision exists.
										progressDialog.setLabelText(GuiBundleHolder.getMessage(
												DesktopKeyHolder.FNOSEARCHPAGE_PROGRESSDIALOG_SETLABELTEXT));
										model = new FnoDomModelDesignerImpl(fno, holder, fnoParameters);
										context.setFno(fno);
										context.setFnoID(fno.getId());
										context.setLocalizationHolder(holder);
										context.setAction(RepositoryContext.RepositoryAction.SAVE_FNO);
									}
								});

							}

							@Override
							protected void doAfterGoodRun() {
								DesignerContext.getInstance().setReadOnly(false);
								parent.openDeclaration(model);
							}

						};

						threadAndProgress.doRun();
					} else if (returnOption == JOptionPane.NO_OPTION) {
						// open readonly declaration
						parent.closeDeclaration();
						JFrame parentFrm = parent.getDesignerMenu().getCDesignerMenuFrame();
						String lblTxt = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_LOADREVISION);
						String threadName = "OpenRevisionForView";
						ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(parentFrm, lblTxt,
								threadName, getPanel()) {

							@Override
							protected void executeInThread() throws FnoNotFoundException {
								final RepositoryContext context = RepositoryContext.context();
								final Localizations language = context.getLanguage();

								final LocalisationItems holder = delegate.getLocalisationItemsForFNO(fnoID);
								final FNO fno = delegate.getFNO(fnoID, language.name(), false);
								FnoUtility.performRowFieldsCorrection(fno);
								FnoUtility.replaceNamesInFno(fno, holder, language);

								ZSpecialFactory.invokeLater(new Runnable() {
									@Override
									public void run() {
										model = new FnoDomModelDesignerImpl(fno, holder);
										context.setFno(fno);
										context.setFnoID(fno.getId());
										context.setLocalizationHolder(holder);
									}
								});
							}

							@Override
							protected void doAfterGoodRun() {
								// Same load as the editable path, but the designer is flagged
								// read-only before the model opens.
								DesignerContext.getInstance().setReadOnly(true);
								parent.openDeclaration(model);
							}

						};

						threadAndProgress.doRun();
					}
				}
			}
		});

		bttnUnload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				int row = resultTable.getSelectedRow();
				// Builds a one-entry list from the selected row's id, code, version and publish
				// status and opens the unloader in single mode. With no selection the click is
				// ignored.
				if (row != -1) {
					List<FnoUnloadModel> fnoList = new ArrayList<FnoUnloadModel>();
					fnoList.add(new FnoUnloadModel(dataModel.getFnoId(row), dataModel.getFnoCode(row), dataModel
							.getFnoVersion(row), dataModel.getPublishStatus(row)));
					parent.openUnloader(fnoList, FnoUnloadModeEnum.MODE_SINGLE_UNLOAD);
				}
			}

		});

		bttnUnloadAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				List<FnoUnloadModel> fnoList = new ArrayList<FnoUnloadModel>();

				// Collects every row currently in the model, in model order, and sends them in
				// list mode. The button is enabled only while the model has rows.
				for (int rowNumber = 0; rowNumber < dataModel.getRowCount(); rowNumber++) {
					fnoList.add(new FnoUnloadModel(dataModel.getFnoId(rowNumber), dataModel.getFnoCode(rowNumber),
							dataModel.getFnoVersion(rowNumber), dataModel.getPublishStatus(rowNumber)));
				}

				parent.openUnloader(fnoList, FnoUnloadModeEnum.MODE_LIST_UNLOAD);
			}
		});

		bttnPublish.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = resultTable.getSelectedRow();
				if (row != -1) {
					Long curFnoId = dataModel.getFnoId(row);
					// The description is re-read from the repository rather than taken from the
					// table. An FNO whose stored state is published is reported as already
					// published.
					FNODescription fnoDesc = delegate.getFNODescriptionById(curFnoId);
					if (FNO.PUBLISHED_STATUS.equals(fnoDesc.getState())) {
						JOptionPane.showMessageDialog(getPanel(), ALREADY_PUBLISH_FORM_MESSAGE,
								ERROR_PUBLISH_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else if (!dataModel.getRevisionEditableFlag(row)) {
						// Only non-editable revisions reach publishing; editable ones fall to the
						// last branch with NOT_FINAL_PUBLISH_FORM_MESSAGE. Here the editable flag
						// comes from the table row, not from fnoDesc.
						String code = fnoDesc.getCode();
						Integer version = fnoDesc.getVersion();
						TabDocVersion fnoCurrentDocVersion = delegate.findVersion(code, version);
						// If this code and version has no published version yet, the FNO is
						// published as is with its current TabDocVersion.
						if (!delegate.isPublishedVersion(code, version)) {
							createAndShowPublishFrame(fnoCurrentDocVersion,
									PublishParameters.createPublishFno(curFnoId), fnoDesc);
						} else {
							// Otherwise the user is offered the version after the last published
							// one. Example: last published 3 gives nextVersionForPublish 4. If
							// findVersion(code, 4) finds a TabDocVersion, that concrete version is
							// published; otherwise the current TabDocVersion is used with
							// createPublishFnoWithNewVersion. A null last version or a No answer
							// ends the action with no message.
							Integer lastPublishedVersion = delegate.getLastPublishedVersionByFnoCode(code);
							if (lastPublishedVersion != null) {
								Integer nextVersionForPublish = lastPublishedVersion + 1;
								String text = String.format(
										GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_TEXT),
										lastPublishedVersion, nextVersionForPublish);
								int returnOption = JOptionPane.showConfirmDialog(getPanel(), text,
										STATUS_PUBLISH_TITLE, JOptionPane.YES_NO_OPTION);

								if (returnOption == JOptionPane.YES_OPTION) {
									TabDocVersion tabDocVersionForPublish = delegate.findVersion(code,
											nextVersionForPublish);
									if (tabDocVersionForPublish == null) {
										createAndShowPublishFrame(fnoCurrentDocVersion,
												PublishParameters.createPublishFnoWithNewVersion(curFnoId), fnoDesc);
									} else {
										createAndShowPublishFrame(tabDocVersionForPublish,
												PublishParameters.createPublishFnoConcreteVersion(curFnoId,
														tabDocVersionForPublish.getVersion()), fnoDesc);
									}
								}
							}
						}
					} else {
						JOptionPane.showMessageDialog(getPanel(),
								NOT_FINAL_PUBLISH_FORM_MESSAGE, ERROR_PUBLISH_TITLE, JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});

		bttnPublishChanges.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = resultTable.getSelectedRow();
				if (row != -1) {
					// Publishing changes needs three things. The description must not be
					// published, it must be non-editable (judged here by fnoDesc's own flag), and
					// its code and version must already have a published version. Each failed test
					// shows its own message under ERROR_PUBLISH_CHANGES_TITLE.
					FNODescription fnoDesc = delegate.getFNODescriptionById(dataModel.getFnoId(row));
					if (FNO.PUBLISHED_STATUS.equals(fnoDesc.getState())) {
						JOptionPane.showMessageDialog(getPanel(), ALREADY_PUBLISH_FORM_MESSAGE,
								ERROR_PUBLISH_CHANGES_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else if (!fnoDesc.getRevisionEditableFlag()) {
						if (delegate.isPublishedVersion(fnoDesc.getCode(), fnoDesc.getVersion())) {
							TabDocVersion fnoCurrentDocVersion = delegate.findVersion(fnoDesc.getCode(),
									fnoDesc.getVersion());
							createAndShowPublishFrame(fnoCurrentDocVersion,
									PublishParameters.createPublishFnoChanges(dataModel.getFnoId(row)), fnoDesc);
						} else {
							JOptionPane.showMessageDialog(getPanel(), NOT_PUBLISH_FORM_MESSAGE,
									ERROR_PUBLISH_CHANGES_TITLE, JOptionPane.INFORMATION_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(getPanel(),
								NOT_FINAL_PUBLISH_FORM_MESSAGE, ERROR_PUBLISH_CHANGES_TITLE, JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});

		bttnEditTabDoc.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = resultTable.getSelectedRow();
				if (row != -1) {
					// This local FnoModelDelegateImpl hides the delegate field for the rest of the
					// handler.
					final Long fnoId = dataModel.getFnoId(row);
					FnoModelDelegateImpl delegate = new FnoModelDelegateImpl();
					LOGGER.debug("Start to get FnoDescription, fno_id={}.", fnoId);
					// The description is fetched on the event thread before any progress dialog
					// appears. Without main form info there is nothing to edit, so a message is
					// shown and no dialog is built.
					final FnoDescriptionInfo description = delegate.fnoDescriptionInfo(fnoId);
					if (description.getMainFormInfo() == null) {
						JOptionPane.showMessageDialog(getPanel(), ERROR_EDIT_TAB_DOC);
						return;
					}

					LOGGER.debug(description.infoFull("Got FnoDescription fpr UI"));
					final FnoDescriptionInfoRedactor dialog = new FnoDescriptionInfoRedactor(description,
							FnoSearchPage.this);

					ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(parent.getDesignerMenu()
							.getCDesignerMenuFrame(), EDIT_TAB_DOC_LABEL, "Opening TabDoc for editing", getPanel()) {

						@Override
						protected void executeInThread() throws FnoNotFoundException, IncorrectXdpFormatException,
								BusinessException {
							// Localisations are prepared on the worker. The dialog is shown only
							// after a good run, so a failure leaves it unshown.
							dialog.prepareLocalizations();
						};

						@Override
						protected void doAfterGoodRun() {
							dialog.show();
						};

					};

					threadAndProgress.doRun();
				}
			}
		});

		bttnDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = resultTable.getSelectedRow();
				if (row != -1) {
					// Deletion needs a selected row with a non-null id and then a Yes in the
					// confirmation; any other answer cancels.
					final Long fnoId = dataModel.getFnoId(row);
					if (fnoId != null) {
						int returnOption = JOptionPane.showConfirmDialog(
								getPanel(),
								"Вы уверены, что хотите удалить ФНО?",
								DELETE_FNO_TITLE, JOptionPane.YES_NO_OPTION);

						if (returnOption == JOptionPane.YES_OPTION) {
							final JFrame parentFrm = parent.getDesignerMenu().getCDesignerMenuFrame();
							String lblTxt = "Удаляю ревизию...";
							String threadName = "DeleteRevisionForEdit";
							ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(parentFrm, lblTxt,
									threadName, getPanel()) {

								@Override
								protected void executeInThread() throws FnoNotFoundException {
									// Only the repository call runs on the worker; the table is
									// updated afterwards, and only on success.
									delegate.deleteFNO(fnoId);
								}

								@Override
								protected void doAfterGoodRun() {
									JOptionPane.showMessageDialog(getPanel(),
											DELETE_FNO_SUCCESSFUL_MESSAGE,
											DELETE_FNO_TITLE, JOptionPane.INFORMATION_MESSAGE);
									// The deleted row is removed by the index selected when the
									// button was pressed. fireTableDataChanged then notifies the
									// initData listener, which disables the buttons if this was
									// the last row.
									dataModel.getData().remove(row);
									dataModel.fireTableDataChanged();
								}

							};

							threadAndProgress.doRun();
						}
					}
				}
			}
		});

		bttnAdvSearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Replaces the button with advPanel in the same grid cell, stretched horizontally.
				// validate re-lays out the container so the swap shows.
				searchPanel.remove(bttnAdvSearch);
				searchPanel.add(advPanel, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
				contentPanel.validate();
			}
		});

		bttnSimpleSearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The advanced fields are cleared before they are hidden because the search
				// handler reads them whether or not they are visible.
				tfFnoCodeAdvSearch.setText("");
				tfFnoVersionAdvSearch.setText("");

				searchPanel.remove(advPanel);
				searchPanel.add(bttnAdvSearch, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
				contentPanel.validate();
			}
		});
	}

	/**
	 * Method for creating and showing publish frame.
	 * 
	 * @param fnoForPublishDocVersion
	 *            FNO document model for publish with version parameter
	 * @param publishParameters
	 *            parameters for publish
	 * @param fnoDesc
	 *            FNODescription model with selected FNO parameters
	 */
	private void createAndShowPublishFrame(TabDocVersion fnoForPublishDocVersion, PublishParameters publishParameters,
			FNODescription fnoDesc) {
		// Each publish action gets a fresh frame. The dialog is initialised in the same static,
		// dynamic, data order this page uses and receives this page as a reference.
		JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();

		PublishFNODialog dialog = new PublishFNODialog(frame, fnoDesc, fnoForPublishDocVersion, publishParameters, this);
		dialog.initStaticComponents();
		dialog.initDynamicComponents();
		dialog.initData();
		frame.add(dialog.getPanel());
		frame.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_FRAME_SETTITLE));
		// The frame has a fixed 500x500 size and is centred over the designer menu frame when
		// shown.
		frame.setSize(new Dimension(500, 500));

		JFrame parentFrm = parent.getDesignerMenu().getCDesignerMenuFrame();
		GuiUtils.centerOverOwnerAndShow(frame, parentFrm);
	}

	@Override
	public void initData() {
		// The table model receives this page as its owner. The sorting adapter is built for
		// resultTable, which must already exist from initStaticComponents.
		dataModel = new FnoSearchPageTableModel(this);
		mouseAdapter = new SortingTableMouseAdapter(resultTable);
		final MouseAdapter mAdapter = mouseAdapter;

		dataModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				JTableHeader header = resultTable.getTableHeader();
				// On each model change with rows present, the sorting adapter is added only if the
				// header does not already hold this same instance, so repeated searches never add
				// it twice. With no rows it is removed and the actions are disabled.
				if (dataModel.getRowCount() != 0) {
					MouseListener[] mouseListeners = header.getMouseListeners();
					boolean sortingAdapterAttend = false;
					for (int i = 0; i < mouseListeners.length; i++) {
						if (mouseListeners[i] == mAdapter) {
							sortingAdapterAttend = true;
							break;
						}
					}
					if (!sortingAdapterAttend) {
						header.addMouseListener(mAdapter);
					}

					setButtonsEnabled(true);

				} else {
					header.removeMouseListener(mAdapter);

					setButtonsEnabled(false);
				}
			}
		});

		resultTable.setModel(dataModel);
	}

	/**
	 * Switches all seven row actions together; the search and advanced-search controls are never
	 * touched.
	 */
	private void setButtonsEnabled(boolean enabled) {
		bttnEdit.setEnabled(enabled);
		bttnPublish.setEnabled(enabled);
		bttnPublishChanges.setEnabled(enabled);
		bttnEditTabDoc.setEnabled(enabled);
		bttnDelete.setEnabled(enabled);
		bttnUnload.setEnabled(enabled);
		bttnUnloadAll.setEnabled(enabled);
	}

	/**
	 * Nothing is released here; components and listeners stay as they are.
	 */
	@Override
	public void die() {
	}

	/**
	 * @return Panel with controls&listeners
	 */
	public JPanel getPanel() {
		return contentPanel;
	}

	/**
	 * @return mouseAdapter
	 */
	public SortingTableMouseAdapter getMouseAdapter() {
		return mouseAdapter;
	}

	/**
	 * @return the parent
	 */
	public DesignerSearchPage getParent() {
		return parent;
	}

	/**
	 * @return the dataModel
	 */
	public FnoSearchPageTableModel getDataModel() {
		return dataModel;
	}

	/**
	 * Method for table row update for current row.
	 */
	public void updateCurrentRowInTable() {
		// Refreshes only the selected row through the model; with no selection nothing changes.
		int rowIndex = resultTable.getSelectedRow();
		if (rowIndex != -1) {
			dataModel.updateRowData(rowIndex);
		}
	}

	/**
	 * Method for updating of table rows with pointed FNO code for current row.
	 */
	public void updateRowsWithCurrentFnoCodeInTable() {
		// Takes the selected row's FNO code and asks the model to refresh every row with that
		// code; with no selection nothing changes.
		int rowIndex = resultTable.getSelectedRow();
		if (rowIndex != -1) {
			dataModel.updateRowsByFnoCode(dataModel.getFnoCode(rowIndex));
		}
	}

}
