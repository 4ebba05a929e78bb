/*
 * Shows a swipeable list of photos, one FotoFragment per URL, taken from the intent extras
 * together with a starting position. The toolbar title follows the current page by reading the
 * title list at the same index. The title is set only when both the title and ids_perfil extras
 * are non-null. Without any extras, the pager is empty.
 */
package com.mirovan;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.app.fragment.FotoFragment;

import java.util.ArrayList;
import java.util.List;

public class FotoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FotoActivity.this.finish();
            }
        });
        List<String> fotos;
        List<String> ids_perfil = new ArrayList<String>();
        List<String> title = new ArrayList<String>();
        // The starting page is 0 when there are no extras or when the posicao extra is missing.
        int posicao = 0;

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            posicao = b.getInt("posicao", 0);
            title = b.getStringArrayList("title");
            ids_perfil = b.getStringArrayList("ids_perfil");
            fotos = b.getStringArrayList("fotos");
        } else {
            fotos = new ArrayList<>();
        }

        final ViewPager2 viewPager = findViewById(R.id.viewPager2);
        viewPager.setAdapter(new FotoPagerAdapter(this, fotos));
        // Passing false jumps to the starting page without a scroll animation.
        viewPager.setCurrentItem(posicao, false);

        // Final copies let the anonymous callback capture the lists.
        final List<String> fTitle = title;
        final List<String> fIds_perfil = ids_perfil;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if(fTitle != null && fIds_perfil != null) {
                    // The title is read by pager index, so page 2 shows title.get(2); the title
                    // list has to line up with fotos.
                    toolbar.setTitle(fTitle.get(viewPager.getCurrentItem()));
                }
            }
        });

        if(title != null && ids_perfil != null) {
            // Sets the title for the starting page directly, since until now only the callback
            // above handles page changes.
            toolbar.setTitle(title.get(viewPager.getCurrentItem()));
        }
    }

    /**
     * Creates fragments on demand, one per URL, each receiving its URL under the "url" argument.
     */
    public static class FotoPagerAdapter extends FragmentStateAdapter {
        public final List<String> mUrls;

        public FotoPagerAdapter(FragmentActivity fm, List<String> urls) {
            super(fm);
            // Keeps the caller's list; the count and the URLs are read from it on every call.
            mUrls = urls;
        }

        @Override
        public Fragment createFragment(int position) {
            String url = mUrls.get(position);

            Fragment fragment = new FotoFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getItemCount() {
            return mUrls.size();
        }
    }

}
