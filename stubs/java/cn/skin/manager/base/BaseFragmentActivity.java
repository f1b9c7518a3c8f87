/* Stand-in for the Android skin loader (cn.skin.manager), not served by any registry: the base activity of skinnable screens. */
package cn.skin.manager.base;

import androidx.fragment.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
