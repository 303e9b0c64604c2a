/*
 * Supplies the order tabs for a pager, choosing the tab set by the user type read once from
 * UserSessionManager when the adapter is built. Institutions get five tabs (unpaid, assign,
 * working, done, cancelled) and every other type gets four. Only nurses, however, receive
 * fragments and titles for those four tabs (working, uncommented, done, cancelled). The position
 * constants tie each index to the same fragment in getItem and the same title in getPageTitle, and
 * getItem builds a new fragment on each call.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.BasePersonModel;

public class NurseOrderPanelAdapter extends FragmentStatePagerAdapter {
    public static int ORG_ITEM_POS_UNPAY = 0, ORG_ITEM_POS_ASSIGN = 1, ORG_ITEM_POS_WORKING = 2, ORG_ITEM_POS_DONE = 3, ORG_ITEM_POS_CANCEL = 4;
    public static int SRV_ITEM_POS_WORKING = 0, SRV_ITEM_POS_UNCOMMENT = 1, SRV_ITEM_POS_DONE = 2, SRV_ITEM_POS_CANCEL = 3;

    /**
     * Read only in the constructor, so the tabs follow the user who was in the session when the
     * adapter was created.
     */
    public int mUtype = 0;

    public NurseOrderPanelAdapter(FragmentManager fm) {
        super(fm);
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        // getType is called directly on the session user, so this adapter must be built after a
        // user has been stored.
        mUtype = user.getType();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (mUtype == BasePersonModel.TYPE_INSTITUTION) {//机构端
            if (position == ORG_ITEM_POS_UNPAY) {//未支付
                fragment = new NurseUnpayOrderListFragment();
            } else if (position == ORG_ITEM_POS_ASSIGN) {//指派
                fragment = new OrgAssignOrderListFragment();
            } else if (position == ORG_ITEM_POS_WORKING) {//服务中
                fragment = new NurseWorkingOrderListFragment();
            } else if (position == ORG_ITEM_POS_DONE) {//已完成
                fragment = new NurseDoneOrderListFragment();
            } else if (position == ORG_ITEM_POS_CANCEL) {
                fragment = new NurseCancelOrderListFragment();
            }
        } else if (mUtype == BasePersonModel.TYPE_NURSE) {//陪护师
            if (position == SRV_ITEM_POS_WORKING) {//服务中
                fragment = new NurseWorkingOrderListFragment();
            } else if (position == SRV_ITEM_POS_UNCOMMENT) {//待评价
                fragment = new NurseUnCommentOrderListFragment();
            } else if (position == SRV_ITEM_POS_DONE) {//已完成
                fragment = new NurseDoneOrderListFragment();
            } else if (position == SRV_ITEM_POS_CANCEL) {
                fragment = new NurseCancelOrderListFragment();
            }
        }
        // For an index outside the table, or a user type that is neither institution nor nurse,
        // fragment stays null and null is returned.
        if (null != fragment) {
            Log.e("NurseOrderPanelAdapter", "当前position= " + position+",fragment="+fragment.getClass().getSimpleName());
        }else{
            Log.e("NurseOrderPanelAdapter", "当前position= " + position+",fragment="+fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles: 0 to 4 for institutions and 0 to 3 for
        // everyone else.
        if (mUtype == BasePersonModel.TYPE_INSTITUTION) {//机构端
            return 5;
        } else {
            return 4;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mUtype == BasePersonModel.TYPE_INSTITUTION) {
            //  机构端 带支付、指派、服务中、已完成、已取消
            if (position == ORG_ITEM_POS_UNPAY) {

                return "待支付";
            } else if (position == ORG_ITEM_POS_ASSIGN) {

                return "指派";
            } else if (position == ORG_ITEM_POS_WORKING) {

                return "待服务";
            } else if (position == ORG_ITEM_POS_DONE) {

                return "已完成";
            } else if (position == ORG_ITEM_POS_CANCEL) {

                return "已取消";
            }
        } else if (mUtype == BasePersonModel.TYPE_NURSE) {
            // 陪护 待服务、待评价、已完成、已取消
            if (position == SRV_ITEM_POS_WORKING) {

                return "待服务";
            } else if (position == SRV_ITEM_POS_UNCOMMENT) {
                return "待评价";
            } else if (position == SRV_ITEM_POS_DONE) {

                return "已完成";
            } else if (position == SRV_ITEM_POS_CANCEL) {

                return "已取消";
            }
        }
        // Falls back to the superclass title for any position or user type not matched above.
        return super.getPageTitle(position);
    }
}
