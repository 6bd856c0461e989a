package com.cylatro.hdcamera.fragments

import app.task.AreaSizeComparator

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.t0_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.otherModule.camera.CameraActionDelegate
import com.cylatro.hdcamera.util.Ai
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.deleteHelper.FileDeletionTask
import com.google.android.material.appbar.AppBarLayout

import app.prefs.SettingsStore
import app.album.ScreenValueSupplier
import app.adapter.PositionListener
import app.adapter.MediaGridAdapter
import app.gallery.AlbumMenuClickListener
import app.gallery.AppBarOffsetListener
import app.gallery.PhotoItemClickHandler
import app.gallery2.GalleryViewModel
import extensions.setBackgroundColorRes
import extensions.setBackgroundRes
import extensions.setImageColorFilter
import extensions.setTextColorRes

import compat.ColorResolver
import compat.ColorStateUtil

import java.util.ArrayList

import kotlinx.coroutines.launch

class AllPhotosFragment : Fragment(), PositionListener{

    private var rootView: View? = null
    private var appBarLayout: AppBarLayout? = null
    private var recyclerView: RecyclerView? = null
    private var menuButton: ImageView? = null
    private var actionBar: RelativeLayout? = null
    private var selectActionBar: RelativeLayout? = null
    private var closeButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var selectedCountText: TextView? = null
    private var emptyText: TextView? = null
    private var emptyPlaceholder: LinearLayout? = null
    private var adapter: MediaGridAdapter? = null
    private var config: SettingsStore? = null
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var dialog: Dialog? = null
    private var deletionTask: FileDeletionTask? = null
    private var viewModel: GalleryViewModel? = null
    private var galleryActivity: GalleryActivity? = null
    private var sizePhotosText: TextView? = null
    private var smallSizePhotosText: TextView? = null

   private val allImageTitle = "All image"
    private var selectAllButton: ImageView? = null

    var photoList = ArrayList<Any>()

    private var subtitleSmall: MyTextView? = null
    private var subtitleBig: MyTextView? = null
    private var layoutBigAllPhotos: LinearLayout? = null
    private var layoutCollapsedAllPhotos: LinearLayout? = null
    private var titleAlbums: MyTextView? = null

    private var permissionLayout: LinearLayout? = null
    private var permissionButton: TextView? = null

    private var prefs: SharedPreferences? = null

    private var descriptionText: TextView? = null

    private var titleSmall: MyTextView? = null




    private var  activityResultLauncher : ActivityResultLauncher<Intent>? = null



