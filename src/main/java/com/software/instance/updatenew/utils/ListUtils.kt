/*
 * Builds fresh in-memory lists for the onboarding pages and the language picker, with new objects
 * on each call. The language list is assembled from three parallel arrays matched by index.
 */
package com.software.instance.updatenew.utils

import android.content.Context
import com.software.instance.updatenew.R
import com.software.instance.updatenew.language.LanguageModel
import com.software.instance.updatenew.welcome.WelcomeModel
import java.util.ArrayList

class ListUtils {

    companion object {
        fun getWelcomeData(context: Context): ArrayList<WelcomeModel> {
            val welcomeModels: ArrayList<WelcomeModel> = ArrayList<WelcomeModel>()
            // The first page has a single-space title and reuses the welcome_1 image; pages keep
            // this insertion order.
            welcomeModels.add(
                WelcomeModel(
                    R.drawable.welcome_1,
                    " ",
                    context.getString(R.string.welcome_3_1)
                )
            )

            welcomeModels.add(
                WelcomeModel(
                    R.drawable.welcome_1, context.getString(R.string.welcome_1),
                    context.getString(R.string.welcome_1_1)
                )
            )
            welcomeModels.add(
                WelcomeModel(
                    R.drawable.welcome_2, context.getString(R.string.welcome_2),
                    context.getString(R.string.welcome_2_2)
                )
            )
            return welcomeModels
        }

        fun getLanguageList(): ArrayList<LanguageModel> {
            val languageModels = ArrayList<LanguageModel>()
            // codes, names and flags are parallel: entry i of each describes one language, for
            // example index 9 is "bn", "Bengali" and R.drawable.bengali. Each array holds 15
            // entries.
            val codes = arrayOf(
                "en", "es", "hi",
                "fr", "zh", "ar", "ru",
                "pt", "it", "bn", "de",
                "ja", "ur", "fa", "ms"
            )
            val names = arrayOf(
                "English", "Spanish", "Hindi", "French",
                "Chinese", "Arabic", "Russian", "Portuguese",
                "Italian", "Bengali", "German", "Japanese", "Urdu", "Persian", "Malaysian"
            )
            val flags = intArrayOf(
                R.drawable.english, R.drawable.spanish, R.drawable.hindi,
                R.drawable.french, R.drawable.chinese, R.drawable.arabic, R.drawable.russian,
                R.drawable.portuhuese, R.drawable.italian, R.drawable.bengali,
                R.drawable.german, R.drawable.japanese, R.drawable.urdu, R.drawable.persian,
                R.drawable.malaysian
            )
            // The loop runs over codes.indices, so a code added without a matching name and flag
            // throws ArrayIndexOutOfBoundsException.
            for (i in codes.indices) {
                languageModels.add(LanguageModel(codes[i], names[i], flags[i]))
            }
            return languageModels
        }
    }
}
