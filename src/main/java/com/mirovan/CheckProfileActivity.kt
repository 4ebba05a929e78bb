/*
 * Drives the profile-verification screen: it shows the current verification state and uploads a
 * new verification photo. onCreate binds the layout and posts the user id and token from shared
 * preferences to the verification endpoint; photos taken from a bitmap or a URL are decoded by
 * Coil, compressed to JPEG, Base64-encoded and posted to that same endpoint through postRequest.
 * showAnalysisStatus turns a response into either the "in analysis" or the "not approved" state
 * and sets the flags that checkLoadingIfNeeded reads when the user leaves. Every request carries
 * one tag so that onDestroy can cancel them together.
 */
package com.mirovan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import callbacks.OnClickListener
import callbacks.PermissionResultCallback

import camera.CameraResultCallback

import checkprofile.DismissClickListener
import checkprofile.PermissionClickListener
import checkprofile.PhotoUploadListener
import checkprofile.ProfileLoadListener

import clicks.BackClickListener
import clicks.NavigationClickListener
import clicks.ToolbarNavigationListener

import coil.ImageLoader
import coil.load
import coil.request.ImageRequest
import coil.target.Target

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import databinding.ErrorListenerWrapper

import handlers.ResponseHandler

import java.io.ByteArrayOutputStream
import java.util.HashMap

import org.json.JSONObject

import photos.PickPhotoResultCallback

import requests.JsonObjectRequest

import responses.JsonResponseListener

import results.ResultCallback

import retry.TimeoutRetryPolicy

import settings.SettingsResultCallback

import snackbars.SnackbarCallback

class CheckProfileActivity : AppCompatActivity() {

    /**
     * Opened lazily so the lookup runs on first use, after the Activity has a context, and not
     * while it is being constructed.
     */
    val preferencesLazy = lazy { getSharedPreferences("com.mirovan.user", MODE_PRIVATE) }
    /**
     * Created on first use, which is the initial request in onCreate; onDestroy cancels and stops
     * this same queue.
     */
    val requestQueueLazy = lazy { Volley.newRequestQueue(this) }

    val preferences: SharedPreferences
        get() = preferencesLazy.value

    val requestQueue: RequestQueue
        get() = requestQueueLazy.value

    /**
     * Assigned in onCreate; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ErrorListenerWrapper

    /**
     * Set to true when a response shows the photo as under analysis, and to false when it was
     * rejected.
     */
    var inAnalysis = false
    var pendingUri: Uri? = null
    var pendingBitmap: Bitmap? = null
    var pendingFlag = false
    /**
     * Becomes true only when a non-rejected response has a non-null "continue" key; nothing here
     * resets it.
     */
    var shouldReturnResult = false
    /**
     * Snapshot of the stored photo URL at creation, compared in onResume to detect a changed
     * photo.
     */
    var lastPhotoUrl = ""

