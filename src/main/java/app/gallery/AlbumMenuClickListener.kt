/*
 * Dispatches clicks from the album screen's menus and buttons, choosing the action by the position
 * integer fixed at construction, so one listener class serves many views. The actions read and
 * edit the shared StaticUtils.tempPath selection list, switch the fragment's selection mode,
 * refresh its adapter, and open the sort, grid and delete-confirmation sheets built here. Those
 * sheets wire their rows to SortOptionClickListener or GridSpanClickListener, and wire their
 * buttons back to this class with positions 0 and 1, so the delete dialog's No and Yes reach this
 * same onClick. The activity is reached mostly through the static GalleryActivity.currentInstance.
 * The sheet builders swallow exceptions, so a missing activity or config leaves the sheet unshown.
 */
package app.gallery

import android.Manifest
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.fragments.AllPhotosFragment
import com.cylatro.hdcamera.util.BaseActivity
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.deleteHelper.FileDeletionTask

import app.album.AlbumDismissListener
import app.album.SheetDismissListener

import app.camera2.AdGate

import app.deletion.AlbumDeletionCallback

import app.util.setBackgroundRes
import app.util.setBackgroundTint
import app.util.setImageColorFilter
import app.util.setImageRes
import app.util.setTextColorRes

import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

/**
 * Holds only the fragment and the position. All other state lives in the fragment and StaticUtils,
 * and a new instance is made for each view or button it serves.
 */
