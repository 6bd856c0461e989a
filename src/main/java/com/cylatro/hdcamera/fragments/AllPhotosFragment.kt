/*
 * Presents the media list from GalleryViewModel in a grid, with an overflow menu, a multi-select
 * mode and a media-permission prompt on newer Android releases. onCreateView wires everything in
 * one pass: it binds views, builds the settings store and preferences, creates an empty
 * MediaGridAdapter that the view-model observer fills, builds the popup menu and registers the
 * permission launcher. State is shared through GalleryActivity.currentInstance and
 * StaticUtils.tempPath, which holds the selected paths that selection mode counts and deletion
 * consumes. Deletion finishes in onActivityResult, which hands a snapshot of those paths to the
 * companion handler so the view model can save them, or else closes the loading dialog.
 */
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import app.util.setBackgroundColorRes
import app.util.setBackgroundRes
import app.util.setImageColorFilter
import app.util.setTextColorRes
import media.MediaItem


import java.util.ArrayList

import kotlinx.coroutines.launch

/**
 * Implements PositionListener so the adapter can report selection counts back through
 * onPositionChanged. Nearly every step reads GalleryActivity.currentInstance instead of the
 * fragment's own activity, and several steps throw when that reference is null.
 */
class AllPhotosFragment : Fragment(), PositionListener{

    private var rootView: View? = null
    private var appBarLayout: AppBarLayout? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var menuButton: ImageView? = null
    private var actionBar: RelativeLayout? = null
    private var selectActionBar: RelativeLayout? = null
    private var closeButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var selectedCountText: TextView? = null
    private var emptyText: TextView? = null
    @JvmField var emptyPlaceholder: LinearLayout? = null
    /**
     * Created in onCreateView only when an activity is current, which is why every use goes
     * through a safe call.
     */
    @JvmField var adapter: MediaGridAdapter? = null
    @JvmField var config: SettingsStore? = null
    @JvmField var popupWindow: PopupWindow? = null
    private var popupView: View? = null
    private var gridLayoutManager: GridLayoutManager? = null
    @JvmField var dialog: Dialog? = null
    /**
     * Holds dialogLoading, which setLoading, onActivityResult and the companion handler show or
     * dismiss.
     */
    @JvmField var deletionTask: FileDeletionTask? = null
    @JvmField var viewModel: GalleryViewModel? = null
    @JvmField var galleryActivity: GalleryActivity? = null
    @JvmField var sizePhotosText: TextView? = null
    @JvmField var smallSizePhotosText: TextView? = null

   /**
    * Album name passed to saveGallery after a deletion.
    */
   @JvmField val allImageTitle = "All image"
    @JvmField var selectAllButton: ImageView? = null

    /**
     * Working copy of the shown items. sortPhotos replaces this reference with a new sorted list,
     * and the adapter always receives a separate copy, so editing this list does not change the
     * grid until adapter items are reassigned.
     */
    @JvmField var photoList = ArrayList<MediaItem>()

    private var subtitleSmall: MyTextView? = null
    private var subtitleBig: MyTextView? = null
    @JvmField var layoutBigAllPhotos: LinearLayout? = null
    @JvmField var layoutCollapsedAllPhotos: LinearLayout? = null
    private var titleAlbums: MyTextView? = null

    private var permissionLayout: LinearLayout? = null
    private var permissionButton: TextView? = null

    /**
     * Backed by the "Permission" preference file. It holds the perctialClick flag that onResume
     * uses to decide whether the permission prompt shows.
     */
    private var prefs: SharedPreferences? = null

    private var descriptionText: TextView? = null

    private var titleSmall: MyTextView? = null




    /**
     * Registered in onCreateView only when a GalleryActivity is current; it stays null otherwise.
     */
    @JvmField var  activityResultLauncher : ActivityResultLauncher<Array<String>>? = null