    /**
     * The launchers are registered as field initializers because registerForActivityResult must be
     * called before the Activity reaches STARTED.
     */
    val pickPhotoLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(f.d_2(), PickPhotoResultCallback(this, 2))

    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultCallback(this, 5))

    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 4))

    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(f.b_2(), PermissionResultCallback(this, 4))

    val settingsLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(f.d_2(), SettingsResultCallback(this, 5))

    /**
     * Always finishes; the "loading_check" extra is returned only when shouldReturnResult is set,
     * otherwise the caller gets the default cancelled result.
     */
    fun checkLoadingIfNeeded() {
        if (shouldReturnResult) {
            setResult(Activity.RESULT_OK, Intent().putExtra("loading_check", true))
        }
        finish()
    }

    companion object {
        const val defaultRequestCode = 0

        /**
         * Compresses the bitmap at the given JPEG quality (0–100), Base64-encodes it with DEFAULT
         * flags (line-wrapped output) and posts it together with the user id and token. With
         * non-null defaults, missing preference keys give empty strings, so the !! checks pass.
         * The bitmap path calls this with quality 100 and useActualBitmap true, which adds
         * user_id; the URL path uses 80 and omits it.
         */
        fun uploadVerificationPhoto(
            activity: CheckProfileActivity,
            quality: Int,
            useActualBitmap: Boolean,
            bitmap: Bitmap
        ) {
            val byteOut = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOut)
            val params = HashMap<String, String>()
            val userId = activity.preferences.getString("user.id", "")
            params["meuid"] = userId!!
            params["token"] = activity.preferences.getString("token", "")!!
            params["image"] = Base64.encodeToString(byteOut.toByteArray(), Base64.DEFAULT)
            if (useActualBitmap) {
                val realUserId = activity.preferences.getString("user.id", "")
                params["user_id"] = realUserId!!
            }
            activity.postRequest(
                "/configuracoes/mverificarperfil",
                params,
                PhotoUploadListener(activity, bitmap)
            )
        }
    }

    /**
     * Three outcomes: permission granted starts the camera if an app can handle the capture
     * intent, or shows the no-camera snackbar; permission missing with showRationale true shows an
     * explanatory bottom sheet; otherwise nothing happens.
     */
    fun openCamera(showRationale: Boolean) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, and
            // launching without one would fail.
            if (capture.resolveActivity(packageManager) != null) {
                cameraLauncher.launch(capture)
            } else {
                showNoCameraMessage()
            }
        } else if (showRationale && !isFinishing) {
            val sheet = BottomSheetDialog(this)
            val dialogView = com.google.android.material.datepicker.c_2.a(layoutInflater)
            sheet.setContentView(dialogView.a as NestedScrollView)
            (dialogView.c as ImageView).apply {
                setImageResource(R.drawable.camera_alert_large)
                visibility = View.VISIBLE
            }
            (dialogView.g as TextView).setText(R.string.permitir_camera)
            (dialogView.h as TextView).setText(R.string.permitir_camera_txt)
            (dialogView.b as AppCompatButton).apply {
                setText(R.string.permitir)
                // The listener receives the sheet and this Activity, so it can act on both.
                setOnClickListener(PermissionClickListener(1, sheet, this@CheckProfileActivity))
            }
            (dialogView.e as TextView).apply {
                setText(R.string.nao_obrigado)
                visibility = View.VISIBLE
                setOnClickListener(DismissClickListener(sheet, 0))
            }
            sheet.show()
        }
    }

    /**
     * The full URL is the app_url resource plus the endpoint. The success handler gets the
     * listener, and the error handler gets the same endpoint, params and listener.
     */
    fun postRequest(endpoint: String, params: HashMap<String, String>, listener: JsonResponseListener) {
        val request = JsonObjectRequest(
            getString(R.string.app_url) + endpoint,
            params,
            ResponseHandler(3, this, listener),
            OnClickListener(endpoint, this, params, listener, 3)
        )
        // Must match the tag passed to cancelAll in onDestroy.
        request.setTag("CheckProfileActivity")
        // 30000 ms is handed to TimeoutRetryPolicy.
        request.setRetryPolicy(TimeoutRetryPolicy(30000))
        requestQueue.add(request)
    }

    /**
     * Shows the loading view, has Coil decode the bitmap at a 380×380 size, then uploads the
     * result at quality 100 with user_id. The success target casts to BitmapDrawable, so the
     * decoded result must be one.
     */
    fun uploadFromBitmap(bitmap: Bitmap) {
        binding.loading.visibility = View.VISIBLE
        val loader: ImageLoader = ImageLoader.Builder(this).build()
        val request = ImageRequest.Builder(this).apply {
            data(bitmap)
            size(380, 380)
            target(object : Target {
                override fun onSuccess(result: Drawable) {
                    // Uploads only if the user has not left the screen while the image was
                    // loading.
                    if (!isFinishing) {
                        uploadVerificationPhoto(this@CheckProfileActivity, 100, true, (result as BitmapDrawable).bitmap)
                    }
                }
                override fun onStart(placeholder: Drawable?) {}
                override fun onError(error: Drawable?) {}
            })
        }
        loader.enqueue(request.build())
        // Cleared right after enqueue: the request already holds the bitmap, and enqueue returns
        // before decoding finishes.
        pendingBitmap = null
    }

    /**
     * Same flow as uploadFromBitmap for a remote image, but the upload uses quality 80 and no
     * user_id.
     */
    fun uploadFromUrl(url: String) {
        binding.loading.visibility = View.VISIBLE
        val loader: ImageLoader = ImageLoader.Builder(this).build()
        val request = ImageRequest.Builder(this).apply {
            data(url)
            size(380, 380)
            target(object : Target {
                override fun onSuccess(result: Drawable) {
                    if (!isFinishing) {
                        uploadVerificationPhoto(this@CheckProfileActivity, 80, false, (result as BitmapDrawable).bitmap)
                    }
                }
                override fun onStart(placeholder: Drawable?) {}
                override fun onError(error: Drawable?) {}
            })
        }
        loader.enqueue(request.build())
        pendingUri = null
    }

    /**
     * A local bitmap takes priority over otherUrl; if both are null, the preview stays cleared.
     * showError chooses between the rejected and the in-analysis texts and colours.
     */
    fun showAnalysisStatus(showError: Boolean, localBitmap: Bitmap?, otherUrl: String?, showAlternateError: Boolean, response: org.json.JSONObject) {
        try {
            binding.iwUrl.apply {
                // Resource 0 clears whatever the preview showed before, so a stale image does not
                // remain when no new source is given.
                setImageResource(0)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            when {
                localBitmap != null -> {
                    binding.iwUrl.load(localBitmap)
                    binding.ivAnalise.load(localBitmap)
                }
                otherUrl != null -> {
                    binding.iwUrl.load(otherUrl)
                    binding.ivAnalise.load(otherUrl)
                }
            }

            if (showError) {
                inAnalysis = false
                binding.tvEmAnalise.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.tvEmAnalise.setText(R.string.foto_nao_aprovada)
                binding.tvEmAnaliseDesc.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.tvEmAnaliseDesc.setText(R.string.foto_nao_aprovada_desc)
            } else {
                // isNull is true both for a missing key and for a JSON null.
                if (!response.isNull("continue")) {
                    shouldReturnResult = true
                }
                inAnalysis = true
                binding.tvEmAnalise.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
                binding.tvEmAnalise.setText(R.string.foto_em_analise)
                binding.tvEmAnaliseDesc.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
                binding.tvEmAnaliseDesc.setText(R.string.funcoes_limitadas_analise)
            }

            // If "ft" is missing, getString throws JSONException and control jumps to the catch
            // block, so the panel, loading view and content keep their previous visibility.
            binding.ivAnalisePerfil.load(response.getString("ft"))
            binding.llAnalise.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
            binding.svContent.visibility = View.VISIBLE

            if (showAlternateError) {
                pendingBitmap = null
            }
        } catch (e: Exception) {
            mg.w_2.p().b(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent; its root must be a RelativeLayout, or the cast
        // below throws.
        val layout = layoutInflater.inflate(R.layout.fragment_verificar_perfil, null, false)
        // Every view of the layout is required; a missing one aborts with its resource name
        fun <T : View> requireView(id: Int): T = layout.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))
        binding = ErrorListenerWrapper(
            layout as RelativeLayout,
            requireView(R.id.bt_continue),
            requireView(R.id.iv_analise),
            requireView(R.id.iv_analise_perfil),
            requireView(R.id.iv_excluir),
            requireView(R.id.iw_exemplo),
            requireView(R.id.iw_url),
            requireView(R.id.ll_analise),
            requireView(R.id.ll_analise_top),
            requireView(R.id.ll_verificar),
            requireView(R.id.loading),
            requireView(R.id.sv_content),
            requireView(R.id.toolbar),
            requireView(R.id.tv_em_analise),
            requireView(R.id.tv_em_analise_desc)
        )
        setContentView(layout)
        // The !! is safe here only because the default is non-null.
        lastPhotoUrl = preferences.getString("user.photo", "")!!
        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this, 6))
        val backAction = BackClickListener(this, 3)
        binding.ivExcluir.setOnClickListener(backAction)
        binding.btContinue.setOnClickListener(NavigationClickListener(this, 3))
        // Tied to this lifecycle, so the callback is removed on destroy; it sends back presses
        // through checkLoadingIfNeeded instead of the plain default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val requestCode = defaultRequestCode
                checkLoadingIfNeeded()
            }
        })
        val params = HashMap<String, String>()
        params["meuid"] = preferences.getString("user.id", "")!!
        params["token"] = preferences.getString("token", "")!!
        // This first request carries no image, only the credentials, so the server returns the
        // current state.
        postRequest("/configuracoes/mverificarperfil", params, ProfileLoadListener(this))
    }

    override fun onDestroy() {
        // Cancelled by tag before stopping, so pending responses are not delivered to a destroyed
        // Activity.
        requestQueue.cancelAll("CheckProfileActivity")
        requestQueue.stop()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile image only while the analysis panel is visible and the stored photo
        // differs from the snapshot taken in onCreate.
        if (binding.llAnalise.visibility == View.VISIBLE && preferences.getString("user.photo", "") != lastPhotoUrl) {
            binding.ivAnalisePerfil.load(preferences.getString("user.photo", ""))
        }
    }

    fun showNoCameraMessage() {
        // Anchored on the scroll content, with the no-camera string and three colour resources
        // passed in.
        val snackbar = Snackbar.h(binding.svContent, R.string.voce_nao_possui_camera)
        snackbar.i(SnackbarCallback(1))
        snackbar.k(ContextCompat.getColor(this, R.color.backgroundSnackBar))
        snackbar.l(ContextCompat.getColor(this, R.color.white))
        snackbar.j(ContextCompat.getColor(this, R.color.colorPrimary))
        snackbar.m()
    }
}