class AlbumMenuClickListener(private val fragment: AllPhotosFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Positions 0 and 1 are the delete dialog's No and Yes, as wired in showDeleteMenu. Any
        // value not listed falls to the select-all toggle in the else branch.
        when (position) {
            0 -> fragment.dialog?.dismiss()
            1 -> {
                // The confirmation is closed before the deletion starts. The task is stored on the
                // fragment, and completion is reported to the fragment through
                // AlbumDeletionCallback.
                fragment.dialog?.dismiss()
                fragment.deletionTask = FileDeletionTask(
                    GalleryActivity.currentInstance,
                    AlbumDeletionCallback(fragment),
                )
                // The deletion is given the current selection list, StaticUtils.tempPath. Along
                // the shown path, showDeleteMenu has already returned early on an empty selection
                // before the Yes button can exist.
                fragment.deletionTask!!.execute(StaticUtils.tempPath)
            }

            2 -> {
                GalleryActivity.currentInstance?.let {
                    AdGate.logCustomEvent(it, "AlbumOpenScreen", "MenuSelectClick")
                }
                fragment.popupWindow?.dismiss()
                // Clearing before switching to selection mode means the mode starts with no item
                // selected, even if an earlier selection was left in the shared list.
                StaticUtils.tempPath.clear()
                fragment.setSelectionMode(true)
            }

            3 -> showSortMenu()
            4 -> showGridMenu(v)
            5 -> {
                // This logs against fragment.galleryActivity, whereas position 2 logs against
                // GalleryActivity.currentInstance. A null activity in either case just skips the
                // event.
                fragment.galleryActivity?.let {
                    AdGate.logCustomEvent(it, "AlbumOpenScreen", "TopMenuClick")
                }
                // Shown anchored to the tapped view. The dim and the AlbumDismissListener apply to
                // the same popup instance, so a null popupWindow makes all three steps no-ops.
                fragment.popupWindow?.showAsDropDown(v, 0, 0, 80)
                fragment.galleryActivity?.dimBehind(fragment.popupWindow)
                fragment.popupWindow?.setOnDismissListener(AlbumDismissListener(1))
            }

            6 -> {
                // Below API 34 this branch does nothing and no permission request is made. On 34
                // and above the fragment's launcher asks for the partial-selection permission
                // together with the image and video permissions.
                if (Build.VERSION.SDK_INT >= 34) { // Android 14+
                    fragment.activityResultLauncher?.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        ),
                    )
                }
            }

            7 -> {
                // Leaving selection mode drops the whole selection first. The full adapter refresh
                // then redraws every row against the now empty list.
                StaticUtils.tempPath.clear()
                fragment.setSelectionMode(false)
                fragment.adapter?.notifyDataSetChanged()
            }

            8 -> showDeleteMenu()
            else -> {
                // Toggle between selecting every item and clearing the selection
                if (StaticUtils.tempPath.size != fragment.photoList.size) {
                    for (mediaItem in fragment.photoList) {
                        // The contains check keeps a path from being added twice when part of the
                        // list was already selected.
                        if (!StaticUtils.tempPath.contains(mediaItem.path)) {
                            StaticUtils.tempPath.add(mediaItem.path)
                        }
                    }
                } else {
                    StaticUtils.tempPath.clear()
                }
                // The icon is chosen from the resulting size, not from the branch taken. A full
                // list gets the selected image with a transparent filter; anything short of full
                // gets the unselected image tinted orange.
                if (StaticUtils.tempPath.size == fragment.photoList.size) {
                    fragment.selectAllButton?.setImageResource(R.drawable.img_selected)
                    GalleryActivity.currentInstance?.let {
                        it.setImageColorFilter(fragment.selectAllButton, R.color.transparent)
                    }
                } else {
                    fragment.selectAllButton?.setImageResource(R.drawable.img_unselected)
                    GalleryActivity.currentInstance?.let {
                        it.setImageColorFilter(fragment.selectAllButton, R.color.orange)
                    }
                }
                // The fragment is told the new selected count and the total, for example 5 of 5 or
                // 0 of 5, before the adapter redraws all rows.
                fragment.onPositionChanged(StaticUtils.tempPath.size, fragment.photoList.size)
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds and shows the sort bottom sheet with four rows, highlights the row matching
     * config.gallerySort, and gives each row a SortOptionClickListener. The top popup is dismissed
     * whether or not building succeeds.
     */
    private fun showSortMenu() {
        try {
            GalleryActivity.currentInstance?.let {
                AdGate.logCustomEvent(it, "AlbumOpenScreen", "MenuShortClick")
            }
            // The dialog is built from fragment.galleryActivity, while the inflater and the
            // styling below use GalleryActivity.currentInstance.
            val dialog = fragment.galleryActivity?.let { SheetDialog(it) }

            val inflate = LayoutInflater.from(GalleryActivity.currentInstance).inflate(R.layout.bottom_sheet_sort_dialog, null)
            // After setContentView, the view's parent is the sheet's container, and it is made
            // transparent so only the layout's own tinted llBg background shows. If the dialog is
            // null the view has no parent, so the cast throws and the catch ends building with no
            // sheet shown.
            dialog?.setContentView(inflate)
            (inflate.parent as View).setBackgroundColor(fragment.requireContext().getColor(android.R.color.transparent))

            val labMediumTitle = inflate.findViewById<TextView>(R.id.tvTitle)
            val tvSub1 = inflate.findViewById<TextView>(R.id.tvSub1)
            val tvFirst = inflate.findViewById<TextView>(R.id.tvFirst)
            val tvSecond = inflate.findViewById<TextView>(R.id.tvSecond)
            val tvThird = inflate.findViewById<TextView>(R.id.tvThird)
            val tvFourth = inflate.findViewById<TextView>(R.id.tvFourth)
            val ivFirst = inflate.findViewById<ImageView>(R.id.ivFirst)
            val ivSecond = inflate.findViewById<ImageView>(R.id.ivSecond)
            val ivThird = inflate.findViewById<ImageView>(R.id.ivThird)
            val ivFourth = inflate.findViewById<ImageView>(R.id.ivFourth)
            val llFirst = inflate.findViewById<LinearLayout>(R.id.llFirst)
            val llSecond = inflate.findViewById<LinearLayout>(R.id.llSecond)
            val llThird = inflate.findViewById<LinearLayout>(R.id.llThird)
            val llFourth = inflate.findViewById<LinearLayout>(R.id.llFourth)
            val llBg = inflate.findViewById<LinearLayout>(R.id.llBg)
            val activity = GalleryActivity.currentInstance
            // Without an activity the rows are not styled or highlighted, but the click listeners
            // below are still attached.
            if (activity != null) {
                activity.setBackgroundTint(llBg, activity.bgDialogColor)
                activity.setTextColorRes(tvFirst, activity.textColor)
                activity.setTextColorRes(tvSecond, activity.textColor)
                activity.setTextColorRes(tvThird, activity.textColor)
                activity.setTextColorRes(tvFourth, activity.textColor)
                activity.setTextColorRes(labMediumTitle, activity.textColor)
                activity.setTextColorRes(tvSub1, activity.componentSubTitleColor)
                // Highlight the option matching the current sort setting
                when (activity.config!!.gallerySort) {
                    // Exactly one of the four rows gets the select background and round icon, and
                    // the other three get the unselect ones. A gallerySort outside 0 to 3 leaves
                    // the layout's own styling, and a null config throws here so the sheet is not
                    // shown.
                    0 -> {
                        activity.setBackgroundRes(llFirst, activity.componentSelectBackground)
                        activity.setBackgroundRes(llSecond, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llThird, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFourth, activity.componentUnSelectBackground)
                        activity.setImageRes(ivFirst, activity.componentSelectRound)
                        activity.setImageRes(ivSecond, activity.componentUnSelectRound)
                        activity.setImageRes(ivThird, activity.componentUnSelectRound)
                        activity.setImageRes(ivFourth, activity.componentUnSelectRound)
                    }

                    1 -> {
                        activity.setBackgroundRes(llSecond, activity.componentSelectBackground)
                        activity.setBackgroundRes(llFirst, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llThird, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFourth, activity.componentUnSelectBackground)
                        activity.setImageRes(ivSecond, activity.componentSelectRound)
                        activity.setImageRes(ivFirst, activity.componentUnSelectRound)
                        activity.setImageRes(ivThird, activity.componentUnSelectRound)
                        activity.setImageRes(ivFourth, activity.componentUnSelectRound)
                    }

                    2 -> {
                        activity.setBackgroundRes(llThird, activity.componentSelectBackground)
                        activity.setBackgroundRes(llSecond, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFirst, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFourth, activity.componentUnSelectBackground)
                        activity.setImageRes(ivThird, activity.componentSelectRound)
                        activity.setImageRes(ivSecond, activity.componentUnSelectRound)
                        activity.setImageRes(ivFirst, activity.componentUnSelectRound)
                        activity.setImageRes(ivFourth, activity.componentUnSelectRound)
                    }

                    3 -> {
                        activity.setBackgroundRes(llThird, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llSecond, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFirst, activity.componentUnSelectBackground)
                        activity.setBackgroundRes(llFourth, activity.componentSelectBackground)
                        activity.setImageRes(ivThird, activity.componentUnSelectRound)
                        activity.setImageRes(ivSecond, activity.componentUnSelectRound)
                        activity.setImageRes(ivFirst, activity.componentUnSelectRound)
                        activity.setImageRes(ivFourth, activity.componentSelectRound)
                    }
                }
            }
            // The first row's listener receives its own layout and icon ahead of the other three
            // rows, plus sort index 0 as the last argument.
            llFirst.setOnClickListener(
                SortOptionClickListener(
                    dialog,
                    fragment,
                    llFirst,
                    llSecond,
                    llThird,
                    llFourth,
                    ivFirst,
                    ivSecond,
                    ivThird,
                    ivFourth,
                    0,
                ),
            )
            llSecond.setOnClickListener(
                SortOptionClickListener(
                    dialog,
                    fragment,
                    llSecond,
                    llFirst,
                    llThird,
                    llFourth,
                    ivSecond,
                    ivFirst,
                    ivThird,
                    ivFourth,
                    1,
                ),
            )
            llThird.setOnClickListener(
                SortOptionClickListener(
                    dialog,
                    fragment,
                    llThird,
                    llSecond,
                    llFirst,
                    llFourth,
                    ivThird,
                    ivSecond,
                    ivFirst,
                    ivFourth,
                    2,
                ),
            )
            llFourth.setOnClickListener(
                SortOptionClickListener(
                    dialog,
                    fragment,
                    llThird,
                    llSecond,
                    llFirst,
                    llFourth,
                    ivThird,
                    ivSecond,
                    ivFirst,
                    ivFourth,
                    3,
                ),
            )
            // Shown only after every row has its listener attached.
            dialog?.show()
        } catch (_: Exception) {
        }
        // This sits outside the try, so the popup is dismissed even when building the sheet threw.
        fragment.popupWindow?.dismiss()
    }

    /**
     * Follows the same pattern as showSortMenu for a three-row grid sheet. Here the activity is
     * taken with !!, so a null GalleryActivity.currentInstance throws at the first line. The catch
     * then skips the whole sheet, and only the popup dismissal below still runs.
     */
    private fun showGridMenu(v: View) {
        try {
            AdGate.logCustomEvent(GalleryActivity.currentInstance!!, "AlbumOpenScreen", "MenuGridClick")
            val sheetDialog = SheetDialog(GalleryActivity.currentInstance!!)
            val inflate = LayoutInflater.from(GalleryActivity.currentInstance).inflate(R.layout.bottom_sheet_grid_dialog, null)
            sheetDialog.setContentView(inflate)
            (inflate.parent as View).setBackgroundColor(fragment.requireContext().getColor(android.R.color.transparent))

            val labMediumTitle = inflate.findViewById<TextView>(R.id.tvTitle)
            val tvSub1 = inflate.findViewById<TextView>(R.id.tvSub1)
            val tvFirst = inflate.findViewById<TextView>(R.id.tvFirst)
            val tvSecond = inflate.findViewById<TextView>(R.id.tvSecond)
            val tvThird = inflate.findViewById<TextView>(R.id.tvThird)
            val ivFirst = inflate.findViewById<ImageView>(R.id.ivFirst)
            val ivSecond = inflate.findViewById<ImageView>(R.id.ivSecond)
            val ivThird = inflate.findViewById<ImageView>(R.id.ivThird)
            val llFirst = inflate.findViewById<LinearLayout>(R.id.llFirst)
            val llSecond = inflate.findViewById<LinearLayout>(R.id.llSecond)
            val llThird = inflate.findViewById<LinearLayout>(R.id.llThird)
            val llBg = inflate.findViewById<LinearLayout>(R.id.llBg)
            val activity = GalleryActivity.currentInstance
            activity?.let {
                it.setBackgroundTint(llBg, it.bgDialogColor)
                it.setTextColorRes(tvFirst, it.textColor)
                it.setTextColorRes(tvSecond, it.textColor)
                it.setTextColorRes(tvThird, it.textColor)
                it.setTextColorRes(labMediumTitle, it.textColor)
                it.setTextColorRes(tvSub1, it.componentSubTitleColor)
                // Highlight the option matching the current grid column count
                when (it.config!!.galleryGrid) {
                    // The highlight keys are column counts: 3 marks the first row, 4 the second
                    // and 5 the third. Any other galleryGrid value leaves all rows in the layout's
                    // own styling.
                    3 -> {
                        it.setBackgroundRes(llFirst, it.componentSelectBackground)
                        it.setBackgroundRes(llSecond, it.componentUnSelectBackground)
                        it.setBackgroundRes(llThird, it.componentUnSelectBackground)
                        it.setImageRes(ivFirst, it.componentSelectRound)
                        it.setImageRes(ivSecond, it.componentUnSelectRound)
                        it.setImageRes(ivThird, it.componentUnSelectRound)
                    }

                    4 -> {
                        it.setBackgroundRes(llSecond, it.componentSelectBackground)
                        it.setBackgroundRes(llFirst, it.componentUnSelectBackground)
                        it.setBackgroundRes(llThird, it.componentUnSelectBackground)
                        it.setImageRes(ivSecond, it.componentSelectRound)
                        it.setImageRes(ivFirst, it.componentUnSelectRound)
                        it.setImageRes(ivThird, it.componentUnSelectRound)
                    }

                    5 -> {
                        it.setBackgroundRes(llThird, it.componentSelectBackground)
                        it.setBackgroundRes(llSecond, it.componentUnSelectBackground)
                        it.setBackgroundRes(llFirst, it.componentUnSelectBackground)
                        it.setImageRes(ivThird, it.componentSelectRound)
                        it.setImageRes(ivSecond, it.componentUnSelectRound)
                        it.setImageRes(ivFirst, it.componentUnSelectRound)
                    }
                }
            }
            // Unlike the highlight, the listeners receive row indexes 0, 1 and 2 rather than the
            // column counts 3, 4 and 5.
            llFirst.setOnClickListener(
                GridSpanClickListener(
                    sheetDialog,
                    fragment,
                    llFirst,
                    llSecond,
                    llThird,
                    ivFirst,
                    ivSecond,
                    ivThird,
                    0,
                ),
            )
            llSecond.setOnClickListener(
                GridSpanClickListener(
                    sheetDialog,
                    fragment,
                    llSecond,
                    llFirst,
                    llThird,
                    ivSecond,
                    ivFirst,
                    ivThird,
                    1,
                ),
            )
            llThird.setOnClickListener(
                GridSpanClickListener(
                    sheetDialog,
                    fragment,
                    llFirst,
                    llSecond,
                    llThird,
                    ivFirst,
                    ivSecond,
                    ivThird,
                    2,
                ),
            )
            sheetDialog.show()
        } catch (_: Exception) {
        }
        // This runs after the try, so the popup closes even if the sheet failed to build.
        fragment.popupWindow?.dismiss()
    }

    /**
     * Asks for confirmation before deleting the selection. With nothing selected it only shows a
     * toast. Otherwise it replaces fragment.dialog with a new confirmation dialog whose No and Yes
     * buttons route back to positions 0 and 1 of this class.
     */
    private fun showDeleteMenu() {
        // An empty selection returns before any dialog work, so no confirmation, and with it no
        // Yes button, is created for an empty list.
        if (StaticUtils.tempPath.isEmpty()) {
            val activity = GalleryActivity.currentInstance
            if (activity != null) {
                Toast.makeText(
                    activity,
                    BaseActivity.getRealStringFromOtherLanguage(
                        activity,
                        R.string.please_select_media_file_first,
                    ),
                    0,
                ).show()
            }
            return
        }
        try {
            // A dialog still showing is dismissed before fragment.dialog is overwritten, since
            // afterwards nothing would hold a reference to close it.
            if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                fragment.dialog!!.dismiss()
            }
        } catch (_: Exception) {
        }
        try {
            // If currentInstance is null the dialog is null, and the !! on the next line throws.
            // The catch then ends the method with nothing shown.
            fragment.dialog = GalleryActivity.currentInstance?.let { Dialog(it) }
            fragment.dialog?.setCancelable(true)
            fragment.dialog!!.window!!.setLayout(-1, -2)
            fragment.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This is the window's parameter object. The gravity change made on it takes effect
            // when it is passed back through setAttributes after the flag and dim amount are set.
            val attributes = fragment.dialog?.window?.attributes
            attributes?.gravity = 17
            fragment.dialog?.window?.addFlags(2)
            fragment.dialog?.window?.setDimAmount(0.82f)
            fragment.dialog?.window?.setAttributes(attributes)
            val inflate = LayoutInflater.from(GalleryActivity.currentInstance)
                .inflate(R.layout.dialog_delete_media, null)
            // The dismiss listener is attached before the content is set, and SheetDismissListener
            // receives 1.
            fragment.dialog?.setOnDismissListener(SheetDismissListener(1))
            val myTextView = inflate.findViewById<MyTextView>(R.id.tvNo)
            val yesTv = inflate.findViewById<MyTextView>(R.id.tvYes)
            val dialogTitle = inflate.findViewById<MyTextView>(R.id.tvTitle)
            fragment.dialog?.setContentView(inflate)
            // A generic title is set first and then replaced by count: 3 selected paths give the
            // plural text, and 1 gives the singular. If the count check throws before either
            // replacement, the generic title stays.
            dialogTitle.setResId(R.string.are_you_sure_nwant_to_delete_this_data)
            try {
                if (StaticUtils.tempPath != null && !StaticUtils.tempPath.isEmpty() && StaticUtils.tempPath.size > 1) {
                    dialogTitle.setResId(R.string.are_you_sure_to_delete_selected_items)
                } else {
                    dialogTitle.setResId(R.string.are_you_sure_to_delete_selected_item)
                }
            } catch (_: Exception) {
            }
            // New listener instances for positions 0 and 1 make this class's own onClick handle No
            // as a plain dismiss and Yes as the deletion.
            myTextView.setOnClickListener(AlbumMenuClickListener(fragment, 0))
            yesTv.setOnClickListener(AlbumMenuClickListener(fragment, 1))
            val activity = GalleryActivity.currentInstance
            // The dialog is shown only while the activity is not finishing; otherwise it is built
            // but never displayed.
            if (activity != null && !activity.isFinishing) {
                fragment.dialog?.show()
            }
        } catch (_: Exception) {
        }
    }
}
