/*
 * Lets the user choose one of three ways to recover a password: by phone number, by account, or
 * through a personal-info form. Each button logs an event under the same log key and starts the
 * matching activity. The header back button finishes the screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;

public class FindPasswordActivity extends MyBaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_find_password_avtivity);
		initViews();
		// Records that the recovery chooser was opened.
		LogWriter.recordLog("m_AiBxllsP","retrieve_password_mode", new String[]{});
		
	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.main_find_password_header);
		headerView.setButtonsVisibility(0,View.GONE);
		// The centre title is left blank.
		headerView.setCenterText("");
		
		headerView.setLeftImageResource(R.drawable.main_back_selector);
		headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {			
			@Override
			public void onHeaderClick(int state) {
				// Only state 0 closes the screen; other states are ignored.
				switch (state) {
				case 0:
					finish();
					break;
				default:
					break;
				}
				
			}
		});
		headerView.setButtonBackgroundResource(android.R.color.transparent);
		// All three buttons share this activity's onClick, which dispatches on the view id.
		findViewById(R.id.main_btn_find_password_phone).setOnClickListener(this);
		findViewById(R.id.main_btn_find_password_account).setOnClickListener(this);
		findViewById(R.id.main_btn_find_password_customer).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each branch logs, then starts its activity without finishing this one, so pressing back
		// returns to the chooser.
		if(id == R.id.main_btn_find_password_phone){
			LogWriter.recordLog("m_AiBxllsP","retrieve_via_phone_number", new String[]{});
			Intent intent = new Intent(this, InputPhoneActivity.class);
			startActivity(intent);
		}else if(id == R.id.main_btn_find_password_account){
			LogWriter.recordLog("m_AiBxllsP","recover_by_account", new String[]{});
			Intent intent = new Intent(this, InputAccountActivity.class);
			startActivity(intent);
		}else if(id == R.id.main_btn_find_password_customer){
			LogWriter.recordLog("m_AiBxllsP","can_not_find_the_way", new String[]{});
			Intent intent = new Intent(this, InputPersonalInfoActivity.class);
			startActivity(intent);
		}
	}
}
