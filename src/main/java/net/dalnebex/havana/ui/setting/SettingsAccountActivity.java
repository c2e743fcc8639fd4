/*
 * Lets the user view and edit profile data (gender, birth year, marital status, region and
 * interests) and send it to the server. onCreate builds the toggle views, the year spinner and the
 * tag view. It then either fetches the region and interest lists from the server, when the cached
 * copy is over a day old, or reads them from prefs. Both paths then build the region spinner,
 * restore saved choices and build the interest tags, in that order. The set flags and
 * selectedInterestCount decide through showCompleteButtonIfReady when the complete button appears.
 * When the save request succeeds, the choices go to prefs and the screen closes.
 */
package net.dalnebex.havana.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.TagView;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.HavanaHelper;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.havanacore.request.RequestGetUserTargetInfo;
import net.dalnebex.havanacore.request.RequestSetMyInfo;
import net.dalnebex.havanacore.response.ResponseGetUserTargetInfo;
import net.dalnebex.havanacore.response.ResponseInterestInfo;
import net.dalnebex.havanacore.response.ResponseRegionInfo;
import net.dalnebex.havanacore.response.ResponseSetMyInfo;
import net.dalnebex.tinhvan.mola.R;
import com.sdk.core.common.util.AppLog;

public class SettingsAccountActivity extends HavanaActivity {
	/**
	 * Made visible by showCompleteButtonIfReady once every field has a value; its click listener
	 * receives this activity.
	 */
	private View completeButton;

	/**
	 * Written as the age preference when the set-info request succeeds.
	 */
	String yearOfBirth;
	/**
	 * Written as the region preference when the set-info request succeeds.
	 */
	String selectedRegion;
	
	/**
	 * Display labels for the region spinner and the interest tags; each index matches the same
	 * index in regionList or interestList, which hold the keys that are compared and saved.
	 */
	ArrayList<String> localRegionList;
	ArrayList<String> localInterestList;
	
	Spinner yearSpinner;

	TextView maleView;
	TextView femaleView;
	
	/**
	 * Each flag turns true once its field has a value; all four, plus at least one selected
	 * interest, are needed before the complete button is shown.
	 */
	boolean genderSet = false;
	boolean yearSet = false;
	boolean maritalSet = false;
	boolean regionSet = false;
	int selectedInterestCount = 0;
	
	/**
	 * Meaningful only once genderSet or maritalSet is true; on save, false is written as "female"
	 * and "married".
	 */
	boolean isMale = false;
	boolean isSingle = false;
	
	/**
	 * Year strings from 1960 to 2015 inclusive, 56 entries, so a year's list position is the year
	 * minus 1960.
	 */
	ArrayList<String> yearList;
	
	TextView singleView;
	TextView marriedView;
	
	 TagView tagView;
	
	/**
	 * Shared looks applied by styleTag to the gender and marital TextViews; each interest tag gets
	 * its own Tag object instead.
	 */
	me.kaede.tagview.Tag selectedTagStyle ;
	me.kaede.tagview.Tag unselectedTagStyle ;
	
	/**
	 * Gives a plain TextView the same drawable selector and text color as a TagView tag, so the
	 * toggle views look like tags.
	 */
	void styleTag(TextView tv,
			me.kaede.tagview.Tag style )
	{
		tv.setBackgroundDrawable(TagView.getSelector(style));
		tv.setTextColor(style.tagTextColor);
	}
	
	/**
	 * Marks the stored choices on the views and sets the matching flags. It needs the year
	 * spinner, regionList and regionSpinner to exist already, so it runs after setupRegionSpinner.
	 * Stored values other than the listed strings leave that field unset.
	 */
	private void restoreSavedValues()
	{
		// gender
		String savedValue = AdPocketPrefs.getGender(this);
		if (savedValue.contentEquals("male"))
		{
			styleTag(maleView, selectedTagStyle);
			genderSet = true;
			isMale = true;
		}
		else if (savedValue.contentEquals("female"))
		{
			styleTag(femaleView, selectedTagStyle);
			genderSet = true;
			isMale = false;
		}
		
		// year; position 0 of the spinner is the nothing-selected row
		String year = AdPocketPrefs.getAge(this);
		// A missing or non-numeric year stays 0 and leaves the spinner untouched.
		int yearInt = 0;
		try
		{
			 yearInt = Integer.parseInt(year);
		}
		catch (NumberFormatException e)
		{
		}
		if (yearInt != 0)
		{
			// Example: 1985 gives 25, the list position of "1985", and the +1 skips the
			// nothing-selected row, so the selection is 26.
			int yearValue = (yearInt - 1960);
			AppLog.logErrorMessage("year = " + yearInt + ", position = " + yearValue);
			yearSpinner.setSelection(yearValue+1);
			yearSet = true;
		}
		
		// Single/Married
		savedValue = AdPocketPrefs.getMaritalStatus(this);
		if (savedValue.contentEquals("single"))
		{
			styleTag(singleView, selectedTagStyle);
			maritalSet = true;
			isSingle = true;
		}
		else if (savedValue.contentEquals("married"))
		{
			styleTag(marriedView, selectedTagStyle);
			maritalSet = true;
			isSingle = false;
		}
		
		// Region; position 0 of the spinner is the nothing-selected row
		String region = AdPocketPrefs.getRegion(this);
		AppLog.logErrorMessage("region = " + region);
		// index ends as the position of the first match, or as regionList.size() when nothing
		// matches, which skips the selection.
		int index = 0;
		for (String item : regionList)
		{
			if (item.contentEquals(region))
			{
				break;
			}
			else
			{
				index++;
			}
		}
		
		if (index != regionList.size())
		{
			// Example: a region found at index 3 selects spinner position 4 because of the leading
			// nothing-selected row.
			regionSpinner.setSelection(index+1);
			regionSet = true;
		}
		
	}
	
