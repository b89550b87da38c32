/*
 * Builds the "isa" module's page set and routes show-page requests from its own pages and from the
 * declaration opener to pages by index. Setup is lazy: the first initStartPage call registers with
 * the opener singleton, assembles five pages into the root page and initializes them. Only after
 * that succeeds does it load the currency and profit-kind guides into static lookup maps. Those
 * maps are shared through static fields, so getCurrencyValue only works once a module instance has
 * finished init.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.ProfitKind;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.EmptyPageWrapper;
import com.epam.sono.desktop2.modules.fnocompletion.ni.pages.wrapper.FnoViewPageWrapper;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives show-page events from the journal page, the result page and the declaration opener, and
 * handles them all in showPage.
 */
public class IsaModule extends ZAbstractModule implements ZShowPageEventListener {
	public static final String MODULE_NAME = "isa";
	/**
	 * Becomes true only at the end of a successful init, so a failed page init leaves it false and
	 * the next initStartPage runs init again.
	 */
	private boolean initialized = false;
	
	public static final int ISA_VIEW_RESULT_PAGE = 1;
	public static final int ISA_VIEW_FNO_PAGE = 2;

	/**
	 * Filled by initProfitKind and maps each code to "code - name" in the current locale.
	 */
	public static Map <String, String> profitKindMap;
	/**
	 * Maps a currency symbol to its localized name and is read by getCurrencyValue.
	 */
	public static Map <String, String> currencyMap;
	
	/**
	 * Taken from the opener singleton in init and again on every activate.
	 */
	private NIDeclarationOpener niOpener;
	
	@Override
	protected ZwMenu constructMenu() {
		return null;
	}
	
	@Override
	public String name() {
		return MODULE_NAME;
	}
	
	@Override
	public MessageWraper startupInfo() {
		return new MessageWraper(IsaKeyHolder.ISA_JOURNAL_TITLE);
	}
	
	@Override
	public void initStartPage() {
		if(!initialized){
			init();
		}
		// Runs on every call, including repeat visits after init has already run.
		rootPane.refresh();
	}
	
	private void init(){
		//инициализируем обработчик для доступа к модулю открытия декларации
		niOpener = NIDeclarationOpener.getInstance();
		niOpener.addShowPageEventListener(this);
		
		 //обработчик, уничтожающий декларацию перед созданием окна
		 niOpener.addDeclarationOpenerListener(new DeclarationOpenerListener() {

			@Override
			public void beforeCreate(DeclarationEvent event) {
				// The opener may report no declaration, so die is only called when one exists.
				if (event.getDeclaration() != null){
					event.getDeclaration().die();
				}
			}
		 });
		 
		
		// The order of pages fixes their indices: 0 is the journal, 1 is the result page, 2 and 3
		// are empty wrappers, and 4 is the declaration view.
		List<ZModulePage> pages = new ArrayList<ZModulePage>();
		IsaJournalPage rootPage = new IsaJournalPage();
		rootPage.addShowPageEventListener(this);
		IsaResultPage resultPage = new IsaResultPage();
		resultPage.addShowPageEventListener(this);
		FnoViewPageWrapper viewPage = new FnoViewPageWrapper(niOpener);	//упаковываем просмотр декларации в обертку
		
		pages.add(rootPage);
		pages.add(resultPage);
		// These two wrappers keep the declaration view at index 4, which showPage relies on.
		pages.add(new EmptyPageWrapper());
		pages.add(new EmptyPageWrapper());
		pages.add(viewPage);
		rootPane = new ZRootModulePage(pages);
		rootPane.setBtnStyleModule(this);
		startPage = rootPage;
		try{
			// On failure the error is logged and the guide maps are not loaded.
			rootPane.init();
		} catch (ZCannotInitModulePageException e){
			Logger.getLogger(getClass()).error("init()", e);
			return;
		}
		initCurrency();
		initProfitKind();
		initialized = true;
	}
		
	@Override
	public void showPage(ZShowPageEvent event) {
		//активация модуля ИСА
		ModuleManager.getInstance().activate(MODULE_NAME);
		//вызывающий модуль передаёт номер страницы, которую нужно отобразить
		//если страница - просмотр декларации, переданный объект упаковывается в FnoCompletionInteractionObject
		
		Object interactionObject = event.getSendObject();
		// An ISA payload is passed unchanged to whatever index the event names.
		if(interactionObject instanceof IsaInteractionObject){
			IsaInteractionObject isaInteractionObject = (IsaInteractionObject) interactionObject;
			rootPane.showPage(event.getIndex(), isaInteractionObject);
		} else if (event.getIndex() == 4){
			FnoCompletionInteractionObject isaInteractionObject = new FnoCompletionInteractionObject();
			isaInteractionObject.setSendObject(event.getSendObject());
			rootPane.showPage(event.getIndex(), isaInteractionObject);
		}
	}
	
	@Override
	public void activate(ShellModuleArea area) {
		// Registers this module with the opener on each activation, in addition to the
		// registration made in init.
		niOpener = NIDeclarationOpener.getInstance();
		niOpener.addShowPageEventListener(this);
		super.activate(area);
	}
	
	@Override
	public void deactivate() {
		// niOpener is still null if neither init nor activate has run.
		if(niOpener != null){
			if (niOpener.isDeclarationOpen()){
				niOpener.unlockCurrentDoc();
			}
		}
	}
	
	private void initCurrency(){
		// Each call replaces the shared static map with a new one.
		currencyMap = new HashMap<String, String>();
		List<? extends Guide> objects = new GuidesDelegateImpl().getGuideRecords(CurrencyType.class);
		List<CurrencyType> currencies = new ArrayList<CurrencyType>();
		for (Object object : objects) {
			currencies.add((CurrencyType) object);
		}
		for(CurrencyType currency : currencies) {
			// If two records share a symbol, the later one overwrites the earlier.
			currencyMap.put(currency.getSymbol(), 
					LocaleUtil.defaultLocaleIsKazakh() ? currency.getNameKaz() : currency.getName());
		}
	}
	
	private void initProfitKind(){
		profitKindMap = new HashMap<String, String>();
		List<? extends Guide> objects = new GuidesDelegateImpl().getGuideRecords(ProfitKind.class);
		List<ProfitKind> profitKinds = new ArrayList<ProfitKind>();
		for (Object object : objects) {
			profitKinds.add((ProfitKind) object);
		}
		for(ProfitKind profitKind : profitKinds) {
			// For example, a code "X" under a non-Kazakh default locale is stored as "X - "
			// followed by its Russian name.
			profitKindMap.put(profitKind.getCode(), LocaleUtil.defaultLocaleIsKazakh() ? profitKind.getCode() + " - " + profitKind.getNameKaz() : profitKind.getCode() + " - " +  profitKind.getNameRus());
		}
	}
	
	public static String getCurrencyValue(String param){
		// Null or empty input returns null without touching the map.
		if(param == null || param.equals(""))
			return null;
		// Compares each key with equals and returns the first match's name, or null if none
		// matches. currencyMap must already be set by initCurrency.
		for(Map.Entry<String, String> paramMap : currencyMap.entrySet()) {
			if(param.equals(paramMap.getKey()))
				return paramMap.getValue();
		}
		return null;
	}
}
