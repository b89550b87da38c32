package com.epam.sono.desktop.ui.common;

/**
 * Life cycle of a screen controller: static components are built once, dynamic ones and data are
 * (re)loaded after, die releases the screen.
 */
public interface IControllerLife {

    void initStaticComponents();

    void initDynamicComponents();

    void initData();

    void die();
}
