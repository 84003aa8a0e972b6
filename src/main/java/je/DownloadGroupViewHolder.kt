/*
 * Binds one download group to a list row. Each label, icon and visibility is derived from the
 * group's records and its primary record. Size and gallery state are aggregated over all records.
 * A hue computed from the group key tints a fallback gradient behind the thumbnail. Clicks are
 * forwarded to ItemClickListener with kinds 0 to 2.
 */
package je

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import listbinding.DownloadItemBinding
import util.ByteFormatter
import xyz.moviebay.app.R

class DownloadGroupViewHolder(val binding: DownloadItemBinding, val onOpen: (DownloadGroup) -> Unit, val onMore: (DownloadGroup, View) -> Unit, val onSave: (DownloadGroup) -> Unit) : q5.ViewHolder(binding.root) {
    fun bind(item: DownloadGroup) {
        val group = item.records
        val albumArt = item.imageUrl
        val record = item.primaryRecord()
        // With no primary record the group title is used. When the label is null or blank, a
        // quality other than "AUTO" is prefixed, so quality "720p" and title "Film" give "720p
        // Film". Otherwise the plain record title is shown.
        binding.title.setText(
            if (record == null) {
                item.title
            } else if (record.label.isNullOrBlank()) {
                if (!record.quality.isNullOrBlank() && record.quality != "AUTO") {
                    "${record.quality} ${record.title}"
                } else {
                    record.title
                }
            } else {
                record.title
            }
        )
        binding.label.text = item.primaryRecord()?.label ?: ""
        // A null or empty label hides the label view entirely.
        binding.label.visibility = if ((item.primaryRecord()?.label ?: "").length > 0) View.VISIBLE else View.GONE
        val meta = binding.size
        // Groups of several records show the count plus the summed size, for example "3 episodes |
        // " followed by the formatted total. A single record shows only its size.
        val sizeText = if (group.size > 1) {
            val count = group.size
            val total = group.sumOf { it.totalBytes }
            "$count episodes | ${ByteFormatter.formatBytes(total)}"
        } else {
            val total = group.sumOf { it.totalBytes }
            ByteFormatter.formatBytes(total)
        }
        meta.text = sizeText
        binding.galleryStatus.setText(
            if (group.any { it.galleryUri == null }) {
                R.string.downloads_not_open
            } else {
                R.string.downloads_in_gallery
            }
        )
        val typeIcon = binding.typeIcon
        // The movie icon needs at most one record and a null or blank label on the first record.
        // Every other case gets the TV icon.
        typeIcon.setImageResource(if (group.size <= 1 && group.first().label.isNullOrBlank()) {
            R.drawable.ic_type_movie
        } else {
            R.drawable.ic_type_tv
        })
        // Fallback gradient behind the thumbnail, tinted from the group's key
        val hue = Math.floorMod(item.key.hashCode(), 360).toFloat()
        binding.thumbnail.background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR, intArrayOf(
            Color.HSVToColor(floatArrayOf(hue, 0.42f, 0.4f)),
            Color.HSVToColor(floatArrayOf((hue + 42) % 360f, 0.55f, 0.2f))
        ))
        if (albumArt != null) {
            val loader = Coil.imageLoader(binding.thumbnail.context)
            val context = binding.thumbnail.context
            val request = ImageRequest.Builder(context)
            request.data(albumArt)
            request.target(binding.thumbnail)
            request.crossfade(0)
            loader.enqueue(request.build())
        } else {
            // Clearing the drawable leaves only the gradient background visible.
            binding.thumbnail.setImageDrawable(null)
        }
        // The save button follows the same test as the "not open" status, so it appears only while
        // some record lacks a galleryUri.
        binding.save.visibility = if (group.any { it.galleryUri == null }) View.VISIBLE else View.GONE
        binding.save.setOnClickListener(ItemClickListener(this, item, 0))
        binding.root.setOnClickListener(ItemClickListener(this, item, 1))
        binding.more.setOnClickListener(ItemClickListener(this, item, 2))
    }
}
