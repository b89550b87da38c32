/*
 * Interface with no members, implemented by MainPanelFactory.
 */
package com.epam.sono.desktop2.shell;

public interface IMainPanelFactory {

}
