/*
 * Builds the Registration menu with two items, one for electronic-exchange participants and one
 * for VAT payers, and wires a click handler to each. constructMenu must run before refresh,
 * because refresh uses the items it creates. refresh shows each item only when the current user
 * holds at least one of its listed permissions, and hides the whole menu when neither item is
 * visible.
 */
package com.epam.sono.desktop2.modules.eregistration;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.VatRegistrationModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Класс-конструктор меню
 */
public class ERegistrationMenu {

    private ZwMenuItem menuItemExchangeMember;
    private ZwMenuItem menuItemVatPayer;
    private ZwMenu menuERegistration;

    public ZwMenu constructMenu() {
        menuERegistration = ContainerFactory.menu(CommonKeyHolder.MENU_REGISTRATION);
        menuItemExchangeMember = ComponentFactory.menuItem(CommonKeyHolder.MENU_PARTICIPANTS_ELECTRONIC_EXCHANGE);
        menuItemVatPayer = ComponentFactory.menuItem(CommonKeyHolder.MENU_VAT_PAYERS);
        // The VAT item does not rely on the menu item's own activation; its listener below decides
        // whether the module needs activating.
        menuItemVatPayer.setActivateModuleFlag(false);

        menuERegistration.add(menuItemExchangeMember);
        menuERegistration.add(menuItemVatPayer);

        initListeners();

        return menuERegistration;

    }

    /**
     * Both visibility checks use checkAnyPermissions, so a single matching permission is enough,
     * e.g. a user with only R_VAT_REG_VIEW sees the VAT item.
     */
    public void refresh() {
        boolean isExchMemb = SecurityContext.getInstance().checkAnyPermissions(FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW,
                FunctionCodeEnum.R_EXCHANGE_SEARCH, FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT);
        menuItemExchangeMember.setVisible(isExchMemb);

        boolean isVatPayer = SecurityContext.getInstance().checkAnyPermissions(
                FunctionCodeEnum.R_VAT_REG_DECISION,
                FunctionCodeEnum.R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA,
                FunctionCodeEnum.R_VAT_REG_REQUEST, FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS,
                FunctionCodeEnum.R_VAT_REG_VIEW, FunctionCodeEnum.R_VAT_REG_SEARCH);
        menuItemVatPayer.setVisible(isVatPayer);

        menuERegistration.setVisible(isExchMemb || isVatPayer);
    }

    private void initListeners() {
        menuItemExchangeMember.addActionListener(new ExchangeMemberActionListener());
        menuItemVatPayer.addActionListener(new VatPayerActionListener());
    }


    public class ExchangeMemberActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ModuleManager.getInstance().activate(ERegistrationModule2.staticName());
        }
    }

    private class VatPayerActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // The module instances are compared by reference, so clicking while the VAT module is
            // already active does nothing instead of activating it again.
            if (ModuleManager.getInstance().getModule(VatRegistrationModule.staticName())
                    != ModuleManager.getInstance().getActiveModule()) {
                ModuleManager.getInstance().activate(VatRegistrationModule.staticName());
            }

        }
    }
}
