/*
 * Supplies banner pages for a rolling view pager from a list of Banner objects. The list is kept
 * by reference, and getCount reads its current size. Each getView call builds a new center-cropped
 * ImageView, makes the banner image path absolute if needed, and loads it through the shared
 * ImageLoader. Loading, an empty URI and a failure all show the blue drawable.
 */
package com.lanmero.aiqing.robot.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanmero.aiqing.robot.R;
import com.lanmero.aiqing.robot.api.ServiceWapApi;
import com.lanmero.aiqing.robot.bean.Banner;

import java.util.List;

public class RollViewpagerAdapter extends StaticPagerAdapter {

    private List<Banner> banners;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Stores the given list itself, so later changes to it alter the page count and contents.
     */
    public  RollViewpagerAdapter(List<Banner> _banners) {
        super();
        this.banners = _banners;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.light_blue) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.light_blue) // 设置图片Uri为空或是错误的时候显示的图片

                .showImageOnFail(R.drawable.light_blue) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is created for every page request; nothing is recycled here.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        String imgURL = banners.get(position).getBannerImg();
        if (!imgURL.startsWith("http")) {
            imgURL = ServiceWapApi.BASE_URL + imgURL;
        }
        imageLoader.displayImage(imgURL, view, options);

        return view;
    }

    @Override
    public int getCount() {
        // An empty list yields zero pages.
        return banners.size();
    }
}
