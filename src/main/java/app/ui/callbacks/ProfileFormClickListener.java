/*
 * Handles clicks on the edit-profile form. actionId 0, 1 and 2 open a picker for the birth day,
 * month or year radio button, using the shared options list and a title string. Any other actionId
 * checks the form and submits it. The checks run in a fixed order: no save already running, a
 * trimmed name of at least two characters, a gender chosen, then day, month and year not blank.
 * The first check that fails shows a long toast and stops. When all pass, the listener shows the
 * loading view, builds a form map and posts it through the activity's sendRequest with an
 * EditProfileCallback. Every read of the activity's binding throws if the binding has not been set
 * yet.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mirovan.R;
import com.mirovan.ui.activity.EditProfileActivity;

import databinding.EditProfileBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通用的点击监听器，用于 EditProfileActivity 中的出生日期选择按钮 (rbDia, rbMes, rbAno)
 * 以及保存按钮。
 */
public final class ProfileFormClickListener implements View.OnClickListener {
    /**
     * 0 is day, 1 is month, 2 is year, and any other value is the save action.
     */
    public final int actionId;
    public final EditProfileActivity activity;
    /**
     * The values shown in the picker. When saving, the chosen month text is looked up here, and
     * its index plus one is sent as the month number, so the order of this list sets the
     * numbering.
     */
    public final ArrayList options;

