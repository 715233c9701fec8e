/*
 * Shows UpdateItem rows with app name, new and old version text, a Glide-loaded package icon and a
 * divider, and passes row taps to a registered HomeClickListener. Callers add rows through addItem
 * and toggle name ordering with setSortedList, both of which redraw the whole list.
 * UpdateItemCallback compares two separate lists for DiffUtil, keyed on mPackageName.
 */
package com.software.instance.updatenew.main.home

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.software.instance.updatenew.R
import com.software.instance.updatenew.databinding.AppItemBinding
import com.software.instance.updatenew.utils.AppUtil

/**
 * Adapter over dataList with a single row type; every row is bound as an UpdateViewHolder.
 */
class UpdateAppAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are read straight from this list, so changes made outside addItem and setSortedList
     * need their own notify call.
     */
    var dataList = ArrayList<UpdateItem>()
    private var homeClickListener: HomeClickListener? = null
    /**
     * True means the next setSortedList call does a full descending sort, and false means it only
     * reverses.
     */
    private var isDesc: Boolean = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UpdateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemPosition = holder.adapterPosition
        val item = dataList[itemPosition]
        when (holder) {
            is UpdateViewHolder -> {
                // The divider is hidden on the last row. With three items, positions 0 and 1 show
                // it and position 2 hides it.
                if (dataList.size == 1) {
                    holder.binding.divider.visibility = View.GONE
                } else {
                    holder.binding.divider.visibility =
                        if (position != (dataList.size - 1)) View.VISIBLE else View.GONE
                }
                holder.binding.txtAppName.text = item.mAppName
                holder.binding.txtVersionNew.text = context.getString(R.string.new_version,item.newVersion)
                holder.binding.txtVersionOld.text = context.getString(R.string.old_version,item.oldVersion)
                Glide.with(context)
                    .load(AppUtil.getPackageIcon(context, item.mPackageName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.binding.imgLogo)
                // The item is captured at bind time, but homeClickListener is read at tap time, so
                // a listener set after binding still fires.
                holder.itemView.setOnClickListener {
                    homeClickListener?.onItemClick(item)
                }
            }
            else -> {}

        }
    }


    inner class UpdateViewHolder(val binding: AppItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return dataList.size
    }

    class UpdateItemCallback(
        private val oldList: ArrayList<UpdateItem>,
        private val newList: ArrayList<UpdateItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows are matched by package name, so two items with the same mPackageName count as the
         * same row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].mPackageName == newList[newItemPosition].mPackageName
        }

        /**
         * Compares only mPackageName, the same key as areItemsTheSame.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].mPackageName == newList[newItemPosition].mPackageName
        }
    }

    // First call sorts by app name descending, later calls flip the current order
    fun setSortedList() {
        // An empty list leaves isDesc and the view untouched.
        if (dataList.size != 0) {
            // For names [B, D, A], the first call gives [D, B, A] and the second reverses it to
            // [A, B, D]. The third call sorts descending again. Items appended between calls are
            // put in place only by a sort, not by a reverse.
            isDesc = if (isDesc) {
                if (dataList.size > 1) {
                    dataList.sortByDescending { it.mAppName }
                }
                false
            } else {
                dataList.reverse()
                true
            }
            notifyDataSetChanged()
        }
    }

    fun addItem(item: UpdateItem) {
        dataList.add(item)
        Log.e("addItem", item.mPackageName)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller's edits change what is shown.
     */
    fun getList(): ArrayList<UpdateItem> {
        return dataList
    }

    interface HomeClickListener {
        fun onItemClick(item: UpdateItem)
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun setClickListener(homeClickListener: HomeClickListener) {
        this.homeClickListener = homeClickListener
    }
}
