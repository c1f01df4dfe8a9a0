/*
 * Shows a bottom sheet of buttons over a dimmed background, built entirely in code. Builder.show
 * packs the titles and the outside-tap flag into fragment arguments, hands over the listener
 * directly and adds the fragment without a container under the given tag. onCreateView then builds
 * the sheet and attaches it on top of the activity's content frame, so the fragment itself has no
 * view. A button click reports its index, dismiss removes the fragment, and onDestroyView animates
 * the sheet out and detaches it afterwards. mDismissed keeps dismissal to one call and blocks
 * click callbacks once the sheet is closing.
 */
package com.alromex.paopaoyoo.ui.view.actionSheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的按钮菜单（iOS7 风格，全部由代码绘制）：半透明背景上从底部滑出一组按钮，最下面是取消按钮。
 * 作为无界面的 Fragment 以 setTag 给的 tag 加入，视图加在 Activity 窗口内容的最上层。
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
	/**
	 * Tag of the cancel button; other buttons are tagged with their 0-based index, so -1 never
	 * collides with them.
	 */
	private static final int CANCEL_BUTTON_ID = -1;
	/**
	 * Milliseconds used for the entry and exit animations, and also as the delay before the sheet
	 * view is detached.
	 */
	private static final int ANIMATION_DURATION = 200;

	/**
	 * Set directly by Builder.show and not saved in the arguments, so it is lost when the fragment
	 * is recreated.
	 */
	private ActionSheetListener mListener;
	/**
	 * True until the view is built and true again after dismiss, so clicks and back presses after
	 * that are ignored.
	 */
	private boolean mDismissed = true;
	/**
	 * The activity content frame the sheet is added to, kept so that onDestroyView can remove it.
	 */
	private ViewGroup mGroup;
	private View mSheetView;
	private View mBackground;
	private LinearLayout mPanel;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 重建后（如旋转屏幕）监听器丢失，由实现了监听接口的 Activity 接替
		if (mListener == null && activity instanceof ActionSheetListener) {
			mListener = (ActionSheetListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDismissed = false;
		Context context = getActivity();
		Bundle args = getArguments();
		// Defaults to true only when the argument is missing; Builder always writes it, and the
		// Builder's own default is false.
		final boolean cancelableOutside = args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, true);

		FrameLayout root = new FrameLayout(context);
		// Being focusable in touch mode lets requestFocus below succeed, so this view receives the
		// back key through the listener.
		root.setFocusableInTouchMode(true);
		root.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				// Both down and up back events are consumed, but only the up event dismisses, so
				// one press closes the sheet once and the activity never sees it.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					dismiss(true);
				}
				return true;
			}
		});

		mBackground = new View(context);
		// Semi-transparent black layer covering the whole screen; taps on it cancel only when
		// cancelableOutside is set.
		mBackground.setBackgroundColor(0x88000000);
		mBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelableOutside) {
					dismiss(true);
				}
			}
		});
		root.addView(mBackground, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		mPanel = new LinearLayout(context);
		mPanel.setOrientation(LinearLayout.VERTICAL);
		// A clickable panel consumes taps on its padding and gaps, so they don't fall through to
		// the background and dismiss the sheet.
		mPanel.setClickable(true);
		int padding = dp(10);
		mPanel.setPadding(padding, padding, padding, padding);
		String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
		int count = titles == null ? 0 : titles.length;
		for (int i = 0; i < count; i++) {
			// 按钮连成一组，只有首尾是圆角
			TextView button = createButton(titles[i], i, i == 0, i == count - 1);
			LinearLayout.LayoutParams params = buttonParams();
			// The 1-pixel gap lets the dimmed background show through as a hairline separator
			// between buttons, since the panel has no background.
			params.topMargin = i == 0 ? 0 : 1;
			mPanel.addView(button, params);
		}
		String cancelTitle = args.getString(ARG_CANCEL_BUTTON_TITLE);
		if (cancelTitle != null) {
			TextView cancel = createButton(cancelTitle, CANCEL_BUTTON_ID, true, true);
			cancel.setTypeface(Typeface.DEFAULT_BOLD);
			LinearLayout.LayoutParams params = buttonParams();
			// The cancel button sits 8dp below the group, or flush when it is the only button.
			params.topMargin = count == 0 ? 0 : dp(8);
			mPanel.addView(cancel, params);
		}
		root.addView(mPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		mSheetView = root;
		// The sheet goes into the activity content frame because the fragment was added without a
		// container.
		mGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
		mGroup.addView(root, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		root.requestFocus();
		mBackground.startAnimation(alphaAnimation(0, 1));
		// Translation values are fractions of the panel's own height, so it slides up from fully
		// below its resting place.
		mPanel.startAnimation(translateAnimation(1, 0));
		// Returns the base Fragment view, which is null, so the fragment has no view of its own.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (mSheetView != null) {
			// Local copies let mSheetView be cleared at once, so a second call does not animate
			// again while the delayed removal still has the views.
			final View sheetView = mSheetView;
			final ViewGroup group = mGroup;
			mSheetView = null;
			mBackground.startAnimation(alphaAnimation(1, 0));
			mPanel.startAnimation(translateAnimation(0, 1));
			// Detaching waits for the exit animation; setFillAfter keeps the sheet in its final
			// hidden state until then.
			sheetView.postDelayed(new Runnable() {
				@Override
				public void run() {
					group.removeView(sheetView);
				}
			}, ANIMATION_DURATION);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The tag is the boxed index set in createButton.
		int index = (Integer) v.getTag();
		// The listener hears only non-cancel clicks and only while the sheet is shown; a cancel
		// click reaches it only through onDismiss with isCancel true.
		if (index != CANCEL_BUTTON_ID && !mDismissed && mListener != null) {
			mListener.onOtherButtonClick(this, index);
		}
		dismiss(index == CANCEL_BUTTON_ID);
	}

	/**
	 * 收起菜单并移除本 Fragment
	 */
	private void dismiss(boolean isCancel) {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		// commitAllowingStateLoss lets dismissal go ahead even after the activity has saved its
		// state, where a plain commit would throw.
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		if (mListener != null) {
			// onDismiss is called once per sheet: isCancel is true for the cancel button, the back
			// key and an outside tap, and false after another button.
			mListener.onDismiss(this, isCancel);
		}
	}

	@SuppressWarnings("deprecation")
	private TextView createButton(String title, int index, boolean roundTop, boolean roundBottom) {
		TextView button = new TextView(getActivity());
		button.setTag(index);
		button.setText(title);
		button.setTextSize(18);
		button.setTextColor(0xFF007AFF);
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(dp(46));
		button.setBackgroundDrawable(buttonBackground(roundTop, roundBottom));
		button.setOnClickListener(this);
		return button;
	}

	private LinearLayout.LayoutParams buttonParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private Drawable buttonBackground(boolean roundTop, boolean roundBottom) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				roundRect(0xFFDCDCDC, roundTop, roundBottom));
		// The empty state set matches any state, so it must come after the pressed state, because
		// StateListDrawable uses the first match.
		drawable.addState(new int[] {}, roundRect(Color.WHITE, roundTop, roundBottom));
		return drawable;
	}

	private Drawable roundRect(int color, boolean roundTop, boolean roundBottom) {
		float t = roundTop ? dp(8) : 0;
		float b = roundBottom ? dp(8) : 0;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// Radii run as x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
		// first four values round the top and the last four round the bottom.
		drawable.setCornerRadii(new float[] { t, t, t, t, b, b, b, b });
		return drawable;
	}

	private Animation alphaAnimation(float from, float to) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(ANIMATION_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	private Animation translateAnimation(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	private int dp(int value) {
		// Converts dp to pixels with rounding; at density 1.5, dp(10) is 10 × 1.5 + 0.5 = 15.5,
		// truncated to 15.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 构建并显示 ActionSheet
	 */
	public static class Builder {

		private final Context mContext;
		private final FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private String mTag;
		/**
		 * Defaults to false, so unless it is set, tapping outside the buttons does nothing.
		 */
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		private Builder(Context context, FragmentManager fragmentManager) {
			mContext = context;
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		/**
		 * 其余按钮，点击时回调的 index 为其在这里的序号
		 */
		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		/**
		 * Fragment 的 tag，可由 {@link ActionSheet#getTag()} 取回
		 */
		public Builder setTag(String tag) {
			mTag = tag;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
			args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			// Fragment.instantiate stores the arguments so they survive recreation; the listener
			// assigned next does not.
			ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext,
					ActionSheet.class.getName(), args);
			actionSheet.mListener = mListener;
			// Added with only a tag and no container; the sheet view is attached by onCreateView
			// instead.
			mFragmentManager.beginTransaction().add(actionSheet, mTag).commitAllowingStateLoss();
			return actionSheet;
		}
	}

	/**
	 * 按钮点击与收起回调
	 */
	public interface ActionSheetListener {

		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
