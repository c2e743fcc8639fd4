/*
 * Keeps ad items from the server in the IncomingAdBox table and reads them back as
 * ResponseAdItemInfo objects. One instance, shared through getInstance, calls the URI methods of a
 * single AdDatabaseHelper directly, without a content provider in between. getInstance must run
 * before any other method, since it sets the static context and helper. saveAdItemList stores
 * regular and default ads, then trims the default ads down to the configured maximum. The state
 * column holds AdState values: new rows start at 0 (not viewed), and the not-viewed queries leave
 * out default ads.
 */
package net.dalnebex.havana;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.NetworkUtils;
import net.dalnebex.havanacore.response.ResponseAdItemInfo;
import net.dalnebex.havanacore.response.ResponseAdItemListInfo;

public class AdItemStore {

    /**
     * Whole-table URIs accepted by AdDatabaseHelper's matcher.
     */
    Uri incomingAdUri = Uri.parse("content://net.dalnebex.adpocket/IncomingAdBox");
    Uri policyAdUri = Uri.parse("content://net.dalnebex.adpocket/AdPolicyBox");

    /**
     * Replaced on every getInstance call, while dbHelper keeps the context from the first call.
     */
    static Context appContext;

    static AdDatabaseHelper dbHelper;

    static AdItemStore instance = null;

	public static synchronized AdItemStore getInstance(Context ctx) {
		appContext =ctx;
		if (instance == null) {
			instance = new AdItemStore();
			dbHelper = new AdDatabaseHelper(ctx);
		}
		return instance;
	}


    /**
     * Reads the row the cursor is already positioned on; returns null only for a null cursor.
     */
    private ResponseAdItemInfo cursorToInfo(Cursor adItemCursor) {
        if(adItemCursor == null) {
            return null;
        } else {
            ResponseAdItemInfo adItemInfo = new ResponseAdItemInfo();
            fillInfo(adItemCursor, adItemInfo);
            return adItemInfo;
        }
    }

    /**
     * Copies the text columns of the current row. _id, state, ad_type and impress_api_called are
     * not read, so those fields keep whatever the new object has.
     */
    private void fillInfo(Cursor adItemCursor, ResponseAdItemInfo adItemInfo) {
        adItemInfo.setContent_format(adItemCursor.getString(adItemCursor.getColumnIndex("content_format")));
        adItemInfo.setContent_type(adItemCursor.getString(adItemCursor.getColumnIndex("content_type")));
        adItemInfo.setContent_url(adItemCursor.getString(adItemCursor.getColumnIndex("content_url")));
        adItemInfo.setDescription(adItemCursor.getString(adItemCursor.getColumnIndex("description")));
        adItemInfo.setEnd_date(adItemCursor.getString(adItemCursor.getColumnIndex("end_date")));
        adItemInfo.setIserial(adItemCursor.getString(adItemCursor.getColumnIndex("iserial")));
        adItemInfo.setLanding_url(adItemCursor.getString(adItemCursor.getColumnIndex("landing_url")));
        adItemInfo.setMain_cost(adItemCursor.getString(adItemCursor.getColumnIndex("main_cost")));
        adItemInfo.setPackage_name(adItemCursor.getString(adItemCursor.getColumnIndex("package_name")));
        adItemInfo.setStart_date(adItemCursor.getString(adItemCursor.getColumnIndex("start_date")));
        adItemInfo.setSub_cost(adItemCursor.getString(adItemCursor.getColumnIndex("sub_cost")));
        adItemInfo.setTitle(adItemCursor.getString(adItemCursor.getColumnIndex("title")));
        adItemInfo.setType(adItemCursor.getString(adItemCursor.getColumnIndex("type")));
        adItemInfo.setVideo_url(adItemCursor.getString(adItemCursor.getColumnIndex("video_url")));
        adItemInfo.setWait_conversion(adItemCursor.getString(adItemCursor.getColumnIndex("wait_conversion")));
        adItemInfo.setPartner_cd(adItemCursor.getString(adItemCursor.getColumnIndex("partner_cd")));
    }

