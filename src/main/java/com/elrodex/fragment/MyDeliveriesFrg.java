/*
 * Hosts three segmented tabs, next delivery, standing order and schedule, whose content fragments
 * are swapped into one child container. onCreateView wires the tab views and creates the next
 * delivery and schedule fragments. manageNavigation restyles the tabs and replaces the container
 * content, and onFragmentVisible selects the first tab whenever the page is visible.
 * manageNavigation depends on the arrays that onCreateView sets up.
 */
package com.elrodex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.MainActivity;
import com.elrodex.R;

public class MyDeliveriesFrg extends BaseFragment implements View.OnClickListener {
    // Veriable Declaration
    private TextView[] tvMyDeliveries;
    /**
     * Indexed like tvMyDeliveries. Slot 1 stays null because the standing order tab takes its
     * fragment from StandingOrderFrg.getInstance() instead.
     */
    private Fragment[] frgMyDeliveries;
    public static int loadedDeliveryLists = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_mydeliveries, container, false);

        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_ONLY, getString(R.string.main_menu_my_deliveries));
        }

        tvMyDeliveries = new TextView[3];
        tvMyDeliveries[0] = view.findViewById(R.id.my_deliveries_tv_nextDelivery);
        tvMyDeliveries[1] = view.findViewById(R.id.my_deliveries_tv_standingOrder);
        tvMyDeliveries[2] = view.findViewById(R.id.my_deliveries_tv_schedule);
        frgMyDeliveries = new Fragment[3];
        frgMyDeliveries[0] = new NextDeliveryFrg();
        frgMyDeliveries[1] = null;
        frgMyDeliveries[2] = new ScheduleFrg();


        tvMyDeliveries[0].setOnClickListener(this);
        tvMyDeliveries[1].setOnClickListener(this);
        tvMyDeliveries[2].setOnClickListener(this);
        return view;
    }

    @Override
    public void onFragmentVisible() {

        if (getUserVisibleHint()) {
            // Whenever this page becomes visible, the first tab is selected again, whichever tab
            // was chosen before.
            manageNavigation(0);
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_ONLY, getString(R.string.main_menu_my_deliveries));
        }
    }

    /*
    *----------------Button Click listener-----------*
    * */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_deliveries_tv_standingOrder:
                manageNavigation(1);
                break;

            case R.id.my_deliveries_tv_schedule:

                manageNavigation(2);
                break;

            // The default case covers the next delivery tab, so any other clicked id also selects
            // tab 0.
            default:
                manageNavigation(0);
                break;
        }
    }

    /*
    *------------Manage Button Navigation----------*
    * */
    private void manageNavigation(int position) {
        // Background drawables are ordered left, middle, right to match the three tab positions,
        // so index i of either array belongs to tab i; position must be 0 to 2.
        int[] unselectedBgRes = new int[]{R.drawable.round_rect_left_outline_green, R.drawable.round_rect_middle_outline_green, R.drawable.round_rect_right_outline_green};
        int[] selectedBgRes = new int[]{R.drawable.round_rect_left_fill_green, R.drawable.round_rect_middle_fill_green, R.drawable.round_rect_right_fill_green};

        for (int counter = 0; counter < tvMyDeliveries.length; counter++) {
            tvMyDeliveries[counter].setBackgroundResource(unselectedBgRes[counter]);
            tvMyDeliveries[counter].setTextColor(getContext().getResources().getColor(R.color.tab_selected));
        }

        tvMyDeliveries[position].setTextColor(Color.WHITE);
        tvMyDeliveries[position].setBackgroundResource(selectedBgRes[position]);
        // The standing order tab is handled on its own because its array slot is null, and calling
        // getClass() on that slot would throw.
        if (position == 1) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.my_deliveries_fl_container, StandingOrderFrg.getInstance(), StandingOrderFrg.class.getSimpleName());
            fragmentTransaction.commit();
        } else {
            if (position == 0) {
                ((NextDeliveryFrg) frgMyDeliveries[position]).onFragmentVisible();
            }
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.my_deliveries_fl_container, frgMyDeliveries[position], frgMyDeliveries[position].getClass().getSimpleName());
            fragmentTransaction.commit();
        }

    }
}
