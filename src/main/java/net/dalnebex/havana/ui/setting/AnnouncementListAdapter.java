/*
 * Feeds an expandable list with announcement groups and their HTML body texts. It also reads each
 * group's registration date from the owning AnnouncementView's notices list. Titles, bodies and
 * notices are matched by position: groups[i] heads children[i], and notices[i] gives that group's
 * date. Child rows are reused through a holder stored as the row's tag, while group rows are
 * inflated afresh on every call. The owner's type decides whether the date is appended to each
 * title.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.base.lib.common.util.DisplayUtil;

import net.dalnebex.tinhvan.mola.R;

class AnnouncementListAdapter extends BaseExpandableListAdapter {
	/** コンストラクタです */
	public AnnouncementListAdapter(AnnouncementView parent, Context context,
			ArrayList groups, ArrayList children) {
		super();
		this.parent = parent;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	/** グループ名を取得します */
	public String getGroupTitle(int groupPosition) {
		return groups.get(groupPosition);
	}

	/** アイテム名を取得します */
	public String getChildText(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	/** 子ビューを生成します */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only child rows reuse convertView, and the holder saved as the tag saves the
		// findViewById lookup on reuse.
		if (convertView == null) {
			holder = new AnnouncementViewHolder(this);
			convertView = inflater.inflate(
					R.layout.setting_announcement_child_item, null);
			holder.childText = (TextView) convertView
					.findViewById(R.id.tv_child);
			convertView.setTag(holder);
		} else {
			holder = (AnnouncementViewHolder) convertView.getTag();
		}
		// Child text is parsed as HTML, and LinkMovementMethod on the next line makes the links
		// inside it respond to taps.
		holder.childText.setText(Html.fromHtml(getChildText(groupPosition,
				childPosition)));
		holder.childText.setMovementMethod(LinkMovementMethod.getInstance());

		return convertView;
	}

	/** 子の数を取得します */
	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	/** 子結果を取得します */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildText(groupPosition, childPosition);
	}

	/** 子IDを返します */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions: child 2 of any group has id 2, and getGroupId does the same for
		// groups.
		return (long) childPosition;
	}

	/** グループビューを生成します */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows ignore convertView and are inflated on every call, so each call builds a
		// fresh holder.
		holder = new AnnouncementViewHolder(this);
		convertView = inflater.inflate(R.layout.setting_announcement_group_item,
				parent, false);
		holder.groupText = (TextView) convertView.findViewById(R.id.tv_group);
		holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_btn);
		convertView.setTag(holder);

		if (isExpanded) {
			holder.arrowIcon.setImageResource(R.drawable.arrow_dn);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.arrow_up);
		}

		// タイトルと登録日の文字列SpannableStringBuilderを生成
		SpannableStringBuilder titleWithDate = new SpannableStringBuilder();
		// A space separates title from date: title Notice and date text D give "Notice D", and
		// only D gets color and size.
		titleWithDate.append(getGroupTitle(groupPosition) + " ");

		// notices needs an entry for every group, and regDate must not be null, or building the
		// span fails.
		String regDate = this.parent.notices.get(groupPosition).getReg_date();
		SpannableString dateSpan = new SpannableString(regDate);
		// Both spans cover 0 to regDate.length() of the date string alone, so the opaque color and
		// 12.5dp size never touch the title already in the builder.
		dateSpan.setSpan(new ForegroundColorSpan(0xff38a2ba), 0, regDate.length(), Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		// dpToPx converts 12.5dp to pixels, which is the unit AbsoluteSizeSpan takes when given a
		// single value.
		dateSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.parent.context, 12.5f)), 0,
				regDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleWithDate.append(dateSpan);

		if (this.parent.notices.get(groupPosition).getNew_flag() == 1) {
		}

		// The date lookup above runs even when type is nonzero and only the title is shown, so
		// notices must cover every group in both modes.
		if(this.parent.type == 0){
			holder.groupText.setText(titleWithDate);
		}else{
			holder.groupText.setText(getGroupTitle(groupPosition) + " ");
		}

		return convertView;
	}

	/** グループ数を取得します */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/** グループ情報を取得します */
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	/** 位置IDを取得します */
	@Override
	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	/** IDが安定しているか調べます (常にTRUE) */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/** アイテムが選択可能な調べます (常にTRUE) */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * groups[i] is the title of group i and children[i] its body texts; getChildrenCount returns
	 * children[i].size().
	 */
	private ArrayList<String> groups = null;
	private ArrayList<ArrayList<String>> children = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds whichever holder the latest getChildView or getGroupView call created or fetched.
	 */
	private AnnouncementViewHolder holder = null;
	/**
	 * Source of notices, context and type, read again each time a group row is drawn.
	 */
	final AnnouncementView parent;
}
