/*
 * Binds each gift entry to a list row: name, content, remaining count, end date and icon, plus a
 * claim button. The button's label and enabled state depend on the entry. Every bind attaches a
 * new GiftButtonListener holding that row's gift, so a reused row claims the gift at its current
 * position.
 */
package proguard.com.com.eltator1;

import android.content.Context;
import android.view.View;

import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

public class GiftAdapter extends BaseListAdapter<GiftDatas> {
    public final GiftBagFragment dialog;

    public GiftAdapter(GiftBagFragment giftDialog, Context context, int layoutId) {
        super(context, layoutId);
        this.dialog = giftDialog;
    }

    @Override
    public void bindItem(ViewHolder mapHolder, GiftDatas giftDatas, int position, View view) {
        mapHolder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_name"), giftDatas.getName());
        mapHolder.setText(TwUtils.addRInfo("id", "eltator_main_text_content"), giftDatas.getContent());
        mapHolder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_surplus"), "剩余量:" + giftDatas.getNum());
        mapHolder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_deadline"), "截止日期:" + giftDatas.getE_date());
        mapHolder.setImageUrl(TwUtils.addRInfo("id", "eltator_gift_gameicon"), giftDatas.getImg());
        // The claimed check comes first, so had == 1 shows "已领取" even when num is "0". Example:
        // had 0 with num "0" gives "已领完" and a disabled button; had 0 with num "5" gives "领取" and
        // an enabled button. Stock is compared with the string "0" exactly.
        if (giftDatas.getHad() == 1) {
            mapHolder.setText(TwUtils.addRInfo("id", "eltator_btn_getgift"), "已领取");
            mapHolder.setEnabled(TwUtils.addRInfo("id", "eltator_btn_getgift"), false);
        } else if (giftDatas.getNum().equals("0")) {
            mapHolder.setText(TwUtils.addRInfo("id", "eltator_btn_getgift"), "已领完");
            mapHolder.setEnabled(TwUtils.addRInfo("id", "eltator_btn_getgift"), false);
        } else {
            mapHolder.setText(TwUtils.addRInfo("id", "eltator_btn_getgift"), "领取");
            mapHolder.setEnabled(TwUtils.addRInfo("id", "eltator_btn_getgift"), true);
        }
        mapHolder.setOnClickListener(TwUtils.addRInfo("id", "eltator_btn_getgift"), new GiftButtonListener(this, giftDatas));
    }
}
