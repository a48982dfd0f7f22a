/*
 * Shows the current user's own captain campaign and offers to edit or share it. The detail
 * response fills the views, sets the share title, text and image path, and starts a background
 * thread that loads the share image into mBitmap. Editing opens CaptainElectionActivity in update
 * mode, and a RESULT_OK coming back reloads the details, which starts a fresh loader thread. The
 * loader and the teardown in deStorySomeThing lock on the activity, so a bitmap that arrives after
 * teardown is recycled rather than kept.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.CaptainElectionActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.ShareImageUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本人竞选
 */
public class YourSelfVoteActivity extends BaseActivity {
    @BindView(R.id.ll_edit_vote)
    LinearLayout ll_edit_vote;
    @BindView(R.id.ll_share_vote)
    LinearLayout ll_share_vote;
    @BindView(R.id.iv_your_vote_img)
    ImageView iv_your_vote_img;
    @BindView(R.id.tv_your_vote_team_name)
    TextView tv_your_vote_team_name;
    @BindView(R.id.tv_your_vote_team_slogan)
    TextView tv_your_vote_team_slogan;
    @BindView(R.id.tv_your_vote_introduce)
    TextView tv_your_vote_introduce;
    @BindView(R.id.tv_your_vote_declaration)
    TextView tv_your_vote_declaration;
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    /**
     * Written by the loader thread and read on the UI thread when sharing. volatile makes a new
     * bitmap visible on the UI thread, and the field keeps its previous value, or null, until a
     * load finishes.
     */
    volatile Bitmap mBitmap;
    MyThread myThread;
    /**
     * Read and written only while holding the activity's lock, together with the recycling of
     * mBitmap.
     */
    private boolean destroyed;

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_your_self_vote;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("查看竞选");
        myThread = new MyThread();
        ll_edit_vote.setOnClickListener(this);
        ll_share_vote.setOnClickListener(this);
        getVoteDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_vote:
                Intent intent = new Intent(this, CaptainElectionActivity.class);
                intent.putExtra("campListId", "" + getIntent().getStringExtra("campListId"));
                intent.putExtra("campaignId", "" + getIntent().getStringExtra("campaignId"));
                intent.putExtra("update", true);
                // Request code 16 is not checked on return; onActivityResult below reloads on any
                // RESULT_OK.
                startActivityForResult(intent, 16);
                break;
            case R.id.ll_share_vote:
                String shareUrl = "http://share.campapp.example/camp/campsales/campaignlist/" + getIntent().getStringExtra("campListId");
                // The share receives both the image path and mBitmap, which is still null if the
                // loader has not finished.
                ShareUtils.getInstance().showShare(this, shareTitle, shareText, shareImg, shareUrl, mBitmap);
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
        }
    }

    /**
     * 获取队长竞选详情
     */
    public void getVoteDetail() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/campaign/get", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campaignId", getIntent().getStringExtra("campaignId"));
            object.put("campListId", getIntent().getStringExtra("campListId"));
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                showImg(jsonObject.optString("selfphotoPath"), iv_your_vote_img);
                tv_your_vote_team_name.setText(jsonObject.optString("teamName"));
                tv_your_vote_team_slogan.setText(jsonObject.optString("slogan"));
                tv_your_vote_introduce.setText(jsonObject.optString("selfIntroduce"));
                tv_your_vote_declaration.setText(jsonObject.optString("declaration"));
                // shareImg is set before the thread is started, because the thread reads this
                // field to find the image to load.
                shareImg = jsonObject.optString("selfphotoPath");
                shareTitle = "快来给小伙伴投票";
                shareText = "您的小伙伴参加了超校联盟能量营队长竞选，快去看看吧！";
                // a Thread can only be started once, and details are reloaded after editing
                myThread = new MyThread();
                myThread.start();
                break;
        }
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The download runs outside the lock, so teardown is not held up while the image
            // loads.
            Bitmap bitmap = ShareImageUtils.getLocalOrNetBitmap(shareImg);
            synchronized (YourSelfVoteActivity.this) {
                // Once teardown has run, this bitmap will not be stored or recycled elsewhere, so
                // the thread recycles it itself.
                if (destroyed) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } else {
                    mBitmap = bitmap;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whether from the edit screen or from another request, reloads the details
        // and their share image.
        if (resultCode == RESULT_OK) {
            getVoteDetail();
        }
    }

    @Override
    public void deStorySomeThing() {
        super.deStorySomeThing();
        // Setting destroyed and recycling under the loader's lock means a loader either stores its
        // bitmap before this block, where it is recycled, or finds destroyed set and recycles the
        // bitmap itself.
        synchronized (this) {
            destroyed = true;
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }
    }
}
