/*
 * Shows partnership contacts: sales and website text from string resources, underlined through
 * Html.fromHtml, each with its own click listener. The second website and the phone entries are
 * set up only when their views are found in the layout.
 */
package net.dalnebex.havana.ui.setting;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import net.dalnebex.havana.HavanaActivity;
import net.dalnebex.havana.view.TopView;
import net.dalnebex.tinhvan.mola.R;

public class SettingsCaulyInfoAndAllianceActivity extends HavanaActivity {
String salesText;
String websiteText;
String website2Text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_caulyinfo);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.partnership_inquiry_text));
		topView.setBackClickListener(null);
		
		TextView sales = (TextView) findViewById(R.id.cauly_sale);
		TextView website = (TextView) findViewById(R.id.cauly_web);
		TextView website2 = (TextView) findViewById(R.id.cauly_web2);
		TextView tel = (TextView) findViewById(R.id.cauly_tel);
		
		// Wrapping the text in <u> tags underlines it.
		salesText = getString(R.string.partnership_sales);
		sales.setText(Html.fromHtml("<u>"+salesText+"</u>"));
		websiteText = getString(R.string.partnership_website);
		website.setText(Html.fromHtml("<u>"+websiteText+"</u>"));
		website2Text = getString(R.string.partnership_website2);
		// website2 is used only when found in the layout; otherwise both its text and its listener
		// are skipped.
		if(website2Text != null && website2 != null){			
			website2.setText(Html.fromHtml("<u>"+website2Text+"</u>"));
		} 
		
		sales.setOnClickListener(new EmailClickListener(this));
		website.setOnClickListener(new WebsiteClickListener(this));
		if(website2 != null){
			website2.setOnClickListener(new Website2ClickListener(this));
		}
		// The phone entry gets its listener only when the view exists.
		if(tel != null){
			tel.setOnClickListener(new PartnershipCallClickListener(this));
		}
		
		
	}

}
