package com.epam.sono.desktop.ui.common;

import javax.swing.JComponent;

/**
 * A controller with a life cycle that manages one component.
 */
public interface IComponentController extends IControllerLife {

    JComponent getComponent();
}