    override fun onResume() {
        super.onResume()
        GalleryActivity.currentInstance?.apply {
            // Strictly greater than TIRAMISU, so this branch runs only from API 34 up. Older
            // devices always hide the permission layout.
            if (SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                if (ColorStateUtil.checkPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED || ColorStateUtil.checkPermission(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ){
                    // The flag is recomputed on every resume. So the permission layout ends up
                    // visible exactly when neither READ_MEDIA_VIDEO nor READ_MEDIA_IMAGES is
                    // granted.
                    prefs?.edit()?.putBoolean("perctialClick",false)?.apply()
                }else{
                    prefs?.edit()?.putBoolean("perctialClick",true)?.apply()
                }
                permissionLayout?.visibility =
                    if (prefs?.getBoolean("perctialClick", false) == true) View.VISIBLE else View.GONE

            } else {
                permissionLayout?.visibility = View.GONE
            }
        }
        applyTheme()
    }
    
    private fun applyTheme() {
        GalleryActivity.currentInstance?.apply {
            setBackgroundColorRes(findViewById(R.id.main), bgColor)
            setImageColorFilter(menuButton, textColor)
            setTextColorRes(emptyText, textColor)
            // Inside this apply block, the bgColor and textColor used above resolve to
            // GalleryActivity's members. This local bgColor only shadows the name from here on, so
            // permissionLayout gets the bg14 colour and the main view does not.
            val bgColor = if (config!!.isDarkMode()) {
                R.color.bg14Dark
            } else {
                R.color.bg14Light
            }

            setTextColorRes(permissionButton, getBgColor())
            setBackgroundRes(permissionLayout, bgColor)
            setTextColorRes(descriptionText, textColor)
            setTextColorRes(titleSmall, getTextColor())
            setTextColorRes(selectedCountText, getTextColor())
            setTextColorRes(titleAlbums, getTextColor())
            setTextColorRes(smallSizePhotosText, getComponentValueColor())
            setTextColorRes(sizePhotosText, getComponentValueColor())
            setTextColorRes(subtitleSmall, getComponentValueColor())
            setTextColorRes(subtitleBig, getComponentValueColor())


            setBackgroundColorRes(selectActionBar, colorGray90)
        }
    }

    fun sortPhotos(scrollToTop: Boolean?) {
        // Each sort type from the settings uses its own comparator
        when (config?.getSortType()) {
            0 -> {
                // Each branch replaces photoList with a new sorted list and gives the adapter a
                // separate copy. Later edits to photoList do not reach the adapter until the next
                // sort.
                photoList = ArrayList(photoList.sortedWith(AreaSizeComparator(18)))
                adapter?.items = ArrayList(photoList)
                adapter?.notifyDataSetChanged()
            }
            1 -> {
                photoList = ArrayList(photoList.sortedWith(AreaSizeComparator(16)))
                adapter?.items = ArrayList(photoList)
                adapter?.notifyDataSetChanged()
            }
            2 -> {
                photoList = ArrayList(photoList.sortedWith(AreaSizeComparator(19)))
                adapter?.items = ArrayList(photoList)
                adapter?.notifyDataSetChanged()
            }
            3 -> {
                photoList = ArrayList(photoList.sortedWith(AreaSizeComparator(17)))
                adapter?.items = ArrayList(photoList)
                adapter?.notifyDataSetChanged()
            }
        }
        // This runs even when the sort type is null or outside 0..3 and nothing was sorted.
        if (scrollToTop == true) {
            recyclerView?.j0(0)
        }
    }


    fun setSelectionMode(f: Boolean) {
        if (f) {
            actionBar?.visibility = View.GONE
            selectActionBar?.visibility = View.VISIBLE
            selectedCountText?.visibility = View.VISIBLE
            try {
                if (config?.isDarkMode() == true) {
                    GalleryActivity.currentInstance?.let {
                        it.setStatusBar(
                            ColorResolver.getColor(
                                it,
                                R.color.black
                            )
                        )
                    }
                } else {
                    GalleryActivity.currentInstance?.let {
                        it.setStatusBar(
                            ColorResolver.getColor(
                                it,
                                R.color.white_90
                            )
                        )
                    }
                }
            } catch (_: Exception) {

            }

            adapter?.isSelectionMode = f
            adapter?.notifyDataSetChanged()
            closeButton?.setOnClickListener(AlbumMenuClickListener(this, 7))
            deleteButton?.setOnClickListener(AlbumMenuClickListener(this, 8))
            selectAllButton?.setOnClickListener(AlbumMenuClickListener(this, 9))
            // Shows the current selection size against the full list, so entering selection mode
            // with an existing selection starts from that count.
            onPositionChanged(StaticUtils.tempPath.size, photoList.size)
            GalleryActivity.currentInstance?.backButton?.visibility = View.GONE
        } else {
            actionBar?.visibility = View.VISIBLE
            selectActionBar?.visibility = View.GONE
            // The no-argument call is used when leaving selection mode. The dark or light colour
            // is picked only when entering it.
            GalleryActivity.currentInstance?.setStatusBar()
            adapter?.isSelectionMode = f
            adapter?.notifyDataSetChanged()
            adapter?.notifyDataSetChanged()
            GalleryActivity.currentInstance?.backButton?.visibility = View.VISIBLE

        }
    }

    fun updateGridSpan() {
        gridLayoutManager?.r1(config!!.getColumnCount())
        adapter?.notifyDataSetChanged()

    }


    override fun onPositionChanged(i: Int, i1: Int) {
        try {
            if (GalleryActivity.currentInstance != null) {
                // Renders as "selected / total", for example "3 / 20".
                selectedCountText?.text = "$i / $i1"
            }
        }catch (e : Exception){
            selectedCountText?.text = "$i / $i1"
        }

        // Select-all shows as checked only when every photo is in tempPath. With an empty list, 0
        // == 0, so it also shows as checked.
        if (StaticUtils.tempPath.size == photoList.size) {
            selectAllButton?.setImageResource(R.drawable.img_selected)
            GalleryActivity.currentInstance?.setImageColorFilter(
                selectAllButton,
                R.color.transparent
            )
        } else {
            selectAllButton?.setImageResource(R.drawable.img_unselected)
            GalleryActivity.currentInstance?.setImageColorFilter(selectAllButton, R.color.orange)

        }

    }

    override fun onActivityResult(i: Int, i1: Int, intent: Intent?) {
        super.onActivityResult(i, i1, intent)
        if (i == Ai.REQUEST_DELETE_FILE) {
            // -1 is Activity.RESULT_OK. Any other result code only closes the loading dialog.
            if (i1 == -1) {
                lifecycleScope.launch {
                    // A copy of tempPath is passed, so the deletion works on the selection as it
                    // was when the result arrived.
                    handleDeletedFiles(this@AllPhotosFragment, ArrayList<Any>(StaticUtils.tempPath))
                }
            } else {
                try {
                    // Errors while dismissing the dialog are swallowed, so a cancelled request
                    // never crashes the fragment.
                    if (deletionTask?.dialogLoading != null && deletionTask!!.dialogLoading!!.isShowing) {
                        deletionTask?.dialogLoading?.dismiss()
                    }
                }catch (e : Exception){

                }

            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }

    }





    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        rootView =
            inflater.inflate(R.layout.fragment_all_photos, group, false)
        recyclerView =
            rootView?.findViewById(R.id.allListRv)
        // The ViewModel is scoped to the activity, so it is shared with other fragments of
        // GalleryActivity rather than owned by this one.
        viewModel = GalleryActivity.currentInstance?.let { ViewModelProvider(it)[GalleryViewModel::class.java] }
        menuButton =
            rootView?.findViewById(R.id.ivMenu)
        actionBar =
            rootView?.findViewById(R.id.rlActionBar)
        selectActionBar =
            rootView?.findViewById(R.id.rlSelectActionBar)
        closeButton =
            rootView?.findViewById(R.id.ivClose)
        deleteButton =
            rootView?.findViewById(R.id.ivDelete)
        selectAllButton =
            rootView?.findViewById(R.id.ivSelectAll)
        selectedCountText =
            rootView?.findViewById(R.id.tvSelected)
        emptyText =
            rootView?.findViewById(R.id.tvEmpty)
        emptyPlaceholder =
            rootView?.findViewById(R.id.llEmptyPlaceHolder)
         sizePhotosText =
            rootView?.findViewById(R.id.tvSizePhotos)
        smallSizePhotosText = rootView?.findViewById(R.id.tvSmallSizePhotos)
        subtitleSmall = rootView?.findViewById(R.id.subtitleSmall)
        subtitleBig = rootView?.findViewById(R.id.subtitlebig)
        layoutBigAllPhotos = rootView?.findViewById(R.id.layoutBigAllPhotos)
        layoutCollapsedAllPhotos = rootView?.findViewById(R.id.layoutCollapsedAllPhotos)
        titleAlbums = rootView?.findViewById(R.id.tvTitleAlbums)
        rootView?.findViewById<ImageView>(R.id.tempBack)
        appBarLayout = rootView?.findViewById(R.id.appbarLayout)
        titleSmall = rootView?.findViewById(R.id.titlesmall)
        permissionButton = rootView?.findViewById(R.id.permissionBtnFor14)
        permissionLayout = rootView?.findViewById(R.id.layoutForPermission)
        descriptionText = rootView?.findViewById(R.id.tvDescription)




        galleryActivity = GalleryActivity.currentInstance
        // prefs and config depend on GalleryActivity.currentInstance being set before the view is
        // created. Otherwise config stays null and the config!! below throws.
        prefs = galleryActivity?.let { it1 -> PreferenceAdvance(it1).getPrefs("Permission") }
        config = galleryActivity?.let { SettingsStore(it) }

        // This runs before the adapter exists, so the adapter calls are skipped. Only the bars,
        // status bar and back button are set to the normal state here.
        setSelectionMode(false)


        adapter = galleryActivity?.let {
             MediaGridAdapter(
                 ArrayList(), it, config!!,
                 this,
                 PhotoItemClickHandler(
                    activity = it,
                    positionListener = this
                )
            )
        }

        // Throws if config could not be created, which also stops the grid from being built.
        val c = config!!

        gridLayoutManager = GridLayoutManager(c.getColumnCount())

        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter


        galleryActivity?.let {
            // The observer is tied to the activity lifecycle, not the fragment view. It keeps
            // receiving updates for as long as the activity lives.
            viewModel?.getMediaList()?.observe(
                it,
                Observer(CameraActionDelegate(2, this))
            )
        }
        // The cast to a non-null LayoutInflater throws if currentInstance or its application
        // context is null.
        val layoutInflater =
            GalleryActivity.currentInstance?.applicationContext?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        popupView = layoutInflater.inflate(R.layout.popup, null)
        val cdBg =
            popupView?.findViewById<CardView>(R.id.cdBg)
        val tvSort = popupView?.findViewById<TextView>(R.id.tvSort)
        val tvGrid = popupView?.findViewById<TextView>(R.id.tvGrid)
        val tvSelect = popupView?.findViewById<TextView>(R.id.tvSelect)

        val sortImage =
            popupView?.findViewById<ImageView>(R.id.startimg)
        val grid =
            popupView?.findViewById<ImageView>(R.id.startimg65)
        val select =
            popupView?.findViewById<ImageView>(R.id.ivSelect)

        // Colour lookup failures are ignored, so the card keeps its layout default.
        cdBg?.apply {

                try {
                    setCardBackgroundColor(
                        ColorResolver.getColor(
                        GalleryActivity.currentInstance!!, GalleryActivity.currentInstance!!.getBgDialogColor()

                        )
                    )
                } catch (e: Exception) {

                }


        }







        GalleryActivity.currentInstance?.setTextColorRes(tvSort, GalleryActivity.currentInstance!!.getTextColor())
        GalleryActivity.currentInstance?.setTextColorRes(tvGrid, GalleryActivity.currentInstance!!.getTextColor())
        GalleryActivity.currentInstance?.setTextColorRes(tvSelect, GalleryActivity.currentInstance!!.getTextColor())
        GalleryActivity.currentInstance?.setImageColorFilter(sortImage, GalleryActivity.currentInstance!!.getIconColor())
        GalleryActivity.currentInstance?.setImageColorFilter(grid, GalleryActivity.currentInstance!!.getIconColor())
        GalleryActivity.currentInstance?.setImageColorFilter(select, GalleryActivity.currentInstance!!.getIconColor())

        // Each AlbumMenuClickListener index selects a distinct menu action. The values 2 to 9 used
        // in this class must not collide.
        popupView?.findViewById<View>(R.id.rlSelect)?.setOnClickListener(AlbumMenuClickListener(this, 2))
        popupView?.findViewById<View>(R.id.sortBtn)?.setOnClickListener(AlbumMenuClickListener(this, 3))
        popupView?.findViewById<View>(R.id.gridBtn)?.setOnClickListener(AlbumMenuClickListener(this, 4))
        // The final true makes the popup focusable.
        popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true
        )
        menuButton?.setOnClickListener(AlbumMenuClickListener(this, 5))
        appBarLayout?.a(AppBarOffsetListener(2,this))
        // Uses the same API 34+ threshold as onResume. onResume recomputes this visibility from
        // the stored flag after the view is created.
        if (SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            GalleryActivity.currentInstance?.let {
                permissionLayout?.visibility = if (
                    ColorStateUtil.checkPermission(
                        it,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED && ColorStateUtil.checkPermission(
                        it,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    View.GONE
                else View.VISIBLE
            }
        } else {
            permissionLayout?.visibility = View.GONE
        }

        // registerForActivityResult has to be called before the fragment reaches STARTED, and
        // onCreateView satisfies that. If currentInstance is null, no launcher is registered and
        // activityResultLauncher stays null.
        GalleryActivity.currentInstance?.let { currentActivity ->

            val contract = t0_2(1)

            val callback = ActivityResultCallback<ActivityResult> {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    if (ColorStateUtil.checkPermission(
                            currentActivity,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED || ColorStateUtil.checkPermission(
                            currentActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The callback only clears the flag once access is granted, and never sets
                        // it. onResume recomputes the flag afterwards in either case.
                        prefs?.edit()?.putBoolean("perctialClick", false)?.apply()
                    }
                }
            }

            val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(contract , callback)
            activityResultLauncher = launcher

        }



        permissionButton?.setOnClickListener(AlbumMenuClickListener(this, index = 6))
        applyTheme()

        return rootView
    }


    public companion object {
        @JvmStatic
        public fun handleDeletedFiles(
            allPhotosFragment: AllPhotosFragment,
            arrayList: ArrayList<Any>
        ) {
            // With a ViewModel, removal goes through removeMedia under the "All image" title.
            // Without one, the only effect is closing any visible loading dialog.
            if (allPhotosFragment.viewModel != null) {
                allPhotosFragment.viewModel?.removeMedia(
                    arrayList, allPhotosFragment.allImageTitle.toString(),
                    ScreenValueSupplier(4, allPhotosFragment)
                )
            } else {
                try {
                    if (allPhotosFragment.deletionTask?.dialogLoading != null && allPhotosFragment.deletionTask?.dialogLoading!!.isShowing
                    ) {
                        allPhotosFragment.deletionTask?.dialogLoading?.dismiss()
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }
}
