/*
 * RecyclerView adapter that lists match records, each row showing a nickname, a status, a success
 * time, a sex icon and a hidden marker. Rows sit inside a swipe menu, and their delete button and
 * content area pass taps, with the row's position, to the single OnItemClickListener through
 * DeleteClickListener and ContentClickListener. The list passed in is stored by reference, so
 * changes to it show up in the next count and bind.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.adapter2.BaseRecyclerAdapter;
import com.ralviria.shushubuyue.adapter2.BaseViewHolder;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.view.SlidingButtonView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class MatchRecordAdapter extends BaseRecyclerAdapter<MatchUserBean> {

    ArrayList<MatchUserBean> data;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
        void onItemDelete(View view, int position);
    }

    /**
     * Both row listeners call through this field when tapped; it is checked when a row is bound
     * and read again at click time.
     */
    OnItemClickListener itemClickListener;

    Context context;

    SlidingButtonView openedMenu = null;

    public MatchRecordAdapter(Context context, ArrayList<MatchUserBean> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_matchrecord, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void bindItemHolder(final RecyclerView.ViewHolder holder, int position) {

        final MatchViewHolder viewHolder = (MatchViewHolder) holder;

        MatchUserBean matchUserBean = data.get(position);
        viewHolder.matchNickname.setText(matchUserBean.getNickname());
        viewHolder.matchStatus.setText(matchUserBean.getMatchstatus());
        viewHolder.successTime.setText(matchUserBean.getSuccesstime());
        // Only an addblack value of 1 shows the hidden icon; any other value hides it with GONE,
        // so it takes no space.
        if(matchUserBean.getAddblack() == 1){
            viewHolder.hiddenIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.hiddenIcon.setVisibility(View.GONE);
        }

        // getSex() must be non-null; exactly "男" gets the boy icon, and every other value gets the
        // girl icon.
        if(matchUserBean.getSex().equals("男")){
            viewHolder.icon.setImageResource(R.drawable.boy);
        }else{
            viewHolder.icon.setImageResource(R.drawable.girl);
        }
        // The delete button is wired only if a listener was set before this row was bound, while
        // the content area is wired on every bind.
        if (itemClickListener != null) {
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder, viewHolder));
        }
        viewHolder.contentLayout.setOnClickListener(new ContentClickListener(this, holder, viewHolder));

    }




    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class MatchViewHolder extends BaseViewHolder {
        TextView matchNickname, matchStatus, successTime, deleteLabel;
        ImageView icon, hiddenIcon;
        TextView deleteButton;
        RelativeLayout contentLayout;
        SwipeMenuLayout swipeMenu;

        public MatchViewHolder(View view) {
            super(view);
            matchNickname = (TextView) view.findViewById(R.id.tv_matchnickname);
            matchStatus = (TextView) view.findViewById(R.id.tv_status);
            successTime = (TextView) view.findViewById(R.id.tv_time);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            deleteButton = (TextView) view.findViewById(R.id.tv_delete);
            contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
            hiddenIcon = (ImageView) view.findViewById(R.id.iv_hidden);
            // deleteLabel and deleteButton look up the same id, so both refer to one view.
            deleteLabel = (TextView) view.findViewById(R.id.tv_delete);
            swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipmenueLayout);
        }
    }
}
