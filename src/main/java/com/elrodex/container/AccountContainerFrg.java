package com.elrodex.container;

import android.support.v4.app.Fragment;

import com.elrodex.fragment.AccountFrg;

/**
 * Account tab. Its root screen is AccountFrg.
 */
public class AccountContainerFrg extends BaseContainerFragment {

    @Override
    protected Fragment newRootFragment() {
        return new AccountFrg();
    }
}
