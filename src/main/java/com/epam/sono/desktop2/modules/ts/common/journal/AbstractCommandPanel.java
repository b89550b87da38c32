/*
 * Horizontal box of command buttons. The constructor asks the subclass for named buttons, adds
 * each one followed by a strut, and wires it so that a click passes the button's name to
 * commandPerformed.
 */
package com.epam.sono.desktop2.modules.ts.common.journal;

import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandCallback;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandListener;

import java.util.List;

public abstract class AbstractCommandPanel extends ZwBox {
	public abstract List<NamedItem<ZwButton>> getButtons();
	public abstract void commandPerformed(String command);
	public AbstractCommandPanel() {
		super(true, false);

		ActionCommandCallback callback = new ActionCommandCallback(){
			public void actionCommandPerformed(final String commandName) {
				commandPerformed(commandName);
			}
		};

		// getButtons runs inside this constructor, before a subclass's own fields are initialised,
		// so implementations must not depend on those fields.
		for (NamedItem<ZwButton> cmdButton : getButtons()) {
			cmdButton.getItem().addActionListener(new ActionCommandListener(cmdButton.getName(), callback));
			add(cmdButton.getItem());
			strut();
		}
	}
}