    /**
     * Leaves out state and impress_api_called, so a plain insert gets the column default of state
     * 0 and a null impress flag.
     */
    private ContentValues toContentValues(ResponseAdItemInfo adItemInfo, String adType) {
        ContentValues values = new ContentValues();
        values.put("content_format", adItemInfo.getContent_format());
        values.put("content_type", adItemInfo.getContent_type());
        values.put("content_url", adItemInfo.getContent_url());
        values.put("description", adItemInfo.getDescription());
        values.put("end_date", adItemInfo.getEnd_date());
        values.put("iserial", adItemInfo.getIserial());
        values.put("landing_url", adItemInfo.getLanding_url());
        values.put("main_cost", adItemInfo.getMain_cost());
        values.put("package_name", adItemInfo.getPackage_name());
        // Concatenating with an empty string stores a null start date or title as the text "null"
        // rather than SQL NULL.
        values.put("start_date", adItemInfo.getStart_date() + "");
        values.put("sub_cost", adItemInfo.getSub_cost());
        values.put("title", adItemInfo.getTitle() + "");
        values.put("type", adItemInfo.getType());
        values.put("ad_type", adType);
        values.put("video_url", adItemInfo.getVideo_url());
        values.put("wait_conversion", adItemInfo.getWait_conversion());
        values.put("partner_cd", adItemInfo.getPartner_cd());

        return values;
    }

    /**
     * Returns every item of the package whose state is not 0, ordered by iserial as descending
     * text, or null when none match.
     */
    public synchronized ArrayList<ResponseAdItemInfo> getAdItemsByPackage(String package_name) {
        ArrayList<ResponseAdItemInfo> adItemInfos = new ArrayList<ResponseAdItemInfo>();
        // String.valueOf binds a null package name as the text "null".
        Cursor adItemCursor = dbHelper.query(incomingAdUri, null , "package_name=? and state !=0", new String[] { String.valueOf(package_name) }, "iserial desc");
        if(adItemCursor == null) {
            return null;
        }
        int cursor_count=adItemCursor.getCount();
        boolean moveToFirst;

        if(cursor_count <= 0) {
            adItemCursor.close();
            return null;
        }
        moveToFirst = adItemCursor.moveToFirst();
        if (moveToFirst) {
            // Loops by the count taken from this cursor rather than by the result of moveToNext.
            for (int i = 0; i < cursor_count; i++) {
                ResponseAdItemInfo adItemInfo = new ResponseAdItemInfo();
                fillInfo(adItemCursor, adItemInfo);
                adItemInfos.add(adItemInfo);
                adItemCursor.moveToNext();
            }
            adItemCursor.close();
        } else {
            adItemCursor.close();
            return null;
        }
        return adItemInfos;
    }

    /**
     * Sets impress_api_called on every row with this iserial; isImpressCalled treats any non-empty
     * value as called.
     */
    public synchronized void updateImpressCalled(String iserial, String value) {
        ContentValues values = new ContentValues();
        values.put("impress_api_called", value);
        dbHelper.update(incomingAdUri, values, "iserial =?", new String[] { String.valueOf(iserial) });
    }

    /**
     * Stores the enum's number, e.g. VIEWED writes 1.
     */
    public synchronized void updateStateBySerial(String iserial, AdState toState) {
        ContentValues values = new ContentValues();
        values.put("state", toState.getValue());
        dbHelper.update(incomingAdUri, values, "iserial =?", new String[] { String.valueOf(iserial) });
    }

    // Deletes every item that is in the given state.
    public synchronized void deleteByState(AdState state) {
        // The value is written into the SQL text, e.g. VIEWED gives state = '1'; because the
        // column has INTEGER affinity, SQLite compares that quoted text as the number 1.
        dbHelper.delete(incomingAdUri, "state = '" + state.getValue() + "'", null);
    }

    /**
     * Inserts one regular item, with an empty ad_type, in an explicit state instead of the default
     * 0.
     */
    public synchronized void insertAdItem(ResponseAdItemInfo adItemInfo, AdState state) {
        ContentValues values = toContentValues(adItemInfo, "");
        values.put("state", state.getValue());
        dbHelper.insert(incomingAdUri, values);
    }

