/*
 * Handles the clicks on the media pager screen's buttons; the action code given at construction
 * picks the response: go back, open the purchase screen, show a details sheet, send the image to
 * an external editor, ask to delete, share, or toggle the favourite. Each media action finds the
 * item on screen by reading the activity's adapter items at the pager's current index, so the
 * listener keeps no state of its own. Delete, share, details and edit first pass ClickThrottle.
 * Every action but back logs an event through AdGate. Failures are mostly swallowed, so a failing
 * step just leaves the screen as it was.
 */
package app.album

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import app.camera2.AdGate
import app.common.ClickThrottle
import dialogs.ConnectionErrorDialog
import app.util.setBackgroundTint
import app.util.setImageColorFilter
import app.util.setTextColorRes
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.activity.PurchasePlanActivity
import com.cylatro.hdcamera.model.ListModel
import com.cylatro.hdcamera.util.BaseActivity
import com.cylatro.hdcamera.util.MultiActionClickListener
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.getDropboxIMGSize
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The action field selects the onClick branch: codes 0 to 5 map to fixed actions, and any other
 * value toggles the favourite.
 */
class MediaPagerClickListener(private val activity: MediaPagerViewerActivity, private val action: Int) : View.OnClickListener {

    /**
     * Builds and shows a bottom sheet asking whether to delete the current item. Cancel dismisses
     * it through DialogDismissListener with code 1, and confirm hands the same dialog to
     * MultiActionClickListener with code 2.
     */
    private fun showDeleteDialog(view: View?) {
        // The delete sheet uses a 750 threshold, lower than the 1000 used by the other throttled
        // actions.
        if (ClickThrottle.isClickTooSoon(750)) {
            return
        }
        val deleteDialog: BottomSheetDialog
        val tvDescription: TextView
        val ivConfirm: ImageView
        val ivCancel: ImageView
        try {
            AdGate.logCustomEvent(activity, "MediaPagerActivity", "DeleteButton")
            deleteDialog = BottomSheetDialog(activity)
            val deleteDialogView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_delete_dialog, null)
            deleteDialog.setContentView(deleteDialogView)
            (deleteDialogView.parent as View).setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
            val llBg = deleteDialogView.findViewById<LinearLayout>(R.id.llBg)
            tvDescription = deleteDialogView.findViewById<MyTextView>(R.id.tvDescription)
            ivConfirm = deleteDialogView.findViewById<ImageView>(R.id.delete_media_dialog_confirm)
            ivCancel = deleteDialogView.findViewById<ImageView>(R.id.delete_media_dialog_cancel)
            // Colours come from the activity's current dialog and text colour fields, so the sheet
            // follows the viewer's theme; the confirm icon keeps its layout colour.
            setBackgroundTint(
                activity,
                llBg,
                activity.bgDialogColor
            )
            setTextColorRes(
                activity,
                tvDescription,
                activity.textColor
            )
            setImageColorFilter(
                activity,
                ivCancel,
                activity.textColor
            )
        } catch (e: Exception) {
            // The later blocks use the views assigned here, so if inflating or styling fails the
            // method must stop before they are touched, and no sheet appears.
            return
        }
        try {
            // The wording depends on the lowercased extension: jpg, png or jpeg gives the image
            // text, and anything else gives the video text. For example, "IMG_1.PNG" becomes
            // "img_1.png" and gets the image text. If the path is missing, the lookup throws and
            // the layout's default text stays.
            val path = (activity.adapter?.items?.get(activity.viewPager.currentItem) as ListModel?)?.path
            val lowerPath = path?.lowercase(Locale.getDefault())
            if (lowerPath!!.endsWith(".jpg") ||
                path!!.lowercase(Locale.getDefault()).endsWith(".png") ||
                path.lowercase(Locale.getDefault()).endsWith(".jpeg")
            ) {
                tvDescription.text = BaseActivity.getRealStringFromOtherLanguage(
                    activity,
                    R.string.are_you_sure_to_delete_image
                )
            } else {
                tvDescription.text = BaseActivity.getRealStringFromOtherLanguage(
                    activity,
                    R.string.are_you_sure_to_delete_video
                )
            }
        } catch (e: Exception) {
        }
        try {
            deleteDialog.show()
            ivCancel.setOnClickListener(DialogDismissListener(deleteDialog, 1))
            ivConfirm.setOnClickListener(MultiActionClickListener(activity, deleteDialog, 2))
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the current file to another app with ACTION_SEND. It uses a content URI from the app's
     * FileProvider, whose authority is the package name plus ".provider", and grants read
     * permission so the receiver can open it. A null path, or a file outside the provider's
     * configured roots, throws and ends silently.
     */
    private fun shareMedia(view: View?) {
        if (ClickThrottle.isClickTooSoon(1000)) {
            return
        }
        // The event is logged before the share is tried, so it counts taps, including those whose
        // share then fails.
        AdGate.logCustomEvent(activity, "MediaPagerActivity", "ShareButton")
        try {
            val currentItem = activity.viewPager.currentItem
            val path = (activity.adapter?.items?.get(currentItem) as ListModel?)?.path
            val file = File(path)
            val intent = Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val lowerName = file.name.lowercase(Locale.getDefault())
            intent.type = if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png")) "image/*" else "video/*"
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches on the action code fixed at construction; only the delete and share helpers
     * receive the clicked view.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Code 0 leaves the viewer through the activity's back handling.
                activity.onBackPressed()
            }

            1 -> {
                // Code 1 opens the purchase screen only when a network is available; offline, a
                // connection error dialog is shown instead.
                AdGate.logCustomEvent(activity, "MediaPagerScreen", "Premium_Button")
                if (StaticUtils.isNetworkAvailable(activity)) {
                    activity.startActivity(Intent(activity, PurchasePlanActivity::class.java))
                } else {
                    ConnectionErrorDialog.show(activity)
                }
            }

            // Code 2 shows a details sheet with the name, resolution, size, modified date and path
            // of the current file.
            2 -> {
                if (ClickThrottle.isClickTooSoon(1000)) {
                    return
                }
                AdGate.logCustomEvent(activity, "MediaPagerActivity", "DetailsButton")
                var file: File? = null
                var path: String? = null
                try {
                    // If the lookup fails, file stays null; the !! on file below then throws, and
                    // the outer catch drops the whole sheet.
                    path = (activity.adapter?.items?.get(activity.viewPager.currentItem) as ListModel?)?.path
                    file = File(path!!)
                } catch (exception: Exception) {
                }
                try {
                    val materialDialog = BottomSheetDialog(activity)
                    val infoDialogView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_info_dialog, null)
                    materialDialog.setContentView(infoDialogView)
                    val llBg = infoDialogView.findViewById<LinearLayout>(R.id.llBg)
                    (infoDialogView.parent as View).setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
                    val tvName = infoDialogView.findViewById<TextView>(R.id.bottom_sheet_info_dialog_name)
                    val tvResolution = infoDialogView.findViewById<TextView>(R.id.bottom_sheet_info_dialog_resolution)
                    val tvSize = infoDialogView.findViewById<TextView>(R.id.bottom_sheet_info_dialog_size)
                    val tvModifiedDate = infoDialogView.findViewById<TextView>(R.id.bottom_sheet_info_dialog_date)
                    val tvLocation = infoDialogView.findViewById<TextView>(R.id.bottom_sheet_info_dialog_path)
                    val tvClose = infoDialogView.findViewById<LinearLayout>(R.id.bottom_sheet_info_dialog_close)
                    val tvClose_ = infoDialogView.findViewById<TextView>(R.id.tvClose)
                    val tvT1 = infoDialogView.findViewById<TextView>(R.id.tvT1)
                    val tvT2 = infoDialogView.findViewById<TextView>(R.id.tvT2)
                    val tvT3 = infoDialogView.findViewById<TextView>(R.id.tvT3)
                    val tvT4 = infoDialogView.findViewById<TextView>(R.id.tvT4)
                    val tvT5 = infoDialogView.findViewById<TextView>(R.id.tvT5)
                    tvName.text = file!!.name
                    // Names ending in .jpg, .jpeg or .png, compared with case, take the image
                    // branch; every other name is opened with MediaPlayer.
                    if (file.name.endsWith(".jpg", ignoreCase = false) || file.name.endsWith(".jpeg", ignoreCase = false) || file.name.endsWith(".png", ignoreCase = false)) {
                        tvResolution.text = getDropboxIMGSize(Uri.fromFile(file))
                    } else {
                        try {
                            // Temporary player, only used to read the video dimensions
                            val mp = MediaPlayer.create(activity, Uri.fromFile(file))
                            // MediaPlayer.create returns null when the file cannot be opened, so
                            // this dereference throws and the generic catch below shows "0".
                            tvResolution.text = mp.videoHeight.toString() + " x " + mp.videoWidth + " px"
                            mp.release()
                        } catch (ise: IllegalStateException) {
                        } catch (e: Exception) {
                            tvResolution.text = "0"
                        }
                    }
                    // formatFileSize gets the length in bytes; File.length gives 0 for a file that
                    // does not exist.
                    tvSize.text = ClickThrottle.formatFileSize(file.length())
                    var finalDate: String? = ""
                    // The pattern puts the date on one line and the weekday with 12-hour time on
                    // the next. lastModified is epoch milliseconds, which format accepts as a
                    // Long; a missing file gives 0, which formats as the epoch start in the device
                    // time zone.
                    val simpleDateFormat = SimpleDateFormat("MMMM dd, yyyy \n EEEE, hh:mm aa")
                    val date = file.lastModified()
                    try {
                        finalDate = simpleDateFormat.format(date)
                    } catch (e: Exception) {
                    }
                    // If formatting throws, finalDate keeps its empty default, and the field shows
                    // blank.
                    tvModifiedDate.text = finalDate
                    tvLocation.text = file.path
                    // The close row dismisses the sheet through DialogDismissListener with code 0.
                    tvClose.setOnClickListener(DialogDismissListener(materialDialog, 0))
                    // All value fields, the close label and the five title labels tvT1 to tvT5 get
                    // the activity's text colour over the dialog tint.
                    setBackgroundTint(
                        activity,
                        llBg,
                        activity.bgDialogColor
                    )
                    setTextColorRes(
                        activity,
                        tvName,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvResolution,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvSize,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvModifiedDate,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvLocation,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvClose_,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvT1,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvT2,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvT3,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvT4,
                        activity.textColor
                    )
                    setTextColorRes(
                        activity,
                        tvT5,
                        activity.textColor
                    )
                    materialDialog.show()
                    // Together with the container cleared above, the transparent window background
                    // leaves llBg's tint as the only visible background.
                    materialDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                } catch (e: Exception) {
                }
            }

            // Code 3 sends the current image to an external editor chosen by the user; other file
            // types are ignored.
            3 -> {
                if (ClickThrottle.isClickTooSoon(1000)) {
                    return
                }
                AdGate.logCustomEvent(activity, "MediaPagerActivity", "EditButton")
                val editFile: File
                try {
                    var path: String? = null
                    try {
                        path =
                            (activity.adapter?.items?.get(activity.viewPager.currentItem) as ListModel?)?.path
                    } catch (exception: Exception) {
                    }

                    // A null path makes !! throw, and the catch returns with nothing opened.
                    editFile = File(path!!)
                } catch (e: Exception) {
                    return
                }
                // Only names ending in jpg, jpeg or png in any case go on; for example,
                // "VID_1.mp4" returns here.
                if (!editFile.name.lowercase(Locale.getDefault())
                        .endsWith(".jpg") && !editFile.name.lowercase(Locale.getDefault())
                        .endsWith(".jpeg") &&
                    !editFile.name.lowercase(Locale.getDefault()).endsWith(".png")
                ) {
                    return
                }

                try {
                    // The editor gets a content URI with read permission, so it can open the file
                    // without storage access of its own.
                    val intent = Intent(Intent.ACTION_EDIT)
                    val photoURI = FileProvider.getUriForFile(
                        activity, activity.packageName + ".provider", editFile
                    )
                    intent.setDataAndType(photoURI, "image/*")
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The timestamp names the output as IMG_<yyyyMMdd>_<HHmmss>.jpg, so names
                    // differ per second; two edits in the same second get the same name.
                    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(Date())

                    // The catchFile folder under Android/media/<package> on external storage is
                    // created if absent, before its path is handed out.
                    val compressDirectory = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + java.io.File.separator + "Android/media/" + activity.packageName + "/catchFile"
                    )
                    if (!File(compressDirectory.toString()).exists()) {
                        File(
                            (Environment.getExternalStorageDirectory()
                                .toString() + java.io.File.separator + "Android/media/" + activity.packageName + "/catchFile")
                        ).mkdirs()
                    }
                    val saveImgPath = "${
                        Environment.getExternalStorageDirectory()
                            .toString()
                    }${java.io.File.separator}Android/media/${
                        activity.packageName
                    }/catchFile/IMG_$timeStamp.jpg"

                    // Passes the planned save location to the editor as a plain file URI under
                    // EXTRA_OUTPUT.
                    intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(File(saveImgPath))
                    )
                    val destinationIntent = Intent.createChooser(intent, "Edit Photo With..")
                    // The chooser is started for a result; the activity's result handling must
                    // check this same request code.
                    activity.startActivityForResult(
                        destinationIntent,
                        25930
                    )
                } catch (e: Exception) {
                }
            }

            4 -> {
                // Code 4 opens the delete confirmation sheet.
                showDeleteDialog(v)
            }

            5 -> {
                // Code 5 shares the current file.
                shareMedia(v)
            }

            else -> {
                // Any other code plays the bounce animation on the like icon, then toggles and
                // refreshes the like state for the current index.
                AdGate.logCustomEvent(activity, "MediaPagerActivity", "FavouriteButton")
                activity.likeIcon.setAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.bounce_animation
                    )
                )
                // Toggle and refresh are in separate try blocks, so a failed toggle still lets the
                // icon refresh.
                try {
                    activity.toggleLike(activity.viewPager.currentItem)
                } catch (e: Exception) {
                }

                try {
                    activity.updateLikeIcon(activity.viewPager.currentItem)
                } catch (e: Exception) {
                }
            }
        }

    }

}
