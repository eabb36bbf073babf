/*
 * Shows another user's photos in a RecyclerView, each row with a price and a bought or buy label.
 * A tap goes to PhotoClickListener, which either opens ShowPhotoActivity or, for an unbought
 * priced photo, asks for confirmation. BuyConfirmListener then calls buyPhoto, and BuyCallback
 * marks the row bought and refreshes the list. userId is the buyer sent with each purchase.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.PhotoBuyPostParams;
import com.ralviria.shushubuyue.result.PhotoBuyResult;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;
import com.ralviria.shushubuyue.ui.SignUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

//照片adapter
public class PhotoAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; BuyCallback sets the buy status on the entry at the tap-time position and
     * then calls notifyDataSetChanged.
     */
    ArrayList<PhotoBean> photos; //bean 都放入集合
    Context context;
    String userId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        bindHolder(photoViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return makeHolder(parent, viewType);
    }

    public PhotoAdapter(ArrayList<PhotoBean> photos, Context context, String userId) {
        this.photos = photos;
        this.context = context;
        this.userId = userId;
    }

    /**
     * viewType is not used: there is one kind of row.
     */
    public PhotoViewHolder makeHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lookphoto, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Uses the same staggered offsets as AlbumAdapter: a 140 px top margin at positions 0 and 2,
     * 20 px at position 1, and reset params elsewhere so recycled holders lose old margins.
     */
    public void bindHolder(PhotoViewHolder holder, final int position) {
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

        final PhotoBean bean = photos.get(position);
        // String concatenation keeps setText from treating the int price as a resource id.
        holder.remainText.setText("" + bean.getPrice());
        ImageLoaderHelper.displayImageDefault(holder.firstPhoto, bean.getPic()); //图片加载
        holder.statusText.setText(bean.getStatus());
        // Only the exact 已购买 marker counts as bought; any other buy status, an empty one included,
        // shows the buy prompt.
        if (bean.getBuyStatus().equals("已购买")) {
            holder.statusText.setText("已购买");
        } else {
            holder.statusText.setText("点击购买");
        }
        holder.itemView.setOnClickListener(new PhotoClickListener(this, bean, position)); //item view click
    }

    /**
     * vcode signs buyerUid, photoId and the source "1" one by one, concatenates the three
     * signatures in that order and signs the result. The callback receives position so it can mark
     * the right row on success.
     */
    protected void buyPhoto(String buyerUid, String photoId, int price, final Context context, final int position) {
        PhotoBuyPostParams params = new PhotoBuyPostParams();
        params.setBuyeruid(buyerUid);
        params.setPhotoid(photoId);
        params.setPrice(price);
        params.setSource("1");
        params.setVcode(SignUtil.sign(SignUtil.sign(buyerUid) + SignUtil.sign(photoId) + SignUtil.sign("1")));
        ApiClient.getInstance(context).addPhotoLog(params, new BuyCallback(this, context, PhotoBuyResult.class, false, true, context, position));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        TextView remainText;
        TextView statusText;
        CircleImageView firstPhoto;
        FrameLayout rootLayout;

        public PhotoViewHolder(View itemView) { //构造函数，和数据结合
            super(itemView);
            remainText = (TextView) itemView.findViewById(R.id.tv_remain);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            firstPhoto = (CircleImageView) itemView.findViewById(R.id.iv_firstphoto);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.fr_root);
        }
    }
}
