package proguard.com.com.eltator4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * Account login view with a history dropdown under the account field. It handles its own clicks
 * for login, clear, more and forgot-password.
 */
public class AccountLoginView3 extends FrameLayout implements View.OnClickListener{

	public final View rootView;
	public EditText accountInput,passwordInput; // Account and password input fields
	public CheckBox rememberPasswordBox, autoLoginBox; // Checkboxes for remember password and auto-login
	public LinearLayout accountLayout; // Layout for account section
	public Button loginButton; // Login button
	public ImageView clearAccountButton,clearPasswordButton,moreButton; // Buttons for clearing fields and showing history
	public TextView forgetPasswordText; // Forget password link
	public GetUuidBean uuidBean; // Bean for UUID data
	public List<LoginInfo> loginHistory; // List of login history
	public PopupWindow historyPopup;// Popup window for login history
	public ListView historyList; // List view for login history
	public HistoryAdapter historyAdapter; // Adapter for the history list
	public Activity activity;
	public AccountLoginView3(Activity activity) {
		super(activity);
		this.activity = activity;
		this.activity = activity;

		// The layout is attached to this view, and rootView is this view.
		rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout","eltator_login_account_qudao"),this);

		initViews();

	}
	public AccountLoginView3(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		this.activity = activity;
		rootView = FrameLayout.inflate(activity, TwUtils.addRInfo("layout","eltator_login_account_qudao"),null);

	}

	public static EditText getAccountInput(AccountLoginView3 view) {
		return view.accountInput;
	}

	/**
	 * These setters return the value passed in, so a caller can assign and use it in one
	 * expression.
	 */
	public static GetUuidBean setUuidBean(AccountLoginView3 view, GetUuidBean uuidBean) {
		view.uuidBean = uuidBean;
		return uuidBean;
	}

	public static List setLoginHistory(AccountLoginView3 view, List loginHistory) {
		view.loginHistory = loginHistory;
		return loginHistory;
	}

	/**
	 * Dismisses the history popup if it is currently showing.
	 */
	private void dismissHistoryPopup() {
		// The field is reset to null only when the popup was showing. A hidden popup is kept, and
		// showHistoryPopup reuses it.
		if (historyPopup != null && historyPopup.isShowing()) {
			historyPopup.dismiss();
			historyPopup = null;
		}
	}

	public static void dismissHistoryPopup(AccountLoginView3 view) {
		view.dismissHistoryPopup();
	}

	public static PopupWindow getHistoryPopup(AccountLoginView3 view) {
		return view.historyPopup;
	}

	/**
	 * Requests the UUID data from the server.
	 */
	private void requestUuid() {
		// Posts the "getuuid" action, and UuidFillCallback receives the result.
		TwHttpUtils.getInstance()
				.postBASE_URL() // Set the base URL for the request
				.addDo("getuuid") // Add the action to get the UUID
				.build() // Build the request
				.execute(new UuidFillCallback(this, GetUuidBean.class)); // Execute the request with a callback
	}

	public static HistoryAdapter getHistoryAdapter(AccountLoginView3 view) {
		return view.historyAdapter;
	}

