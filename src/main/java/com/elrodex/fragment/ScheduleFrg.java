/*
 * Builds a weekly delivery schedule for the signed-in user. On first view creation it asks the
 * server for the user's skip dates. A response with user details saves those details and works out
 * the first date from the stored next delivery date and the skip dates. It then fills the
 * adapter's list with twelve dates seven days apart. Skip dates, the removed date and the
 * all-skipped flag are written to static fields of ScheduleDate, which are shared by every
 * instance of that class. A response without user details logs the user out and opens the login
 * screen.
 */
package com.elrodex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.LoginActivity;
import com.elrodex.MainActivity;
import com.elrodex.R;
import com.elrodex.adapter.ScheduleAdapter;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.model.ScheduleDate;
import com.elrodex.utils.UserPreference;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.resmodel.SkipDateResModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleFrg extends Fragment implements VolleyStringRequest.AfterResponse {
    /**
     * Number of dates shown; with a 7-day gap the last date is 77 days after the first.
     */
    private static final int TOTAL_SCHEDULE_DELIVERY_DATE = 12;
    private static final int GAP_BETWEEN_TWO_DATES = 7;

    /**
     * "EEEE" gives the full weekday name, "MMMM" the full month name and "MMM" its short form, so
     * the two display patterns differ only in month length.
     */
    public static final String DATE_FORMAT_DISPLAY2_DELIVERY = "EEEE, MMMM dd yyyy";
    public static final String DATE_FORMAT_DISPLAY_DELIVERY = "EEEE, MMM dd yyyy";
    /**
     * Same pattern as the literal used for parsing in updateSkipDate.
     */
    public static final String DATE_FORMAT_INPUT_DELIVERY = "MM/dd/yyyy";

    private View view;
    private WebServiceCall webServiceCall;
    private ArrayList<ScheduleDate> alAllDeliveriesDate;
    private ScheduleAdapter adptSchedule;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per fragment instance; a recreated view reuses it and does not repeat the
        // request.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_schedule, container, false);
            RecyclerView rvSchedule = view.findViewById(R.id.schedule_rv);
            alAllDeliveriesDate = new ArrayList<>();
            webServiceCall = new WebServiceCall(this);
            adptSchedule = new ScheduleAdapter(getContext(), alAllDeliveriesDate);

            webServiceCall.getSkipDatesWsCall(getContext());

            rvSchedule.setNestedScrollingEnabled(false);
            rvSchedule.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSchedule.setAdapter(adptSchedule);
        }

        return view;
    }

    /*
    * Create a list of deliveries date
    * @param date date to start creating dates, to be added in deliveries date list
    * */
    private void getAllDeliveriesDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        ScheduleDate scheduleDate = new ScheduleDate();
        scheduleDate.setDate(calendar.getTime());

        alAllDeliveriesDate.add(scheduleDate);

        // The first date is added before the loop, so the loop runs eleven times, each time adding
        // seven days to the running calendar; a start on a Monday gives twelve Mondays.
        for (int counter = 0; counter < TOTAL_SCHEDULE_DELIVERY_DATE - 1; counter++) {
            scheduleDate = new ScheduleDate();
            calendar.add(Calendar.DATE, GAP_BETWEEN_TWO_DATES);

            scheduleDate.setDate(calendar.getTime());
            alAllDeliveriesDate.add(scheduleDate);
        }

    }

    /*
    * Method to compare skip date with next delivery date and updates the fragment
    * @param mSkipDateRes object of SkipDateResModel
    * */
    private void updateSkipDate(SkipDateResModel mSkipDateRes) {
        try {
            int skipCount = 0;
            // The stored next delivery date must be in MM/dd/yyyy form; if it or any skip date
            // fails to parse, the ParseException skips building the list and no dates appear.
            Date deliveryStartDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(UserPreference.fetchNextDelveryDate(getContext()));


            if (!TextUtils.isEmpty(mSkipDateRes.getSkipDate1())) {
                skipCount++;

                ScheduleDate.skipDate1 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(mSkipDateRes.getSkipDate1());
                // compareTo is positive when the current start is later than the skip date, so the
                // start moves back to the earliest of the next delivery and the skip dates; a next
                // delivery on the 20th and a skip on the 13th start the list on the 13th.
                if (deliveryStartDate.compareTo(ScheduleDate.skipDate1) > 0)
                    deliveryStartDate = ScheduleDate.skipDate1;
            }
            if (!TextUtils.isEmpty(mSkipDateRes.getSkipDate2())) {
                skipCount++;

                ScheduleDate.skipDate2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(mSkipDateRes.getSkipDate2());
                if (deliveryStartDate.compareTo(ScheduleDate.skipDate2) > 0)
                    deliveryStartDate = ScheduleDate.skipDate2;
            }
            if (!TextUtils.isEmpty(mSkipDateRes.getSkipDate3())) {
                skipCount++;

                ScheduleDate.skipDate3 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(mSkipDateRes.getSkipDate3());
                if (deliveryStartDate.compareTo(ScheduleDate.skipDate3) > 0)
                    deliveryStartDate = ScheduleDate.skipDate3;
            }
            // Empty values leave the static fields unchanged, so a value set by an earlier
            // response stays in place.
            if (!TextUtils.isEmpty(mSkipDateRes.getRemovedDate()))
                ScheduleDate.removeDate = mSkipDateRes.getRemovedDate();

            // True only when all three skip dates are present.
            ScheduleDate.isSkipAllDone = skipCount == 3;

            getAllDeliveriesDate(deliveryStartDate);
            adptSchedule.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /*
   * Method to handle response for web service requests
   * @param response response in string format
   * @param requestCode unique id to identify the request
   * @param statusCode status code of response
   * */
    @Override
    public void onResponseReceive(String response, int requestCode, int statusCode) {
        try {
            // Other status codes do nothing here, and any exception thrown while handling the
            // response is caught and printed.
            if (statusCode == 200) {

                SkipDateResModel mSkipDateRes = (SkipDateResModel) webServiceCall.getVolleyStringRequest().getModelObject(SkipDateResModel.class, SkipDateResModel.class.getSimpleName());

                // An answer that does not parse gets the same error as a failed request.
                if (mSkipDateRes == null)
                    new ErrorAlertDialog(getContext(), R.string.server_error).show();
                else if (mSkipDateRes.getUser() != null) {
                    UserPreference.saveUserDetails(getContext(), mSkipDateRes.getUser());
                    updateSkipDate(mSkipDateRes);
                } else {
                    // An answer with no user object is handled as a lost session: stored user data
                    // is cleared, the MainActivity flag is reset, login is started and this
                    // activity is finished.
                    UserPreference.logout(getContext());
                    MainActivity.isNotFirstTime = false;
                    Intent iLogin = new Intent(getContext(), LoginActivity.class);
                    startActivity(iLogin);
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Method to handle error for web service requests
    * @param errorMsg error in string format got in response
    * @param statusCode status code of response
    * */
    @Override
    public void onErrorReceive(String errorMsg, int statusCode) {
        new ErrorAlertDialog(getContext(), R.string.server_error).show();
    }
}
