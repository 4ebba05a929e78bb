package app.ui.callbacks;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.ProfileGroupsActivity;
import com.mirovan.ui.activity.ReceivedAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.ShowAllPhotosActivity;
import com.mirovan.ui.activity.TenorActivity;
import com.mirovan.ui.activity.TopOnlineActivity;
import com.mirovan.ui.activity.TotalBlockActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import U.OnApplyWindowInsetsListener;
import U.WindowInsetsCompat;
import U.u0_2;
import L.Insets;
import v4.i_2;
import v4.f_2;
import s2.g_2;
import w4.w_2;
import o5.a_2;
import z5.l_2;

/**
 * One class serving several callback interfaces. kind only changes the result in e, l and then; a,
 * apply and b behave the same for every kind.
 */
public final class MultiCallback implements i_2, OnApplyWindowInsetsListener, f.b_2, g_2, w_2, Continuation, a_2, s2.e_2 {

    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(f_2 holder, int index) {
        int zero = ProfileActivity.DEFAULT_MODE;
        View view = holder.g;
        // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this row, and
        // it also stops taking clicks.
        view.setImportantForAccessibility(2);
        view.setClickable(false);
    }

    @Override
    public Object apply(Object obj) {
        A5.e_2 payload = (A5.e_2) obj;
        payload.getClass();
        j0.b_2 encoder = l_2.a;
        encoder.getClass();
        // An IOException from the encoder is swallowed, so the caller gets whatever bytes were
        // written before it failed, possibly an empty array.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.h(payload, stream);
        } catch (IOException unused) {
        }
        return stream.toByteArray();
    }

    @Override
    public void b(Exception e) {
    }

    @Override
    public void e(Object obj) {
        // Both branches do the same thing. A non-Boolean obj throws ClassCastException, and the
        // value is otherwise unused.
        switch (this.kind) {
            case 11:
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                break;
        }
    }

    @Override
    public WindowInsetsCompat l(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kinds 1 to 9 each name an activity; any other value falls to the TotalBlockActivity
        // branch.
        switch (this.kind) {
            case 1:
                int zero = ProfileGroupsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                // Mask 7 combines status bars, navigation bars and caption bar, so the view is
                // padded clear of all system bars.
                Insets insets = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                // This replaces any padding the view had from its layout on every inset pass.
                view.setPadding(insets.a, insets.b, insets.c, insets.d);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsetsCompat;
            case 2:
                int i = ReceivedAdminActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets2 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                view.setPadding(insets2.a, insets2.b, insets2.c, insets2.d);
                return windowInsetsCompat;
            case 3:
                int def = RoomActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(view, "v");
                u0_2 impl = windowInsetsCompat.a;
                Insets insets3 = impl.f(7);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                // Type 8 is the keyboard; its bottom inset wins while it is shown
                boolean imeVisible = impl.o(8);
                int imeBottom = impl.f(8).d;
                // Only the bottom edge changes. With the keyboard up, a keyboard bottom of 840
                // replaces a bar bottom of 63; left, top and right still come from the bars.
                view.setPadding(insets3.a, insets3.b, insets3.c, imeVisible ? imeBottom : insets3.d);
                return windowInsetsCompat;
            case 4:
                int zero2 = RoomDeletedMessagesActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets5 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets5, "getInsets(...)");
                view.setPadding(insets5.a, insets5.b, insets5.c, insets5.d);
                return windowInsetsCompat;
            case 5:
                int zero3 = RoomMessagesActivity.ZERO;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets6 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets6, "getInsets(...)");
                view.setPadding(insets6.a, insets6.b, insets6.c, insets6.d);
                return windowInsetsCompat;
            case 6:
                int zero4 = SettingsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets7 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets7, "getInsets(...)");
                view.setPadding(insets7.a, insets7.b, insets7.c, insets7.d);
                return windowInsetsCompat;
            case 7:
                int zero5 = ShowAllPhotosActivity.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets8 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets8, "getInsets(...)");
                view.setPadding(insets8.a, insets8.b, insets8.c, insets8.d);
                return windowInsetsCompat;
            case 8:
                int zero6 = TenorActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets9 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets9, "getInsets(...)");
                view.setPadding(insets9.a, insets9.b, insets9.c, insets9.d);
                return windowInsetsCompat;
            case 9:
                int zero7 = TopOnlineActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets10 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets10, "getInsets(...)");
                view.setPadding(insets10.a, insets10.b, insets10.c, insets10.d);
                return windowInsetsCompat;
            default:
                int zero8 = TotalBlockActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets11 = windowInsetsCompat.a.f(7);
                Intrinsics.checkNotNullExpressionValue(insets11, "getInsets(...)");
                view.setPadding(insets11.a, insets11.b, insets11.c, insets11.d);
                return windowInsetsCompat;
        }
    }

    @Override
    public Object then(Task it) {
        // The task result is never read: kind 15 always yields 403, and every other kind yields
        // -1.
        switch (this.kind) {
            case 15:
                return 403;
            default:
                return -1;
        }
    }
}
