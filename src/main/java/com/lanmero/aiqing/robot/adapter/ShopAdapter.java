/*
 * Renders ShopInfo entries as rows showing company name, shop name, address, phone and a picture.
 * getView reuses a recycled row through the ViewHolder in its tag, or else inflates shop_item and
 * caches the five child views. It then fills the texts and passes the image URL unchanged to the
 * shared ImageLoader. The options built in the constructor show a blue placeholder while loading
 * and no_data for an empty URI or a failed load, and cache images in memory and on disk.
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
import com.lanmero.aiqing.robot.bean.ShopInfo;

import java.util.List;

public class ShopAdapter extends ArrayAdapter<ShopInfo> {

    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ShopAdapter(Activity activity, List<ShopInfo> shops) {
        // Resource id 0 is passed because getView supplies its own layout.
        super(activity, 0, shops);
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
        public TextView _mch_name;
        public TextView _shop_name;
        public TextView _shop_address;
        public TextView _phone_num;
        public ImageView shopImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Log.i("TAG", "View。。。。");
        try {

            if(convertView!=null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                // The cast requires the adapter's context to be an Activity; the row is inflated
                // without a parent.
                convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.shop_item,null);
                viewHolder = new ViewHolder();
                viewHolder._mch_name = (TextView) convertView.findViewById(R.id.mch_name);
                viewHolder._shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                viewHolder._shop_address = (TextView) convertView.findViewById(R.id.shop_address);
                viewHolder._phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                viewHolder.shopImage = (ImageView) convertView.findViewById(R.id.shopImage);
                // Caching the holder in the tag lets a recycled row skip findViewById.
                convertView.setTag(viewHolder);
            }

            ShopInfo data = getItem(position);
            viewHolder._mch_name.setText(data.getCorpName());
            // The shop name is wrapped in parentheses, for example "East" shows as "(East)".
            viewHolder._shop_name.setText("(" + data.getShopName() + ")");
            viewHolder._shop_address.setText(data.getShopAddr());
            viewHolder._phone_num.setText(data.getShopTel());

            // Unlike the menu and banner adapters, the URL is not prefixed, so it must already be
            // absolute to load.
            imageLoader.displayImage(data.getShopImgURL(), viewHolder.shopImage, options);
        } catch (Exception e) {
            // Errors during binding are only printed, and the row is still returned.
            e.printStackTrace();
        }
        return convertView;

    }

}
