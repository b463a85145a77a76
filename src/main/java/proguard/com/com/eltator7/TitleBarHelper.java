/*
 * Wraps an inflated title-bar layout and edits its children through chainable setters. Each setter
 * finds a child by name with TwUtils.addRInfo(context, "id", name), changes it and returns this,
 * so calls chain, as in setTitleText(t).setBackVisible(false). The only state kept is the root
 * view, and every lookup runs again on each call.
 */
package proguard.com.com.eltator7;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

public class TitleBarHelper {
    /**
     * Root under which every id is searched; it also supplies the context for each lookup.
     */
    public View view;


    public TitleBarHelper(View view) {
        this.view = view;
    }

     /**
      * These strings must match the layout's id names exactly, spelling included, because the ids
      * are resolved by name at run time.
      */
     public static final String TITLE_TV_ID = "eltator_include_tittle_tv";
     public static final String TITLE_IMG_ID = "eltator_include_tittle_img";
     public static final String BACK_IMG_ID = "eltator_include_tittle_bar_img_back";
     public static final String BAR_RL_ID = "eltator_inclue_rl";
     public static final String CLOSE_IMG_ID = "eltator_include_tittle_bar_img_close";

    /**
     * 设置中间图片
     */
    public TitleBarHelper setTitleImage(int resId) {
        ((ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",TITLE_IMG_ID))).setImageResource(resId);
        return this;
    }

    /**
     * The two listener setters skip a missing view. The other setters call straight into the
     * lookup result, so the id must exist in the layout or they throw NullPointerException.
     */
    public TitleBarHelper setTitleImageClickListener(View.OnClickListener listener) {
        ImageView img = (ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",TITLE_IMG_ID));
        if (img != null) {
            img.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置中间标题
     */
    public TitleBarHelper setTitleText(String title) {
        ((TextView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",TITLE_TV_ID))).setText(title);
        return this;
    }

    /**
     * 设置back键是否显示
     */
    public TitleBarHelper setBackVisible(boolean visible) {
        ((ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",BACK_IMG_ID))).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarHelper setCloseClickListener(View.OnClickListener listener) {
        ImageView img = (ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",CLOSE_IMG_ID));
        if (img != null) {
            img.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The container is cast to RelativeLayout, so this id must name a RelativeLayout or the cast
     * throws.
     */
    public TitleBarHelper setBarVisible(boolean visible) {
        ((RelativeLayout) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",BAR_RL_ID))).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The visibility setters use GONE rather than INVISIBLE, so a hidden part also gives up its
     * layout space.
     */
    public TitleBarHelper setCloseVisible(boolean visible) {
        ((ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",CLOSE_IMG_ID))).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarHelper setTitleImageVisible(boolean visible) {
        ((ImageView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",TITLE_IMG_ID))).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarHelper setTitleTextVisible(boolean visible) {
        ((TextView) view.findViewById(TwUtils.addRInfo(view.getContext(),"id",TITLE_TV_ID))).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
