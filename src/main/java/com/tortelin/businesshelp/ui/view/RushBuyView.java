/*
 * Presenter-to-screen contract with two flows: pages of Activities for the list, and a draw whose
 * outcome arrives as win or noWin.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.Activities;

/**
 * 宝贝疯抢: one page of activities (setEmpty when it has none) and the draw result.
 */
public interface RushBuyView extends BaseView {
    void setActivitiesList(Activities activities);

    void setEmpty();

    /**
     * 中奖
     */
    void win();

    /**
     * 未中奖
     */
    void noWin();
}
