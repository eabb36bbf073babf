/*
 * Shows the user's own photos in a RecyclerView, with a price, a status and a delete button on
 * each row. A row tap opens PriceDialog through PriceClickListener and PriceResultListener, which
 * write the new price back into albums. The delete button runs DeleteAlbumClickListener, then
 * DeleteConfirmListener, then deleteAlbum; its DeleteCallback removes the photo when the server
 * answers "ok". selectedPosition carries the confirmed row from the confirm listener to that
 * callback.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.DelPhotoPostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;
import com.ralviria.shushubuyue.ui.SignUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as passed in; PriceResultListener and DeleteCallback change it in place
     * and then call notifyDataSetChanged.
     */
    ArrayList<PhotoBean> albums; //bean 都放入集合
    Context context;
    /**
     * Read by AlbumClickListener on each tap; that listener is only attached when this field is
     * non-null at bind time.
     */
    OnItemClickListener listener;
    /**
     * Set when a delete is confirmed; DeleteCallback takes that row's photo when it is made.
     */
    int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumAdapter.AlbumViewHolder albumViewHolder = (AlbumAdapter.AlbumViewHolder) holder;
        bindHolder(albumViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return makeHolder(parent, viewType);
    }

    public AlbumAdapter(ArrayList<PhotoBean> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    public AlbumViewHolder makeHolder(ViewGroup viewGroup, int viewType) { //创建一个视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, viewGroup, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Positions 0 and 2 get a 140 px top margin and position 1 gets 20 px, which staggers the
     * first row. Every other position gets fresh params with no margin, so a recycled holder does
     * not keep an old offset.
     */
    public void bindHolder(AlbumViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new AlbumClickListener(this, holder));
        } //listener

        //set on holder width
        if (position == 0 || position == 2) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 140, 0, 0);
            holder.rootLayout.setLayoutParams(params);
        } else if (position == 1) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 0);
            holder.rootLayout.setLayoutParams(params);
        } else {
            holder.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        PhotoBean bean = albums.get(position);
        // Concatenating with "" passes a String, since setText with a bare int would be read as a
        // resource id.
        holder.remainText.setText("" + bean.getPrice());//set the price
        ImageLoaderHelper.displayImageDefault(holder.firstPhoto, bean.getPic()); //图片加载
        holder.statusText.setText(bean.getStatus());

        holder.deleteButton.setOnClickListener(new DeleteAlbumClickListener(this, position, bean)); //show confirm dialog
        // Replaces any AlbumClickListener set above, because a view holds one click listener, so a
        // row tap opens the price dialog.
        holder.itemView.setOnClickListener(new PriceClickListener(this, bean, position)); //show price dialog
    }

    /**
     * vcode signs photoId and the source "1" separately, joins the two results in that order and
     * signs again. The callback is built here and captures the photo at selectedPosition, so that
     * field must already be set.
     */
    protected void deleteAlbum(Context context, String photoId) {
        DelPhotoPostParams params = new DelPhotoPostParams();
        params.setPhotoid(photoId);
        params.setSource("1");
        params.setVcode(SignUtil.sign(SignUtil.sign(photoId) + SignUtil.sign("1")));
        ApiClient.getInstance(context).deletePhoto(params, new DeleteCallback(this, context, FeedBackResult.class, false, true, context));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView remainText;
        TextView statusText;
        ImageView deleteButton;
        CircleImageView firstPhoto;
        FrameLayout rootLayout;

        public AlbumViewHolder(View itemView) { //构造函数，和数据结合
            super(itemView);
            remainText = (TextView) itemView.findViewById(R.id.tv_remain);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
            firstPhoto = (CircleImageView) itemView.findViewById(R.id.iv_firstphoto);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.fr_root);
        }
    }

    public interface OnItemClickListener { //对外设定的方法
        void onItemClick(View view, int position);
    }
}
