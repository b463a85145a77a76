/*
 * Shows an account and password login form inside a FrameLayout, prefills it from a server history
 * request and submits logins over HTTP. The one-argument constructor inflates the layout into this
 * view and calls initViews, which binds widgets and listeners and ends with requestUuid, whose
 * response fills loginHistory and the two inputs. loginHistory is shared by requestUuid,
 * togglePopup and HistoryAdapter, which lists up to five past accounts in a drop-down PopupWindow
 * under accountLayout. onClick handles each registered view; a successful login stores the
 * checkbox choices and credentials in shared preferences and passes them to LoginController.
 */
package proguard.com.com.eltator2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetUuidBean;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

import proguard.com.com.proguard.ForgetPsdDialog;
import proguard.com.com.eltator1.eltator.LoginController;
import proguard.com.com.tanwan6.LoadingDialog;

/**
 * Registers itself as the click listener for the five clickable views, so onClick picks the action
 * by comparing v against each field by identity.
 */
public class AccountLoginView2 extends FrameLayout implements View.OnClickListener {

    public Activity mActivity;
    public EditText accountInput;
    public EditText passwordInput;
    public LinearLayout accountLayout;
    public Button loginBtn;
    public ImageView delAccountBtn;
    public ImageView delPasswordBtn;
    public ImageView moreBtn;
    public TextView forgetPasswordView;
    /**
     * Null until togglePopup first builds it, and reset to null by dismissPopup so the next toggle
     * builds a new window.
     */
    public PopupWindow popupWindow;
    public ListView listView;
    public HistoryAdapter adapter;
    /**
     * Past logins taken from the getuuid response; it stays null until that response arrives, so
     * togglePopup returns early before then, and getView may replace it with its first five
     * entries.
     */
    public List<LoginInfo> loginHistory;
    public CheckBox autoLoginCheck;
    public CheckBox rememberCheck;

    /**
     * In the one-argument constructor this is the view itself, because inflating with this as root
     * attaches the layout and returns the root; with a null root it is the detached inflated
     * layout.
     */
    public final View rootView;

    /**
     * Keeps the whole getuuid response; loginHistory is its data list.
     */
    public GetUuidBean getUuidBean;

    /**
     * 构造函数
     *
     * @param context
     */
    public AccountLoginView2(Activity context) {
        super(context);
        mActivity = context;
        // Must run before initViews, which looks up every widget through rootView.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo("layout", "eltator_login_account_qudao"), this);
        initViews();
    }

    public AccountLoginView2(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        // No initViews call follows here, so the widget fields stay null on this path.
        rootView = FrameLayout.inflate(context, TwUtils.addRInfo("layout", "eltator_login_account_qudao"), null);
    }

