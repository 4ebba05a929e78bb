/*
 * Shows and edits the signed-in user's profile: six photo slots in a three-column grid, name,
 * about text, gender and birth date. All of these are filled from one server request made in
 * onCreate. Until that response arrives, the slots hold empty placeholders, and the save, gender
 * and date controls get no listeners. The response fills the slots, pre-fills the fields on the
 * first load only, builds the day, month and year lists and attaches the pickers. Every network
 * call goes through postToServer and carries the id and token read from the "com.mirovan.user"
 * preferences. Photo clicks open bottom sheets that lead to deletePhoto or to move and delete
 * options, and uploadPhoto puts a picked image into the first empty slot.
 */
package com.mirovan

import actions.AcceptRulesClickListener
import actions.DayPickerClickListener
import actions.DeletePhotoClickListener
import actions.MoveOrDeleteListener
import actions.OptionSelectListener
import actions.PhotoDeleteListener
import actions.PhotoUploadListener
import actions.RequestErrorListener
import adapter.OptionsAdapter
import adapter.PhotoAdapter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clicks.BackClickListener
import clicks.FemaleOptionClickListener
import clicks.MaleOptionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.c_2
import databinding.BottomSheetBinding
import databinding.EditProfileBinding
import dates.YearPickerClickListener
import h.g
import image.ImageResultCallback
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap
import listener.JsonResponseListener
import listener.PhotoClickListener
import mg.w_2
import model.OptionItem
import model.PhotoItem
import org.json.JSONObject
import permission.PermissionResultCallback
import picker.ImagePickedCallback
import profile.MonthPickerClickListener
import profile.SaveProfileClickListener
import requests.JsonObjectRequest
import responses.JsonSuccessListener
import retry.TimeoutRetryPolicy
import w4.f_2
import z6.b0_2

class EditProfileActivity : g() {
	
	lateinit var binding: EditProfileBinding
	
	/**
	 * True until the first profile response has been applied. It is saved in onSaveInstanceState,
	 * so a recreated activity skips pre-filling the name, about, gender and date fields from the
	 * server.
	 */
	var firstLoad = true
	
	/**
	 * Set to true at the end of a successfully parsed profile response, at the same point that
	 * firstLoad is cleared.
	 */
	var loaded = false
	
	/**
	 * Image URI waiting for the profile to load. The profile response hands it to uploadPhoto,
	 * which sets it back to null whether or not a free slot was found.
	 */
	var pendingPhotoUri: Uri? = null
	
	lateinit var itemAdapter: PhotoAdapter
	
	/**
	 * Holds six slots, filled in onCreate. A slot's index is also the "ordem" value sent on upload
	 * and delete, so positions must stay stable.
	 */
	val arrayItems = ArrayList<PhotoItem>()
	
	val imagePickerLauncher = s(ImagePickedCallback(this, 6), f.e_2())
	
	val permissionLauncher = s(PermissionResultCallback(this, 4), f.b_2())
	
	val imageResultLauncher = s(ImageResultCallback(this, 7), f.d_2())
	
	/**
	 * Supplies "user.id", "token" and "user.photo". A missing id or token is read as an empty
	 * string and is still sent.
	 */
	val user: SharedPreferences by lazy {
		getSharedPreferences("com.mirovan.user", MODE_PRIVATE)
	}
	
