/*
 * Drives a minus/plus quantity stepper over three views found in setViews, which must run before
 * setQuantity, setQuantityNew, setCoupon or any click. Each accepted click changes the count and
 * reports it, with the row position, to an optional listener.
 */
package com.elrodex;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elrodex.utils.Utility;

public class QuantityUpdate implements View.OnClickListener {

	private View ivMinus, ivPlus;
	private TextView tvQty;
	/**
	 * minQuentity defaults to 1 and only limits setQuantityNew; clicks ignore it.
	 */
	private int quantity, position, minQuentity = 1;
	private final QuantityUpdateListener quantityUpdateListener;

	public QuantityUpdate() {
		quantityUpdateListener = null;
	}

	public QuantityUpdate(final QuantityUpdateListener quantityUpdateListener) {
		this.quantityUpdateListener = quantityUpdateListener;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
		tvQty.setText(String.valueOf(quantity));
	}

	@SuppressLint("InflateParams")
	public void setViews(View view) {
		ivMinus = view.findViewById(R.id.quantity_iv_minus);
		ivPlus = view.findViewById(R.id.quantity_iv_plus);
		tvQty = view.findViewById(R.id.quantity_tv_qty);
		ivMinus.setOnClickListener(this);
		ivPlus.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// ignore clicks that come within 700 ms of the previous one
		if (Utility.lastClickTime + Utility.CLICK_TIME_INTERVAL < System.currentTimeMillis()) {
			// lastClickTime is static on Utility, so a click on any stepper also blocks clicks on
			// the others for the interval.
			Utility.lastClickTime = System.currentTimeMillis();
			switch (view.getId()) {
			case R.id.quantity_iv_minus:
				quantity--;
				if (quantity < 0) {
					quantity = 0;
				}
				break;
			case R.id.quantity_iv_plus:
				quantity++;
				break;
			default:
				break;
			}
			// At quantity 1, minus gives 0, the listener receives 0, and then the count and
			// display reset to 1. Minus never goes below 0 in the report, and plus has no upper
			// limit.
			if (quantityUpdateListener != null) {
				quantityUpdateListener.onQuantityUpdate(position, quantity);
			}
			if (quantity == 0) {
				quantity = 1;
			}
			tvQty.setText(String.valueOf(quantity));
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCoupon(boolean isCoupon) {
		if (isCoupon) {
			ivMinus.setVisibility(View.INVISIBLE);
			ivPlus.setVisibility(View.INVISIBLE);
		} else {
			ivMinus.setVisibility(View.VISIBLE);
			ivPlus.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A value below minQuentity returns false and leaves the count and text unchanged. The
	 * listener is not notified either way.
	 */
	public boolean setQuantityNew(int qty) {
		boolean status = false;
		if (qty >= minQuentity) {
			quantity = qty;
			tvQty.setText(String.valueOf(qty));
			status = true;
		}
		return status;
	}

	public void setMinQuantity(int qty) {
		minQuentity = qty;
	}

	public interface QuantityUpdateListener {
		public void onQuantityUpdate(int position, int quantity);
	}

}
