/*
 * Checks the typed holder, number, relation and password, and only when they pass shows the
 * loading dialog and starts the bind.
 */
package net.torvero.app.ui;

import android.view.View;

/** Checks the card's fields and, when they hold, binds the card. */
class BankCardCommitClickListener implements View.OnClickListener {

	private final BindBankCardAcitivity activity;

	BankCardCommitClickListener(BindBankCardAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With cardNumberOptional false, the typed card number is sent, unless the field is empty.
		activity.cardNumberOptional = false;
		if (activity.validateInput(activity.nameInput.getText().toString().trim(),
				activity.cardIdInput.getText().toString().trim(), activity.relationInput.getText().toString().trim(),
				activity.pswInput.getText().toString().trim())) {
			// The dialog is shown before the task starts; the bank card handler dismisses it when
			// the answer comes.
			activity.loadingDialog.show();
			activity.startBindTask(true, 1);
		}
	}
}
