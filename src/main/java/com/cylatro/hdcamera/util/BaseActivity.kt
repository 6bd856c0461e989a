/*
 * A base Activity that screens extend to share setup and helpers. In onCreate it creates the
 * settings store and filter preferences unless already set, listens for changes to the settings
 * preferences, colours the system bars, fills the theme fields through initColor and gets a
 * GalleryViewModel; the listener is removed in onDestroy. The isDayNight flag of config chooses
 * between two resources for each bar colour and theme field, and any change to the settings
 * preferences reruns initColor. config must be set before any bar or colour method runs: the bar
 * methods swallow the resulting exception, but initColor throws. The other helpers mask and scale
 * bitmaps, dim a popup, name new media files and ask the system to delete media.
 */
package com.cylatro.hdcamera.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModelProvider

import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.util.enums.FileType

import app.prefs.FilterPrefs
import app.prefs.SettingsStore

import app.gallery2.GalleryViewModel

import dialogs.ConnectionErrorDialog

import androidx.core.content.ContextCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseActivity : Hilt_BaseActivity() {

    /**
     * These fields hold resource ids, not resolved colour values, so callers pass them to
     * ContextCompat.getColor or getDrawable; the ones set to 0 keep that value until initColor
     * runs.
     */
    var screenBackgroundColor = 0
    /**
     * initColor never reassigns these five, so they stay fixed in both modes; bgCardItem below is
     * the only one of this group that initColor replaces.
     */
    var selectedColor=R.color.orange
    var white=R.color.white
    var white70=R.color.white_70
    var black60=R.color.black_60
    var black=R.color.black
    var bgCardItem=R.drawable.bg_rounded_10_white

    var selectore=0
    var bgColor=0
    var textColor=0
    var iconColor=0
    var bgDialogColor=0
    var bgComColor=0
    var viewColor=0


    var colorGray90=0
    var switchTrackColor=0

            var componentBackgroundColor=0
    var componentHeadingColor=0
    var componentTitleColor = 0
    var componentValueColor=0
    var componentSubTitleColor=0
    var componentSelectBackground=0
    var componentUnSelectBackground=0
    var componentUnSelectBackgroundNew=0
    var componentSelectRound=0
    var componentUnSelectRound=0
    var emoji_image1=0
    var emoji_image2=0
    var emoji_image3=0
    var emoji_image4=0
    var emoji_image5=0

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var galleryViewModel: GalleryViewModel
    /**
     * Both stay null until onCreate, which creates them only when they are still null, so an
     * instance set before super.onCreate is kept.
     */
    var config: SettingsStore? = null
    var sharedPrefer: FilterPrefs? = null

    companion object {
        // below method use to set the Locale of Application and getting " Resource " according to the Locale.
        fun getLocalizedResource(context: Context, desiredLocale: String?): Resources {
            context.getResources().getAssets()
            var conf: Configuration = context.getResources().getConfiguration()
            // Works on a copy so setLocale changes only the new configuration, not the one the
            // context's Resources already use.
            conf = Configuration(conf)
            conf.setLocale(Locale(desiredLocale))
            // The new context carries the changed locale while the passed context keeps its own,
            // so only lookups through the returned Resources are localized; a null desiredLocale
            // makes the Locale constructor above throw NullPointerException.
            val localizedContext: Context = context.createConfigurationContext(conf)
            return localizedContext.getResources()
        }


        /**
         * Looks resId up with the locale saved under "languageCode" in "mainSharedPreferences", so
         * the text can differ from context.getString(resId); the !! operators throw if either
         * lookup yields null.
         */
        fun getRealStringFromOtherLanguage(c: Context, resId: Int): String {
            return getLocalizedResource(
                c, PreferenceAdvance(c).getPrefs("mainSharedPreferences")!!
                    .getString("languageCode", "")!!
            ).getString(resId)
        }
    }

    /**
     * The status bar always takes the given colour; only the navigation bar and the light-icon
     * flag follow isDayNight. Any failure, including a null config, is caught and leaves the bars
     * unchanged.
     */
    open fun setStatusBar(color: Int) {
        try {
            val window:Window=this.window
            if(config!!.isDayNight) {
                window.statusBarColor = color
                window.navigationBarColor = Color.BLACK
                ConnectionErrorDialog.setLightStatusBar(window, false)
            }
            else
            {
                window.statusBarColor = color
                window.navigationBarColor = Color.WHITE
                ConnectionErrorDialog.setLightStatusBar(window, true)
            }

        } catch (e: Exception) {
        }
    }



    /**
     * Called from onCreate before initColor: both bars are black when isDayNight is true and white
     * otherwise.
     */
    open fun setStatusBar() {
        try {
            val window:Window = this.window
            if(config!!.isDayNight) {
                window.statusBarColor = Color.BLACK
                window.navigationBarColor = Color.BLACK
                ConnectionErrorDialog.setLightStatusBar(window,false)
            }
            else {
                window.statusBarColor = Color.WHITE
                window.navigationBarColor=Color.WHITE
                ConnectionErrorDialog.setLightStatusBar(window,true)
            }

        } catch (e: Exception) {
        }
    }


    /**
     * These three visibility helpers do nothing for a null view.
     */
    open fun setVisible(v: View?) {
        if (v != null) v.visibility = View.VISIBLE
    }

    open fun setGone(v: View?) {
        if (v != null) v.visibility = View.GONE
    }

    // define layout visibility
    open fun setInvisible(v: View?) {
        if (v != null) v.visibility = View.INVISIBLE
    }
    /**
     * Resolves colour resources instead of Color constants; in light mode the status and
     * navigation bars take two different resources.
     */
    open fun setStatusBarSomeScreen() {
        try {
            val window = this.window
            if (config!!.isDayNight) {
                window.statusBarColor =ContextCompat.getColor(this,R.color.black)

                window.navigationBarColor = ContextCompat.getColor(this,R.color.black)
                ConnectionErrorDialog.setLightStatusBar(window, false)
            } else {
                window.statusBarColor = ContextCompat.getColor(this,R.color.white_color)
                window.navigationBarColor = ContextCompat.getColor(this,R.color.whiteBack)
                ConnectionErrorDialog.setLightStatusBar(window, true)

            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Ignores isDayNight: both bars get black_60 and the light-icon flag is cleared in either
     * mode.
     */
    open fun setStatusBarGalleryTransparent() {
        try {
            val window = this.window
            window.statusBarColor=ContextCompat.getColor(this, R.color.black_60)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black_60)
            ConnectionErrorDialog.setLightStatusBar(window, false)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Only the navigation bar changes colour, but the light-icon flag is still set to true.
     */
    open fun setNavigationBarTransparent() {
        try {
            val window = this.window
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black_1)
            ConnectionErrorDialog.setLightStatusBar(window, true)
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Same as setStatusBarSomeScreen except that in light mode the status bar also uses whiteBack.
     */
    open fun setStatusBar1() {
        try {
            val window = this.window
            if (config!!.isDayNight) {
                window.statusBarColor =ContextCompat.getColor(this,R.color.black)

                window.navigationBarColor = ContextCompat.getColor(this,R.color.black)
                ConnectionErrorDialog.setLightStatusBar(window, false)
            } else {
                window.statusBarColor = ContextCompat.getColor(this,R.color.whiteBack)
                window.navigationBarColor = ContextCompat.getColor(this,R.color.whiteBack)
                ConnectionErrorDialog.setLightStatusBar(window, true)

            }
        } catch (e: java.lang.Exception) {
        }
    }
    open fun setStatusBarOnlyBlack() {
        try {
            val window = this.window
                window.statusBarColor =Color.BLACK

                window.navigationBarColor = Color.BLACK
                ConnectionErrorDialog.setLightStatusBar(window, false)

        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Unlike the other bar methods this one leaves the light-icon flag as the previous call set
     * it.
     */
    open fun setStatusBarOnlyWhite() {
        try {
            val window = this.window
            window.statusBarColor = Color.WHITE
            window.navigationBarColor = Color.WHITE
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * A member extension, so it is callable only inside this class; the Context receiver is unused
     * and the call just forwards to the view.
     */
    fun Context.setColorFilter1(view: ImageView, @ColorInt colorFilter: Int) {
        view.setColorFilter(colorFilter)
    }


    /**
     * The source may be recycled by copy, and the mask is always recycled, so a caller must not
     * use either bitmap after this call.
     */
    open fun applyMask(sourceBitmap: Bitmap, maskBitmap: Bitmap, x: Int, y: Int,RadiusTopFirst:Float): Bitmap {
        var maskBitmap = maskBitmap

        // --copy bitmap and apply mask here--
       val masked = copy(sourceBitmap)
        masked.setHasAlpha(true)
        // shrink a mask larger than the source to the given radius
        if(maskBitmap.width>sourceBitmap.width || maskBitmap.height>sourceBitmap.height)
            // A mask larger than the source in either direction is fitted to a square box of twice
            // the truncated radius: radius 40.7 gives 80x80, and a 200x100 mask becomes 80x40.
            maskBitmap = resizeBitmap(maskBitmap,(RadiusTopFirst.toInt())*2,(RadiusTopFirst.toInt())*2)

        // assemble new Bitmap
        val result = Bitmap.createBitmap(masked, x, y, maskBitmap.width, maskBitmap.height)
        val mCanvas = Canvas(result)
        val paint = Paint()
        // DST_IN keeps the cut region's pixels only where the mask has alpha, scaling their alpha
        // by the mask's alpha.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        mCanvas.drawBitmap(maskBitmap, 0f, 0f, paint)
        // -- free memory used for mask here --
        maskBitmap.recycle()
        return result
    }


    /**
     * An immutable input is copied to a mutable ARGB_8888 bitmap and the input is recycled; a
     * mutable input comes back as the same object, so drawing on the result changes the caller's
     * bitmap.
     */
    open fun copy(src: Bitmap): Bitmap {
        var src = src
        if (!src.isMutable) {
            val result = src.copy(Bitmap.Config.ARGB_8888, true)
            src.recycle() // try to force recycle source bitmap
            src = result
        }
        return src
    }


    /**
     * A null popup throws NullPointerException at the !! operators. When a background is set, the
     * code steps up one more parent level to reach the view whose layout params it changes.
     */
    fun dimBehind(popupWindow: PopupWindow?) {
        val container: View = if (popupWindow?.background == null) {
            (popupWindow?.contentView!!.parent) as View
        } else {
            (popupWindow.contentView.parent.parent) as View

        }
        @SuppressLint(
            "ServiceCast", "SuspiciousIndentation"
        )
        val windowManager = popupWindow?.contentView!!.context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams
        // Assigning the flags replaces all of the window's earlier flags with FLAG_DIM_BEHIND, and
        // dimAmount 0.5 darkens what lies behind the popup by half.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.5f
        windowManager.updateViewLayout(container, p)
    }


    /** Create a File for saving an image or video  */
    open fun getOutputMediaFile(mContext: Context?, type: FileType): File? {
        // Returns null when the folder is missing and mkdirs fails. Only a path is built, and no
        // file is created.
        val mediaStorageDir: File = File(Si.getCamFolder(mContext))

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }

        // Create a media file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val mediaFile: File
        // The name has seconds precision, IMG_yyyyMMdd_HHmmss.jpg, so two calls of the same type
        // within one second get the same path; any FileType other than IMAGE or VIDEO yields null.
        if (type == FileType.IMAGE) {
            mediaFile = File(
                mediaStorageDir.path + File.separator
                        + "IMG_" + timeStamp + ".jpg"
            )
        } else if (type == FileType.VIDEO) {
            mediaFile = File(
                mediaStorageDir.path + File.separator
                        + "VID_" + timeStamp + ".mp4"
            )
        }
        else
        {
            return null

        }
        return mediaFile
    }
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; SharedPreferences
     * holds listeners weakly, so this reference also keeps it alive. Any key change reruns
     * initColor, which updates the fields but not views already drawn.
     */
    private val onSharedChangeListener=
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> initColor() }
    /**
     * Each field takes its night resource when isDayNight is true and its day resource otherwise.
     * A null config throws here, since nothing is caught.
     */
    open fun initColor()
    {
        bgColor= if (config!!.isDayNight) R.color.black else R.color.whiteBack
        bgDialogColor= if (config!!.isDayNight) R.color.grey_l else R.color.white
        bgComColor= if (config!!.isDayNight)  R.color.gray else R.color.light_white
        textColor= if (config!!.isDayNight) R.color.white else R.color.black
        iconColor= if (config!!.isDayNight) R.color.white else R.color.orange
        viewColor= if (config!!.isDayNight) R.color.line_dark else R.color.line_light
        colorGray90= if (config!!.isDayNight) R.color.gray_90 else R.color.white_90

        // Screen Colors
        screenBackgroundColor= if (config!!.isDayNight) R.color.black_solid else R.color.white_color
        componentHeadingColor= if (config!!.isDayNight) R.color.white_60 else R.color.black_60
        componentBackgroundColor= if (config!!.isDayNight) R.color.white_15 else R.color.white_solid
        componentTitleColor=if (config!!.isDayNight) R.color.white_solid else R.color.black_solid
        componentValueColor= if (config!!.isDayNight)  R.color.white_50 else R.color.black_50
        componentSubTitleColor= if (config!!.isDayNight)    R.color.white_38 else R.color.black_38
        componentSelectBackground= if (config!!.isDayNight)  R.drawable.bg_rounded_6_outline_night else R.drawable.bg_rounded_6_outline_light
        componentUnSelectBackground = if (config!!.isDayNight)  R.drawable.bg_rounded_6_night else R.drawable.bg_rounded_6_light
        componentUnSelectBackgroundNew = if (config!!.isDayNight)  R.drawable.bg_rounded_6_only_outline_night else R.drawable.bg_rounded_6_only_outline_light
        // Both branches name the same drawable, so this field is the same in both modes.
        componentSelectRound = if (config!!.isDayNight)  R.drawable.select else R.drawable.select



        bgCardItem= if (config!!.isDayNight)  R.drawable.bg_rounded_10_dark else R.drawable.bg_rounded_10_white
        emoji_image1= if (config!!.isDayNight)  R.drawable.angry_night else R.drawable.angry_day
        emoji_image2= if (config!!.isDayNight)  R.drawable.sad_night else R.drawable.sad_day
        emoji_image3= if (config!!.isDayNight)  R.drawable.neutral_night else R.drawable.neutral_day
        emoji_image4= if (config!!.isDayNight)  R.drawable.happy_night else R.drawable.happy_day
        emoji_image5= if (config!!.isDayNight)  R.drawable.joyfull_night else R.drawable.joyfull_day
        componentUnSelectRound = if (config!!.isDayNight)  R.drawable.unselect_white else R.drawable.unselect_black



        switchTrackColor= if (config!!.isDayNight)  R.color.switch_off_night_track else R.color.switch_off_light_track

        selectore= if (config!!.isDayNight)  R.color.white2 else R.color.black2

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // config must exist before the listener is registered and before setStatusBar and
        // initColor, which all read it.
        if(config==null)
            config= SettingsStore(this)

        if(sharedPrefer==null)
            sharedPrefer=FilterPrefs(this)

        config!!.settingPrefs.registerOnSharedPreferenceChangeListener(onSharedChangeListener)


        setStatusBar()
        initColor()

        // ViewModelProvider returns the same GalleryViewModel for this activity across
        // configuration changes.
        galleryViewModel=ViewModelProvider(this)[GalleryViewModel::class.java]

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in onCreate so later preference changes stop calling
        // initColor on a destroyed activity.
        config!!.settingPrefs.unregisterOnSharedPreferenceChangeListener(onSharedChangeListener)

    }
    /**
     * Does nothing below API 30. On API 30 and above a null list throws at !!, and the user's
     * answer comes back to c's onActivityResult with request code Ai.REQUEST_DELETE_FILE; a
     * SendIntentException is swallowed.
     */
    open fun requestDeletePermission(c: Activity, uriList: List<Uri>?) {

        // The request deletePhoto intent contains the uri list to deletePhoto
        if (Build.VERSION.SDK_INT >= 30) {

            val pi = MediaStore.createDeleteRequest(
                c.contentResolver,
                uriList!!
            )

            // Now we can actually use the IntentSender
            try {
                c.startIntentSenderForResult(
                    pi.intentSender, Ai.REQUEST_DELETE_FILE,
                    null, 0, 0, 0
                )
            } catch (e: IntentSender.SendIntentException) {
            }
        }
    }
    open fun resizeBitmap(resource: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap {
        // Determine the source bitmap
        var resource = resource


        // A null input is replaced by a blank 50x50 bitmap, so the method always has something to
        // scale.
        resource = resource ?: Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)

        val srcWidth = resource!!.width
        val srcHeight = resource.height
        val widthIsBigger = srcWidth > srcHeight
        var finalWidth = maxWidth
        var finalHeight = maxHeight

        // The longer side takes its maximum and the other side keeps the aspect ratio: 400x200
        // with max 80x80 gives 80 and 200*80/400 = 40. A square source goes to the else branch and
        // gets maxWidth = srcWidth*maxHeight/srcHeight.
        if (widthIsBigger) {
            finalHeight = srcHeight * finalWidth / srcWidth
        } else {
            finalWidth = srcWidth * finalHeight / srcHeight
        }
        // Integer division truncates, so a very thin source such as 1000x1 with max 80 gives
        // height 0, and createScaledBitmap throws for a zero size; filter false uses
        // nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(resource, finalWidth, finalHeight, false)
    }

}
