/*
 * Lists candidate accounts from a serialized PossibleAccountListItem and opens
 * PersonalInfoDetailActivity for the tapped one. If the extra is missing, onCreate returns before
 * any layout is set. The adapter and the click handler both read getAccount_list(), so a row
 * position indexes the same element that is passed on.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.PossibleAccountAdapter;
import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;

import java.io.Serializable;

public class PersonalInfoResultActivity extends MyBaseActivity implements View.OnClickListener {
	public static String accountListExtra = "account_list";
	/**
	 * Read once in onCreate; initViews and the item click handler depend on it being non-null.
	 */
	private PossibleAccountListItem accountListItem;
	
	private ListView listView;
	private PossibleAccountAdapter possibleAccountAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		accountListItem = (PossibleAccountListItem) getIntent().getSerializableExtra(accountListExtra);
		if(accountListItem == null) {
			return;
		}
		
		setContentView(R.layout.main_personal_info_result_activity);
		
		initViews();
		
		// Logged only after the list is built, so it counts pages that actually show results.
		StudentStatisticsManager.onEventInfo(
				"m_AiBxllsP",
				"query_result_page");
	}
	
	private void initViews() {
		CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.main_personal_info_result_header);
		commonHeaderView.setButtonsVisibility(0, 8);
		commonHeaderView.setCenterText("");
		commonHeaderView.setLeftImageResource(R.drawable.main_back_selector);
		commonHeaderView
				.setOnClickBackListener(new com.Vellavio.mobile.homework.main.view.CommonHeaderView.OnClickBackListener() {

					@Override
					public void onHeaderClick(int id) {
						if (id == 0) {
							finish();
						}
					}
				});
		commonHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);
		
		listView = (ListView) findViewById(R.id.main_personal_info_result_list);
		possibleAccountAdapter = new PossibleAccountAdapter(this);
		// The adapter gets the same list object the click handler indexes into.
		possibleAccountAdapter.setAccounts(accountListItem.getAccount_list());
		listView.setAdapter(possibleAccountAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StudentStatisticsManager.onEventInfo(
						"m_AiBxllsP",
						"click_go_to_the_user_information");
				Intent intent = new Intent(PersonalInfoResultActivity.this, PersonalInfoDetailActivity.class);
				// The position is used directly as the list index, since no header rows are added.
				// The item is passed by serialization under the key the detail screen reads.
				intent.putExtra(PersonalInfoDetailActivity.accountItemExtra, (Serializable)accountListItem.getAccount_list().get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
}
