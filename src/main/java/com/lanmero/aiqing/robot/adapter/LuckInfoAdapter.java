/*
 * Renders ActivityLog entries as rows of a list. getView reuses a recycled row through the
 * ViewHolder kept in its tag, or else inflates luck_log_item and caches its child views. It then
 * fills the text fields and passes the product image URL to the shared ImageLoader. The display
 * options are built once in the constructor: a blue placeholder while loading, no_data for an
 * empty URI or a failed load, and caching in memory and on disk.
 */
package com.lanmero.aiqing.robot.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.bean.ActivityLog;

import java.util.List;

public class LuckInfoAdapter extends ArrayAdapter<ActivityLog> {

    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public LuckInfoAdapter(Activity activity, List<ActivityLog> luckLogs) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // class default.
        super(activity, 0, luckLogs);
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.light_blue) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.no_data) // 设置图片Uri为空或是错误的时候显示的图片

                .showImageOnFail(R.mipmap.no_data) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    class ViewHolder{
        public TextView productName;
        public TextView luckDate;
        public TextView payInfo;
        public TextView sendGood;
        public ImageView productImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Log.i("TAG", "View。。。。");
        try {

            if(convertView!=null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                // The cast needs the constructor's context to be an Activity; the row is inflated
                // without a parent.
                convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.luck_log_item,null);
                viewHolder = new ViewHolder();
                viewHolder.productName = (TextView) convertView.findViewById(R.id.productName);
                viewHolder.luckDate = (TextView) convertView.findViewById(R.id.luckDate);
                viewHolder.payInfo = (TextView) convertView.findViewById(R.id.payInfo);
                viewHolder.sendGood = (TextView) convertView.findViewById(R.id.sendGood);
                viewHolder.productImg = (ImageView) convertView.findViewById(R.id.productImg);
                // Storing the holder lets later reuse of this row skip the findViewById lookups.
                convertView.setTag(viewHolder);
            }

            ActivityLog data = getItem(position);
            viewHolder.productName.setText(data.getProductName());
            viewHolder.luckDate.setText("中奖时间:"+data.getAddTime());
            // Joins short name and amount with a slash, for example "Gold" and 20 give "Gold/20".
            viewHolder.payInfo.setText(data.getPayProductShort()+"/"+data.getPayAmount());
            viewHolder.sendGood.setText(data.getLogStatus());

            imageLoader.displayImage(data.getProductImg(), viewHolder.productImg, options);

        } catch (Exception e) {
            // Any failure while binding is only logged, and the row keeps whatever values were
            // already set.
            e.printStackTrace();
        }
        return convertView;

    }

}
