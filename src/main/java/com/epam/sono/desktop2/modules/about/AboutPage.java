/*
 * Builds the About panel: an icon beside a column showing the client name, the client build as
 * number_revision, then either the server build or two client-only labels, and the last update
 * date, with an OK button below. The constructor lays out the components before wiring listeners,
 * because the OK button only exists once layout has run. Pressing OK forwards the event to the
 * single close-parent listener held in a field, which the hosting window sets through the
 * ZwClosingParentComponent methods. The last update text comes from the external client
 * configuration, with a localized "no update" message as the fallback.
 */
package com.epam.sono.desktop2.modules.about;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.BuildInformationDelegate;
import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.JComponent;

public class AboutPage implements ZwClosingParentComponent {

	/**
	 * Horizontal strut between the server version label and its value, and vertical strut between
	 * the info row and the button row.
	 */
	private static final int INDENT = 15;
	private static final int BIG_INDENT = 25;

	private ZwButton okButton;

	private ZwPanel panel;

	/**
	 * Single listener slot: adding replaces any previous listener, and removing clears the slot
	 * whatever listener is passed.
	 */
	private ActionListener closeParentListener;

	private BuildInformationDelegate delegate = new BuildInformationDelegateImpl();

	/**
	 * isClientOnly decides whether the server build or the client-only labels are shown, and which
	 * "no update" message is used.
	 */
	public AboutPage(boolean isClientOnly) {
		initGUI(isClientOnly);
		initListeners();
	}

	private void initGUI(boolean isClientOnly) {
		ZwBox mainBox = ContainerFactory.box(false, true);
		ZwBox commonBox = ContainerFactory.box(true, true);
		ZwBox propertyBox = ContainerFactory.box(false, false);

		ZwBox iconBox = ContainerFactory.box(false, true);
		ZwBox buttonBox = ContainerFactory.box(true, true);
		iconBox.setAlignmentY(.5f);

		ZwLabel appIcon = ComponentFactory.labelIcon("/logo.png");
		iconBox.add(appIcon);

		ZwLabel appName = ComponentFactory.label(getClientName());
		ZwLabel clientTextLbl = ComponentFactory
				.label(CommonKeyHolder.ABOUT_VERSION_CLIENT);
		// The build number and revision are joined by an underscore, e.g. number 12 and revision
		// 340 give "12_340"; getBuildInfo(false) is queried once for each part.
		ZwLabel clientBuildNumberLbl = ComponentFactory.label(new StringBuilder(
				delegate.getBuildInfo(false).getBuildNumber())
				.append("_").append(delegate.getBuildInfo(false).getBuildRevision())
				.toString());
		okButton = ComponentFactory.button(CommonKeyHolder.OK);

		propertyBox.glue();
		propertyBox.add(appName);
		propertyBox.addLine(2, clientTextLbl, clientBuildNumberLbl);
		buttonBox.glue();
		buttonBox.addAndJam2End(okButton);
		buttonBox.glue();

		// In full mode the server build from getBuildInfo(true) is shown in the same
		// number_revision form, with the label and value separated by INDENT.
		if (!isClientOnly) {
			ZwLabel serverBuildNumberLbl = ComponentFactory.label(new StringBuilder(
					delegate.getBuildInfo(true).getBuildNumber()).append("_")
					.append(delegate.getBuildInfo(true).getBuildRevision()).toString());

			ZwBox box = ContainerFactory.box(true, false);
			box.add(ComponentFactory.label(CommonKeyHolder.ABOUT_VERSION_SERVER));
			box.strut(INDENT);
			box.add(serverBuildNumberLbl);

			propertyBox.add(box);
		} else {
			ZwLabel firstClientLabel = ComponentFactory
					.label(AppKeyHolder.CLIENT_LABEL_FIRST);
			ZwLabel secondClientLabel = ComponentFactory
					.label(AppKeyHolder.CLIENT_LABEL_SECOND);

			propertyBox.add(firstClientLabel);
			propertyBox.add(secondClientLabel);

		}

		propertyBox.glue();

		ZwLabel lastUpdateTextLbl = ComponentFactory
				.label(CommonKeyHolder.ABOUT_CLIENT_LAST_UPDATE);
		ZwLabel lastUpdateBodyLbl = ComponentFactory.label(getLastUpdate(isClientOnly));

		propertyBox.addLine(2, lastUpdateTextLbl, lastUpdateBodyLbl);

		buttonBox.glue();

		commonBox.add(iconBox);
		commonBox.add(propertyBox);

		mainBox.add(commonBox);
		mainBox.strut(INDENT);
		mainBox.add(buttonBox);
		mainBox.strut(40);

		panel = ContainerFactory.panelFlowed();
		panel.add(mainBox);
	}

