/*
 * Builds a repository page that searches FNO header records and lets the user unload and load FNO
 * pack files. filter() creates the criteria controls that retrieveFnoHeaderInfos later reads, and
 * doRetrieve turns them into a nested search-entity tree, queries the model delegate and refills
 * the table model. Popup actions lead to the redactor and charge pages through cross-page events.
 * The table toolbar opens the description dialog and repeats the unload and load actions as
 * buttons. Unloading writes each selected row's packed content into a chosen directory, loading
 * sends one chosen file to the load service, and both report the outcome in a message dialog.
 */
package com.epam.sono.desktop2.repo.list;

import com.epam.sono.app.delegate.FnoModelDelegateImpl;
import com.epam.sono.app.delegate.FnoTransferDelegate;
import com.epam.sono.app.delegate.FnoTransferDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZRetrievePage;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.Repository;
import com.epam.sono.desktop2.repo.charge.RepoPageCharge;
import com.epam.sono.desktop2.repo.dialogs.FnoDescriptionInfoRedactor;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.redactor.RepoPageRedactor;
import com.epam.sono.desktop2.shell.loadfno.LoadFNOServiceImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Repository page for searching FNOs and FNO dialogs.
 *
 */
public class RepoPageFnoList extends ZRetrievePage<FnoListTableModel> {
	/** LOGGER */
	private static final Logger LOGGER = Logger.getLogger(RepoPageFnoList.class);

	/** Page name */
	private static final String PAGE_NAME = "Список ФНО";

	/** GUI: fields for filtering */
	private ZLabeledTextField nameField;
	/**
	 * These fields are assigned in filter(), not at construction, so they are null until that
	 * method runs; besides nameField, only the code, version and revision fields are read by the
	 * search, and the combos, order number and date periods are built disabled.
	 */
	private ZLabeledTextField fldCodeFno;
	private ZLabeledCombo fldTypeFno;
	private ZLabeledTextField fldOrderNumber;
	private ZLabeledTextField fldVersion;
	private ZLabeledTextField fldRevision;
	private ZLabeledCombo fldStatus;
	private ZDatePeriod dataStartUse;
	private ZDatePeriod dataEndUse;
	private ZDatePeriod dataLastChange;
	private ZDatePeriod dataPublish;
	private ZDatePeriod dataCreation;

	/** GUI: file chooser */
	private ZFileChooserPanel fileChooser = ZFactory.fileChooserPanel("Директория выгрузки", "");

	// ~ String constants

	/** Named locale message constants. */
	private static final String LBL_RETRIEVE_FNO = "Поиск ФНО";
	/**
	 * The placeholder has two roles: fillDefaultValues puts it into the name field, and
	 * retrieveFnoHeaderInfos treats a name equal to it as empty, so the hint text itself is never
	 * searched for.
	 */
	private static final String DFLT_RETRIEVE_FNO = "Введите имя ФНО...";
	private static final String LBL_EXTRA_CRITERIAS = "Дополнительные критерии поиска";
	private static final String LBL_FLD_CODE = "Код ФНО:";
	private static final String LBL_FLD_TYPE = "Тип ФНО:";
	private static final String LBL_FLD_ORDER_N = "Номер приказа:";
	private static final String LBL_FLD_VERSION = "Версия:";
	private static final String LBL_FLD_REVISION = "Ревизия:";
	private static final String LBL_FLD_STATUS = "Статус:";
	private static final String LBL_DT_START_USE = "Дата начала применения:";
	private static final String LBL_DT_END_USE = "Дата окончания применеия:";
	private static final String LBL_DT_LAST_CH = "Дата последнего изменения:";
	private static final String LBL_DT_PUBLISH = "Дата публикации:";
	private static final String LBL_DT_CREATION = "Дата создания:";
	private static final String ACT_REDACTOR = "Редактировать ФНО";
	private static final String ACT_DELETE = "Удалить ФНО";
	private static final String ACT_PUBLISH = "Опубликовать ФНО";
	private static final String ACT_VERIFY = "Проверить";
	private static final String ACT_VIEW = "Просмотреть";
	private static final String ACT_CHARGE = "Правила разноски";
	/**
	 * Also the title of the unload confirm dialog and of the result message shown after unloading.
	 */
	private static final String ACT_UNLOAD = "Выгрузить ФНО";
	private static final String LBL_DIR = "Директория выгрузки";
	/**
	 * Button captions double as action titles, and tableToolbar copies the action title onto its
	 * wrapper buttons, so changing BTN_UNLOAD or BTN_LOAD renames both the action and the button.
	 */
	private static final String BTN_UNLOAD = "Выгрузить";
	private static final String BTN_RED_FNO_HEADER = "Описание";
	private static final String BTN_LOAD = "Загрузить";

