/*
 * A progress dialog whose update method wraps a percentage and a text suffix in a ProgressAction
 * and passes it to ZSpecialFactory.invokeLater instead of changing the components directly. When
 * the action runs, it sets the inherited progress bar, rewrites the status label, and closes the
 * dialog once the value reaches 100 if closeAfterComplete is set.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;

import javax.swing.JFrame;

/**
 * Progress dialog that displays whilst exporting all the data to Excel and
 * Access.
 */
public class ExportProgressDialog extends ProgressDialog {
	public ExportProgressDialog(String title, String label, String labelText) {
		super(title, label, labelText);
	}

	public ExportProgressDialog(String title, String label, String labelText,
			JFrame parentFrame) {
		super(parentFrame, title, label, labelText, false);
	}

	/**
	 * persent must not be null, because intValue is called on the calling thread before anything
	 * is queued.
	 */
	public void update(final Integer persent, final String progress) {
		ZSpecialFactory
				.invokeLater(new ProgressAction(persent.intValue(),
						progress));
	}

	private class ProgressAction implements Runnable {
		private int percent;
		private String progress;

		public ProgressAction(int percent, String progress) {
			this.percent = percent;
			this.progress = progress;
		}

		@Override
		public void run() {
			progressBar.setValue(percent);
			// A determinate bar shows the PROGRESS_LABEL message built from labelText and percent,
			// followed by progress. An indeterminate bar shows only labelText.
			statusLabel.setText(!progressBar.isIndeterminate() ? GuiBundleHolder
					.getMessage(DialogsKeyHolder.PROGRESS_LABEL, labelText,
							percent) + progress
					: labelText);
			// Any value of 100 or more counts as complete.
			if (percent >= 100 && closeAfterComplete)
				die();
		}
	}
}
