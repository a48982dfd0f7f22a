/*
 * Builds the app's home screen: a list of featured activities whose header holds a banner
 * carousel, a grid of server-defined module shortcuts, fixed shortcut icons, featured energy camps
 * and excellent tutors. initView calls initHeadView, which inflates the header, binds its views,
 * attaches adapters to empty lists and sets click handlers. initUserData then sends four POST
 * requests, each tagged with a small integer. dealWithData(JSONObject, int) switches on that
 * integer to refill the matching list in place and notify its adapter. Clicks go through onClick
 * or per-list item listeners, and many destinations first require a stored, verified user.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.ActivityListActivity;
import com.torrivia.alliance.activity.activities.ClassificationActivitiesListActivity;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.assn.AssnListActivity;
import com.torrivia.alliance.activity.dream.DreamActivity;
import com.torrivia.alliance.activity.dream.DreamTypeActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.energy.EnergyListActivity;
import com.torrivia.alliance.activity.energy.initiate.InitiateActivity;
import com.torrivia.alliance.activity.entreship.SmallAndMicroEntrepreneurshipActivity;
import com.torrivia.alliance.activity.journalists.JournalActivity;
import com.torrivia.alliance.activity.leader.YoungLeaderActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.main.MoreActivity;
import com.torrivia.alliance.activity.main.adapter.BoutiqueEnergyAdapter;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.activity.main.adapter.MoreClassificationGrAdapter;
import com.torrivia.alliance.activity.news.NotificationListActivity;
import com.torrivia.alliance.activity.partake.PartakeOrCollectActivity;
import com.torrivia.alliance.activity.search.SearchActivity;
import com.torrivia.alliance.activity.tutor.ChooseTutorInTheLawActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.tutor.TutorListActivity;
import com.torrivia.alliance.activity.tutor.adapter.TutorAdapter;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.ArtcleBean;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.bean.ImageBean;
import com.torrivia.alliance.bean.MoreChildBean;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GImageLoader;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.MyListView;
import com.torrivia.alliance.view.ObservableScrollView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the toolbar and the fixed header shortcuts through onClick, and scroll
 * offsets through onScrollChanged to fade the top bar as the banner scrolls away.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener {


    @BindView(R.id.iv_message)
    ImageView iv_message;

    MyListView main_dream_boutique_energy_lv;
    GridView main_dream_boutique_tutor_gr;
    Banner banner;

    /**
     * Banner height in pixels, stored after the first layout pass; it stays 0 until then, which
     * makes onScrollChanged treat any positive offset as past the banner.
     */
    int viewPagerHeight;

    MyGridView main_dream_guide_gv;

    @BindView(R.id.main_dream_sv)
    SpringView main_dream_sv;

    @BindView(R.id.main_dream_lv)
    ListView main_dream_lv;

    /**
     * Rows of the main activity list; dealWithData case 3 clears and refills this same list object
     * and then notifies adapter, so the list must not be replaced after initView.
     */
    List<EnergyCampBean> data;

    EnergyCampItemAdapter adapter;

    LinearLayout ll_group_point, ll_more_tutor;

    LinearLayout ll_select_activity_list ,ll_boutique_energy_more;

    /**
     * Host activity, used as the Context for many intents; set in onAttach.
     */
    MainActivity activity;

    TextView tv_boutique_energy_more;

    ImageView iv_school_camp, iv_assn, iv_school_activity, iv_practice_chance, iv_part_time_job_activity,
            iv_do_job_activity, iv_business_tutor, iv_dream, iv_create_tutor, main_dream_create_energy_camp,
            main_dream_join_energy_camp;


    Timer timer;
    TimerTask task;

    List<BoutiqueEnergyBean> boutiqueEnergyBeans;
    BoutiqueEnergyAdapter boutiqueEnergyAdapter;
    TutorAdapter excellentTutorAdapter;

    MoreClassificationGrAdapter moreClassificationGrAdapter;

    List<TutorBean> tutorBeans;
    List<ImageBean> imageBeans;
    /**
     * Module shortcuts from the banner response, followed by one locally added entry named "更多"
     * that has no jump type.
     */
    List<MoreChildBean> moreBeans;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.iv_home_search)
    ImageView iv_home_search;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is attached to any host other
        // than MainActivity.
        activity = (MainActivity) context;
    }


    @Override
    public void initView() {

        // Must run before the adapter is built, because initHeadView creates the data list that
        // the adapter receives.
        initHeadView();

        adapter = new EnergyCampItemAdapter(getActivity(), data);
        main_dream_lv.setAdapter(adapter);

        main_dream_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the header view added in initHeadView, so with one header,
                // position 0 is the header and is ignored, and position 1 maps to data index 0.
                if (position < main_dream_lv.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), DetailsActivitiesActivity.class);
                intent.putExtra("activity_id", data.get(position - main_dream_lv.getHeaderViewsCount()).getActivityId());
                startActivity(intent);

            }
        });

    }

    /**
     * Creates every backing list empty, inflates the list header and binds its views, attaches
     * adapters, wires click handlers and the pull-to-refresh listener, and finally records the
     * banner height through initListeners; content arrives later through initUserData.
     */
    public void initHeadView() {
        data = new ArrayList<>();

        boutiqueEnergyBeans = new ArrayList<>();
        tutorBeans = new ArrayList<>();
        imageBeans = new ArrayList<>();

        // Inflated with no parent so that it can be handed to addHeaderView below.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.v_main_dream_header, null);
        banner = (Banner) v.findViewById(R.id.banner);

        main_dream_boutique_energy_lv = (MyListView) v.findViewById(R.id.main_dream_boutique_energy_lv);
        main_dream_boutique_tutor_gr = (GridView) v.findViewById(R.id.main_dream_boutique_tutor_gr);

        main_dream_guide_gv = (MyGridView) v.findViewById(R.id.main_dream_guide_gv);

        iv_school_camp = (ImageView) v.findViewById(R.id.iv_school_camp);
        iv_assn = (ImageView) v.findViewById(R.id.iv_assn);
        iv_school_activity = (ImageView) v.findViewById(R.id.iv_school_activity);
        iv_practice_chance = (ImageView) v.findViewById(R.id.iv_practice_chance);
        iv_part_time_job_activity = (ImageView) v.findViewById(R.id.iv_part_time_job_activity);
        iv_do_job_activity = (ImageView) v.findViewById(R.id.iv_do_job_activity);
        iv_business_tutor = (ImageView) v.findViewById(R.id.iv_business_tutor);
        iv_dream = (ImageView) v.findViewById(R.id.iv_dream);
        iv_create_tutor = (ImageView) v.findViewById(R.id.iv_create_tutor);

        tv_boutique_energy_more = (TextView) v.findViewById(R.id.tv_boutique_energy_more);

        main_dream_create_energy_camp = (ImageView) v.findViewById(R.id.main_dream_create_energy_camp);
        main_dream_join_energy_camp = (ImageView) v.findViewById(R.id.main_dream_join_energy_camp);

        ll_group_point = (LinearLayout) v.findViewById(R.id.ll_group_point);
        ll_boutique_energy_more = (LinearLayout) v.findViewById(R.id.ll_boutique_energy_more);
        ll_more_tutor = (LinearLayout) v.findViewById(R.id.ll_more_tutor);
        ll_select_activity_list = (LinearLayout) v.findViewById(R.id.ll_select_activity_list);


        // iv_message and ll_search come from the fragment layout through BindView, while the other
        // clickable views come from the inflated header; all of them route to onClick by view id.
        iv_message.setOnClickListener(this);
        iv_school_camp.setOnClickListener(this);
        iv_assn.setOnClickListener(this);
        iv_school_activity.setOnClickListener(this);
        iv_practice_chance.setOnClickListener(this);
        iv_part_time_job_activity.setOnClickListener(this);
        iv_do_job_activity.setOnClickListener(this);
        iv_business_tutor.setOnClickListener(this);
        iv_dream.setOnClickListener(this);

        iv_create_tutor.setOnClickListener(this);

        main_dream_create_energy_camp.setOnClickListener(this);
        main_dream_join_energy_camp.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        ll_boutique_energy_more.setOnClickListener(this);
        ll_more_tutor.setOnClickListener(this);
        ll_select_activity_list.setOnClickListener(this);

        boutiqueEnergyAdapter = new BoutiqueEnergyAdapter(getActivity(), boutiqueEnergyBeans);
        main_dream_boutique_energy_lv.setAdapter(boutiqueEnergyAdapter);

        excellentTutorAdapter = new TutorAdapter(getActivity(), tutorBeans, "");
        main_dream_boutique_tutor_gr.setAdapter(excellentTutorAdapter);

        moreBeans = new ArrayList<>();
        // Grid of server modules; dealWithData case 0 refills moreBeans and notifies this adapter.
        moreClassificationGrAdapter = new MoreClassificationGrAdapter(getContext(), moreBeans, "0");
        main_dream_guide_gv.setAdapter(moreClassificationGrAdapter);

        // Adding the header shifts main_dream_lv positions by one, which the item listener in
        // initView subtracts before indexing data.
        main_dream_lv.addHeaderView(v);

        main_dream_sv.setHeader(new DefaultHeader(getActivity()));
        main_dream_sv.setFooter(new DefaultHeader(getActivity()));
        // Pull-down and pull-up both reload the same four home sections through initUserData;
        // neither direction requests a further page.
        main_dream_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initUserData();
                main_dream_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                initUserData();
                main_dream_sv.onFinishFreshAndLoad();
            }
        });

        main_dream_guide_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name test comes before the jump type, so the locally appended entry, and any
                // server module with the same name, opens MoreActivity.
                if ("更多".equals(moreBeans.get(position).getModuleName())) {
                    Intent intent = new Intent(getActivity(), MoreActivity.class);
                    startActivity(intent);
                } else if ("001".equals(moreBeans.get(position).getJumpType())) {
                    //能量营
                    Intent intent = new Intent(getActivity(), EnergyListActivity.class);
                    startActivity(intent);
                } else if ("002".equals(moreBeans.get(position).getJumpType())) {
                    //进入活动列表
                    Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                    // For this jump type the module's URL field is passed on as the activity type
                    // filter, together with its display name.
                    intent.putExtra("activity_type", moreBeans.get(position).getModuleUrl());
                    intent.putExtra("moduleName",moreBeans.get(position).getModuleName());
                    startActivity(intent);
                } else if ("003".equals(moreBeans.get(position).getJumpType())) {
                    //社团
                    Intent intent = new Intent(getActivity(), AssnListActivity.class);
                    startActivity(intent);
                } else if ("004".equals(moreBeans.get(position).getJumpType())) {
                    //导师
                    Intent intent = new Intent(getActivity(), ChooseTutorInTheLawActivity.class);
                    intent.putExtra("moduleName",moreBeans.get(position).getModuleName());
                    intent.putExtra("tutor_id", "");
                    intent.putExtra("moduleUrl", moreBeans.get(position).getModuleUrl());
                    startActivity(intent);
                } else if ("005".equals(moreBeans.get(position).getJumpType())) {
                    //活动推荐

                } else if ("006".equals(moreBeans.get(position).getJumpType())) {
                    Intent intent = new Intent(getActivity(), DreamTypeActivity.class);
                    // Maps moduleUrl onto two extras: "0" gives type 1 and cut_page 0, "1" gives
                    // type 1 and cut_page 1, "2" gives type 2 and cut_page 0, and "3" gives type 2
                    // and cut_page 1; any other value starts nothing.
                    if ("0".equals(moreBeans.get(position).getModuleUrl()) || "1".equals(moreBeans.get(position).getModuleUrl())) {
                        intent.putExtra("type", "1");
                        if ("0".equals(moreBeans.get(position).getModuleUrl())) {
                            intent.putExtra("cut_page", "0");
                        } else {
                            intent.putExtra("cut_page", "1");
                        }
                        startActivity(intent);
                    } else if ("2".equals(moreBeans.get(position).getModuleUrl()) || "3".equals(moreBeans.get(position).getModuleUrl())) {
                        if ("2".equals(moreBeans.get(position).getModuleUrl())) {
                            intent.putExtra("cut_page", "0");
                        } else {
                            intent.putExtra("cut_page", "1");
                        }
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                } else if ("007".equals(moreBeans.get(position).getJumpType())) {
                    //创业就业
                    Intent intent = new Intent(getActivity(), SmallAndMicroEntrepreneurshipActivity.class);
                    startActivity(intent);
                } else if ("008".equals(moreBeans.get(position).getJumpType())) {
                    Intent intent = new Intent(getActivity(), YoungLeaderActivity.class);
                    startActivity(intent);
                } else if ("009".equals(moreBeans.get(position).getJumpType())) {
                    // Opens no screen directly; it fetches articles for this type id, and
                    // dealWithData case 4 opens the first result.
                    getJournalList(moreBeans.get(position).getModuleUrl());
                }
            }
        });

        main_dream_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailsActivitiesActivity.class);
                intent.putExtra("activity_id", data.get(position).getActivityId());
                startActivity(intent);
            }
        });

        main_dream_boutique_energy_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), EnergyCampActivity.class);
                // The position indexes boutiqueEnergyBeans directly, because this inner list has
                // no header.
                intent.putExtra("campListId", boutiqueEnergyBeans.get(position).getCampListId());
                startActivity(intent);
            }
        });

        main_dream_boutique_tutor_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                // Opens the tutor detail page with the tutor's front-user id as tutor_id.
                intent.putExtra("tutor_id", tutorBeans.get(position).getSysFrontUserId());
                startActivity(intent);
            }
        });

        initListeners();
    }


    /**
     * Waits for the first global layout, since getHeight returns 0 before the banner has been
     * measured.
     */
    private void initListeners() {
        ViewTreeObserver vto = banner.getViewTreeObserver();  // 布局完成后记录轮播图的高度
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its own callback makes the height be recorded once,
                // instead of on every later layout pass.
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                viewPagerHeight = banner.getHeight();
            }
        });
    }

    @Override
    public void initUserData() {
        // Each of the four requests carries its own what code, 0 to 3, which the switch in
        // dealWithData(JSONObject, int) uses to fill the banner and modules, tutors, energy camps
        // and activities.
        super.initUserData();

        getBanner();

        getEnergyCampList();

        getTutorList();

        getActivityList();

    }

    //轮播图
    public void initBanner() {
        // Image URLs are collected in imageBeans order, so a banner click position can index
        // imageBeans directly.
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < imageBeans.size(); i++) {
            images.add(imageBeans.get(i).getBannerPictureUrl());
        }
        // Starts the carousel with the fetched images, sliding every 2000 ms with a depth-page
        // animation; it runs again after each banner response.
        banner.setImages(images)
                .setImageLoader(new GImageLoader())
                .setBannerAnimation(Transformer.DepthPage)
                .setDelayTime(2000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        // Banners with an empty jump URL ignore clicks.
                        if (!Tools.isNull(imageBeans.get(position).getBannerJumpUrl())) {

                            try {

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                                Uri uri = Uri.parse(imageBeans.get(position).getBannerJumpUrl());

                                browserIntent.setData(uri);

                                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                                // Only a browsable VIEW intent that resolves to a default activity
                                // is started, so a URL that no app handles does nothing.
                                ResolveInfo r = App.app.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

                                if (r != null) {

                                    try {

                                        startActivity(browserIntent);

                                    } catch (ActivityNotFoundException ex) {

                                        // A resolved activity may still be missing at launch; that
                                        // case is logged with the URI scheme and not shown to the
                                        // user.
                                        Log.d("browserIntent", "activity not found for  ie " + " over " + uri.getScheme(), ex);

                                    }
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                })
                .start();
    }

    @Override
    public void onClick(View v) {
        // Several cases check the stored user the same way: with no user they open login, and for
        // user type "2" they continue only when status is neither 1 nor 3. Status 1 or 3 opens
        // identity verification with request code 206, and any other status shows a pending-review
        // toast.
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_message:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            Intent intent1 = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent1, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    } else {
                        Intent intent1 = new Intent(activity, NotificationListActivity.class);
                        startActivity(intent1);
                    }
                } else {
                    Intent intent1 = new Intent(activity, LoginActivity.class);
                    // Request code 205 marks a login started from the message icon; the other
                    // login launches in this method do not wait for a result.
                    startActivityForResult(intent1, 205);
                }
                break;
            case R.id.iv_school_camp:
                //校园
                Intent intent2 = new Intent(getActivity(), EnergyListActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_assn:
                //社团
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            Intent intent1 = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent1, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    } else {
                        // Verified or non-type-2 users go to the partake/collect screen; cut_page
                        // is put as an int here, so the receiver must read it with getIntExtra.
                        Intent intent4 = new Intent(getActivity(), PartakeOrCollectActivity.class);
                        intent4.putExtra("partake_collect", "1");
                        intent4.putExtra("cut_page", 2);
                        startActivity(intent4);
                    }
                } else {
                    Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.iv_school_activity:
                Intent intent3 = new Intent(getActivity(), ClassificationActivitiesListActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_practice_chance:
                //实习机会
                Intent intent5 = new Intent(activity, ActivityListActivity.class);
                // The activity-type code and matching module name are fixed for this shortcut; the
                // practice, part-time and job shortcuts differ only in these two values.
                intent5.putExtra("activity_type", "01009");
                intent5.putExtra("moduleName","实习机会");
                startActivity(intent5);
                break;
            case R.id.iv_part_time_job_activity:
                //兼职机会
                Intent intent6 = new Intent(activity, ActivityListActivity.class);
                intent6.putExtra("activity_type", "01008");
                intent6.putExtra("moduleName","兼职机会");
                startActivity(intent6);
                break;
            case R.id.iv_do_job_activity:
                //就业活动
                Intent intent7 = new Intent(activity, ActivityListActivity.class);
                intent7.putExtra("activity_type", "01010");
                intent7.putExtra("moduleName","就业活动");
                startActivity(intent7);
                break;
            case R.id.iv_business_tutor:
                //商务导师
                Intent intent8 = new Intent(activity, ChooseTutorInTheLawActivity.class);
                // The tutor shortcuts pass a fixed tutor_type and moduleUrl pair to the tutor
                // chooser; the create-tutor shortcut below uses type "4" with a different
                // moduleUrl.
                intent8.putExtra("tutor_type", "1");
                intent8.putExtra("moduleUrl", "103847762994397185");
                startActivity(intent8);
                break;
            case R.id.iv_dream:
                //我的旅途
                Intent intent9 = new Intent(activity, DreamActivity.class);
                startActivity(intent9);
                break;
            case R.id.iv_create_tutor:
                //创业导师
                Intent intent10 = new Intent(activity, ChooseTutorInTheLawActivity.class);
                intent10.putExtra("tutor_type", "4");
                intent10.putExtra("moduleUrl", "103850652433645569");
                startActivity(intent10);
                break;
            case R.id.main_dream_create_energy_camp:

                // Creating an energy camp uses the same login and identity gate as the message
                // icon, but starts login without a request code.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            Intent intent1 = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent1, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    } else {
                        Intent intent13 = new Intent(getActivity(), InitiateActivity.class);
                        startActivity(intent13);
                    }
                } else {
                    Intent intent12 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent12);
                }
                break;
            case R.id.main_dream_join_energy_camp:
                //加入能量营
                Intent intent14 = new Intent(activity, EnergyListActivity.class);
                startActivity(intent14);
                break;
            case R.id.ll_boutique_energy_more:
                //精装能量营更多
                Intent intent15 = new Intent(activity, EnergyListActivity.class);
                // is_choice is an int extra set to 1, which marks the featured variant of the
                // energy camp list; the join shortcut opens the same screen without it.
                intent15.putExtra("is_choice", 1);
                startActivity(intent15);
                break;
            case R.id.ll_more_tutor:
                //更多导师
                Intent intent16 = new Intent(activity, TutorListActivity.class);
                intent16.putExtra("tutor_type", "1");
                startActivity(intent16);
                break;
            case R.id.ll_select_activity_list:
                Intent intent17 = new Intent(activity, ActivityListActivity.class);
                intent17.putExtra("activity_type", "");
                // Opens the featured activity list with an empty type filter and list_type "2",
                // the same listType value that getActivityList sends.
                intent17.putExtra("list_type", "2");
                intent17.putExtra("moduleName","精选活动");
                startActivity(intent17);
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the bar is fully transparent and uses white icons.
        if (y <= 0) {
            rl_top.setBackgroundColor(Color.argb(0, 227, 29, 26));
            iv_message.setImageResource(R.mipmap.ic_white_bell);
            iv_home_search.setImageResource(R.mipmap.ic_white_search);
        } else if (y > 0 && y <= viewPagerHeight) {
            // Alpha grows linearly with scroll: with viewPagerHeight 400 and y 100, scale is 0.25,
            // alpha is 63.75 and the cast gives 63. The background is white with that alpha, and
            // the icons stay white.
            float scale = (float) y / viewPagerHeight;
            float alpha = (255 * scale);
            iv_message.setImageResource(R.mipmap.ic_white_bell);
            iv_home_search.setImageResource(R.mipmap.ic_white_search);
            rl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past the banner, the bar is opaque white and the icons switch to black so they stay
            // visible on it.
            rl_top.setBackgroundColor(Color.argb(255, 255, 255, 255));
            iv_message.setImageResource(R.mipmap.ic_black_bell);
            iv_home_search.setImageResource(R.mipmap.ic_black_search);
        }
    }

    //获取banner
    public void getBanner() {
        try {
            // Asks for the first page of up to 10 items; the response carries both bannerList and
            // moduleList, which case 0 splits.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/home/page/homePageBannerAndModule/list", RequestMethod.POST);
            // getReqParms supplies the base request object to which each request adds its own
            // paging and filter fields.
            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "10");
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {

        }
    }

    //获取导师
    public void getTutorList() {
        try {
            // Asks for 4 tutors marked excellent, with an empty tutor type id, to fill the header
            // grid.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/tutor/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "4");
            jsonObject.put("emTutorTypeId", "");
            jsonObject.put("excellent", "1");
            dealWithData(1, request, jsonObject);
        } catch (JSONException e) {

        }
    }

    //获取精装能量营
    public void getEnergyCampList() {
        try {
            // Asks for 3 featured camps (isChoice "1"), filtered by the stored user's university
            // or company id.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/camp/sale/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "3");
            jsonObject.put("isChoice", "1");
            // univId is sent as an empty string both with no stored user and when the user's id is
            // empty; appending "" turns a present id into a string.
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    jsonObject.put("univId", SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId() + "");
                } else {
                    jsonObject.put("univId", "");
                }
            } else {
                jsonObject.put("univId", "");
            }
            dealWithData(2, request, jsonObject);
        } catch (JSONException e) {

        }

    }

    //获取精装活动
    public void getActivityList() {
        try {
            // Asks for 3 activities of list type "2", filtered by univId the same way as the camp
            // request; it also runs on every resume.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/activity/activity/activity/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "3");
            jsonObject.put("listType", "2");
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    jsonObject.put("univId", SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId() + "");
                } else {
                    jsonObject.put("univId", "");
                }
            } else {
                jsonObject.put("univId", "");
            }
            dealWithData(3, request, jsonObject);
        } catch (JSONException e) {

        }
    }

    //获取期刊
    public void getJournalList(String typeId) {
        try {
            // The loading dialog is shown before the request is built, so it is already on screen
            // if building the JSON fails.
            DialogUtils.newShow(activity);
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/artcle/artcle/artcle/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("typeId", typeId);
            jsonObject.put("pageSize", "10");
            jsonObject.put("currentPage", "1");
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    jsonObject.put("univId", SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId() + "");
                } else {
                    jsonObject.put("univId", "");
                }
            } else {
                jsonObject.put("univId", "");
            }
            // what 4 sends the result to the journal branch of dealWithData rather than to a list.
            dealWithData(4, request, jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // Each case refills an existing backing list in place, clearing it and adding the parsed
        // beans, and then notifies that list's adapter; case 4 only navigates.
        switch (what) {
            case 0:
                //banner
                if (moreBeans.size() != 0) {
                    moreBeans.clear();
                }
                if (imageBeans.size() != 0) {
                    imageBeans.clear();
                }

                // Parsed before the lists are refilled; bannerList is turned back into a string
                // for JsonTraslation.JsonToBean.
                List<ImageBean> images = (List) JsonTraslation.JsonToBean(ImageBean.class, jsonObject.optJSONArray("bannerList").toString());

                List<MoreChildBean> beans = (List) JsonTraslation.JsonToBean(MoreChildBean.class, jsonObject.optString("moduleList"));

                moreBeans.addAll(beans);

                // Appended after the server modules, so the extra entry is always last in the
                // grid; the grid click handler recognizes it by name.
                MoreChildBean bean = new MoreChildBean();
                bean.setModuleName("更多");
                moreBeans.add(bean);

                imageBeans.addAll(images);

                // Rebuilds the carousel from the refreshed imageBeans, then redraws the module
                // grid.
                initBanner();
                moreClassificationGrAdapter.notifyDataSetChanged();
                break;
            case 1:
                //导师列表
                if (tutorBeans.size() != 0) {
                    tutorBeans.clear();
                }
                // Refills the tutor grid from tutorList; the request asked for at most 4 entries.
                List<TutorBean> tutors = (List) JsonTraslation.JsonToBean(TutorBean.class, jsonObject.optJSONArray("tutorList").toString());

                tutorBeans.addAll(tutors);
                excellentTutorAdapter.notifyDataSetChanged();
                break;
            case 2:
                //精装能量营
                if (boutiqueEnergyBeans.size() != 0) {
                    boutiqueEnergyBeans.clear();
                }

                List<BoutiqueEnergyBean> energyList = (List) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class, jsonObject.optJSONArray("campSalesList").toString());

                boutiqueEnergyBeans.addAll(energyList);
                boutiqueEnergyAdapter.notifyDataSetChanged();
                break;
            case 3:
                if (data.size() != 0) {
                    data.clear();
                }
                try {
                    JSONArray array = jsonObject.optJSONArray("activityList");
                    // Parses the whole array into beans first, then the loop copies the raw
                    // campEndTime and campBeginTime strings from the i-th JSON item onto the i-th
                    // bean.
                    List<EnergyCampBean> activityList = (List) JsonTraslation.JsonToBean(EnergyCampBean.class, array.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // getString throws if an item lacks campEndTime or campBeginTime. The
                        // catch then leaves data cleared and notifies the adapter.
                        activityList.get(i).setCampEndTime(obj.getString("campEndTime"));
                        activityList.get(i).setCampBeginTime(obj.getString("campBeginTime"));
                    }
                    data.addAll(activityList);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Notifying here redraws the list in its cleared state, so older rows are not
                    // kept after a failed parse.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                List<ArtcleBean> artcles = (List) JsonTraslation.JsonToBean(ArtcleBean.class, jsonObject.optJSONArray("artcleList").toString());
                // Only the first article's id is passed to the journal screen; an empty or null
                // list opens nothing.
                if (artcles != null && !artcles.isEmpty()) {
                    Intent intent = new Intent(activity, JournalActivity.class);
                    intent.putExtra("journal_id", artcles.get(0).getArtcleId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        // Layout inflated for the fragment; it contains the views bound with BindView, including
        // the SpringView and the main list.
        return R.layout.fragment_dream;
    }

    private void cancelTimer() {
        // Nulls both fields after cancelling, so a second call finds timer null and does nothing;
        // it assumes task is set whenever timer is.
        if (null != timer) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover pause and resume calls made before initHeadView has assigned the
        // banner.
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != banner) {
            banner.startAutoPlay();
        }
        // iv_school_camp is assigned only in initHeadView, so this check re-fetches featured
        // activities on resume only once the header exists.
        if (null != iv_school_camp) {
            getActivityList();
        }
    }
}
