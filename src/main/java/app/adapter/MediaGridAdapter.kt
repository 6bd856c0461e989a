/*
 * Shows media items as a grid of thumbnails and handles their selection. Each cell's height is the
 * screen width divided by the column count. Selection lives in the shared StaticUtils.tempPath
 * collection, keyed by item path, not in the adapter. toggleSelection flips a path in that
 * collection, reports the count to the listener and rebinds the row. onBindViewHolder then reads
 * tempPath and isSelectionMode to pick the check-icon state. It also relies on onCreateViewHolder
 * having filled all four view fields of the holder.
 */
package app.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.util.StaticUtils
import app.common.ClickThrottle
import media.MediaItem
import app.prefs.SettingsStore

class MediaGridAdapter(
    @JvmField var items: ArrayList<MediaItem>,
    private val activity: Activity,
    private val baseConfig: SettingsStore,
    private val listener: PositionListener?,
    @JvmField val selectionHandler: Function2<Any?, Any?, Any?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chosen once at construction, so a later change to isDayNight only shows up in a newly
     * created adapter.
     */
    val placeholderResId = if (baseConfig.isDayNight) R.drawable.placeholder_img_dark else R.drawable.placeholder_img_light
    /**
     * Read on every bind, so a change only reaches visible cells once they are rebound.
     */
    @JvmField var isSelectionMode = false

    /**
     * Membership is by path, so items that share a path flip together. With 2 of 10 paths
     * selected, selecting another reports onPositionChanged(3, 10).
     */
    fun toggleSelection(int: Int) {
        if (!StaticUtils.tempPath.contains(items[int].path)) {
            StaticUtils.tempPath.add(items[int].path)
        } else {
            StaticUtils.tempPath.remove(items[int].path)
        }
        listener?.onPositionChanged(StaticUtils.tempPath.size, items.size)
        notifyItemChanged(int)
    }

    public override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Display metrics are fetched again on every bind, so the cell size follows the current screen
     * width.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, int: Int) {
        val galleryHolder = holder as GalleryItemHolder
        val spanCount = baseConfig.galleryGrid
        val context = this.activity
        // every column gets an equal share of the screen width, used as the cell height
        val ivHeights = IntArray(spanCount)
        val display = DisplayMetrics()
        // "window" is the value of Context.WINDOW_SERVICE.
        val displayManager = context.getSystemService("window") as WindowManager
        displayManager.defaultDisplay?.getMetrics(display)
        // For example, a 1080 px wide screen with galleryGrid 3 gives 360 px cells. galleryGrid
        // must be positive, since zero throws ArithmeticException here.
        val defaultHeight = display.widthPixels / spanCount
        for (size in 0 until spanCount) {
            ivHeights[size] = defaultHeight
        }

        val binding = galleryHolder

        binding.thumbnail.let {
            // Every entry of ivHeights is equal, so index 0 stands for any column.
            it.layoutParams.height = ivHeights[0]
            it.requestLayout()
        }

        binding.videoIcon.let {
            it.layoutParams.height = ivHeights[0]
            it.requestLayout()
        }

        Glide.with(context.applicationContext).load(this.items[int].path).placeholder(placeholderResId).into(binding.thumbnail)


        // The suffix test is case-sensitive, so a path ending in ".MP4" is not treated as video.
        val isVideo = this.items[int].path.endsWith(".mp4", false)

        binding.nameText.apply {
            if (isVideo) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            // A null duration sets the text to null, which leaves the label blank.
            text = this@MediaGridAdapter.items[int].duration?.let { ClickThrottle.formatDuration(it) }
        }


        if (this.isSelectionMode) {
            binding.checkIcon.visibility = android.view.View.VISIBLE
            // Whether tempPath is empty or just lacks this path, the cell ends up with the
            // unselected icon and videoIcon hidden.
            if (StaticUtils.tempPath.isEmpty().not()) {
                if (StaticUtils.tempPath.contains(this.items[int].path)) {
                    binding.checkIcon.setImageResource(R.drawable.img_selected)
                    binding.videoIcon.visibility = android.view.View.VISIBLE
                } else {
                    binding.checkIcon.setImageResource(R.drawable.img_unselected)
                    binding.videoIcon.visibility = android.view.View.GONE
                }
            } else {
                binding.checkIcon.setImageResource(R.drawable.img_unselected)
                binding.videoIcon.visibility = android.view.View.GONE
            }
        } else {
            binding.checkIcon.visibility = android.view.View.GONE
            binding.videoIcon.visibility = android.view.View.GONE
        }


        // The listeners are rebuilt on each bind and capture this position. Code 0 marks a tap on
        // the whole cell.
        binding.itemView.setOnClickListener(ItemClickListener(this, int, 0))
        // Code 1 marks a tap on the check icon.
        binding.checkIcon.setOnClickListener(ItemClickListener(this, int, 1))


    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because the RecyclerView adds the view itself.
        val mView =  LayoutInflater.from(parent.context).inflate(R.layout.item_file,parent,false)
        val galleryItemHolder = GalleryItemHolder(mView)

        // The casts fail at runtime if item_file lacks these ids or uses other view types.
        galleryItemHolder.thumbnail = mView.findViewById<View>(R.id.thumbImage) as ImageView
        galleryItemHolder.nameText = mView.findViewById<View>(R.id.tvDuration) as TextView
        galleryItemHolder.videoIcon = mView.findViewById<View>(R.id.ivSelect) as ImageView
        galleryItemHolder.checkIcon = mView.findViewById<View>(R.id.ivSelectIcon) as ImageView
        return galleryItemHolder

    }
}
