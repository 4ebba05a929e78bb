/*
 * Lets the user edit a group identified by the "id_grupo" intent extra. On creation it wires the
 * toolbar, photo, continue and privacy views to click listeners and asks the server for the
 * group's info. Every server call goes through postRequest, which prefixes the app URL, attaches
 * response and error listeners and tags the request with the class name, so onDestroy can cancel
 * them all by that tag. uploadGroupImage loads an image from a URL and, once a drawable arrives,
 * posts it as a Base64 JPEG together with the user id, token and group id.
 */
package com.mirovan

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import b6.l_2
import callbacks.JsonResponseListener
import camera.CameraCallback
import clicks.BackClickListener
import clicks.NavigationClickListener
import clicks.ToolbarNavigationListener
import databinding.ActivityEditGroupBinding
import h.g
import h4.o_2
import handlers.ResponseHandler
import listeners.GroupInfoListener
import listeners.SettingsErrorListener
import listeners.UploadListener
import pickers.PickImageCallback
import prefs.PrefsWriter
import requests.ApiRequest
import results.GetContentCallback
import ui.PrivacyClickListener
import java.io.ByteArrayOutputStream

class EditGroupActivity : g() {

    /**
     * Lazy, so the preferences are fetched on first use in onCreate, after the activity has a
     * context; this store supplies the user id for every request.
     */
    val userPrefs: SharedPreferences by lazy {
        getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
    }

    val requestQueue : o_2 by lazy {
        i4.j_2.a(this)
    }

    lateinit var binding: ActivityEditGroupBinding

    companion object {
        const val INITIAL_INDEX = 0
    }

    var pendingAction: Int = 0

    var uploading = false

    var imageUri: Uri? = null
    var groupId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditGroupBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val bundle = intent.extras!!
        // The !! throws if the activity was started with no extras at all, while a missing
        // "id_grupo" key becomes the text "null" through toString rather than a null value.
        groupId = bundle.getString("id_grupo").toString()

        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this, 7))

        binding.changePhotoImage.setOnClickListener(PrivacyClickListener(this, 6))

        binding.continueButton.setOnClickListener(BackClickListener(this, 5))

        binding.privacyText.setOnClickListener(NavigationClickListener(this, 4))

        val params = HashMap<String, String>()
        // The empty default means a user id that was never stored is sent as an empty string, and
        // the request still goes out.
        val t = userPrefs.getString("user.id", "")!!
        params["meuid"] = t
        PrefsWriter.write(userPrefs, "token", "", params, "token")
        params["id_grupo"] = groupId
        postRequest("/grupos/megrupo", params, GroupInfoListener(this))
    }

    override fun onDestroy() {
        // Cancels by the same simple-name tag that postRequest puts on every request, so replies
        // cannot reach a destroyed activity.
        requestQueue.b(this::class.java.simpleName)

        super.onDestroy()
    }

    fun postRequest(link: String, params: HashMap<String, String>, responseListener: JsonResponseListener) {
        val request =
            ApiRequest(this@EditGroupActivity.getString(R.string.app_url) + link,
                params, ResponseHandler(1, this, responseListener),
                SettingsErrorListener(link, this, params, responseListener, 0)
            )
        // This tag must stay equal to the one onDestroy passes to requestQueue.b, or pending
        // requests will not be cancelled.
        request.y = this::class.java.simpleName
        request.w = l_2(30000)
        requestQueue.a(request)
    }

    val pickImageLauncher = s(PickImageCallback(this, 3), f.e_2())

    val getContent = s(GetContentCallback(this, 6), f.b_2())

    val getTakePicture = s(CameraCallback(this, 5), f.d_2())

    fun uploadGroupImage(imageUrl: String) {
        val imageLoader = a3.g.a_2(this).a()
        val requestBuilder = k3.g.a_2(this).apply {
            c = imageUrl
            d(680, 680)
            d = object : m3.a_2 {
                override fun i(drawable: Drawable?) {
                }

                override fun g(drawable: Drawable) {
                    // Skips the upload when the image finishes loading after the activity has
                    // begun closing.
                    if (!this@EditGroupActivity.isFinishing) {
                        // The cast assumes the loader delivers a BitmapDrawable and throws if it
                        // delivers any other drawable type.
                        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                        binding.loading.visibility = View.VISIBLE
                        val params = HashMap<String, String>()
                        val t = userPrefs.getString("user.id", "")!!
                        params["meuid"] = t
                        PrefsWriter.write(userPrefs, "token", "", params, "token")
                        params["id_grupo"] = groupId
                        params["acao"] = "37"
                        // The loaded image is sent as a Base64-encoded JPEG
                        val baos = ByteArrayOutputStream()
                        // Quality 80 of 100 shrinks the payload before Base64 encoding, which
                        // grows the bytes by about a third.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                        val b: ByteArray = baos.toByteArray()

                        params["image"] = Base64.encodeToString(b, Base64.DEFAULT)

                        postRequest("/grupos/macao", params, UploadListener(this@EditGroupActivity, bitmap))
                    }}
                override fun k(drawable: Drawable?) {
                }
            }
            c()
        }.a()

        imageLoader.a(requestBuilder)
        // Cleared as soon as the load is queued, not after the upload succeeds.
        imageUri = null
    }
}
