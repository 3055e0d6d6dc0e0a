/*
 * Shows a header whose title comes from the launching intent under KEY_TITLE, and whose left
 * action (id 0) closes the activity. The title is written to the saved state so it can be restored
 * when the activity is recreated.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.umeng.analytics.MobclickAgent;

public class NoClazzActivity extends MyBaseActivity {

	private CommonHeaderView header;
	private String title="";
	public final static String KEY_TITLE = "key_title";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_no_clazzid);
		header = (CommonHeaderView) findViewById(R.id.user_more_header_title);
		header.setImageVisible(0, 8);
		// Intent extras take precedence, and the saved state is read only when there are no
		// extras. If extras exist without KEY_TITLE, getString returns null and title becomes
		// null.
		Bundle extras = getIntent().getExtras();
		  if (extras != null) {
		        title = extras.getString(KEY_TITLE);
		    } else if (savedInstanceState != null) {
		        title = savedInstanceState.getString(KEY_TITLE);
		    }
		header.setCenterText(title);
		header.applyDefaultStyle();
		header.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int id) {
				switch (id) {
				case 0:
					finish();
					break;
				default:
					break;
				}
			}
		});
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	        JPushInterface.onResume(this);
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	        JPushInterface.onPause(this);
	    }
	  @Override
	    protected void onSaveInstanceState(Bundle outState) {

	        // Writes the title only when a bundle is supplied, then lets the superclass save its
	        // own state.
	        if (outState != null) {
	            outState.putString(KEY_TITLE, title);
	        }
	        super.onSaveInstanceState(outState);
	    }
}