    /**
     * Applies the server config when one is present, inserts the regular ads and then the default
     * ads, and trims the default set. getAds and getDefault_ads must both be non-null. Existing
     * rows are not removed first, so a repeated iserial becomes a second row.
     */
    public synchronized void saveAdItemList(ResponseAdItemListInfo adItemResponseInfoList) {
        if(adItemResponseInfoList.getConfig() != null) {
            // The default maximum and the current maximum both take the server's
            // default_ad_max_cnt value.
            AppSettings.setDefaultAdMaxCount(appContext, adItemResponseInfoList.getConfig().getDefault_ad_max_cnt());
            AppSettings.setAdMaxCount(appContext, adItemResponseInfoList.getConfig().getDefault_ad_max_cnt());
            AppSettings.setDefaultAdFrequency(appContext, adItemResponseInfoList.getConfig().getDefault_ad_frequency());
        }

        // A failed insert throws SQLException, and the remaining ads are not inserted.
        for (ResponseAdItemInfo adItemInfo : adItemResponseInfoList.getAds()) {
            Uri inserted = dbHelper.insert(incomingAdUri, toContentValues(adItemInfo, ""));
            AppLog.logDebugWithCode(0, "adItem  " + inserted);
        }

        AppLog.logErrorWithCode(0, "getNotViewedAdItemCnt() = " + getNotViewedCount());

        AppLog.logDebugWithCode(0, "default adItem size = " + adItemResponseInfoList.getDefault_ads().size());

        for (ResponseAdItemInfo adItemInfo : adItemResponseInfoList.getDefault_ads()) {
            Uri inserted = dbHelper.insert(incomingAdUri, toContentValues(adItemInfo, "default"));
            AppLog.logDebugWithCode(0, "default adItem  " + inserted);
        }

        trimExcessAds();
    }

