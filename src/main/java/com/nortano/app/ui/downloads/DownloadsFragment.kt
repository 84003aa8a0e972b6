/*
 * Lists downloaded titles grouped by key and lets each row open, copy to the Movies folder or
 * delete. Each action reloads the records from DownloadStore, changes them, saves them and then
 * calls refresh. refresh rebuilds the adapter from a fresh load. DownloadFolderFragment reuses all
 * of this: it overrides groups to show one title's records one per row, and open passes a next
 * episode only inside that subclass.
 */
package com.nortano.app.ui.downloads

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.datepicker.ActionClickListener
import com.nortano.app.data.local.DownloadRecord
import com.nortano.app.data.local.DownloadStore
import com.nortano.app.ui.ScreenFragment
import com.nortano.app.ui.player.PlayerActivity
import je.DownloadGroup
import je.DownloadGroupViewHolder
import listbinding.DownloadItemBinding
import q5.Adapter
import xyz.moviebay.app.R
import java.io.File

// The downloads tab: one row a title.
open class DownloadsFragment : ScreenFragment() {
    /**
     * The list is rebuilt each time the view is created.
     */
    override fun onViewCreated(view: View, state: Bundle?) = refresh()

    /**
     * groupBy keeps keys and records in first-seen order. The first record supplies the row's
     * title and image.
     */
    open fun groups(records: List<DownloadRecord>) =
        records.groupBy { it.key }.map { (key, group) -> DownloadGroup(key, group[0].title, group[0].imageUrl, group) }

    fun refresh() {
        // binding? skips the update once the view is gone.
        binding?.list?.adapter = GroupAdapter(groups(DownloadStore.load(activity)))
    }

    fun open(group: DownloadGroup) {
        // A title with several records opens its folder screen, with the key as argument, instead
        // of playing.
        if (group.records.size > 1) {
            NavHostFragment.findNavController(this).navigate(R.id.download_folder, Bundle().apply { putString("key", group.key) }, null)
            return
        }
        val record = group.records[0]
        // Reloaded, so the order is the stored order rather than the row's group.
        val all = DownloadStore.load(activity).filter { it.key == record.key }
        // Only the folder screen passes a next episode: the record stored after this one under the
        // same key. For example, with b1 then b2 stored, opening b1 gives index 0+1=1, so b2 is
        // next. Opening b2 gives index 2, and getOrNull returns null. If the path is not found,
        // -1+1=0 picks the first record.
        val next = if (this is DownloadFolderFragment) all.getOrNull(all.indexOfFirst { it.path == record.path } + 1) else null
        startActivity(Intent(activity, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_TITLE, record.toTitle(next).toString()))
    }

    // Copies the group's files into the shared Movies folder.
    fun save(group: DownloadGroup) {
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).apply { mkdirs() }
        val records = DownloadStore.load(activity)
        // Only records that still lack galleryUri and belong to the group are copied, so saving
        // twice copies nothing the second time. The loop works on the loaded list, so the
        // galleryUri set here is what save writes.
        records.filter { record -> record.galleryUri == null && group.records.any { it.path == record.path } }.forEach {
            // A file with the same name in Movies is overwritten. If copyTo throws, nothing is
            // saved.
            val copy = it.file.copyTo(File(movies, it.file.name), overwrite = true)
            it.galleryUri = Uri.fromFile(copy).toString()
        }
        DownloadStore.save(activity, records)
        refresh()
    }

    fun more(group: DownloadGroup) {
        // A single delete item. The tapped index is ignored.
        AlertDialog.Builder(activity).setItems(arrayOf(getString(R.string.downloads_delete))) { _, _ -> delete(group) }.show()
    }

    fun delete(group: DownloadGroup) {
        // The result of delete is ignored, so a file that is already missing does not stop the
        // records from being removed.
        group.records.forEach { it.file.delete() }
        // Records are matched by path, not by key, so other records of the same title stay.
        DownloadStore.save(activity, DownloadStore.load(activity).filter { record -> group.records.none { it.path == record.path } })
        refresh()
    }

    /**
     * An inner class, so the row callbacks can reach open, more and save on this fragment.
     */
    inner class GroupAdapter(private val groups: List<DownloadGroup>) : Adapter<DownloadGroupViewHolder>() {
        override fun getItemCount() = groups.size

        /**
         * The three lambdas forward to open, more (dropping its second argument) and save.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DownloadGroupViewHolder(
            DownloadItemBinding.inflate(parent),
            { open(it) },
            { group, _ -> more(group) },
            { save(it) },
        )

        override fun onBindViewHolder(holder: DownloadGroupViewHolder, position: Int) = holder.bind(groups[position])
    }
}

// The records of one title (argument "key"), one row each.
class DownloadFolderFragment : DownloadsFragment() {
    override fun onViewCreated(view: View, state: Bundle?) {
        // The back button is set up before the shared setup runs.
        showBack(ActionClickListener(this, 10))
        super.onViewCreated(view, state)
    }

    /**
     * Each matching record becomes its own one-record group, so open plays it instead of opening
     * the folder again. A missing "key" argument matches no records.
     */
    override fun groups(records: List<DownloadRecord>) =
        records.filter { it.key == arguments?.getString("key") }.map { DownloadGroup(it.key, it.title, it.imageUrl, listOf(it)) }
}
