/*
 * Flips an interest tag between selected and unselected on each tap. It recolors the tag, updates
 * the tag view's selection and the activity's selectedInterestCount, then re-checks the complete
 * button.
 */
package net.dalnebex.havana.ui.setting;

import android.graphics.Color;

class InterestTagClickListener implements me.kaede.tagview.OnTagClickListener {
	InterestTagClickListener(SettingsAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagClick(me.kaede.tagview.Tag tag, int position) {
		// A selected tag turns white with grey text and the count drops by one. An unselected tag
		// turns yellow with white text and the count rises by one.
		if(activity.tagView.isSelected(tag)) {
            tag.tagTextColor = Color.parseColor("#bcbcbc");
            tag.layoutColor = Color.WHITE;
            tag.layoutColorPress = Color.WHITE;
            activity.tagView.setSelected(tag, false);
            activity.selectedInterestCount--;
        } else {
            tag.tagTextColor = Color.WHITE;
            tag.layoutColor = Color.parseColor("#fdc010");
            tag.layoutColorPress = Color.parseColor("#fdc010");
            activity.tagView.setSelected(tag, true);
            activity.selectedInterestCount++;
        }
        activity.showCompleteButtonIfReady();
	}
	
	final SettingsAccountActivity activity;
}
