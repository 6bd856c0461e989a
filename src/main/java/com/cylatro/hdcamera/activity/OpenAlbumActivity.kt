/*
 * Shows one album's media as a grid, with a normal toolbar and a selection toolbar, an options
 * popup and a banner ad loaded at most once per opening. onCreate reads the album title from the
 * intent, builds the adapter and grid, and picks the data source. "All image" and "Video" observe
 * the view model's shared media list, while any other title launches a folder load by that title
 * and observes folderItems. applySort reorders mediaItems by the configured sort and hands the
 * adapter a copy. Selection mode swaps the toolbars and shows a count based on
 * StaticUtils.tempPath. A delete result either relaunches LoadTempAlbumTask or closes the deletion
 * dialog.
 */
package com.cylatro.hdcamera.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylatro.hdcamera.util.BaseActivity
import nativeads.NativeAdLoader
import media.MediaItem
import app.adapter.MediaGridAdapter
import app.adapter.PositionListener
import app.album.AlbumItemClickHandler
import app.album.LoadTempAlbumTask
import app.camera2.AdGate
import app.camera2.TimedLog
import app.gallery2.FolderGalleryLoader
import app.gallery2.NoOpUnitLambda
import app.task.AreaSizeComparator
import app.util.setBackgroundColorRes
import app.util.setImageColorFilter
import app.util.setTextColorRes
import com.cylatro.hdcamera.LogType
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera
import com.cylatro.hdcamera.util.Ai
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.deleteHelper.FileDeletionTask
import com.facebook.ads.NativeAdLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OpenAlbumActivity : Hilt_OpenAlbumActivity(), PositionListener {

    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView in onCreate; setSelectMode(false) runs after it for that reason.
     */
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.rvPhotos) }
    val titleView by lazy { findViewById<TextView>(R.id.tvTitle) }
    val backButton by lazy { findViewById<ImageView>(R.id.backBtn) }
    val menuButton by lazy { findViewById<ImageView>(R.id.menu_options) }
    val normalBarLayout by lazy { findViewById<RelativeLayout>(R.id.actionBar) }
    val selectBarLayout by lazy { findViewById<RelativeLayout>(R.id.actionBarSelect) }
    val cancelSelectButton by lazy { findViewById<ImageView>(R.id.cancelBtn) }
    val deleteButton by lazy { findViewById<ImageView>(R.id.deleteBtn) }
    val selectIcon by lazy { findViewById<ImageView>(R.id.ivSelectAll) }
    val selectCountView by lazy { findViewById<TextView>(R.id.tvSelectCount) }
    val subtitleView by lazy { findViewById<TextView>(R.id.tvSubtitle) }
    val emptyView by lazy { findViewById<LinearLayout>(R.id.empty_item) }
    /**
     * Null until onCreate builds it inside the intent check, so every use goes through a safe
     * call.
     */
    var adapter: MediaGridAdapter? = null
    var sortPopup: PopupWindow? = null
    /**
     * Holds the inflated popup layout; it is lateinit and assigned only in onCreate's intent
     * branch.
     */
    lateinit var view: View
    /**
     * Assigned only in onCreate's intent branch; updateGridSpan needs it to be set.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    var loadingDialog: Dialog? = null
    /**
     * onActivityResult reads this inside a try, so an unassigned task there is caught instead of
     * crashing.
     */
    lateinit var deletionTask: FileDeletionTask
    @JvmField
    var mediaItems: java.util.ArrayList<MediaItem> = ArrayList()

    /**
     * The Google path runs when AdGate.isGoogleAds() is true and NativeAdLoader is used otherwise;
     * any exception from either is swallowed, and once adShown is true later calls do nothing
     * until onCreate resets it.
     */
    fun loadBannerAd() {
        if (!adShown) {
            try {

                if (AdGate.isGoogleAds()) {

                    CustomNativeCamera.fillFrameWithCustomSmall(
                        this,
                        findViewById<FrameLayout>(R.id.framSmall),
                        findViewById<RelativeLayout>(R.id.rlBanner),
                        1,
                        false
                    )
                } else {

                    NativeAdLoader.getInstance().loadNativeAd(
                        this, findViewById<RelativeLayout>(R.id.relFasBanner),
                        findViewById<FrameLayout>(R.id.framefbattach),
                        findViewById<NativeAdLayout>(R.id.nativelayfbsLayout),
                    )

                }

            } catch (_: Exception) {

            }
        }
        // Set outside the if and after the try, so a failed load also counts as shown.
        adShown = true
    }

    companion object {

        // Banner is only requested once per opened album screen
        @JvmField
        var adShown = false
    }


    /**
     * Maps config.gallerySort 0, 1, 2 and 3 to AreaSizeComparator keys 12, 10, 13 and 11; for
     * example, a sort of 2 sorts with key 13. A null config or any other value leaves the list and
     * adapter unchanged, but a scroll can still happen.
     */
    fun applySort(isScrollToTop: Boolean? = false) {

        when (config?.gallerySort) {

            0 -> {
                mediaItems = ArrayList(
                    mediaItems.sortedWith(
                        AreaSizeComparator(
                            12
                        )
                    )
                )
                // The adapter gets its own ArrayList copy, so later reassignment of mediaItems
                // does not change what the grid holds until the next notify.
                adapter?.let {
                    it.items =
                        ArrayList(mediaItems)
                    it.notifyDataSetChanged()
                }
            }

            1 -> {
                mediaItems =
                    ArrayList(
                        mediaItems.sortedWith(
                            AreaSizeComparator(
                                10
                            )
                        )
                    )
                adapter?.let {

                    it.items = ArrayList(mediaItems)

                    it.notifyDataSetChanged()
                }
            }

            2 -> {
                mediaItems =
                    ArrayList(mediaItems.sortedWith(AreaSizeComparator(13)))
                adapter?.let {

                    it.items = ArrayList(mediaItems)

                    it.notifyDataSetChanged()
                }
            }

            3 -> {
                mediaItems =
                    ArrayList(
                        mediaItems.sortedWith(AreaSizeComparator(11))
                    )
                adapter?.let {
                    it.items = ArrayList(mediaItems)

                    it.notifyDataSetChanged()
                }
            }
        }
        // The parameter is nullable; only true scrolls, so null or false keep the current
        // position.
        if (isScrollToTop == true)
            recyclerView.scrollToPosition(0)
    }

    /**
     * Entering selection mode swaps in the selection toolbar, recolours the status bar, tells the
     * adapter, and wires the selection buttons; leaving restores the normal toolbar and the
     * default status bar.
     */
    fun setSelectMode(isSelectMode: Boolean) {
        if (isSelectMode) {
            normalBarLayout.setVisibility(View.GONE)
            selectBarLayout.setVisibility(View.VISIBLE)
            selectCountView.setVisibility(View.VISIBLE)

            try {
                // Black is used when config.isDayNight is true and white_90 otherwise; any failure
                // leaves the status bar unchanged.
                if (config != null && config!!.isDayNight)
                    setStatusBar(
                        ContextCompat.getColor(
                            this,
                            R.color.black
                        )
                    )
                else
                    setStatusBar(ContextCompat.getColor(this, R.color.white_90))
            } catch (e: Exception) {

            }

            adapter?.let {
                it.isSelectionMode = isSelectMode
                it.notifyDataSetChanged()
            }

            // Codes 5, 6 and 7 tell AlbumMenuClickListener which button was pressed; codes 0 to 4
            // are used in onCreate. These listeners are set again each time selection mode is
            // entered.
            cancelSelectButton.setOnClickListener(app.album.AlbumMenuClickListener(this, 5))
            deleteButton.setOnClickListener(app.album.AlbumMenuClickListener(this, 6))
            selectIcon.setOnClickListener(app.album.AlbumMenuClickListener(this, 7))
            // Updates the counter straight away, so it is correct before the first tap; with 3
            // paths and 20 items it reads "3 / 20".
            onPositionChanged(StaticUtils.tempPath.size, mediaItems.size)

        } else {
            normalBarLayout.setVisibility(View.VISIBLE)
            selectBarLayout.setVisibility(View.GONE)
            setStatusBar()
            adapter?.let {
                it.isSelectionMode = isSelectMode
                it.notifyDataSetChanged()
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Needs a non-null config and an assigned gridLayoutManager; a galleryGrid of 4 gives four
     * columns after the rebind.
     */
    fun updateGridSpan() {
        gridLayoutManager.spanCount = config!!.galleryGrid
        adapter?.notifyDataSetChanged()
    }

    /**
     * The select-all icon switches to the selected image only when StaticUtils.tempPath and
     * mediaItems are the same size, so an empty album with no paths shows it as selected.
     */
    override fun onPositionChanged(position: Int, max: Int) {
        try {
            selectCountView.setText("$position / $max")
        } catch (_: Exception) {
            selectCountView.setText("$position / $max")
        }

        if (StaticUtils.tempPath.size == mediaItems.size) {
            selectIcon.setImageResource(R.drawable.img_selected)
            setImageColorFilter(selectIcon, R.color.transparent)
        } else {
            selectIcon.setImageResource(R.drawable.img_unselected)
            setImageColorFilter(selectIcon, R.color.orange)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the delete request code is handled; other results just pass to super.
        if (requestCode == Ai.REQUEST_DELETE_FILE) {

            TimedLog.logTimed(
                "Ai.REQUEST_DELETE_FILE",
                " = =",
                LogType.INFO
            )
            if (resultCode == RESULT_OK) {
                TimedLog.logTimed(
                    "Ai.REQUEST_DELETE_FILE",
                    " = = ${StaticUtils.tempPath.size}",
                    LogType.INFO
                )

                // Runs in lifecycleScope, so the reload is cancelled if the activity is destroyed.
                lifecycleScope.launch(block = LoadTempAlbumTask(this@OpenAlbumActivity))

            } else {
                // Any result other than RESULT_OK closes the deletion task's loading dialog if it
                // is still showing.
                try {
                    if (deletionTask.dialogLoading?.isShowing == true)
                        deletionTask.dialogLoading?.dismiss()
                } catch (_: Exception) {
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_open_album)
        // Cleared on each creation because the flag lives in the companion and would otherwise
        // block the banner for every later screen.
        adShown = false

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), app.album.AlbumInsetsListener())


        setSelectMode(false)
        try {
            // Forces full screen brightness while the album is open; failures are ignored.
            window.attributes.screenBrightness = 1.0f
        } catch (_: Exception) {
        }

        if (intent != null) {
            // The "name" extra is both the displayed title and the key that picks the data source
            // below.
            titleView.text = intent.getStringExtra("name")
            intent.getIntExtra("position", -1)


            // Starts with an empty list; items come from the observers registered below.
            adapter =
                MediaGridAdapter(
                    ArrayList(),
                    this,
                    config!!,
                    this,
                    AlbumItemClickHandler(this)
                )

            gridLayoutManager =
                GridLayoutManager(
                    this, config!!.galleryGrid
                )
            recyclerView.layoutManager = gridLayoutManager

            recyclerView.adapter = adapter
            // "All image" and "Video" use the shared media list, other albums are loaded by folder name
            if (titleView.text.toString().equals("All image", true) || titleView.text.toString().equals("Video", true)) {
                // The title check ignores case, so "video" also takes this branch; here the shared
                // list feeds updater mode 0.
                galleryViewModel.getMediaList().observe(
                    this, app.album.DelegatingObserver(1,
                        app.album.AlbumListUpdater(this, 0)
                    )
                )
            } else {
                // Both coroutines run in viewModelScope, so they are tied to the view model's
                // lifetime rather than the activity's.
                galleryViewModel.viewModelScope.launch(block = NoOpUnitLambda())
                galleryViewModel.viewModelScope.launch(
                    block = FolderGalleryLoader(
                        galleryViewModel, titleView.text.toString()
                    )
                )
                // Folder results arrive through folderItems and are handled by updater mode 1.
                galleryViewModel.folderItems.observe(
                    this, app.album.DelegatingObserver(1,
                        app.album.AlbumListUpdater(this, 1)
                    )
                )
            }
            val layoutInflater =
                getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated with a null root, so the popup's size comes from the WRAP_CONTENT values
            // given to PopupWindow.
            view = layoutInflater.inflate(R.layout.popup, null)
            val cardViewPopup =
                view.findViewById<CardView>(R.id.cdBg)
            val sortTitleView =
                view.findViewById<TextView>(R.id.tvSort)
            val gridTitleView =
                view.findViewById<TextView>(R.id.tvGrid)
            val selectTitleView =
                view.findViewById<TextView>(R.id.tvSelect)
            val sortIconView =
                view.findViewById<ImageView>(R.id.startimg)
            val gridIconView =
                view.findViewById<ImageView>(R.id.startimg65)
            val selectIconView =
                view.findViewById<ImageView>(R.id.ivSelect)

            // Popup colours come from bgDialogColor, textColor and iconColor and are set once
            // here, while onResume recolours the toolbar views on each resume.
            cardViewPopup.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    bgDialogColor
                )
            )


            setTextColorRes(sortTitleView, textColor)
            setTextColorRes(gridTitleView, textColor)
            setTextColorRes(selectTitleView, textColor)
            setImageColorFilter(sortIconView, iconColor)
            setImageColorFilter(gridIconView, iconColor)
            setImageColorFilter(selectIconView, iconColor)

            // Codes 2, 3 and 4 mark the select, sort and grid rows for AlbumMenuClickListener.
            view.findViewById<View>(R.id.rlSelect).setOnClickListener(
                app.album.AlbumMenuClickListener(
                    this,
                    2
                )
            )
            view.findViewById<View>(R.id.sortBtn).setOnClickListener(
                app.album.AlbumMenuClickListener(
                    this,
                    3
                )
            )
            view.findViewById<View>(R.id.gridBtn).setOnClickListener(
                app.album.AlbumMenuClickListener(
                    this,
                    4
                )
            )
            // The popup is focusable so it takes focus while shown.
            sortPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)




        }
        // Back and menu listeners are set outside the intent check, so they are bound even when no
        // intent is present.
        backButton.setOnClickListener(app.album.AlbumMenuClickListener(this, 0))
        menuButton.setOnClickListener(app.album.AlbumMenuClickListener(this, 1))


    }

    /**
     * Reloads media and reapplies theme colours on every resume, so returning to the screen picks
     * up changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()


        galleryViewModel.loadMedia()
        setBackgroundColorRes(findViewById<View>(R.id.main),
            bgColor
        )

        setImageColorFilter(backButton, iconColor)
        setImageColorFilter(menuButton, textColor)
        setTextColorRes(titleView, textColor)
        setTextColorRes(subtitleView,
            textColor
        )
        setBackgroundColorRes(selectBarLayout,
            colorGray90
        )

        setTextColorRes(selectCountView,
            textColor
        )


    }

    /**
     * An empty list shows the empty view and hides both the grid and the menu button; a non-empty
     * list does the reverse.
     */
    fun updateEmptyState(list: ArrayList<MediaItem>) {
        if (list.isEmpty()) {
            setVisible(emptyView as View?)
            setGone(recyclerView as View?)
            setGone(menuButton as View?)
        } else {
            setVisible(recyclerView as View?)
            setGone(emptyView as View?)
            setVisible(menuButton as View?)
        }
    }


}