    private void requestUuid() {
        // Posts the getuuid action to the base URL; onNext runs only with a parsed GetUuidBean.
        TwHttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {
            @Override
            public void onNext(GetUuidBean uuidBean) {
                getUuidBean = uuidBean;
                loginHistory = uuidBean.getData();
                // A stored account wins over the server history: if preferences hold "abc", the
                // input shows "abc" even when the first history entry is "xyz".
                if (!TextUtils.isEmpty(TwUtils.getStringKeyForValue(mActivity, "eltator_account"))) {
                    accountInput.setText(TwUtils.getStringKeyForValue(mActivity, "eltator_account"));
                    Log.e("eltator", "(boolean) SPUtils.get(mActivity, SPUtils.SAVEPSD, false) : " + (boolean) SPUtils.get(mActivity, "savepsd", true));
                    // The savepsd flag defaults to true when it has never been written, so a
                    // password is prefilled on first use.
                    if ((boolean) SPUtils.get(mActivity, "savepsd", true)) {
                        passwordInput.setText(TwUtils.getStringKeyForValue(mActivity, "eltator_password"));
                    } else {
                        passwordInput.setText("");
                    }
                } else if (loginHistory != null && loginHistory.size() > 0) {
                    accountInput.setText(loginHistory.get(0).getU());
                    Log.e("eltator", "(boolean) SPUtils.get(mActivity, SPUtils.SAVEPSD, false) : " + (boolean) SPUtils.get(mActivity, "savepsd", true));
                    if ((boolean) SPUtils.get(mActivity, "savepsd", true)) {
                        passwordInput.setText(loginHistory.get(0).getP());
                    } else {
                        passwordInput.setText("");
                    }
                }
            }
        });
    }

    /**
     * 初始化 View 对象
     */
    private void initViews() {
        accountInput = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_account"));
        passwordInput = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_password"));
        rememberCheck = rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_remember_pad"));
        autoLoginCheck = rootView.findViewById(TwUtils.addRInfo("id", "eltator_cb_auto_login"));
        accountLayout = rootView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_account"));
        loginBtn = rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account"));
        delAccountBtn = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_account"));
        delPasswordBtn = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_del_password"));
        moreBtn = rootView.findViewById(TwUtils.addRInfo("id", "eltator_account_login_more"));
        forgetPasswordView = rootView.findViewById(TwUtils.addRInfo("id", "eltator_login_forget_password"));
        loginBtn.setOnClickListener(this);
        delAccountBtn.setOnClickListener(this);
        delPasswordBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        // Each focus change closes the drop-down; the clear icon appears only on gaining focus
        // with non-empty text and is hidden on losing focus.
        accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String account = accountInput.getText().toString();
                dismissPopup();
                if (hasFocus) {
                    if (account != null && !account.equals("")) {
                        delAccountBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    delAccountBtn.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String password = passwordInput.getText().toString();
                dismissPopup();

                //若 hasFocus 且有内容则显示删除符号
                if (hasFocus) {
                    if (password != null && !password.equals("")) {
                        delPasswordBtn.setVisibility(View.VISIBLE);
                    }
                } else {   //否则
                    delPasswordBtn.setVisibility(View.GONE); //隐藏删除符号
                }

            }
        });

        // Called last so that accountInput and passwordInput are already bound when the response
        // fills them.
        requestUuid();
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {
            LoadingDialog.show(mActivity, "登陆中...", true);
            final String account = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();
            // A password of exactly 32 characters is sent as type 2, any other length as type 1;
            // for example an 8-character password sends "1".
            final int type = password.length() == 32 ? 2 : 1;
            TwHttpUtils.getInstance().postBASE_URL().addDo("login")
                    .addParams("uname", account).addParams("pwd", password).addParams("type", type + "")
                    .build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                @Override
                public void onNext(LoginReturn returnedData) {
                    // The checkbox choices are saved only after a successful login, so a failed
                    // attempt leaves the earlier settings in place.
                    SPUtils.put(mActivity, "isautologin", autoLoginCheck.isChecked());
                    SPUtils.put(mActivity, "savepsd", rememberCheck.isChecked());
                    TwUtils.setSharePreferences(mActivity, "eltator_account", account);
                    if (rememberCheck.isChecked()) {
                        TwUtils.setSharePreferences(mActivity, "eltator_password", password);
                    } else {
                        // With remember unchecked an empty password is stored, so requestUuid
                        // later prefills an empty field.
                        TwUtils.setSharePreferences(mActivity, "eltator_password", "");
                    }
                    LoginController.getInstance().showLoginSuccess(mActivity, account, password, rememberCheck.isChecked(), TwBaseInfo.gChannelId, returnedData.getCancel_reset_login(), returnedData.getCancel_reset_msg());
                }

                @Override
                public void onError(int code, String errorMsg) {
                    // On failure the loading dialog is closed and the server message is shown as a
                    // toast; the success path hands off to showLoginSuccess instead.
                    LoadingDialog.dismiss();
                    ToastUtils.toastShow(AccountLoginView2.this.getContext(), errorMsg);
                }
            });
        } else if (v == delAccountBtn) {
            // The password belongs to the cleared account, so it is cleared too.
            accountInput.setText("");
            passwordInput.setText("");
            delAccountBtn.setVisibility(GONE);
        } else if (v == moreBtn) {
            togglePopup();
        } else if (v == delPasswordBtn) {
            passwordInput.setText("");
            delPasswordBtn.setVisibility(GONE);
        } else if (v == forgetPasswordView) {
            new ForgetPsdDialog().show(mActivity.getFragmentManager(), "twForgetPsdDialog");
        }
    }

    /**
     * 隐藏 PopupWindow
     */
    private void dismissPopup() {
        // Only a showing window is dismissed and released; a window that exists but is hidden is
        // kept.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 显示或隐藏下拉列表
     */
    public void togglePopup() {
        // With no history there is nothing to list, so the toggle does nothing.
        if (loginHistory == null || loginHistory.size() < 1) return;
        if (popupWindow == null) {
            // The list and adapter are built once; windows created after dismissPopup reuse the
            // same listView.
            if (adapter == null) {
                adapter = new HistoryAdapter();
                listView = new ListView(mActivity);
                if (listView != null) {
                    listView.setVerticalFadingEdgeEnabled(false);
                    listView.setHorizontalFadingEdgeEnabled(false);
                }
                listView.setFooterDividersEnabled(true);
                listView.setHeaderDividersEnabled(true);
                // Empty header and footer views, together with the enabled header and footer
                // dividers, draw a divider above the first row and below the last.
                listView.addHeaderView(new View(mActivity));
                listView.addFooterView(new View(mActivity));
                listView.setDivider(mActivity.getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_divider")));
                listView.setAdapter(adapter);
            }
            // The window matches the account row's width and is 3.5 rows tall, truncated to int: a
            // 45-pixel row gives 157 pixels.
            popupWindow = new PopupWindow(listView, accountLayout.getWidth(), (int) (accountLayout.getHeight() * 3.5));
            // Outside-touchable with a transparent background drawable lets a tap outside the
            // window dismiss it.
            popupWindow.setOutsideTouchable(true);
            ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(background);
            popupWindow.showAsDropDown(accountLayout);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(accountLayout);
        }
    }

    /**
     * Rows read loginHistory directly from the outer view, so list changes appear after
     * notifyDataSetChanged.
     */
    public class HistoryAdapter extends BaseAdapter {

        public final LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // Closes the drop-down when the list has become empty.
            if (loginHistory.size() == 0 && popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Caps the rows at five: seven history entries give five rows.
            return Math.min(loginHistory.size(), 5);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Captured as finals so the row click listeners below use this row's values.
            final String name = loginHistory.get(position).getU();
            final String password = loginHistory.get(position).getP();
            loginHistory.get(position).isS();
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the lookups run only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_login_history_popup_qudao"), null);
                holder = new ViewHolder();
                holder.accountText = convertView.findViewById(TwUtils.addRInfo("id", "eltator_history_account"));
                holder.selectIcon = convertView.findViewById(TwUtils.addRInfo("id", "eltator_account_is_select"));
                holder.deleteIcon = convertView.findViewById(TwUtils.addRInfo("id", "eltator_iv_del_account"));
                // The delete icon is hidden when the row is first inflated.
                holder.deleteIcon.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                convertView.setId(position);
                holder.bindPosition(position);

                Log.i("eltator", "name : " + name);
                // Trims the shared list to its first five entries, matching the cap in getCount.
                if (loginHistory.size() > 5) {
                    loginHistory = loginHistory.subList(0, 5);
                }

                holder.accountText.setText(loginHistory.get(position).getU());
                // The check icon marks the row whose account equals the current input text.
                if (name.equals(accountInput.getText().toString())) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                }

                holder.accountText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        accountInput.setText(name);
                        passwordInput.setText(password);
                        // Refreshes the rows so the check icon moves to the account just chosen.
                        adapter.notifyDataSetChanged();
                    }
                });

                holder.deleteIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the saved account, and clears the inputs only when the input,
                        // trimmed, is that account.
                        LoginInfoUtils.delAccountFormSDCard(mActivity.getApplication(), name);
                        if (name.equals(accountInput.getText().toString().trim())) {
                            accountInput.setText("");
                            passwordInput.setText("");
                        }
                        HistoryAdapter.this.notifyDataSetChanged();
                    }
                });

            }


            return convertView;
        }

        public class ViewHolder {
            public ImageView selectIcon;
            public ImageView deleteIcon;
            public TextView accountText;

            /**
             * Gives the row's three views the row position as their id, as getView does for the
             * row itself.
             */
            public void bindPosition(int position) {
                accountText.setId(position);
                selectIcon.setId(position);
                deleteIcon.setId(position);
            }
        }
    }


}
