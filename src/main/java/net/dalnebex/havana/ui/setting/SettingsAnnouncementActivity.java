/*
 * Fetches the notice list, or the help list when the intent type is "help", and hands titles and
 * contents to an AnnouncementView that serves as the whole content view. onCreate picks the type,
 * sends the request and shows progress. onRequestInfoSucess parses the reply and calls
 * showNotices. When the screen is opened through a page_notice link that carries a path, the first
 * group is expanded after loading.
 */
package net.dalnebex.havana.ui.setting;

import android.os.Bundle;

import java.util.ArrayList;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havanacore.request.RequestNoticeListInfo;
import net.dalnebex.havanacore.response.ResponseNoticeItemInfo;
import net.dalnebex.havanacore.response.ResponseNoticeListInfo;
import net.dalnebex.tinhvan.mola.R;

public class SettingsAnnouncementActivity extends HavanaActivity {

	private ArrayList<String> titles = null;
	/**
	 * One list per notice, each holding a single content string, in the same order as titles.
	 */
	private ArrayList<ArrayList<String>> contentsByNotice = null;
	private ArrayList<String> currentContents = null;

	/**
	 * Set in onCreate from the intent data and read in showNotices.
	 */
	boolean openedFromPageNotice = false;
	
	AnnouncementView noticeView;

	/**
	 * Rebuilds both lists on every call, so a repeated response replaces the previous data rather
	 * than appending to it.
	 */
	private void showNotices(ResponseNoticeListInfo res) {

		titles = new ArrayList<String>();
		contentsByNotice = new ArrayList<ArrayList<String>>();
		ArrayList<ResponseNoticeItemInfo> noticeList = res.getNotice_list();
		for (ResponseNoticeItemInfo data : noticeList) {
			titles.add(data.getTitle());

			currentContents = new ArrayList<String>();
			currentContents.add(data.getContents());
			contentsByNotice.add(currentContents);

		}

		noticeView.setAnnouncements(noticeList, titles, contentsByNotice);
		
		if (openedFromPageNotice)
		{
			noticeView.expandFirstGroup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		noticeView = new AnnouncementView(this);
		this.setContentView(noticeView);

		RequestNoticeListInfo req = new RequestNoticeListInfo();

		// Any type other than "help", including no type, shows notices with view type 0.
		if (getIntent() != null
				&& getIntent().getStringExtra("type") != null
				&& getIntent().getStringExtra("type").equals(
						"help")) {
			noticeView.setTitle(getString(R.string.faq_text));
			noticeView.setType(1);
			req.setNotice_type("help");
		} else {
			noticeView.setTitle(getString(R.string.notice_text));
			noticeView.setType(0);
			req.setNotice_type("notice");
		}
		
		if (getIntent().getDataString() != null && getIntent().getDataString().startsWith("page_notice"))
		{
			String pageNoticePath = getIntent().getDataString().replace("page_notice://", "");
				if (pageNoticePath != null && pageNoticePath.length() > 0) {
					openedFromPageNotice = true;
				}
		}

		requestInfoManager.setUrl(req.getUrl(), true);
		requestInfoManager.start(req);
		showProgressOnUi("loading");
	}

	@Override
	public void onRequestInfoSucess(Object originRequestModel,
			Object responseModel) {
		dismissProgress();
		if (originRequestModel instanceof RequestNoticeListInfo) {
			
			ResponseNoticeListInfo info = (ResponseNoticeListInfo) fromJson(
					responseModel, ResponseNoticeListInfo.class);
			showNotices(info);
		}
	}

	@Override
	public void onNeedUpdate(int code, String minimumVersion) {
		// don't use super's onNeedUpdate
	}
	
}
