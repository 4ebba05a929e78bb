package app.features.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.fragment.FotoFragment;
import com.mirovan.ui.activity.ProfileActivity;

/**
 * One photo of an encounter card (argument "url"); a tap opens that person's profile, named by the
 * arguments "id_perfil" and "nm_perfil".
 */
public class PhotoFragment extends FotoFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(v -> startActivity(new Intent(requireContext(), ProfileActivity.class)
                .putExtra("id_perfil", requireArguments().getString("id_perfil"))
                .putExtra("nm_perfil", requireArguments().getString("nm_perfil"))));
    }
}
