/*
 * Shows one gift's icon, name, remaining count, end date, content and usage in a dialog that only
 * its close button closes. The gift comes through the one-argument constructor, and initView reads
 * it with no null check, so gift must be set before the view is built.
 */
package proguard.com.com.tanwan1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.defineview.TwRoundCornerImageView;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.image.ImageLoader;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class GiftDetailDialog extends BaseDialogFragment implements View.OnClickListener {

  public ImageView closeButton;
  /**
   * Set only by the one-argument constructor; it must be non-null when initView runs.
   */
  public GiftDatas gift;
  public TwRoundCornerImageView gameIcon;
  public TextView nameView;
  public TextView countView;
  public TextView deadlineView;
  public TextView contentView;
  public TextView usageView;
  public TextView lookButton;
  public TextView titleView;

  public GiftDetailDialog() {

  }

  public GiftDetailDialog(GiftDatas gift) {
    this.gift = gift;
  }

  @Override
  public String getLayoutId() {
    return "eltator_dialog_gift_content";
  }

  @Override
  public void initView(View rootView) {
    gameIcon =
        (TwRoundCornerImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_gift_gameicon_detail"));
    // Loads the gift's image into the round-corner icon view through ImageLoader with LIFO
    // ordering.
    ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(gift.getImg(), gameIcon, true);
    nameView = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_name_detail"));
    // Appending "" turns each value into text; a null value is shown as the text "null".
    nameView.setText(gift.getName() + "");
    countView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_surplus_detail"));
    countView.setText(gift.getNum() + "");
    deadlineView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_deadline_detail"));
    deadlineView.setText(gift.getE_date() + "");
    lookButton =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_btn_lookforgamecode"));
    contentView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_content_detail"));
    contentView.setText(gift.getContent() + "");
    usageView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_getgift_detail"));
    usageView.setText(gift.getUsage() + "");
    closeButton =
        (ImageView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
    closeButton.setOnClickListener(this);
    titleView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
    // Same channel rule as the other dialogs: blue title except on channels "1" and "68" or
    // isEltator().
    if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")&& !ChannelControlManager.isEltator()) {
      titleView.setBackground(null);
      titleView.setBackgroundColor(0xff3389ec);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the close button is registered with this listener.
    if (v == closeButton) {
      dismiss();
    }
  }
}
