/*
 * Moves the lock activity's pager to page 1, the center fragment, whenever a button of the dialog
 * it serves is clicked.
 */
package net.dalnebex.havana.ui.lock;

class LockDialogClickListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

	final LockActivity lockActivity;

	LockDialogClickListener(LockActivity lockActivity) {
		this.lockActivity = lockActivity;
	}

	@Override
	public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
		lockActivity.pager.setCurrentItem(1);
	}
}
