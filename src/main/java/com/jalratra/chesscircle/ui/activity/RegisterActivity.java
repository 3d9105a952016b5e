/*
 * First registration step: the user enters a phone number and picks a region, and a valid
 * submission asks AccountAction for an auth code, with the reply handled by
 * AuthcodeResponseCallback. The region starts as the root region from RegionDBTools and is
 * replaced when RegionActivity sends a new intent back through onNewIntent. The register button
 * stays disabled until the phone field has text, and onClick still checks the number's format and
 * that a region is set before any request.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.BuildConfig;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.chat.region.activity.RegionActivity;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.ui.action.AccountAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "RegisterActivity";

	/**
	 * Phone number from the "phone" extra used to prefill the input; may be null.
	 */
	String phone;
	ClearableEditTextWithIcon phoneInput;
	Button registerButton;
	Button regionButton;
	TextView termsText;
	/**
	 * Selected region; null until a root region is found or one is returned, and required before a
	 * code is requested.
	 */
	Region region;
	/**
	 * Created on first use in requestCode, reused for later requests and released in onDestroy.
	 */
	AccountAction codeRequest;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(com.jalratra.chesscircle.R.layout.activity_register);
		phone = getIntent().getStringExtra("phone");
		initTitle();
		initViews();
		showRegion();
	}

	public void showRegion() {
		// If no root region is stored, region stays null and the button keeps its layout text.
		region = RegionDBTools.queryRootRegion();
		if (region != null) {
			regionButton.setText(region.getName());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String showName = intent.getStringExtra("region_show");
			region = (Region) intent.getSerializableExtra("region_data");
			if (!TextUtils.isEmpty(showName)) {
				regionButton.setText(showName);
			}
		}
	}
	
	private void initTitle() {
		setHeadTitle(R.string.register_head);
        setReturnText(R.string.back);
	}
	
	private void initViews() {
		phoneInput = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
		regionButton = (Button) findViewById(R.id.btn_region);
		termsText = (TextView) findViewById(R.id.btn_register_terms);
		registerButton = (Button) findViewById(R.id.btn_register);
		termsText.setOnClickListener(this);
		regionButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		registerButton.setEnabled(false);
		
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				// Toggles the clear icon and the register button together: any text enables both,
				// an empty field turns both off.
				if (s.length() > 0) {
					phoneInput.setRightBtnType(1);
					registerButton.setEnabled(true);
				}else {
					phoneInput.setRightBtnType(0);
					registerButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		
		// Set after the watcher is attached so a prefilled number also enables the register
		// button.
		if (!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
		}
	}

	public void requestCode(final String phone) {

		if (codeRequest == null) {
			codeRequest = new AccountAction(this, null);
		}

		// The callback is given this activity and the phone the code was requested for.
		codeRequest.requestAuthcode(phone, 1, true, null, false, new AuthcodeResponseCallback(this, phone));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the request helper and drops it so no later code reuses it.
		if (codeRequest != null) {
			codeRequest.release();
			codeRequest = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.btn_register_terms: {
			 WebViewActivity.start(RegisterActivity.this,3,"http://api.example/public/service.html");
		 }break;
		 case R.id.btn_region:{
			 RegionActivity.start(RegisterActivity.this, 0, null, null, null, 0);
		 }break;
		 // Checks run in order: empty, then format via DensityUtil.isMobileNumber, then region;
		 // the first failure shows its toast and no request is sent.
		 case R.id.btn_register:{
			 String phone = phoneInput.getText().toString();
			 if (TextUtils.isEmpty(phone)) {
				 ToastUtils.show(getApplicationContext(), R.string.register_phone_not_null, Toast.LENGTH_SHORT).show();
			 }else if (!DensityUtil.isMobileNumber(phone)) {
				 ToastUtils.show(getApplicationContext(), getString(R.string.login_phone_invalid), Toast.LENGTH_SHORT).show();
			 }else if (region == null) {
				 ToastUtils.show(getApplicationContext(), R.string.register_region_not_null, Toast.LENGTH_SHORT).show();
			 }else {
				 requestCode(phone);
			 }
		 }break;
		 
		 default:
			 break;
		}
	}

}
