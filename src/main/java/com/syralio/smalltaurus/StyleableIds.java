/*
 * Holds attribute tables for custom views. Each int[] lists attribute resource ids in the form
 * obtainStyledAttributes takes, and each int constant gives one attribute's position in that
 * array. Every prefixed constant must equal the index of its attribute in the array of the same
 * name, so reordering or inserting into an array requires renumbering its constants.
 */
package com.syralio.smalltaurus;

public final class StyleableIds {

	/**
	 * FoldingMenu and LockPatternView each hold one attribute, so their only index is 0.
	 */
	public static final int FoldingMenu_foldNumber = 0;

	public static final int[] FoldingMenu = new int[] { R.attr.foldNumber };

	public static final int LockPatternView_aspect = 0;
	public static final int[] LockPatternView = new int[] { R.attr.aspect };

	/**
	 * Indexes 0 to 19 follow the order of the PullToRefresh array; for example, ptrMode = 5
	 * matches its sixth element, R.attr.ptrMode.
	 */
	public static final int PullToRefresh_ptrRefreshableHeadLayout = 0;
	public static final int PullToRefresh_ptrRefreshableViewBackground = 1;
	public static final int PullToRefresh_ptrHeaderBackground = 2;
	public static final int PullToRefresh_ptrHeaderTextColor = 3;
	public static final int PullToRefresh_ptrHeaderSubTextColor = 4;
	public static final int PullToRefresh_ptrMode = 5;
	public static final int PullToRefresh_ptrShowIndicator = 6;
	public static final int PullToRefresh_ptrDrawable = 7;
	public static final int PullToRefresh_ptrDrawableStart = 8;
	public static final int PullToRefresh_ptrDrawableEnd = 9;
	public static final int PullToRefresh_ptrOverScroll = 10;
	public static final int PullToRefresh_ptrHeaderTextAppearance = 11;
	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 12;
	public static final int PullToRefresh_ptrAnimationStyle = 13;
	public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
	public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
	public static final int PullToRefresh_ptrAdapterViewBackground = 17;
	public static final int PullToRefresh_ptrDrawableTop = 18;
	public static final int PullToRefresh_ptrDrawableBottom = 19;

	/**
	 * Twenty ids, one per index constant above; the value at PullToRefresh_ptrDrawableTop (18) is
	 * R.attr.ptrDrawableTop.
	 */
	public static final int[] PullToRefresh = new int[] {
			R.attr.ptrRefreshableHeadLayout, R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground,
			R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode,
			R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd,
			R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance,
			R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled,
			R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling,
			R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom };

	/**
	 * Indexes 0 to 7 match the RoundProgressBar array; max = 5 selects R.attr.max.
	 */
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_textColor = 3;
	public static final int RoundProgressBar_textSize = 4;
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_style = 7;

	public static final int[] RoundProgressBar = new int[] { R.attr.roundColor,
			R.attr.roundProgressColor, R.attr.roundWidth, R.attr.textColor,
			R.attr.textSize, R.attr.max, R.attr.textIsDisplayable, R.attr.style };

	/**
	 * Indexes 0 to 7 match the Switch array; thumb = 6 selects R.attr.thumb, and track = 7 selects
	 * its last entry.
	 */
	public static final int Switch_textOn = 0;
	public static final int Switch_textOff = 1;
	public static final int Switch_thumbTextPadding = 2;
	public static final int Switch_switchTextAppearance = 3;
	public static final int Switch_switchMinWidth = 4;
	public static final int Switch_switchPadding = 5;
	public static final int Switch_thumb = 6;
	public static final int Switch_track = 7;

	public static final int[] Switch = new int[] { R.attr.textOn, R.attr.textOff,
			R.attr.thumbTextPadding, R.attr.switchTextAppearance,
			R.attr.switchMinWidth, R.attr.switchPadding, R.attr.thumb,
			R.attr.track };

	/**
	 * The first seven indexes point at platform attributes from android.R.attr; only textAllCaps,
	 * at 7, is an app attribute from R.attr.
	 */
	public static final int TextAppearance_android_textSize = 0;
	public static final int TextAppearance_android_typeface = 1;
	public static final int TextAppearance_android_textStyle = 2;
	public static final int TextAppearance_android_textColor = 3;
	public static final int TextAppearance_android_textColorHighlight = 4;
	public static final int TextAppearance_android_textColorHint = 5;
	public static final int TextAppearance_android_textColorLink = 6;
	public static final int TextAppearance_textAllCaps = 7;

	/**
	 * Platform and app ids share one array, and their positions must still agree with the
	 * TextAppearance constants above.
	 */
	public static final int[] TextAppearance = new int[] {
			android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
			android.R.attr.textColor, android.R.attr.textColorHighlight,
			android.R.attr.textColorHint, android.R.attr.textColorLink, R.attr.textAllCaps };

}
