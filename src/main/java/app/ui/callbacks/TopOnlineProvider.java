/*
 * Returns one of two objects for TopOnlineActivity each time it is invoked, chosen by kind. Kind 0
 * returns the activity's user SharedPreferences file in mode 0, which is MODE_PRIVATE. Any other
 * kind builds a new PeopleNearbyAdapter whose callback is a TopOnlineCallback with code 1.
 */
package app.ui.callbacks;

import com.mirovan.ui.activity.TopOnlineActivity;

import app.ui.adapter.PeopleNearbyAdapter;
import kotlin.jvm.functions.Function0;

/**
 * 提供针对 TopOnline 列表的延迟初始化（如本地 SharedPreferences 和适配器）。
 */
public final class TopOnlineProvider implements Function0 {
    public final int kind;
    public final TopOnlineActivity activity;

    public TopOnlineProvider(TopOnlineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        TopOnlineActivity activity = this.activity;
        switch (kind) {
            case 0: {
                return activity.getSharedPreferences("com.mirovan.user", 0);
            }
            default: {
                return new PeopleNearbyAdapter(new TopOnlineCallback(activity, 1));
            }
        }
    }
}
