/*
 * Builds the log-viewing module, whose set of pages depends on what the current user is permitted
 * to see. On the first initStartPage, init() checks a series of permissions and creates a page for
 * each one granted, plus a statistics page that is always added. Every created page registers this
 * module as its show-page listener. Its events then come back through showPage, which forwards the
 * event's index to rootPane. The pages are nested in two levels: the list goes into one
 * ZRootModulePage, and that page is the only child of rootPane.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.InternalAdministrationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.modules.logger.accountlog.AdministrationLoggerPage;
import com.epam.sono.desktop2.modules.logger.conversion.ConversionLoggerPage;
import com.epam.sono.desktop2.modules.logger.doclog.DocumentLoggerPage;
import com.epam.sono.desktop2.modules.logger.eelog.EExchangeLoggerPage;
import com.epam.sono.desktop2.modules.logger.facadelog.FacadeLoggerPage;
import com.epam.sono.desktop2.modules.logger.foklog.FokLoggerPage;
import com.epam.sono.desktop2.modules.logger.guidelog.GuideLoggerPage;
import com.epam.sono.desktop2.modules.logger.monitoringlog.MonitoringLoggerPage;
import com.epam.sono.desktop2.modules.logger.owngoods.OwnGoodsLoggerPage;
import com.epam.sono.desktop2.modules.logger.pyramidlog.PyramidLoggerPage;
import com.epam.sono.desktop2.modules.logger.snlog.SnaLoggerPage;
import com.epam.sono.desktop2.modules.logger.snlog.SnnLoggerPage;
import com.epam.sono.desktop2.modules.logger.snlog.SntiLoggerPage;
import com.epam.sono.desktop2.modules.logger.statlog.StatisticsLoggerPage;
import com.epam.sono.desktop2.modules.logger.tslog.TSGuidesHistoryPage;
import com.epam.sono.desktop2.modules.logger.tslog.TSLoggerPage;
import com.epam.sono.desktop2.modules.logger.tslog.TSRegistryLoggerPage;
import com.epam.sono.desktop2.modules.logger.vatlog.VatPayerLoggerPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * "Журнал" module.
 */
public class LoggerModule extends ZAbstractModule implements ZShowPageEventListener {

	/**
	 * The same value is returned by name() and by the static staticName(), so callers can get the
	 * module name without an instance.
	 */
	private static final String MODULE_NAME = "logger_ni";
	/**
	 * Makes initStartPage build the page tree only once; init() itself does not read this flag.
	 */
	private boolean initialized = false;


	@Override
	public String name() {

		return MODULE_NAME;
	}

	public static String staticName() {

		return MODULE_NAME;
	}


	@Override
	public MessageWraper startupInfo() {

		return new MessageWraper(CommonKeyHolder.MENU_LOGGER);
	}

	@Override
	public void initStartPage() {
		// init() catches its own page-init failure, so this flag is set even when rootPane.init()
		// failed, and a failed build is not retried by later calls.
		if (!initialized) {
			init();
			initialized = true;
		}
		// Runs on every call, including the first, so the freshly built tree is refreshed as well.
		rootPane.refresh();
	}



	/**
	 * Each call builds a new page list and replaces rootPane, discarding any earlier tree.
	 */
	public void init() {

		// Pages are added in the order of the checks below, and only when the check passes, so a
		// page's position in this list differs from user to user.
		List<ZModulePage> mainPages = new ArrayList<ZModulePage>();
		SecurityContext securityContext = SecurityContext.getInstance();

		if(securityContext.checkPermission(FunctionCodeEnum.R_MONITORING_DOCUMENT_LOGGER)){
            DocumentLoggerPage documentLoggerPage = new DocumentLoggerPage();
            documentLoggerPage.addShowPageEventListener(this);
            mainPages.add(documentLoggerPage);
        }

		if(securityContext.checkPermission(FunctionCodeEnum.R_MONITORING_FACADE_LOGGER)){
		    FacadeLoggerPage facadeLoggerPage = new FacadeLoggerPage();
            facadeLoggerPage.addShowPageEventListener(this);
            mainPages.add(facadeLoggerPage);
		}

		if (securityContext.checkPermission(FunctionCodeEnum.R_MONITORING_REG_NDS_LOGGER)) {
			VatPayerLoggerPage vatPayerLoggerPage = new VatPayerLoggerPage();
            vatPayerLoggerPage.addShowPageEventListener(this);
            mainPages.add(vatPayerLoggerPage);
		}

		if (securityContext.checkPermission(FunctionCodeEnum.R_VAT_PYRAMID_LOGGER)) {
			PyramidLoggerPage pyramidLoggerPage = new PyramidLoggerPage();
			pyramidLoggerPage.addShowPageEventListener(this);
			mainPages.add(pyramidLoggerPage);
		}

		// One permission adds three pages here: monitoring, own goods and conversion.
		if (securityContext.checkPermission(FunctionCodeEnum.R_MONITORING_LOGGER)) {
			MonitoringLoggerPage monitoringLoggerPage = new MonitoringLoggerPage();
			monitoringLoggerPage.addShowPageEventListener(this);
			mainPages.add(monitoringLoggerPage);

			OwnGoodsLoggerPage ownGoodsLoggerPage = new OwnGoodsLoggerPage();
			ownGoodsLoggerPage.addShowPageEventListener(this);
			mainPages.add(ownGoodsLoggerPage);

			ConversionLoggerPage conversionLoggerPage = new ConversionLoggerPage();
			conversionLoggerPage.addShowPageEventListener(this);
			mainPages.add(conversionLoggerPage);
		}
		
		if (securityContext.checkPermission(FunctionCodeEnum.R_FOK_LOGGER)) {
			FokLoggerPage fokLoggerPage = new FokLoggerPage();
			fokLoggerPage.addShowPageEventListener(this);
			mainPages.add(fokLoggerPage);			
		}

		if (securityContext.checkPermission(FunctionCodeEnum.R_REG_EL_LOGGER)) {
			EExchangeLoggerPage exchangeLoggerPage = new EExchangeLoggerPage();
			exchangeLoggerPage.addShowPageEventListener(this);
			mainPages.add(exchangeLoggerPage);
		}

		if (securityContext.checkPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE)) {
			GuideLoggerPage guideLoggerPage = new GuideLoggerPage();
			guideLoggerPage.addShowPageEventListener(this);
			mainPages.add(guideLoggerPage);
		}

