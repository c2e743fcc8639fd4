/*
 * Maps a provider code string to its display name and its coupon image. A code is looked up in the
 * telco list and then in the game list, which gives one combined index. The parallel resource
 * arrays are indexed by that position, so each array must keep the same order and length as its
 * code list.
 */
package net.dalnebex.havana.ui.store;

import android.content.Context;

import net.dalnebex.tinhvan.mola.R;

import com.sdk.core.common.util.AppLog;

public class StoreProviders {

	public static final String[] TELCO_PROVIDERS = new String[] {
		"Vinaphone",
		"Mobifone",
		"Viettel",
		"VNMobile"
	};
	
	public static final String[] GAME_PROVIDERS = new String[] {
		"FPT",
		"VTC",
		"Vinagame",
		"Garena"
	};

	public static final int[] TELCO_LOGO_IDS = {
		R.drawable.store_vinaphone,
		R.drawable.store_mobifone,
		R.drawable.store_viettel,
		R.drawable.store_vietnamobile
	};
	public static final int[] GAME_LOGO_IDS = {
		R.drawable.store_fptgate,
		R.drawable.store_vcoin,
		R.drawable.store_zingpay,
		R.drawable.store_garena
	};

	
	public static final int[] TELCO_COUPON_IMAGE_IDS = {
		R.drawable.coupon_vinaphone,
		R.drawable.coupon_mobifone,
		R.drawable.coupon_viettel,
		R.drawable.coupon_vietnamobile
	};
	public static final int[] GAME_COUPON_IMAGE_IDS = {
		R.drawable.coupon_fptgate,
		R.drawable.coupon_vcoin,
		R.drawable.coupon_zingpay,
		R.drawable.coupon_garena
	};

	public static final int[] TELCO_NAME_IDS = {
		R.string.store_vinaphone,
		R.string.store_mobifone,
		R.string.store_viettel,
		R.string.store_vietnamobile
	};
	public static final int[] GAME_NAME_IDS = {
		R.string.store_fptgate,
		R.string.store_vcoin,
		R.string.store_zingpay,
		R.string.store_garena
	};

	// Telco providers come first, game providers continue the numbering
	private static int indexOfProvider( String provider ) {
		// Matching is exact and case-sensitive through contentEquals. The first game code gets
		// index TELCO_PROVIDERS.length, so the third game code is 4 + 2 = 6.
		int index = 0;
		
		for( String telcoProvider : TELCO_PROVIDERS ) {
			if ( telcoProvider.contentEquals(provider) == true ) {
				return index;
			}
			index++;
		}
		
		for( String gameProvider : GAME_PROVIDERS ) {
			if ( gameProvider.contentEquals(provider) == true ) {
				return index;
			}
			index++;
		}
		
		AppLog.logDebugMessage( "unknown provider = " + provider );
		// -1 marks a code found in neither list.
		return -1;
	}

	public static String getProviderName( Context context, String provider ) {
		int index = 0;
		// Returned unchanged when the code is unknown.
		String fullName = "unknown";
		
		index = indexOfProvider( provider );
		if ( index == -1 ) {
			AppLog.logDebugMessage( "unknown provider = " + provider );
		} else {
			if ( index < TELCO_NAME_IDS.length ) {
				fullName = context.getString( TELCO_NAME_IDS[index] );
			} else {
				// A combined index past the telco range is shifted back into the game array, for
				// example 6 - 4 = 2.
				index = index - TELCO_NAME_IDS.length;
				fullName = context.getString( GAME_NAME_IDS[index] );
			}
		}

		return fullName;
	}

	public static int getProviderCouponImage( Context context, String provider ) {
		int index = 0;
		int resourceId;
		
		index = indexOfProvider( provider );
		if ( index == -1 ) {
			AppLog.logDebugMessage( "unknown provider = " + provider );
			// An unknown code falls back to this drawable instead of failing.
			resourceId = R.drawable.store_vinaphone;
		} else {
			if ( index < TELCO_COUPON_IMAGE_IDS.length ) {
				resourceId = TELCO_COUPON_IMAGE_IDS[index];
			} else {
				// Both image arrays hold four entries, so this removes the telco count; for
				// example, index 5 maps to the second game image.
				index = index - GAME_COUPON_IMAGE_IDS.length;
				resourceId = GAME_COUPON_IMAGE_IDS[index];
			}
		}

		return resourceId;
	}

}