    /**
     * The list is kept by reference, so later changes to it are seen on the next click.
     */
    public ProfileFormClickListener(EditProfileActivity activity, ArrayList options, int actionId) {
        this.activity = activity;
        this.options = options;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View it) {
        EditProfileBinding binding;
        switch (actionId) {
            case 0: // Dia
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RadioButton rbDia = (RadioButton) binding.rbDia;
                Intrinsics.checkNotNullExpressionValue(rbDia, "rbDia");
                // showOptionsDialog receives the radio button to fill, the list to pick from and
                // the title resource for the birth day.
                activity.showOptionsDialog(rbDia, options, R.string.dia_nasc_name);
                break;
            case 1: // Mes
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RadioButton rbMes = (RadioButton) binding.rbMes;
                Intrinsics.checkNotNullExpressionValue(rbMes, "rbMes");
                // Same picker as for the day, but it fills rbMes with the month title.
                activity.showOptionsDialog(rbMes, options, R.string.mes_nasc_name);
                break;
            case 2: // Ano
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RadioButton rbAno = (RadioButton) binding.rbAno;
                Intrinsics.checkNotNullExpressionValue(rbAno, "rbAno");
                // Same picker again, filling rbAno with the year title.
                activity.showOptionsDialog(rbAno, options, R.string.ano_nasc_name);
                break;
            default: // Salvar
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE. While the loading view shows, a save is already
                // running, so a second click only shows a toast and sends nothing.
                if (binding.loading.getVisibility() == 0) {
                    Toast.makeText(activity, R.string.msg_aguarde, 1).show();
                } else {
                    EditProfileBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The name is trimmed first. For example, " A " becomes "A" with length 1 and
                    // is rejected, while "Al" passes.
                    if (StringsKt.trim(((EditText) binding2.etName).getText().toString()).toString().length() < 2) {
                        Toast.makeText(activity, R.string.error_preencha_nome, 1).show();
                    } else {
                        EditProfileBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // -1 means no button in the gender group is checked.
                        if (((RadioGroup) binding3.rgGender).getCheckedRadioButtonId() == -1) {
                            Toast.makeText(activity, R.string.error_preencha_sexo, 1).show();
                        } else {
                            EditProfileBinding binding4 = activity.binding;
                            if (binding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Each date part is trimmed, so text made only of spaces counts as
                            // unset. The error text fills the shared error_preencha_a format with
                            // the part's own label.
                            if (StringsKt.trim(((RadioButton) binding4.rbDia).getText().toString()).toString().length() == 0) {
                                Toast.makeText(activity, activity.getString(R.string.error_preencha_a, activity.getString(R.string.pd_dia)), 1).show();
                            } else {
                                EditProfileBinding binding5 = activity.binding;
                                if (binding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                if (StringsKt.trim(((RadioButton) binding5.rbMes).getText().toString()).toString().length() == 0) {
                                    Toast.makeText(activity, activity.getString(R.string.error_preencha_a, activity.getString(R.string.pd_mes)), 1).show();
                                } else {
                                    EditProfileBinding binding6 = activity.binding;
                                    if (binding6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    if (StringsKt.trim(((RadioButton) binding6.rbAno).getText().toString()).toString().length() == 0) {
                                        Toast.makeText(activity, activity.getString(R.string.error_preencha_a, activity.getString(R.string.pd_ano)), 1).show();
                                    } else {
                                        // 按所选月份名称在列表中的位置得到月份序号
                                        int size = options.size();
                                        // Stays 0 if no option equals the month text, so an
                                        // unmatched month is sent as 1.
                                        int i = 0;
                                        // The loop does not stop at the first match, so if the
                                        // list has duplicate entries the last matching index wins.
                                        for (int i2 = 0; i2 < size; i2++) {
                                            EditProfileBinding binding7 = activity.binding;
                                            if (binding7 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            if (Intrinsics.areEqual(StringsKt.trim(((RadioButton) binding7.rbMes).getText().toString()).toString(), options.get(i2))) {
                                                i = i2;
                                            }
                                        }
                                        
                                        EditProfileBinding binding7 = activity.binding;
                                        if (binding7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // Shown before the request so that the loading check above
                                        // blocks repeated saves; nothing in this listener hides it
                                        // again.
                                        binding7.loading.setVisibility(0);
                                        HashMap params = new HashMap();
                                        
                                        // Missing user id falls back to "", and checkNotNull
                                        // guards the platform-typed result before it goes into the
                                        // map.
                                        String meuid = activity.getPrefs().getString("user.id", "");
                                        Intrinsics.checkNotNull(meuid);
                                        params.put("meuid", meuid);
                                        PrefsHelper.putPreference(activity.getPrefs(), "token", "", params, "token");
                                        
                                        EditProfileBinding binding8 = activity.binding;
                                        if (binding8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // The trimmed name is the same value that passed the
                                        // length check above.
                                        params.put("nm", StringsKt.trim(((EditText) binding8.etName).getText().toString()).toString());
                                        
                                        EditProfileBinding binding9 = activity.binding;
                                        if (binding9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // The about text is trimmed but not checked, so it may be
                                        // sent empty.
                                        params.put("qm", StringsKt.trim(((EditText) binding9.etAbout).getText().toString()).toString());
                                        
                                        EditProfileBinding binding10 = activity.binding;
                                        if (binding10 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        String dia = StringsKt.trim(((RadioButton) binding10.rbDia).getText().toString()).toString();
                                        
                                        EditProfileBinding binding11 = activity.binding;
                                        if (binding11 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        String ano = StringsKt.trim(((RadioButton) binding11.rbAno).getText().toString()).toString();
                                        
                                        // Builds day/month/year with the month as a number. For
                                        // example, day "7", a month text at index 2 and year
                                        // "1990" give "7/3/1990".
                                        params.put("nasc", dia + '/' + (i + 1) + '/' + ano);
                                        
                                        EditProfileBinding binding12 = activity.binding;
                                        if (binding12 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        int checkedId = ((RadioGroup) binding12.rgGender).getCheckedRadioButtonId();
                                        // Any checked button other than rb_homem sends "2"; the
                                        // case where nothing is checked was already rejected
                                        // above.
                                        params.put("sx", checkedId == R.id.rb_homem ? "1" : "2");
                                        
                                        // The reply is handled by EditProfileCallback with code 1.
                                        activity.sendRequest("/configuracoes/mattperfil2", params, new EditProfileCallback(activity, 1));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
