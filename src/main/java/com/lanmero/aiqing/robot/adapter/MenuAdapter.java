/*
 * Renders MenuInfo entries as rows showing a name and an icon. getView reuses a recycled row
 * through the ViewHolder in its tag, or else inflates menu_item and caches its text and image
 * views. The icon path is made absolute when needed and then loaded through the shared
 * ImageLoader. The display options use the blue drawable for loading, empty URI and failure alike,
 * with memory and disk caching.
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
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.activity.MainActivity;
import com.lanmero.aiqing.robot.bean.MenuInfo;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuInfo> {

    private MainActivity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MenuAdapter(MainActivity activity, List<MenuInfo> menuInfos) {
        // Resource id 0 is passed since getView inflates menu_item itself; the context must be a
        // MainActivity.
        super(activity, 0, menuInfos);
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.light_blue) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.light_blue) // 设置图片Uri为空或是错误的时候显示的图片

                .showImageOnFail(R.drawable.light_blue) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    class ViewHolder{
        public ImageView _img_menu;
        public TextView _menuName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Log.i("TAG", "View。。。。");
        try {

            if(convertView!=null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                // Relies on getContext being an Activity for its inflater; inflated without a
                // parent.
                convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.menu_item,null);
                viewHolder = new ViewHolder();
                viewHolder._menuName = (TextView) convertView.findViewById(R.id.text);
                viewHolder._img_menu = (ImageView) convertView.findViewById(R.id.image);
                // The tag keeps the holder so recycled rows avoid repeated view lookups.
                convertView.setTag(viewHolder);
            }

            MenuInfo data = getItem(position);
            viewHolder._menuName.setText(data.getMenuName());

            String imgURL = data.getMenuIcon();
            if (!imgURL.startsWith("http")) {
                imgURL = ServiceWapApi.BASE_URL + imgURL;
            }
            imageLoader.displayImage(imgURL, viewHolder._img_menu, options);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

}
