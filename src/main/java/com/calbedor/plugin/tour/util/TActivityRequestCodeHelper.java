/*
 * Integer codes, one per name, all distinct, covering 1001 and then 1003 through 1015; since the
 * fields are static and not final, any code can reassign them at run time.
 */
package com.calbedor.plugin.tour.util;

public class TActivityRequestCodeHelper {

	public static int CHOOSE_PHOTOS = 1001;
	public static int CUT_PHOTOS_SINGLE = 1003;
	public static int EDIT_NOTE_MULTISELECT = 1004;
	public static int CHOOSE_LOCATION = 1005;
	public static int CHOOSE_LABELS = 1006;
	public static int PHOTOS_ALBUM_FINISH = 1007;
	public static int REFRESH_COVERS_AFTER_DELETE = 1008;
	public static int MAIN_SEARCH_KEYWORD = 1009;
	public static int TOURISM_DETAIL_PAGE = 1010;
	public static int TOURISM_PUBLISH_SUCCESSED = 1011;

	/**
	 * This second group continues the sequence at 1012, so none of its values can collide with the
	 * codes above.
	 */
	public static int CHOOSE_PHOTOS_PREVIEW = 1012;
	public static int CHOOSE_PHOTOS_PREVIEW_CHECKED = 1013;
	public static int CHOOSE_PHOTOS_MULTISELECT = 1014;
	public static int CHOOSE_PHOTOS_SINGLE = 1015;
}
