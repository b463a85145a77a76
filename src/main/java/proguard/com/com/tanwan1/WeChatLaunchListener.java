/*
 * Click handler for CustomerServiceFragment that opens the launcher activity of the app with
 * package com.tencent.mm. If that package is not installed, it shows a toast and stops. After
 * starting the activity, it dismisses the default TwCommomDialog, allowing state loss.
 */
package proguard.com.com.tanwan1;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.CommonFunctionUtils;

import proguard.com.com.eltator1.CustomerServiceFragment;

public class WeChatLaunchListener implements View.OnClickListener {
    public final CustomerServiceFragment owner;

    public WeChatLaunchListener(CustomerServiceFragment customerServiceFragment) {
        this.owner = customerServiceFragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonFunctionUtils.isAppInstalled(this.owner.getActivity(), "com.tencent.mm")) {
            ToastUtils.toastShow(this.owner.getActivity(), "您的手机没有安装微信");
            return;
        }
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task rather than in the game's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        this.owner.startActivity(intent);
        // dismissAllowingStateLoss does not throw if the fragment state has already been saved,
        // which can happen once the other app comes to the front.
        TwCommomDialog.getDefault().dismissAllowingStateLoss();
    }
}
