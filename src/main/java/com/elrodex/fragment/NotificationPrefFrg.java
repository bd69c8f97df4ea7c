/*
 * Shows and saves a user's notification preferences: an email opt-out, text messages with a phone
 * number, a count of days before delivery and a send time, and an optional morning-of message with
 * its own time. onActivityCreated first fills the controls from the current clock, then from
 * accountInfo when one was given. It keeps the chosen times in int fields that the time pickers
 * update. The save button builds a NotificationRequest from the controls and those fields and
 * sends it through WebServiceCall. This fragment receives the reply as AfterResponse and then
 * writes the request back into accountInfo.
 */
package com.elrodex.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.elrodex.MainActivity;
import com.elrodex.QuantityUpdate;
import com.elrodex.R;
import com.elrodex.databinding.FrgNotificationPrefBinding;
import com.elrodex.dialog.ErrorAlertDialog;
import com.elrodex.dialog.MsgDialog;
import com.elrodex.utils.Utility;
import com.elrodex.views.Switch;
import com.elrodex.volley.VolleyStringRequest;
import com.elrodex.volley.WebServiceCall;
import com.elrodex.volley.reqmodel.NotificationRequest;
import com.elrodex.volley.resmodel.GetAccountInfoRes;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Locale;

public class NotificationPrefFrg extends BaseFragment implements TextWatcher,
														View.OnClickListener,
														VolleyStringRequest.AfterResponse {

	/**
	 * Account data shown on open and updated after a save. It is null when the empty constructor
	 * was used, and then the form keeps the clock-based and default values.
	 */
	private GetAccountInfoRes accountInfo;

	private WebServiceCall webServiceCall;
	private FrgNotificationPrefBinding mBinding;
	private NotificationRequest mNotificationRequest;

	/**
	 * Days-before send time in 12-hour form. Hours are 1 to 12 once set from the clock or the
	 * picker, minute is 0 to 59, and AmPm is 0 for AM and 1 for PM. The save step sends these
	 * fields, not the label text.
	 */
	private int selectedDaysBeforeHours = 9;
	private int selectedDaysBeforeMinute = 0;
	private int selectedDaysBeforeAmPm = 0;

	/**
	 * Morning send time as the 24-hour picker gives it, with no AM/PM flag. It stays 09:00 when no
	 * valid value is loaded.
	 */
	private int selectedMorningHours = 9;
	private int selectedMorningMinute = 0;

	public NotificationPrefFrg() {

	}

	/**
	 * The system recreates fragments through the empty constructor, so after such a recreation
	 * accountInfo is null and the form opens without stored values.
	 */
	@SuppressLint("ValidFragment")
	public NotificationPrefFrg(GetAccountInfoRes accountInfo) {
		this.accountInfo = accountInfo;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.frg_notification_pref, container, false);
		// Only a fragment the user can see claims the title bar; onFragmentVisible runs the same
		// check when it is called later.
		if (getUserVisibleHint()) {
			((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK,getString(R.string.title_notify_pref));
		}
		return mBinding.getRoot();
	}

	@Override
	public void onFragmentVisible() {
		if (getUserVisibleHint()) {
			((MainActivity) getActivity()).manageTitleBar(MainActivity.TITLE_BACK,getString(R.string.title_notify_pref));
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The clock gives the first days-before time; a complete stored time from accountInfo
		// replaces it further down.
		final Calendar calendar = Calendar.getInstance();

		// Splits the current hour into 12-hour form, e.g. 15:30 gives hours 3, minute 30, AmPm 1,
		// shown as "03 : 30PM"; noon is 12 PM and midnight 12 AM.
		selectedDaysBeforeHours = (calendar.get(Calendar.HOUR_OF_DAY) % 12 == 0) ? 12 : calendar.get(Calendar.HOUR_OF_DAY) % 12;
		selectedDaysBeforeMinute = calendar.get(Calendar.MINUTE);
		selectedDaysBeforeAmPm = (calendar.get(Calendar.HOUR_OF_DAY) >= 12) ? 1 : 0;
		String currentTime = String.format(Locale.getDefault(),"%02d : %02d%s", selectedDaysBeforeHours, selectedDaysBeforeMinute, (selectedDaysBeforeAmPm == 0) ? "AM" : "PM");

		mBinding.tvDaysBeforeTime.setText(currentTime);

		mBinding.btnSaveChanges.setOnClickListener(this);

		// Turning texting off hides the phone, days and time block. The values stay in the
		// controls, but onClick leaves them out of the request.
		mBinding.switchAllowTextMessaging.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
				mBinding.llTextMessages.setVisibility(checked ? View.VISIBLE : View.GONE);
			}
		});

		// Likewise, the morning time label is shown only while the morning switch is on.
		mBinding.switchMessageOnMorning.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
				mBinding.tvMorningTime.setVisibility(checked ? View.VISIBLE : View.GONE);
			}
		});

		// The stored 12-hour time is turned back into a 24-hour hour for the picker, which runs in
		// 12-hour mode (last argument false). For example, 12 AM gives 0, 12 PM gives 12 and 8 PM
		// gives 20.
		mBinding.tvDaysBeforeTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens on the chosen time given as a 24-hour hour (then minute, second).
				TimePickerDialog mTimePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

						// The picker reports a 24-hour hour, so it is split back into the 12-hour
						// hour and AM/PM flag, e.g. 20:05 gives 8, 5, PM and 0:30 gives 12, 30, AM.
						selectedDaysBeforeHours = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
						selectedDaysBeforeMinute = minute;
						selectedDaysBeforeAmPm = (hourOfDay >= 12) ? 1 : 0;

						mBinding.tvDaysBeforeTime.setText(String.format(Locale.getDefault(),"%02d",selectedDaysBeforeHours)
								+ ":"
								+ String.format(Locale.getDefault(),"%02d",selectedDaysBeforeMinute)
								+ " " + (selectedDaysBeforeAmPm == 0 ? "AM" : "PM"));
					}
				}, selectedDaysBeforeHours % 12 + (selectedDaysBeforeAmPm == 1 ? 12 : 0), selectedDaysBeforeMinute, 0, false);
				mTimePickerDialog.show(getActivity().getFragmentManager(), "");
			}
		});

		mBinding.tvMorningTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker runs in 24-hour mode and is held between 00:00:00 and 11:59:59, so a
				// picked hour is 0 to 11 and needs no AM/PM flag. For example, 7:05 is stored as 7
				// and 5 and shown as "07:05".
				TimePickerDialog mTimePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

						selectedMorningHours = hourOfDay;
						selectedMorningMinute = minute;

						mBinding.tvMorningTime.setText(String.format(Locale.getDefault(),"%02d",selectedMorningHours) + ":" + String.format(Locale.getDefault(),"%02d",selectedMorningMinute));
					}
				}, selectedMorningHours, selectedMorningMinute, selectedDaysBeforeAmPm, true);
				mTimePickerDialog.setMinTime(new Timepoint(0 ,0 ,0));
				mTimePickerDialog.setMaxTime(new Timepoint(11,59,59));
				mTimePickerDialog.show(getActivity().getFragmentManager(), "");
			}
		});

		// Recolours the phone field's border as the user types into it; see afterTextChanged.
		mBinding.etPhoneNumber.addTextChangedListener(this);

		// The listener does nothing; onClick reads the count straight from the quantity text view
		// when saving.
		QuantityUpdate mQuantityUpdate = new QuantityUpdate(new QuantityUpdate.QuantityUpdateListener() {
			@Override
			public void onQuantityUpdate(int id, int quantity) {

			}
		});

		mQuantityUpdate.setViews(mBinding.layoutQuantity.getRoot());
		// The count may go down to 0 and starts at 1 unless accountInfo gives another value.
		mQuantityUpdate.setMinQuantity(0);
		mQuantityUpdate.setQuantity(1);

		if(accountInfo != null) {

			mBinding.switchReceiveEmails.setChecked(!accountInfo.isDoNotReceiveEmails());
			mBinding.switchAllowTextMessaging.setChecked(accountInfo.isAllowTexting());

			if (!Utility.isEmpty(accountInfo.getMobileNumber())) {
				mBinding.etPhoneNumber.setText(accountInfo.getMobileNumber());
			}

			// This parse has no catch, so a non-numeric days-before value throws out of
			// onActivityCreated.
			mQuantityUpdate.setQuantity(Integer.parseInt(accountInfo.getSelectedDaysBeforeDelivery()));

			// The stored days-before time is used only when hour, minute and AM/PM are all
			// non-empty. Each number is parsed on its own, so a bad hour or minute keeps the clock
			// value for that part, while the label still shows the raw server strings.
			if (!Utility.isEmpty(accountInfo.getSelectedTextHour()) && !Utility.isEmpty(accountInfo.getSelectedTextMinutes()) && !Utility.isEmpty(accountInfo.getSelectedTextAMPM())) {

				try {
					selectedDaysBeforeHours = Integer.parseInt(accountInfo.getSelectedTextHour());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				try {
					selectedDaysBeforeMinute = Integer.parseInt(accountInfo.getSelectedTextMinutes());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Any AM/PM text other than PM, in any letter case, counts as AM.
				selectedDaysBeforeAmPm  = accountInfo.getSelectedTextAMPM().equalsIgnoreCase("PM") ? 1 : 0;
				mBinding.tvDaysBeforeTime.setText(accountInfo.getSelectedTextHour() + ":" + accountInfo.getSelectedTextMinutes() + " " + accountInfo.getSelectedTextAMPM());
			}
			mBinding.switchMessageOnMorning.setChecked(accountInfo.isReceiveMorningOf());

			// The morning values are parsed without an empty check. A value that fails to parse
			// leaves the default 9 or 0, and the label is built from the raw strings either way.
			try {
				selectedMorningHours = Integer.parseInt(accountInfo.getSelectedMorningHour());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			try {
				selectedMorningMinute = Integer.parseInt(accountInfo.getSelectedMorningMinutes());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			mBinding.tvMorningTime.setText(accountInfo.getSelectedMorningHour() + ":" + accountInfo.getSelectedMorningMinutes());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Only the phone field is watched; the identity check against its Editable makes any other
		// source have no effect.
		EditText editText = null;

		if (editable == mBinding.etPhoneNumber.getEditableText()) {
			editText = mBinding.etPhoneNumber;
		}
		if (editText != null) {
			// An empty field gets a red rounded border and a non-empty one the neutral tab colour.
			// This check does not trim, so spaces count as content here, though validation() trims
			// them.
			if (editable.length() > 0) {
				editText.setBackgroundDrawable(Utility.roundRectShape(Utility.colorRes(getContext(), R.color.tab_unselected)));
			} else {
				editText.setBackgroundDrawable(Utility.roundRectShape(Color.RED));
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mBinding.btnSaveChanges) {
			if(validation()) {
				// Both the call and the request are kept in fields. onResponseReceive reads the
				// reply through webServiceCall and copies mNotificationRequest into accountInfo,
				// and onDestroyView uses webServiceCall to cancel.
				webServiceCall = new WebServiceCall(this);
				mNotificationRequest = new NotificationRequest();

				// The switch means "receive emails" while the request field means "do not", so the
				// value is inverted.
				mNotificationRequest.setDoNotReceiveEmails(!mBinding.switchReceiveEmails.isChecked());
				mNotificationRequest.setAllowTexting(mBinding.switchAllowTextMessaging.isChecked());
				// With texting off, the number, days and time are not set on the request at all.
				if (mBinding.switchAllowTextMessaging.isChecked()){
					mNotificationRequest.setMobileNumber(mBinding.etPhoneNumber.getText().toString());
					mNotificationRequest.setDaysBeforeDelivery(mBinding.layoutQuantity.quantityTvQty.getText().toString());
					// Values are zero-padded to two ASCII digits, e.g. 3 becomes "03".
					mNotificationRequest.setSelectedTextHour(String.format(Locale.US,"%02d",selectedDaysBeforeHours));
					mNotificationRequest.setSelectedTextMinutes(String.format(Locale.US,"%02d",selectedDaysBeforeMinute));
					mNotificationRequest.setSelectedTextAMPM(selectedDaysBeforeAmPm == 1  ? "PM" : "AM");
				}

				// The morning flag is always sent; its hour and minute are sent only when it is
				// on.
				mNotificationRequest.setReceiveMorningOf(mBinding.switchMessageOnMorning.isChecked());

				if (mBinding.switchMessageOnMorning.isChecked()) {
					mNotificationRequest.setSelectedMorningHour(String.format(Locale.US,"%02d",selectedMorningHours));
					mNotificationRequest.setSelectedMorningMinutes(String.format(Locale.US,"%02d",selectedMorningMinute));
				}
				webServiceCall.saveNotificationWsCall(getContext(),mNotificationRequest);
			}
		}
	}

	private boolean validation() {
		// Only a user who allows texting needs a phone number. The text is trimmed, so a number
		// made only of spaces fails and shows the error dialog.
		if (mBinding.switchAllowTextMessaging.isChecked()) {
			String mobileNo = mBinding.etPhoneNumber.getText().toString().trim();
			if (TextUtils.isEmpty(mobileNo)) {
				new ErrorAlertDialog(getContext(), R.string.phone_number_validation).show();
				return false;
			}
		}
		return true;
	}

	@Override
	public void onResponseReceive(String response, int requestCode, int statusCode) {
		// 35 is the request code of the save-notification call
		if (requestCode == WebServiceCall.REQUST_CODE_SAVE_NOTIFICATION_WS && statusCode == HttpURLConnection.HTTP_OK) {
			// The reply body is read as a String model from the request that webServiceCall holds.
			String mResponse = (String) webServiceCall.getVolleyStringRequest().getModelObject(String.class, String.class.getSimpleName());
			// accountInfo takes the sent values on any 200 reply to this call, before the reply
			// text is looked at. Both branches then show that text in the same dialog, and a null
			// text shows nothing.
			updateAccountInfo();
			if (mResponse != null) {
				if(mResponse.contains("invalid")) {
					new MsgDialog(getContext(),getString(R.string.notification_info), mResponse).show();
				} else {
					new MsgDialog(getContext(),getString(R.string.notification_info), mResponse).show();
				}
			}
		} else {
			// Another request code or a non-200 status gives the generic technical error.
			new MsgDialog(getContext(),R.string.notification_info, R.string.technical_error).show();
		}
	}

	@Override
	public void onErrorReceive(String errorMsg, int statusCode) {
		Utility.log("TAG","onErrorReceive=" + statusCode);

		// A 403 is shown as a wrong username or password; every other status is shown as a
		// technical error.
		if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
			new MsgDialog(getContext(),R.string.notification_info, R.string.wrong_username_pass).show();
		} else {
			new MsgDialog(getContext(),R.string.notification_info, R.string.technical_error).show();
		}
	}

	/**
	 * Writes the last sent request into the stored account object, so later reads of that object
	 * see the saved preferences. It does nothing when there is no object.
	 */
	private void updateAccountInfo() {
		if (accountInfo != null) {
			accountInfo.updateNotificationPrefs(mNotificationRequest);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending save calls, tagged with the save request code as a string, once the view
		// is gone. There is nothing to cancel if no save was started.
		if (webServiceCall != null && webServiceCall.getVolleyStringRequest() != null) {
			webServiceCall.getVolleyStringRequest().cancelAllRequest(String.valueOf(WebServiceCall.REQUST_CODE_SAVE_NOTIFICATION_WS));
		}
	}
}