		if(securityContext.checkPermission(FunctionCodeEnum.R_ADMIN_LOGGER)){
			AdministrationLoggerPage administrationLoggerPage = new AdministrationLoggerPage();
	        administrationLoggerPage.addShowPageEventListener(this);
		  mainPages.add(administrationLoggerPage);
		}

		// This permission likewise adds three pages, in this order: TSLoggerPage,
		// TSRegistryLoggerPage, TSGuidesHistoryPage.
		if (securityContext.checkPermission(FunctionCodeEnum.R_TS_LOGGER)) {
			TSLoggerPage tsLoggerPage = new TSLoggerPage();
			tsLoggerPage.addShowPageEventListener(this);
			mainPages.add(tsLoggerPage);

			TSRegistryLoggerPage tsRegistryLoggerPage = new TSRegistryLoggerPage();
			tsRegistryLoggerPage.addShowPageEventListener(this);
			mainPages.add(tsRegistryLoggerPage);

			TSGuidesHistoryPage tsGuidesHistoryPage = new TSGuidesHistoryPage();
			tsGuidesHistoryPage.addShowPageEventListener(this);
			mainPages.add(tsGuidesHistoryPage);
		}
		// All three pages are constructed before listeners are attached, and they are added in the
		// order Snn, Sna, Snti.
		if (securityContext.checkPermission(FunctionCodeEnum.R_SN_LOGGER)) {
			SnnLoggerPage snnLoggerPage = new SnnLoggerPage();

			SnaLoggerPage snaLoggerPage = new SnaLoggerPage();

			SntiLoggerPage sntiLoggerPage = new SntiLoggerPage();

			snnLoggerPage.addShowPageEventListener(this);
			snaLoggerPage.addShowPageEventListener(this);
			sntiLoggerPage.addShowPageEventListener(this);

			mainPages.add(snnLoggerPage);
			mainPages.add(snaLoggerPage);
			mainPages.add(sntiLoggerPage);
		}
		  
		// No permission check here, so this page is always present and mainPages is never empty.
		StatisticsLoggerPage statisticsLoggerPage = new StatisticsLoggerPage();
        statisticsLoggerPage.addShowPageEventListener(this);
      mainPages.add(statisticsLoggerPage);

      // The permitted pages sit one level down, inside mainRoot, which becomes the single entry of
      // rootPane.
      ZRootModulePage mainRoot = new ZRootModulePage(mainPages);
      List<ZModulePage> pages = new ArrayList<ZModulePage>();
      pages.add(mainRoot);

      rootPane = new ZRootModulePage(pages);
      // The button style is set before init(). On failure the exception is only logged, and
      // rootPane stays assigned, so initStartPage still calls refresh on it.
      try {
          rootPane.setBtnStyleModule(this);
          rootPane.init();
      } catch (ZCannotInitModulePageException e) {
          Logger.getLogger(getClass()).error("init()", e);
      }

	}


	/**
	 * Events only arrive from pages registered in init(), so rootPane has already been built by
	 * then. Each event gets a fresh InternalAdministrationObject.
	 */
	@Override
	public void showPage(ZShowPageEvent event) {

		InternalAdministrationObject administrationObject = new InternalAdministrationObject();
		rootPane.showPage(event.getIndex(), administrationObject);

	}

	/**
	 * Returns null rather than a menu.
	 */
	@Override
	public ZwMenu constructMenu() {
		return null;
	}

}