	private static final String TEXT2 = "Ключевой контейнер";
	private static final String TEXT1 = "Укажите файл с ключевым контейнером:";

	@Override
	public void init() throws ZCannotInitModulePageException {
		super.init();
	}

	/**
	 * Retrieve data by specified search criterias.
	 * 
	 * @see com.epam.sono.desktop2.api.ZRetrievePage#doRetrieve()
	 */
	@Override
	public int doRetrieve() {
		// создаем пропертис для задания критериев поиска
		ListProperties propertyList = retrieveFnoHeaderInfos();
		// получаем информацию по заголовкам ФНО из таблицы
		ListModel<FnoHeaderInfo> infos = new FnoModelDelegateImpl().searchFnoHeaderInfos(propertyList);

		LOGGER.debug("Get rows=[{}], full=[{}].", infos.getRowCount(), infos.getFullCount());

		// сначала очищаем модель
		model.clear();
		// затем устанавливаем в модель полученный результат поиска:
		model.setServerResponse(infos.getRows());
		// отсортируем по коду ФНО
		resultTable.sortByColumn(FnoListColumnDefinition.FnoListColumnName.FNO_CODE.getPosition(), true);
		// Returns the number of rows actually received, not the full count logged above.
		return infos.getRowCount();
	}

	/**
	 * Reads the filter fields into a criteria tree: a root "fnoHeaderInfo" entity whose
	 * associations are "tabDocVersion" (version equality, itself associated with "doc" for name
	 * containment and code prefix) and "revision" (number equality).
	 */
	private ListProperties retrieveFnoHeaderInfos() {
		// fno name value
		String fnoNameStr = (DFLT_RETRIEVE_FNO.equals(nameField.getText())) ? "" : nameField.getText();
		// code fno value
		String codeStr = fldCodeFno.getText();
		// version value
		String versStr = fldVersion.getText();
		// revision value
		String revStr = fldRevision.getText();

		// Both numbers stay null when their text is blank; because both parses share one try, a
		// bad version such as "v2" throws before the revision is read, so a valid revision "3" is
		// dropped as well, while a bad revision alone keeps the parsed version.
		Integer version = null;
		Integer revision = null;
		try {
			if (!StringUtil.isEmptyStringTrim(versStr)) {
				version = Integer.parseInt(versStr);
			}
			if (!StringUtil.isEmptyStringTrim(revStr)) {
				revision = Integer.parseInt(revStr);
			}
		} catch (NumberFormatException nfe) {
			// TODO
			// Здесь нужно показать сообщение и предложить пользователю
			// его исправить и ввести корректные данные для Version & Revision
			// (иначе они вообще не участвуют в поиске)
			LOGGER.error("Uncorrect values were entered. Criterias will be skipped. values: vers=[{}], rev=[{}].",
					versStr, revStr);
		}

		// задание параметров для таблицы tab_doc
		SearchProperty tabDocDescrProperty = new SearchProperty("docDesc", fnoNameStr, SearchPropertyType.STRING_CONTAIN);
		SearchProperty tabDocCodeProperty = new SearchProperty("code", codeStr, SearchPropertyType.STRING_BEGIN);

		List<SearchProperty> plistTabDoc = new ArrayList<SearchProperty>();
		plistTabDoc.add(tabDocDescrProperty);
		plistTabDoc.add(tabDocCodeProperty);
		// This "doc" entity is not attached to the root; it is nested under tabDocVersion through
		// setAssociations below.
		SearchEntity tabDocEntity = new SearchEntity("doc");
		tabDocEntity.setProperties(plistTabDoc);
		List<SearchEntity> elistTabDoc = new ArrayList<SearchEntity>();
		elistTabDoc.add(tabDocEntity);

		// задаем параметры для TabDocVersion (такая же структура, как и для
		// tabDoc)
		SearchProperty versionProperty = new SearchProperty("version", version, SearchPropertyType.NUMBER_EQUAL);
		List<SearchProperty> plistTabDocVersion = new ArrayList<SearchProperty>();
		plistTabDocVersion.add(versionProperty);
		SearchEntity tabDocVersionEntity = new SearchEntity("tabDocVersion");
		tabDocVersionEntity.setProperties(plistTabDocVersion);
		tabDocVersionEntity.setAssociations(elistTabDoc);
		List<SearchEntity> elistTabDocVersion = new ArrayList<SearchEntity>();
		elistTabDocVersion.add(tabDocVersionEntity);

		// задание параметров для таблицы Revision
		SearchProperty revisionProperty = new SearchProperty("number", revision, SearchPropertyType.NUMBER_EQUAL);
		List<SearchProperty> plistRevision = new ArrayList<SearchProperty>();
		plistRevision.add(revisionProperty);
		SearchEntity revisionEntity = new SearchEntity("revision");
		revisionEntity.setProperties(plistRevision);
		// The revision entity goes into the same list as tabDocVersion, which makes it a sibling
		// association of the root rather than a child of the version entity.
		elistTabDocVersion.add(revisionEntity);

		// задаем параметры для целого запроса (самый верхний)
		SearchEntity fnoHeaderInfoEntity = new SearchEntity("fnoHeaderInfo");
		fnoHeaderInfoEntity.setAssociations(elistTabDocVersion);

		ListProperties propertyList = new ListProperties();
		propertyList.setPageNumber(1);
		propertyList.setRecordsOnPage(0);
		propertyList.setSearchEntity(fnoHeaderInfoEntity);

		return propertyList;
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZAppPage#fillDefaultValues()
	 */
	@Override
	public void fillDefaultValues() {
		// Relies on filter() having already assigned nameField; called before it, this would
		// dereference null.
		nameField.setDefaultValue(DFLT_RETRIEVE_FNO);
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZRetrievePage#filter()
	 */
	@Override
	public ZwBox filter() {
		// Layout: boxFilter holds the name field above the titled extra-criteria box, which in
		// turn holds the value column and then the date column.
		ZwBox boxValues = ContainerFactory.box(false, true); // values panel
		ZwBox boxDatas = ContainerFactory.box(false, true); // date values panel
		ZwBox boxFilter = ContainerFactory.box(false, true); // search + extra
																// boxes
		ZwBox boxExtraFilters = ContainerFactory.box(true, false, LBL_EXTRA_CRITERIAS); // extra
																						// criterias
																						// box

		// Creating controls with their labels
		nameField = ZFactory.labeledTextField(LBL_RETRIEVE_FNO);
		// Every call to filter() replaces the controls, so the fields always point at the most
		// recently built panel, which is the one retrieveFnoHeaderInfos reads.
		fldCodeFno = ZFactory.labeledTextField(LBL_FLD_CODE);
		String[] typeItems = new String[] { "Декларация", "Не декларация" };
		fldTypeFno = ZFactory.labeledCombo(LBL_FLD_TYPE, typeItems);
		fldTypeFno.setEnabled(false); // пока недоступное
		fldOrderNumber = ZFactory.labeledTextField(LBL_FLD_ORDER_N);
		fldOrderNumber.setEnabled(false); // пока недоступное
		fldVersion = ZFactory.labeledTextField(LBL_FLD_VERSION);
		fldRevision = ZFactory.labeledTextField(LBL_FLD_REVISION);
		String[] statusItems = new String[] { "Черновик", "Не черновик" };
		fldStatus = ZFactory.labeledCombo(LBL_FLD_STATUS, statusItems);
		fldStatus.setEnabled(false);
		dataStartUse = ZFactory.datePeriod(LBL_DT_START_USE);
		dataStartUse.setEnabled(false); // пока недоступное
		dataEndUse = ZFactory.datePeriod(LBL_DT_END_USE);
		dataEndUse.setEnabled(false); // пока недоступное
		dataLastChange = ZFactory.datePeriod(LBL_DT_LAST_CH);
		dataLastChange.setEnabled(false); // пока недоступное
		dataPublish = ZFactory.datePeriod(LBL_DT_PUBLISH);
		dataPublish.setEnabled(false); // пока недоступное
		dataCreation = ZFactory.datePeriod(LBL_DT_CREATION);
		dataCreation.setEnabled(false); // пока недоступное

		// Putting all together
		boxFilter.add(nameField); // search criteria box
		boxValues.add(fldCodeFno);
		boxValues.add(fldTypeFno);
		boxValues.add(fldOrderNumber);
		boxValues.add(fldVersion);
		boxValues.add(fldRevision);
		boxValues.add(fldStatus);
		boxDatas.add(dataStartUse);
		boxDatas.add(dataEndUse);
		boxDatas.add(dataLastChange);
		boxDatas.add(dataPublish);
		boxDatas.add(dataCreation);
		boxExtraFilters.add(boxValues);
		boxExtraFilters.add(boxDatas);
		boxFilter.add(boxExtraFilters);

		return boxFilter;
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZRetrievePage#popupActions()
	 */
	@Override
	public ZModuleMenuAction[] popupActions() {
		// actions
		ZModuleMenuAction toRedactor = ZFactory.moduleMenuAction(ACT_REDACTOR, 2);
		// activating on appropriate event come
		CrossPageEvent<Long> event = new CrossPageEvent<Long>(this, RepoPageRedactor.class);
		toRedactor.setEvent(event);

		// Only toRedactor and toCharge receive an event; delete, publish, verify and view are
		// created here without any event or listener.
		ZModuleMenuAction delete = ZFactory.moduleMenuAction(ACT_DELETE, 2);
		ZModuleMenuAction publish = ZFactory.moduleMenuAction(ACT_PUBLISH, 3);
		ZModuleMenuAction verify = ZFactory.moduleMenuAction(ACT_VERIFY, 4);

		verify.separator();
		ZModuleMenuAction view = ZFactory.moduleMenuAction(ACT_VIEW, 5);
		ZModuleMenuAction toCharge = ZFactory.moduleMenuAction(ACT_CHARGE, 6);
		CrossPageEvent<Long> e = new CrossPageEvent<Long>(this, RepoPageCharge.class);
		toCharge.setEvent(e);

		return new ZModuleMenuAction[] { toRedactor, delete, publish, verify, view, verify, toCharge };
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZAppPage#toolbar()
	 */
	@Override
	public ZwButton[] toolbar() {
		// in this page never used
		return null;
	}

	/**
	 * @see com.epam.sono.desktop2.api.ZRetrievePage#tableModel()
	 */
	@Override
	public FnoListTableModel tableModel() {
		// instance of table model
		FnoListTableContent content = new FnoListTableContent();
		// create() binds the content holder and the column definitions into a fresh model on each
		// call.
		FnoListColumnDefinition tcd = new FnoListColumnDefinition();
		FnoListTableModel model = new FnoListTableModel();
		model.create(content, tcd);
		return model;
	}

	/**
	 * Unload and load toolbar actions.
	 */
	@Override
	public ZModuleMenuAction[] toolbarActions() {
		// Each call creates new actions with new Unloader and Loader listeners; tableToolbar calls
		// this method again, so its buttons drive separate action instances from the ones returned
		// to the page.
		ZModuleMenuAction unload2xml = ZFactory.moduleMenuAction(BTN_UNLOAD, 2);
		ZModuleMenuAction load2db = ZFactory.moduleMenuAction(BTN_LOAD, 2);
		unload2xml.addActionListener(new Unloader());
		load2db.addActionListener(new Loader());
		return new ZModuleMenuAction[] { unload2xml, load2db };
	}

	/**
	 * <b>Described<b> button added.
	 */
	@Override
	public ZwBox extraPanel() {
		// Returns an empty box; the description button is supplied by tableToolbar, not here.
		return ContainerFactory.box(true, false);
	}

	/**
	 * The <b>Описание</b> button beside the result table opens the description of the chosen form.
	 */
	@Override
	public ZwButton[] tableToolbar() {
		// The describe button comes first, followed by one button per toolbar action in the order
		// toolbarActions returns them: unload, then load.
		ZwButton describe = ComponentFactory.button(BTN_RED_FNO_HEADER);
		describe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// An id of 0 ends the click without fetching anything.
				Long fnoId = selectedId();
				if (fnoId.longValue() == 0) {
					return;
				}
				FnoDescriptionInfo description = new FnoModelDelegateImpl().fnoDescriptionInfo(fnoId);
				FnoDescriptionInfoRedactor dialog = new FnoDescriptionInfoRedactor(description);
				// The description is fetched before the dialog is prepared; if
				// prepareLocalizations throws BusinessException, the error is only logged and the
				// dialog never shows, so the user sees no message.
				try {
					dialog.prepareLocalizations();
				} catch (BusinessException ex) {
					LOGGER.error("The form has no main form to describe, fno_id={}.", fnoId);
					return;
				}
				dialog.show();
			}
		});
		List<ZwButton> buttons = new ArrayList<ZwButton>();
		buttons.add(describe);
		// The unload and load actions are shown as buttons beside the table.
		for (final ZModuleMenuAction action : toolbarActions()) {
			// Each wrapper button copies the action's title and, on click, calls doClick on the
			// action's JMenuItem, which fires the listeners attached in toolbarActions; the cast
			// requires that component to be a JMenuItem.
			ZwButton button = ComponentFactory.button(action.getTitle());
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					((JMenuItem) action.getJComponent()).doClick();
				}
			});
			buttons.add(button);
		}
		return buttons.toArray(new ZwButton[buttons.size()]);
	}

	/**
	 * Writes the pack of each selected form into the chosen directory, as the old designer's unload does.
	 */
	private class Unloader implements ActionListener {
		/**
		 * The fileChooser field is one panel shared by every unload click, and dirs-only mode is
		 * set again each time before it is shown.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			fileChooser.setDirsOnly(true);
			// The || short-circuits, so with no selected rows the method returns before any dialog
			// appears; otherwise the chooser panel is embedded in a confirm dialog, and anything
			// but OK, including closing it, aborts.
			if (resultTable.getSelectedRows().length == 0 || JOptionPane.showConfirmDialog(getJComponent(),
					fileChooser.getJComponent(), ACT_UNLOAD, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
				return;
			}
			// The path is used as entered; if the directory does not exist, opening the output
			// stream throws FileNotFoundException, an IOException caught below.
			File dir = new File(fileChooser.getFilePath());
			FnoTransferDelegate transferDelegate = new FnoTransferDelegateImpl();
			StringBuilder message = new StringBuilder(LBL_DIR).append(": ").append(dir);
			try {
				// Each selected row index is turned into an FNO id by model.getId; the first
				// failure leaves the loop, so files written for earlier rows stay on disk and stay
				// listed in the message.
				for (int row : resultTable.getSelectedRows()) {
					FnoContent fnoContent = transferDelegate.unloadFnoContent(model.getId(row));
					FileChannel fc = null;
					try {
						// The file name comes from the unloaded content, and FileOutputStream
						// truncates an existing file of that name before writing.
						fc = new FileOutputStream(new File(dir, fnoContent.getPackFileName())).getChannel();
						fc.write(ByteBuffer.wrap(fnoContent.getPackedFno()));
					} finally {
						// Closing in finally releases the channel even when the write throws; the
						// exception still reaches the outer catch.
						FileUtil.safeClose(fc, "fc");
					}
					// The name is appended only after its write returns, so the message lists only
					// files that were written.
					message.append('\n').append(fnoContent.getPackFileName());
				}
			} catch (BusinessException | IOException ex) {
				LOGGER.error("Unload fno to file failed", ex);
				// After a failure, the message ends with the exception text, following any names
				// already listed.
				message.append('\n').append(ex.getLocalizedMessage());
			}
			// Shown for success and failure alike; for example, with two rows where the second
			// fails, it reads the directory line, the first file name, then the error text.
			JOptionPane.showMessageDialog(getJComponent(), message.toString(), ACT_UNLOAD, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Loads a pack file into the repository through the template pack loader's service, unpublished.
	 */
	private class Loader implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// A new chooser is built on each click, offering only files with the bz2 and tar
			// extensions declared by FnoContent.
			final ZFileChooser chooser = ZFactory.fileOpenChooser(BTN_LOAD, "", "",
					new String[] { FnoContent.EXTENSION_BZ2, FnoContent.EXTENSION_TAR }, BTN_LOAD);
			chooser.addListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The file is taken and the dialog is closed and disposed before loading, so
					// the load runs with the chooser already gone.
					File file = chooser.getChoseFile();
					chooser.closeDialog();
					chooser.getDialog().dispose();
					// The message starts as the generic load error; only a non-null result from
					// loadFnoContent replaces it with the success text.
					String message = "Ошибка загрузки файла " + file.getName() + ".";
					try {
						if (LoadFNOServiceImpl.getInstance().loadFnoContent(file, false) != null) {
							message = "Загрузка файла " + file.getName() + " завершена.";
						} else {
							message += "\nОшибка обработки на сервере.";
						}
					} catch (IOException ex) {
						LOGGER.error(message, ex);
						// A read failure replaces the message, while a RuntimeException is only
						// logged and leaves the generic error text in place.
						message = "Ошибка чтения файла " + file.getName() + ".";
					} catch (RuntimeException ex) {
						LOGGER.error(message, ex);
					}
					// Reached on every outcome, since both caught exception kinds fall through to
					// this dialog.
					JOptionPane.showMessageDialog(getJComponent(), message, BTN_LOAD, JOptionPane.INFORMATION_MESSAGE);
				}
			});
			// init() is called only after the listener is attached to the chooser.
			chooser.init();
		}
	}
}
