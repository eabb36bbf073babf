/*
 * Shows a centred, focusable popup where the user types a price for one photo, then sends it to
 * the server. The constructor inflates the layout, picks an icon from the "sex" cookie, wires the
 * cancel and confirm listeners and displays the popup at once. Confirming calls submitPrice, whose
 * PriceSubmitCallback dismisses popupWindow and, on success, calls the listener set through
 * setListener. The listener is read only when the response arrives, so it can be set after
 * construction.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.config.AppConfig;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.result.PhotoPriceSetResult;
import com.ralviria.shushubuyue.params.SetPhotoPricePostParams;
import com.ralviria.shushubuyue.view.DrawableCenterTextView;

public class PriceDialog{
	PopupWindow popupWindow;
	OnPriceSetListener listener;

	public void submitPrice(Context context,String id,int price) {
		SetPhotoPricePostParams params = new SetPhotoPricePostParams();
		params.setPhotoid(id);
		params.setPrice(price);
		params.setSource("1");
		// The vcode signs the id and the same source value "1" separately, concatenates both
		// results and signs that concatenation again.
		params.setVcode(SignUtil.sign(SignUtil.sign(id) + SignUtil.sign("1")));
		// Context is passed both as the JsonCallback context and as the toast context; progress is
		// off, toasts are on, and price is kept so the listener gets the submitted value.
		ApiClient.getInstance(context).setPhotoPrice(params, new PriceSubmitCallback(this, context,
				PhotoPriceSetResult.class, false, true, context, price));
	}

	public void setListener(OnPriceSetListener listener) {
		this.listener = listener;
	}


	public interface OnPriceSetListener {
		void onPriceSet(int i);
	}

	public PriceDialog(Context context, String submitText, String cancelText, final String id) {

		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_set_price, null);
		final EditText editText = (EditText) contentView.findViewById(R.id.ed_price);
		TextView tvSubmit = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_cancel);
		DrawableCenterTextView tvInfo = (DrawableCenterTextView)contentView.findViewById(R.id
				.drawable_center_tv);
		Drawable drawable= null;
		//根据性别选择提示图标
		String sex = CookieHelper.getCookieValue("sex", context);
		// Only the exact value "女" selects the girl icon; a missing or empty cookie, or any other
		// value, falls back to dialog_info.
		if (!TextUtils.isEmpty(sex) && sex.equals("女")) {
			drawable= context.getResources().getDrawable(R.drawable.dialog_girl_info);
		}else {
			drawable= context.getResources().getDrawable(R.drawable.dialog_info);
		}
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set to the
		// intrinsic minimum size first or the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tvInfo.setCompoundDrawables(drawable, null, null, null);
		// An empty label hides its button, while setText still runs afterwards.
		if (submitText.equals("")) {
			tvSubmit.setVisibility(View.GONE);
		}
		tvSubmit.setText(submitText);
		if (cancelText.equals("")) {
			tvCancle.setVisibility(View.GONE);
		}
		tvCancle.setText(cancelText);
		// Width comes from AppConfig.screenWidth, and the final true makes the popup focusable so
		// the EditText can take input.
		popupWindow = new PopupWindow(contentView,
				AppConfig.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		tvCancle.setOnClickListener(new PriceDialogCancelListener(this));

		tvSubmit.setOnClickListener(new PriceConfirmListener(this, editText, context, id));


		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// The popup appears as soon as the constructor returns, so building a PriceDialog is
		// enough to show it.
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

}
