/*
 * Draws each module group as a title above a grid of its child modules. A tap on a child turns
 * into navigation chosen by the child's jump type code. Most codes start a fixed screen, some with
 * extras taken from the child's moduleUrl and moduleName. "007" first checks the stored user, and
 * "009" does not navigate but sends the moduleUrl through the handler supplied by the owning
 * activity.
 */
package com.torrivia.alliance.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.ActivityListActivity;
import com.torrivia.alliance.activity.assn.AssnListActivity;
import com.torrivia.alliance.activity.dream.DreamTypeActivity;
import com.torrivia.alliance.activity.energy.EnergyListActivity;
import com.torrivia.alliance.activity.entreship.SmallAndMicroEntrepreneurshipActivity;
import com.torrivia.alliance.activity.leader.YoungLeaderActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.ChooseTutorInTheLawActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.MoreBean;
import com.torrivia.alliance.bean.MoreChildBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.List;

public class MoreClassificationAdapter extends IBaseAdapter<MoreBean>{

    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    /**
     * The handler that "009" taps are posted to. MoreActivity passes its own handler, which turns
     * the moduleUrl into an article request.
     */
    Handler handler;

    public MoreClassificationAdapter(Context context, List<MoreBean> data, Handler handler) {
        super(context, data);
        this.handler=handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_more_classification,null);
        }

        TextView tv_more_type_name = ViewHolder.get(convertView, R.id.tv_more_type_name);
        GridView gr_more_classification = ViewHolder.get(convertView, R.id.gr_more_classification);

        tv_more_type_name.setText(data.get(position).getOnetypeName());
        List<MoreChildBean> beans = data.get(position).getChildBeans();
        // A new grid adapter and a new click listener are set on every getView call. They replace
        // those left on a recycled row, so each grid reflects the group at this position.
        MoreClassificationGrAdapter adapter=new MoreClassificationGrAdapter(mContext,beans,"1");
        gr_more_classification.setAdapter(adapter);


        gr_more_classification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The lookup data.get(position).getChildBeans().get(i) runs at tap time. Here i is
                // the tapped cell's index, which indexes the same child list that was handed to
                // the grid adapter.
                if ("001".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext, EnergyListActivity.class);
                    mContext.startActivity(intent);
                }else if ("002".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext, ActivityListActivity.class);
                    // Jump type "002" opens ActivityListActivity with list_type "1". It passes the
                    // child's moduleUrl as activity_type, along with its moduleName.
                    intent.putExtra("list_type","1");
                    intent.putExtra("activity_type",data.get(position).getChildBeans().get(i).getModuleUrl());
                    intent.putExtra("moduleName",data.get(position).getChildBeans().get(i).getModuleName());
                    mContext.startActivity(intent);
                }else if ("003".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext, AssnListActivity.class);
                    mContext.startActivity(intent);
                }else if ("004".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext,ChooseTutorInTheLawActivity.class);
                    intent.putExtra("moduleName",data.get(position).getChildBeans().get(i).getModuleName());
                    // "004" sends an empty tutor_id along with the module's name and url.
                    intent.putExtra("tutor_id","");
                    intent.putExtra("moduleUrl",data.get(position).getChildBeans().get(i).getModuleUrl());
                    mContext.startActivity(intent);
                }else if ("005".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    // "005" has no action
                }else if ("006".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext, DreamTypeActivity.class);
                    // For "006", moduleUrl picks two extras. "0" and "2" give type "1", while "1"
                    // and "3" give type "2". "0" and "1" give cut_page "0", while "2" and "3" give
                    // cut_page "1". For example, "3" starts DreamTypeActivity with type "2" and
                    // cut_page "1", and any other value starts nothing.
                    if ("0".equals(data.get(position).getChildBeans().get(i).getModuleUrl())||"2".equals(data.get(position).getChildBeans().get(i).getModuleUrl())){
                        intent.putExtra("type","1");
                        if ("0".equals(data.get(position).getChildBeans().get(i).getModuleUrl())){
                            intent.putExtra("cut_page","0");
                        }else {
                            intent.putExtra("cut_page","1");
                        }
                        mContext.startActivity(intent);
                    }else if ("1".equals(data.get(position).getChildBeans().get(i).getModuleUrl())
                            ||"3".equals(data.get(position).getChildBeans().get(i).getModuleUrl())){
                        if ("1".equals(data.get(position).getChildBeans().get(i).getModuleUrl())){
                            intent.putExtra("cut_page","0");
                        }else {
                            intent.putExtra("cut_page","1");
                        }
                        intent.putExtra("type","2");
                        mContext.startActivity(intent);
                    }

                }else if ("007".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    // With no stored user, the tap opens LoginActivity. A stored user with
                    // userType "0" opens SmallAndMicroEntrepreneurshipActivity, and anyone else
                    // only gets a toast saying that only identity-verified students may continue.
                    if (SharePreferenceUtils.getInstance().getUser()!=null){
                        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                            Intent intent=new Intent(mContext, SmallAndMicroEntrepreneurshipActivity.class);
                            mContext.startActivity(intent);
                        }else {
                            ToastUtil.showToast("只有身份验证通过的学生才能继续操作呦！");
                        }
                    }else {
                        Intent intent=new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }else if ("008".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    Intent intent=new Intent(mContext, YoungLeaderActivity.class);
                    mContext.startActivity(intent);
                }else if ("009".equals(data.get(position).getChildBeans().get(i).getJumpType())){
                    // message.what is set to 0, but the receiving handler in MoreActivity ignores
                    // what and reads obj as the article type id.
                    Message message=Message.obtain();
                    message.what=0;
                    message.obj=data.get(position).getChildBeans().get(i).getModuleUrl();
                    handler.sendMessage(message);
                }
            }
        });


        return convertView;
    }


}