    override fun onResume() {
        super.onResume()
        GalleryActivity.currentInstance?.apply {
            // Re-evaluated on every resume, so a permission change made in system settings shows
            // up on return. SDK_INT > TIRAMISU means API 34 and up; on older releases the prompt
            // is always hidden.
            if (SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ){
                    // Either media permission is enough to clear the flag. For example, images
                    // granted and video denied gives false, which hides the layout; only when both
                    // are denied is the flag set true and the layout shown.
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
    
    /**
     * Colors the views from the activity's theme values. It relies on onCreateView having already
     * set the view fields, and onResume calls it again so a theme change is applied on return.
     */
    private fun applyTheme() {
        GalleryActivity.currentInstance?.apply {
            setBackgroundColorRes(findViewById(R.id.main), bgColor)
            setImageColorFilter(menuButton, textColor)
            setTextColorRes(emptyText, textColor)
            // This local bgColor shadows the activity's bgColor used above, so the remaining lines
            // in this block get the day/night card color, not the activity background. config!!
            // throws if config is still null.
            val bgColor = if (config!!.isDayNight) {
                R.color.bg14Dark
            } else {
                R.color.bg14Light
            }

            setTextColorRes(permissionButton, bgColor)
            setBackgroundRes(permissionLayout, bgColor)
            setTextColorRes(descriptionText, textColor)
            setTextColorRes(titleSmall, textColor)
            setTextColorRes(selectedCountText, textColor)
            setTextColorRes(titleAlbums, textColor)
            setTextColorRes(smallSizePhotosText, componentValueColor)
            setTextColorRes(sizePhotosText, componentValueColor)
            setTextColorRes(subtitleSmall, componentValueColor)
            setTextColorRes(subtitleBig, componentValueColor)


            setBackgroundColorRes(selectActionBar, colorGray90)
        }
    }

    /**
     * Rebuilds photoList in the order chosen by config.gallerySort and pushes a fresh copy to the
     * adapter. A gallerySort outside 0 to 3, or a null config, leaves the list and adapter
     * untouched, but scrollToTop still applies.
     */
    fun sortPhotos(scrollToTop: Boolean?) {
        // Each sort type from the settings uses its own comparator
        when (config?.gallerySort) {
            0 -> {
                photoList = ArrayList(photoList.sortedWith(AreaSizeComparator(18)))
                // A full notify follows because the whole order may have changed.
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
        // Only an explicit true scrolls; null and false keep the current scroll position.
        if (scrollToTop == true) {
            recyclerView?.scrollToPosition(0)
        }
    }


    /**
     * Switches between the normal and the multi-select app bar. Entering tints the status bar by
     * day/night mode, binds the select-bar buttons and refreshes the counter. Leaving restores the
     * default status bar and the activity back button.
     */
    fun setSelectionMode(f: Boolean) {
        if (f) {
            actionBar?.visibility = View.GONE
            selectActionBar?.visibility = View.VISIBLE
            selectedCountText?.visibility = View.VISIBLE
            // Status bar failures are swallowed so the rest of the mode switch still runs.
            try {
                if (config?.isDayNight == true) {
                    GalleryActivity.currentInstance?.let {
                        it.setStatusBar(
                            ContextCompat.getColor(
                                it,
                                R.color.black
                            )
                        )
                    }
                } else {
                    GalleryActivity.currentInstance?.let {
                        it.setStatusBar(
                            ContextCompat.getColor(
                                it,
                                R.color.white_90
                            )
                        )
                    }
                }
            } catch (_: Exception) {

            }

            // Full rebind so every cell redraws its selection state.
            adapter?.isSelectionMode = f
            adapter?.notifyDataSetChanged()
            // The select-bar buttons all use AlbumMenuClickListener, and the integer code is the
            // only thing that tells them apart, so each button needs its own code.
            closeButton?.setOnClickListener(AlbumMenuClickListener(this, 7))
            deleteButton?.setOnClickListener(AlbumMenuClickListener(this, 8))
            selectAllButton?.setOnClickListener(AlbumMenuClickListener(this, 9))
            // Syncs the counter and the select-all icon with the current StaticUtils.tempPath on
            // entry, for example "0 / 25" when nothing is selected yet.
            onPositionChanged(StaticUtils.tempPath.size, photoList.size)
            GalleryActivity.currentInstance?.backButton?.visibility = View.GONE
        } else {
            actionBar?.visibility = View.VISIBLE
            selectActionBar?.visibility = View.GONE
            GalleryActivity.currentInstance?.setStatusBar()
            adapter?.isSelectionMode = f
            adapter?.notifyDataSetChanged()
            adapter?.notifyDataSetChanged()
            GalleryActivity.currentInstance?.backButton?.visibility = View.VISIBLE

        }
    }

    /**
     * Applies the column count from settings without recreating the layout manager. config!!
     * throws if this runs before onCreateView sets config.
     */
    fun updateGridSpan() {
        gridLayoutManager?.spanCount = config!!.galleryGrid
        adapter?.notifyDataSetChanged()

    }


    /**
     * Called with the selected count and the total, and shows them as, for example, "3 / 10". The
     * select-all icon is decided from the StaticUtils.tempPath and photoList sizes, not from these
     * arguments.
     */
    override fun onPositionChanged(i: Int, i1: Int) {
        try {
            if (GalleryActivity.currentInstance != null) {
                selectedCountText?.text = "$i / $i1"
            }
        }catch (e : Exception){
            selectedCountText?.text = "$i / $i1"
        }

        // Equal sizes mean everything is selected. For example, 10 of 10 shows the selected image
        // with a transparent tint, while 9 of 10 shows the unselected image tinted orange. An
        // empty grid with nothing selected also counts as all selected.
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

    /**
     * Public entry point that forwards to the protected onActivityResult, so code outside the
     * fragment can pass results on.
     */
    fun handleActivityResult(i: Int, i1: Int, intent: Intent?) = onActivityResult(i, i1, intent)

    /**
     * Instance shortcut for the companion function, called with this fragment.
     */
    fun handleDeletedFiles(paths: ArrayList<String>) = handleDeletedFiles(this, paths)

    /** Shows the deletion's loading dialog while true; hides it once the list has reloaded. */
    fun setLoading(loading: Boolean?) {
        try {
            if (loading == true) deletionTask?.dialogLoading?.show() else deletionTask?.dialogLoading?.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(i: Int, i1: Int, intent: Intent?) {
        super.onActivityResult(i, i1, intent)
        // -1 is Activity.RESULT_OK, meaning the delete request was confirmed.
        if (i == Ai.REQUEST_DELETE_FILE) {
            if (i1 == -1) {
                lifecycleScope.launch {
                    // Passes a copy of StaticUtils.tempPath, so later changes to the shared
                    // selection do not affect this call. The coroutine is cancelled if the
                    // fragment lifecycle ends first.
                    handleDeletedFiles(this@AllPhotosFragment, ArrayList<String>(StaticUtils.tempPath))
                }
            } else {
                // Any other result only dismisses the loading dialog if it is showing; dialog
                // errors are ignored.
                try {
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





    /**
     * Builds the screen in a fixed order. Views come first, then prefs and config, because
     * setSelectionMode and the adapter read config. The adapter starts empty and is filled by the
     * media-list observer.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        rootView =
            inflater.inflate(R.layout.fragment_all_photos, group, false)
        recyclerView =
            rootView?.findViewById(R.id.allListRv)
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




        // Captured once. When no activity is current, prefs and config stay null and the config!!
        // below throws.
        galleryActivity = GalleryActivity.currentInstance
        prefs = galleryActivity?.let { it1 -> PreferenceAdvance(it1).getPrefs("Permission") }
        config = galleryActivity?.let { SettingsStore(it) }

        // Runs before the adapter exists, so its adapter calls do nothing here; it only sets up
        // the bars, the status bar and the back button.
        setSelectionMode(false)


        adapter = galleryActivity?.let {
             MediaGridAdapter(
                 ArrayList(), it, config!!,
                 this,
                 PhotoItemClickHandler(
                    it,
                    this
                )
            )
        }

        val c = config!!

        // The initial span count comes from settings; updateGridSpan changes it later on the same
        // manager.
        gridLayoutManager = GridLayoutManager(galleryActivity, c.galleryGrid)

        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter


        // The media-list observer is registered only when an activity is current; otherwise the
        // grid stays empty.
        galleryActivity?.let {
            // The observer is tied to the fragment view lifecycle. It stops receiving updates
            // once this view is destroyed.
            viewModel?.getMediaList()?.observe(
                viewLifecycleOwner,
                app.album.DelegatingObserver(2, CameraActionDelegate(2, this))
            )
        }
        // Uses the application context's inflater. The cast throws when no activity is current,
        // because a null result cannot become a LayoutInflater.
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

        // Sets the popup card to the activity's dialog color; any failure leaves the card's
        // default color.
        cdBg?.apply {

                try {
                    setCardBackgroundColor(
                        ContextCompat.getColor(
                        GalleryActivity.currentInstance!!, GalleryActivity.currentInstance!!.bgDialogColor

                        )
                    )
                } catch (e: Exception) {

                }


        }







        // Popup texts and icons take the activity's text and icon colors, matching applyTheme for
        // the main views.
        GalleryActivity.currentInstance?.setTextColorRes(tvSort, GalleryActivity.currentInstance!!.textColor)
        GalleryActivity.currentInstance?.setTextColorRes(tvGrid, GalleryActivity.currentInstance!!.textColor)
        GalleryActivity.currentInstance?.setTextColorRes(tvSelect, GalleryActivity.currentInstance!!.textColor)
        GalleryActivity.currentInstance?.setImageColorFilter(sortImage, GalleryActivity.currentInstance!!.iconColor)
        GalleryActivity.currentInstance?.setImageColorFilter(grid, GalleryActivity.currentInstance!!.iconColor)
        GalleryActivity.currentInstance?.setImageColorFilter(select, GalleryActivity.currentInstance!!.iconColor)

        // Popup rows dispatch through AlbumMenuClickListener with codes 2, 3 and 4. The menu
        // button uses 5, the permission button 6, and the select bar 7 to 9.
        popupView?.findViewById<View>(R.id.rlSelect)?.setOnClickListener(AlbumMenuClickListener(this, 2))
        popupView?.findViewById<View>(R.id.sortBtn)?.setOnClickListener(AlbumMenuClickListener(this, 3))
        popupView?.findViewById<View>(R.id.gridBtn)?.setOnClickListener(AlbumMenuClickListener(this, 4))
        // Focusable popup sized to its content, built once for each view creation.
        popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true
        )
        menuButton?.setOnClickListener(AlbumMenuClickListener(this, 5))
        // App bar offset changes go to AppBarOffsetListener with code 2 and this fragment.
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(2,this))
        if (SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            GalleryActivity.currentInstance?.let {
                permissionLayout?.visibility = if (
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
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

        // Registered inside onCreateView, before the fragment starts, as registerForActivityResult
        // requires.
        GalleryActivity.currentInstance?.let { currentActivity ->

            val contract = ActivityResultContracts.RequestMultiplePermissions()

            // Ignores the result map and re-reads both permissions; granting either one clears
            // perctialClick. It never sets the flag true, because onResume recomputes the flag and
            // the layout anyway.
            val callback = ActivityResultCallback<Map<String, Boolean>> {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            currentActivity,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                            currentActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        prefs?.edit()?.putBoolean("perctialClick", false)?.apply()
                    }
                }
            }

            val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(contract , callback)
            activityResultLauncher = launcher

        }



        permissionButton?.setOnClickListener(AlbumMenuClickListener(this, 6))
        applyTheme()

        return rootView
    }


    public companion object {
        @JvmStatic
        public fun handleDeletedFiles(
            allPhotosFragment: AllPhotosFragment,
            arrayList: ArrayList<String>
        ) {
            // With a view model, the deleted paths go to saveGallery together with the all-images
            // title and a ScreenValueSupplier of code 4. Without one, the handler only closes the
            // loading dialog if it is showing.
            if (allPhotosFragment.viewModel != null) {
                allPhotosFragment.viewModel?.saveGallery(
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