	/**
	 * True when the region and interest lists were last fetched more than one day (86,400,000 ms)
	 * ago, which makes onCreate fetch them again.
	 */
	private boolean isSavedDataStale()
	{
		long savedTime = AdPocketPrefs.getLatestUpdateTimeRegionInterest(this);
		long now = System.currentTimeMillis();
		long day = 24*60*60*1000;

		if (now - savedTime > day)
			return true;
		else
			return false;
	}
	
	/**
	 * Region keys in server order; restoreSavedValues compares the saved region against them.
	 */
	ArrayList<String> regionList;
	Spinner regionSpinner;
	/**
	 * Needs localRegionList set first. The adapter shows display labels, and
	 * NothingSelectedSpinnerAdapter adds one leading row, so spinner position p maps to list index
	 * p-1.
	 */
	private void setupRegionSpinner()
	{
		regionSpinner = (Spinner) findViewById(R.id.account_region);

		AccountSpinnerAdapter dataAdapter = new AccountSpinnerAdapter(this, this,
				android.R.layout.simple_spinner_item, localRegionList);
		dataAdapter
				.setDropDownViewResource(R.layout.inquiry_type_spinner_dropdown_item);

		NothingSelectedSpinnerAdapter 
		spinnerAdapter = new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.settings_account_spinner_row_nothing_selected, this);
		regionSpinner.setAdapter(spinnerAdapter);
		
