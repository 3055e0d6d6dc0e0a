package jalrorix.booksdk;

import com.brirafen.common.base.BaseActivity;

/**
 * Base of the reader's full-screen activities: the common BaseActivity life cycle (EventBus
 * registration, then initData) with its slide-out animation switch.
 */
public abstract class DiyiAbsRootActivity extends BaseActivity {
}
