/*
 * Builds the announcement screen's view: it inflates the layout, finds the expandable list, and
 * attaches an adapter built from titles, bodies and notice records. The adapter reads notices and
 * type back from this view while drawing group rows.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.response.ResponseNoticeItemInfo;
import net.dalnebex.tinhvan.mola.R;

/** 設定画面のお知らせ画面用ビューを定義します */
public class AnnouncementView extends LinearLayout {

	/** お知らせ画面用Viewを定義します */
	public AnnouncementView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	/** お知らせ画面用Viewの初期化です */
	private void initView() {
		// Inflating with a null root builds the layout detached, and addView makes it a child so
		// findViewById below can reach the list.
		addView(inflate(context, R.layout.setting_announcement, null));

		listView = (ExpandableListView) findViewById(R.id.elv_list);
	}

	public void expandFirstGroup() {
		if (listView != null) {
			listView.expandGroup(0);
		}
	}

	public void setTitle(String title) {
		((TopView) findViewById(R.id.topview)).setTitle(title);
		((TopView) findViewById(R.id.topview)).setBackClickListener((View.OnClickListener) null);
	}

	public void setAnnouncements(ArrayList<ResponseNoticeItemInfo> notices,
			ArrayList<String> groups, ArrayList<ArrayList<String>> children) {
		// notices is stored before the adapter is attached because group rows read parent.notices
		// when drawn.
		this.notices = notices;
		listView.setAdapter(new AnnouncementListAdapter(this, context, groups,
				children));
	}

	public void setType(int type) {
		this.type = type;
	}

	ExpandableListView listView;
	/**
	 * With 0 the adapter appends each notice's date to its title; any other value shows the title
	 * alone.
	 */
	int type = 0;
	Context context;
	ArrayList<ResponseNoticeItemInfo> notices;
}
