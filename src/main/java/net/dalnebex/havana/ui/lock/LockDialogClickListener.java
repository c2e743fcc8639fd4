package net.dalnebex.havana.ui.lock;

class LockDialogClickListener implements com.afollestad.materialdialogs.v {

	final LockActivity lockActivity;

	LockDialogClickListener(LockActivity lockActivity) {
		this.lockActivity = lockActivity;
	}

	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.DialogAction which) {
		lockActivity.pager.setCurrentItem(1);
	}
}
