/*
 * Builds a title bar entirely in code as a RelativeLayout with left text and image, a centred
 * title with an optional arrow, right text and image, a second right image, a wait icon and a
 * bottom divider. The constructor reads XML attributes into fields with initFields, builds and
 * styles the children from those fields with initView, then applies the mode, so that order must
 * hold. Every child click goes through onClick, which reports to the OnTitleViewClickListener or,
 * in list mode, toggles a drop-down PopupWindow holding a four-column grid fed by the adapter from
 * setAdapterData. Grid item clicks and popup show or dismiss events go out through two further
 * listeners.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.utils.DensityConverter;

/**
 * 全局TitleBar类
 * 
 */
public class VelravikCloudTitleBar extends RelativeLayout implements OnClickListener, OnItemClickListener {

	/**
	 * MODE_LIST makes the middle area clickable as a drop-down toggle and shows the arrow; any
	 * other value behaves like MODE_NORMAL.
	 */
	public final static int MODE_NORMAL = 0;
	public final static int MODE_LIST = 1;
	/**
	 * Sentinel for "no colour given" in XML; a colour attribute of 0 (fully transparent black) is
	 * therefore treated as unset and replaced by the default colour.
	 */
	public final static int NONE_COLOR = 0;

	private LinearLayout mMiddleLayout;
	private TextView mTitleTextView;
	private TextView mLeftTextView;
	private TextView mRightTextView;
	private ImageView mLeftImageView;
	private ImageView mRightImageView;
	private ImageView mSecondRightImageView;
	private ImageView mWaitImageView;
	private ImageView mArrowImageView;
	private View mDivideView;

	/**
	 * Id of the right image so the second right image can be placed LEFT_OF it; it is read while
	 * the constructor runs, so changing it afterwards does not move anything.
	 */
	public int RIGHT_IMAGEVIEW_ID = 10;

	// ------------------title bar attr-------------------------
	private String mLeftStr;
	private String mRightStr;
	private String mTitleStr;

