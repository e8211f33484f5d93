/*
 * Renders a WindMill native ad into a small item layout. createView returns one inflated view per
 * ad pattern type, cached and detached from any earlier parent. renderAdView fills that view with
 * the ad's title, description and logo, registers it for clicks, then binds either the poster
 * image or the media layout. renderAdView uses the context that createView saved, so createView
 * must run first, and the view fields always refer to the item rendered last.
 */
package com.quabelio.qckj.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelio.qckj.tobid.R;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;
import com.windmill.sdk.natives.WMViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdDemoRender implements WMNativeAdRender<WMNativeAdData> {
    private static final String TAG = "NativeAdDemoRender";

    private FrameLayout mMediaViewLayout;
    private ImageView mImagePoster;
    private ImageView img_logo;
    private ImageView img_dislike;
    private TextView text_title, text_desc;

    /**
     * Holds one inflated view per pattern type, so a second createView with the same type returns
     * the same instance and only one item per type is live at a time.
     */
    private Map<Integer, View> developViewMap = new HashMap<>();
    private Context context;

    @Override
    public View createView(Context context, int adPatternType) {
        Log.d("lance", "---------createView----------" + adPatternType);
        this.context = context;

        View view = developViewMap.get(adPatternType);

        if (view == null) {
            // Inflated with no parent, so the view comes back unattached and the caller adds it to
            // its container.
            view = LayoutInflater.from(context).inflate(R.layout.native_ad_item_small, null);
            developViewMap.put(adPatternType, view);
        }

        //复用的 View 需要先从原 parent 中移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        Log.d("lance", "renderAdView:" + adData.getTitle() + "," + (adData.getAdLogo() != null) + "," + adData.getIconUrl());
        // Lookups repeat on every call because the passed view may be any cached layout.
        img_logo = view.findViewById(R.id.img_logo);
        img_dislike = view.findViewById(R.id.iv_dislike);
        text_desc = view.findViewById(R.id.text_desc);
        mMediaViewLayout = view.findViewById(R.id.media_video_layout);
        mImagePoster = view.findViewById(R.id.img_poster);
        text_title = view.findViewById(R.id.text_title);

        // A null or empty title falls back to fixed placeholder text, and the description does the
        // same below, so the row is never blank.
        if (!TextUtils.isEmpty(adData.getTitle())) {
            text_title.setText(adData.getTitle());
        } else {
            text_title.setText("点开有惊喜");
        }

        if (!TextUtils.isEmpty(adData.getDesc())) {
            text_desc.setText(adData.getDesc());
        } else {
            text_desc.setText("听说点开它的人都交了好运!");
        }

        if (adData.getAdLogo() != null) {
            img_logo.setVisibility(View.VISIBLE);
            img_logo.setImageBitmap(adData.getAdLogo());
        } else {
            img_logo.setVisibility(View.GONE);
        }

        // The whole item root is a click target, and the dislike view is passed separately at the
        // bind call.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);


        List<View> nonClickViews = new ArrayList<>();
        List<ImageView> imageViewList = new ArrayList<>();

        // Pattern types 1, 2 and 3 take the image path: the poster is shown, the media layout is
        // hidden, and the poster becomes both a click target and an image target.
        int patternType = adData.getAdPatternType();
        Log.d("lance", "patternType:" + patternType);
        //图片类广告
        if (patternType == 1 ||
                patternType == 2
                || patternType == 3
        ) {
            mImagePoster.setVisibility(View.VISIBLE);
            mMediaViewLayout.setVisibility(View.GONE);

            clickViews.add(mImagePoster);
            imageViewList.add(mImagePoster);
        }

        // Only network id 22 gets a view binder reporting the child ids, and the poster id serves
        // as both main image and first group image.
        if (adData.getNetworkId() == 22) {
            //渲染视图在xml中生成好后，可以用以下方式向上报告给 SDK
            WMViewBinder viewBinder = new WMViewBinder.Builder(view.getId())
                    .titleId(text_title.getId())
                    .descriptionTextId(text_desc.getId())
                    .iconImageId(img_logo.getId())
                    .mediaViewIdId(mMediaViewLayout.getId())
                    .mainImageId(mImagePoster.getId())
                    .groupImage1Id(mImagePoster.getId())
                    .build();
            adData.registerViewBidder(viewBinder);
        }

        adData.bindViewForInteraction(context, view, clickViews, nonClickViews, img_dislike);


        // The image list is non-empty only for types 1 to 3, and type 4 switches to the media
        // layout. Any other type, e.g. 5, binds neither and keeps whatever visibility the cached
        // view last had.
        if (!imageViewList.isEmpty()) {
            Log.d("lance", "图片");
            adData.bindImageViews(context, imageViewList, 0);
        } else if (patternType == 4) {
            Log.d("lance", "视频");
            mImagePoster.setVisibility(View.GONE);
            mMediaViewLayout.setVisibility(View.VISIBLE);
            adData.bindMediaView(context, mMediaViewLayout);
        }
    }

    public void updateAdAction(String sss) {

    }
}
