/*
 * Opens the tapped announcement in a ChildPageWebViewFragment. The child replaces the announcement
 * page in its parent container and is added to the back stack.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.AnnouncementListBean;

public class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {
    public final AnnouncementFragment owner;

    public AnnouncementItemClickListener(AnnouncementFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is mapped to its bean through the announcement fragment's adapter.
        AnnouncementListBean.Data bean = (AnnouncementListBean.Data) AnnouncementFragment.getAdapter(owner).getItem(position);

        // The parent container's id is used so the child replaces this fragment in the same
        // container.
        ViewGroup viewGroup = (ViewGroup) owner.getView().getParent();
        AbsFragmentController child = new ChildPageWebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", "公告详情");
        // A non-empty URL takes precedence; the inline HTML content is passed only when the URL is
        // empty.
        if (TextUtils.isEmpty(bean.getUrl())) {
            bundle.putString("html_content", bean.getContent());
        } else {
            bundle.putString("url", bean.getUrl());
        }

        child.setArguments(bundle);

        // Adding to the back stack lets back return to the list, and commitAllowingStateLoss
        // allows the commit even after state has been saved.
        owner.getFragmentManager().beginTransaction()
                .replace(viewGroup.getId(), child)
                .addToBackStack("ChildPageWebViewFragment")
                .commitAllowingStateLoss();
    }
}