		regionSpinner.setOnItemSelectedListener(new RegionSpinnerListener(
				this));
	
	}
	
	
	private void setupYearSpinner()
	{
		yearSpinner = (Spinner) findViewById(R.id.account_year_of_birth);

		yearList = new ArrayList<String>();
		// Fixed range; restoreSavedValues relies on 1960 being at position 0.
		for (int i=1960; i<=2015; i++)
		{
			yearList.add(i + "");
		}
		
		AccountSpinnerAdapter dataAdapter = new AccountSpinnerAdapter(this,
				this, android.R.layout.simple_spinner_item, yearList);
		dataAdapter.setDropDownViewResource(R.layout.inquiry_type_spinner_dropdown_item);

		NothingSelectedSpinnerAdapter 
		spinnerAdapter = new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.settings_account_spinner_row_nothing_selected, this);
		yearSpinner.setAdapter(spinnerAdapter);

		yearSpinner.setOnItemSelectedListener(new AgeSpinnerListener(
				this));
	}

	/**
	 * Two reusable looks, selected and unselected, that differ only in colors and isSelected.
	 */
	private void createTagStyles()
	{
		selectedTagStyle = new me.kaede.tagview.Tag("");
		selectedTagStyle.tagTextColor = Color.parseColor("#ffffff");
		selectedTagStyle.tagTextSize = 15;
		selectedTagStyle.layoutColor = Color.parseColor("#fdc010");
		selectedTagStyle.layoutColorPress = Color.parseColor("#fdc010");
		selectedTagStyle.radius = 100;
		selectedTagStyle.isSelected = true;
		
		unselectedTagStyle = new me.kaede.tagview.Tag("");
		unselectedTagStyle.tagTextColor = Color.parseColor("#bcbcbc");
		unselectedTagStyle.tagTextSize = 15;
		unselectedTagStyle.layoutColor = Color.parseColor("#ffffff");
		unselectedTagStyle.layoutColorPress = Color.parseColor("#ffffff");
		unselectedTagStyle.radius = 100;
		unselectedTagStyle.isSelected = false;
	}

	/**
	 * Both start unselected; restoreSavedValues may later mark one of them.
	 */
	private void setupGenderViews()
	{
		maleView = (TextView) findViewById(R.id.account_gender_male);
		femaleView = (TextView) findViewById(R.id.account_gender_female);
		
		styleTag(maleView, unselectedTagStyle);
		styleTag(femaleView, unselectedTagStyle);
		
		maleView.setOnClickListener(new MaleToggleListener(this));
		femaleView.setOnClickListener(new FemaleToggleListener(this));
	}
	
	private void setupMaritalViews()
	{
		singleView = (TextView) findViewById(R.id.account_martial_status_single);
		marriedView = (TextView) findViewById(R.id.account_martial_status_married);
		
		styleTag(singleView, unselectedTagStyle);
		styleTag(marriedView, unselectedTagStyle);
		
		singleView.setOnClickListener(new SingleToggleListener(this));
		marriedView.setOnClickListener(new MarriedToggleListener(this));
	}

	private void setupTagView()
	{
        tagView = (TagView)findViewById(R.id.tagview);
        
		tagView.setOnTagClickListener(new InterestTagClickListener(this));
	}
	
	ArrayList<String> interestList;

	/**
	 * Adds one tag per interest key, labeled with the matching display name and marked selected
	 * when the key appears in the comma-separated saved string. interestList and localInterestList
	 * must have the same length and order. Each preselected tag adds one to selectedInterestCount.
	 */
	private void populateInterestTags()
	{
		String myInterestStr = AdPocketPrefs.getInterest(this);
		AppLog.logDebugMessage("myInterests = " + myInterestStr);
		
		// Example: a saved "sports,music" splits into ["sports","music"], so the "music" interest
		// starts selected.
		String myInterests[] = myInterestStr.split(",");
        
        // i indexes the label list; j becomes the tag id, starting at 1.
        int i=0;
        int j=1;
        for (String interest : interestList)
        {
        	// compare
        	boolean set = false;
        	for (String myInterest : myInterests)
        	{
        		if (myInterest.contentEquals(interest))
        			set = true;
        	}
        	
        	me.kaede.tagview.Tag tagStyle = new me.kaede.tagview.Tag(localInterestList.get(i));
        	
        	if (set)
        	{
    			tagStyle.tagTextColor = Color.parseColor("#ffffff");//#ffffff
    			tagStyle.layoutColor = Color.parseColor("#fdc010");//#fdc010
    			tagStyle.layoutColorPress = Color.parseColor("#fdc010");//#fdc010

        		selectedInterestCount++;
        	}
        	else
        	{
                tagStyle.tagTextColor = Color.parseColor("#bcbcbc");//#bcbcbc
                tagStyle.layoutColor = Color.parseColor("#ffffff");//#ffffff
                tagStyle.layoutColorPress = Color.parseColor("#ffffff");//#ffffff
        	}

    		tagStyle.tagTextSize = 15;	
    		tagStyle.radius = 100;

            tagStyle.isDeletable = false;
            tagStyle.id = j;
            tagStyle.isSelected = set;
            tagView.addTag(tagStyle);
			i++;
        	j++;
        }
        
        tagView.invalidate();
	}
	
	/**
	 * Returns the keys of the selected interest tags, comma-separated.
	 */
	final String collectSelectedInterests()
	{
		// Relies on getTags returning tags in the order populateInterestTags added them, so
		// position i maps back to interestList. Example: keys [a,b,c] with b and c selected return
		// "b,c"; with nothing selected the result is empty.
		List<me.kaede.tagview.Tag> tagItemList = tagView.getTags();
		String result = "";
		int i=0;
		for (me.kaede.tagview.Tag tagItem : tagItemList)
		{
			if (tagView.isSelected(tagItem))
			{
				AppLog.logErrorTagged("test", "enabled = " + tagItem.text);
				// add to our result string
				result = (result.length() != 0 ? result + "," : result);
				result += interestList.get(i);
				
			}
			i++;
		}
		
		return result;
	}
	
	/**
	 * Only ever makes the button visible; once shown it stays shown here even if a field changes
	 * later.
	 */
	protected void showCompleteButtonIfReady()
	{
		if (genderSet && yearSet && 
				maritalSet && regionSet && 
				selectedInterestCount > 0)
		{
			completeButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before restoreSavedValues and populateInterestTags run, whichever
		// path fills the lists.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_account);

		// Set title in this activity
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.myinfo_text));
		topView.setBackClickListener(null);
		
		TextView tv = (TextView) findViewById(R.id.account_email);
		tv.setText(AdPocketPrefs.getEmail(this));
		
		createTagStyles();
		setupGenderViews();
		setupYearSpinner();
		setupMaritalViews();
		setupTagView();
		
		completeButton = findViewById(R.id.complete);
		completeButton.setOnClickListener(new SaveMyInfoClickListener(this));

		
		// Stale lists are fetched, and the rest of setup waits for onRequestInfoSucess; fresh ones
		// come from prefs, and setup finishes right here.
		if (isSavedDataStale())
		{
			RequestGetUserTargetInfo requestGetUserTargetInfo = new RequestGetUserTargetInfo();

			// Set token and its hash
			{
				// The request carries the server timestamp and a signature of that timestamp.
				String timestamp = HavanaHelper.getServerTimestamp(this);
				requestGetUserTargetInfo.setT(timestamp);
				requestGetUserTargetInfo.setH(HavanaHelper.signString(requestGetUserTargetInfo.getT()));
			}
			requestInfoManager.setUrl(requestGetUserTargetInfo.getUrl(), true);
			requestInfoManager.start(requestGetUserTargetInfo);
			showProgressOnUi("loading");
		}
		else
		{
			// Region lists load before setupRegionSpinner, which reads localRegionList, and before
			// restoreSavedValues, which reads regionList.
			regionList = AdPocketPrefs.getStringList(this, "REGION_SET");
			localRegionList = AdPocketPrefs.getStringList(this, "LOCAL_REGION_SET");
			
			setupRegionSpinner();
			
			interestList = AdPocketPrefs.getStringList(this, "INTEREST_SET");
			localInterestList = AdPocketPrefs.getStringList(this, "LOCAL_INTEREST_SET");
			
			restoreSavedValues();
			populateInterestTags();
		}

	}

	@Override
	public void onRequestInfoSucess(Object originRequestModel,
			Object responseModel) {
		// Handles both the save reply and the list fetch; any other request only dismisses
		// progress.
		dismissProgress();
		
		if (originRequestModel instanceof RequestSetMyInfo) {
			ResponseSetMyInfo res = (ResponseSetMyInfo) fromJson(
					responseModel, ResponseSetMyInfo.class);

			String pointStr = res.getUser_update_reward_point();
			
			// Interests come from the tag view's current selection, not from the saved string.
			String interests = this.collectSelectedInterests();
			
        	// These values go to prefs only after the server has accepted them.
        	AdPocketPrefs.setGender(this,(isMale ? "male" : "female"));
            AdPocketPrefs.setAge(this,yearOfBirth);
            AdPocketPrefs.setMaritalStatus(this,isSingle ? "single" : "married");
            AdPocketPrefs.setRegion(this,selectedRegion);
            
            AdPocketPrefs.setInterest(this,interests);
        	
			// A missing or non-numeric reward stays 0 and gives the no-reward toast; a positive
			// value is formatted into the reward toast.
			int pointInt = 0;
			try
			{
				pointInt = Integer.parseInt(pointStr);
			} catch (NumberFormatException e) {
				AppLog.logDebugMessage("Integer.parseInt(pointStr) error");
			}

			if (pointInt > 0) {

				Toast.makeText(
						this,
						String.format(
								getString(R.string.myinfo_register_event_reward_toast),
								pointStr), Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(this,
						getString(R.string.myinfo_register_event_no_reward_toast),
						Toast.LENGTH_SHORT).show();
			}

			finish();
		}
		else if (originRequestModel instanceof RequestGetUserTargetInfo)
		{
			ResponseGetUserTargetInfo res = (ResponseGetUserTargetInfo) fromJson(responseModel,
					ResponseGetUserTargetInfo.class);
			
			// Keys and labels are filled in step, so index k of both lists refers to the same
			// region.
			regionList = new ArrayList<String>();
			localRegionList = new ArrayList<String>();
			for (ResponseRegionInfo region : res.getRegion_info())
			{
				AppLog.logErrorMessage(region.toString());
				regionList.add(region.getRegion_name());
				localRegionList.add(region.getLocal_region_name());
			}
			
			// Must come before restoreSavedValues, which selects on regionSpinner.
			setupRegionSpinner();
			
			AdPocketPrefs.putStringList(this,"REGION_SET",regionList);
			AdPocketPrefs.putStringList(this,"LOCAL_REGION_SET",localRegionList);
			
			interestList = new ArrayList<String>();
			localInterestList = new ArrayList<String>();
			for (ResponseInterestInfo interest : res.getInterest_info())
			{
				AppLog.logErrorMessage(interest.toString());
				interestList.add(interest.getInterest_name());
				localInterestList.add(interest.getLocal_interest_name());
			}
			
			restoreSavedValues();
			populateInterestTags();
			
			AdPocketPrefs.putStringList(this,"INTEREST_SET",interestList);
			AdPocketPrefs.putStringList(this,"LOCAL_INTEREST_SET",localInterestList);
			
			
			// Records the fetch time that isSavedDataStale compares against.
			AdPocketPrefs.setLatestUpdateTimeRegionInterest(
					this, System.currentTimeMillis());

		}
	}
}