	private int mMode = MODE_NORMAL;
	/**
	 * These defaults are overwritten by initFields, which falls back to NONE_COLOR; initView then
	 * resolves NONE_COLOR back to this same resource colour.
	 */
	private int mTitleColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);// 标题颜色
	private int mLeftColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);// 左边文字颜色
	private int mRightColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);// 右边文字颜色

	private Drawable mLeftImageDrawable;
	private Drawable mRightImageDrawable;

	/**
	 * initFields overwrites this with the XML value, and its default there is true.
	 */
	private boolean mShowDivide = false;// 默认不显示黑色分割线
	/**
	 * Created lazily on the first showTitleList that has an adapter, then reused, so its size and
	 * grid are fixed at that moment.
	 */
	private PopupWindow window;
	private BaseAdapter mAdapter;
	private OnDropDownItemClickListener mItemClickListener;

	private OnTitleViewClickListener mTitleBarListener;// 组件点击事件

	private OnDropDownViewStatusChangedListener mDropDownViewStatusListener;

	/**
	 * Drives the toggle in onClick; showTitleList sets it even when no adapter exists.
	 */
	private boolean mIsDropDownListShowing = false;
	/**
	 * Set by showBackButton; once true, clicks on the left image report BACK_BUTTON instead of
	 * LEFT_IMAGE_VIEW.
	 */
	private boolean mIsBackButtonShowing = false;

	/**
	 * Names the fixed children for click callbacks and the visibility accessors; BACK_BUTTON and
	 * LEFT_IMAGE_VIEW refer to the same left image view.
	 */
	public enum TitleBarView {
		BACK_BUTTON, LEFT_TEXT_VIEW, LEFT_IMAGE_VIEW, TITLE_VIEW, RIGHT_TEXT_VIEW, RIGHT_IMAGE_VIEW, RIGHT_SECOND_IMAGE_VIEW;
	}

	// ----------------------------------------------------------
	public VelravikCloudTitleBar(Context context) {
		this(context, null);
	}

	public VelravikCloudTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VelravikCloudTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initView reads the fields filled here, and setTitleBarMode needs the arrow view created
		// by initView, so the three calls must stay in this order.
		initFields(context, attrs);
		initView();
		setTitleBarMode(mMode);
	}

	/**
	 * 隐藏下拉列表
	 */
	private void hideTitleList() {
		// The flag is cleared before dismiss; dismissing also runs the popup's OnDismissListener,
		// which clears it again and reports false.
		mIsDropDownListShowing = false;
		if (window != null)
			window.dismiss();
		setArrowImageRes(false);
	}

	/**
	 * 显示向上还是向下 箭头
	 * 
	 */
	private void setArrowImageRes(boolean list) {
		// true shows the up arrow (list open), false the down arrow.
		if (list) {
			mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_up);
		} else {
			mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
		}
	}

	/**
	 * 显示下拉列表
	 */
	private void showTitleList() {
		// Set before the adapter check: with no adapter nothing appears but the flag is true and
		// the arrow points up, so the next middle click goes to hideTitleList.
		mIsDropDownListShowing = true;
		if (mAdapter != null) {

			if (window == null) {
				// The item count is read only when the window is first built; later changes to the
				// adapter's count do not resize the popup.
				int size = mAdapter.getCount();
				RelativeLayout layout = new RelativeLayout(getContext());
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layout.setLayoutParams(rllp);
				int padding = (int) DensityConverter.dp2px(getContext(), 10);
				layout.setPadding(padding, padding, padding, padding);
				// The 10dp padding on each side is the 20 extra dp in the height formula below.
				layout.setBackgroundResource(R.color.velravik_cloud_main_bg);

				GridView gridView = new GridView(getContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				gridView.setLayoutParams(params);
				gridView.setNumColumns(4);
				gridView.setAdapter(mAdapter);

				gridView.setBackgroundResource(android.R.color.transparent);
				layout.addView(gridView);

				gridView.setSelector(android.R.color.transparent);
				gridView.setOnItemClickListener(this);

				// 4列，每行52dp，外加上下边距
				int height = (size + 3) / 4 * 52 + 20;
				// Rows are the ceiling of size / 4 via (size + 3) / 4; e.g. 9 items give 12 / 4 =
				// 3 rows, 3 * 52 + 20 = 176dp. The width is this bar's width at that time, so a
				// bar not yet laid out gives width 0.
				window = new PopupWindow(layout, getWidth(), (int) DensityConverter.dp2px(getContext(), height));
			}

			// Reinstalled on every show; it fires for any dismissal, including a touch outside the
			// popup, and keeps the flag, arrow and status listener in step.
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					mIsDropDownListShowing = false;
					setArrowImageRes(false);
					if (mDropDownViewStatusListener != null) {
						mDropDownViewStatusListener.onDropDownViewStatusChanged(false);
					}
				}
			});
			// A non-null background together with focusable and outside-touchable lets touches
			// outside the popup close it.
			window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			window.update();

			window.showAsDropDown(this);
			window.setAnimationStyle(R.style.velravik_cloud_up_to_down);
			// Reported only when an adapter exists and the popup is actually shown.
			if (mDropDownViewStatusListener != null) {
				mDropDownViewStatusListener.onDropDownViewStatusChanged(true);
			}
		}
		// Runs even without an adapter, matching the flag set above.
		setArrowImageRes(true);
	}

	public String getRightText(){
		return mRightTextView.getText().toString();
	}
	
	/**
	 * 获取节目标题内容
	 */
	public CharSequence getTitle() {
		// Returns an empty string only if the title view has not been created yet.
		return mTitleTextView != null ? mTitleTextView.getText() : "";
	}

	/**
	 * 得到固定组件visibility属性 {@link TitleBarView}
	 * 
	 * @param v
	 *            : TitleBarView
	 * @return 4 (INVISIBLE) : 没有对应的组件
	 */
	public int getVisibility(TitleBarView v) {
		// BACK_BUTTON and LEFT_IMAGE_VIEW read the same view; RIGHT_SECOND_IMAGE_VIEW has no case
		// and falls through to 4, the value of View.INVISIBLE.
		switch (v) {
		case BACK_BUTTON:
			return mLeftImageView.getVisibility();
		case LEFT_TEXT_VIEW:
			return mLeftTextView.getVisibility();
		case LEFT_IMAGE_VIEW:
			return mLeftImageView.getVisibility();
		case RIGHT_TEXT_VIEW:
			return mRightTextView.getVisibility();
		case RIGHT_IMAGE_VIEW:
			return mRightImageView.getVisibility();
		case TITLE_VIEW:
			return mTitleTextView.getVisibility();
		}
		return 4;
	}

	/**
	 * 隐藏下拉列表
	 */
	public void hideDropDownPage() {
		hideTitleList();
	}

	/**
	 * 初始化成员变量 (来自于XML，即R.styleable)
	 * 
	 * @param context
	 * @param attrs
	 */
	public void initFields(Context context, AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, every read below returns its
		// default.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VelravikCloudTitleBar);

		// Any integer is accepted; only MODE_LIST changes behaviour.
		mMode = ta.getInt(R.styleable.VelravikCloudTitleBar_velravik_cloud_mode, MODE_NORMAL);

		mLeftStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftText);
		mTitleStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleText);
		mRightStr = ta.getString(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightText);

		// NONE_COLOR as the default lets initView tell a missing colour from a given one.
		mLeftColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftTextColor, NONE_COLOR);
		mTitleColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_titleTopTextColor, NONE_COLOR);
		mRightColor = ta.getColor(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightTextColor, NONE_COLOR);

		// Absent drawables stay null and leave the matching image hidden in initView.
		mLeftImageDrawable = ta.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_leftImageSrc);
		mRightImageDrawable = ta.getDrawable(R.styleable.VelravikCloudTitleBar_velravik_cloud_rightImageSrc);

		mShowDivide = ta.getBoolean(R.styleable.VelravikCloudTitleBar_velravik_cloud_showDivide, true);// 标题栏下面黑色短细线

		// The TypedArray must be recycled after use; all values are copied into fields first.
		ta.recycle();
	}

	/**
	 * Children are added in this order, so later ones draw above earlier ones where they overlap.
	 */
	public void initView() {
		// Used as the width of the image views, giving them touch areas as wide as the bar is
		// tall.
		int titlebarHeight = (int) getContext().getResources().getDimensionPixelSize(
				R.dimen.velravik_cloud_titlebar_height);
		{
			// left textview
			mLeftTextView = new TextView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			mLeftTextView.setPadding((int) DensityConverter.dp2px(getContext(), 10), 0, 0, 0);
			mLeftTextView.setLayoutParams(lp);
			mLeftTextView.setVisibility(View.GONE);
			mLeftTextView.setSingleLine(true);
			mLeftTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
			mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			addView(mLeftTextView);
		}

		{
			// left image (默认隐藏)
			mLeftImageView = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(titlebarHeight, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mLeftImageView.setPadding((int) DensityConverter.dp2px(getContext(), 8),//
					(int) DensityConverter.dp2px(getContext(), 5),//
					(int) DensityConverter.dp2px(getContext(), 10),//
					(int) DensityConverter.dp2px(getContext(), 5));
			mLeftImageView.setLayoutParams(lp);
			mLeftImageView.setVisibility(View.GONE);
			mLeftImageView.setScaleType(ScaleType.CENTER);
			addView(mLeftImageView);
		}

		{
			// middle layout (水平居中)
			mMiddleLayout = new LinearLayout(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_IN_PARENT, TRUE);
			mMiddleLayout.setLayoutParams(lp);
			mMiddleLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The id lets the wait image be positioned with LEFT_OF relative to this layout.
			mMiddleLayout.setId(100);

			{
				// wait view (animation) visibility: gone
				mWaitImageView = new ImageView(getContext());
				LayoutParams wivLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// -1 is the value of RelativeLayout.TRUE. The wait image is added to this
				// RelativeLayout rather than the middle layout because LEFT_OF only applies
				// between RelativeLayout siblings.
				wivLp.addRule(RelativeLayout.LEFT_OF, mMiddleLayout.getId());
				wivLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				wivLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				mWaitImageView.setLayoutParams(wivLp);
				mWaitImageView.setImageResource(R.drawable.velravik_cloud_animation_list);
				addView(mWaitImageView);
				mWaitImageView.setVisibility(GONE);
			}

			{
				// title
				mTitleTextView = new TextView(getContext());
				LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvlp.gravity = Gravity.CENTER_VERTICAL;
				// A long title is cut in the middle once it reaches the max width below.
				mTitleTextView.setEllipsize(TruncateAt.MIDDLE);
				mTitleTextView.setSingleLine();
				mTitleTextView.setLayoutParams(tvlp);
				mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
				mTitleTextView.setMaxWidth(getContext().getResources().getDimensionPixelSize(
						R.dimen.velravik_cloud_dp200));
				// This colour is replaced further down by mTitleColor.
				mTitleTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_green));

				mMiddleLayout.addView(mTitleTextView);

			}

			{// 图片布局
				mArrowImageView = new ImageView(getContext());
				LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				iconlp.leftMargin = (int) DensityConverter.dp2px(getContext(), 10);
				mArrowImageView.setLayoutParams(iconlp);
				mArrowImageView.setVisibility(View.GONE);
				mArrowImageView.setScaleType(ScaleType.FIT_CENTER);// 不变形
				mArrowImageView.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);

				mMiddleLayout.addView(mArrowImageView);
			}
			addView(mMiddleLayout);
		}

		{
			// right text view (默认隐藏)
			mRightTextView = new TextView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
			lp.addRule(CENTER_VERTICAL, TRUE);
			mRightTextView.setLayoutParams(lp);
			mRightTextView.setPadding(0, 0, (int) DensityConverter.dp2px(getContext(), 15), 0);
			mRightTextView.setVisibility(View.GONE);
			mRightTextView.setSingleLine(true);
			mRightTextView.setTextColor(getContext().getResources().getColor(R.color.velravik_cloud_text_grey));
			mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			addView(mRightTextView);
		}

		{
			// right image view (默认隐藏)
			mRightImageView = new ImageView(getContext());
			// The id must be set before the second right image's LEFT_OF rule reads it.
			mRightImageView.setId(RIGHT_IMAGEVIEW_ID);
			LayoutParams lp = new LayoutParams(titlebarHeight, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			mRightImageView.setPadding((int) DensityConverter.dp2px(getContext(), 8),//
					(int) DensityConverter.dp2px(getContext(), 5),//
					(int) DensityConverter.dp2px(getContext(), 8),//
					(int) DensityConverter.dp2px(getContext(), 5));
			mRightImageView.setLayoutParams(lp);
			mRightImageView.setVisibility(View.GONE);
			mRightImageView.setScaleType(ScaleType.CENTER);
			addView(mRightImageView);
		}

		{
			// second right image view (默认隐藏)
			mSecondRightImageView = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(titlebarHeight, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp.addRule(LEFT_OF, mRightImageView.getId());
			// Keeps a 10dp gap between the two right images.
			lp.rightMargin = (int) DensityConverter.dp2px(getContext(), 10);
			mSecondRightImageView.setLayoutParams(lp);
			mSecondRightImageView.setVisibility(View.GONE);
			mSecondRightImageView.setScaleType(ScaleType.CENTER);
			addView(mSecondRightImageView);
		}

		{
			// bottom line
			mDivideView = new View(getContext());
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityConverter.dp2px(
					getContext(), 1));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			mDivideView.setLayoutParams(lp);
			mDivideView.setBackgroundResource(R.color.velravik_cloud_bg_gray_title_line);
			addView(mDivideView);
		}

		// 点击事件
		mLeftTextView.setOnClickListener(this);
		mLeftImageView.setOnClickListener(this);
		mMiddleLayout.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
		mRightImageView.setOnClickListener(this);
		mSecondRightImageView.setOnClickListener(this);

		/* 初始化固定组件 */
		if (mLeftStr != null && !TextUtils.isEmpty(mLeftStr)) {
			mLeftTextView.setText(mLeftStr);
			mLeftTextView.setVisibility(View.VISIBLE);
		}

		// The title view is already visible, so only its text is set.
		if (mTitleStr != null && !TextUtils.isEmpty(mTitleStr)) {
			mTitleTextView.setText(mTitleStr);
		}

		if (mRightStr != null && !TextUtils.isEmpty(mRightStr)) {
			mRightTextView.setText(mRightStr);
			mRightTextView.setVisibility(View.VISIBLE);
		}

		/* 初始化固定组件颜色 */
		if (mLeftColor != NONE_COLOR) {
			// 如果设置了颜色
			mLeftTextView.setTextColor(mLeftColor);
		} else {
			// Unset colour: the field is resolved to the default so it no longer holds NONE_COLOR.
			mLeftColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mLeftTextView.setTextColor(mLeftColor);
		}

		if (mTitleColor != NONE_COLOR) {
			// 如果设置了颜色
			mTitleTextView.setTextColor(mTitleColor);
		} else {
			mTitleColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mTitleTextView.setTextColor(mTitleColor);
		}

		if (mRightColor != NONE_COLOR) {
			// 如果设置了颜色
			mRightTextView.setTextColor(mRightColor);
		} else {
			mRightColor = getResources().getColor(R.color.velravik_cloud_new_title_txt_color);
			mRightTextView.setTextColor(mRightColor);
		}

		// A drawable from XML both sets and shows the image; without one it stays GONE.
		if (mLeftImageDrawable != null) {
			mLeftImageView.setImageDrawable(mLeftImageDrawable);
			mLeftImageView.setVisibility(View.VISIBLE);
		}

		if (mRightImageDrawable != null) {
			mRightImageView.setImageDrawable(mRightImageDrawable);
			mRightImageView.setVisibility(View.VISIBLE);
		}

		// Applies the XML value, or true when the attribute is absent.
		showDivide(mShowDivide);
	}

	@Override
	public void onClick(View v) {
		// Each branch ignores the click when no title listener is set, except the middle one,
		// which needs none.
		if (v.equals(mLeftTextView)) {
			// 左文字区域
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.LEFT_TEXT_VIEW);
			}
		} else if (v.equals(mLeftImageView)) {
			// 左图标区域
			if (mTitleBarListener != null) {
				// Decided by the flag, not by the image shown, so a later setLeftImageResource
				// still reports BACK_BUTTON.
				if (mIsBackButtonShowing) {// 如果显示为返回键
					mTitleBarListener.onTitleBarClick(TitleBarView.BACK_BUTTON);
				} else {
					mTitleBarListener.onTitleBarClick(TitleBarView.LEFT_IMAGE_VIEW);
				}
			}
		} else if (v.equals(mMiddleLayout)) {
			// 中间文字+箭头区域
			if (mMode == MODE_LIST) {
				// 点击事件只有下拉列表模式才触发
				if (mIsDropDownListShowing) {
					hideTitleList();
				} else {
					showTitleList();
				}
			}
		} else if (v.equals(mRightTextView)) {
			// 右文本区域
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_TEXT_VIEW);
			}
		} else if (v.equals(mRightImageView)) {
			// 右图标区域
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_IMAGE_VIEW);
			}
		} else if (v.equals(mSecondRightImageView)) {
			if (mTitleBarListener != null) {
				mTitleBarListener.onTitleBarClick(TitleBarView.RIGHT_SECOND_IMAGE_VIEW);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only delegates; the bar draws nothing of its own.
		super.onDraw(canvas);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Forwards grid clicks only; the popup stays open unless the receiver calls
		// hideDropDownPage.
		if (mItemClickListener != null)
			mItemClickListener.onDropDownItemClick(parent, view, position, id);
	}

	public void setAdapterData(BaseAdapter adapter) {
		// Must be set before the first list show: the grid gets the adapter only when the window
		// is built, so a later call does not reach an existing popup.
		mAdapter = adapter;
	}

	public void setArrowImageResource(int resId) {
		// Shows the arrow whatever the mode; the next show or hide of the list replaces this image
		// with the up or down arrow.
		mArrowImageView.setImageResource(resId);
		if (mArrowImageView.getVisibility() != VISIBLE) {
			mArrowImageView.setVisibility(VISIBLE);
		}
	}

	public void setDivideViewColor(int color) {
		// Setting a colour also forces the divider visible.
		mDivideView.setBackgroundColor(color);
		showDivide(true);
	}

	/**
	 * 设置左图标
	 * 
	 * @param resId
	 */
	public void setLeftImageResource(int resId) {
		// Each setter below also makes its target visible if it was not.
		mLeftImageView.setImageResource(resId);
		if (mLeftImageView.getVisibility() != VISIBLE) {
			mLeftImageView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置左文本
	 * 
	 * @param resId
	 */
	public void setLeftText(int resId) {
		mLeftTextView.setText(resId);
		if (mLeftTextView.getVisibility() != VISIBLE) {
			mLeftTextView.setVisibility(VISIBLE);
		}
	}

	public void setLeftText(CharSequence title) {
		mLeftTextView.setText(title);
		if (mLeftTextView.getVisibility() != VISIBLE) {
			mLeftTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置左侧文本text颜色
	 * 
	 * @param color
	 */
	public void setLeftTextColor(int color) {
		// Updates the view only; mLeftColor keeps its earlier value.
		mLeftTextView.setTextColor(color);
	}

	public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * 监听下拉PopupWindow 显示状态
	 * 
	 * @param listener
	 */
	public void setOnDropDownViewStatusChangedListener(OnDropDownViewStatusChangedListener listener) {
		mDropDownViewStatusListener = listener;
	}

	public void setOnTitleViewClickListener(OnTitleViewClickListener l) {
		mTitleBarListener = l;
	}

	/**
	 * 设置右图标
	 * 
	 * @param resId
	 */
	public void setRightImageResource(int resId) {
		mRightImageView.setImageResource(resId);
		if (mRightImageView.getVisibility() != VISIBLE) {
			mRightImageView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置右文本
	 * 
	 * @param resId
	 */
	public void setRightText(int resId) {
		mRightTextView.setText(resId);
		if (mRightTextView.getVisibility() != VISIBLE) {
			mRightTextView.setVisibility(VISIBLE);
		}
	}

	public void setRightText(CharSequence s) {
		mRightTextView.setText(s);
		if (mRightTextView.getVisibility() != VISIBLE) {
			mRightTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置右侧文本text颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		mRightTextView.setTextColor(color);
	}

	/**
	 * The second right image has no XML attribute and no visibility case, so this is the way to
	 * show it.
	 */
	public void setSecondRightImageResource(int resId) {
		mSecondRightImageView.setImageResource(resId);
		if (mSecondRightImageView.getVisibility() != VISIBLE) {
			mSecondRightImageView.setVisibility(VISIBLE);
		}
	}

	public void setTitle(int resId) {
		mTitleTextView.setText(resId);
		if (mTitleTextView.getVisibility() != VISIBLE) {
			mTitleTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置节目标题内容
	 */
	public void setTitle(CharSequence title) {
		mTitleTextView.setText(title);
		if (mTitleTextView.getVisibility() != VISIBLE) {
			mTitleTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Only the arrow changes; a popup already open stays open after switching to normal mode.
	 */
	public void setTitleBarMode(int mode) {
		mMode = mode;
		if (mMode == MODE_LIST) {
			mArrowImageView.setVisibility(View.VISIBLE);
		} else {
			// 普通模式
			mArrowImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题栏文本颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	/**
	 * 设置固定组件visibility属性 {@link TitleBarView}
	 * 
	 * @param view
	 *            : TitleBarView
	 * @param visibility
	 */
	public void setVisibility(TitleBarView view, int visibility) {
		// RIGHT_SECOND_IMAGE_VIEW has no case, so passing it changes nothing.
		switch (view) {
		case BACK_BUTTON:
			mLeftImageView.setVisibility(visibility);
			break;
		case LEFT_TEXT_VIEW:
			mLeftTextView.setVisibility(visibility);
			break;
		case LEFT_IMAGE_VIEW:
			mLeftImageView.setVisibility(visibility);
			break;
		case TITLE_VIEW:
			mTitleTextView.setVisibility(visibility);
			break;
		case RIGHT_IMAGE_VIEW:
			mRightImageView.setVisibility(visibility);
			break;
		case RIGHT_TEXT_VIEW:
			mRightTextView.setVisibility(visibility);
			break;
		}
	}

	public void showBackButton() {
		mIsBackButtonShowing = true;
		// Replaces any left image and switches left-image clicks to BACK_BUTTON.
		mLeftImageView.setImageResource(R.drawable.velravik_cloud_back_black);
		if (mLeftImageView.getVisibility() != VISIBLE) {
			mLeftImageView.setVisibility(VISIBLE);
		}
	}

	/*** 是否显示下横线 ***/
	public void showDivide(boolean show) {
		// Stores the choice as well as applying it.
		mShowDivide = show;
		if (mShowDivide) {
			mDivideView.setVisibility(VISIBLE);
		} else {
			mDivideView.setVisibility(GONE);
		}
	}

	/**
	 * 
	 * @param show
	 *            true 为显示,false为隐藏
	 */
	public void toggleWaitView(boolean show) {
		// Only switches visibility of the wait image set up in initView.
		if (show) {
			mWaitImageView.setVisibility(View.VISIBLE);
		} else {
			mWaitImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives clicks on grid items in the drop-down popup, with the grid's own arguments.
	 */
	public interface OnDropDownItemClickListener {
		public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Called with true after the popup is shown and with false from its dismiss listener.
	 */
	public interface OnDropDownViewStatusChangedListener {
		/**
		 * 下拉显示状态监听
		 * 
		 * @param status
		 *            true:下拉框显示. false:下拉框隐藏
		 */
		public void onDropDownViewStatusChanged(boolean status);
	}

	/**
	 * Receives the TitleBarView of each fixed child clicked, except the middle area.
	 */
	public static interface OnTitleViewClickListener {
		public void onTitleBarClick(TitleBarView view);
	}
}
