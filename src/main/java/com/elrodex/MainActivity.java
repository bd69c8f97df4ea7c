/*
 * Hosts a five-tab bottom navigation bound to a view pager of container fragments, under one title
 * bar that shows either a search box or a title with Back and Cancel controls. onCreate sets
 * fonts, empties the stored cart, wires the pager to the adapter and the tab layout, then builds
 * custom tab views; selecting a tab moves the pager and recolors the tabs. A search runs inside
 * the container of the current page, either opening a search list or reusing one already there.
 * Back pops the current container's stack, and when that returns false a second press within two
 * seconds leaves. On resume after more than five minutes paused it logs in again with the stored
 * credentials.
 */
package com.elrodex;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.adapter.MainAdapter;
import com.elrodex.container.AccountContainerFrg;
import com.elrodex.container.BaseContainerFragment;
import com.elrodex.container.HomeContainerFrg;
import com.elrodex.container.MoreContainerFrg;
import com.elrodex.container.MyDeliveriesContainerFrg;
import com.elrodex.container.ShopContainerFrg;
import com.elrodex.fragment.MyDeliveriesFrg;
import com.elrodex.fragment.SearchListFrg;
import com.elrodex.utils.ManageDatabase;
import com.elrodex.utils.TypefaceUtil;
import com.elrodex.utils.UserPreference;
import com.elrodex.views.ViewPager;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;

/**
 * Lint for inflating with a null parent is suppressed because setUpTabLayout inflates each tab
 * view that way.
 */
