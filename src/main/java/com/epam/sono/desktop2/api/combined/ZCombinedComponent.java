package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

/**
 * Обертка для составных ui компонентов.
 */
public abstract class ZCombinedComponent extends ZwAbstractComponent{

    /**
     * Initialized before the constructor body runs, so the constructor can hand its component
     * over.
     */
    protected ZwPanel componentPanel = ContainerFactory.box(true);

    
    public abstract void init();
    
    /**
     * Constructor.
     * Выносит внутренний контейнер с контентом в абстрактный компонент.
     */
    public ZCombinedComponent() {
        setComponent(componentPanel.getJComponent());
    }
    
    /**
     * Доступ к внутреннему контейнеру с контентом.
     */
    public ZwPanel panel() {
        return this.componentPanel;
    }
    
    /**
     * Clears first, so the panel holds only the latest content.
     */
    protected void setContent(ZwPanel content){
    	this.componentPanel.clear();
    	this.componentPanel.add(content);
    }
    
    /**{@inheritDoc}*/
    @Override
    public void refreshLocale() {
        // Locale refresh and default reset are delegated to the inner panel.
        panel().refreshLocale();
    }
    
    /**{@inheritDoc}*/
    @Override
    public void switchToDefaultValue() {
        panel().switchToDefaultValue();
    }
    
}
