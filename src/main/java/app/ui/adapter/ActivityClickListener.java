/*
 * Click listener whose behaviour depends on an integer action fixed at construction. onClick
 * switches on that action: code 0 does nothing, code 1 reads a default value from
 * CheckProfileActivity, and any other code reads one from GroupActivity.
 */
package app.ui.adapter;

import android.view.View;

import com.mirovan.ui.activity.CheckProfileActivity;
import com.mirovan.ui.activity.GroupActivity;

public final class ActivityClickListener implements View.OnClickListener {
   public final int action;

   public ActivityClickListener(int action) {
      this.action = action;
   }

   private final void dispatch(View view) {
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            break;
         case 1: {
            int state = CheckProfileActivity.DEFAULT_VALUE;
            break;
         }
         default: {
            int state = GroupActivity.DEFAULT_VALUE;
            return;
         }
      }
   }
}
