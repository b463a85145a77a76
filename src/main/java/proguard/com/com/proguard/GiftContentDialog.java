/*
 * Detail dialog for one gift, built with the GiftDatas it shows. getLayoutId gives the base dialog
 * its layout name, and initView finds each view and fills it from the gift, loading the icon
 * through the shared image loader. Only the close button gets a click listener. The title
 * background is changed depending on the channel.
 */
package proguard.com.com.proguard;

import static com.eltator.gamesdk.utils.TwUtils.addRInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.net.image.ImageLoader;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.status.TwBaseInfo;

import proguard.com.com.eltator8.RoundedImageView;

/**
 * Suppresses the lint check that objects to a fragment with a constructor that takes arguments;
 * that constructor also keeps the gift in the arguments, which outlive a recreate.
 */
@SuppressLint("ValidFragment")
public class GiftContentDialog  extends BaseDialogFragment implements View.OnClickListener {

    public RoundedImageView iconImage;
    public TextView nameText;
    public TextView surplusText;
    public TextView deadlineText;
    public TextView lookCodeButton;
    public TextView contentText;
    public TextView usageText;
    public ImageView closeButton;
    public TextView titleText;

    /**
     * Read back from the arguments in initView, so the dialog needs the one-argument constructor.
     */
    public GiftDatas gift;

    /**
     * For the system's recreate; the arguments it restores hold the gift.
     */
    public   GiftContentDialog(){}
    public GiftContentDialog(GiftDatas gift){this.gift=gift;Bundle arguments=new Bundle();arguments.putSerializable("gift",gift);setArguments(arguments);}




    @Override
    public String getLayoutId() {
        return "eltator_dialog_gift_content";
    }

    @Override
    public void initView(View rootView) {
        gift=(GiftDatas) getArguments().getSerializable("gift");

        iconImage= (RoundedImageView) rootView.findViewById(addRInfo("id","eltator_gift_gameicon_detail"));
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(gift.getImg(),iconImage,true);

        nameText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_gift_name_detail"));
        // Concatenating with "" turns a null value into the text "null" instead of throwing; the
        // fields below use the same pattern.
        nameText.setText(""+gift.getName());
        surplusText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_gift_surplus_detail"));
        surplusText.setText(""+gift.getNum());
        deadlineText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_gift_deadline_detail"));
        deadlineText.setText(""+gift.getE_date());
        // Looked up but given no listener here.
        lookCodeButton= (TextView) rootView.findViewById(addRInfo("id","eltator_btn_lookforgamecode"));
        contentText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_gift_content_detail"));
        contentText.setText(""+gift.getContent());
        usageText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_gift_getgift_detail"));
        usageText.setText(""+gift.getUsage());
        closeButton= (ImageView) rootView.findViewById(addRInfo("id","eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);

        titleText= (TextView) rootView.findViewById(addRInfo("id","eltator_tv_top_title"));
        // Other channels replace the title background with a plain color
        if (!(TwBaseInfo.gChannelId.equals("1")||TwBaseInfo.gChannelId.equals("68")||ChannelControlManager.isEltator())){
            // Removes the background drawable before an opaque color is set in its place.
            titleText.setBackground(null);
            titleText.setBackgroundColor(0xFF3389EC);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored, since only the close button registers this
        // listener.
        if (v==closeButton){
            GiftContentDialog.this.dismiss();
        }
    }
}
