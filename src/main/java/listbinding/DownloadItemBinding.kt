/*
 * Holds the views of one downloads row and inflates item_download into them.
 */
package listbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import xyz.moviebay.app.R

// item_download
class DownloadItemBinding(
    val root: View,
    val title: TextView,
    val label: TextView,
    val size: TextView,
    val galleryStatus: TextView,
    val typeIcon: ImageView,
    val thumbnail: ImageView,
    val save: View,
    val more: View,
) {
    companion object {
        fun inflate(parent: ViewGroup): DownloadItemBinding {
            // Inflated against the parent for its layout params but not attached, since the
            // RecyclerView attaches rows itself.
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
            // requireViewById throws if any of these ids is missing from the layout.
            return DownloadItemBinding(
                root, root.requireViewById<TextView>(R.id.title), root.requireViewById<TextView>(R.id.label), root.requireViewById<TextView>(R.id.size),
                root.requireViewById<TextView>(R.id.galleryStatus), root.requireViewById<ImageView>(R.id.typeIcon), root.requireViewById<ImageView>(R.id.thumbnail),
                root.requireViewById<View>(R.id.save), root.requireViewById<View>(R.id.more),
            )
        }
    }
}
