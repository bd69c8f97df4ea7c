package com.elrodex.container;

import android.support.v4.app.Fragment;

import com.elrodex.fragment.ShopFrg;

/**
 * Shop tab. Its root screen is ShopFrg.
 */
public class ShopContainerFrg extends BaseContainerFragment {

    @Override
    protected Fragment newRootFragment() {
        return new ShopFrg();
    }
}
