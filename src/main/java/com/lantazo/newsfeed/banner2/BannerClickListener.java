/*
 * Forwards a tap on a banner to its owning view, passing the banner data captured at construction
 * and the owner's type read at tap time.
 */
package com.lantazo.newsfeed.banner2;

import android.view.View;

import com.lantazo.newsfeed.banner.GeneralBannerDto;

class BannerClickListener implements View.OnClickListener {
    final GeneralBannerView owner;
    final GeneralBannerDto dto;

    BannerClickListener(GeneralBannerView owner, GeneralBannerDto dto) {
        this.owner = owner;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        owner.handleAction(dto, owner.type);
    }
}
