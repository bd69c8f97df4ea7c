package com.elrodex.container;

import android.support.v4.app.Fragment;

import com.elrodex.fragment.HomeFrg;

/**
 * Home tab. Its root screen is HomeFrg.
 */
public class HomeContainerFrg extends BaseContainerFragment {

    @Override
    protected Fragment newRootFragment() {
        return new HomeFrg();
    }
}
