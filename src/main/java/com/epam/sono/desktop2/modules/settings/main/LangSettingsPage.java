/*
 * Builds a settings page with one combo box for choosing the interface language, Russian or
 * Kazakh, and applies the choice to the current account setting. The constructor lays out the
 * widgets. init must run before the panel is used, because it loads the stored language into the
 * combo box and wraps the layout in the page panel. saveChanges reads the selection back and, only
 * when it differs from the stored value, switches the locale, saves the setting and refreshes the
 * client.
 */
package com.epam.sono.desktop2.modules.settings.main;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.HashMap;
import java.util.Map;

public class LangSettingsPage extends ZAbstractModulePage{
	
	private ZwBox mainBox;
	private ZwComboBox langFiled;
	/**
	 * Maps each language value to the key of its display label. saveChanges casts the selected
	 * combo item back to the enum, so the combo is expected to hand back the map keys.
	 */
	private Map<SettingLangTypeEnum, ResourceKeyHolder> locales = new HashMap<>();
	
	public LangSettingsPage() {
		locales.put(SettingLangTypeEnum.LANG_RUS, CommonKeyHolder.MENU_RUSSIAN);
		locales.put(SettingLangTypeEnum.LANG_KAZ, CommonKeyHolder.MENU_KAZAKH);
		
		mainBox = ContainerFactory.box(true,true);
		
		ZwBox langBox = ContainerFactory.box(false, false, CommonKeyHolder.INTERFACE_LANGUAGE);
		// The map must be filled before this call, which is why the two put calls come first.
		langFiled = ComponentFactory.comboBox(locales);
		langBox.strut();
		langBox.add(langFiled);
		langBox.strut();
		
		mainBox.strut();
		mainBox.add(langBox);
		mainBox.strut();
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		// The selection is set before the panel is assembled; mainBox already exists from the
		// constructor.
		initData();
		startPagePanel = ContainerFactory.panelOneCell();
		
		startPagePanel.add(mainBox);
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper (CommonKeyHolder.INTERFACE_LANGUAGE);
	}
	
	void initData() {
		// Preselects the language stored in the current account setting, so opening the page shows
		// the active choice.
		langFiled.setSelectedIndexedItem(SecurityContext.getInstance().getCurrentSetting().getLangType());
	}
	
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		ShellModuleArea.getInstance().setInfoText(CommonKeyHolder.INTERFACE_LANGUAGE);
	}
	
	public void saveChanges() {
		AccountSetting setting = SecurityContext.getInstance().getCurrentSetting();
		SettingLangTypeEnum value = (SettingLangTypeEnum) langFiled.getSelectedIndexedItem();
		// Comparing with the stored value skips the locale reload and the info message when the
		// user confirms without a change. equals is called on the stored value, so getLangType
		// must not return null.
		if (!setting.getLangType().equals(value)) {
			// The locale is switched before the setting is saved and the client refreshed, so
			// refreshLocale runs with the new locale already set.
			LocaleUtil.setLocale(value.getLocale());
			
			setting.setLangType(value);
			SecurityContext.getInstance().saveCurrentSetting();
			AbstractSonoClient.refreshLocale();
			AbstractSonoClient.showChangeLanguageInfoMessage();
		}
	}
	
}
