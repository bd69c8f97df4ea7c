package com.elrodex.container;

import android.support.v4.app.Fragment;

import com.elrodex.fragment.MoreFrg;

/**
 * More tab. Its root screen is MoreFrg.
 */
public class MoreContainerFrg extends BaseContainerFragment {

    @Override
    protected Fragment newRootFragment() {
        return new MoreFrg();
    }
}
