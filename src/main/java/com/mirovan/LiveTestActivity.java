/*
 * Runs a live-stream screen that inflates its layout, checks that every required child view
 * exists, and keeps those views in a binding. The shared-preference key "type.live" acts as a
 * single-live flag. When it reads -1, the screen claims it with 3 and releases it in onDestroy.
 * When it holds any other value, the screen only shows a bottom-sheet warning. A two-page
 * ViewPager2 opens on page 1 with swiping off, and setPagingEnabled toggles swiping while snapping
 * back to page 1. addFloatingImage drops an image into the heart container and animates it
 * drifting upward and fading.
 */
package com.mirovan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import clicks.IndexedClickListener;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.AlertSheetBinding;
import databinding.LiveActivityBinding;

import dialogs.DialogClickListener;

import fragments.FirstPageFragment;
import fragments.SecondPageFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.random.Random;

import listeners.FloatingImageListener;

import org.webrtc.SurfaceViewRenderer;

public final class LiveTestActivity extends AppCompatActivity {
    public static final int COMPANION = 0;
    /**
     * Assigned in onCreate before the flag check, so the accessors and addFloatingImage may only
     * run after a successful onCreate.
     */
    public LiveActivityBinding binding;
    /**
     * Set only when this instance claimed the live flag, so a screen that found another live
     * running leaves the flag untouched on destroy.
     */
    public boolean resetOnDestroy;
    /**
     * The lambda defers getSharedPreferences until the first getValue in onCreate, when the
     * activity's context is attached.
     */
    public final Lazy<SharedPreferences> prefs;
    /**
     * Bound to the main looper; onDestroy clears everything queued on it.
     */
    public final Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_live, null, false);
        // Tracks the id currently being looked up, so the exception at the end names the first
        // view that was absent.
        int missingId = R.id.heart_container;
        RelativeLayout heartContainer = ViewBindings.findChildViewById(view, R.id.heart_container);
        if (heartContainer != null) {
            missingId = R.id.live_close;
            ImageView liveClose = ViewBindings.findChildViewById(view, R.id.live_close);
            if (liveClose != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.surfaceView;
                    SurfaceViewRenderer surfaceView = ViewBindings.findChildViewById(view, R.id.surfaceView);
                    if (surfaceView != null) {
                        missingId = R.id.tv_fixed;
                        TextView tvFixed = ViewBindings.findChildViewById(view, R.id.tv_fixed);
                        if (tvFixed != null) {
                            missingId = R.id.viewPager2;
                            ViewPager2 viewPager2 = ViewBindings.findChildViewById(view, R.id.viewPager2);
                            if (viewPager2 != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                this.binding = new LiveActivityBinding(root, heartContainer, liveClose, recyclerView, surfaceView, tvFixed, viewPager2);
                                setContentView(root);
                                // -1 means no live is running; 3 marks the live opened by this screen
                                if (this.prefs.getValue().getInt("type.live", -1) == -1) {
                                    this.resetOnDestroy = true;
                                    SharedPreferences.Editor editor = this.prefs.getValue().edit();
                                    editor.putInt("type.live", 3);
                                    editor.apply();
                                    this.binding.liveClose.setOnClickListener(new IndexedClickListener(this, 12));
                                    // With two pages and a limit of 2, both page fragments stay
                                    // created whichever page is shown.
                                    this.binding.viewPager2.setOffscreenPageLimit(2);
                                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                                    Lifecycle lifecycle = this.getLifecycle();
                                    Adaptador adapter = new Adaptador(fragmentManager, lifecycle);
                                    this.binding.viewPager2.setAdapter(adapter);
                                    // Swiping is off and page 1 (SecondPageFragment) is selected
                                    // without animation, so page 0 is reachable only after
                                    // setPagingEnabled(true).
                                    this.binding.viewPager2.setUserInputEnabled(false);
                                    this.binding.viewPager2.setCurrentItem(1, false);
                                    this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

                                        @Override
                                        public final void handleOnBackPressed() {
                                            LiveTestActivity.this.closeLive();
                                        }
                                    });
                                } else if (!isFinishing() && !this.isDestroyed()) {
                                    BottomSheetDialog dialog = new BottomSheetDialog(this);
                                    AlertSheetBinding alert = AlertSheetBinding.inflate(this.getLayoutInflater());
                                    dialog.setContentView(alert.rootView);
                                    ImageView icon = alert.icon;
                                    icon.setImageResource(R.drawable.alert_circle_outline);
                                    icon.setVisibility(View.VISIBLE);
                                    alert.title.setText(R.string.aviso);
                                    alert.message.setText(R.string.ja_tem_transmissao);
                                    AppCompatButton button = alert.button;
                                    button.setText(R.string.ok);
                                    button.setOnClickListener(new DialogClickListener(7, dialog, this));
                                    dialog.show();
                                }
                                // Returning here skips the exception below, which is reached only
                                // when a lookup returned null.
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        if (this.resetOnDestroy) {
            // The value must still be 3, so a flag changed elsewhere since this screen claimed it
            // is not overwritten.
            if (this.prefs.getValue().getInt("type.live", -1) == 3) {
                SharedPreferences.Editor editor = this.prefs.getValue().edit();
                editor.putInt("type.live", -1);
                editor.apply();
            }
        }

        super.onDestroy();
    }

    /**
     * A null imageUrl shows the drawable resId. Otherwise Coil loads the URL, either as is
     * (keepOriginal) or circle-cropped with CENTER_CROP scaling.
     */
    public final void addFloatingImage(String imageUrl, int resId, boolean keepOriginal) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (imageUrl == null) {
            imageView.setImageResource(resId);
        } else {
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            if (keepOriginal) {
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(imageUrl);
                builder.target(imageView);
                imageLoader.enqueue(builder.build());
            } else {
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(imageUrl);
                builder.target(imageView);
                builder.transformations(new CircleCropTransformation());
                imageLoader.enqueue(builder.build());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // The view is added first, and the sizes are read afterwards from the pager's height and
        // the container's width.
        this.binding.heartContainer.addView(imageView);
        int streamHeight = this.binding.viewPager2.getHeight();
        int streamWidth = this.binding.heartContainer.getWidth();

        // Animate only once the layout has been measured
        if (streamHeight > 0 && streamWidth > 0) {
            // Kotlin's nextInt(from, until) excludes until. With height 1000 and width 300,
            // verticalZone is 200, deltaY falls in [200, 600), and deltaX falls in [-300, 100), so
            // drift leans left.
            int verticalZone = streamHeight / 5;
            Random random = Random.Default;
            int deltaX = random.nextInt(-streamWidth, streamWidth / 3);
            int deltaY = random.nextInt(verticalZone, verticalZone * 3);
            ObjectAnimator flyX = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{0.0F, (float) deltaX});
            // A negative translationY moves the image upward by deltaY.
            ObjectAnimator flyY = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{0.0F, -(float) deltaY});
            // The set's 2000 ms duration also applies to this child, but its 1000 ms delay
            // remains. The fade therefore runs from 1 s to 3 s, and the whole set ends at 3 s.
            Animator fade = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0F, 0.0F});
            fade.setStartDelay(1000L);
            // Each image grows from half to full size during the flight.
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{0.5F, 1.0F});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{0.5F, 1.0F});
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(flyX, flyY, fade, scaleX, scaleY);
            animSet.setDuration(2000L);
            animSet.setInterpolator(new h1.c_2());
            animSet.addListener(new FloatingImageListener(this, imageView));
            animSet.start();
        } else {
            this.binding.heartContainer.removeView(imageView);
        }

    }

    public LiveTestActivity() {
        // prefs is resolved lazily; the handler is created with the instance.
        this.prefs = LazyKt.lazy(() -> LiveTestActivity.this.getSharedPreferences("com.mirovan.user", 0));
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * When this activity is the task root, HomeActivity is started first, so finishing does not
     * end the task with nothing on screen. The back callback routes here.
     */
    public final void closeLive() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    /**
     * Returns the renderer held by the binding, which requires that onCreate has completed.
     */
    public final SurfaceViewRenderer getSurfaceView() {
        return this.binding.surfaceView;
    }

    public final TextView getTvFixed() {
        return this.binding.tvFixed;
    }

    /**
     * Whatever the value of enabled, the pager snaps back to page 1 without animation.
     */
    public final void setPagingEnabled(boolean enabled) {
        this.binding.viewPager2.setUserInputEnabled(enabled);
        this.binding.viewPager2.setCurrentItem(1, false);
    }

    /**
     * Position 0 yields FirstPageFragment and any other position yields SecondPageFragment.
     * getItemCount returns 2, so only positions 0 and 1 occur.
     */
    public static final class Adaptador extends FragmentStateAdapter {
        @Override
        public final Fragment createFragment(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new FirstPageFragment();
            } else {
                fragment = new SecondPageFragment();
            }

            return fragment;
        }

        public Adaptador(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public final int getItemCount() {
            // Fixed at two pages, which matches the activity's use of page 1 as the starting item.
            return 2;
        }
    }
}
