package net.dalnebex.havana.ui.setting;

import android.graphics.Color;

class InterestTagClickListener implements me.kaede.tagview.b_2 {
	InterestTagClickListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(me.kaede.tagview.d_2 tag, int position) {
		// The two branches apply opposite styles and move selectedInterestCount down or up by one,
		// so the count follows which branch each tap takes.
		if(activity.tagView.c(tag)) {
            tag.c = Color.parseColor("#bcbcbc");
            tag.e = Color.WHITE;
            tag.f = Color.WHITE;
            activity.tagView.a(tag, false);
            activity.selectedInterestCount--;
        } else {
            tag.c = Color.WHITE;
            tag.e = Color.parseColor("#fdc010");
            tag.f = Color.parseColor("#fdc010");
            activity.tagView.a(tag, true);
            activity.selectedInterestCount++;
        }
        // Rechecked after every tap because the count changes each time.
        activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
