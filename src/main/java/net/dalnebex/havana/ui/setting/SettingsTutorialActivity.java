/*
 * Tutorial screen opened from settings. A ViewPager shows the pages from TutorialPagerAdapter, and
 * a CircleIndicator bound to that pager marks the current page.
 */
package net.dalnebex.havana.ui.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

public class SettingsTutorialActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_tutorial);
        ((TopView) findViewById(R.id.topview)).setTitle(getString(R.string.tutorial_text));
        ((TopView) findViewById(R.id.topview)).setBackClickListener(null);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_unselected_background);
        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.indicator_unselected_background);
        // The adapter is set before the indicator is bound, so the indicator sees the pager's four
        // pages.
        viewPager.setAdapter(new TutorialPagerAdapter(this, getSupportFragmentManager()));
        circleIndicator.setViewPager(viewPager);
    }
}
