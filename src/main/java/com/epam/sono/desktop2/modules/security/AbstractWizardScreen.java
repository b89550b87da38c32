package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;
import com.epam.sono.desktop2.controls.container.ZwPanel;

/**
 * Абстрактный класс с общими полями и методами экранов мастеров
 */
public abstract class AbstractWizardScreen implements ZMultiPageWizard.ZWizardScreen {

    private ZwPanel headerPanel;
    private ZwPanel contentPanel;
    protected ZMultiPageWizard.Context context;
    protected ZMultiPageWizard wizard;

    // //////////////////////////////////////////////////////////////
    // Инициализация
    // //////////////////////////////////////////////////////////////

    @Override
    public void beforeDisplay(ZMultiPageWizard wizard) {
        // wizard and context stay null until this runs. Subclasses read them only from
        // beforeDisplay() onward.
        this.wizard = wizard;
        this.context = wizard.getContext();
        // DONE is hidden first on every screen, and only a subclass hook can show it again.
        wizard.hideButton(ZMultiPageWizard.ButtonType.DONE);
        beforeDisplay();
    }

    protected void beforeDisplay() {
    }

    @Override
    public void afterDisplay() {
    }

    // //////////////////////////////////////////////////////////////
    // Внешний интерфейс
    // //////////////////////////////////////////////////////////////

    @Override
    public ZwPanel getContentPanel() {
        // The panel is built once and cached, so later changes to the context are not reflected in
        // it.
        if (contentPanel == null)
            contentPanel = createContentPanel();
        return contentPanel;
    }

    /**
     * Метод для создания панели контента экрана. Фактически реализация getContentPanel, вызывается при первом
     * отображении экрана.
     */
    protected abstract ZwPanel createContentPanel();

    @Override
    public ZwPanel getHeaderPanel() {
        // While getHeaderText() is null, no panel is cached and null is returned, so later calls
        // try again.
        if (headerPanel == null && getHeaderText() != null) {
            headerPanel = WizardUtils.createHeaderPanel(CommonKeyHolder.MENU_MANAGE_KEYS, getHeaderText());
        }
        return headerPanel;
    }

    protected abstract String getHeaderText();

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.MENU_MANAGE_KEYS);
    }

    // //////////////////////////////////////////////////////////////
    // Обработка кнопок
    // //////////////////////////////////////////////////////////////

    @Override
    public boolean processButtonPressed(ZMultiPageWizard.ButtonType type) {
        // Only NEXT is checked; every other button passes without calling processNext().
        return type != ZMultiPageWizard.ButtonType.NEXT || processNext();
    }

    /**
     * Метод будет вызываться при нажатии кнопки next. Например, можно проверять корректность введённых данных. Если вернуть
     * false, то переход на следующий экран будет заблокирован.
     */
    protected abstract boolean processNext();

}
