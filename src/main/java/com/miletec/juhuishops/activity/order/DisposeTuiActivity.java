/*
 * Shows the outcome of a completed refund. The order number and amount arrive as Intent extras
 * from AnyReturnsActivity, and initView writes them into two text views with fallbacks. Both
 * buttons lead back to OrderAdminActivity.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;

public class DisposeTuiActivity extends Activity {
	private Context mContext;
	private TextView dispose_tui_text_back;
	private TextView dispose_tui_btnok;
	private TextView dispose_tui_numbers, dispose_tui_moneys;
	private String moneys, orderNos2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dispose_tui);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			moneys = intent.getStringExtra("moneys2");
			orderNos2 = intent.getStringExtra("orderNos2");
		}
		initView();
	}

	private void initView() {
		dispose_tui_text_back = (TextView) findViewById(R.id.dispose_tui_text_back);
		dispose_tui_btnok = (TextView) findViewById(R.id.dispose_tui_btnok);
		dispose_tui_numbers = (TextView) findViewById(R.id.dispose_tui_numbers);
		dispose_tui_moneys = (TextView) findViewById(R.id.dispose_tui_moneys);
		// When AppUtil.isNotEmpty rejects the amount, the label falls back to "¥0.00". Otherwise
		// the text is used as given, so "15.5" shows as "¥15.5" with no reformatting.
		if (AppUtil.isNotEmpty(moneys)) {
			dispose_tui_moneys.setText("¥" + moneys);
		} else {
			dispose_tui_moneys.setText("¥" + "0.00");
		}
		// When the order number is rejected, blank text is shown instead.
		if (AppUtil.isNotEmpty(orderNos2)) {
			dispose_tui_numbers.setText(orderNos2);
		} else {
			dispose_tui_numbers.setText("");
		}

		dispose_tui_text_back.setOnClickListener(Myonclick);
		dispose_tui_btnok.setOnClickListener(Myonclick);
	}

	View.OnClickListener Myonclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back and OK behave the same: they start a new OrderAdminActivity and finish this
			// screen. The refund screens before it each finished on their way forward, so none of
			// them is returned to.
			switch (v.getId()) {
			case R.id.dispose_tui_text_back:
				startActivity(new Intent(mContext, OrderAdminActivity.class));
				finish();
				break;
			case R.id.dispose_tui_btnok:
				startActivity(new Intent(mContext, OrderAdminActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

}
