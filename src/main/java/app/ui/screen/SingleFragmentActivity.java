package app.ui.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vodafone.superwifi.R;

/**
 * Base class for hosting a fragment in a single view.
 */

@Deprecated
public abstract class SingleFragmentActivity extends BaseActivity {

  public abstract Fragment createFragment();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // A new fragment is created only when none was restored into R.id.content, and added
    // to R.id.content.
    FragmentManager fm = getSupportFragmentManager();
    fragment = fm.findFragmentById(R.id.content);
    if (fragment != null) {
      return;
    }
    fragment = createFragment();

    FragmentTransaction ft = fm.beginTransaction();

    ft.add(R.id.content, fragment);
    ft.commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Respond to the action bar's Up/Home button
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }

    // Up acts like Back here and does not go through BaseActivity's navigateUp.
    onBackPressed();
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_fragment_container;
  }

  public Fragment fragment;
}
