package com.torrivia.alliance.activity.main;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.main.fragment.FoundFragment;
import com.torrivia.alliance.activity.main.fragment.HomeFragment;
import com.torrivia.alliance.activity.main.fragment.NewsFragment;
import com.torrivia.alliance.activity.main.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The home screen: the bottom tabs, each showing its fragment in the content frame.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_main_tab)
    RadioGroup rg_main_tab;

    /** One fragment per tab, in the tabs' order. */
    private final List<Fragment> fragments = new ArrayList<>();
    private int page = -1;
    /** The guide flags the older user tab reads; null until a guide has run. */
    public GuideBean guide;

    @Override
    public int getActivityId() {
        return R.layout.act_main;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        fragments.add(new HomeFragment());
        fragments.add(new FoundFragment());
        NewsFragment news = new NewsFragment();
        // The messages tab gathers the system conversation into one entry, which NewsFragment
        // opens as the notification list.
        news.setUri(Uri.parse("rong://" + getPackageName() + "/conversationlist?system=true"));
        fragments.add(news);
        fragments.add(new UserFragment());
        for (int i = 0; i < rg_main_tab.getChildCount(); i++) {
            final int index = i;
            rg_main_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPage(index);
                }
            });
        }
        setPage(0);
    }

    /**
     * Shows tab index: its button checked and its fragment in the frame, created on first use.
     */
    public void setPage(int index) {
        ((RadioButton) rg_main_tab.getChildAt(index)).setChecked(true);
        if (index == page || index >= fragments.size()) {
            page = index;
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        fragment.setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
        page = index;
    }

    /**
     * Shows the user-centre guide over the screen: GuideView's steps from growth on, which hides
     * itself and announces a GuideBean when its last step is tapped.
     */
    public void setUserGuide() {
        GuideView view = new GuideView(this);
        view.setType(2);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View view) {
    }
}
