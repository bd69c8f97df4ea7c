/*
 * Lists the location strings from resources in a RecyclerView. The adapter receives the
 * LocationSelected callback, the starting position and this dialog, so the adapter decides how a
 * pick is reported and whether the dialog closes.
 */
package com.elrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.elrodex.R;
import com.elrodex.adapter.LocationAdapter;

public class LocationDialog extends Dialog {

    private Context context;
    /**
     * Index of the location to mark at start; it is only handed to the adapter.
     */
    private int position;
    private final LocationSelected locationSelected;

    public LocationDialog(Context context,LocationSelected locationSelected,int position) {
        super(context);
        this.context = context;
        this.locationSelected = locationSelected;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_location);
        RecyclerView rvLocation = findViewById(R.id.location_lv);
        rvLocation.setLayoutManager(new LinearLayoutManager(getContext()));
        String[] location = context.getResources().getStringArray(R.array.location);
        LocationAdapter adptLocation = new LocationAdapter(context, location,locationSelected,position, this);
        rvLocation.setAdapter(adptLocation);
    }

    /**
     * Receives the chosen location string together with its index in the location array.
     */
    public interface LocationSelected{
        void onLocationSelected(String location,int position);
    }
}