	/**
	 * Initializes the views and sets up listeners.
	 */
	private void initViews() {
		accountInput = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
		passwordInput = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
		rememberPasswordBox = rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_remember_pad"));
		autoLoginBox = rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_auto_login"));
		accountLayout = rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_account"));
		loginButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
		clearAccountButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_account"));
		clearPasswordButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_password"));
		moreButton = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_more"));
		forgetPasswordText = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_forget_password"));

		// Set listeners for buttons
		loginButton.setOnClickListener(this);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		accountInput.setOnFocusChangeListener(new AccountFocusListener( this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener2(this));
		// The request goes out only after every field and listener is bound.
		requestUuid();
	}

	public static ImageView getClearAccountButton(AccountLoginView3 view) {
		return view.clearAccountButton;
	}

	public static EditText getPasswordInput(AccountLoginView3 view) {
		return view.passwordInput;
	}

	public static ImageView getClearPasswordButton(AccountLoginView3 view) {
		return view.clearPasswordButton;
	}

	public static List getLoginHistory(AccountLoginView3 view) {
		return view.loginHistory;
	}

	public static Activity getActivity(AccountLoginView3 view) {
		return view.activity;
	}

	public static CheckBox getAutoLoginBox(AccountLoginView3 view) {
		return view.autoLoginBox;
	}

	public static CheckBox getRememberPasswordBox(AccountLoginView3 view) {
		return view.rememberPasswordBox;
	}

	/**
	 * Shows the history popup for account selection.
	 */
	public void showHistoryPopup() {
		// Check if history is available
		if (loginHistory == null || loginHistory.size() < 1)
			return;

		// Create and show the popup window if it has not been created yet
		if (historyPopup == null) {
			// Initialize the history adapter if it is null
			if (historyAdapter == null) {
				// The adapter and its list are built once together. Every later popup wraps the
				// same historyList.
				historyAdapter = new HistoryAdapter(); // Create a new HistoryAdapter

				historyList = new ListView(activity); // Initialize the ListView for history display

				// Configure the ListView properties
				historyList.setVerticalFadingEdgeEnabled(false); // Disable vertical fading edge
				historyList.setHorizontalFadingEdgeEnabled(false); // Disable horizontal fading edge
				historyList.setFooterDividersEnabled(true); // Enable footer dividers
				historyList.setHeaderDividersEnabled(true); // Enable header dividers

				View headerView = new View(activity); // Create an empty header view
				// Empty header and footer rows, with header and footer dividers on, draw a divider
				// above the first entry and below the last.
				historyList.addHeaderView(headerView); // Add header view to ListView

				View footerView = new View(activity); // Create an empty footer view
				historyList.addFooterView(footerView); // Add footer view to ListView

				// Set the divider for the ListView
				Drawable drawable = activity.getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_divider"));
				historyList.setDivider(drawable); // Apply the drawable as the divider

				historyList.setAdapter(historyAdapter); // Set the adapter for the ListView
			}

			// Create and configure the popup window for history
			historyPopup = new PopupWindow(historyList, accountLayout.getWidth(),
					(int) (accountLayout.getHeight() * 3.5)); // Calculate popup size
			// The popup matches the account layout's width and is 3.5 times its height, truncated.
			// For example, 41 px gives 143 px. Both sizes are read only when the popup is first
			// created.
			historyPopup.setOutsideTouchable(true); // Allow touch outside to dismiss the popup
			// A color of 0 gives a fully transparent background.
			ColorDrawable background = new ColorDrawable(Color.TRANSPARENT); // Create a transparent background drawable
			historyPopup.setFocusable(true); // Make the popup focusable
			historyPopup.setBackgroundDrawable(background); // Set the background drawable for the popup
			historyPopup.showAsDropDown(accountLayout); // Show the popup below the account layout
		} else {
			// If the popup is already initialized, toggle its visibility
			if (historyPopup.isShowing()) {
				historyPopup.dismiss(); // Dismiss the popup if it is currently showing
			} else {
				historyPopup.showAsDropDown(accountLayout); // Show the popup if it is not showing
			}
		}
	}

	/**
	 * Handles clicks on the login, clear, more and forget-password views.
	 */
	@Override
	public void onClick(View view) {
		if (view == loginButton) {
			LoadingHelper.show(activity, "登陆中...", true);
			final String username = accountInput.getText().toString();
			final String password = passwordInput.getText().toString();
			// A password of exactly 32 characters is sent as type 2. Any other length, including
			// empty, is sent as type 1. Empty fields are posted as they are.
			int loginType = password.length() == 32 ? 2 : 1;
			TwHttpUtils.getInstance()
					.postBASE_URL()
					.addDo("login")
					.addParams("uname", username)
					.addParams("pwd", password)
					.addParams("type", "" + loginType)
					.build()
					.execute(new LoginCallback(this,LoginReturn.class, username, password));
		} else if (view == clearAccountButton) {
			// Clearing the account also clears the password.
			accountInput.setText("");
			passwordInput.setText("");
			clearAccountButton.setVisibility(GONE);
		} else if (view == moreButton) {
			showHistoryPopup();
		} else if (view == clearPasswordButton) {
			passwordInput.setText("");
			clearPasswordButton.setVisibility(GONE);
		} else if (view == forgetPasswordText) {
			// The tag names this dialog in the activity's fragment manager.
			new ForgetPsdDialog().show(activity.getFragmentManager(), "twForgetPsdDialog");
		}
	}

	/**
	 * Adapter for the login history popup.
	 */
	class HistoryAdapter extends BaseAdapter {
		public final AccountLoginView3 owner = AccountLoginView3.this;

		/**
		 * Row layouts are inflated from the owning activity's inflater.
		 */
		public final LayoutInflater inflater = (LayoutInflater) getActivity(AccountLoginView3.this)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/**
		 * When the history list is empty, the open popup is also dismissed while the row count is
		 * taken.
		 */
		@Override
		public int getCount() {
			// If no login history, dismiss the popup
			if (getLoginHistory(AccountLoginView3.this).size() == 0 && getHistoryPopup(AccountLoginView3.this) != null
					&& getHistoryPopup(AccountLoginView3.this).isShowing()) {
				getHistoryPopup(AccountLoginView3.this).dismiss();
			}
			return Math.min(getLoginHistory(AccountLoginView3.this).size(), 5);
		}

		@Override
		public Object getItem(int position) {
			// Rows read loginHistory by position directly, so no item object is exposed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row id equals its position.
			return position;
		}
		/**
		 * Cached row views, stored in the row's tag so recycled rows skip the findViewById calls.
		 */
		class ViewHolder {
			public TextView accountText;
			public ImageView selectIcon, deleteButton;

			/**
			 * All three views get the row position as their id.
			 */
			public void setIds(int position) {
				accountText.setId(position);
				selectIcon.setId(position);
				deleteButton.setId(position);
			}
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Get account details from the history list
			final String username = ((LoginInfo) getLoginHistory(AccountLoginView3.this).get(position)).getU();
			final String password = ((LoginInfo) getLoginHistory(AccountLoginView3.this).get(position)).getP();
			((LoginInfo) getLoginHistory(AccountLoginView3.this).get(position)).isS();
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_login_history_popup_qudao"), null);
				viewHolder = new ViewHolder();

				viewHolder.accountText = convertView.findViewById(TwUtils.addRInfo("id", "eltator_history_account"));
				viewHolder.selectIcon = convertView.findViewById(TwUtils.addRInfo("id", "eltator_account_is_select"));
				viewHolder.deleteButton = convertView.findViewById(TwUtils.addRInfo("id", "eltator_iv_del_account"));
				// The delete button is hidden whenever a row is created, even though a listener is
				// attached below.
				viewHolder.deleteButton.setVisibility(GONE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}

			if (viewHolder != null) {
				convertView.setId(position);
				viewHolder.setIds(position);
				Log.i("eltator", "name : " + username);

				// Caps the history at its first five entries. subList is a view backed by the
				// previous list, not a copy.
				if (getLoginHistory(AccountLoginView3.this).size() > 5) {
					setLoginHistory(AccountLoginView3.this, getLoginHistory(AccountLoginView3.this).subList(0, 5));
				}

				viewHolder.accountText.setText(((LoginInfo) getLoginHistory(AccountLoginView3.this).get(position)).getU());

				// The check mark shows only on the row whose account equals the current account
				// input.
				if (username.equals(getAccountInput(AccountLoginView3.this).getText().toString())) {
					viewHolder.selectIcon.setVisibility(VISIBLE);
				} else {
					viewHolder.selectIcon.setVisibility(GONE);
				}

				viewHolder.accountText.setOnClickListener(new HistoryItemClickListener(this, username, password));

				viewHolder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, username));
			}



			return convertView;
		}
	}
}
