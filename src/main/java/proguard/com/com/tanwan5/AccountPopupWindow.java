/*
 * A popup that lists the saved LoginInfo entries with their account names and marks currentAccount
 * with the select icon. Tapping a name passes that account and its password to onAccountSelected.
 * Tapping the delete icon goes through deleteAccount, which removes the account from saved storage
 * and from the shared list, refreshes the adapter and then calls onAccountTextChanged. Because the
 * list is the caller's own object, the caller sees the removal as well.
 */
package proguard.com.com.tanwan5;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

/**
 * Drop-down of the saved accounts under the account row. A row picks its account; its delete icon
 * forgets the account (the list given is the caller's own, so it shrinks too).
 */
public class AccountPopupWindow extends PopupWindow {

    /**
     * Implemented by the owning login view, which receives the results of both kinds of row tap.
     */
    public interface AccountPopupListener {
        /** An account was deleted from the list. */
        void onAccountTextChanged(String account);

        void onAccountSelected(String account, String password);
    }

    public final Context context;
    public final List<LoginInfo> loginInfos;
    public final AccountPopupListener listener;
    public final String currentAccount;
    /**
     * Built during field initialisation, but the list view only receives it at setAdapter, after
     * loginInfos is assigned, so getCount never sees a null list.
     */
    public final AccountAdapter adapter = new AccountAdapter();

    public AccountPopupWindow(Context context, List<LoginInfo> loginInfos, AccountPopupListener listener, String currentAccount, int width, int height) {
        // The content view is inflated with no root, so the width and height passed here set the
        // popup's size.
        super(LayoutInflater.from(context).inflate(TwUtils.addRInfo(context, "layout", "eltator_popup_account_list"), null), width, height);
        this.context = context;
        this.loginInfos = loginInfos;
        this.listener = listener;
        this.currentAccount = currentAccount;
        ListView listView = (ListView) getContentView().findViewById(TwUtils.addRInfo(context, "id", "eltator_lv_account_list"));
        listView.setAdapter(adapter);
        // Focusable, outside touchable, and with a background set, a touch outside the popup
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void deleteAccount(String account) {
        // The saved copy is deleted first, and the in-memory list is changed afterwards.
        LoginInfoUtils.delAccountFormSDCard((Application) context.getApplicationContext(), account);
        for (int i = 0; i < loginInfos.size(); i++) {
            if (loginInfos.get(i).getU().equals(account)) {
                // Only the first matching entry is removed; break stops the loop before the
                // shifted indexes are read.
                loginInfos.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // The listener is called after the list shrinks, so it sees the list without the deleted
        // account.
        listener.onAccountTextChanged(account);
    }

    public class AccountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return loginInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return loginInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is nothing to recycle; a recycled row keeps its
            // children and only gets new data below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(TwUtils.addRInfo(context, "layout", "eltator_login_history_popup"), parent, false);
            }
            final LoginInfo info = loginInfos.get(position);
            TextView accountText = (TextView) convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_history_account"));
            ImageView selectIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_account_is_select"));
            ImageView deleteIcon = (ImageView) convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_iv_del_account"));
            accountText.setText(info.getU());
            // Rows are compared by account name, so the icon shows only on the row whose name
            // equals currentAccount.
            selectIcon.setVisibility(info.getU().equals(currentAccount) ? View.VISIBLE : View.GONE);
            // The listeners are set again on every bind, so a recycled row acts on its current
            // entry and not on the entry it showed before.
            accountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAccountSelected(info.getU(), info.getP());
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAccount(info.getU());
                }
            });
            return convertView;
        }
    }
}
