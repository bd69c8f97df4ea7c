package com.elrodex.container;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.R;

/**
 * One tab of the main screen. It hosts a stack of child fragments in its container frame; screens
 * opened inside the tab are pushed here and Back pops them.
 */
public abstract class BaseContainerFragment extends Fragment {

    /**
     * The screen the tab starts with.
     */
    protected abstract Fragment newRootFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_container, container, false);
        // The root is added only when the tab holds no screen yet. A re-created view shows the
        // screens the child manager already keeps, with their back stack.
        if (getChildFragmentManager().findFragmentById(R.id.container_frame) == null) {
            replaceFragment(newRootFragment(), false);
        }
        return view;
    }

    /**
     * Shows the fragment in place of the current child. The tag is the fragment's simple class
     * name, so a screen can be found again with findFragmentByTag (the search list is).
     *
     * @param addToBackStack true lets Back return to the current child
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frame, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Goes back one screen inside this tab.
     *
     * @return true when a screen was popped, false when the tab was already at its root
     */
    public boolean popFragment() {
        boolean isPop = false;
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            isPop = true;
            childFragmentManager.popBackStack();
        }
        return isPop;
    }
}
