/*
 * Feeds the welcome pager: each WelcomeModel in the list becomes one page. A single holder type
 * inflates the pager item layout and shows the model's image, title and subtext.
 */
package com.software.instance.updatenew.welcome

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.software.instance.updatenew.databinding.WelcomePagerItemBinding

import java.util.ArrayList

class WelcomeAdapter(private val dataList: ArrayList<WelcomeModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: WelcomePagerItemBinding = WelcomePagerItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item through the holder's adapter position instead of the position parameter.
        val welcomeData = dataList[holder.adapterPosition]

        // ImageViewHolder is the only holder type that onCreateViewHolder creates.
        if (holder is ImageViewHolder) {
            holder.binding.imgImage.setImageResource(welcomeData.image)
            holder.binding.txtTitle.text = welcomeData.titleText
            holder.binding.txtSubText.text = welcomeData.subText
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ImageViewHolder(val binding: WelcomePagerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