    /**
     * Deletes default ads with the lowest iserial, in text order, until only the configured
     * maximum remain, e.g. 7 stored with a maximum of 5 deletes the first 2.
     */
    private void trimExcessAds() {
        Cursor cursor = dbHelper.query(incomingAdUri, null, "ad_type ='default'", null,"iserial asc");
        // Read after saveAdItemList may have just updated it from the server config.
        int maxADcount = AppSettings.getDefaultAdMaxCount(appContext);
        if(cursor != null && cursor.getCount() > maxADcount) {

            if(cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount()-maxADcount; i++) {
                    if(cursor.getString(cursor.getColumnIndex("_id")) != null) {
                        dbHelper.delete(incomingAdUri, "_id = ?", new String[] { cursor.getString(cursor.getColumnIndex("_id")) });
                        cursor.moveToNext();
                    }
                }
            }
        }
        if(cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the earliest inserted row (lowest _id) for the iserial, or null when none matches.
     */
    public synchronized ResponseAdItemInfo getAdItemBySerial(String iserial) {
        Cursor adItemCursor = dbHelper.query(incomingAdUri, null, "iserial=?", new String[] { String.valueOf(iserial) }, "_id asc");
        if(adItemCursor == null) {
            return null;
        } else {
            ResponseAdItemInfo adItemInfo = new ResponseAdItemInfo();
            boolean moveToFirst;
            int cursor_count = adItemCursor.getCount();
            if(cursor_count <= 0) {
                adItemCursor.close();
                return null;
            } else {
                moveToFirst = adItemCursor.moveToFirst();
                if (moveToFirst) {
                    fillInfo(adItemCursor, adItemInfo);
                    adItemCursor.close();
                } else {
                    adItemCursor.close();
                    return null;
                }
            }
            return adItemInfo;
        }
    }

    /**
     * A null selection removes every IncomingAdBox row, whatever its state or type.
     */
    public synchronized void deleteAllAdItems() {
        dbHelper.delete(incomingAdUri, null, null);
    }

    /**
     * Both values are bound as arguments, and a null one becomes the text "null" through
     * String.valueOf.
     */
    public synchronized void deleteByPackageAndType(String package_name, String type) {
        dbHelper.delete(incomingAdUri, "package_name=? and type=?", new String[] { String.valueOf(package_name), String.valueOf(type) });
    }

    public synchronized void deleteByPackage(String package_name) {
        dbHelper.delete(incomingAdUri, "package_name=?", new String[] { String.valueOf(package_name) });
    }

    public synchronized void deleteBySerial(String iserial) {
        dbHelper.delete(incomingAdUri, "iserial = ?", new String[] { String.valueOf(iserial) });
    }

    /**
     * Counts regular ads still in state 0, and returns 0 for a null or empty cursor.
     */
    public int getNotViewedCount() {
        int notViewedAdItemCnt = 0;
        Cursor adItemCursor = queryNotViewedCursor();

        if(adItemCursor != null) {
            notViewedAdItemCnt = adItemCursor.getCount();
            if(notViewedAdItemCnt <= 0) {
                adItemCursor.close();
                return 0;
            } else {
                adItemCursor.close();
                return notViewedAdItemCnt;
            }
        }
        return notViewedAdItemCnt;
    }

    /**
     * Returns true when the default ad frequency is 0, or when the number of not-viewed regular
     * ads is at most that frequency, e.g. frequency 3 with 3 waiting gives true and with 4 waiting
     * gives false.
     */
    public boolean needsFillAdItems() {
        boolean isNeed = true;
        int maxADcount = AppSettings.getDefaultAdFrequency(appContext);
        if(maxADcount != 0) {
            Cursor adItemCursor = queryNotViewedCursor();
            AppLog.logDebugWithCode(0,"needsFillAdItems " + " adItemCursor.getCount() = " + adItemCursor.getCount() );
            if (adItemCursor != null && maxADcount >= adItemCursor.getCount()) {
                adItemCursor.close();
            } else {
                if (adItemCursor != null)
                    adItemCursor.close();
                isNeed = false;
            }
        }
        return isNeed;
    }

    /**
     * Selects rows in state 0 whose ad_type is not default, oldest _id first, and moves to the
     * first row. A row whose ad_type is SQL NULL also fails the != test and is left out.
     */
    private Cursor queryNotViewedCursor() {
        Cursor adItemCursor = dbHelper.query(incomingAdUri, null, "state=0 and ad_type !='default'", null, "_id asc");
        adItemCursor.moveToFirst();
        return adItemCursor;
    }

    /**
     * Returns the not-viewed regular ads, oldest first, or null when the network is unavailable or
     * no such ad is waiting.
     */
    public synchronized List<ResponseAdItemInfo> getNotViewedAdItems() {
        if(!NetworkUtils.isNetworkAvailable(appContext)) {
            return null;
        }
        List<ResponseAdItemInfo> notViewedItems = new ArrayList<ResponseAdItemInfo>();
        Cursor adItemCursor = queryNotViewedCursor();

        if(adItemCursor == null) {
            return null;
        }
        if(adItemCursor.getCount() <= 0) {
            adItemCursor.close();
            return null;
        }
        ResponseAdItemInfo adItemInfo;
        if(adItemCursor != null && adItemCursor.getCount() > 0 && adItemCursor.moveToFirst()) {
            for(int i = 0; i<adItemCursor.getCount(); i++) {
                adItemInfo = cursorToInfo(adItemCursor);
                notViewedItems.add(adItemInfo);
                adItemCursor.moveToNext();
            }
            if(notViewedItems.size() == 0 ) {
                adItemCursor.moveToFirst();
                adItemInfo = cursorToInfo(adItemCursor);
                notViewedItems.add(adItemInfo);
            }
        }
        if(adItemCursor != null)
            adItemCursor.close();

        return notViewedItems;
    }

    // 해당 iserial 에 대해 impress url이 호출되었는지 확인한다.
    public synchronized boolean isImpressCalled(String iserial) {
        // Checks only the earliest row for the iserial. Null, empty or no matching row all give
        // false.
        Cursor adItemCursor = dbHelper.query(incomingAdUri, null, "iserial=?", new String[] { String.valueOf(iserial) }, "_id asc");
        boolean moveToFirst;
        int cursor_count;

        if(adItemCursor == null) {
            return false;
        }

        cursor_count = adItemCursor.getCount();
        if (cursor_count <= 0) {
            adItemCursor.close();
        } else {
            moveToFirst = adItemCursor.moveToFirst();
            if (moveToFirst) {
                String impress_api_called = adItemCursor.getString(adItemCursor.getColumnIndex("impress_api_called"));
                adItemCursor.close();
                return impress_api_called != null && impress_api_called.length() != 0;
            } else {
                adItemCursor.close();
            }
        }
        return false;
    }
}
