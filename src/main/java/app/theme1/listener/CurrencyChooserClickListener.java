/*
 * Opens the currency chooser screen when the attached view is clicked. It launches through the
 * tabbar activity with startActivityForResult, so any result comes back to that activity's
 * onActivityResult under request code 900.
 */
package app.theme1.listener;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

public class CurrencyChooserClickListener implements View.OnClickListener {
    public final Theme1MainTabbarActivity activity;

    public CurrencyChooserClickListener(Theme1MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 选择货币页面
        Intent intent = new Intent(this.activity.getContext(), CommonChooseCurrencyActivity.class);
        this.activity.startActivityForResult(intent, 900);
    }
}
