/*
 * Presenter-to-screen contract that delivers a loaded Banner, beyond BaseView's calls.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.Banner;

/**
 * 活动: the banner above the activity entries.
 */
public interface ActivitiesView extends BaseView {
    void setBanner(Banner banner);
}
