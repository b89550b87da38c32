/*
 * Holds the application's modules in a static map kept in registration order and tracks one
 * current module shown in the shell module area. Subclasses supply the module set and the client
 * kind; construction sets the client type and resets the map, and ModuleRegistrator then registers
 * a list of modules, leaving the last one registered as current. activate swaps the current module
 * by deactivating the old one and clearing the area. Bulk operations (deactivate, refresh, locale,
 * close query) visit modules in registration order.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.event.ZActivateModuleEvent;
import com.epam.sono.desktop2.api.event.ZActivateModuleListener;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.ZInteractionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Universal Module Manager. By the result should be singleton.
 */
public abstract class ModuleManager
		implements
			ZActivateModuleListener,
			ZInteractionListener {

	/**
	 * Read through getInstance, which throws while this is still null.
	 */
	protected static ModuleManager instance;

	/**
	 * LinkedHashMap keeps registration order for every bulk loop; re-registering a name replaces
	 * the module but keeps its original position.
	 */
	protected static LinkedHashMap<String, ZModule> modules;

	private static ZModule currentActiveModule;

	/**
	 * Only the initial map capacity; the map grows past it.
	 */
	private static final int ROUGH_MODULE_AMOUNT = 21;

	abstract public void mountModules();

	abstract public Collection<ZModule> mountForRegistrationModules();

	abstract public boolean isNI();

	abstract public boolean isNR();

	abstract public boolean isUO();

	/**
	 * Module manager constructor.
	 */
	protected ModuleManager() {
		// Each construction replaces the static map and discards earlier registrations.
		modules = new LinkedHashMap<String, ZModule>(ROUGH_MODULE_AMOUNT);
		// Checks run in the order NI, NR, UO, with NP as the fallback; these abstract methods are
		// called during construction, before subclass fields are initialised.
		if(isNI()){
			ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NI);
		}else if(isNR()){
			ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NR);
		}else if(isUO()) {
			ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_UO);
		}else {
			ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NP);
		}
	}

	public static ModuleManager getInstance() {
		if (instance == null) {
			throw new RuntimeException(
					"Module manadger was initialized incorrectly");
		} else {
			return instance;
		}
	}

	public ZModule getActiveModule() {
		return currentActiveModule;
	}

	public ZModule activate(String moduleName) {
		ZModule module = modules.get(moduleName);
		if (module == null) {
			throw new RuntimeException(
					"Try to activate unregistered module. name=" + moduleName);
		}
		// Switching modules deactivates the previous one and clears the area first; activating the
		// current module again skips both steps and only re-activates it.
		if (!module.equals(currentActiveModule)) {
			currentActiveModule.deactivate();
			currentActiveModule = module;
			ShellModuleArea.getInstance().clear();
			currentActiveModule.activate(ShellModuleArea.getInstance());
		} else {
			currentActiveModule.activate(ShellModuleArea.getInstance());
		}
		ShellModuleArea.getInstance().showInfoBar(true);
		return currentActiveModule;
	}

	public void deactivateCurrentModule() {
		currentActiveModule.deactivate();
		ShellModuleArea.getInstance().clear();
	}

	public void deactivateAll() {
		for (ZModule module : modules.values()) {
			module.deactivate();
		}
		ShellModuleArea.getInstance().clear();
	}

	public void refreshAll(ZModuleRefreshType refreshType) {
		for (ZModule module : modules.values()) {
			module.refresh(refreshType);
		}
	}

	/**
	 * Updates labels in all modules with new locale
	 */
	public void refreshLocale() {
		for (ZModule module : modules.values()) {
			module.refreshLocale();
		}
		if (currentActiveModule != null) {
			ShellModuleArea.getInstance().revalidate();
		}
	}

	/**
	 * Sets lite/full mode menu
	 */
	public void setLiteModeMenu(boolean isLite) {
		for (ZModule module : modules.values()) {
			module.setLiteModeMenu(isLite);
		}
	}

	public ZModule getModule(String moduleName) {
		ZModule module = modules.get(moduleName);
		if (module == null) {
			throw new RuntimeException(
					"Try to activate unregistered module. name=" + moduleName);
		}
		return module;
	}

	/**
	 * Each registration also makes the module current, so after a batch the last one registered is
	 * current without its activate having been called.
	 */
	public static void registerModule(ZModule module) {
		modules.put(module.name(), module);
		currentActiveModule = module;

	}

	public void unregisterModule(String name) {
		modules.remove(name);
	}

	public Collection<ZModule> availableModules() {
		return modules.values();
	}

	/**
	 * Call closeConditional() method for all registered modules.
	 */
	public List<ZModuleClosureResponse> closeAllConditional() {
		List<ZModuleClosureResponse> result = new ArrayList<>();
		// A null response aborts with IllegalStateException, and the responses collected so far
		// are lost.
		for (ZModule module : modules.values()) {
			ZModuleClosureResponse resp = module.closeConditional();
			if (resp == null) {
				throw new IllegalStateException(
						"Module closure response must be not null.");
			}
			result.add(resp);
		}
		return result;
	}

	/**
	 * Set focus to a module.
	 */
	@Override
	public void activateModule(final ZActivateModuleEvent event) {
		// Clears the area even when the same module is re-activated, unlike activate alone, then
		// revalidates it.
		ShellModuleArea.getInstance().clear();
		this.activate(event.activateModuleName());
		ShellModuleArea.getInstance().revalidate();
	}

	/**
	 * Set focus to a module.
	 */
	@Override
	public void performInteractionEvent(final ZInteractionEvent event) {
		// Same as activateModule but without the final revalidate.
		ShellModuleArea.getInstance().clear();
		this.activate(event.getIncomingModuleName());
	}

	/**
	 * Runnable functionality for modules registration.
	 */
	public static class ModuleRegistrator implements Runnable {
		private List<ZModule> modulesForRegistration;
		private StringBuffer errInModulesReg;
		private boolean hasModulesForRegistration;

		/**
		 * setModulesForRegistration must be called first; registration stops at the first module
		 * that throws, modules before it stay registered, and the error is rethrown as a
		 * RuntimeException naming that module.
		 */
		@Override
		public void run() {
			if (hasModulesForRegistration != true) {
				throw new RuntimeException(
						"Attempt to start module registration "
								+ "before setting them.");
			} else {
				errInModulesReg = new StringBuffer();
				String moduleName = null;
				boolean hasErrors = false;
				try {
					for (ZModule module : modulesForRegistration) {
						moduleName = module.name();
						registerModule(module);
					}
				} catch (Throwable err) {
					this.errInModulesReg.append("Error due register module [")
							.append(moduleName).append(']').append(":\n")
							.append(err);
					hasErrors = true;
				}
				if (hasErrors) {
					throw new RuntimeException(errInModulesReg.toString());
				}
			}
		}

		/**
		 * Save modules for registration into internal collection.
		 */
		public void setModulesForRegistration(List<ZModule> modulesList) {
			// Rejects an empty list; the list is kept by reference, not copied.
			if (modulesList.size() == 0) {
				throw new RuntimeException(
						"Try to set empty list for registration.");
			}
			this.modulesForRegistration = modulesList;
			hasModulesForRegistration = true;
		}
	}
}
