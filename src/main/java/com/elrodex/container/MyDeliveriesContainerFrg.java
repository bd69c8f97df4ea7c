package com.elrodex.container;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.R;
import com.elrodex.fragment.MyDeliveriesFrg;

/**
 * My deliveries tab. Its root screen is MyDeliveriesFrg.
 */
public class MyDeliveriesContainerFrg extends BaseContainerFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_container, container, false);
        // The root is added only when the tab holds no screen yet. A re-created view shows the
        // screens the child manager already keeps, with their back stack.
        if (getChildFragmentManager().findFragmentById(R.id.container_frame) == null) {
            replaceFragment(new MyDeliveriesFrg(), false);
        }
        return view;
    }
}
