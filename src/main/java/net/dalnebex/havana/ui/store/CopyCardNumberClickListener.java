/*
 * Click handler that copies the detail activity's card number to the system clipboard and confirms
 * it with a long toast.
 */
package net.dalnebex.havana.ui.store;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import net.dalnebex.tinhvan.mola.R;

class CopyCardNumberClickListener implements View.OnClickListener {
	final StoreCouponDetailActivity activity;
	
	CopyCardNumberClickListener( final StoreCouponDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		// Uses the older android.text.ClipboardManager interface, whose setText takes plain text
		// with no clip label.
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE); 
		clipboard.setText(activity.cardNumber);
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.card_number_copied_to_clipboard), Toast.LENGTH_LONG).show();
	}
}