	private void initListeners() {
		// Reads the listener field at click time, so a listener registered after construction
		// still receives the event.
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				closeParentListener.actionPerformed(e);
			}
		});
	}

	@Override
	public void addCloseParentListener(ActionListener listener) {
		closeParentListener = listener;
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		closeParentListener = null;
	}

	/**
	 * No window listener is supplied to the parent window.
	 */
	@Override
	public WindowListener getParentWindowListener() {
		return null;
	}

	@Override
	public JComponent getJComponent() {
		return panel.getJComponent();
	}

	/**
	 * Uses the application frame title, replaced by the localized taxpayer name when the client
	 * context reports NP.
	 */
	private String getClientName() {
		String clientName = AbstractSonoClient.getApplicationFrame().getTitle();
		if (ClientContext.getInstance().isNP()) {
			clientName = GuiBundleHolder.getMessage(CommonKeyHolder.ABOUT_CLIENT_TAXPAYER);
		}

		return clientName;
	}

	/**
	 * Reads LAST_UPDATED from the external client configuration; a missing parameter or a
	 * configuration failure returns the fallback, and a null or blank value is replaced as well.
	 * The fallback is the NP message when isClientOnly is true, otherwise the NI message.
	 */
	private String getLastUpdate(boolean isClientOnly) {
		String lastUpdate = null;
		try {
			lastUpdate = Configurator.getConfiguration(
					ExternalClientConfiguration.class).getParameter(
					ExternalConfigurationParameter.LAST_UPDATED);
		} catch (ConfigurationParameterException e) {
			if (StringUtil.isEmptyTrimedString(lastUpdate)) {
				lastUpdate = isClientOnly ? GuiBundleHolder
						.getMessage(CommonKeyHolder.ABOUT_CLIENT_NP_LAST_NO_UPDATE)
						: GuiBundleHolder
								.getMessage(CommonKeyHolder.ABOUT_CLIENT_NI_LAST_NO_UPDATE);
			}
			return lastUpdate;
		} catch (ConfigurationException e) {
			if (StringUtil.isEmptyTrimedString(lastUpdate)) {
				lastUpdate = isClientOnly ? GuiBundleHolder
						.getMessage(CommonKeyHolder.ABOUT_CLIENT_NP_LAST_NO_UPDATE)
						: GuiBundleHolder
								.getMessage(CommonKeyHolder.ABOUT_CLIENT_NI_LAST_NO_UPDATE);
			}
			return lastUpdate;
		} catch (Throwable e) {
			if (StringUtil.isEmptyTrimedString(lastUpdate)) {
				lastUpdate = isClientOnly ? GuiBundleHolder
						.getMessage(CommonKeyHolder.ABOUT_CLIENT_NP_LAST_NO_UPDATE)
						: GuiBundleHolder
								.getMessage(CommonKeyHolder.ABOUT_CLIENT_NI_LAST_NO_UPDATE);
			}
			throw e;
		}

		// Reached only when the lookup succeeded; a null or whitespace-only value counts as no
		// value.
		if (StringUtil.isEmptyTrimedString(lastUpdate)) {
			lastUpdate = isClientOnly ? GuiBundleHolder
					.getMessage(CommonKeyHolder.ABOUT_CLIENT_NP_LAST_NO_UPDATE)
					: GuiBundleHolder
							.getMessage(CommonKeyHolder.ABOUT_CLIENT_NI_LAST_NO_UPDATE);
		}
		return lastUpdate;
	}
}
