package com.elrodex.container;

import android.support.v4.app.Fragment;

import com.elrodex.fragment.MyDeliveriesFrg;

/**
 * My deliveries tab. Its root screen is MyDeliveriesFrg.
 */
public class MyDeliveriesContainerFrg extends BaseContainerFragment {

    @Override
    protected Fragment newRootFragment() {
        return new MyDeliveriesFrg();
    }
}
