/*
 * Shows the languages as rows with a flag, a name and a radio image, and tracks one selection by
 * both its language code and its position. Calling setSelectedLang and then setItemList maps a
 * saved code to a position. Tapping a row updates both values and redraws the whole list, so only
 * that row shows as selected.
 */
package com.software.instance.updatenew.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.software.instance.updatenew.R
import com.software.instance.updatenew.databinding.LanguageItemBinding

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned by getSelectedLanguage; keeps the value passed to setSelectedLang until a row is
     * tapped.
     */
    private var selectedLang = ""
    /**
     * Decides which row draws the selected radio image; it stays 0 unless setItemList finds a
     * matching code, so the first row is marked by default.
     */
    private var selectedPos = 0

    private var list: ArrayList<LanguageModel> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[holder.adapterPosition]
        if (holder is LanguageViewHolder) {
            if (holder.adapterPosition == selectedPos) {
                holder.binding.rbSelection.setImageResource(R.drawable.radio_select)
            } else {
                holder.binding.rbSelection.setImageResource(R.drawable.radio_unselect)
            }
            holder.binding.txtLangName.text = model.langName
            holder.binding.ivFlag.setImageResource(model.langFlag)
            holder.itemView.setOnClickListener {
                selectedLang = model.langCode
                // Reading adapterPosition inside the click gives the row's current position rather
                // than the one it had when bound.
                selectedPos = holder.adapterPosition
                // A full refresh also redraws the previously selected row with the unselected
                // image.
                notifyDataSetChanged()
            }
        }
    }

    fun setSelectedLang(string: String) {
        selectedLang = string
    }

    fun getSelectedLanguage(): String {
        return selectedLang
    }


    override fun getItemCount(): Int {
        return list.size
    }

    fun setItemList(list: ArrayList<LanguageModel>) {
        this.list = list
        // If several entries share the code, the last one wins; if none match, selectedPos keeps
        // its old value. For example, "fr" at index 2 gives selectedPos 2.
        list.forEachIndexed { index, languageModel ->
            if (languageModel.langCode == selectedLang) {
                selectedPos = index
            }
        }
        notifyDataSetChanged()

    }

    inner class LanguageViewHolder(val binding: LanguageItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
