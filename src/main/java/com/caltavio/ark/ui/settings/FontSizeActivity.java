/*
 * Lets the user pick one of five font sizes. The chosen level, 0 to 4, is stored under "font_size"
 * through TokenUtil. initInject reads it back, defaulting to NORMAL, so the check mark shown
 * matches the last saved choice. Each size row updates the check mark, saves the level and applies
 * a scale to the app font through ArkApplication. Both ways out open SettingActivity, and
 * transitions are switched off on entry and exit.
 */
package com.caltavio.ark.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.util.TokenUtil;

public class FontSizeActivity extends BaseActivity {

	@BindView(R.id.iv_font_size_small)
	ImageView ivFontSizeSmall;

	@BindView(R.id.iv_font_size_normal)
	ImageView ivFontSizeNormal;

	@BindView(R.id.iv_font_size_large)
	ImageView ivFontSizeLarge;

	@BindView(R.id.iv_font_size_larger)
	ImageView ivFontSizeLarger;
	@BindView(R.id.iv_font_size_largest)
	ImageView ivFOntSIzeLargest;

	/**
	 * Levels kept in preferences. Level i maps to the scale 0.9 + 0.1·i applied in OnClick; for
	 * example, LARGER (3) gives 1.2.
	 */
	private final int SMALL = 0;
	private final int NORMAL = 1;
	private final int LARGE = 2;
	private final int LARGER = 3;
	private final int LARGEST = 4;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_font_size;
	}

	@Override
	protected void initInject() {
		overridePendingTransition(0,0);
		int type = TokenUtil.getInstance().getInt("font_size", NORMAL);
		fontSizeSelectChange(type);
	}


	@OnClick({R.id.iv_font_size_close
			, R.id.iv_font_size_back
			, R.id.rl__font_size_small
			, R.id.rl__font_size_large
			, R.id.rl__font_size_larger
			, R.id.rl__font_size_largest
			, R.id.rl__font_size_normal})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.rl__font_size_small:
				fontSizeSelectChange(SMALL);
				saveFontSize(SMALL);
				ArkApplication.setAppFontSize(0.9f);
				break;
			case R.id.rl__font_size_large:
				fontSizeSelectChange(LARGE);
				saveFontSize(LARGE);
				ArkApplication.setAppFontSize(1.1f);
				break;
			case R.id.rl__font_size_larger:
				fontSizeSelectChange(LARGER);
				saveFontSize(LARGER);
				ArkApplication.setAppFontSize(1.2f);
				break;
			case R.id.rl__font_size_largest:
				fontSizeSelectChange(LARGEST);
				saveFontSize(LARGEST);
				ArkApplication.setAppFontSize(1.3f);
				break;
			case R.id.rl__font_size_normal:
				fontSizeSelectChange(NORMAL);
				saveFontSize(NORMAL);
				ArkApplication.setAppFontSize(1.0f);
				break;
			// Close opens SettingActivity without a fragment extra, while the back arrow below
			// asks for commonSettingFragment.
			case R.id.iv_font_size_close:
				Intent intent1=new Intent(this, SettingActivity.class);
				startActivity(intent1);
				finish();
				break;
			case R.id.iv_font_size_back:
				Intent intent=new Intent(this, SettingActivity.class);
				intent.putExtra("fragment", "commonSettingFragment");
				startActivity(intent);
				finish();

				break;

		}

	}

	/**
	 * Writes the level with saveInt and then calls conmit; initInject reads the same key the next
	 * time the screen opens.
	 */
	private void saveFontSize(int fontSize) {
		TokenUtil.getInstance().saveInt("font_size", fontSize);
		TokenUtil.getInstance().conmit();
	}

	/**
	 * Hides all five check marks first, then shows the one matching fontSize. A value outside 0 to
	 * 4 leaves all of them hidden.
	 */
	private void fontSizeSelectChange(int fontSize) {
		ivFontSizeSmall.setVisibility(View.GONE);
		ivFontSizeNormal.setVisibility(View.GONE);
		ivFontSizeLarge.setVisibility(View.GONE);
		ivFontSizeLarger.setVisibility(View.GONE);
		ivFOntSIzeLargest.setVisibility(View.GONE);

		if (fontSize == SMALL) {
			ivFontSizeSmall.setVisibility(View.VISIBLE);
		}

		if (fontSize == NORMAL) {
			ivFontSizeNormal.setVisibility(View.VISIBLE);
		}

		if (fontSize == LARGE) {
			ivFontSizeLarge.setVisibility(View.VISIBLE);
		}

		if (fontSize == LARGER) {
			ivFontSizeLarger.setVisibility(View.VISIBLE);
		}

		if (fontSize == LARGEST) {
			ivFOntSIzeLargest.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent=new Intent(this, SettingActivity.class);
		intent.putExtra("fragment", "commonSettingFragment");
		// Adds has_animation false, which the back-arrow path in OnClick does not set.
		intent.putExtra("has_animation", false);
		startActivity(intent);
		super.onBackPressed();
		overridePendingTransition(0,0);
	}

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition after super.finish turns off the close animation for
		// every finish, including the ones in OnClick.
		overridePendingTransition(0,0);
	}
}
