/*
 * Routes clicks from the album screen's back button, top popup menu, selection bar and delete
 * dialog to work on the hosting OpenAlbumActivity, picking the branch by an integer code fixed
 * when the listener is built. The current selection lives in the shared StaticUtils.tempPath list:
 * entering or leaving select mode clears it, select-all fills or empties it, and the confirmed
 * delete hands it to a FileDeletionTask. Deleting takes two clicks: code 6 builds a confirmation
 * Dialog, stores it in the activity's loadingDialog and gives its buttons new listeners with codes
 * 8 and 9, so the dialog exists before either button's code runs. Codes 3 and 4 open bottom sheets
 * that highlight the stored sort or grid choice and attach per-row listeners.
 */
package app.album

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.camera2.AdGate.logCustomEvent
import app.media.DeletionCallback
import app.util.setBackgroundRes
import app.util.setBackgroundTint
import app.util.setImageColorFilter
import app.util.setImageRes
import app.util.setTextColorRes
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.OpenAlbumActivity
import com.cylatro.hdcamera.util.BaseActivity
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.deleteHelper.FileDeletionTask
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each instance serves one view and carries one action code. Codes without their own branch,
 * including the 9 given to the dialog's yes button, fall through to the delete-confirmed branch.
 */
class AlbumMenuClickListener(
    private val activity: OpenAlbumActivity,
    private val action: Int
) : View.OnClickListener {

    /**
     * Every branch runs inside with(activity), so plain names such as sortPopup, adapter,
     * mediaItems, selectIcon and loadingDialog are the activity's own members.
     */
    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                // back
                0 -> {
                    // Going through the dispatcher instead of finishing directly lets any back
                    // callbacks the activity has registered handle the press first.
                    onBackPressedDispatcher.onBackPressed()
                }
                // top menu popup
                1 -> {
                    logCustomEvent(this, "AlbumOpenScreen", "TopMenuClick")
                    val showTop = 0
                    // sortPopup must already have been built by the activity; each !! here throws
                    // if it is null. Zero x and y offsets place the popup right at the clicked
                    // view.
                    sortPopup!!.showAsDropDown(view, showTop, showTop, Gravity.BOTTOM)
                    dimBehind(sortPopup!!)
                    // The dismiss listener is set again on every open and replaces the one from
                    // the previous open.
                    sortPopup!!.setOnDismissListener(AlbumDismissListener(0))
                }
                // enter select mode
                2 -> {
                    logCustomEvent(this, "AlbumOpenScreen", "MenuSelectClick")
                    // The popup is closed before select mode starts. The list is cleared so paths
                    // picked in an earlier session do not come back as already selected.
                    sortPopup!!.dismiss()
                    StaticUtils.tempPath.clear()
                    setSelectMode(true)
                }
                // sort sheet
                3 -> {
                    // The activity is passed twice: once for its theme fields and config, and once
                    // as the Context for the sheet. The sheet is shown before the popup is
                    // dismissed.
                    showSortDialog(activity, activity)
                    sortPopup!!.dismiss()
                }
                // grid sheet
                4 -> {
                    showGridDialog(activity, activity)
                    sortPopup!!.dismiss()
                }
                // leave select mode
                5 -> {
                    logCustomEvent(this, "AlbumOpenScreen", "Select_Close_Press")
                    // Clearing the selection and then rebinding the adapter removes the selection
                    // marks from every visible item.
                    StaticUtils.tempPath.clear()
                    setSelectMode(false)
                    adapter?.notifyDataSetChanged()
                }
                // ask for delete confirmation
                6 -> {
                    // With an empty selection this shows a toast and no dialog.
                    showDeleteDialog(view)
                }
                // delete cancelled
                8 -> {
                    // Code 8 is the dialog's No button. It only closes the dialog, which also
                    // fires the SheetDismissListener set when the dialog was built, and it leaves
                    // tempPath untouched.
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                }
                // select or deselect all
                7 -> {
                    logCustomEvent(this, "AlbumOpenScreen", "SelectAll_Press")
                    // The toggle compares counts, not contents. With 10 items and 4 selected, the
                    // 6 missing paths are added. The contains check keeps paths that are already
                    // there from being added twice. With 10 of 10 selected, the list is cleared.
                    if (StaticUtils.tempPath.size != mediaItems.size) {
                        for (item in mediaItems) {
                            if (!StaticUtils.tempPath.contains(item.path)) {
                                StaticUtils.tempPath.add(item.path)
                            }
                        }
                    } else {
                        StaticUtils.tempPath.clear()
                    }

                    // The icon shows the state after the toggle: the selected drawable with a
                    // transparent filter, or the unselected drawable tinted orange.
                    if (StaticUtils.tempPath.size == mediaItems.size) {
                        selectIcon.setImageResource(R.drawable.img_selected)
                        setImageColorFilter(selectIcon, R.color.transparent)
                    } else {
                        selectIcon.setImageResource(R.drawable.img_unselected)
                        setImageColorFilter(selectIcon, R.color.orange)
                    }
                    // Passes the selected count and the total, for example (10, 10) after
                    // selecting all or (0, 10) after clearing.
                    onPositionChanged(StaticUtils.tempPath.size, mediaItems.size)

                    adapter?.notifyDataSetChanged()
                }
                // delete confirmed
                else -> {
                    // Code 9 is the dialog's Yes button. It closes the dialog first and then
                    // starts a new FileDeletionTask over the shared selection list. The task is
                    // kept in the activity's deletionTask field.
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    deletionTask = FileDeletionTask(
                        activity,
                        DeletionCallback(22, activity)
                    )
                    deletionTask?.execute(StaticUtils.tempPath)
                }
            }
        }
    }

    /**
     * This is an extension on the activity, so it reads and replaces loadingDialog directly. The
     * confirm and cancel listeners it attaches later read that same field to close the dialog.
     */
    private fun OpenAlbumActivity.showDeleteDialog(view: View) {
        logCustomEvent(this, "AlbumOpenScreen", "Select_Delete_Press")
        if (!StaticUtils.tempPath.isEmpty()) {
            try {
                // Any dialog still showing is closed so that only one is held in loadingDialog.
                // The error is swallowed so that a failure here does not stop the new dialog from
                // being built.
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
            } catch (ignored: Exception) {
            }
            try {
                // The dialog can be cancelled by back or by touching outside it. Cancelling still
                // runs the dismiss listener attached below.
                loadingDialog = Dialog(this)
                loadingDialog!!.setCancelable(true)
                val resId = R.layout.dialog_delete_media
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The window is sized to full width and content height. A ColorDrawable of 0 is
                // fully transparent, so only the inflated layout's own background is drawn.
                loadingDialog!!.window!!.setLayout(width, height)
                loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                val dialogWindow = loadingDialog!!.window!!
                val params = dialogWindow.attributes
                // Centres the dialog on both axes. The attributes are written back to the window
                // afterwards so the gravity change takes effect.
                params?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Dims the screen behind the dialog by 82 percent.
                dialogWindow.setDimAmount(0.82f)
                dialogWindow.attributes = params

                val dialogView: View = LayoutInflater.from(this).inflate(resId, null)
                loadingDialog!!.setOnDismissListener(SheetDismissListener(0))
                val noTv = dialogView.findViewById<MyTextView>(R.id.tvNo)
                val yesTv = dialogView.findViewById<MyTextView>(R.id.tvYes)
                val tvTitle = dialogView.findViewById<MyTextView>(R.id.tvTitle)
                loadingDialog!!.setContentView(dialogView)
                // A default title is set first and then replaced based on the count. The method
                // only gets here with a non-empty list, so the else branch means exactly one item,
                // while 3 selected gives the plural text.
                tvTitle.setResId(R.string.are_you_sure_nwant_to_delete_this_data)
                try {
                    if (StaticUtils.tempPath != null && !StaticUtils.tempPath.isEmpty() && StaticUtils.tempPath.size > 1) {
                        tvTitle.setResId(R.string.are_you_sure_to_delete_selected_items)
                    } else {
                        tvTitle.setResId(R.string.are_you_sure_to_delete_selected_item)
                    }
                } catch (ignored: Exception) {
                }

                // Both buttons get new listeners bound to the same activity. Codes 8 and 9 select
                // the cancel and confirm branches of onClick.
                noTv.setOnClickListener(AlbumMenuClickListener(this, 8))

                yesTv.setOnClickListener(AlbumMenuClickListener(this, 9))

                // The dialog is not shown while the activity is finishing. Any error while
                // building it is swallowed, and then no dialog appears.
                if (!isFinishing)
                    loadingDialog!!.show()
            } catch (ignored: Exception) {
            }
        } else {
            Toast.makeText(
                this,
                BaseActivity.getRealStringFromOtherLanguage(
                    this,
                    R.string.please_select_media_file_first
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Builds the sort bottom sheet with four option rows. The row matching the stored sort value
     * from 0 to 3 is highlighted. Any other value leaves every row as the layout defines it.
     */
    private fun showSortDialog(gridLayoutActivity: OpenAlbumActivity, context: Context) {
        try {
            logCustomEvent(gridLayoutActivity, "AlbumOpenScreen", "MenuShortClick")
            val dialog = BottomSheetDialog(context)

            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_sort_dialog, null)
            // view.parent exists only after setContentView. Making that container transparent lets
            // the tinted llBg background show without a colour drawn behind it.
            dialog.setContentView(view)
            (view.parent as View).setBackgroundColor(context.resources.getColor(android.R.color.transparent));


            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val tvSub1 = view.findViewById<TextView>(R.id.tvSub1)

            val tvFirst = view.findViewById<TextView>(R.id.tvFirst);
            val tvSecond = view.findViewById<TextView>(R.id.tvSecond);
            val tvThird = view.findViewById<TextView>(R.id.tvThird);
            val tvFourth = view.findViewById<TextView>(R.id.tvFourth)

            val ivFirst = view.findViewById<ImageView>(R.id.ivFirst);
            val ivSecond = view.findViewById<ImageView>(R.id.ivSecond);
            val ivThird = view.findViewById<ImageView>(R.id.ivThird);
            val ivFourth = view.findViewById<ImageView>(R.id.ivFourth)

            val llFirst = view.findViewById<LinearLayout>(R.id.llFirst);
            val llSecond = view.findViewById<LinearLayout>(R.id.llSecond);
            val llThird = view.findViewById<LinearLayout>(R.id.llThird);
            val llFourth = view.findViewById<LinearLayout>(R.id.llFourth)

            // The sheet takes its background tint and text colours from the activity's theme
            // fields. The subtitle uses its own colour.
            gridLayoutActivity.setBackgroundTint(view.findViewById(R.id.llBg), gridLayoutActivity.bgDialogColor)
            gridLayoutActivity.setTextColorRes(tvFirst, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvSecond, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvThird, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvFourth, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvTitle, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvSub1, gridLayoutActivity.componentSubTitleColor)


            // config must be non-null here. Each case gives one row the selected background and
            // round icon, and gives the other three the unselected ones.
            when (gridLayoutActivity.config!!.getGallerySort()) {
                0 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llFirst, componentSelectBackground)
                        setBackgroundRes(llSecond, componentUnSelectBackground)
                        setBackgroundRes(llThird, componentUnSelectBackground)
                        setBackgroundRes(llFourth, componentUnSelectBackground)

                        setImageRes(ivFirst, componentSelectRound)
                        setImageRes(ivSecond, componentUnSelectRound)
                        setImageRes(ivThird, componentUnSelectRound)
                        setImageRes(ivFourth, componentUnSelectRound)
                    }
                }
                1 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llSecond, componentSelectBackground)
                        setBackgroundRes(llFirst, componentUnSelectBackground)
                        setBackgroundRes(llThird, componentUnSelectBackground)
                        setBackgroundRes(llFourth, componentUnSelectBackground)

                        setImageRes(ivSecond, componentSelectRound)
                        setImageRes(ivFirst, componentUnSelectRound)
                        setImageRes(ivThird, componentUnSelectRound)
                        setImageRes(ivFourth, componentUnSelectRound)
                    }
                }
                2 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llThird, componentSelectBackground)
                        setBackgroundRes(llSecond, componentUnSelectBackground)
                        setBackgroundRes(llFirst, componentUnSelectBackground)
                        setBackgroundRes(llFourth, componentUnSelectBackground)

                        setImageRes(ivThird, componentSelectRound)
                        setImageRes(ivSecond, componentUnSelectRound)
                        setImageRes(ivFirst, componentUnSelectRound)
                        setImageRes(ivFourth, componentUnSelectRound)
                    }
                }
                3 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llThird, componentUnSelectBackground)
                        setBackgroundRes(llSecond, componentUnSelectBackground)
                        setBackgroundRes(llFirst, componentUnSelectBackground)
                        setBackgroundRes(llFourth, componentSelectBackground)

                        setImageRes(ivThird, componentUnSelectRound)
                        setImageRes(ivSecond, componentUnSelectRound)
                        setImageRes(ivFirst, componentUnSelectRound)
                        setImageRes(ivFourth, componentSelectRound)
                    }
                }
            }

            // For the first three rows, the clicked row and its icon are passed first, followed by
            // the other rows and icons and then the row index.
            llFirst.setOnClickListener(
                SortOptionClickListener(gridLayoutActivity, dialog,
                    llFirst, llSecond, llThird, llFourth,
                    ivFirst, ivSecond, ivThird, ivFourth,
                    0
                )
            )

            llSecond.setOnClickListener(
                SortOptionClickListener(gridLayoutActivity, dialog,
                    llSecond, llFirst, llThird, llFourth,
                    ivSecond, ivFirst, ivThird, ivFourth,
                    1
                )
            )

            llThird.setOnClickListener(
                SortOptionClickListener(gridLayoutActivity, dialog,
                    llThird, llSecond, llFirst, llFourth,
                    ivThird, ivSecond, ivFirst, ivFourth,
                    2
                )
            )

            // The fourth row's listener uses a different constructor: the dialog comes before the
            // activity and there is no index argument.
            llFourth.setOnClickListener(
                SortOptionClickListener(dialog, gridLayoutActivity,
                    llThird, llSecond, llFirst, llFourth,
                    ivThird, ivSecond, ivFirst, ivFourth
                )
            )
            // The sheet is shown only if everything above succeeded. Any exception while building
            // it is swallowed, and then nothing appears.
            dialog.show()
            return
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the grid bottom sheet with three rows. The stored column counts 3, 4 and 5 map to the
     * first, second and third row, so a stored 4 highlights the second row. Any other value leaves
     * no row highlighted.
     */
    private fun showGridDialog(gridLayoutActivity: OpenAlbumActivity, context: Context) {
        try {
            logCustomEvent(gridLayoutActivity, "AlbumOpenScreen", "MenuGridClick")

            val dialog = BottomSheetDialog(context)

            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_grid_dialog, null)
            dialog.setContentView(view)
            (view.parent as View).setBackgroundColor(context.resources.getColor(android.R.color.transparent));


            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val tvSub1 = view.findViewById<TextView>(R.id.tvSub1)

            val tvFirst = view.findViewById<TextView>(R.id.tvFirst);
            val tvSecond = view.findViewById<TextView>(R.id.tvSecond);
            val tvThird = view.findViewById<TextView>(R.id.tvThird);

            val ivFirst = view.findViewById<ImageView>(R.id.ivFirst);
            val ivSecond = view.findViewById<ImageView>(R.id.ivSecond);
            val ivThird = view.findViewById<ImageView>(R.id.ivThird);

            val llFirst = view.findViewById<LinearLayout>(R.id.llFirst);
            val llSecond = view.findViewById<LinearLayout>(R.id.llSecond);
            val llThird = view.findViewById<LinearLayout>(R.id.llThird);

            // The same theming as the sort sheet, applied to three rows instead of four.
            gridLayoutActivity.setBackgroundTint(view.findViewById(R.id.llBg), gridLayoutActivity.bgDialogColor)
            gridLayoutActivity.setTextColorRes(tvFirst, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvSecond, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvThird, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvTitle, gridLayoutActivity.textColor)
            gridLayoutActivity.setTextColorRes(tvSub1, gridLayoutActivity.componentSubTitleColor)


            // stored value is the column count
            when (gridLayoutActivity.config!!.getGalleryGrid()) {
                // Each case highlights one row and resets the other two, mirroring the sort sheet.
                3 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llFirst, componentSelectBackground)
                        setBackgroundRes(llSecond, componentUnSelectBackground)
                        setBackgroundRes(llThird, componentUnSelectBackground)

                        setImageRes(ivFirst, componentSelectRound)
                        setImageRes(ivSecond, componentUnSelectRound)
                        setImageRes(ivThird, componentUnSelectRound)
                    }
                }
                4 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llSecond, componentSelectBackground)
                        setBackgroundRes(llFirst, componentUnSelectBackground)
                        setBackgroundRes(llThird, componentUnSelectBackground)

                        setImageRes(ivSecond, componentSelectRound)
                        setImageRes(ivFirst, componentUnSelectRound)
                        setImageRes(ivThird, componentUnSelectRound)
                    }
                }
                5 -> {
                    gridLayoutActivity.run {
                        setBackgroundRes(llThird, componentSelectBackground)
                        setBackgroundRes(llSecond, componentUnSelectBackground)
                        setBackgroundRes(llFirst, componentUnSelectBackground)

                        setImageRes(ivThird, componentSelectRound)
                        setImageRes(ivSecond, componentUnSelectRound)
                        setImageRes(ivFirst, componentUnSelectRound)
                    }
                }
            }

            // GridSpanClickListener takes the dialog before the activity, then the rows, the icons
            // and the row index from 0 to 2.
            llFirst.setOnClickListener(GridSpanClickListener(dialog, gridLayoutActivity,
                llFirst, llSecond, llThird,
                ivFirst, ivSecond, ivThird,
                0
            ))

            llSecond.setOnClickListener(GridSpanClickListener(dialog, gridLayoutActivity,
                llSecond, llFirst, llThird,
                ivSecond, ivFirst, ivThird,
                1
            ))

            llThird.setOnClickListener(GridSpanClickListener(dialog, gridLayoutActivity,
                llFirst, llSecond, llThird,
                ivFirst, ivSecond, ivThird,
                2
            ))
            // The sheet is shown last. If any step above throws, no sheet is shown.
            dialog.show()
            return
        } catch (ignored: Exception) {
        }
    }
}
