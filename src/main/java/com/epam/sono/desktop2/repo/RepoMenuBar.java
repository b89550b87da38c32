/*
 * Builds the repository window's single menu bar with File, Edit, View and Insert menus, plus a
 * help button on the right. createMenu lazily makes one shared instance. Its constructor builds
 * each menu and then sets process-wide UIManager menu colours and fonts. Only the File menu's
 * create item carries an action, a CreateFNOEvent bound to the root page. The remaining items are
 * plain ZwMenuItem labels, and every built ZwMenu is kept in a field. bar() finishes the bar and
 * hands it out.
 */
package com.epam.sono.desktop2.repo;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenu;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.event.CreateFNOEvent;
import com.epam.sono.desktop2.repo.event.ZCreateFnoListener;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class RepoMenuBar {

	/**
	 * Set on the first createMenu call and reused by every later call.
	 */
	private static RepoMenuBar instance;

	private JMenuBar bar = new JMenuBar();

	private ZwMenu fileMenu;
	private ZwMenu editMenu;
	private ZwMenu viewersMenu;
	private ZwMenu insertMenu;

	/**
	 * Gives the help button 5 pixels of empty padding on each side.
	 */
	private static final Border BUTTON_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);

	private static final String M_FILE = "Файл";
	private static final String MI_CREATE = "Создать описание ФНО";
	private static final String MI_OPEN = "Открыть";
	private static final String MI_SAVE = "Сохранить";
	private static final String MI_PUBLISH = "Опубликовать";
	private static final String MI_VERIFY = "Проверить";
	private static final String MI_EXPORT = "Экспортировать в XDP";
	private static final String MI_EXIT = "Выход";

	private static final String M_EDIT = "Правка";
	private static final String MI_CANCEL = "Отменить";
	private static final String MI_REPEAT = "Повторить";

	private static final String M_VIEWERS = "Вид";
	private static final String MI_STRUCTURE = "Структурное представление";
	private static final String MI_REDACTOR = "Редактор форм";
	private static final String MI_PROPERTIES = "Свойства элемента";
	private static final String MI_FNO_LIST = "Список ФНО";
	private static final String MI_INFORMATION = "Информация";

	private static final String M_INSERT = "Вставка";
	private static final String MI_APPENDIX = "Приложение";
	private static final String MI_ADDITIONAL_FORM = "Дополнительная форма";

	/**
	 * Menus are added left to right in this order. The File entry is the ZModuleMenu from
	 * menuFile, not the fileMenu container.
	 */
	private RepoMenuBar() {
		bar.add(menuFile().asMenu());
		bar.add(menuEdit());
		bar.add(menuViewers());
		bar.add(menuInserts());
		configureMenuUI();
	}

	public static RepoMenuBar createMenu() {

		if (instance == null) {
			instance = new RepoMenuBar();
		}
		return instance;
	}

	/**
	 * Every call appends another glue and help button to the same bar, so two calls give two
	 * buttons.
	 */
	public JMenuBar bar() {
		// JMenuBar lays out on a horizontal box, so the glue takes up the spare width and pushes
		// the button to the right edge.
		bar.add(Box.createHorizontalGlue());
		bar.add(makeToolbarButton("/menu_help.png"));
		return bar;
	}

	private ZModuleMenu menuFile() {
		// RepositoryRootPage.getMe() is read at this point, so the menu bar is built after the
		// root page. Repository.initGUI does this by calling initPages before createMenu.
		CreateFNOEvent createFNOEvent = new CreateFNOEvent(RepositoryRootPage.getMe(), new ZCreateFnoListener());
		ZModuleMenuAction createAction = ZFactory.moduleMenuAction(MI_CREATE, createFNOEvent);
		
		ZwMenuItem miCreate = ComponentFactory.menuItem(MI_CREATE);
		ZwMenuItem miOpen = ComponentFactory.menuItem(MI_OPEN);
		ZwMenuItem miSave = ComponentFactory.menuItem(MI_SAVE);
		
		ZwMenuItem miPublish = ComponentFactory.menuItem(MI_PUBLISH);
		ZwMenuItem miVerify = ComponentFactory.menuItem(MI_VERIFY);
		
		ZwMenuItem miExport = ComponentFactory.menuItem(MI_EXPORT);
		ZwMenuItem miExit = ComponentFactory.menuItem(MI_EXIT);

		// This module menu holds only the create action and is what the constructor adds to the
		// bar.
		ZModuleMenu menu = ZFactory.moduleMenu(M_FILE);
		menu.add(createAction);

		// Items are grouped by separators: create/open/save, then publish/verify, then
		// export/exit.
		fileMenu = ContainerFactory.menu(M_FILE);
		fileMenu.add(miCreate);
		fileMenu.add(miOpen);
		fileMenu.add(miSave);
		fileMenu.separator();
		fileMenu.add(miPublish);
		fileMenu.add(miVerify);
		fileMenu.separator();
		fileMenu.add(miExport);
		fileMenu.add(miExit);

		return menu;
	}
	
	private JMenu menuEdit() {
		ZwMenuItem miCancel = ComponentFactory.menuItem(MI_CANCEL);
		ZwMenuItem miRepeat = ComponentFactory.menuItem(MI_REPEAT);

		editMenu = ContainerFactory.menu(M_EDIT, miCancel, miRepeat);

		// The cast relies on ContainerFactory.menu wrapping a JMenu.
		return (JMenu) editMenu.getJComponent();
	}
	
	private JMenu menuViewers() {

		ZwMenuItem miStructure = ComponentFactory.menuItem(MI_STRUCTURE);
		ZwMenuItem miRedactor = ComponentFactory.menuItem(MI_REDACTOR);
		ZwMenuItem miProperties = ComponentFactory.menuItem(MI_PROPERTIES);
		ZwMenuItem miFnoList = ComponentFactory.menuItem(MI_FNO_LIST);
		ZwMenuItem miInformation = ComponentFactory.menuItem(MI_INFORMATION);

		viewersMenu = ContainerFactory.menu(M_VIEWERS);
		viewersMenu.add(miStructure);
		viewersMenu.add(miRedactor);
		viewersMenu.add(miProperties);
		viewersMenu.separator();
		viewersMenu.add(miFnoList);
		viewersMenu.separator();
		viewersMenu.add(miInformation);

		return (JMenu) viewersMenu.getJComponent();
	}
	
	private JMenu menuInserts() {

		ZwMenuItem miAppendix = ComponentFactory.menuItem(MI_APPENDIX);
		ZwMenuItem miAddForm = ComponentFactory.menuItem(MI_ADDITIONAL_FORM);

		insertMenu = ContainerFactory.menu(M_INSERT, miAppendix, miAddForm);

		return (JMenu) insertMenu.getJComponent();
	}

	private void configureMenuUI() {
		// UIManager.put changes global Swing defaults, so these colours, border and font apply to
		// menus across the whole application, not just this bar.
		UIManager.put("Menu.selectionBackground", GuiDecoration.COLOR_COMPONENT_BGD);
		UIManager.put("Menu.background", GuiDecoration.COLOR_MENU_BGD);
		UIManager.put("Menu.border", GuiDecoration.BORDER_SHELL_MENU);

		UIManager.put("MenuItem.background", GuiDecoration.COLOR_COMPONENT_BGD);
		UIManager.put("MenuItem.selectionBackground", GuiDecoration.COLOR_MENU_SELECTION_BGD);
		UIManager.put("MenuItem.font", GuiDecoration.FONT_MEDIUM);

		bar.setBackground(GuiDecoration.COLOR_MENU_BGD);
		// Zero margin and no border let the bar's background run flush to the frame edges.
		bar.setMargin(new Insets(0, 0, 0, 0));
		bar.setBorder(null);
		bar.setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	/**
	 * Builds an icon-only button with the bar's background colour and no gap between icon and
	 * text.
	 */
	private JButton makeToolbarButton(String iconName) {
		JButton button = new JButton(ZSpecialFactory.icon(iconName));
		button.setBorder(BUTTON_BORDER);
		button.setBackground(GuiDecoration.COLOR_MENU_BGD);
		button.setIconTextGap(0);
		return button;
	}

}
