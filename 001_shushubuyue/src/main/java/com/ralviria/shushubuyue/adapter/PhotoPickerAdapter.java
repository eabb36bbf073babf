/*
 * Shows a grid of local photo paths for picking up to maxCount images, with an optional add cell
 * in front. With the add cell present, position 0 is the add cell and position n shows item n-1
 * counted from the end of the list. A tap on a photo toggles its path in the static selectedPaths
 * list and reports the list to OnPhotoSelectListener. A tap on the add cell reports onAddClick.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralviria.shushubuyue.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends BaseListAdapter<String> {
    /**
     * The constructor always overwrites this default with its maxCount argument.
     */
    private int maxCount = 12;
    /**
     * obtainHolder picks the layout from these values: the photo cell (type 0) gets
     * item_getphoto_showpicture and the add cell (type 1) gets item_getphoto_takepicture.
     */
    final int addViewType = 1; //添加类型为1
    final int photoViewType = 0; //照片0

    /**
     * When false there is no add cell, getCount equals the list size and only view type 0 is
     * produced.
     */
    private boolean showAddButton; //show or hide the add button

    //存放选中的图片路径
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * selectedPaths is static, so a selection made in one picker is still present in the next one
     * built; this constructor does not clear it.
     */
    public PhotoPickerAdapter(Context context, List<String> photos, boolean canSelect, int maxCount) {
        super(context, photos);
        this.maxCount = maxCount;
        showAddButton = canSelect;//can select the photo or not
    }

    @Override
    public int getCount() { //设置 ItemCount
        //  如果有第一个添加照片的item
        return showAddButton ? (items.size() + 1) : items.size();
    }

    @Override
    public int getViewTypeCount() {//支持多布局
        // Every getItemViewType result must be below this count: with the add button types 0 and 1
        // occur, without it only type 0.
        return showAddButton ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        final CommonViewHolder holder = obtainHolder(position, convertView, parent, viewType);
        switch (viewType) { //选择图片的布局
            case addViewType:
                bindItem(holder, null, viewType);
                break;
            case photoViewType:
                // The add cell takes position 0, so photo positions shift down by one before
                // getItem reverses them; with items [a, b, c], position 1 shows c and position 3
                // shows a.
                if (showAddButton)
                    bindItem(holder, getItem(position - 1), viewType);
                else
                    bindItem(holder, getItem(position), viewType);
                break;
        }
        return holder.getConvertView();
    }

    @Override
    public int getItemViewType(int position)
    {
        return ((showAddButton && position == 0) ? addViewType : photoViewType);
    }

    public void bindItem(final CommonViewHolder holder, String path, int viewType)
    {
        switch (viewType) { //不同的选项
            case addViewType:
                LinearLayout addLayout = (LinearLayout) holder.getView(R.id.id_item_image2);
                addLayout.setOnClickListener(new AddPhotoClickListener(this));
                break;
            case photoViewType:
                // The lines below set placeholders and clear the overlay before loading path, so a
                // recycled cell does not show a previous photo or its selection dimming.
                final ImageView imageView = (ImageView) holder.getView(R.id.id_item_image);
                final ImageButton imageButton = (ImageButton) holder.getView(R.id.id_item_select);
                //设置一张标准图
                imageButton.setImageResource(R.drawable.picture_unselected);
                imageView.setImageResource(R.drawable.pictures_no);
                imageView.setBackgroundResource(R.drawable.pictures_no);

                holder.setImageUrl(R.id.id_item_image, path);
                imageView.setColorFilter(null);
                //设置imageview的点击事件 （点击选中）
                imageView.setOnClickListener(new SelectClickListener(holder, path));

                // Selection is looked up by path string, so the mark survives scrolling and
                // rebinding.
                if (selectedPaths.contains(path)) //已选中
                {   //改变标准图片
                    imageButton.setImageResource(R.drawable.pictures_selected);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                } else {//改变标准图片
                    imageButton.setImageResource(R.drawable.picture_unselected);
                    imageView.setColorFilter(Color.parseColor("#00000000"));
                }
                break;
        }
    }

    public void setSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called by AddPhotoClickListener and SelectClickListener; setSelectListener must run before
     * any cell is tapped.
     */
    public OnPhotoSelectListener listener;

    public interface OnPhotoSelectListener {

        void onAddClick();

        /**
         * 被选择的照片变化了
         *
         * @param selection
         */
        void onSelectionChanged(ArrayList<String> selection);

    }

    class SelectClickListener implements View.OnClickListener {
        CommonViewHolder holder;
        ImageButton selectButton;
        ImageView imageView;

        String path;

        SelectClickListener(CommonViewHolder holder, String path) { //构造函数
            this.path = path;
            this.holder = holder;
            imageView = (ImageView) holder.getView(R.id.id_item_image);
            selectButton = (ImageButton) holder.getView(R.id.id_item_select);
        }

        @Override
        public void onClick(View view) {
            if (selectedPaths.contains(path)) { //取消选择
                selectedPaths.remove(path);
                selectButton.setImageResource(R.drawable.picture_unselected); //恢复
                imageView.setColorFilter(null);
            } else {
                // The cap applies only when adding: with maxCount 3 and three chosen, a fourth tap
                // shows a toast and returns without notifying. Removing a photo is always allowed.
                if (selectedPaths.size() >= maxCount) {
                    Toast.makeText(context, "最多上传" + maxCount + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedPaths.add(path);
                selectButton.setImageResource(R.drawable.pictures_selected);
                imageView.setColorFilter(Color.parseColor("#77000000"));
            }
            // Notifies only while at least one path stays selected, so deselecting the last photo
            // sends no onSelectionChanged call.
            if (selectedPaths != null && selectedPaths.size() > 0) {
                listener.onSelectionChanged(selectedPaths);
            }
        }

    }
}