	private val requestQueue by lazy {
		i4.j_2.a(this@EditProfileActivity)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// Inflated without a parent. Each required child is then looked up and checked before the
		// binding is built.
		val view = layoutInflater.inflate(R.layout.fragment_editar_perfil, null, false)
		
		// A view missing from the layout is a fatal error
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		
		val btSave = f_2.z(view, R.id.bt_save) as AppCompatButton? ?: missingView(R.id.bt_save)
		val etAbout = f_2.z(view, R.id.et_about) as EditText? ?: missingView(R.id.et_about)
		val etName = f_2.z(view, R.id.et_name) as EditText? ?: missingView(R.id.et_name)
		val loading = f_2.z(view, R.id.loading) as RelativeLayout? ?: missingView(R.id.loading)
		val rbAno = f_2.z(view, R.id.rb_ano) as RadioButton? ?: missingView(R.id.rb_ano)
		val rbDia = f_2.z(view, R.id.rb_dia) as RadioButton? ?: missingView(R.id.rb_dia)
		val rbFeminino = f_2.z(view, R.id.rb_feminino) as RadioButton? ?: missingView(R.id.rb_feminino)
		val rbMasculino = f_2.z(view, R.id.rb_masculino) as RadioButton? ?: missingView(R.id.rb_masculino)
		val rbMes = f_2.z(view, R.id.rb_mes) as RadioButton? ?: missingView(R.id.rb_mes)
		val recyclerView = f_2.z(view, R.id.recyclerView) as RecyclerView? ?: missingView(R.id.recyclerView)
		val rgGender = f_2.z(view, R.id.rg_gender) as RadioGroup? ?: missingView(R.id.rg_gender)
		val rgNascimento = f_2.z(view, R.id.rg_nascimento) as RadioGroup? ?: missingView(R.id.rg_nascimento)
		val toolbar = f_2.z(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
		
		// The layout root must be a RelativeLayout; any other root type makes this cast throw
		// ClassCastException.
		val root = view as RelativeLayout
		
		binding = EditProfileBinding(root, btSave, etAbout, etName, loading, rbAno, rbDia, rbFeminino,
			rbMasculino, rbMes, recyclerView, rgGender, rgNascimento, toolbar)
		
		setContentView(root)
		
		// After recreation, firstLoad keeps the value saved in onSaveInstanceState, so the server
		// response does not pre-fill the fields again.
		savedInstanceState?.let {
			firstLoad = savedInstanceState.getBoolean(KEY_FIRST_LOAD)
		}
		
		binding.toolbar.setNavigationOnClickListener(BackClickListener(this, 6))
		
		// Three columns over six slots give two rows.
		val layoutManager = GridLayoutManager(this, COLUMN_COUNT)
		
		binding.recyclerView.layoutManager = layoutManager
		
		// Each placeholder has id "0", an empty url and blocked "1". The empty url is what marks a
		// slot as free for both onPhotoClick and uploadPhoto.
		arrayItems.add(PhotoItem("0", "", "1", false))
		arrayItems.add(PhotoItem("0", "", "1", false))
		arrayItems.add(PhotoItem("0", "", "1", false))
		arrayItems.add(PhotoItem("0", "", "1", false))
		arrayItems.add(PhotoItem("0", "", "1", false))
		arrayItems.add(PhotoItem("0", "", "1", false))
		
		val photoClickListener = object : PhotoClickListener {
			// Picks one of three sheets by the slot's state: an empty url shows the image rules,
			// blocked "0" offers move and delete, and any other blocked value shows the photo with
			// its status.
			override fun onPhotoClick(item: PhotoItem, position: Int) {
				if (!isFinishing) {
					if (item.url == "") {
						// Empty slot: show the image rules before adding a photo
						val dialog = BottomSheetDialog(this@EditProfileActivity)
						
						val bottomSheetBinding = c_2.a(layoutInflater)
						
						dialog.setContentView(bottomSheetBinding.a as NestedScrollView)
						
						(bottomSheetBinding.c as ImageView).let {
							it.setImageResource(R.drawable.alert_circle_outline)
							it.visibility = View.VISIBLE
						}
						
						val titleTextView = bottomSheetBinding.g as TextView
						titleTextView.setText(R.string.regras_das_imagens)
						
						val descriptionTextView = bottomSheetBinding.h as TextView
						descriptionTextView.setText(R.string.regras_das_imagens_txt)
						descriptionTextView.setLineSpacing(resources.getDimension(R.dimen.dimen_4dp), LINE_SPACING_MULTIPLIER)
						descriptionTextView.gravity = Gravity.START
						
						val acceptButton = bottomSheetBinding.b as AppCompatButton
						acceptButton.setText(R.string.eu_aceito)

						acceptButton.setOnClickListener(AcceptRulesClickListener(2, dialog, this@EditProfileActivity))
						
						dialog.show()
						
					} else if (item.blocked == "0") {
						// For an approved photo, MoveOrDeleteListener receives the slot position,
						// the dialog and the item to act on.
						val options = ArrayList<OptionItem>()
						options.add(OptionItem(-1, R.drawable.cursor_move, getString(R.string.mover_foto)))
						options.add(OptionItem(-1, R.drawable.delete_outline_alert, getString(R.string.excluir_foto)))
						
						val dialog = BottomSheetDialog(this@EditProfileActivity)
						
						val bottomSheetBinding: BottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
						
						dialog.setContentView(bottomSheetBinding.root)
						bottomSheetBinding.title.setText(R.string.escolha_uma_opcao)
						
						val layoutManager = LinearLayoutManager(this@EditProfileActivity, LinearLayoutManager.VERTICAL, false)
						
						val recyclerView = bottomSheetBinding.recyclerView
						recyclerView.layoutManager = layoutManager
						recyclerView.adapter = OptionsAdapter(-1, options, MoveOrDeleteListener(position, dialog, this@EditProfileActivity, item))
						
						dialog.show()
					} else {
						// The preview image is loaded from item.url into the sheet's image view,
						// cropped to fill it.
						val dialog = BottomSheetDialog(this@EditProfileActivity)
						
						val bottomSheetBinding = c_2.a(layoutInflater)
						
						dialog.setContentView(bottomSheetBinding.a as NestedScrollView)
						
						(bottomSheetBinding.c as ImageView).let {
							it.scaleType = ImageView.ScaleType.CENTER_CROP
							val imageLoader = b0_2.Q(it.context)
							val requestBuilder = k3.g.a_2(it.context)
							requestBuilder.c = item.url
							requestBuilder.e(it)
							requestBuilder.f(n3.a_2())
							imageLoader.a(requestBuilder.a())
							it.visibility = View.VISIBLE
						}
						
						val titleTextView = bottomSheetBinding.g as TextView
						
						val acceptButton = bottomSheetBinding.b as AppCompatButton
						
						val descriptionTextView = bottomSheetBinding.h as TextView
						
						// "1" gets the under-review texts. Every other non-zero value gets the
						// not-approved title together with the image rules text.
						if (item.blocked == "1") {
							titleTextView.setText(R.string.foto_em_analise)
							descriptionTextView.setText(R.string.so_vc_pode_ver)
							acceptButton.setText(R.string.ok)
							acceptButton.setOnClickListener {
								dialog.dismiss()
							}
						} else {
							titleTextView.setText(R.string.nao_aprovada)
							descriptionTextView.setText(R.string.regras_das_imagens_txt)
							descriptionTextView.setLineSpacing(resources.getDimension(R.dimen.dimen_4dp), LINE_SPACING_MULTIPLIER)
							descriptionTextView.gravity = Gravity.START
							acceptButton.setText(R.string.ok)
							acceptButton.setOnClickListener {
								dialog.dismiss()
							}
						}
						
						// A slot whose id is still "0" has no server id, so no delete link is
						// shown. Otherwise DeletePhotoClickListener gets the position, dialog and
						// item.
						if (item.id != "0") {
							(bottomSheetBinding.e as TextView).let {
								it.setText(R.string.excluir_foto)
								it.visibility = View.VISIBLE
								it.setOnClickListener(DeletePhotoClickListener(position, dialog, this@EditProfileActivity, item))
							}
						}
						
						dialog.show()
					}
				}
			}
		}
		
		itemAdapter = PhotoAdapter(arrayItems, photoClickListener)
		
		binding.recyclerView.adapter = itemAdapter
		
		// Any exception while parsing the response is caught at the end and passed to w_2.p().b.
		// The loading overlay is hidden only when parsing reaches that step.
		postToServer(PATH_PROFILE, HashMap<String, String>().apply {
			put("id_face", user.getString("user.id", "")!!)
			put("token", user.getString("token", "")!!)
		}, object : JsonResponseListener {
			override fun onResponse(response: JSONObject) {
				try {
					val photoObjectsArray = response.getJSONArray("fotos")
					
					// An entry's index selects its slot, so the third entry fills slot 2. Entries
					// with a null url leave the placeholder in place. "verificado" counts as true
					// only when it is present and equals "1".
					for (photoIndex in 0..photoObjectsArray.length() - 1) {
						val itemArray = photoObjectsArray.getJSONObject(photoIndex)
						
						if (!itemArray.isNull("url")) {
							arrayItems[photoIndex] = PhotoItem(
								itemArray.getString("id"),
								itemArray.getString("url"),
								itemArray.getString("bloqueio"),
								!itemArray.isNull("verificado") && itemArray.getString("verificado") == "1"
							)
							
							itemAdapter.h(photoIndex)
						}
					}
					
					// Pre-fills the fields only on the first load, so values restored after
					// recreation are not replaced.
					if (firstLoad) {
						binding.etName.setText(response.getString("nm"))
						binding.etName.setSelection(binding.etName.text.length)
						
						// org.json's getString returns the text "null" for a JSON null, and that
						// text is mapped to an empty about field.
						val bio = if (response.getString("qm") != "null") {
							response.getString("qm")
						} else {
							""
						}
						
						binding.etAbout.setText(bio)
						
						// An "sx" of "2" checks the female option; any other value checks the male
						// one.
						if (response.getString("sx") == "2") {
							binding.rgGender.check(R.id.rb_feminino)
						} else {
							binding.rgGender.check(R.id.rb_masculino)
						}
						
						binding.rbMasculino.setText(R.string.masculino)
						binding.rbFeminino.setText(R.string.feminino)
					}
					
					// Listeners are attached on every response, whether or not this is the first
					// load.
					binding.rbMasculino.setOnClickListener(MaleOptionClickListener(this@EditProfileActivity, 5))
					
					binding.rbFeminino.setOnClickListener(FemaleOptionClickListener(this@EditProfileActivity, 6))
					
					val daysArray = ArrayList<String>()
					
					var initialDay = "01"
					
					// Builds "01" to "31": day 0 gives "01", day 8 gives "09" and day 9 gives
					// "10". "nasc_dia" must match this zero-padded form to be selected; otherwise
					// "01" is kept.
					for (day in 0..30) {
						val dayText = (if (day < 9) "0" else "") + (day + 1).toString()
						
						daysArray.add(dayText)
						
						if (response.getString("nasc_dia") == dayText) {
							initialDay = dayText
						}
					}
					
					if (firstLoad) {
						binding.rbDia.setText(initialDay)
						binding.rgNascimento.check(R.id.rb_dia)
					}
					
					val monthsArray = ArrayList<String>()
					monthsArray.add(getString(R.string.janeiro))
					monthsArray.add(getString(R.string.fevereiro))
					monthsArray.add(getString(R.string.marco))
					monthsArray.add(getString(R.string.abril))
					monthsArray.add(getString(R.string.maio))
					monthsArray.add(getString(R.string.junho))
					monthsArray.add(getString(R.string.julho))
					monthsArray.add(getString(R.string.agosto))
					monthsArray.add(getString(R.string.setembro))
					monthsArray.add(getString(R.string.outubro))
					monthsArray.add(getString(R.string.novembro))
					monthsArray.add(getString(R.string.dezembro))
					
					if (firstLoad) {
						// "nasc_mes" is one-based, so "3" picks monthsArray[2]. A non-numeric
						// value or one outside 1 to 12 throws and ends in the catch.
						binding.rbMes.setText(monthsArray[response.getString("nasc_mes").toInt() - 1])
					}
					
					val currentYear = response.getString("ano_atual").toInt()
					
					val yearsArray = ArrayList<String>()
					// Used when "nasc_ano" matches none of the listed years.
					val initialYear = (currentYear - 20).toString()
					var selectedYear = initialYear
					
					// Ages 18 to 100
					for (year in 18..100) {
						// Yields 83 entries, newest first, from currentYear − 18 down to
						// currentYear − 100.
						val yearText = (currentYear - year).toString()
						
						yearsArray.add(yearText)
						
						if (response.getString("nasc_ano") == yearText) {
							selectedYear = yearText
						}
					}
					
					if (firstLoad) {
						binding.rbAno.setText(selectedYear)
					}
					
					// Each picker receives the list it offers. The save listener gets the same
					// monthsArray the month button's text was taken from.
					binding.rbDia.setOnClickListener(DayPickerClickListener(1, this@EditProfileActivity, daysArray))
					
					binding.rbMes.setOnClickListener(MonthPickerClickListener(3, this@EditProfileActivity, monthsArray))
					
					binding.rbAno.setOnClickListener(YearPickerClickListener(2, this@EditProfileActivity, yearsArray))
					
					binding.btSave.setOnClickListener(SaveProfileClickListener(3, this@EditProfileActivity, monthsArray))
					
					binding.loading.visibility = View.GONE
					
					// Runs after the slots and fields are set, so the percentage reflects the
					// loaded data.
					updateCompletionTitle()
					
					// A pending image is uploaded only once the server's slots are known, so the
					// first empty slot is chosen from real data.
					pendingPhotoUri?.let {
						uploadPhoto(it.toString())
					}
					
					loaded = true
					firstLoad = false
				} catch (exception: Exception) {
					w_2.p().b(exception)
				}
			}
		})
	}
	
	/**
	 * Clears the slot locally before the request is sent, so the grid updates without waiting. The
	 * ids and slot index go as "f_ids" and "ordem" with "acao" set to "excluir", and
	 * PhotoDeleteListener handles the reply.
	 */
	fun deletePhoto(position: Int, ids: String) {
		arrayItems[position] = PhotoItem("0", "", "1", false)
		itemAdapter.h(position)
		
		postToServer(PATH_DELETE_PHOTO,
			HashMap<String, String>().apply {
				put("meuid", user.getString("user.id", "")!!)
				put("token", user.getString("token", "")!!)
				put("f_ids", ids)
				put("ordem", position.toString())
				put("acao", "excluir")
			},
			PhotoDeleteListener(this)
		)
	}
	
	/**
	 * Uses the same sheet layout as the image-rules sheet, with warning texts and a plain dismiss
	 * button. Nothing is shown while the activity is finishing.
	 */
	fun showUploadErrorDialog() {
		if (!isFinishing) {
			
			val dialog = BottomSheetDialog(this)
			
			val bottomSheetBinding = c_2.a(layoutInflater)
			
			dialog.setContentView(bottomSheetBinding.a as NestedScrollView)
			
			(bottomSheetBinding.c as ImageView).let {
				it.setImageResource(R.drawable.alert_circle_outline)
				it.visibility = View.VISIBLE
			}
			
			val titleTextView = bottomSheetBinding.g as TextView
			titleTextView.setText(R.string.aviso)
			
			val descriptionTextView = bottomSheetBinding.h as TextView
			descriptionTextView.setText(R.string.error_image_upload)
			
			val okButton = bottomSheetBinding.b as AppCompatButton
			okButton.setText(R.string.ok)
			okButton.setOnClickListener {
				dialog.dismiss()
			}
			
			dialog.show()
		}
	}
	
	/**
	 * Builds one option per item and preselects the item equal to the button's trimmed text. With
	 * blank text or no match, the position stays -1 and nothing is preselected. For example, a day
	 * button showing "03" selects index 2.
	 */
	fun showOptionsSheet(button: RadioButton, items: ArrayList<String>, title: Int) {
		val options = ArrayList<OptionItem>()
		
		var selectedPosition = -1
		
		if (button.text.toString().trim().length > 0) {
			for (itemIndex in 0..items.size - 1) {
				options.add(OptionItem(-1, R.drawable.calendar_range_alert, items[itemIndex]))
				
				if (button.text.toString().trim() == items[itemIndex]) {
					selectedPosition = itemIndex
				}
			}
		} else {
			for (item in items) {
				options.add(OptionItem(-1, R.drawable.calendar_range_alert, item))
			}
		}
		
		if (!isFinishing) {
			
			val dialog = BottomSheetDialog(this)
			
			val bottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
			
			dialog.setContentView(bottomSheetBinding.root)
			bottomSheetBinding.title.setText(title)
			
			val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
			
			bottomSheetBinding.recyclerView.let {
				it.layoutManager = layoutManager
				// OptionSelectListener gets the button and the list, so a choice can be written
				// back to that button.
				it.adapter = OptionsAdapter(selectedPosition, options, OptionSelectListener(dialog, this, button, items))
				
				// Keeps the selected option visible with two rows above it
				if (selectedPosition > 1) {
					// For example, selected index 5 passes 3; indices 0 and 1 need no call.
					it.h0(selectedPosition - 2)
				}
			}
			
			dialog.show()
		}
	}
	
	/**
	 * Starts at 2, then adds one for each approved photo (non-empty url and blocked "0"), one for
	 * a non-blank name and one for a non-blank about text. The maximum is therefore 10, shown as
	 * "100%". Two approved photos and a name give 5, shown as "50%".
	 */
	fun updateCompletionTitle() {
		arrayItems.let {
			var completion = 2
			
			for (item in arrayItems) {
				if (item.url != "" && "0" == item.blocked) {
					completion++
				}
			}
			
			if (binding.etName.text.toString().trim().isNotEmpty()) {
				completion++
			}
			
			if (binding.etAbout.text.toString().trim().isNotEmpty()) {
				completion++
			}
			
			binding.toolbar.title = getString(R.string.editar_completo, "${completion * 10}%")
		}
	}
	
	// Loads the image into the first empty slot and uploads it as a JPEG
	fun uploadPhoto(url: String) {
		// Uses only the first empty slot: the loop breaks after starting one load. When no slot is
		// empty, nothing is loaded.
		val items = arrayItems
		val size = items.size
		var itemIndex = 0
		
		while (itemIndex < size) {
			val item = items[itemIndex]
			
			if (item.url != "") {
				itemIndex++
				continue
			}
			
			val imageLoader = a3.g.a_2(this).a()
			val requestBuilder = k3.g.a_2(this)
			requestBuilder.c = url
			// Requests the image at 680 by 680.
			requestBuilder.d(680, 680)
			
			// A fixed copy of the slot index for the callback, since itemIndex is a var.
			val position = itemIndex
			
			requestBuilder.d = object : m3.a_2 {
				// Only g acts; i and k do nothing. The drawable must be a BitmapDrawable, or the
				// cast throws.
				override fun g(drawable: Drawable) {
					if (!isFinishing) {
						val bitmap = (drawable as BitmapDrawable).bitmap
						
						if (arrayItems.size > position) {
							// Marks the slot as taken and under review before the server answers.
							// It does this by changing the same PhotoItem object held in
							// arrayItems.
							item.url = url
							item.blocked = "1"
							itemAdapter.h(position)
							
							postToServer(PATH_UPLOAD_PHOTO,
								HashMap<String, String>().apply {
									put("meuid", user.getString("user.id", "")!!)
									put("token", user.getString("token", "")!!)
									put("ordem", position.toString())
									put("image", ByteArrayOutputStream().let {
										// Compressed as JPEG at quality 80, then Base64-encoded
										// with DEFAULT flags, which wrap the output in lines, and
										// sent as "image".
										bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
										Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
									})
								},
								PhotoUploadListener(this@EditProfileActivity, item, position)
							)
						}
					}
				}
				
				override fun i(drawable: Drawable?) {
				
				}
				
				override fun k(drawable: Drawable?) {
				
				}
			}
			
			requestBuilder.c()
			imageLoader.a(requestBuilder.a())
			break
		}
		
		pendingPhotoUri = null
	}
	
	/**
	 * Writes "user.photo" with apply only when the value differs, then recomputes the completion
	 * title.
	 */
	fun updateUserPhoto(url: String) {
		if (user.getString("user.photo", "") != url) {
			val editor = user.edit()
			editor.putString("user.photo", url)
			editor.apply()
		}
		
		updateCompletionTitle()
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		
		// Read back in onCreate to decide whether the server response pre-fills the fields.
		outState.putBoolean(KEY_FIRST_LOAD, firstLoad)
	}
	
	override fun onDestroy() {
		// Passes the tag string that postToServer sets on every request.
		requestQueue.b("EditProfileActivity")
		
		super.onDestroy()
	}
	
	/**
	 * The URL is the app_url string resource followed by the path. JsonSuccessListener wraps the
	 * listener for success, and RequestErrorListener receives the path, params and listener.
	 */
	fun postToServer(path: String, params: HashMap<String, String>, listener: JsonResponseListener) {
		val request = JsonObjectRequest(getString(R.string.app_url) + path, params,
			JsonSuccessListener(2, this, listener),
			RequestErrorListener(path, this, params, listener, 1)
		)
		
		request.y = "EditProfileActivity"
		// Every request is built with a TimeoutRetryPolicy given 30000.
		request.w = TimeoutRetryPolicy(30000)
		
		requestQueue.a(request)
	}
	
	companion object {
		
		private const val KEY_FIRST_LOAD = "key_first_load"
		
		private const val LINE_SPACING_MULTIPLIER = 1F
		
		private const val COLUMN_COUNT = 3
		
		private const val PATH_PROFILE = "/configuracoes/mindex2"
		
		/**
		 * Upload and delete share this path; the delete request also sends "acao".
		 */
		private const val PATH_UPLOAD_PHOTO = "/afoto/meditar"
		
		private const val PATH_DELETE_PHOTO = "/afoto/meditar"
		
		// Saves the photo URL returned by the server as the user's photo
		@JvmStatic
		fun handlePhotoResponse(activity: EditProfileActivity, response: JSONObject) {
			// A response without "url" throws, and the exception is passed to w_2.p().b, as
			// profile parse errors are.
			try {
				val url = response.getString("url")
				activity.updateUserPhoto(url)
			} catch (exception: Exception) {
				w_2.p().b(exception)
			}
		}
		
	}
	
}
