/*
 * Exposes draft data to other components through a content provider that answers through getType
 * instead of query. getType matches the URI against three fixed paths and returns the String that
 * TourDBHelper produces for listing all drafts, deleting one or deleting all. The other provider
 * operations do nothing and return null or 0.
 */
package com.calbedor.plugin.tour.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * 草稿数据提供者，查询和删除的结果通过getType以字符串返回
 **/
public class DraftProvider extends ContentProvider {

    private static final String PROVIDER_NAME = "com.calbedor.plugin.tour.draftProvider";
    /**
     * Paths are matched only under the authority com.calbedor.plugin.tour.draftProvider; any other
     * URI maps to NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int QUERY_ALL_CODE = 0;
    private static final int DELETE_CODE = 1;
    private static final int DELETE_ALL = 2;

    static {
        uriMatcher.addURI(PROVIDER_NAME, "queryall", QUERY_ALL_CODE);
        uriMatcher.addURI(PROVIDER_NAME, "delete", DELETE_CODE);
        uriMatcher.addURI(PROVIDER_NAME, "deleteall", DELETE_ALL);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s2) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String json = null;
        // An unmatched URI falls through the switch and returns null; the single-delete case
        // passes the full URI and the context on to the helper.
        switch (uriMatcher.match(uri)) {
            case QUERY_ALL_CODE:
                json = TourDBHelper.newInstance(getContext()).queryDraftForJson();
                break;
            case DELETE_CODE:
                json = TourDBHelper.newInstance(getContext()).delete(uri, getContext());
                break;
            case DELETE_ALL:
                json = TourDBHelper.newInstance(getContext()).deleteAll(getContext());
                break;
        }
        return json;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
