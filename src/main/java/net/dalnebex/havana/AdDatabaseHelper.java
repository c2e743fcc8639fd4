/*
 * Stores ad items and an ad-count policy in a local SQLite file and serves them through query,
 * insert, update and delete methods that take content URIs. A static UriMatcher maps each URI to a
 * table, and a URI ending in a number narrows a query to that _id row. Each data method gets its
 * database through selfDb, which points back to this same helper. Update, delete and insert then
 * tell the context's content resolver that the URI changed. onCreate builds both tables, and
 * onUpgrade drops and rebuilds them, so a version bump discards every stored row.
 */
package net.dalnebex.havana;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class AdDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Kept for getContext(), which the data methods use to reach the content resolver for change
	 * notifications.
	 */
	Context context;
	/**
	 * Set to this helper by the constructor; each data method builds a new helper only if it is
	 * null.
	 */
	private  AdDatabaseHelper selfDb;
	private static final UriMatcher uriMatcher;
	/**
	 * Maps each column a caller may request to itself; SQLiteQueryBuilder rejects a projection
	 * column missing from the map, and a null projection selects every mapped column.
	 */
	private static HashMap<String, String> incomingProjectionMap;
	private static HashMap<String, String> policyProjectionMap;
	
	/**
	 * Codes returned by uriMatcher: the odd codes match a whole table and the even codes match a
	 * single row id.
	 */
	private static final int INCOMING = 1;
	private static final int INCOMING_ID = 2;
	
	private static final int POLICY = 3;
	private static final int POLICY_ID = 4;
	
	/**
	 * Raising this number makes onUpgrade drop both tables on the next open.
	 */
	private static final int DBVERSION=5;
	
	private static final String DBNAME="adstorage.db";

	
	private Context getContext() {
		return context;
	}

    static {
		// Any URI not added below yields NO_MATCH; update, delete and query throw
		// IllegalArgumentException for it, and insert ends in SQLException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("net.dalnebex.adpocket", "IncomingAdBox",
				INCOMING);
		// The # wildcard matches one numeric segment, e.g. IncomingAdBox/7 gives INCOMING_ID; only
		// query handles the row-id codes.
		uriMatcher.addURI("net.dalnebex.adpocket", "IncomingAdBox/#",
				INCOMING_ID);
		uriMatcher.addURI("net.dalnebex.adpocket", "AdPolicyBox",
				POLICY);
		uriMatcher.addURI("net.dalnebex.adpocket", "AdPolicyBox/#",
				POLICY_ID);


		incomingProjectionMap = new HashMap<String, String>();
		incomingProjectionMap.put("_id", "_id");
		incomingProjectionMap.put("content_format", "content_format");
		incomingProjectionMap.put("content_type", "content_type");
		incomingProjectionMap.put("content_url", "content_url");
		incomingProjectionMap.put("description", "description");
		incomingProjectionMap.put("end_date", "end_date");
		incomingProjectionMap.put("iserial", "iserial");
		incomingProjectionMap.put("landing_url", "landing_url");
		incomingProjectionMap.put("main_cost", "main_cost");
		incomingProjectionMap.put("package_name", "package_name");
		incomingProjectionMap.put("start_date", "start_date");
		incomingProjectionMap.put("sub_cost", "sub_cost");
		incomingProjectionMap.put("title", "title");
		incomingProjectionMap.put("type", "type");
		incomingProjectionMap.put("ad_type", "ad_type");
		incomingProjectionMap.put("state", "state");
		incomingProjectionMap.put("impress_api_called", "impress_api_called");
		incomingProjectionMap.put("video_url", "video_url");
		incomingProjectionMap.put("wait_conversion", "wait_conversion");
		incomingProjectionMap.put("partner_cd", "partner_cd");
		
		policyProjectionMap = new HashMap<String, String>();
		policyProjectionMap.put("_id", "_id");
		policyProjectionMap.put("ad_max_cnt", "ad_max_cnt");
	}
	
	/**
	 * Opens nothing yet; the file is created or upgraded on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	AdDatabaseHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
		this.context=context;
		selfDb = this;
	}

	
	/**
	 * Returns the number of changed rows. Only whole-table URIs are accepted, so the rows are
	 * chosen by selection alone. On success the connection is closed and observers of the URI are
	 * notified.
	 */
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		int count = 0;
		
		if(this.selfDb == null){
			this.selfDb = new AdDatabaseHelper(getContext());
		}
		SQLiteDatabase db = this.selfDb.getWritableDatabase();
		
		switch (uriMatcher.match(uri)) {
		
		case INCOMING:
			count = db.update("IncomingAdBox", values, selection, selectionArgs);
			break;
		case POLICY:
			count = db.update("AdPolicyBox", values, selection, selectionArgs);
			break;

		default:
			// Ends any transaction still open on this connection before throwing.
			if (db.inTransaction()) {
				db.endTransaction();
			}
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		db.close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Returns the number of deleted rows; a null selection removes every row of the table, which
	 * deleteAllAdItems relies on.
	 */
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		int count = 0;
		
		if(this.selfDb == null){
			this.selfDb = new AdDatabaseHelper(getContext());
		}
		SQLiteDatabase db = this.selfDb.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case INCOMING:
			count = db.delete("IncomingAdBox", selection, selectionArgs);
			break;
		case POLICY:
			count = db.delete("AdPolicyBox", selection, selectionArgs);
			break;

		default:
			if (db.inTransaction()) {
				db.endTransaction();
			}
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		db.close();
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	/**
	 * Returns a cursor that the caller must close. It is registered for notifications on the URI,
	 * so the notifyChange calls in update, delete and insert reach it.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		if(this.selfDb == null){
			this.selfDb = new AdDatabaseHelper(getContext());
		}
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		switch (uriMatcher.match(uri)) {
		case INCOMING:
			qb.setTables("IncomingAdBox");
			qb.setProjectionMap(incomingProjectionMap);
			break;
		case INCOMING_ID:
			qb.setTables("IncomingAdBox");
			qb.setProjectionMap(incomingProjectionMap);
			// Path segment 1 is the id after the table name, e.g. IncomingAdBox/12 appends _id=12,
			// which is ANDed with any caller selection.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		case POLICY:
			qb.setTables("AdPolicyBox");
			qb.setProjectionMap(policyProjectionMap);
			break;
			case POLICY_ID:
				qb.setTables("AdPolicyBox");
				qb.setProjectionMap(policyProjectionMap);
				qb.appendWhere("_id=" + uri.getPathSegments().get(1));
				break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);

		}
		
		this.selfDb.getReadableDatabase().close();
	
		Cursor c = qb.query(this.selfDb.getReadableDatabase(), projection, selection,
				selectionArgs, null, null, sortOrder);
		
		c.setNotificationUri(getContext().getContentResolver(), uri);
		
		return c;
	}

	/**
	 * Returns the URI with the new row id appended and notifies observers of that row URI. Null
	 * values skip the insert and return null. A row id of 0 or less, including one from an
	 * unmatched URI, ends the connection and throws SQLException.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		
		if(this.selfDb == null){
			this.selfDb = new AdDatabaseHelper(getContext());
		}

		Uri retUri = null;
		
		if (values != null) {
			SQLiteDatabase db = this.selfDb.getWritableDatabase();
			long rowId = 0;
			// Passing _id as the nullColumnHack lets an empty ContentValues still insert a row in
			// which every other column is null.
			if (uriMatcher.match(uri) == INCOMING)
				rowId = db
						.insert("IncomingAdBox",
								"_id", values);
			if (uriMatcher.match(uri) == POLICY)
				rowId = db
						.insert("AdPolicyBox",
								"_id", values);

			// e.g. inserting through the IncomingAdBox URI and getting row 5 returns the URI
			// ending in IncomingAdBox/5.
			if (rowId > 0) {
				//최종으로 리턴할 URI는 처리 된레코드값(_id값과 uri값)
				retUri = ContentUris.withAppendedId(uri, rowId);
					
					retUri.buildUpon().build();
					getContext().getContentResolver().notifyChange(retUri, null);
				
			}else{
				if (db.inTransaction()) {
					db.endTransaction();
				}
				db.close();
				throw new SQLException("Failed to insert row into " + uri);
			}
		}

		return retUri;
	}
	
	/**
	 * Every IncomingAdBox column except _id and state is TEXT. State defaults to 0, which is
	 * AdState.NOT_VIEWED.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		StringBuilder incomingQuery = new StringBuilder("CREATE TABLE ");
		incomingQuery.append("IncomingAdBox");
		incomingQuery.append(" (");
		incomingQuery.append("_id INTEGER PRIMARY KEY,");
		incomingQuery.append("content_format TEXT,");
		incomingQuery.append("content_type TEXT,");
		incomingQuery.append("content_url TEXT,");
		incomingQuery.append("description TEXT,");
		incomingQuery.append("end_date TEXT,");
		incomingQuery.append("iserial TEXT,");
		incomingQuery.append("landing_url TEXT,");
		incomingQuery.append("main_cost TEXT,");
		incomingQuery.append("package_name TEXT,");
		incomingQuery.append("start_date TEXT,");
		incomingQuery.append("sub_cost TEXT,");
		incomingQuery.append("title TEXT,");
		incomingQuery.append("type TEXT,");
		incomingQuery.append("ad_type TEXT,");
		incomingQuery.append("state INTEGER default 0,");
		incomingQuery.append("impress_api_called TEXT,");
		incomingQuery.append("video_url TEXT,");
		incomingQuery.append("wait_conversion TEXT,");
		incomingQuery.append("partner_cd TEXT");
		incomingQuery.append(");");

		
		StringBuilder policyQuery = new StringBuilder("CREATE TABLE ");
		policyQuery.append("AdPolicyBox");
		policyQuery.append(" (");
		// INTEGER PRIMARY KEY makes _id SQLite's rowid, so the id returned by insert is the _id
		// value.
		policyQuery.append("_id INTEGER PRIMARY KEY,");
		policyQuery.append("ad_max_cnt INTEGER");
		policyQuery.append(");");
		
		db.execSQL(incomingQuery.toString());
		
		db.execSQL(policyQuery.toString());
	}
	
	/**
	 * The version numbers are ignored; any upgrade drops both tables and recreates them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + "IncomingAdBox");
			db.execSQL("DROP TABLE IF EXISTS " + "AdPolicyBox");
			onCreate(db);
	}

}
