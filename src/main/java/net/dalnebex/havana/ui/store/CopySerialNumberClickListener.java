/*
 * Click handler that copies the detail activity's serial number to the system clipboard and
 * confirms it with a long toast.
 */
package net.dalnebex.havana.ui.store;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import net.dalnebex.tinhvan.mola.R;

class CopySerialNumberClickListener implements View.OnClickListener {
	final StoreCouponDetailActivity activity;
	
	CopySerialNumberClickListener( final StoreCouponDetailActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE); 
		// The field is read when the click happens, so the value copied is whatever the activity
		// holds at that moment.
		clipboard.setText(activity.serialNumber);
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.serial_number_copied_to_clipboard), Toast.LENGTH_LONG).show();
	}
}
