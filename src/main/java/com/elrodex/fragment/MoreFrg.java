/*
 * Builds the More menu, with a referral share action and a contact link opened inside the parent
 * container fragment. It also reads MainActivity's shared isNotFirstTime flag, and sets it, to
 * choose the title shown when the view is created.
 */
package com.elrodex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.container.BaseContainerFragment;

public class MoreFrg extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_more, container, false);

        // While the flag is false, the title bar gets the home search title instead of this
        // screen's. Setting it true below means later creations take the visible-hint branch
        // unless the flag is reset, as HomeFrg does on logout.
        if (!MainActivity.isNotFirstTime) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.SEARCH, getString(R.string.main_menu_home));
        } else if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_ONLY, getString(R.string.main_menu_more));
        }

        TextView tvReferrals = view.findViewById(R.id.more_tv_referrals);
        TextView tvContactUs = view.findViewById(R.id.more_tv_contactUs);

        tvReferrals.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);

        MainActivity.isNotFirstTime = true;
        return view;
    }

    @Override
    public void onFragmentVisible() {
        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_ONLY, getString(R.string.main_menu_more));
        }
    }

    /*---------------------------------------------------------------------*/
    /*--------------------------Button Click Listener----------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_tv_referrals:
                // Opens the system chooser for a plain text share that carries the referral
                // subject and body from resources.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referal_subject));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referal_content));
                startActivity(Intent.createChooser(sharingIntent, "Send Referral using"));
                break;
            case R.id.more_tv_contactUs:
                ((BaseContainerFragment) getParentFragment()).replaceFragment(new ContactUsFrg(), true);
                break;
        }
    }
}