@SuppressLint("InflateParams")
public class MainActivity extends AppCompatActivity implements
		TabLayout.OnTabSelectedListener, View.OnClickListener,
		VolleyStringRequest.AfterResponse {

	private TabLayout tbNavMenu;
	private TextView tabNotify;
	private ViewPager vpContainer;
	private MainAdapter adptMainMenu;
	private TextView tvBack, tvCancel;
	private TextView tvTitle;
	private com.elrodex.views.EditText etSearch;
	private EditText editText;
	/**
	 * Set when the search box gains focus and cleared by cancelSearch; onBackPressed reads it to
	 * leave search mode.
	 */
	private boolean isSearch;
	/**
	 * True for two seconds after a Back press whose pop returned false; a second press in that
	 * window finishes the activity.
	 */
	private boolean doubleTapExit;
	/**
	 * Indexed by pager position 0 to 4, and read by both the adapter and search, so the order must
	 * match the tab order.
	 */
	private Fragment[] fragmentContainer;
	/**
	 * Static flag, cleared on every onStart and before the activity exits through Back.
	 */
	public static boolean isNotFirstTime = false;
	private WebServiceCall webServiceCall;
	/**
	 * Title-bar modes for manageTitleBar; any other value falls back to the same layout as SEARCH.
	 */
	public final static int SEARCH = 0, SEARCH_BACK = 1, TITLE_ONLY = 2,
			TITLE_BACK = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved tab screens are restored: the pager, search and Back all use the containers
		// made anew in initViews.
		super.onCreate(null);
		TypefaceUtil.overrideFont(getApplicationContext(), "DEFAULT",
				"century-gothic.ttf");
		TypefaceUtil.overrideFont(getApplicationContext(), "MONOSPACE",
				"century-gothic.ttf");
		TypefaceUtil.overrideFont(getApplicationContext(), "DEFAULT_BOLD",
				"century-gothic-bold.ttf");
		VolleyStringRequest.isLoginRequest = false;
		setContentView(R.layout.activity_main);
		initViews();
		MyDeliveriesFrg.loadedDeliveryLists = 0;
		// Each creation empties the cart details stored in the database, so a new launch starts
		// with no cart.
		new ManageDatabase(this).deleteAllCartDetails();
		// The adapter must be set and the tab layout filled from the pager before setUpTabLayout,
		// because getTabAt only finds tabs once setupWithViewPager has created them.
		vpContainer.addOnPageChangeListener(adptMainMenu);
		vpContainer.setAdapter(adptMainMenu);
		// With five pages, a limit of 4 keeps every container alive, so the back stacks inside
		// each tab survive tab switches.
		vpContainer.setOffscreenPageLimit(4);
		tbNavMenu.setupWithViewPager(vpContainer);
		setUpTabLayout();
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				// Focus enters search mode, which cancelSearch undoes: the text moves from centred
				// to start-aligned, the other field loses focus and Cancel appears.
				if (isFocus) {
					isSearch = true;
					etSearch.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					editText.clearFocus();
					tvCancel.setVisibility(View.VISIBLE);
				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Only the search action starts a search, and blank or whitespace-only text is
				// ignored; returning true consumes every editor action, including other ones.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String str = etSearch.getText().toString().trim();
					if (str.length() > 0) {
						search(str);
					}
				}
				return true;
			}
		});
		etSearch.setDrawableClickListener(new com.elrodex.views.EditText.DrawableClickListener() {
			public void onDrawableClick(View target,
					com.elrodex.views.EditText.DrawableClickListener.DrawablePosition position) {
				switch (position) {
				// The right drawable is the clear cross, present only while there is text (see
				// afterTextChanged), so tapping it empties the box.
				case RIGHT:
					etSearch.setText("");
					break;
				default:
					break;
				}
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// do nothing
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cross is shown on the right only when text exists; an empty box keeps just
				// the search icon on the left.
				if (s.length() > 0) {
					etSearch.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_search_outline_14dp, 0,
							R.drawable.ic_cross_outline_grey_16dp, 0);
				} else {
					etSearch.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_search_outline_14dp, 0, 0, 0);
				}
			}
		});
		etSearch.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		tbNavMenu.setOnTabSelectedListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isNotFirstTime = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Time since the pause time saved in onPause; for example, six minutes away gives 360000,
		// which exceeds 300000 and triggers a login with the stored email and password.
		long diff = System.currentTimeMillis()
				- UserPreference.fetchActivityPauseTime(this);
		if (webServiceCall != null && diff > 300000) {
			webServiceCall.loginWsCall(this,
					UserPreference.fetchEmail(this),
					UserPreference.fetchPassword(this), false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved so onResume can measure how long the screen was away.
		UserPreference.saveActivityPauseTime(this);
	}

	private void initViews() {
		tbNavMenu = findViewById(R.id.main_tb_nav_menu);
		vpContainer = findViewById(R.id.main_vp_container);
		tvBack = findViewById(R.id.main_tv_back);
		tvCancel = findViewById(R.id.main_tv_cancel);
		tvTitle = findViewById(R.id.main_tv_title);
		etSearch = findViewById(R.id.main_et_search);
		editText = findViewById(R.id.main_et);
		// Index 2 is the deliveries container, whose tab holds the cart badge in setUpTabLayout.
		fragmentContainer = new Fragment[5];
		fragmentContainer[0] = new HomeContainerFrg();
		fragmentContainer[1] = new ShopContainerFrg();
		fragmentContainer[2] = new MyDeliveriesContainerFrg();
		fragmentContainer[3] = new AccountContainerFrg();
		fragmentContainer[4] = new MoreContainerFrg();
		adptMainMenu = new MainAdapter(getSupportFragmentManager(),
				fragmentContainer);
		// Created here so onResume can log in again; onDestroy cancels its pending login requests.
		webServiceCall = new WebServiceCall(this);
	}

	private void search(String str) {
		// An existing search list is found in the current container's child fragment manager by
		// the tag equal to the class's simple name.
		SearchListFrg searchFrgList = (SearchListFrg) fragmentContainer[vpContainer
		.getCurrentItem()].getChildFragmentManager()
		.findFragmentByTag(SearchListFrg.class.getSimpleName());
		// With no list yet, a new one gets the query under "search_str" and is placed in the
		// current container; otherwise the existing list reruns the query in place.
		if (searchFrgList == null) {
			searchFrgList = new SearchListFrg();
			Bundle bundle = new Bundle();
			bundle.putString("search_str", str);
			searchFrgList.setArguments(bundle);
			((BaseContainerFragment) fragmentContainer[vpContainer
			                 				.getCurrentItem()]).replaceFragment(searchFrgList, true);
		} else {
			searchFrgList.searchAgain(str);
		}
	}

	/**
	 * Shows the quantity from getNDProductQuantity on the deliveries badge when status is true and
	 * hides it otherwise; tabNotify is only set by setUpTabLayout during onCreate.
	 */
	public void updateCart(boolean status) {
		if (status) {
			tabNotify.setVisibility(View.VISIBLE);
			tabNotify.setText(String.valueOf(new ManageDatabase(this)
			.getNDProductQuantity()));
		} else {
			tabNotify.setVisibility(View.GONE);
		}
	}

	@SuppressLint("CutPasteId")
	private void setUpTabLayout() {
		// Titles and icons are read by tab index 0 to 4, so both arrays need five entries in tab
		// order; any index whose tab is null is skipped.
		String[] tabMenu = getResources().getStringArray(R.array.main_menu);
		TypedArray tabIcon = getResources().obtainTypedArray(
				R.array.main_menu_icon);
		for (int counter = 0; counter < 5; counter++) {
			TabLayout.Tab tab = tbNavMenu.getTabAt(counter);
			View view = getLayoutInflater().inflate(R.layout.tab_main_menu,
					null);
			if (tab != null) {
				tab.setCustomView(view);
				ImageView imgVwTab = view
						.findViewById(R.id.tab_main_iv_icon);
				imgVwTab.setImageDrawable(tabIcon.getDrawable(counter));
				TextView tvTabText = view
						.findViewById(R.id.tab_main_tv_text);
				tvTabText.setText(tabMenu[counter]);
				TextView tvTabNotify = view
						.findViewById(R.id.tab_main_tv_notify);
				// the third tab (deliveries) shows the cart badge
				if (counter == 2) {
					tabNotify = tvTabNotify;
				}
				tvTabNotify.setVisibility(View.GONE);
			}
		}
		// The TypedArray is released once every icon has been read.
		tabIcon.recycle();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// The pager follows the selected tab, whose icon and text are then tinted with the
		// selected color.
		vpContainer.setCurrentItem(tbNavMenu.getSelectedTabPosition());
		View view = tab.getCustomView();
		ImageView imgVwTab = view
				.findViewById(R.id.tab_main_iv_icon);
		imgVwTab.setColorFilter(getResources().getColor(R.color.tab_selected));
		TextView tvTabText = view.findViewById(R.id.tab_main_tv_text);
		tvTabText.setTextColor(getResources().getColor(R.color.tab_selected));
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		// The reverse of onTabSelected, restoring the unselected tint.
		View view = tab.getCustomView();
		ImageView imgVwTab = view.findViewById(R.id.tab_main_iv_icon);
		imgVwTab.setColorFilter(getResources().getColor(R.color.tab_unselected));
		TextView tvTabText = view.findViewById(R.id.tab_main_tv_text);
		tvTabText.setTextColor(getResources().getColor(R.color.tab_unselected));
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		// Do nothing
	}

	public void manageTitleBar(int option, String str) {
		// The title text is set in every mode, even those that hide it.
		tvTitle.setText(str);
		switch (option) {
		case SEARCH:
			tvBack.setVisibility(View.GONE);
			tvCancel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			etSearch.setVisibility(View.VISIBLE);
			break;
		case SEARCH_BACK:
			tvBack.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			etSearch.setVisibility(View.VISIBLE);
			break;
		// TITLE_BACK makes the search box INVISIBLE, so it keeps its space, while TITLE_ONLY makes
		// it GONE; Cancel is hidden in every mode.
		case TITLE_BACK:
			tvBack.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			etSearch.setVisibility(View.INVISIBLE);
			break;

		case TITLE_ONLY:
			tvBack.setVisibility(View.GONE);
			tvCancel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			etSearch.setVisibility(View.GONE);
			break;
		default:
			tvBack.setVisibility(View.GONE);
			tvCancel.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			etSearch.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Search mode is cancelled on every press, after the pop. When popFragment returns
			// false, the first press shows the confirm-exit toast and arms doubleTapExit for 2000
			// ms, and a second press inside that window runs the default Back behaviour.
			boolean isEmpty = ((BaseContainerFragment) adptMainMenu
					.getItem(vpContainer.getCurrentItem())).popFragment();
			if (isSearch) {
				cancelSearch();
			}
			if (!isEmpty) {
				if (doubleTapExit) {
					isNotFirstTime = false;
					super.onBackPressed();
				} else {
					doubleTapExit = true;
					Toast.makeText(this, R.string.confirmExit,
							Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							doubleTapExit = false;
						}
					}, 2000);
				}
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are passed on to the GetDynamicPermission instance for this activity.
		GetDynamicPermission.getInstance(MainActivity.this)
		.onRequestPermissionsResult(permissions, grantResults);
	}

	public void hideKeyboard() {
		// Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_tv_cancel:
			cancelSearch();
			break;

		case R.id.main_tv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Ends search mode without clearing the text. Focus moves to the other field so the search box
	 * does not keep focus and re-enter search mode, then the keyboard and Cancel are hidden.
	 */
	private void cancelSearch() {
		etSearch.setGravity(Gravity.CENTER);
		isSearch = false;
		etSearch.clearFocus();
		editText.requestFocus();
		hideKeyboard();
		tvCancel.setVisibility(View.GONE);
	}

	@Override
	public void onResponseReceive(String response, int requestCode,
			int statusCode) {
		// Only status 200 records the user as logged in; other statuses and errors change nothing.
		if (statusCode == 200) {
			UserPreference.saveUserLogin(this);
		}
	}

	@Override
	public void onErrorReceive(String errorMsg, int statusCode) {
		// do nothing
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests tagged with the login request code are cancelled, so a login started in
		// onResume is not left running after the activity is destroyed.
		if (webServiceCall != null
				&& webServiceCall.getVolleyStringRequest() != null) {
			webServiceCall.getVolleyStringRequest().cancelAllRequest(
					String.valueOf(WebServiceCall.REQUST_CODE_LOGIN_WS));
		}
	}

}
