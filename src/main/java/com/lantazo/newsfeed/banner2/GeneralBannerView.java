/*
 * Shows one banner image inside a frame and sends taps to a screen chosen by the view's type.
 * updateUI loads the banner image with a small or large placeholder, chosen by the constructor
 * flag, and attaches a click listener that calls back into handleAction. updateList keeps the
 * latest header list so that type 1000 can open a screen with it. The type is set at construction
 * and read again on every tap.
 */
package com.lantazo.newsfeed.banner2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.R;
import com.lantazo.meeting.MeetingHomeActivity;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.FeedHeaderItemMoreActivty;
import com.lantazo.newsfeed.banner.GeneralBannerDto;
import com.lantazo.utils.CommonUtils;

import java.util.ArrayList;

public class GeneralBannerView extends FrameLayout implements FeedItemView {

    private Activity activity;
    private ImageView bannerImage;
    private View rootView;
    private ArrayList items = new ArrayList<>();
    private View headerHolder;
    int type;
    private boolean useLargeImage;

    public GeneralBannerView(Activity context, int type, boolean useLargeImage) {
        super(context);
        this.activity = context;
        this.type = type;
        this.useLargeImage = useLargeImage;
        initView();
    }

    private void initView() {
        // bindViews looks up children inside rootView, so inflation must come first.
        rootView = LayoutInflater.from(activity).inflate(R.layout.wallet_banner_layout, null);
        bindViews();
        addView(rootView);
    }

    private void bindViews() {
        bannerImage = rootView.findViewById(R.id.wallet_banner_img);
        headerHolder = rootView.findViewById(R.id.wallet_header_holder);
    }

    @Override
    public void updateUI(int position, FeedHeaderItem headerItem) {
        GeneralBannerDto dto = headerItem.getGeneralBannerDTO();
        // A header item without banner data leaves the image and any earlier click listener
        // unchanged.
        if (dto != null) {
            if (useLargeImage) {
                CommonUtils.loadRatioImage(dto.getImgUrl(), bannerImage, R.drawable.default_cover_image);
            } else {
                CommonUtils.loadRatioImage(dto.getImgUrl(), bannerImage, R.drawable.default_cover_image_small);
            }

            // The listener is replaced on each update, so a tap always acts on the dto bound last.
            headerHolder.setOnClickListener(new BannerClickListener(this, dto));
        }
    }

    final void handleAction(GeneralBannerDto dto, int headerType) {
        // Types other than 41, 33 and 1000 do nothing on tap.
        switch (headerType) {
            case 41:
                MeetingHomeActivity.startMeetingHomeActivity(activity, dto.getHeaderTitle());
                break;
            case 33:
                LiveStreamersListActivity.startLiveStreamersListActivity(activity, dto.getHeaderTitle(), dto.getTargetId());
                break;
            case 1000:
                FeedHeaderItemMoreActivty.startFeedHeaderItemMoreActivity(activity, items);
                break;
        }
    }

    @Override
    public void updateList(ArrayList<FeedHeaderItem> list) {
        // A null list keeps the previous items, which start as an empty list.
        if (list != null) {
            this.items = list;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void visibilityState(boolean state) {

    }
}
