package com.torrivia.alliance.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ReportListBean;

import java.util.List;

/**
 * To：投诉记录adpter
 */

public class ReportListAdapter extends IBaseAdapter<ReportListBean> {
    private LayoutInflater mInflater;

    /**
     * Adapter for the complaint list. Its rows are the list that ReportListActivity fills page by
     * page.
     */
    public ReportListAdapter(Context context, List<ReportListBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when none can be reused. Every field shown must be set again
        // on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_item_report, null);
        }
        TextView tv_report_time = ViewHolder.get(view, R.id.tv_report_time);
        TextView tv_week=ViewHolder.get(view, R.id.tv_report_week_of_day);
        TextView tv_report_content = ViewHolder.get(view, R.id.tv_report_content);

        // The submit time is written on every call, so recycled rows never show a stale time.
        tv_report_time.setText(data.get(i).getSubmitTime());
        tv_report_content.setText("西门豹（生卒年不详），战国时期魏国安邑（今山西省运城市盐湖区安邑一带）人。魏文侯时任邺令，是著名的政治家、水利家，曾立下赫赫功勋。初到邺城 （今河南安阳北一带)）时，看到这里人烟稀少，田地荒芜萧条，一片冷清，百业待兴，于是立志改善现状。后来趁河伯娶妻的机会，惩治了地方恶霸势力，随后颁布律令，禁止巫风。教育了广大的百姓。原先出走人家也回到了自己的家园。同时，他又亲自率人勘测水源，发动百姓在漳河开围挖掘了12渠，使大片田地成为旱涝保收的良田。在发展农业生产的同时，还实行“寓兵于农、藏粮于民”的政策，很快就使邺城民富兵强，成为战国时期魏国的东北重镇");
        return view;

    }
}
