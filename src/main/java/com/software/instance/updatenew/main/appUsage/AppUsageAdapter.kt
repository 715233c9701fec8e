/*
 * Shows app-usage entries in a RecyclerView, one row per AppItem with its name, open count,
 * formatted usage time, icon and a tint taken from the icon's dominant colour. The rows come from
 * dataList, which setList or addItem fill and getList returns, and each bind reads it at the
 * holder's adapter position. Taps reach a HomeClickListener only after setClickListener has
 * registered one. AppItemCallback lets a DiffUtil run match old and new lists by package name.
 */
package com.software.instance.updatenew.main.appUsage

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.software.instance.updatenew.R
import com.software.instance.updatenew.databinding.AppUsageItemBinding
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.BitmapUtil
import com.software.instance.updatenew.utils.FunctionUtils

/**
 * Adapter for app-usage rows. Every row is inflated as an AppUsageViewHolder, and bind only fills
 * holders of that type.
 */
class AppUsageAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setList replaces this reference rather than copying the list, so the adapter and the caller
     * then share one list object, and getList hands out that same object.
     */
    private var dataList: ArrayList<AppItem> = ArrayList()
    /**
     * Stays null until setClickListener runs; a tap before then still disables the row but reaches
     * no listener.
     */
    private var homeClickListener: HomeClickListener? = null

    interface HomeClickListener {
        fun onItemClick(item: AppItem)
    }

    /**
     * DiffUtil callback that treats two entries as the same row, and as having the same contents,
     * whenever their mPackageName values are equal.
     */
    class AppItemCallback(
        private val oldList: ArrayList<AppItem>,
        private val newList: ArrayList<AppItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].mPackageName == newList[newItemPosition].mPackageName
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].mPackageName == newList[newItemPosition].mPackageName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AppUsageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppUsageViewHolder(binding)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[holder.adapterPosition]
        if (holder is AppUsageViewHolder) {
            // The divider separates rows, so it is hidden under the last row; with a single entry,
            // that row is also the last.
            if(dataList.size == 1){
                holder.binding.divider.visibility = View.GONE
            } else {
                holder.binding.divider.visibility = if (position != dataList.size - 1) View.VISIBLE else View.GONE
            }

            // The icon is turned into a bitmap only to pick a tint colour; a dominant colour of -1
            // falls back to opaque grey 128,128,128.
            val logo = AppUtil.getPackageIcon(context, item.mPackageName)
            val bitmap = BitmapUtil.drawableToBitmap(logo)
            val color = FunctionUtils.run { bitmap.getDominantColor() }
            holder.binding.apply {
                txtAppName.text = item.mName
                txtOpenNumber.text = context.getString(R.string.times_open, item.mCount)
                txtUsageTime.text = AppUtil.formatMilliSeconds(item.mUsageTime)
                appColor.imageTintList = ColorStateList.valueOf(if(color == -1){Color.argb(255, 128, 128, 128)}else{color})

                // Glide loads the icon a second time into imgLogo and cross-fades it in.
                Glide.with(context)
                    .load(AppUtil.getPackageIcon(context, item.mPackageName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(imgLogo)
            }
            holder.itemView.setOnClickListener {
                // Ignore further taps for three seconds
                holder.itemView.isEnabled = false
                homeClickListener?.onItemClick(item)
                // Re-enabling is posted to the main looper after 3000 ms, even if the holder has
                // been rebound to another item by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    holder.itemView.isEnabled = true
                }, 3000L)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Appends only when contains finds no equal AppItem, and notifies just the new last position,
     * so existing rows are not rebound.
     */
    fun addItem(item: AppItem) {
        if (!dataList.contains(item)) {
            dataList.add(item)
            notifyItemInserted(dataList.size - 1)
        }
    }

    /**
     * Every row is rebound, because no diff is computed here.
     */
    fun setList(item: ArrayList<AppItem>) {
        dataList = item
        notifyDataSetChanged()
    }

    fun getList(): ArrayList<AppItem> {
        return dataList
    }

    fun setClickListener(homeClickListener: HomeClickListener) {
        this.homeClickListener = homeClickListener
    }

    inner class AppUsageViewHolder(val binding: AppUsageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
